package com.taldevex.net;

import com.taldevex.collxn.collxnVector;
import com.taldevex.jdbc.jdbcILogReader;
import com.taldevex.jdbc.jdbcILogResultSet;
import com.taldevex.jdbc.jdbcINewRowSet;
import com.taldevex.jdbc.jdbcLogResultSet;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * JDBC netJDBCNewRowSet implementation.
 * This is the object while holds the block of data returned from
 * paging query. It gets the array of all rows and array of all
 * updated rows of the paging table using the nextBlock() function.
 *
 *
 */
public class netJDBCNewRowSet  extends netJDBCResultSet 
	implements jdbcINewRowSet , jdbcILogReader
{

	private DataOutputStream m_dos = null;
	private DataInputStream  m_dis = null;

	/** The parent connection for a RowSet */
	private netJDBCConnection m_cnx = null;

    /** The metadata array */
	private netJDBCResultSetMetaData m_rsmdArray[];
    /** The original row */
	private collxnVector m_Rows;
    /** The updated rows */
    private collxnVector m_UpdatedRows;
    /** Parent statement */
	private netJDBCStatement m_Stmt;
    
    /** Metadata count */
	private int m_MetaDataCount = 0;
    /** Row count */
	private int m_RowCount = 0;
    /** Total number of rows in the current block */
	private int m_TotalRows = 0;
    /** The fetch size */
	private int m_FetchSize = 200;


	/**
	 * Constructor
	 */
	public netJDBCNewRowSet() throws SQLException {
	}

	/**
	 * The main constructor for a netJDBCRowSet.
	 * 
	 * @param cnx
	 *            the associated connection.
	 * @param stmt
	 *            the parent statement.
	 * @param dos
	 *            the data output stream.
	 * @param dis
	 *            the data input stream.
	 * @param objectId
	 *            the server's object id.
	 */
	public netJDBCNewRowSet(
		netJDBCConnection cnx,
		netJDBCStatement stmt,
		DataOutputStream dos,
		DataInputStream dis,
		int objectId)
		throws SQLException {	

			// Streams and connection are stored first, because getAllMetaData below uses them for
			// its round trips.
			m_cnx = cnx;
			m_Stmt = stmt;
			m_dos = dos;
			m_dis = dis;

			setObjectId(objectId);
			// The connection records this row set only after its object id is set.
			cnx.putRSObject(this);

            // get the meta data on a row set.
			getAllMetaData();

			// Both vectors start with capacity 200, the fetch size at construction; nextBlock
			// replaces them.
			m_Rows = new collxnVector(m_FetchSize);
			m_UpdatedRows= new collxnVector(m_FetchSize);
	}


	public jdbcILogResultSet getLogResultSet() {
         // Each call returns a new wrapper.
         return  new jdbcLogResultSet(this);
	}
	

	public boolean nextBlock() throws SQLException {
		synchronized (m_cnx.getMonitor()) {

			//sending the method request
			sendMethodRequest(m_cnx,m_dos, "nextBlock()", null);
			
			//get the next block of data(row size,update array, and array)
			m_TotalRows = ((Integer) handlePrimitiveResponse(m_dis)).intValue();
            // The previous block is discarded even when the new count is zero; a zero count also
            // makes nextBlock return false.
            m_Rows = new collxnVector(m_TotalRows);
			m_UpdatedRows= new collxnVector(m_TotalRows);
			
			//append all the row data from the stream to a vector;
            for ( int i = 0 ; i < m_TotalRows ; i++) {
                m_Rows.addElement( handlePrimitiveResponse(m_dis));
            }
			
			//append all the updated row data from the stream to a  second vector
            for ( int i = 0 ; i < m_TotalRows ; i++) {
                m_UpdatedRows.addElement(handlePrimitiveResponse(m_dis));
            }
		}
		return m_TotalRows > 0;
	}



	public collxnVector getRows()
	{
          return m_Rows;
	}

	public collxnVector getUpdatedRows() {
           return m_UpdatedRows;
	}

	public ResultSetMetaData[] getMetaDataArray() {
		return m_rsmdArray;
	}
	public int getMetaDataCount() {
		return m_MetaDataCount;
	}
	
	public int getFetchSize() {
		return m_FetchSize;
	}


	public void setFetchSize( int fetchSize )
	{
		// Only the value reported by getFetchSize changes; after construction the vectors are
		// sized from the server's row count.
		m_FetchSize = fetchSize;
	}

	public int getTotalRows() {
		return m_TotalRows;
	}



    /**
	 * This method stores all relevant information in the writeObject method.
     * Columns and Updated columns array
	 *
	 * {@inheritDoc}
	 */

	public void writeRowSetObject(ObjectOutputStream oos)   throws IOException {

           // The layout is the row count, then each row's columns, then one flag per updated row.
           // A true flag marks a null entry and nothing follows it; a false flag is followed by
           // that row's columns. Both vectors must hold at least m_TotalRows entries, as nextBlock
           // leaves them.
           oos.writeInt(m_TotalRows);

           for ( int i = 0 ; i < m_TotalRows ; i++) {
             collxnVector cols = (collxnVector) m_Rows.elementAt(i);
	         writeColumnValues(oos,cols);
            }
            
		   for ( int i = 0 ; i < m_TotalRows ; i++) {
			  collxnVector cols = (collxnVector) m_UpdatedRows.elementAt(i);
			  if ( cols == null) {
                 oos.writeBoolean(true);
			  }
              else {
				oos.writeBoolean(false);
				writeColumnValues(oos,cols);
			   }
           }
	}

	// write each column value preceded by its type code
    private void writeColumnValues(ObjectOutputStream oos, collxnVector cols) throws IOException {

      // store the normal columns of the table
      int colsSize = cols.size();
      // The column count comes first, then per column an int type code and its value. For example,
      // ["ab", 7, null] writes 3, then 1 "ab", then 3 7, then -10 with no value.
      oos.writeInt(colsSize);

      for (int i = 0; i < colsSize; i++)
      {
        Object obj = cols.elementAt(i);
        if (obj == null)
        {
          // Type codes: -10 null, 1 String, 3 Integer, 4 Boolean, 5 byte[], 7 Timestamp, 8 Date, 9
          // Time, 10 Double, 11 Float, 12 BigDecimal, 13 Long, 14 Short, 15 Byte. A reader must
          // use the same table.
          oos.writeInt(-10);
        }
        else if (obj instanceof String)
        {
          oos.writeInt(1);
          // writeUTF limits the encoded string to 65535 bytes; a longer value throws
          // UTFDataFormatException.
          oos.writeUTF(((String) obj));
        }
        else if (obj instanceof Integer)
        {
          oos.writeInt(3);
          oos.writeInt(((Integer) obj).intValue());
        }
        else if (obj instanceof Boolean)
        {
          oos.writeInt(4);
          oos.writeBoolean(((Boolean) obj).booleanValue());
        }
        else if (obj instanceof Double)
        {
          oos.writeInt(10);
          oos.writeDouble(((Double) obj).doubleValue());
        }
        else if (obj instanceof Float)
        {
          oos.writeInt(11);
          oos.writeFloat(((Float) obj).floatValue());
        }
        else if (obj instanceof BigDecimal)
        {
          oos.writeInt(12);
          // Written as its decimal string, so the exact digits and scale are preserved.
          oos.writeUTF( ((BigDecimal) obj).toString());
        }
        else if (obj instanceof Long)
        {
          oos.writeInt(13);
          oos.writeLong(((Long) obj).longValue());
        }
        else if (obj instanceof Short)
        {
          oos.writeInt(14);
          oos.writeShort(((Short) obj).shortValue());
        }
        else if (obj instanceof Byte)
        {
          oos.writeInt(15);
          oos.writeByte(((Byte) obj).byteValue());
        }
        else if (obj instanceof Timestamp)
        {
          oos.writeInt(7);
          // A Timestamp goes as text, which keeps the nanoseconds that getTime alone would drop;
          // Date and Time go as epoch milliseconds.
          oos.writeUTF(((Timestamp) obj).toString());
        }
        else if (obj instanceof java.sql.Date)
        {
          oos.writeInt(8);
          oos.writeLong(((java.sql.Date) obj).getTime());
        }
        else if (obj instanceof Time)
        {
          oos.writeInt(9);
          oos.writeLong(((Time) obj).getTime());
        }
        else if (obj instanceof byte[])
        {
          oos.writeInt(5);
          // The length comes first, so a reader knows how many raw bytes follow.
          oos.writeInt(((byte[]) obj).length);
          oos.write((byte[]) obj);
        }
        else
        {
          // Any other column type stops the write with an IOException naming the class.
          throw new IOException("netJDBCPrimitives.writeObject(), "
                                + "Unrecognized object type: "
                                + obj.getClass().getName());
        }
      }
      oos.flush();
    }

	/** Implement jdbcILogReader methods **/

    /**
	 *
	 * {@inheritDoc}
	 */
    public jdbcINewRowSet readRowSetObject(ObjectInputStream ois)  throws SQLException, IOException, ClassNotFoundException {
         return null;
    }

	/**
	* Get the meta data from the server.
	*
	* @return the <code>ResultSetMetaData</code> array
	*
    * @throws SQLException if cannot get the meta data (network error)
    * @see java.sql.ResultSet#getMetaData()
	*/
	public ResultSetMetaData[] getAllMetaData ()
				throws SQLException {

		// The metadata is fetched once and cached. A zero count still gives a non-null empty
		// array, so it is not fetched again.
		if (m_rsmdArray == null) {

			synchronized (m_cnx.getMonitor()) {

				//get metadata about the updated rowset
				sendMethodRequest(m_cnx,m_dos, "getMetaDataCount()", null);
				m_MetaDataCount =  ((Integer) handlePrimitiveResponse(m_dis)).intValue();
				m_rsmdArray = new netJDBCResultSetMetaData[m_MetaDataCount];

				for (int i = 0; i < m_MetaDataCount; i++) {
					Serializable[] params = {
						 new Integer(i)
					};
					// One round trip per column index, 0 to count-1. The reply is an object id,
					// which is wrapped in a client-side metadata object.
					sendMethodRequest(m_cnx,m_dos, "getMetaDataAt( $int )", params);
					m_rsmdArray[i] =
							new netJDBCResultSetMetaData(m_cnx, m_dos, m_dis, handleJDBCObjectResponse(m_dis));
				}
			}
		}
		return m_rsmdArray;
	}
	
}
