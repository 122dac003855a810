/*
 * Holds an XA transaction identifier (a format id plus a global transaction id and a branch
 * qualifier, each at most 128 bytes) and converts it to and from bytes. Every conversion goes
 * through writeToStream and readFromStream, which use the same layout: an int format id, then each
 * array as an int length followed by its bytes. xidToBytes and bytesToXid handle one xid, while
 * xidArrayToBytes and bytesToXidArray put an int count before the xids. Any IOException comes back
 * as a dbexcpException with code dbexcpIOException, and equality and hashing use array contents.
 */
package com.taldevex.transxn;

import com.taldevex.dbexcp.dbexcpConstants;
import com.taldevex.dbexcp.dbexcpException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
	This class defines the java representation of a 
	transaction identifier (xid) for XA.
	This class is not intended for general use
		- only for use with the XA interface
*/
//XA
public class transxnXid  extends Object
{
	private int				m_FormatId;
	private byte[]		m_GlobalTransactionId;
	private byte[]		m_BranchQualifier;
	/**
	 * Length limits are checked both by the three-argument constructor and by readFromStream, so
	 * decoded data follows the same limit.
	 */
	private static	int		m_MAXGTRIDSIZE=128;
	private static	int		m_MAXBQUALSIZE=128;

	public transxnXid() 
	{
	}
	/**
	 * The arrays are copied, so later changes to the caller's arrays do not reach this xid; null
	 * or oversized input throws with code dbexcpXAER_NOTA.
	 */
	public transxnXid(int formatId, byte gtxid[], byte bqual[]) 
						throws dbexcpException
	{
		m_FormatId=formatId;
		if ((gtxid==null) || (bqual==null))
			throw new dbexcpException(dbexcpConstants.dbexcpXAER_NOTA,
								"null parameters given");
		if ((gtxid.length>m_MAXGTRIDSIZE) || (bqual.length>m_MAXBQUALSIZE))
			throw new dbexcpException(dbexcpConstants.dbexcpXAER_NOTA);
		m_GlobalTransactionId=new byte[gtxid.length];
		System.arraycopy(gtxid,0,m_GlobalTransactionId,
						0,m_GlobalTransactionId.length);
		m_BranchQualifier=new byte[bqual.length];
		System.arraycopy(bqual,0,m_BranchQualifier,
						0,m_BranchQualifier.length);
	}																			     	

	/**
	 * Only references are copied, so this xid and xidReference share the same id arrays.
	 */
	public transxnXid(transxnXid	xidReference)
	{
		this.m_FormatId=xidReference.m_FormatId;
		this.m_GlobalTransactionId=xidReference.m_GlobalTransactionId;
		this.m_BranchQualifier=xidReference.m_BranchQualifier;
	}

	public int getFormatId() { return this.m_FormatId; }
	public byte[] getGlobalTransactionId() { return m_GlobalTransactionId; }
	public byte[] getBranchQualifier() { return m_BranchQualifier; }

	public boolean equals(Object object)
	{
		if (object==null) return false;
		transxnXid otherXid=(transxnXid)object;
		return ((this.m_FormatId==otherXid.getFormatId()) &&
				(compareByteArrays(this.m_GlobalTransactionId,
									otherXid.getGlobalTransactionId())) &&
				(compareByteArrays(this.m_BranchQualifier,
									otherXid.getBranchQualifier())));
	}

	/**
	 * Sums the format id and every signed byte, so equal contents give equal hashes; format 1,
	 * gtrid {2}, bqual {-3} hashes to 0.
	 */
	public int hashCode()
	{
		int ret=this.m_FormatId;	
		for (int i=0; i<m_GlobalTransactionId.length; i++)
		{
			ret+=m_GlobalTransactionId[i];
		}	
		for (int i=0; i<m_BranchQualifier.length; i++)
		{
			ret+=m_BranchQualifier[i];
		}	
		return ret;
	}

	/**
	 * Overwrites this instance's fields in place; bytes after the first encoded xid are ignored.
	 */
	public void bytesToXid(byte[] xidByteArray) throws dbexcpException
	{
		ByteArrayInputStream bais=new ByteArrayInputStream(xidByteArray);
		DataInputStream dais=new DataInputStream(bais);
		try 
		{
			readFromStream(dais);
		}	
		catch (IOException ioe)
		{
			String[] params={"XA", ioe.getMessage()};
			throw new dbexcpException(dbexcpConstants.dbexcpIOException, params);
		}	
	}

	public byte[] xidToBytes() throws dbexcpException
	{
		//start out with an ByteArrayOutputStream of a fixed initial
		//capacity; it grows as needed
		ByteArrayOutputStream baos=new
				ByteArrayOutputStream(132);

		DataOutputStream daos=new DataOutputStream(baos);
		try
		{
			this.writeToStream(daos);
			daos.flush();
			daos.close();
		}	
		catch(IOException ioe)
		{
			String[] params={"XA", ioe.getMessage()};
			throw new dbexcpException(dbexcpConstants.dbexcpIOException, params);
		}	
		return baos.toByteArray();
	}	

	//produces a block of bytes representing an array of xids
	public static byte[] xidArrayToBytes(Object[] otherXidArray) 
														throws dbexcpException
	{
		transxnXid[] xidArray=(transxnXid[])otherXidArray;
		// Sized for the int count plus, per xid, 12 bytes for three ints and both maximum array
		// lengths; two xids give 4 + 2*268 = 540.
		ByteArrayOutputStream baos=new
				ByteArrayOutputStream(4 + 
					(xidArray.length * (12+m_MAXGTRIDSIZE+m_MAXBQUALSIZE)));

		DataOutputStream daos=new DataOutputStream(baos);
		try
		{
			daos.writeInt(xidArray.length);	
			for (int i=0; i<xidArray.length; i++)
				xidArray[i].writeToStream(daos);
			daos.flush();
			daos.close();
		}	
		catch(IOException ioe)
		{
			String[] params={"XA", ioe.getMessage()};
			throw new dbexcpException(dbexcpConstants.dbexcpIOException, params);
		}	
		return baos.toByteArray();
	}	

	public static transxnXid[] bytesToXidArray(byte[] xidByteArray) 
														throws dbexcpException
	{
		ByteArrayInputStream bais=new ByteArrayInputStream(xidByteArray);
		DataInputStream dais=new DataInputStream(bais);
		transxnXid[] xidArray=null;
		try 
		{
			int xidArraySize=dais.readInt();
			// Each xid needs at least 12 bytes for its three ints, so a count above available()/12
			// cannot fit; 30 remaining bytes allow at most 2.
			if ((xidArraySize<0) || (xidArraySize>(dais.available()/12)))
				throw new IOException("invalid xid count: " + xidArraySize);
			xidArray=new transxnXid[xidArraySize];
			for (int i=0; i<xidArraySize; i++)
			{
				// The no-argument constructor leaves both arrays null until readFromStream fills
				// them.
				xidArray[i]=new transxnXid();
				xidArray[i].readFromStream(dais);
			}
		}	
		catch (IOException ioe)
		{
			String[] params={"XA", ioe.getMessage()};
			throw new dbexcpException(dbexcpConstants.dbexcpIOException, params);
		}	
		return xidArray;
	}	

	public String toString()
	{
		String ret="FormatId=" + m_FormatId + " GlobalTransactionId='";
		for (int i=0; i < m_GlobalTransactionId.length; i++)
		{
			// Bytes are appended as signed decimals with no separator, so {1,23} and {12,3} print
			// the same.
			ret+= m_GlobalTransactionId[i];
		}
		ret+= "' BranchQulifier='";
		for (int i=0; i < m_BranchQualifier.length; i++)
		{
			ret+= m_BranchQualifier[i];
		}
		ret+= "'";
		return ret;
	}

	/**
	 * Both arrays must be non-null, because a.length and b.length are read first.
	 */
	private boolean compareByteArrays(byte a[], byte b[])
	{
		if (a.length != b.length)  return false;
		for (int i=0; i<a.length; i++)
		{
			if (a[i] != b[i]) return false;
		}
		return true;
	}
		
	/**
	 * Reads the fields in the order writeToStream writes them, and checks each length before it
	 * allocates. readFully throws EOFException on truncated input, which callers turn into
	 * dbexcpException.
	 */
	void readFromStream(DataInputStream dais) throws IOException 
	{														    
		m_FormatId = dais.readInt();				 
		int gtridSize = dais.readInt();		
		if ((gtridSize<0) || (gtridSize>m_MAXGTRIDSIZE))
			throw new IOException("invalid global transaction id length: " + gtridSize);
		m_GlobalTransactionId=new byte[gtridSize];
		dais.readFully(m_GlobalTransactionId,0,gtridSize);
		int bqualSize = dais.readInt();	
		if ((bqualSize<0) || (bqualSize>m_MAXBQUALSIZE))
			throw new IOException("invalid branch qualifier length: " + bqualSize);
		m_BranchQualifier = new byte[bqualSize];
		dais.readFully(m_BranchQualifier,0,bqualSize);
	}

	/**
	 * Both arrays must already be set, by a constructor or by readFromStream.
	 */
	void writeToStream(DataOutputStream daos) throws IOException 
	{														    
		daos.writeInt(m_FormatId);			
		daos.writeInt(m_GlobalTransactionId.length);
		daos.write(m_GlobalTransactionId, 0, m_GlobalTransactionId.length);
		daos.writeInt(m_BranchQualifier.length);
		daos.write(m_BranchQualifier, 0, m_BranchQualifier.length);
	}

}
