package com.taldevex.jdbc;

import static org.junit.jupiter.api.Assertions.assertAll;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Properties;

import org.junit.jupiter.api.Test;

/**
 * The universal driver passes a URL on only to a loaded driver that takes it.
 */
class jdbcUniversalDriverTest
{
    @Test
    void foreignUrlsAreLeftToOtherDrivers() throws Exception
    {
        jdbcUniversalDriver d = new jdbcUniversalDriver();
        assertAll(
            () -> assertFalse(d.acceptsURL("jdbc:other://x/y")),
            () -> assertNull(d.connect("jdbc:other://x/y", new Properties())),
            () -> assertTrue(d.acceptsURL("jdbc:pointbase://localhost:1/X")));
    }
}
