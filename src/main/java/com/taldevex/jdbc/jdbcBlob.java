/*
 * Holds a read-only binary large object in memory: one constructor keeps a given byte array, the
 * other copies all bytes out of another Blob. getBytes and both position searches take 1-based
 * positions; position reads the tail from start with getBytes, searches it with byteIndexOf and
 * adds start back. Validation failures are raised as dbexcpException and leave public methods as
 * SQLException, and the write methods report themselves unsupported.
 */
package com.taldevex.jdbc;

import com.taldevex.dbexcp.dbexcpConstants;
import com.taldevex.dbexcp.dbexcpException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.sql.Blob;
import java.sql.SQLException;

/**
 * jdbcBlob implements the JDBC 2.0 Blob interface
 */
public class jdbcBlob implements Blob, Serializable {

    /**
     * The blob's bytes, indexed from 0 while callers use positions from 1.
     */
    private byte[] m_Data;
    /**
     * Equals the number of bytes held: the array's length, or the source Blob's length, which the
     * full read checks.
     */
    private long   m_Length;



    public jdbcBlob(byte[] data) throws SQLException {
        try {
            // Null and empty arrays are both refused, so a blob built here has at least one byte.
            if (data == null) {
                throw new dbexcpException(dbexcpConstants.dbexcpInvalidParameter,
                        new Object[] {"byte[] data", "jdbcBlob(...)",
                                      "jdbcBlob", "null"});
            }
    
            if (data.length <= 0) {
                throw new dbexcpException(dbexcpConstants.dbexcpInvalidArrayParameter,
                        new Object[] {"byte[] data", "jdbcBlob(...)",
                                      "jdbcBlob"});
            }
    
            m_Length = data.length;
            m_Data = new byte[(int)m_Length];
            // The caller's array itself is kept, so later changes to it show in this blob.
            m_Data = data;
        }
        catch (dbexcpException e) {
            // Callers only see SQLException; its message, state and code come from the
            // dbexcpException.
            throw e.getSQLException();
        }
    }



    public jdbcBlob(Blob data) throws SQLException {

        try {
            // The inner try turns an IOException into a dbexcpException; the outer one turns that,
            // and the null and short-read errors, into an SQLException.
            try {
                if (data == null) {
                    throw new dbexcpException(dbexcpConstants.dbexcpInvalidParameter,
                            new Object[] {"Blob data", "jdbcBlob(...)",
                                          "jdbcBlob", "null"});
                }
    
                // A zero-length source is accepted here, unlike in the byte-array constructor, and
                // yields an empty blob.
                m_Length = data.length();
    
                InputStream stream = data.getBinaryStream();
                m_Data = new byte[(int)m_Length];
    
                // The stream may deliver the bytes in several reads; fewer than length bytes in
                // all raise 25201. The stream is closed either way.
                try {
                    if (stream.readNBytes(m_Data, 0, (int)m_Length) != m_Length) {
                        throw new dbexcpException(dbexcpConstants.dbexcpDEStringRightTruncation,
                                (" != " + m_Length));
                    }
                }
                finally {
                    stream.close();
                }
            }
            catch (IOException e) {
                throw new dbexcpException(86000,
                            new Object[] {e.toString()});
            }
        }
        catch (dbexcpException e) {
            throw e.getSQLException();
        }
    }


    //----------------------------------------------
    // public interface methods
    //----------------------------------------------
    public long length() throws SQLException {

        return (m_Length);
    }



    public InputStream getBinaryStream() throws SQLException {

        // A new stream over the whole array on each call, reading the array itself rather than a
        // copy.
        return new ByteArrayInputStream(m_Data);
    }



    public byte[] getBytes(long position, int length) throws SQLException {

        try {
            if (position <= 0) {
                throw new dbexcpException(dbexcpConstants.dbexcpInvalidParameter,
                        new Object[] {"long position", "getBytes(...)",
                                      "jdbcBlob", Long.toString(position)});
            }
    
            if (length <= 0) {
                throw new dbexcpException(dbexcpConstants.dbexcpInvalidParameter,
                        new Object[] {"int length", "getBytes(...)",
                                      "jdbcBlob", Integer.toString(length)});
            }
    
            byte[] data = new byte[length];
            // Positions are 1-based: position 3 with length 2 on a 5-byte blob passes the check
            // 3+2-1=4≤5 and copies m_Data[2] and m_Data[3], while position 5 with length 2 fails
            // at 6>5.
            int    start = (int)position;
    
            if (((start + length - 1) > m_Length))
                throw new dbexcpException(dbexcpConstants.dbexcpBlobLengthTooLarge, new Object[] {"getBytes()"});
    
            for (int i=0; i < length; i++, start++) {
                data[i] = m_Data[start-1];
            }

            return data;
        }
        catch (dbexcpException e) {
            throw e.getSQLException();
        }
    }



    public long position(byte[] pattern, long start) throws SQLException {

        try {
            if (pattern == null) {
                throw new dbexcpException(dbexcpConstants.dbexcpInvalidParameter,
                        new Object[] {"byte[] pattern", "position(...)",
                                      "jdbcBlob", "null"});
            }
    
            if (pattern.length <= 0) {
                throw new dbexcpException(dbexcpConstants.dbexcpInvalidArrayParameter,
                        new Object[] {"byte[] pattern", "position(...)",
                                      "jdbcBlob"});
            }
            if (start <= 0) {
                throw new dbexcpException(dbexcpConstants.dbexcpInvalidParameter,
                        new Object[] {"long start", "position(...)",
                                      "jdbcBlob", Long.toString(start)});
            }
            // A start past the end is refused, so the tail searched below holds at least one byte.
            if (start > m_Length) {
                throw new dbexcpException(dbexcpConstants.dbexcpInvalidParameter,
                        new Object[] {"long start", "position(...)",
                                      "jdbcBlob", Long.toString(start)});
            }
            // The tail from start to the end: a 10-byte blob searched from 4 gives 10-(4-1)=7
            // bytes, positions 4 to 10.
            byte[] blob = getBytes(start,
                                   (int)(m_Length - (start - 1)));
    
            long index = byteIndexOf(blob, pattern);
    
            if (index >= 0) {
                // byteIndexOf gives a 0-based index into the tail, so index 2 from start 4 means
                // the match begins at position 6.
                return (index+start);
            }
    
            return -1;
        }
        catch (dbexcpException e) {
            throw e.getSQLException();
        }
    }



    public long position(Blob pattern, long start) throws SQLException {

        try {
            if (pattern == null) {
                throw new dbexcpException(dbexcpConstants.dbexcpInvalidParameter,
                        new Object[] {"Blob pattern", "position(...)",
                                      "jdbcBlob", "null"});
            }
    
            if (start <= 0) {
                throw new dbexcpException(dbexcpConstants.dbexcpInvalidParameter,
                        new Object[] {"long start", "position(...)",
                                      "jdbcBlob", Long.toString(start)});
            }
            if (start > m_Length) {
                throw new dbexcpException(dbexcpConstants.dbexcpInvalidParameter,
                        new Object[] {"long start", "position(...)",
                                      "jdbcBlob", Long.toString(start)});
            }
            // The whole pattern Blob is read into memory through its own 1-based getBytes, then
            // searched for as in the byte-array overload.
            byte[] patternBytes = pattern.getBytes(1, (int)pattern.length());
            byte[] myBlob = getBytes(start, (int)(m_Length -
                                                             (start - 1)));
    
            long index = byteIndexOf(myBlob, patternBytes);
    
            if (index >= 0) {
                return (index+start);
            }
    
            return -1;
        }
        catch (dbexcpException e) {
            throw e.getSQLException();
        }
    }



    // UnSupported Methods
    public int setBytes(long position, byte[] bytes) throws SQLException {

        // Writing is not supported; the return value after the call is reached only if
        // functionUnsupported returns normally.
        jdbcDatabaseMetaData.functionUnsupported("setBytes");
        return -1;
    }



    public int setBytes(long position, byte[] bytes,
                        int offset, int length) throws SQLException {

        jdbcDatabaseMetaData.functionUnsupported("setBytes");
        return -1;
    }



    public OutputStream setBinaryStream(long position) throws SQLException {

        jdbcDatabaseMetaData.functionUnsupported("setBinaryStream");
        return null;
    }



    public void truncate(long pos) throws SQLException {

        jdbcDatabaseMetaData.functionUnsupported("truncate");
    }



    // private routines
    private static int byteIndexOf(byte[] array, byte[] pattern)
        throws SQLException
    {
        //  init
        int position = -1;
        // position is never changed, so -1 is the not-found result; the search tries each
        // candidate start in turn and compares the pattern byte by byte.
        int arrayStart = 0;
        int patternStart = 0;
        int arrayEnd = array.length - 1;
        int patternEnd = pattern.length - 1;
        // Reads the pattern's first byte, so the pattern must hold at least one byte.
        byte first = pattern[patternStart];

        try {
            try {
                //  main loop
                while (true) {
                    boolean found = false;
        
                    // A pattern longer than the array does not occur in it.
                    if (patternEnd > arrayEnd) {
                        return(position);
                    }
        
                    //  find the first byte of the pattern, among the starts that leave room
                    //  for the whole pattern
                    while (arrayStart <= arrayEnd - patternEnd && array[arrayStart] != first) {
                        arrayStart++;
                    }
        
                    // No candidate left: with a 5-byte array and a 2-byte pattern,
                    // arrayEnd-patternEnd=4-1=3 is the last start tried.
                    if (arrayStart > arrayEnd - patternEnd) {
                        return(position);
                    }
        
                    // Kept so a failed comparison restarts one byte past this candidate, not where
                    // it stopped: searching {2,2,3} in {2,2,2,3} fails at index 2 from start 0,
                    // and resuming at 1 finds the match.
                    int matchStart = arrayStart;
        
                    //  first byte found
                    while (patternStart <= patternEnd) {
                        found = (pattern[patternStart++] == array[arrayStart++]);
                        // Stops at the first mismatch, or with found true once patternStart passes
                        // patternEnd, meaning every byte matched; a 1-byte pattern stops after one
                        // comparison.
                        if (!found || (patternStart == patternEnd + 1)) {
                            break;
                        }
                    }
        
                    if (found) {
                        // For array {1,2,1,2,3} and pattern {2,3}, start 1 fails on 3 against 1,
                        // start 3 matches, and 3 is returned.
                        return(matchStart);
                    }
        
                    arrayStart = matchStart + 1;
                    patternStart = 0;
                }
            }
            catch (ArrayIndexOutOfBoundsException e) {
                // No match runs past the array's end, as each start leaves room for the pattern.
                throw new dbexcpException(dbexcpConstants.dbexcpWrongPatternProvided,
                            new Object[] {"byte[] pattern", "jdbcBlob",
                                          "position(...)"});
            }
        }
        catch (dbexcpException e) {
            // Leaves as an SQLException, which the calling position method passes on, since it
            // only catches dbexcpException.
            throw e.getSQLException();
        }
    }

    public InputStream getBinaryStream(long position, long length) throws SQLException {

        // Reading a sub-range as a stream is not supported; null is returned only if
        // functionUnsupported returns.
        jdbcDatabaseMetaData.functionUnsupported("getBinaryStream");
        return null;
    }



    public void free() throws SQLException {

        jdbcDatabaseMetaData.functionUnsupported("free");
    }
}
