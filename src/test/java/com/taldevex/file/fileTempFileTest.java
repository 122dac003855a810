/*
 * Checks where fileTempFile names new files when the configured database home is absent, and that
 * a file shared by a use count is removed only when the last holder deletes it.
 */
package com.taldevex.file;

import static org.junit.jupiter.api.Assertions.assertAll;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import com.taldevex.dbga.dbgaProperties;

import org.junit.jupiter.api.Test;

/**
 * Where temporary files go, and their shared deletion.
 */
class fileTempFileTest
{
    @Test
    void missingHomeFallsBackToTheTempFolder()
    {
        // Precondition: the configured home folder must not exist, or the fallback path under
        // java.io.tmpdir would not be taken.
        assertFalse(new File(dbgaProperties.getPropertiesDatabaseHome()).exists());
        // constructFile only builds a name made of the prefix and .tmp; it does not create the
        // file.
        File f = fileTempFile.constructFile("sortrun");
        assertAll(
            () -> assertEquals(new File(System.getProperty("java.io.tmpdir")), f.getParentFile()),
            () -> assertTrue(f.getName().startsWith("sortrun"), f.getName()),
            () -> assertTrue(f.getName().endsWith(".tmp"), f.getName()),
            () -> assertFalse(f.exists()));
    }

    @Test
    void sharedFileIsRemovedOnTheLastDelete() throws Exception
    {
        File path = Files.createTempFile("fileTempFileTest", ".tmp").toFile();
        fileTempFile f = new fileTempFile(path, "rw");
        // Setting the count to 2 stands for two holders, so exactly two delete calls are needed.
        f.m_count = 2;
        f.write(1);
        // The first delete only lowers the count; the file stays open and writable, so the length
        // becomes 2.
        f.delete();
        f.write(2);
        assertEquals(2, f.length());
        assertTrue(path.exists());
        f.delete();
        assertFalse(path.exists());
        // After the last delete the file is closed and gone, so a further write throws
        // IOException.
        assertThrows(IOException.class, () -> f.write(3));
    }
}
