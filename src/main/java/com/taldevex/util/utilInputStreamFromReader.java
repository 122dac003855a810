package com.taldevex.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

/*
	An input stream which takes a reader and provides
	an input stream facade.
*/
public class utilInputStreamFromReader extends InputStream
{
	private	Reader		m_Reader;
	private String		m_Encoding;
	private byte[]		m_ByteBuf;
	private int			m_BytesConsumed;
	private Hashtable	m_ValidEncodings;
	private int			m_Length;

	public utilInputStreamFromReader(Reader reader)
	{
		m_Reader = reader;
		m_Encoding = null;
		m_ByteBuf = null;
		m_BytesConsumed = 0;
		m_ValidEncodings = new Hashtable();
	}

	public utilInputStreamFromReader(
			Reader 	reader, 
			String	encoding)
	 			throws UnsupportedEncodingException 
	{
		this(reader);
		m_Encoding = encoding;
		
		// An unknown encoding name fails here, before anything is read.
		checkEncoding(m_Encoding);
	}

	public void close() throws java.io.IOException { m_Reader.close();}

	public int read() throws java.io.IOException
	{
		// With or without an encoding, this returns the next byte of the encoded text.
		if (fillBuffer() == false)
			return -1;
		else
			return m_ByteBuf[m_BytesConsumed++] & 0xFF;
	}
	
	public int read(byte[] buf, int offset, int length) throws java.io.IOException
	{
		if (fillBuffer() == false) return -1;	

		// At most the rest of the current buffer is returned, so a call can yield fewer than
		// length bytes before the end.
		int min = Math.min(length, m_ByteBuf.length - m_BytesConsumed);

		System.arraycopy(m_ByteBuf, m_BytesConsumed, buf, offset, min);
		m_BytesConsumed += min;

		return min;
	}

	public int read(char[] buf, int offset, int length) throws java.io.IOException
	{
		if (m_Encoding == null)
		{
			throw new IOException("This method is not suitable for data that is not encoded with a supported encoding scheme");
		}
		return m_Reader.read(buf, offset, length);
	}

	public int read(byte[] buf) throws java.io.IOException
	{
		return read(buf, 0, buf.length);
	}


	/**
	 * This returns true while unread bytes remain. Otherwise it reads up to 1024 chars, looping
	 * because Reader.read may return fewer. It then encodes them and resets the read position. It
	 * returns false only when the reader is exhausted.
	 */
	private boolean fillBuffer() throws java.io.IOException
	{
		if (m_ByteBuf != null && m_ByteBuf.length > m_BytesConsumed)
			return true;
		
		// Read as many chars as we can fit in the buffer
		char buf[] = new char[1024];
		int offset = 0;
		int read;
		while ((read = m_Reader.read(buf, offset, buf.length - offset)) != -1)
		{
			offset += read;
			if(offset == buf.length)
				break;
		}

		if (offset == 0)
			return false;

		String str = new String(buf, 0, offset);

		// This counts characters, not bytes. A multibyte encoding can return more bytes than
		// getLength reports.
		m_Length += offset; 

		if (m_Encoding == null)
			m_ByteBuf = str.getBytes();
		else
			m_ByteBuf = str.getBytes(m_Encoding);

		m_BytesConsumed = 0;

		return true;
	}

	public int getLength()
	{
		return m_Length;
	}

	private void checkEncoding(String encoding) throws UnsupportedEncodingException
	{
		// Encodings already checked by this instance are cached in m_ValidEncodings, so the check
		// is skipped on repeat.
		if (m_ValidEncodings.get(encoding) != null)
			return;
		
		//creating the writer throws UnsupportedEncodingException
		//if the encoding is not supported
		OutputStreamWriter writer = new OutputStreamWriter(new ByteArrayOutputStream(), m_Encoding);

		try
		{
			writer.close();
		}
		catch(java.io.IOException e)
		{
			//just means writer couldnt close.. assume it worked.
		}
		
		m_ValidEncodings.put(encoding, encoding);
	}
}
