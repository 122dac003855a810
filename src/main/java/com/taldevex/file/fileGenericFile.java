/*
 * Wraps RandomAccessFile so the File it was opened on can be read back, and builds data file paths
 * under the database home directory read from dbgaProperties.
 */
package com.taldevex.file;

import com.taldevex.dbga.dbgaProperties;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class fileGenericFile extends RandomAccessFile {

    private File m_File;

    public fileGenericFile(File file, String mode)
        throws IOException
    {
        super(file, mode);
        m_File = file;
    }



    public File getFile() {
        return m_File;
    }



    /**
     * Lower-cases only the name and suffix, not the home: ("Orders", ".DAT") gives orders.dat in
     * the home directory.
     */
    public static File constructFile(String name, String suffix) {

        return new File(getHomeDirName(), (name + suffix).toLowerCase());
    }

    public static File getHomeDir() {
        return new File(getHomeDirName());
    }

    public static String getHomeDirName() {

        return dbgaProperties.getPropertiesDatabaseHome();
    }
}
