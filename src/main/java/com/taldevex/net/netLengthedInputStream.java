package com.taldevex.net;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

/** 
 * Serializable wrapper around an InputStream that also carries
 * the length of the stream.
 */
public class netLengthedInputStream extends FilterInputStream implements Serializable
{
    private InputStream m_Stream;
    /**
     * The length is carried alongside the stream. Nothing here checks it against the bytes
     * actually read.
     */
    private int m_Length;

    /**
	 * Create a new Lengthed InputStream
	 */
     public netLengthedInputStream(InputStream s, int length)
	 {
		 super(s);
		 m_Stream = s;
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
     public InputStream getInputStream()
	 {
		 return m_Stream;
	 }

    /**
     * Close the stream
	 */ 
	public void close() throws IOException
	{
		// When the stream is null, close does nothing.
		if (m_Stream != null)
		{
			super.close();
			m_Stream.close();
		}
	}     
}
