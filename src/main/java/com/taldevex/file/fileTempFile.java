/*
 * Names and opens temporary files and removes them once their users are done. constructFile builds
 * a random name in the first existing directory of several without creating the file; the
 * constructor opens it through RandomAccessFile, and delete lowers a use count, closing and
 * removing the file when it reaches zero.
 */
package com.taldevex.file;

import com.taldevex.dbga.dbgaProperties;

import java.io.File;
import java.io.IOException;
import java.util.Random;

public class fileTempFile extends fileGenericFile {

    private File        m_File;
    private static Random m_Random =
        new Random(System.currentTimeMillis());
    private static String m_tmpDirectory = System.getProperty("java.io.tmpdir");
    private static String m_currentDirectory = ".";
    private static String m_rootDirectory = "\\";


    /**
     * Use count read by delete; nothing here raises it, so from its initial 0 the first delete
     * closes and removes the file.
     */
    public int m_count = 0;


    public fileTempFile(File file, String mode)
        throws IOException
    {
        super(file, mode);
        m_File = file;
    }



    public File getFile() {

        return m_File;
    }



    public void delete() {
    	
    	m_count--;
    	
    	if (m_count <= 0) {
	        try {
	            // The file is closed before File.delete, and a failed close is ignored so deletion
	            // is still tried.
	            close();
	        }
	        catch (IOException e) {
	            // nothing to do
	        }
	        m_File.delete();
    	}
    }



    public static File constructFile(String prefix) {
        // use the first existing directory of: the database home,
        // java.io.tmpdir, the current directory; otherwise the root.
        File tmpFile = null;
        String databaseHome = dbgaProperties.getPropertiesDatabaseHome();
        if (fileExists(databaseHome)) {
            tmpFile = createTempFile(databaseHome,prefix);
        }
        else if (fileExists(m_tmpDirectory)) {
            tmpFile = createTempFile(m_tmpDirectory,prefix);
        }
        else if (fileExists(m_currentDirectory)) {
            tmpFile = createTempFile(m_currentDirectory,prefix);
        }
        else {
            tmpFile = createTempFile(m_rootDirectory,prefix);
        }
        return(tmpFile);
    }
    
    
    private static boolean fileExists(String directory) {
        return new File(directory).exists();
    }
    private static File createTempFile(String directory, String prefix) {
        // The random int may be negative, so a name can read sort123.tmp or sort-123.tmp; only the
        // path is built here.
        return new File(directory,
                        prefix + Integer.toString(m_Random.nextInt()) + ".tmp");
    }
}
