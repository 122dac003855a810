package com.taldevex.net;

import com.taldevex.dbexcp.dbexcpException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Date;
import java.sql.Ref;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;

/**
 * CallableStatement implementation for remote access. It extends
 * netJDBCPreparedStatement. The way it gets input and output parameter
 * values is different from netJDBCPreparedStatement.
 *
 *
 */
public class netJDBCCallableStatement
extends netJDBCPreparedStatement
implements CallableStatement {

	private String m_Resource = "com.taldevex.resource.resourceNetJDBCConnection";


	/**
	 * This is the JDBC netJDBCCallableStatement implementation.
	 *
	 * @param cnx the parent connection object.
	 * @param dos the data output stream.
	 * @param dis the data input stream.
	 * @param sObjectId the serialized object id.
	 * @param sqlText the sql text for the prepared statement.
	 *
	 * @throws SQLException if there is a problem serializing the data.
	 */
	public netJDBCCallableStatement(
		netJDBCConnection cnx,
		DataOutputStream dos,
		DataInputStream dis,
		int sObjectId,
		String sqlText)
		throws SQLException {

		// All stream handling and the object id live in the prepared-statement superclass; this
		// class adds the out-parameter calls on top of it.
		super(cnx, dos, dis, sObjectId, sqlText);
	}

	/** 
	* {@inheritDoc}
    * calls CallableStatement.registerOutParameter(int parameterIndex, int sqlType),
    * passing the parameterIndex and sqlType for the procedure
    **/
    public void registerOutParameter(int parameterIndex, int sqlType)
    throws SQLException {

		// The connection monitor is held from sending the request until the reply is read. No
		// other thread sharing this connection's streams can then write a request or take a reply
		// in between. Every remote call in this class follows this pattern.
		synchronized (m_cnx.getMonitor()) {

			Serializable[] params =
				{
					new Integer(parameterIndex),
					new Integer(sqlType)};
			// The descriptor text names the method and argument types to invoke on the server-side
			// statement. The params array must list the values boxed and in the same order, with
			// $int marking a primitive int.
			sendMethodRequest(
				m_cnx,
				m_dos,
				"registerOutParameter( $int, $int )",
				params);
			// The reply carries no value but is still read, so the stream is positioned at the
			// reply for the following call.
			handlePrimitiveResponse(m_dis);
		}

	}

	/** 
    * {@inheritDoc}
    * calls CallableStatement.registerOutParameter(int parameterIndex, int sqlType, int scale),
    * passing the parameterIndex , sqlType and scale for the procedure.
    **/
	public void registerOutParameter(
		int parameterIndex,
		int sqlType,
		int scale)
		throws SQLException {

		synchronized (m_cnx.getMonitor()) {

			Serializable[] params =
				{
					new Integer(parameterIndex),
					new Integer(sqlType),
					new Integer(scale)};
			sendMethodRequest(
				m_cnx,
				m_dos,
				"registerOutParameter( $int, $int, $int )",
				params);
			handlePrimitiveResponse(m_dis);
		}

	}

	/** 
	* {@inheritDoc}
    * calls CallableStatement.wasNull and returns a boolean
    **/
    public boolean wasNull() throws SQLException {

		synchronized (m_cnx.getMonitor()) {

			sendMethodRequest(m_cnx, m_dos, "wasNull( )", null);
			// Reports on the last out parameter read by a get call as the server tracks it, and
			// costs its own round trip.
			return ((Boolean) handlePrimitiveResponse(m_dis)).booleanValue();
		}
	}

	/** 
    * {@inheritDoc}
	* CallableStatement.getString returns a String
    **/
	public String getString(int parameterIndex) throws SQLException {

		synchronized (m_cnx.getMonitor()) {

			Serializable[] params = { new Integer(parameterIndex)};
			sendMethodRequest(m_cnx, m_dos, "getString( $int )", params);
			// The reply is cast to the type this getter returns. A reply of another type surfaces
			// as a ClassCastException, not an SQLException.
			return (String) handlePrimitiveResponse(m_dis);
		}
	}

	/** 
	* {@inheritDoc}
	* calls CallableStatement.getBoolean returns boolean
	**/
	public boolean getBoolean(int parameterIndex) throws SQLException {

		synchronized (m_cnx.getMonitor()) {

			Serializable[] params = { new Integer(parameterIndex)};
			sendMethodRequest(m_cnx, m_dos, "getBoolean( $int )", params);
			return ((Boolean) handlePrimitiveResponse(m_dis)).booleanValue();
		}
	}

	/** 
	* {@inheritDoc}
    * calls CallableStatement.getByte returns <code>byte</code>
    **/
	public byte getByte(int parameterIndex) throws SQLException {

		synchronized (m_cnx.getMonitor()) {

			Serializable[] params = { new Integer(parameterIndex)};
			sendMethodRequest(m_cnx, m_dos, "getByte( $int )", params);
			return (byte) ((Byte) handlePrimitiveResponse(m_dis)).byteValue();
		}
	}

	/** 
	* {@inheritDoc}
    * calls CallableStatement.getShort returns <code>short</code>
    **/ 
	public short getShort(int parameterIndex) throws SQLException {

		synchronized (m_cnx.getMonitor()) {

			Serializable[] params = { new Integer(parameterIndex)};
			sendMethodRequest(m_cnx, m_dos, "getShort( $int )", params);
			return (short) ((Short) handlePrimitiveResponse(m_dis)).shortValue();
		}
	}

	/** 
	* {@inheritDoc}
	* calls CallableStatement.getInt returns intvalue.
	**/
    public int getInt(int parameterIndex) throws SQLException {

		synchronized (m_cnx.getMonitor()) {

			Serializable[] params = { new Integer(parameterIndex)};
			sendMethodRequest(m_cnx, m_dos, "getInt( $int )", params);
			return ((Integer) handlePrimitiveResponse(m_dis)).intValue();
		}
	}

	/** 
	* {@inheritDoc}
    * calls CallableStatement.getLong returns <code>long</code>
    **/
	public long getLong(int parameterIndex) throws SQLException {

		synchronized (m_cnx.getMonitor()) {

			Serializable[] params = { new Integer(parameterIndex)};
			sendMethodRequest(m_cnx, m_dos, "getLong( $int )", params);
			return ((Long) handlePrimitiveResponse(m_dis)).longValue();
		}
	}

	/** 
	* {@inheritDoc}
    * calls CallableStatement.getFloat and returns <code>float</code>
    **/ 
	public float getFloat(int parameterIndex) throws SQLException {

		synchronized (m_cnx.getMonitor()) {

			Serializable[] params = { new Integer(parameterIndex)};
			sendMethodRequest(m_cnx, m_dos, "getFloat( $int )", params);
			return ((Float) handlePrimitiveResponse(m_dis)).floatValue();
		}
	}

	/** 
	* {@inheritDoc}
    * calls CallableStatement.getDouble and returns <code>double</code>
    **/
	public double getDouble(int parameterIndex) throws SQLException {

		synchronized (m_cnx.getMonitor()) {

			Serializable[] params = { new Integer(parameterIndex)};
			sendMethodRequest(m_cnx, m_dos, "getDouble( $int )", params);
			return ((Double) handlePrimitiveResponse(m_dis)).doubleValue();
		}
	}

	/** 
	* {@inheritDoc}
    * calls CallableStatement.getBigDecimal and returns <code>bigDecimal</code>
    **/
	public java.math.BigDecimal getBigDecimal(int parameterIndex, int scale)
		throws SQLException {

		synchronized (m_cnx.getMonitor()) {

			Serializable[] params =
				{ new Integer(parameterIndex), new Integer(scale)};
			sendMethodRequest(
				m_cnx,
				m_dos,
				"getBigDecimal( $int, $int )",
				params);
			// The scale is forwarded to the server unchanged; no rounding is applied on this side.
			return (java.math.BigDecimal) handlePrimitiveResponse(m_dis);
		}
	}

	/** 
	* {@inheritDoc}
    * calls CallableStatement.getBytes and returns byte[]
    **/
	public byte[] getBytes(int parameterIndex) throws SQLException {

		synchronized (m_cnx.getMonitor()) {

			Serializable[] params = { new Integer(parameterIndex)};
			sendMethodRequest(m_cnx, m_dos, "getBytes( $int )", params);
			return (byte[]) handlePrimitiveResponse(m_dis);
		}
	}

	
	/** 
	* {@inheritDoc}
    * calls CallableStatement.getDate returns <code>java.sql.Date</code>
    **/
	public java.sql.Date getDate(int parameterIndex) throws SQLException {

		synchronized (m_cnx.getMonitor()) {

			Serializable[] params = { new Integer(parameterIndex)};
			sendMethodRequest(m_cnx, m_dos, "getDate( $int )", params);
			return (java.sql.Date) handlePrimitiveResponse(m_dis);
		}
	}

	/** 
    * {@inheritDoc}
	* CallableStatement.getTime returns java.sql.Time
	**/
	public java.sql.Time getTime(int parameterIndex) throws SQLException {

		synchronized (m_cnx.getMonitor()) {

			Serializable[] params = { new Integer(parameterIndex)};
			sendMethodRequest(m_cnx, m_dos, "getTime( $int )", params);
			return (java.sql.Time) handlePrimitiveResponse(m_dis);
		}
	}

	/** 
	* {@inheritDoc}
    * Calls CallableStatement.getTimestamp returns <code>java.sql.Timestamp</code>
    **/
	public java.sql.Timestamp getTimestamp(int parameterIndex)
		throws SQLException {

		synchronized (m_cnx.getMonitor()) {

			Serializable[] params = { new Integer(parameterIndex)};
			sendMethodRequest(m_cnx, m_dos, "getTimestamp( $int )", params);
			return (java.sql.Timestamp) handlePrimitiveResponse(m_dis);
		}
	}

	/** 
	* {@inheritDoc}
    * calls CallableStatement.getObject and returns an object.
    **/
	public Object getObject(int parameterIndex) throws SQLException {

		synchronized (m_cnx.getMonitor()) {

			Serializable[] params = { new Integer(parameterIndex)};
			sendMethodRequest(m_cnx, m_dos, "getObject( $int )", params);
			// The reply is returned as received, with no cast, so any type the server sends
			// reaches the caller.
			return handlePrimitiveResponse(m_dis);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void registerOutParameter(
		int parameterIndex,
		int sqlType,
		String typeName)
		throws SQLException {

		synchronized (m_cnx.getMonitor()) {

			Serializable[] params =
				{
					new Integer(parameterIndex),
					new Integer(sqlType),
					typeName };
			// The third argument is declared as java.lang.String in the descriptor, not $int, and
			// must match that type in params.
			sendMethodRequest(
				m_cnx,
				m_dos,
				"registerOutParameter( $int, $int, java.lang.String )",
				params);
			handlePrimitiveResponse(m_dis);
		}
	}

	/** {@inheritDoc}
    **/
	public int[] executeBatch()	throws SQLException, java.sql.BatchUpdateException {

		synchronized (m_cnx.getMonitor()) {

			sendMethodRequest(m_cnx, m_dos, "executeBatch()", null);
			// All update counts come back as one int array in a single reply.
			return (int[]) handlePrimitiveResponse(m_dis);
		}
	}

	/** {@inheritDoc}
    **/
    public Array getArray(int i) throws SQLException {

		synchronized (m_cnx.getMonitor()) {

			Serializable[] params = { new Integer(i)};
			sendMethodRequest(m_cnx, m_dos, "getArray( $int )", params);
			return (java.sql.Array) handlePrimitiveResponse(m_dis);
		}

	}

	/** {@inheritDoc}
    **/
	public Blob getBlob(int i) throws SQLException {

		synchronized (m_cnx.getMonitor()) {

			Serializable[] params = { new Integer(i)};
			sendMethodRequest(m_cnx, m_dos, "getBlob( $int )", params);
			return (java.sql.Blob) handlePrimitiveResponse(m_dis);
		}

	}

	/** {@inheritDoc}
    **/
	public Clob getClob(int i) throws SQLException {

		synchronized (m_cnx.getMonitor()) {

			Serializable[] params = { new Integer(i)};
			sendMethodRequest(m_cnx, m_dos, "getClob( $int )", params);
			return (java.sql.Clob) handlePrimitiveResponse(m_dis);
		}

	}

	/** {@inheritDoc}
    **/
	public Ref getRef(int i) throws SQLException {

		synchronized (m_cnx.getMonitor()) {

			Serializable[] params = { new Integer(i)};
			sendMethodRequest(m_cnx, m_dos, "getRef( $int )", params);
			return (java.sql.Ref) handlePrimitiveResponse(m_dis);
		}

	}

	/** {@inheritDoc}
    **/
	public BigDecimal getBigDecimal(int parameterIndex) throws SQLException {
		synchronized (m_cnx.getMonitor()) {

			Serializable[] params = { new Integer(parameterIndex)};
			sendMethodRequest(m_cnx, m_dos, "getBigDecimal( $int )", params);
			return (BigDecimal) handlePrimitiveResponse(m_dis);
		}

	}

	/** {@inheritDoc}
    **/
	public Date getDate(int parameterIndex, Calendar cal) throws SQLException {

		synchronized (m_cnx.getMonitor()) {

			// The Calendar is sent as a serialized argument so the server applies it. This
			// requires the Calendar to be Serializable, which java.util.Calendar is.
			Serializable[] params = { new Integer(parameterIndex), cal};
			sendMethodRequest(m_cnx, m_dos, "getDate( $int, java.util.Calendar )", params);
			return (Date) handlePrimitiveResponse(m_dis);
		}
	}

	/** {@inheritDoc}
    **/
	public Time getTime(int parameterIndex, Calendar cal) throws SQLException {

		synchronized (m_cnx.getMonitor()) {

			Serializable[] params = { new Integer(parameterIndex), cal};
			sendMethodRequest(m_cnx, m_dos, "getTime( $int, java.util.Calendar )", params);
			return (Time) handlePrimitiveResponse(m_dis);
		}
	}

	/** {@inheritDoc}
    **/
	public Timestamp getTimestamp(int parameterIndex, Calendar cal)
		throws SQLException {
			synchronized (m_cnx.getMonitor()) {

				Serializable[] params = { new Integer(parameterIndex), cal};
				sendMethodRequest(m_cnx, m_dos, "getTimestamp( $int, java.util.Calendar )", params);
				return (Timestamp) handlePrimitiveResponse(m_dis);
			}
	}

	/** {@inheritDoc}
    **/
    public Object getObject(int i, java.util.Map map) throws SQLException {
		//not implemented
		try {
			// Always throws: the type-map form is reported through error 86010 with "2.0" as its
			// message argument, then converted to an SQLException.
			throw new dbexcpException(86010,
									new Object[] { "2.0" });
		} 
		catch (dbexcpException e) {
			throw e.getSQLException();
		}
		
	}

	/** {@inheritDoc}
	 **/
	public void setArray (int parameterIndex,Array x) throws SQLException{
		// This setter and the ones that follow, plus addBatch, getMetaData and setNull, only
		// delegate unchanged to the prepared-statement implementation.
		super.setArray(parameterIndex,x);
	}
	
	/** {@inheritDoc}
	 **/
	public void setBlob(int parameterIndex, Blob x) throws SQLException{
		super.setBlob(parameterIndex,x);
	}
	
	/** {@inheritDoc}
	 **/
	public void setCharacterStream(int parameterIndex, java.io.Reader reader,int length) throws SQLException{
		super.setCharacterStream(parameterIndex,reader,length);
	}
	
	/** {@inheritDoc}
	 **/
	public void setClob (int parameterIndex,Clob x) throws SQLException{
		super.setClob(parameterIndex,x);
	}
	
	/** {@inheritDoc}
	 **/
	public void setDate(int parameterIndex, java.sql.Date x, java.util.Calendar cal) throws SQLException{
		super.setDate(parameterIndex,x,cal);
	}

	/** {@inheritDoc}
	 **/
	public void setRef(int parameterIndex, Ref x)
			throws SQLException {
			super.setRef(parameterIndex,x);
	}
	
	/** {@inheritDoc}
	 **/
	public void setTime(int parameterIndex, java.sql.Time x, java.util.Calendar cal) throws SQLException{
		super.setTime(parameterIndex,x,cal);
	}
	
	/** {@inheritDoc}
	 **/
	public void setTimestamp(int parameterIndex, java.sql.Timestamp x, java.util.Calendar cal) throws SQLException{
		super.setTimestamp(parameterIndex,x,cal);
	}

	/** {@inheritDoc}
	 **/
	public void addBatch() throws SQLException
	{
		super.addBatch();
	}
	
	/** {@inheritDoc}
	 **/
	public java.sql.ResultSetMetaData getMetaData() throws SQLException{
		return super.getMetaData();
	}
	
	/** {@inheritDoc}
	 **/
	public void setNull(int parameterIndex, int sqlType, String typeName) throws SQLException{
		super.setNull(parameterIndex,sqlType,typeName);
	}

	/** 
	* {@inheritDoc}
    **/
	public void registerOutParameter(String parameterName, int sqlType) throws SQLException{
		// The named-parameter form is never sent to the server; functionUnsupported is called with
		// the method name instead.
		functionUnsupported("registerOutParameter");
	}

} //netJDBCCallableStatement
