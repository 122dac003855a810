package com.taldevex.i18n;

import java.util.Enumeration;

/**
 * This class contains methods to load the i18n resouces
 */
public interface i18nResourceBundle {

    /**
     * Returns the text for a key. Integer keys arrive as their decimal strings.
     */
    public String getString(String sKey);

    public Enumeration getKeys();

}
