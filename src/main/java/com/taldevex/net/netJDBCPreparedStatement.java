/*
 * Forwards every PreparedStatement call to the server as a method-signature string plus a
 * Serializable argument array, using the streams and object id held by the netJDBCStatement
 * superclass. The three execute methods share m_result and m_bClosed with the superclass. Each
 * runs a fixed sequence: check the closed flag, close the prior result set, then send and read
 * under the connection monitor. Each then calls condCommit or condRollback on the connection
 * depending on the outcome. Parameter setters box their arguments in signature order and hand them
 * to callPrimitive. Streams and readers are wrapped with their declared length, and the JDBC 4.0
 * overloads are routed to functionUnsupported.
 */
package com.taldevex.net;

import com.taldevex.dbexcp.dbexcpConstants;
import com.taldevex.dbexcp.dbexcpException;
import com.taldevex.jdbc.jdbcConstants;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.Reader;
import java.io.Serializable;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;

/**
 * Client-side proxy for a PreparedStatement. The SQL text is prepared on the server when the
 * connection creates this object; each setter and execute goes out as one request on the
 * connection's streams.
 */
public class netJDBCPreparedStatement extends netJDBCStatement implements PreparedStatement
{
	/**
	 * constructor
	 */
	public netJDBCPreparedStatement(netJDBCConnection cnx, DataOutputStream dos,
		DataInputStream dis, int objectId, String sql)
	{
		// The superclass keeps the connection, both streams and the server-side object id, and
		// these are the m_cnx, m_dos and m_dis fields every request below uses.
		super(cnx, dos, dis, objectId);
		// The SQL text is only stored here; the execute requests below send a bare method name
		// with a null argument array, so they never pass this text.
		m_sql = sql;
	}

	/**
	 * execute query
	 */
	public ResultSet executeQuery() throws SQLException
	{
		try
		{
			// The closed check raises a dbexcpException, so even this early failure passes through
			// the catch below, which calls condRollback before rethrowing it as an SQLException.
			if (m_bClosed)
				throw new dbexcpException(dbexcpConstants.dbexcpStatementClosed);
			rsClose();      // cleanup previous rset

			// Holding the connection monitor keeps the request and the read of its response
			// together on the streams this statement shares with its connection.
			synchronized (m_cnx.getMonitor())
			{
				// m_result is cleared first so that a canceled request (object id -10) returns
				// null instead of the result set from an earlier execution.
				m_result = null;
				m_bClosed = false;
				sendMethodRequest(m_cnx, m_dos, "executeQuery()", null);
				// The reply is the object id the server assigned to the new result set, or -10
				// when the request was canceled.
				int objectId = handleJDBCObjectResponse(m_dis);

				// request was canceled, no result set
				if (objectId == -10)
					return m_result;

				// The proxy reuses this statement's streams and is kept in m_result, the field the
				// next execute clears, so only the latest result set is referenced.
				m_result = new netJDBCResultSet(m_cnx, this, m_dos, m_dis, objectId);
				return m_result;
			}
		}
		catch(dbexcpException de)
		{
			// A failed query triggers condRollback on the connection, and then the driver
			// exception is converted to the standard SQLException the JDBC caller expects.
			m_cnx.condRollback();
			throw de.getSQLException();       // rethrow exception
		}
		catch(SQLException se)
		{
			// SQLExceptions raised by the request helpers get the same condRollback treatment as
			// driver exceptions before being rethrown unchanged.
			m_cnx.condRollback();
			throw se;
		}
	}

	/**
	 * execute update
	 */
	public int executeUpdate() throws SQLException
	{
		try
		{
			if (m_bClosed)
				throw new dbexcpException(dbexcpConstants.dbexcpStatementClosed);
			rsClose();      // cleanup previous rset

			synchronized (m_cnx.getMonitor())
			{
				m_bClosed = false;
				sendMethodRequest(m_cnx, m_dos, "executeUpdate()", null);
				// The server answers with a boxed Integer holding the update count, or a shutdown
				// command code.
				int value = ((Integer)handlePrimitiveResponse(m_dis)).intValue();
				// condCommit runs only after a successful reply, so an update that throws reaches
				// condRollback instead and never this commit.
				m_cnx.condCommit();
				// Both conditions must hold: the returned value must be a shutdown command code
				// and the server must report shutdown. Then the statement is marked closed, so
				// every later execute fails with the statement-closed error.
				if ((value == jdbcConstants.COMMAND_SHUTDOWN ||
					value == jdbcConstants.COMMAND_SHUTDOWN_FORCE) && isServerShutdown())
					m_bClosed = true;
				return value;
			}
		}
		catch(dbexcpException de)
		{
			m_cnx.condRollback();
			throw de.getSQLException();       // rethrow exception
		}
		catch(SQLException se)
		{
			m_cnx.condRollback();
			throw se;
		}
	}

	/**
	 * execute
	 */
	public boolean execute() throws SQLException
	{
		try
		{
			if (m_bClosed)
				throw new dbexcpException(dbexcpConstants.dbexcpStatementClosed);
			rsClose();      // cleanup previous rset

			synchronized (m_cnx.getMonitor())
			{
				m_result  = null;
				m_bClosed = false;
				sendMethodRequest(m_cnx, m_dos, "execute()", null);
				// The Boolean reply is true when the execution produced a result set and false for
				// an update count, following JDBC execute semantics.
				boolean isQuery = ((Boolean)handlePrimitiveResponse(m_dis)).booleanValue();
				// If close received during previous request, then
				// close Statement.
				if (isServerShutdown())
					m_bClosed = true;

				// commit now.
				if (!isQuery)
					m_cnx.condCommit();
				// Unlike executeQuery, no result set proxy is built here, and m_result stays null
				// after this call.
				return isQuery;
			}
		}
		catch(dbexcpException de)
		{
			m_cnx.condRollback();
			throw de.getSQLException();       // rethrow exception
		}
		catch(SQLException se)
		{
			m_cnx.condRollback();
			throw se;
		}
	}

	/** {@inheritDoc} */
	public void setNull(int parameterIndex, int sqlType) throws SQLException {
		// Each setter boxes its arguments in the same order as the signature string. There "$int"
		// marks a primitive parameter and fully qualified names mark object parameters, so the
		// array and the string must be changed together.
		Serializable[] params = { new Integer(parameterIndex), new Integer(sqlType) };
		callPrimitive(m_cnx, m_dos, m_dis, "setNull( $int, $int )", params);
	}

	/** {@inheritDoc} */
	public void setNull(int parameterIndex, int sqlType, String typeName) throws SQLException {
		Serializable[] params = { new Integer(parameterIndex), new Integer(sqlType), typeName };
		callPrimitive(m_cnx, m_dos, m_dis, "setNull( $int, $int, java.lang.String )", params);
	}

	/** {@inheritDoc} */
	public void setBoolean(int parameterIndex, boolean x) throws SQLException {
		// The shared Boolean constants are used, so true is sent as Boolean.TRUE and false as
		// Boolean.FALSE.
		Serializable[] params = { new Integer(parameterIndex), (x ? Boolean.TRUE : Boolean.FALSE) };
		callPrimitive(m_cnx, m_dos, m_dis, "setBoolean( $int, $boolean )", params);
	}

	/** {@inheritDoc} */
	public void setByte(int parameterIndex, byte x) throws SQLException {
		Serializable[] params = { new Integer(parameterIndex), new Byte(x) };
		callPrimitive(m_cnx, m_dos, m_dis, "setByte( $int, $byte )", params);
	}

	/** {@inheritDoc} */
	public void setShort(int parameterIndex, short x) throws SQLException {
		Serializable[] params = { new Integer(parameterIndex), new Short(x) };
		callPrimitive(m_cnx, m_dos, m_dis, "setShort( $int, $short )", params);
	}

	/** {@inheritDoc} */
	public void setInt(int parameterIndex, int x) throws SQLException {
		Serializable[] params = { new Integer(parameterIndex), new Integer(x) };
		callPrimitive(m_cnx, m_dos, m_dis, "setInt( $int, $int )", params);
	}

	/** {@inheritDoc} */
	public void setLong(int parameterIndex, long x) throws SQLException {
		// The value goes out as a Long, matching the "$long" slot; the index is still boxed as an
		// Integer.
		Serializable[] params = { new Integer(parameterIndex), new Long(x) };
		callPrimitive(m_cnx, m_dos, m_dis, "setLong( $int, $long )", params);
	}

	/** {@inheritDoc} */
	public void setFloat(int parameterIndex, float x) throws SQLException {
		Serializable[] params = { new Integer(parameterIndex), new Float(x) };
		callPrimitive(m_cnx, m_dos, m_dis, "setFloat( $int, $float )", params);
	}

	/** {@inheritDoc} */
	public void setDouble(int parameterIndex, double x) throws SQLException {
		Serializable[] params = { new Integer(parameterIndex), new Double(x) };
		callPrimitive(m_cnx, m_dos, m_dis, "setDouble( $int, $double )", params);
	}

	/** {@inheritDoc} */
	public void setBigDecimal(int parameterIndex, BigDecimal x) throws SQLException {
		// A null BigDecimal is placed in the array as null, and no local check is made before the
		// request.
		Serializable[] params = { new Integer(parameterIndex), x };
		callPrimitive(m_cnx, m_dos, m_dis, "setBigDecimal( $int, java.math.BigDecimal )", params);
	}

	/** {@inheritDoc} */
	public void setString(int parameterIndex, String x) throws SQLException {
		Serializable[] params = { new Integer(parameterIndex), x };
		callPrimitive(m_cnx, m_dos, m_dis, "setString( $int, java.lang.String )", params);
	}

	/** {@inheritDoc} */
	public void setBytes(int parameterIndex, byte[] x) throws SQLException {
		// A byte array is itself Serializable, so it fills its slot without wrapping.
		Serializable[] params = { new Integer(parameterIndex), x };
		callPrimitive(m_cnx, m_dos, m_dis, "setBytes( $int, $byte[] )", params);
	}

	/** {@inheritDoc} */
	public void setDate(int parameterIndex, Date x) throws SQLException {
		Serializable[] params = { new Integer(parameterIndex), x };
		callPrimitive(m_cnx, m_dos, m_dis, "setDate( $int, java.sql.Date )", params);
	}

	/** {@inheritDoc} */
	public void setTime(int parameterIndex, Time x) throws SQLException {
		Serializable[] params = { new Integer(parameterIndex), x };
		callPrimitive(m_cnx, m_dos, m_dis, "setTime( $int, java.sql.Time )", params);
	}

	/** {@inheritDoc} */
	public void setTimestamp(int parameterIndex, Timestamp x) throws SQLException {
		Serializable[] params = { new Integer(parameterIndex), x };
		callPrimitive(m_cnx, m_dos, m_dis, "setTimestamp( $int, java.sql.Timestamp )", params);
	}

	/** {@inheritDoc} */
	public void setDate(int parameterIndex, Date x, Calendar cal) throws SQLException {
		// The Calendar travels as an argument alongside the date, so the Calendar object, not a
		// derived offset, fills the request slot.
		Serializable[] params = { new Integer(parameterIndex), x, cal };
		callPrimitive(m_cnx, m_dos, m_dis, "setDate( $int, java.sql.Date, java.util.Calendar )", params);
	}

	/** {@inheritDoc} */
	public void setTime(int parameterIndex, Time x, Calendar cal) throws SQLException {
		Serializable[] params = { new Integer(parameterIndex), x, cal };
		callPrimitive(m_cnx, m_dos, m_dis, "setTime( $int, java.sql.Time, java.util.Calendar )", params);
	}

	/** {@inheritDoc} */
	public void setTimestamp(int parameterIndex, Timestamp x, Calendar cal) throws SQLException {
		Serializable[] params = { new Integer(parameterIndex), x, cal };
		callPrimitive(m_cnx, m_dos, m_dis,
			"setTimestamp( $int, java.sql.Timestamp, java.util.Calendar )", params);
	}

	/** {@inheritDoc} */
	public void setAsciiStream(int parameterIndex, InputStream x, int length) throws SQLException {
		// A raw InputStream is not Serializable, so it is wrapped in netLengthedInputStream with
		// the declared length. The length is also sent as its own argument; for length 1024 both
		// the wrapper and the third slot carry 1024. A null stream stays null and is not wrapped.
		Serializable[] params = { new Integer(parameterIndex),
			(x == null) ? null : new netLengthedInputStream(x, length), new Integer(length) };
		callPrimitive(m_cnx, m_dos, m_dis, "setAsciiStream( $int, java.io.InputStream, $int )", params);
	}

	/** {@inheritDoc} */
	public void setUnicodeStream(int parameterIndex, InputStream x, int length) throws SQLException {
		Serializable[] params = { new Integer(parameterIndex),
			(x == null) ? null : new netLengthedInputStream(x, length), new Integer(length) };
		callPrimitive(m_cnx, m_dos, m_dis, "setUnicodeStream( $int, java.io.InputStream, $int )", params);
	}

	/** {@inheritDoc} */
	public void setBinaryStream(int parameterIndex, InputStream x, int length) throws SQLException {
		Serializable[] params = { new Integer(parameterIndex),
			(x == null) ? null : new netLengthedInputStream(x, length), new Integer(length) };
		callPrimitive(m_cnx, m_dos, m_dis, "setBinaryStream( $int, java.io.InputStream, $int )", params);
	}

	/** {@inheritDoc} */
	public void setCharacterStream(int parameterIndex, Reader reader, int length) throws SQLException {
		// Readers get the same treatment through netLengthedReader, built from the declared
		// character count, and a null reader passes through as null.
		Serializable[] params = { new Integer(parameterIndex),
			(reader == null) ? null : new netLengthedReader(reader, length), new Integer(length) };
		callPrimitive(m_cnx, m_dos, m_dis, "setCharacterStream( $int, java.io.Reader, $int )", params);
	}

	/** {@inheritDoc} */
	public void setObject(int parameterIndex, Object x) throws SQLException {
		// The cast to Serializable runs before any request is built, so a non-Serializable object
		// throws ClassCastException and nothing is sent.
		Serializable[] params = { new Integer(parameterIndex), (Serializable) x };
		callPrimitive(m_cnx, m_dos, m_dis, "setObject( $int, java.lang.Object )", params);
	}

	/** {@inheritDoc} */
	public void setObject(int parameterIndex, Object x, int targetSqlType) throws SQLException {
		Serializable[] params = { new Integer(parameterIndex), (Serializable) x,
			new Integer(targetSqlType) };
		callPrimitive(m_cnx, m_dos, m_dis, "setObject( $int, java.lang.Object, $int )", params);
	}

	/** {@inheritDoc} */
	public void setObject(int parameterIndex, Object x, int targetSqlType, int scale)
		throws SQLException {
		Serializable[] params = { new Integer(parameterIndex), (Serializable) x,
			new Integer(targetSqlType), new Integer(scale) };
		callPrimitive(m_cnx, m_dos, m_dis, "setObject( $int, java.lang.Object, $int, $int )", params);
	}

	/** {@inheritDoc} */
	public void setRef(int parameterIndex, Ref x) throws SQLException {
		// ref(x) turns the Ref into a Serializable value for the argument array; setBlob, setClob
		// and setArray below use blob, clob and array the same way.
		Serializable[] params = { new Integer(parameterIndex), ref(x) };
		callPrimitive(m_cnx, m_dos, m_dis, "setRef( $int, java.sql.Ref )", params);
	}

	/** {@inheritDoc} */
	public void setBlob(int parameterIndex, Blob x) throws SQLException {
		Serializable[] params = { new Integer(parameterIndex), blob(x) };
		callPrimitive(m_cnx, m_dos, m_dis, "setBlob( $int, java.sql.Blob )", params);
	}

	/** {@inheritDoc} */
	public void setClob(int parameterIndex, Clob x) throws SQLException {
		Serializable[] params = { new Integer(parameterIndex), clob(x) };
		callPrimitive(m_cnx, m_dos, m_dis, "setClob( $int, java.sql.Clob )", params);
	}

	/** {@inheritDoc} */
	public void setArray(int parameterIndex, Array x) throws SQLException {
		Serializable[] params = { new Integer(parameterIndex), array(x) };
		callPrimitive(m_cnx, m_dos, m_dis, "setArray( $int, java.sql.Array )", params);
	}

	/** {@inheritDoc} */
	public void setURL(int parameterIndex, URL x) throws SQLException {
		Serializable[] params = { new Integer(parameterIndex), x };
		callPrimitive(m_cnx, m_dos, m_dis, "setURL( $int, java.net.URL )", params);
	}

	/** {@inheritDoc} */
	public void clearParameters() throws SQLException {
		// A null argument array is passed because the signature takes no parameters.
		callPrimitive(m_cnx, m_dos, m_dis, "clearParameters()", null);
	}

	/** {@inheritDoc} */
	public void addBatch() throws SQLException {
		// The parameters already set on the server-side statement are what this request asks the
		// server to add to its batch.
		callPrimitive(m_cnx, m_dos, m_dis, "addBatch()", null);
	}

	/** {@inheritDoc} */
	public ResultSetMetaData getMetaData() throws SQLException {
		// callObject returns the server object id of the metadata, and -10 yields null in place of
		// a proxy.
		int id = callObject(m_cnx, m_dos, m_dis, "getMetaData()", null);
		return (id == -10) ? null : new netJDBCResultSetMetaData(m_cnx, m_dos, m_dis, id);
	}

	// JDBC 3.0 api
	/** {@inheritDoc} */
	public ParameterMetaData getParameterMetaData() throws SQLException {
		// The null return is reached only if functionUnsupported returns instead of throwing.
		functionUnsupported("getParameterMetaData");
		return null;
	}

	// JDBC 4.0 api
	/** {@inheritDoc} */
	public void setRowId(int parameterIndex, RowId x) throws SQLException {
		// The JDBC 4.0 setters from here down only call functionUnsupported with their own name,
		// and none of them builds a request.
		functionUnsupported("setRowId");
	}

	/** {@inheritDoc} */
	public void setNString(int parameterIndex, String value) throws SQLException {
		functionUnsupported("setNString");
	}

	/** {@inheritDoc} */
	public void setNCharacterStream(int parameterIndex, Reader value, long length)
		throws SQLException {
		functionUnsupported("setNCharacterStream");
	}

	/** {@inheritDoc} */
	public void setNCharacterStream(int parameterIndex, Reader value) throws SQLException {
		functionUnsupported("setNCharacterStream");
	}

	/** {@inheritDoc} */
	public void setNClob(int parameterIndex, NClob value) throws SQLException {
		functionUnsupported("setNClob");
	}

	/** {@inheritDoc} */
	public void setNClob(int parameterIndex, Reader reader, long length) throws SQLException {
		functionUnsupported("setNClob");
	}

	/** {@inheritDoc} */
	public void setNClob(int parameterIndex, Reader reader) throws SQLException {
		functionUnsupported("setNClob");
	}

	/** {@inheritDoc} */
	public void setClob(int parameterIndex, Reader reader, long length) throws SQLException {
		functionUnsupported("setClob");
	}

	/** {@inheritDoc} */
	public void setClob(int parameterIndex, Reader reader) throws SQLException {
		functionUnsupported("setClob");
	}

	/** {@inheritDoc} */
	public void setBlob(int parameterIndex, InputStream inputStream, long length) throws SQLException {
		// Blob from a stream has no wrapper path here, unlike setBinaryStream with an int length
		// above.
		functionUnsupported("setBlob");
	}

	/** {@inheritDoc} */
	public void setBlob(int parameterIndex, InputStream inputStream) throws SQLException {
		functionUnsupported("setBlob");
	}

	/** {@inheritDoc} */
	public void setSQLXML(int parameterIndex, SQLXML xmlObject) throws SQLException {
		functionUnsupported("setSQLXML");
	}

	/** {@inheritDoc} */
	public void setAsciiStream(int parameterIndex, InputStream x, long length) throws SQLException {
		// Only the int-length overload wraps the stream and sends it; this long-length form and
		// the no-length form below do not.
		functionUnsupported("setAsciiStream");
	}

	/** {@inheritDoc} */
	public void setAsciiStream(int parameterIndex, InputStream x) throws SQLException {
		functionUnsupported("setAsciiStream");
	}

	/** {@inheritDoc} */
	public void setBinaryStream(int parameterIndex, InputStream x, long length) throws SQLException {
		functionUnsupported("setBinaryStream");
	}

	/** {@inheritDoc} */
	public void setBinaryStream(int parameterIndex, InputStream x) throws SQLException {
		functionUnsupported("setBinaryStream");
	}

	/** {@inheritDoc} */
	public void setCharacterStream(int parameterIndex, Reader reader, long length)
		throws SQLException {
		// The int-length setCharacterStream above wraps the reader in netLengthedReader, but these
		// long-length and no-length overloads do not.
		functionUnsupported("setCharacterStream");
	}

	/** {@inheritDoc} */
	public void setCharacterStream(int parameterIndex, Reader reader) throws SQLException {
		functionUnsupported("setCharacterStream");
	}
}
