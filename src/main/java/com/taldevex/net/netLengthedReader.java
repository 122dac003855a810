package com.taldevex.net;

import java.io.FilterReader;
import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;

/** 
 * Serializable wrapper around a Reader that also carries
 * the length of the stream.
 */
public class netLengthedReader extends FilterReader implements Serializable
{
    private Reader m_Reader;
    /**
     * The length is carried alongside the reader. Nothing here checks it against the characters
     * actually read.
     */
    private int m_Length;

    /**
	 * Create a new Reader
	 */
     public netLengthedReader(Reader reader, int length)
	 {
		 super(reader);
		 m_Reader = reader;		 
         m_Length = length;
     }
     
     /**
      * Get the length of the stream
      */
     public int getLength()
	 {
		 return m_Length;
	 }

     /**
      * Get the stream
      */
     public Reader getReader()
	 {
		 return m_Reader;
	 }

    /**
     * Close the stream
	 */
	public void close() throws IOException
	{
		// When the reader is null, close does nothing.
		if (m_Reader != null)
		{
			super.close();
			m_Reader.close();
		}
	}     
}
