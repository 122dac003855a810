/*
 * Turns each index-based out-parameter call into a remote request on the statement the server
 * holds. Each such call follows the same steps: lock the connection's monitor, send a method
 * signature string with boxed arguments over the shared output stream, then read one reply from
 * the input stream and cast it to the declared return type. Index-based setters, addBatch,
 * getMetaData and setNull with a type name pass straight to the prepared-statement superclass, but
 * executeBatch is sent by this class. Every method that names a parameter by String, and several
 * newer JDBC types even by index, end in functionUnsupported. By the JDBC contract an out
 * parameter is registered and the statement executed before its getter is called, and wasNull
 * reports on the most recent getter.
 */
package com.taldevex.net;

import com.taldevex.dbexcp.dbexcpConstants;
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
	 * @param objectId the server's object id.
	 * @param sqlText the sql text for the prepared statement.
	 *
	 * @throws SQLException if there is a problem serializing the data.
	 */
	public netJDBCCallableStatement(
		netJDBCConnection cnx,
		DataOutputStream dos,
		DataInputStream dis,
		int objectId,
		String sqlText)
		throws SQLException {

		// The connection, the two streams and the object id are all handed to the superclass, and
		// this class keeps no copies. Every remote call below therefore works through the
		// inherited m_cnx, m_dos and m_dis.
		super(cnx, dos, dis, objectId, sqlText);
	}

	/** 
	* {@inheritDoc}
    * calls CallableStatement.registerOutParameter(int parameterIndex, int sqlType),
    * passing the parameterIndex and sqlType for the procedure
    **/
    public void registerOutParameter(int parameterIndex, int sqlType)
    throws SQLException {

		// The monitor is held across both the send and the read, so this request and its reply
		// stay paired. Other calls that lock the same monitor cannot write or read between the two
		// steps and take this reply as their own.
		synchronized (m_cnx.getMonitor()) {

			// The parameter array is Serializable[], so the int arguments are boxed.
			// registerOutParameter(2, Types.VARCHAR) builds {2, 12}.
			Serializable[] params =
				{
					new Integer(parameterIndex),
					new Integer(sqlType)};
			// The signature string picks the method the server runs. Each $int marks an int slot,
			// and the slots must match the params array in order and in count.
			sendMethodRequest(
				m_cnx,
				m_dos,
				"registerOutParameter( $int, $int )",
				params);
			// A void method has no value to return, but its reply must still be read off the
			// stream. Otherwise the next call on this connection would read this reply in place of
			// its own.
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

			// The scale goes as a third Integer. registerOutParameter(1, Types.DECIMAL, 2) sends
			// {1, 3, 2}.
			Serializable[] params =
				{
					new Integer(parameterIndex),
					new Integer(sqlType),
					new Integer(scale)};
			// The three $int slots line up with the three boxed values above.
			sendMethodRequest(
				m_cnx,
				m_dos,
				"registerOutParameter( $int, $int, $int )",
				params);
			// The reply is read for the same reason as in the two-argument form, even though
			// nothing is returned.
			handlePrimitiveResponse(m_dis);
		}

	}

	/** 
	* {@inheritDoc}
    * calls CallableStatement.wasNull and returns a boolean
    **/
    public boolean wasNull() throws SQLException {

		// wasNull goes over the wire like the getters. It is not computed from the last value this
		// object returned.
		synchronized (m_cnx.getMonitor()) {

			// The method takes no arguments, so the parameter array is null to match the empty
			// argument list in the signature.
			sendMethodRequest(m_cnx, m_dos, "wasNull( )", null);
			// The reply is unboxed, so it must be a non-null Boolean. Callers need this check
			// after getInt, getBoolean and the other primitive getters, because a 0 or false from
			// them cannot show SQL NULL.
			return ((Boolean) handlePrimitiveResponse(m_dis)).booleanValue();
		}
	}

	/** 
    * {@inheritDoc}
	* CallableStatement.getString returns a String
    **/
	public String getString(int parameterIndex) throws SQLException {

		synchronized (m_cnx.getMonitor()) {

			// Out parameters are addressed by the 1-based JDBC index, which is sent unchanged with
			// no range check on this side.
			Serializable[] params = { new Integer(parameterIndex)};
			sendMethodRequest(m_cnx, m_dos, "getString( $int )", params);
			// The reply is cast straight to String, so a null reply comes back to the caller as
			// null.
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
			// Unboxing needs a Boolean reply. Any other type fails the cast with
			// ClassCastException, and a null fails the unboxing.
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
			// The reply must be a Byte itself, not just any number. An Integer reply would fail
			// this cast, so the server has to answer with the matching wrapper.
			return ((Byte) handlePrimitiveResponse(m_dis)).byteValue();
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
			// The same rule holds here: only a Short reply passes the cast.
			return ((Short) handlePrimitiveResponse(m_dis)).shortValue();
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
			// One boxed index goes out and one Integer comes back, which is unboxed to int.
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
			// The reply must be a Long. A smaller integer wrapper is not widened by the cast.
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
			// The reply must be a Float, and a Double reply would fail this cast.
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

			// This two-argument form also sends the requested scale, so getBigDecimal(3, 2) sends
			// {3, 2} under the two-int signature. No rounding happens on this side.
			Serializable[] params =
				{ new Integer(parameterIndex), new Integer(scale)};
			sendMethodRequest(
				m_cnx,
				m_dos,
				"getBigDecimal( $int, $int )",
				params);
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
			// The reply is cast to byte[]. A null reply returns null, and an empty array returns
			// empty.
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
			// The java.sql.Date here is the same class as the imported Date used by the Calendar
			// variant further down.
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
			// The reply must be a Timestamp. A Date reply would fail the cast even though both
			// carry a time.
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
			// There is no cast, so the Java type the caller gets is whatever object the reply
			// holds for that out parameter.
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
			// The type name travels as a String object, so its slot is spelled java.lang.String
			// instead of a $ marker. registerOutParameter(1, Types.STRUCT, "ADDR") sends {1, 2002,
			// "ADDR"}.
			sendMethodRequest(
				m_cnx,
				m_dos,
				"registerOutParameter( $int, $int, java.lang.String )",
				params);
			// The reply is read and dropped, as in the other registration forms.
			handlePrimitiveResponse(m_dis);
		}
	}

	/** {@inheritDoc}
    **/
	public int[] executeBatch()	throws SQLException, java.sql.BatchUpdateException {

		synchronized (m_cnx.getMonitor()) {

			// addBatch defers to the superclass, but executeBatch sends its own request here. Its
			// int[] reply holds one update count for each batched command, in the order the
			// commands were added.
			sendMethodRequest(m_cnx, m_dos, "executeBatch()", null);
			return (int[]) handlePrimitiveResponse(m_dis);
		}
	}

	/** {@inheritDoc}
    **/
    public Array getArray(int parameterIndex) throws SQLException {

		synchronized (m_cnx.getMonitor()) {

			Serializable[] params = { new Integer(parameterIndex)};
			sendMethodRequest(m_cnx, m_dos, "getArray( $int )", params);
			// Array, Blob, Clob and Ref replies are only cast to the java.sql interfaces. Their
			// concrete class is whatever the reply decoding produced.
			return (java.sql.Array) handlePrimitiveResponse(m_dis);
		}

	}

	/** {@inheritDoc}
    **/
	public Blob getBlob(int parameterIndex) throws SQLException {

		synchronized (m_cnx.getMonitor()) {

			Serializable[] params = { new Integer(parameterIndex)};
			sendMethodRequest(m_cnx, m_dos, "getBlob( $int )", params);
			// The reply must implement java.sql.Blob, or the cast fails.
			return (java.sql.Blob) handlePrimitiveResponse(m_dis);
		}

	}

	/** {@inheritDoc}
    **/
	public Clob getClob(int parameterIndex) throws SQLException {

		synchronized (m_cnx.getMonitor()) {

			Serializable[] params = { new Integer(parameterIndex)};
			sendMethodRequest(m_cnx, m_dos, "getClob( $int )", params);
			// The reply must implement java.sql.Clob, or the cast fails.
			return (java.sql.Clob) handlePrimitiveResponse(m_dis);
		}

	}

	/** {@inheritDoc}
    **/
	public Ref getRef(int parameterIndex) throws SQLException {

		synchronized (m_cnx.getMonitor()) {

			Serializable[] params = { new Integer(parameterIndex)};
			sendMethodRequest(m_cnx, m_dos, "getRef( $int )", params);
			// The reply must implement java.sql.Ref, or the cast fails.
			return (java.sql.Ref) handlePrimitiveResponse(m_dis);
		}

	}

	/** {@inheritDoc}
    **/
	public BigDecimal getBigDecimal(int parameterIndex) throws SQLException {
		synchronized (m_cnx.getMonitor()) {

			Serializable[] params = { new Integer(parameterIndex)};
			// Unlike the two-argument form, no scale goes with this request, so the value keeps
			// the scale it arrives with.
			sendMethodRequest(m_cnx, m_dos, "getBigDecimal( $int )", params);
			return (BigDecimal) handlePrimitiveResponse(m_dis);
		}

	}

	/** {@inheritDoc}
    **/
	public Date getDate(int parameterIndex, Calendar cal) throws SQLException {

		synchronized (m_cnx.getMonitor()) {

			// The Calendar itself is serialized into the request, in the java.util.Calendar slot
			// of the signature. A null cal is placed in the array unchanged.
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
			// The Time variant follows the same pattern: the index and the Calendar go out
			// together, and a Time comes back.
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
				// The Timestamp variant sends the same pair of arguments and casts its reply to
				// Timestamp.
				sendMethodRequest(m_cnx, m_dos, "getTimestamp( $int, java.util.Calendar )", params);
				return (Timestamp) handlePrimitiveResponse(m_dis);
			}
	}

	/** {@inheritDoc}
    **/
    public Object getObject(int parameterIndex, java.util.Map map) throws SQLException {
		//not implemented
		try {
			// The exception is built and thrown only to be caught just below. It carries the
			// not-supported code and the "2.0" argument for that code.
			throw new dbexcpException(dbexcpConstants.dbexcpJDBCAPINotSupported,
									new Object[] { "2.0" });
		} 
		catch (dbexcpException e) {
			// The caller only ever receives the SQLException that getSQLException produces, never
			// the dbexcpException itself.
			throw e.getSQLException();
		}
		
	}

	/** {@inheritDoc}
	 **/
	public void setArray (int parameterIndex,Array x) throws SQLException{
		// Index-based IN-parameter setters go to the prepared-statement code unchanged. Input
		// values therefore reach the server exactly as they do for a netJDBCPreparedStatement.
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
		// The Calendar forms of setDate, setTime and setTimestamp also defer to the superclass.
		// Only their name-based variants are refused.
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
		// Batches are queued through the prepared-statement path, but they run through the
		// executeBatch request defined above.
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
		// Every lookup by parameter name is refused, and only index-based access reaches the
		// server. Callers must address parameters by position.
		functionUnsupported("registerOutParameter");
	}

	/** {@inheritDoc} */
	public java.net.URL getURL(int parameterIndex) throws SQLException {
		// getURL is the only getter here that uses callPrimitive. It hands the connection and both
		// streams to one call, instead of the explicit lock, send and read the other getters spell
		// out.
		Serializable[] params = { new Integer(parameterIndex) };
		// The reply is cast to java.net.URL, so a null reply comes back as null.
		return (java.net.URL) callPrimitive(m_cnx, m_dos, m_dis, "getURL( $int )", params);
	}

	/** {@inheritDoc} */
	public void registerOutParameter(String parameterName, int sqlType, int scale)
		throws SQLException {
		// Named registration with a scale is refused, like the plain named form.
		functionUnsupported("registerOutParameter");
	}

	/** {@inheritDoc} */
	public void registerOutParameter(String parameterName, int sqlType, String typeName)
		throws SQLException {
		// Named registration with a type name is refused as well.
		functionUnsupported("registerOutParameter");
	}

	/** {@inheritDoc} */
	public void setURL(String parameterName, java.net.URL x) throws SQLException {
		// From here on, every setter that takes a parameter name only calls functionUnsupported
		// and sends nothing to the server.
		functionUnsupported("setURL");
	}

	/** {@inheritDoc} */
	public void setNull(String parameterName, int sqlType) throws SQLException {
		functionUnsupported("setNull");
	}

	/** {@inheritDoc} */
	public void setBoolean(String parameterName, boolean x) throws SQLException {
		functionUnsupported("setBoolean");
	}

	/** {@inheritDoc} */
	public void setByte(String parameterName, byte x) throws SQLException {
		functionUnsupported("setByte");
	}

	/** {@inheritDoc} */
	public void setShort(String parameterName, short x) throws SQLException {
		functionUnsupported("setShort");
	}

	/** {@inheritDoc} */
	public void setInt(String parameterName, int x) throws SQLException {
		functionUnsupported("setInt");
	}

	/** {@inheritDoc} */
	public void setLong(String parameterName, long x) throws SQLException {
		functionUnsupported("setLong");
	}

	/** {@inheritDoc} */
	public void setFloat(String parameterName, float x) throws SQLException {
		functionUnsupported("setFloat");
	}

	/** {@inheritDoc} */
	public void setDouble(String parameterName, double x) throws SQLException {
		functionUnsupported("setDouble");
	}

	/** {@inheritDoc} */
	public void setBigDecimal(String parameterName, BigDecimal x) throws SQLException {
		functionUnsupported("setBigDecimal");
	}

	/** {@inheritDoc} */
	public void setString(String parameterName, String x) throws SQLException {
		functionUnsupported("setString");
	}

	/** {@inheritDoc} */
	public void setBytes(String parameterName, byte[] x) throws SQLException {
		functionUnsupported("setBytes");
	}

	/** {@inheritDoc} */
	public void setDate(String parameterName, Date x) throws SQLException {
		functionUnsupported("setDate");
	}

	/** {@inheritDoc} */
	public void setTime(String parameterName, Time x) throws SQLException {
		functionUnsupported("setTime");
	}

	/** {@inheritDoc} */
	public void setTimestamp(String parameterName, Timestamp x) throws SQLException {
		functionUnsupported("setTimestamp");
	}

	/** {@inheritDoc} */
	public void setAsciiStream(String parameterName, java.io.InputStream x, int length)
		throws SQLException {
		functionUnsupported("setAsciiStream");
	}

	/** {@inheritDoc} */
	public void setBinaryStream(String parameterName, java.io.InputStream x, int length)
		throws SQLException {
		functionUnsupported("setBinaryStream");
	}

	/** {@inheritDoc} */
	public void setObject(String parameterName, Object x, int targetSqlType, int scale)
		throws SQLException {
		// All three named setObject forms are refused, whatever target type or scale is given.
		functionUnsupported("setObject");
	}

	/** {@inheritDoc} */
	public void setObject(String parameterName, Object x, int targetSqlType) throws SQLException {
		functionUnsupported("setObject");
	}

	/** {@inheritDoc} */
	public void setObject(String parameterName, Object x) throws SQLException {
		functionUnsupported("setObject");
	}

	/** {@inheritDoc} */
	public void setCharacterStream(String parameterName, java.io.Reader reader, int length)
		throws SQLException {
		functionUnsupported("setCharacterStream");
	}

	/** {@inheritDoc} */
	public void setDate(String parameterName, Date x, Calendar cal) throws SQLException {
		functionUnsupported("setDate");
	}

	/** {@inheritDoc} */
	public void setTime(String parameterName, Time x, Calendar cal) throws SQLException {
		functionUnsupported("setTime");
	}

	/** {@inheritDoc} */
	public void setTimestamp(String parameterName, Timestamp x, Calendar cal) throws SQLException {
		functionUnsupported("setTimestamp");
	}

	/** {@inheritDoc} */
	public void setNull(String parameterName, int sqlType, String typeName) throws SQLException {
		// The named setNull with a type name is refused, while setNull(int, int, String) above
		// goes to the superclass.
		functionUnsupported("setNull");
	}

	/** {@inheritDoc} */
	public String getString(String parameterName) throws SQLException {
		// functionUnsupported runs first. The null after it only supplies the value the signature
		// requires, and it is reached only if that call returns normally.
		functionUnsupported("getString");
		return null;
	}

	/** {@inheritDoc} */
	public boolean getBoolean(String parameterName) throws SQLException {
		functionUnsupported("getBoolean");
		// false is returned only if functionUnsupported comes back without throwing.
		return false;
	}

	/** {@inheritDoc} */
	public byte getByte(String parameterName) throws SQLException {
		functionUnsupported("getByte");
		// The same applies to the numeric defaults in the getters that follow: each 0 is reached
		// only if functionUnsupported returns.
		return 0;
	}

	/** {@inheritDoc} */
	public short getShort(String parameterName) throws SQLException {
		functionUnsupported("getShort");
		return 0;
	}

	/** {@inheritDoc} */
	public int getInt(String parameterName) throws SQLException {
		functionUnsupported("getInt");
		return 0;
	}

	/** {@inheritDoc} */
	public long getLong(String parameterName) throws SQLException {
		functionUnsupported("getLong");
		return 0;
	}

	/** {@inheritDoc} */
	public float getFloat(String parameterName) throws SQLException {
		functionUnsupported("getFloat");
		return 0;
	}

	/** {@inheritDoc} */
	public double getDouble(String parameterName) throws SQLException {
		functionUnsupported("getDouble");
		return 0;
	}

	/** {@inheritDoc} */
	public byte[] getBytes(String parameterName) throws SQLException {
		functionUnsupported("getBytes");
		return null;
	}

	/** {@inheritDoc} */
	public Date getDate(String parameterName) throws SQLException {
		functionUnsupported("getDate");
		return null;
	}

	/** {@inheritDoc} */
	public Time getTime(String parameterName) throws SQLException {
		functionUnsupported("getTime");
		return null;
	}

	/** {@inheritDoc} */
	public Timestamp getTimestamp(String parameterName) throws SQLException {
		functionUnsupported("getTimestamp");
		return null;
	}

	/** {@inheritDoc} */
	public Object getObject(String parameterName) throws SQLException {
		functionUnsupported("getObject");
		return null;
	}

	/** {@inheritDoc} */
	public BigDecimal getBigDecimal(String parameterName) throws SQLException {
		functionUnsupported("getBigDecimal");
		return null;
	}

	/** {@inheritDoc} */
	public Object getObject(String parameterName, java.util.Map<String, Class<?>> map)
		throws SQLException {
		// This named form with a generic Map is refused here. The index form with a raw Map fails
		// differently, by way of dbexcpException above.
		functionUnsupported("getObject");
		return null;
	}

	/** {@inheritDoc} */
	public Ref getRef(String parameterName) throws SQLException {
		functionUnsupported("getRef");
		return null;
	}

	/** {@inheritDoc} */
	public Blob getBlob(String parameterName) throws SQLException {
		functionUnsupported("getBlob");
		return null;
	}

	/** {@inheritDoc} */
	public Clob getClob(String parameterName) throws SQLException {
		functionUnsupported("getClob");
		return null;
	}

	/** {@inheritDoc} */
	public Array getArray(String parameterName) throws SQLException {
		functionUnsupported("getArray");
		return null;
	}

	/** {@inheritDoc} */
	public Date getDate(String parameterName, Calendar cal) throws SQLException {
		functionUnsupported("getDate");
		return null;
	}

	/** {@inheritDoc} */
	public Time getTime(String parameterName, Calendar cal) throws SQLException {
		functionUnsupported("getTime");
		return null;
	}

	/** {@inheritDoc} */
	public Timestamp getTimestamp(String parameterName, Calendar cal) throws SQLException {
		functionUnsupported("getTimestamp");
		return null;
	}

	/** {@inheritDoc} */
	public java.net.URL getURL(String parameterName) throws SQLException {
		functionUnsupported("getURL");
		return null;
	}

	/** {@inheritDoc} */
	public java.sql.RowId getRowId(int parameterIndex) throws SQLException {
		// RowId is refused even by index, unlike most index-based getters, which do reach the
		// server.
		functionUnsupported("getRowId");
		return null;
	}

	/** {@inheritDoc} */
	public java.sql.RowId getRowId(String parameterName) throws SQLException {
		functionUnsupported("getRowId");
		return null;
	}

	/** {@inheritDoc} */
	public void setRowId(String parameterName, java.sql.RowId x) throws SQLException {
		functionUnsupported("setRowId");
	}

	/** {@inheritDoc} */
	public void setNString(String parameterName, String x) throws SQLException {
		functionUnsupported("setNString");
	}

	/** {@inheritDoc} */
	public void setNCharacterStream(String parameterName, java.io.Reader reader, long length)
		throws SQLException {
		functionUnsupported("setNCharacterStream");
	}

	/** {@inheritDoc} */
	public void setNClob(String parameterName, java.sql.NClob x) throws SQLException {
		functionUnsupported("setNClob");
	}

	/** {@inheritDoc} */
	public void setClob(String parameterName, java.io.Reader reader, long length)
		throws SQLException {
		functionUnsupported("setClob");
	}

	/** {@inheritDoc} */
	public void setBlob(String parameterName, java.io.InputStream x, long length)
		throws SQLException {
		functionUnsupported("setBlob");
	}

	/** {@inheritDoc} */
	public void setNClob(String parameterName, java.io.Reader reader, long length)
		throws SQLException {
		functionUnsupported("setNClob");
	}

	/** {@inheritDoc} */
	public java.sql.NClob getNClob(int parameterIndex) throws SQLException {
		// NClob out parameters are refused by both index and name.
		functionUnsupported("getNClob");
		return null;
	}

	/** {@inheritDoc} */
	public java.sql.NClob getNClob(String parameterName) throws SQLException {
		functionUnsupported("getNClob");
		return null;
	}

	/** {@inheritDoc} */
	public void setSQLXML(String parameterName, java.sql.SQLXML x) throws SQLException {
		functionUnsupported("setSQLXML");
	}

	/** {@inheritDoc} */
	public java.sql.SQLXML getSQLXML(int parameterIndex) throws SQLException {
		// SQLXML out parameters are refused by both index and name, as are the N-string getters
		// below.
		functionUnsupported("getSQLXML");
		return null;
	}

	/** {@inheritDoc} */
	public java.sql.SQLXML getSQLXML(String parameterName) throws SQLException {
		functionUnsupported("getSQLXML");
		return null;
	}

	/** {@inheritDoc} */
	public String getNString(int parameterIndex) throws SQLException {
		functionUnsupported("getNString");
		return null;
	}

	/** {@inheritDoc} */
	public String getNString(String parameterName) throws SQLException {
		functionUnsupported("getNString");
		return null;
	}

	/** {@inheritDoc} */
	public java.io.Reader getNCharacterStream(int parameterIndex) throws SQLException {
		// National character streams cannot be read from out parameters by either form.
		functionUnsupported("getNCharacterStream");
		return null;
	}

	/** {@inheritDoc} */
	public java.io.Reader getNCharacterStream(String parameterName) throws SQLException {
		functionUnsupported("getNCharacterStream");
		return null;
	}

	/** {@inheritDoc} */
	public java.io.Reader getCharacterStream(int parameterIndex) throws SQLException {
		// Plain character streams are refused too, so callers reading long text must use getString
		// or getClob by index.
		functionUnsupported("getCharacterStream");
		return null;
	}

	/** {@inheritDoc} */
	public java.io.Reader getCharacterStream(String parameterName) throws SQLException {
		functionUnsupported("getCharacterStream");
		return null;
	}

	/** {@inheritDoc} */
	public void setBlob(String parameterName, Blob x) throws SQLException {
		// The named Blob and Clob setters are refused, while setBlob(int, Blob) and setClob(int,
		// Clob) above pass to the superclass.
		functionUnsupported("setBlob");
	}

	/** {@inheritDoc} */
	public void setClob(String parameterName, Clob x) throws SQLException {
		functionUnsupported("setClob");
	}

	/** {@inheritDoc} */
	public void setAsciiStream(String parameterName, java.io.InputStream x, long length)
		throws SQLException {
		functionUnsupported("setAsciiStream");
	}

	/** {@inheritDoc} */
	public void setBinaryStream(String parameterName, java.io.InputStream x, long length)
		throws SQLException {
		functionUnsupported("setBinaryStream");
	}

	/** {@inheritDoc} */
	public void setCharacterStream(String parameterName, java.io.Reader reader, long length)
		throws SQLException {
		functionUnsupported("setCharacterStream");
	}

	/** {@inheritDoc} */
	public void setAsciiStream(String parameterName, java.io.InputStream x) throws SQLException {
		// The stream setters without a length are refused by name, just like the ones that take an
		// int or long length.
		functionUnsupported("setAsciiStream");
	}

	/** {@inheritDoc} */
	public void setBinaryStream(String parameterName, java.io.InputStream x) throws SQLException {
		functionUnsupported("setBinaryStream");
	}

	/** {@inheritDoc} */
	public void setCharacterStream(String parameterName, java.io.Reader reader)
		throws SQLException {
		functionUnsupported("setCharacterStream");
	}

	/** {@inheritDoc} */
	public void setNCharacterStream(String parameterName, java.io.Reader reader)
		throws SQLException {
		functionUnsupported("setNCharacterStream");
	}

	/** {@inheritDoc} */
	public void setClob(String parameterName, java.io.Reader reader) throws SQLException {
		functionUnsupported("setClob");
	}

	/** {@inheritDoc} */
	public void setBlob(String parameterName, java.io.InputStream x) throws SQLException {
		functionUnsupported("setBlob");
	}

	/** {@inheritDoc} */
	public void setNClob(String parameterName, java.io.Reader reader) throws SQLException {
		functionUnsupported("setNClob");
	}

	/** {@inheritDoc} */
	public <T> T getObject(int parameterIndex, Class<T> type) throws SQLException {
		// The typed getObject with a target Class is refused even by index. Callers must use
		// getObject(int) and convert the result themselves.
		functionUnsupported("getObject");
		return null;
	}

	/** {@inheritDoc} */
	public <T> T getObject(String parameterName, Class<T> type) throws SQLException {
		// The named typed form is refused the same way, and null is returned only if
		// functionUnsupported does not throw.
		functionUnsupported("getObject");
		return null;
	}

} //netJDBCCallableStatement
