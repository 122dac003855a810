/*
 * Checks i18nManager lookups from a resource bundle by string key or numeric key, filling patterns
 * from argument arrays, caching of bundles, and the exception raised for a missing key or bundle.
 */
package com.taldevex.i18n;

import static org.junit.jupiter.api.Assertions.assertAll;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.MissingResourceException;

import org.junit.jupiter.api.Test;

/**
 * Texts looked up in a resource bundle by string or number, with fillers.
 */
class i18nManagerTest
{
    /**
     * A properties bundle on the test classpath that holds the keys greeting, 86040 and pattern.
     */
    private static final String BUNDLE = "com.taldevex.i18n.testbundle";

    @Test
    void looksUpAndFillsTexts()
    {
        // Without fillers the raw pattern comes back with {0} still in it; a null filler prints as
        // "null"; repeated getBundle calls return the same instance; and a missing key or missing
        // bundle both throw MissingResourceException.
        assertAll(
            () -> assertEquals("Hello", i18nManager.getString(BUNDLE, "greeting")),
            () -> assertEquals("Value {0} is out of range", i18nManager.getString(BUNDLE, 86040)),
            () -> assertEquals("Value 7 is out of range", i18nManager.getString(BUNDLE, 86040, new Object[] {"7"})),
            () -> assertEquals("Row 2 of null", i18nManager.getString(BUNDLE, "pattern", new Object[] {"2", null})),
            () -> assertSame(i18nManager.getBundle(BUNDLE), i18nManager.getBundle(BUNDLE)),
            () -> assertThrows(MissingResourceException.class, () -> i18nManager.getString(BUNDLE, "absent")),
            () -> assertThrows(MissingResourceException.class,
                               () -> i18nManager.getString("com.taldevex.i18n.nosuchbundle", "greeting")));
    }
}
