/*
 * Adapts a java.util.ResourceBundle to i18nResourceBundle by passing both calls straight through,
 * so a missing key raises the bundle's MissingResourceException.
 */
package com.taldevex.i18n;

import java.util.Enumeration;
import java.util.ResourceBundle;

class i18nSimpleResourceBundle implements i18nResourceBundle {

    private ResourceBundle m_ResBundle = null;

    i18nSimpleResourceBundle(ResourceBundle resBundle) {
        m_ResBundle = resBundle;
    }

    // get the String from the bundle
    public String getString(String sKey) {
        return m_ResBundle.getString(sKey);
    }

    public Enumeration getKeys() {
        return m_ResBundle.getKeys();
    }

}
