package com.taldevex.dbga;

import static org.junit.jupiter.api.Assertions.assertAll;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/**
 * Values read from the properties file in the current folder, defaults for the keys it lacks, and
 * changes made while running. The file must be written before dbgaProperties first reads, which
 * is once per JVM.
 */
class dbgaPropertiesTest implements dbgaIDefaults
{
    @Test
    void fileValuesDefaultsAndChanges() throws Exception
    {
        File ini = new File(new File("."), dbgaPropsFile);
        assertFalse(ini.exists(), "a properties file is already there");
        Files.writeString(ini.toPath(), netPortNumberKey + "=4321\n" + debugLogKey + "=true\n");
        try {
            assertAll(
                () -> assertEquals(4321, dbgaProperties.getPropertyNetPort()),
                () -> assertTrue(dbgaProperties.getPropertiesDebugLog()),
                () -> assertEquals(cacheDatabaseHomeDefault, dbgaProperties.getPropertiesDatabaseHome()),
                () -> assertEquals(cryptoCommCryptoAlgorithmEnabledDefault,
                                   dbgaProperties.getPropertiesCommunicationCryptoAlgorithmEnabled()));
            dbgaProperties.setProperty(netPortNumberKey, "5555", false);
            dbgaProperties.setProperty(cacheDatabaseHomeKey, "/tmp/dbhome", false);
            assertEquals(5555, dbgaProperties.getPropertyNetPort());
            assertEquals("/tmp/dbhome", dbgaProperties.getPropertiesDatabaseHome());
        }
        finally {
            Files.deleteIfExists(ini.toPath());
        }
    }
}
