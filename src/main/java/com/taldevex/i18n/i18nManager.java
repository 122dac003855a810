/*
 * Loads message bundles by name, caches each wrapped bundle for reuse and fills message patterns
 * with MessageFormat; every getString overload resolves through getBundle, and the formatting ones
 * go on through getFormattedString.
 */
package com.taldevex.i18n;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;

/**
 * This class contains methods to load the i18n resouces
 */
public class i18nManager {

    private static Hashtable m_ResBundles = new Hashtable();



    /**
     * Loaded with ResourceBundle.getBundle for the default locale on first use, so a missing
     * bundle raises MissingResourceException; later calls return the cached wrapper.
     */
    public static i18nResourceBundle getBundle(String name) {

        i18nResourceBundle resBundle = (i18nResourceBundle)m_ResBundles.get(name);
        if (resBundle == null) {
            resBundle = new i18nSimpleResourceBundle(ResourceBundle.getBundle(name));
            m_ResBundles.put(name, resBundle);
        }
        return resBundle;
    }



    public static String getString(String bundleName, String sKey) {
        return getBundle(bundleName).getString(sKey);
    }



    public static String getString(String bundleName,
                                   String sKey,
                                   Object[] fillerItems)
    {
        return getFormattedString(getString(bundleName, sKey), fillerItems);
    }



    /**
     * The int key is looked up as its decimal text, so 42 reads key "42".
     */
    public static String getString(String bundleName, int iKey) {
        return getBundle(bundleName).getString(String.valueOf(iKey));
    }



    public static String getString(String bundleName,
                                   int iKey,
                                   Object[] fillerItems)
    {
        return getFormattedString(getString(bundleName, iKey), fillerItems);
    }

    /**
     * Null entries of the caller's array are overwritten in place with the text null before
     * formatting; a null array throws NullPointerException at the length check.
     */
    public static String getFormattedString(String str, Object[] fillerItems)
    {
        for (int i=0; i < fillerItems.length; i++) {
            if (fillerItems[i] == null) {
                fillerItems[i] = "null";
            }
        }
        return MessageFormat.format(str, fillerItems);
    }

}
