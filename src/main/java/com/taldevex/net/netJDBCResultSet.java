/*
 * Proxies a server-side ResultSet over its connection's shared streams. Each JDBC call becomes one
 * request naming this proxy's object id, a method descriptor such as "getInt( $int )" and its
 * arguments, then waits for one reply, read by the inherited callPrimitive while the connection's
 * monitor is held. The private helpers validate, call, col and upd build those descriptors, so the
 * getters and updaters differ only in names, argument types and the casts applied to the reply.
 * The constructor registers the proxy with its connection and close removes it again; close and
 * cancel set the flag that validate checks. The methods of the last group go to unsupported and
 * never reach the server.
 */
package com.taldevex.net;

import com.taldevex.dbexcp.dbexcpConstants;
import com.taldevex.dbexcp.dbexcpException;
import com.taldevex.jdbc.jdbcDatabaseMetaData;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.Reader;
import java.io.Serializable;
import java.io.StringReader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 * Client-side proxy for a ResultSet. Every call is sent to the server object behind the object id
 * and answered with one reply. Once closed or cancelled, calls fail with error 86018.
 */
public class netJDBCResultSet extends netJDBCPrimitives implements ResultSet
{
	/**
	 * Connection whose monitor orders this proxy's requests and replies and which holds its
	 * registration; it stays null when the no-argument constructor is used.
	 */
	protected netJDBCConnection m_cnx;
	/**
	 * Returned as is by getStatement; no request carries it.
	 */
	protected netJDBCStatement  m_Stmt;
	/**
	 * Request stream shared with the connection; sendMethodRequest builds a whole request in
	 * memory, then writes and flushes it here.
	 */
	protected DataOutputStream  m_dos;
	/**
	 * Reply stream read right after each request inside the same synchronized block, so two calls
	 * through callPrimitive on one monitor cannot interleave their request and reply.
	 */
	protected DataInputStream   m_dis;
	/**
	 * Set by close and cancel and never cleared; once true, validate turns every later guarded
	 * call into an error.
	 */
	protected boolean           m_bClosed = false;

	/**
	 * constructor used by subclasses that keep their own streams
	 */
	public netJDBCResultSet()
	{
	}

	/**
	 * constructor
	 */
	public netJDBCResultSet(netJDBCConnection cnx, netJDBCStatement stmt, DataOutputStream dos,
		DataInputStream dis, int objectId)
	{
		m_cnx = cnx;
		m_Stmt = stmt;
		m_dos = dos;
		m_dis = dis;
		// The id is the first int of every request and names the server object to invoke; until
		// this call it holds -10.
		setObjectId(objectId);
		// Registers the proxy with its connection; close undoes this through removeRSObject.
		cnx.putRSObject(this);
	}

	/**
	 * Guard run before every server request and by getStatement and unsupported; close checks the
	 * flag itself, so a second close stays silent instead of throwing.
	 */
	private void validate() throws SQLException {
		if (m_bClosed)
			throw new dbexcpException(dbexcpConstants.dbexcpInvalidatedResultSet).getSQLException();
	}

	/**
	 * Most methods end here: the closed check, then one request and its value reply. An error
	 * reply is rethrown as the server's SQLException carrying its message, SQLState and vendor
	 * code.
	 */
	private Object call(String method, Serializable[] args) throws SQLException {
		validate();
		return callPrimitive(m_cnx, m_dos, m_dis, method, args);
	}

	/**
	 * Boxes the int as an Integer (type code 3) and adds a one-int descriptor, so getInt(3) sends
	 * "getInt( $int )" with 3. The cursor and fetch setters reuse it with their own int argument.
	 */
	private Object col(String method, int columnIndex) throws SQLException {
		Serializable[] params = { new Integer(columnIndex) };
		return call(method + "( $int )", params);
	}

	/**
	 * Name form: getString("ID") sends "getString( java.lang.String )" with "ID" written under
	 * type code 1.
	 */
	private Object col(String method, String columnName) throws SQLException {
		Serializable[] params = { columnName };
		return call(method + "( java.lang.String )", params);
	}

	/**
	 * Two-argument update: updateInt(2, 5) sends "updateInt( $int, $int )" with 2 and 5. A null x
	 * is written as type code -10, so the server receives null.
	 */
	private void upd(String method, int columnIndex, String type, Serializable x)
		throws SQLException {
		Serializable[] params = { new Integer(columnIndex), x };
		call(method + "( $int, " + type + " )", params);
	}

	/**
	 * Name form: updateString("NAME", "x") sends "updateString( java.lang.String, java.lang.String
	 * )" with both strings.
	 */
	private void upd(String method, String columnName, String type, Serializable x)
		throws SQLException {
		Serializable[] params = { columnName, x };
		call(method + "( java.lang.String, " + type + " )", params);
	}

	/**
	 * The closed check comes first, so a closed result set reports that it is closed rather than
	 * that the method is unsupported; no request is sent either way.
	 */
	private void unsupported(String method) throws SQLException {
		validate();
		jdbcDatabaseMetaData.functionUnsupported(method);
	}

	/**
	 * A stream value may arrive as a byte array (type code 5) or already as a ByteArrayInputStream
	 * (type code 17); a null reply falls through the cast and is returned as null.
	 */
	private static InputStream toStream(Object o) {
		if (o instanceof byte[])
			return new ByteArrayInputStream((byte[]) o);
		return (InputStream) o;
	}

	/**
	 * A String reply is wrapped in a StringReader, a type code 18 reply is already a Reader over
	 * its characters, and null is returned as null.
	 */
	private static Reader toReader(Object o) {
		if (o instanceof String)
			return new StringReader((String) o);
		return (Reader) o;
	}

	/**
	 * Marks this result set closed on the client only; nothing is sent.
	 */
	public void cancel()
	{
		// Because the flag is now set, a later close() returns at once, sending no close request
		// and leaving the connection's registration in place.
		m_bClosed = true;
	}

	/** {@inheritDoc} */
	public void close() throws SQLException {
		// Second and later closes do nothing.
		if (m_bClosed)
			return;
		try {
			// The close request is skipped when the connection is closed or a shutdown reply was
			// seen by this proxy, by its last connection or by the connection itself, so closing
			// after a shutdown sends nothing.
			if (m_cnx != null && !m_cnx.isClosed() && !isServerShutdown()
				&& !m_cnx.isServerShutdown())
				callPrimitive(m_cnx, m_dos, m_dis, "close()", null);
		}
		finally {
			// Runs even when the close request throws, so the proxy is deregistered (when it has a
			// connection) and marked closed before the SQLException propagates.
			if (m_cnx != null)
				m_cnx.removeRSObject(this);
			m_bClosed = true;
		}
	}

	/** {@inheritDoc} */
	public Statement getStatement() throws SQLException {
		// Answered locally, but still refused once closed.
		validate();
		return m_Stmt;
	}

	/** {@inheritDoc} */
	public ResultSetMetaData getMetaData() throws SQLException {
		validate();
		// The reply is the metadata object's id; -10 comes back when the server has none or
		// answered with a plain value instead.
		int id = callObject(m_cnx, m_dos, m_dis, "getMetaData()", null);
		// The metadata proxy is built on the same connection and streams with the id the server
		// returned.
		return (id == -10) ? null : new netJDBCResultSetMetaData(m_cnx, m_dos, m_dis, id);
	}

	/** {@inheritDoc} */
	public boolean next() throws SQLException {
		// The reply must be a Boolean (type code 4) or the cast fails; the cursor position lives
		// only on the server.
		return ((Boolean) call("next()", null)).booleanValue();
	}

	/** {@inheritDoc} */
	public boolean wasNull() throws SQLException {
		// Nothing is cached on the client, so this costs a round trip and reflects the server's
		// last column read.
		return ((Boolean) call("wasNull()", null)).booleanValue();
	}

	// ---- getters by index

	/** {@inheritDoc} */
	public String getString(int columnIndex) throws SQLException {
		// A null reply, written under type code -10, is returned as null.
		return (String) col("getString", columnIndex);
	}

	/** {@inheritDoc} */
	public boolean getBoolean(int columnIndex) throws SQLException {
		// Primitive getters cast and unbox the reply, so it must be the matching wrapper; here a
		// Boolean from type code 4.
		return ((Boolean) col("getBoolean", columnIndex)).booleanValue();
	}

	/** {@inheritDoc} */
	public byte getByte(int columnIndex) throws SQLException {
		// Byte values travel under type code 15 as a single byte.
		return ((Byte) col("getByte", columnIndex)).byteValue();
	}

	/** {@inheritDoc} */
	public short getShort(int columnIndex) throws SQLException {
		// Short values travel under type code 14.
		return ((Short) col("getShort", columnIndex)).shortValue();
	}

	/** {@inheritDoc} */
	public int getInt(int columnIndex) throws SQLException {
		// Integer values travel under type code 3 as four bytes.
		return ((Integer) col("getInt", columnIndex)).intValue();
	}

	/** {@inheritDoc} */
	public long getLong(int columnIndex) throws SQLException {
		// Long values travel under type code 13.
		return ((Long) col("getLong", columnIndex)).longValue();
	}

	/** {@inheritDoc} */
	public float getFloat(int columnIndex) throws SQLException {
		// Float values travel under type code 11.
		return ((Float) col("getFloat", columnIndex)).floatValue();
	}

	/** {@inheritDoc} */
	public double getDouble(int columnIndex) throws SQLException {
		// Double values travel under type code 10.
		return ((Double) col("getDouble", columnIndex)).doubleValue();
	}

	/** {@inheritDoc} */
	public BigDecimal getBigDecimal(int columnIndex, int scale) throws SQLException {
		Serializable[] params = { new Integer(columnIndex), new Integer(scale) };
		// The scale goes as a second Integer, giving the descriptor "getBigDecimal( $int, $int )".
		return (BigDecimal) call("getBigDecimal( $int, $int )", params);
	}

	/** {@inheritDoc} */
	public BigDecimal getBigDecimal(int columnIndex) throws SQLException {
		// Under type code 12 a BigDecimal travels as its toString text and is rebuilt with new
		// BigDecimal, so digits and scale arrive unchanged.
		return (BigDecimal) col("getBigDecimal", columnIndex);
	}

	/** {@inheritDoc} */
	public byte[] getBytes(int columnIndex) throws SQLException {
		// Type code 5 carries the length and then the raw bytes.
		return (byte[]) col("getBytes", columnIndex);
	}

	/** {@inheritDoc} */
	public Date getDate(int columnIndex) throws SQLException {
		// Type code 8 carries the date as epoch milliseconds.
		return (Date) col("getDate", columnIndex);
	}

	/** {@inheritDoc} */
	public Time getTime(int columnIndex) throws SQLException {
		// Type code 9 carries the time as epoch milliseconds.
		return (Time) col("getTime", columnIndex);
	}

	/** {@inheritDoc} */
	public Timestamp getTimestamp(int columnIndex) throws SQLException {
		// Type code 7 carries the timestamp's string form, parsed by Timestamp.valueOf, so the
		// nanoseconds survive.
		return (Timestamp) col("getTimestamp", columnIndex);
	}

	/** {@inheritDoc} */
	public Date getDate(int columnIndex, Calendar cal) throws SQLException {
		Serializable[] params = { new Integer(columnIndex), cal };
		// Calendar is Serializable, so it travels by Java serialization under type code 19 and the
		// server works on a deserialized copy.
		return (Date) call("getDate( $int, java.util.Calendar )", params);
	}

	/** {@inheritDoc} */
	public Time getTime(int columnIndex, Calendar cal) throws SQLException {
		Serializable[] params = { new Integer(columnIndex), cal };
		// Same shape as the Date form: index first, then the serialized Calendar.
		return (Time) call("getTime( $int, java.util.Calendar )", params);
	}

	/** {@inheritDoc} */
	public Timestamp getTimestamp(int columnIndex, Calendar cal) throws SQLException {
		Serializable[] params = { new Integer(columnIndex), cal };
		// Same shape again, for Timestamp.
		return (Timestamp) call("getTimestamp( $int, java.util.Calendar )", params);
	}

	/** {@inheritDoc} */
	public InputStream getAsciiStream(int columnIndex) throws SQLException {
		// The whole column value comes in the reply; the returned stream reads from memory, not
		// from the connection.
		return toStream(col("getAsciiStream", columnIndex));
	}

	/** {@inheritDoc} */
	public InputStream getUnicodeStream(int columnIndex) throws SQLException {
		// Same conversion as the ASCII stream.
		return toStream(col("getUnicodeStream", columnIndex));
	}

	/** {@inheritDoc} */
	public InputStream getBinaryStream(int columnIndex) throws SQLException {
		// Same conversion as the ASCII stream.
		return toStream(col("getBinaryStream", columnIndex));
	}

	/** {@inheritDoc} */
	public Reader getCharacterStream(int columnIndex) throws SQLException {
		// The column's characters arrive whole; the Reader reads from memory.
		return toReader(col("getCharacterStream", columnIndex));
	}

	/** {@inheritDoc} */
	public Object getObject(int columnIndex) throws SQLException {
		// Returns whatever readObject decoded, such as an Integer, a ByteArrayInputStream for type
		// code 17 or any Java-serialized object for type code 19.
		return col("getObject", columnIndex);
	}

	/** {@inheritDoc} */
	public Ref getRef(int columnIndex) throws SQLException {
		// The value must arrive as an object implementing Ref, or the cast fails.
		return (Ref) col("getRef", columnIndex);
	}

	/** {@inheritDoc} */
	public Blob getBlob(int columnIndex) throws SQLException {
		// The value must arrive as an object implementing Blob, or the cast fails.
		return (Blob) col("getBlob", columnIndex);
	}

	/** {@inheritDoc} */
	public Clob getClob(int columnIndex) throws SQLException {
		// The value must arrive as an object implementing Clob, or the cast fails.
		return (Clob) col("getClob", columnIndex);
	}

	/** {@inheritDoc} */
	public Array getArray(int columnIndex) throws SQLException {
		// The value must arrive as an object implementing Array, or the cast fails.
		return (Array) col("getArray", columnIndex);
	}

	/** {@inheritDoc} */
	public URL getURL(int columnIndex) throws SQLException {
		// URL is Serializable, so it can arrive under type code 19.
		return (URL) col("getURL", columnIndex);
	}

	// ---- getters by name

	/** {@inheritDoc} */
	public String getString(String columnName) throws SQLException {
		// Name forms mirror the index forms and differ only in the String argument and its
		// descriptor.
		return (String) col("getString", columnName);
	}

	/** {@inheritDoc} */
	public boolean getBoolean(String columnName) throws SQLException {
		return ((Boolean) col("getBoolean", columnName)).booleanValue();
	}

	/** {@inheritDoc} */
	public byte getByte(String columnName) throws SQLException {
		return ((Byte) col("getByte", columnName)).byteValue();
	}

	/** {@inheritDoc} */
	public short getShort(String columnName) throws SQLException {
		return ((Short) col("getShort", columnName)).shortValue();
	}

	/** {@inheritDoc} */
	public int getInt(String columnName) throws SQLException {
		// The reply must be an Integer, as in the index form.
		return ((Integer) col("getInt", columnName)).intValue();
	}

	/** {@inheritDoc} */
	public long getLong(String columnName) throws SQLException {
		return ((Long) col("getLong", columnName)).longValue();
	}

	/** {@inheritDoc} */
	public float getFloat(String columnName) throws SQLException {
		return ((Float) col("getFloat", columnName)).floatValue();
	}

	/** {@inheritDoc} */
	public double getDouble(String columnName) throws SQLException {
		return ((Double) col("getDouble", columnName)).doubleValue();
	}

	/** {@inheritDoc} */
	public BigDecimal getBigDecimal(String columnName, int scale) throws SQLException {
		Serializable[] params = { columnName, new Integer(scale) };
		// Descriptor "getBigDecimal( java.lang.String, $int )": the name first, then the scale as
		// an Integer.
		return (BigDecimal) call("getBigDecimal( java.lang.String, $int )", params);
	}

	/** {@inheritDoc} */
	public BigDecimal getBigDecimal(String columnName) throws SQLException {
		return (BigDecimal) col("getBigDecimal", columnName);
	}

	/** {@inheritDoc} */
	public byte[] getBytes(String columnName) throws SQLException {
		return (byte[]) col("getBytes", columnName);
	}

	/** {@inheritDoc} */
	public Date getDate(String columnName) throws SQLException {
		return (Date) col("getDate", columnName);
	}

	/** {@inheritDoc} */
	public Time getTime(String columnName) throws SQLException {
		return (Time) col("getTime", columnName);
	}

	/** {@inheritDoc} */
	public Timestamp getTimestamp(String columnName) throws SQLException {
		return (Timestamp) col("getTimestamp", columnName);
	}

	/** {@inheritDoc} */
	public Date getDate(String columnName, Calendar cal) throws SQLException {
		Serializable[] params = { columnName, cal };
		// The Calendar again travels serialized after the name.
		return (Date) call("getDate( java.lang.String, java.util.Calendar )", params);
	}

	/** {@inheritDoc} */
	public Time getTime(String columnName, Calendar cal) throws SQLException {
		Serializable[] params = { columnName, cal };
		return (Time) call("getTime( java.lang.String, java.util.Calendar )", params);
	}

	/** {@inheritDoc} */
	public Timestamp getTimestamp(String columnName, Calendar cal) throws SQLException {
		Serializable[] params = { columnName, cal };
		return (Timestamp) call("getTimestamp( java.lang.String, java.util.Calendar )", params);
	}

	/** {@inheritDoc} */
	public InputStream getAsciiStream(String columnName) throws SQLException {
		// Same byte array or stream conversion as the index form.
		return toStream(col("getAsciiStream", columnName));
	}

	/** {@inheritDoc} */
	public InputStream getUnicodeStream(String columnName) throws SQLException {
		return toStream(col("getUnicodeStream", columnName));
	}

	/** {@inheritDoc} */
	public InputStream getBinaryStream(String columnName) throws SQLException {
		return toStream(col("getBinaryStream", columnName));
	}

	/** {@inheritDoc} */
	public Reader getCharacterStream(String columnName) throws SQLException {
		// Same String or Reader conversion as the index form.
		return toReader(col("getCharacterStream", columnName));
	}

	/** {@inheritDoc} */
	public Object getObject(String columnName) throws SQLException {
		return col("getObject", columnName);
	}

	/** {@inheritDoc} */
	public Ref getRef(String columnName) throws SQLException {
		return (Ref) col("getRef", columnName);
	}

	/** {@inheritDoc} */
	public Blob getBlob(String columnName) throws SQLException {
		return (Blob) col("getBlob", columnName);
	}

	/** {@inheritDoc} */
	public Clob getClob(String columnName) throws SQLException {
		return (Clob) col("getClob", columnName);
	}

	/** {@inheritDoc} */
	public Array getArray(String columnName) throws SQLException {
		return (Array) col("getArray", columnName);
	}

	/** {@inheritDoc} */
	public URL getURL(String columnName) throws SQLException {
		return (URL) col("getURL", columnName);
	}

	/** {@inheritDoc} */
	public Object getObject(int columnIndex, Map<String, Class<?>> map) throws SQLException {
		// Closed check first, then refused with the JDBC 2.0 not-supported error; no request is
		// sent.
		validate();
		throw new dbexcpException(dbexcpConstants.dbexcpJDBCAPINotSupported, new Object[] { "2.0" }).getSQLException();
	}

	/** {@inheritDoc} */
	public Object getObject(String columnName, Map<String, Class<?>> map) throws SQLException {
		// Same refusal for the name form.
		validate();
		throw new dbexcpException(dbexcpConstants.dbexcpJDBCAPINotSupported, new Object[] { "2.0" }).getSQLException();
	}

	// ---- warnings, cursor, columns

	/** {@inheritDoc} */
	public SQLWarning getWarnings() throws SQLException {
		// The warning chain comes back as the server sent it; a null reply means there are no
		// warnings.
		return (SQLWarning) call("getWarnings()", null);
	}

	/** {@inheritDoc} */
	public void clearWarnings() throws SQLException {
		// The reply value is read and dropped; an error reply still throws.
		call("clearWarnings()", null);
	}

	/** {@inheritDoc} */
	public String getCursorName() throws SQLException {
		// Cursor name as a String; null when the reply is null.
		return (String) call("getCursorName()", null);
	}

	/** {@inheritDoc} */
	public int findColumn(String columnName) throws SQLException {
		// Sends "findColumn( java.lang.String )"; the index comes back as an Integer.
		return ((Integer) col("findColumn", columnName)).intValue();
	}

	// ---- movement and state

	/** {@inheritDoc} */
	public boolean isBeforeFirst() throws SQLException {
		// Each position query is a round trip, because the cursor state lives only on the server.
		return ((Boolean) call("isBeforeFirst()", null)).booleanValue();
	}

	/** {@inheritDoc} */
	public boolean isAfterLast() throws SQLException {
		return ((Boolean) call("isAfterLast()", null)).booleanValue();
	}

	/** {@inheritDoc} */
	public boolean isFirst() throws SQLException {
		return ((Boolean) call("isFirst()", null)).booleanValue();
	}

	/** {@inheritDoc} */
	public boolean isLast() throws SQLException {
		return ((Boolean) call("isLast()", null)).booleanValue();
	}

	/** {@inheritDoc} */
	public void beforeFirst() throws SQLException {
		// Void moves still wait for their reply, so server errors surface here.
		call("beforeFirst()", null);
	}

	/** {@inheritDoc} */
	public void afterLast() throws SQLException {
		call("afterLast()", null);
	}

	/** {@inheritDoc} */
	public boolean first() throws SQLException {
		return ((Boolean) call("first()", null)).booleanValue();
	}

	/** {@inheritDoc} */
	public boolean last() throws SQLException {
		return ((Boolean) call("last()", null)).booleanValue();
	}

	/** {@inheritDoc} */
	public int getRow() throws SQLException {
		// The row number comes back as an Integer.
		return ((Integer) call("getRow()", null)).intValue();
	}

	/** {@inheritDoc} */
	public boolean absolute(int row) throws SQLException {
		// Reuses the one-int column helper: absolute(5) sends "absolute( $int )" with 5, where the
		// int is a row number, not a column.
		return ((Boolean) col("absolute", row)).booleanValue();
	}

	/** {@inheritDoc} */
	public boolean relative(int rows) throws SQLException {
		// The count may be negative; it travels as a plain Integer.
		return ((Boolean) col("relative", rows)).booleanValue();
	}

	/** {@inheritDoc} */
	public boolean previous() throws SQLException {
		return ((Boolean) call("previous()", null)).booleanValue();
	}

	/** {@inheritDoc} */
	public void setFetchDirection(int direction) throws SQLException {
		// The direction is sent as an int and the reply value is dropped.
		col("setFetchDirection", direction);
	}

	/** {@inheritDoc} */
	public int getFetchDirection() throws SQLException {
		return ((Integer) call("getFetchDirection()", null)).intValue();
	}

	/** {@inheritDoc} */
	public void setFetchSize(int rows) throws SQLException {
		// The fetch size is sent the same way.
		col("setFetchSize", rows);
	}

	/** {@inheritDoc} */
	public int getFetchSize() throws SQLException {
		return ((Integer) call("getFetchSize()", null)).intValue();
	}

	/** {@inheritDoc} */
	public int getType() throws SQLException {
		// Result set type as an Integer.
		return ((Integer) call("getType()", null)).intValue();
	}

	/** {@inheritDoc} */
	public int getConcurrency() throws SQLException {
		// Concurrency mode as an Integer.
		return ((Integer) call("getConcurrency()", null)).intValue();
	}

	/** {@inheritDoc} */
	public boolean rowUpdated() throws SQLException {
		// Row state flags are answered by the server.
		return ((Boolean) call("rowUpdated()", null)).booleanValue();
	}

	/** {@inheritDoc} */
	public boolean rowInserted() throws SQLException {
		return ((Boolean) call("rowInserted()", null)).booleanValue();
	}

	/** {@inheritDoc} */
	public boolean rowDeleted() throws SQLException {
		return ((Boolean) call("rowDeleted()", null)).booleanValue();
	}

	// ---- row changes

	/** {@inheritDoc} */
	public void insertRow() throws SQLException {
		// Row changes act on the server's result set; the void call still waits for its reply, so
		// errors are thrown here.
		call("insertRow()", null);
	}

	/** {@inheritDoc} */
	public void updateRow() throws SQLException {
		call("updateRow()", null);
	}

	/** {@inheritDoc} */
	public void deleteRow() throws SQLException {
		call("deleteRow()", null);
	}

	/** {@inheritDoc} */
	public void refreshRow() throws SQLException {
		// Re-reads the current row on the server; nothing is cached here to refresh.
		call("refreshRow()", null);
	}

	/** {@inheritDoc} */
	public void cancelRowUpdates() throws SQLException {
		call("cancelRowUpdates()", null);
	}

	/** {@inheritDoc} */
	public void moveToInsertRow() throws SQLException {
		// Insert-row position is tracked by the server only.
		call("moveToInsertRow()", null);
	}

	/** {@inheritDoc} */
	public void moveToCurrentRow() throws SQLException {
		call("moveToCurrentRow()", null);
	}

	// ---- updaters by index

	/** {@inheritDoc} */
	public void updateNull(int columnIndex) throws SQLException {
		// Sends only the index: "updateNull( $int )".
		col("updateNull", columnIndex);
	}

	/** {@inheritDoc} */
	public void updateBoolean(int columnIndex, boolean x) throws SQLException {
		// Primitive types use $-prefixed names in descriptors, as in "updateBoolean( $int,
		// $boolean )", with the Boolean sent under type code 4.
		upd("updateBoolean", columnIndex, "$boolean", Boolean.valueOf(x));
	}

	/** {@inheritDoc} */
	public void updateByte(int columnIndex, byte x) throws SQLException {
		upd("updateByte", columnIndex, "$byte", new Byte(x));
	}

	/** {@inheritDoc} */
	public void updateShort(int columnIndex, short x) throws SQLException {
		upd("updateShort", columnIndex, "$short", new Short(x));
	}

	/** {@inheritDoc} */
	public void updateInt(int columnIndex, int x) throws SQLException {
		// Descriptor "updateInt( $int, $int )".
		upd("updateInt", columnIndex, "$int", new Integer(x));
	}

	/** {@inheritDoc} */
	public void updateLong(int columnIndex, long x) throws SQLException {
		upd("updateLong", columnIndex, "$long", new Long(x));
	}

	/** {@inheritDoc} */
	public void updateFloat(int columnIndex, float x) throws SQLException {
		upd("updateFloat", columnIndex, "$float", new Float(x));
	}

	/** {@inheritDoc} */
	public void updateDouble(int columnIndex, double x) throws SQLException {
		upd("updateDouble", columnIndex, "$double", new Double(x));
	}

	/** {@inheritDoc} */
	public void updateBigDecimal(int columnIndex, BigDecimal x) throws SQLException {
		// A null x is sent as null under the same descriptor.
		upd("updateBigDecimal", columnIndex, "java.math.BigDecimal", x);
	}

	/** {@inheritDoc} */
	public void updateString(int columnIndex, String x) throws SQLException {
		// Type code 1 writes the string with writeUTF.
		upd("updateString", columnIndex, "java.lang.String", x);
	}

	/** {@inheritDoc} */
	public void updateBytes(int columnIndex, byte[] x) throws SQLException {
		// The array type is named "$byte[]" in the descriptor and sent under type code 5.
		upd("updateBytes", columnIndex, "$byte[]", x);
	}

	/** {@inheritDoc} */
	public void updateDate(int columnIndex, Date x) throws SQLException {
		upd("updateDate", columnIndex, "java.sql.Date", x);
	}

	/** {@inheritDoc} */
	public void updateTime(int columnIndex, Time x) throws SQLException {
		upd("updateTime", columnIndex, "java.sql.Time", x);
	}

	/** {@inheritDoc} */
	public void updateTimestamp(int columnIndex, Timestamp x) throws SQLException {
		// The timestamp travels as its string form under type code 7.
		upd("updateTimestamp", columnIndex, "java.sql.Timestamp", x);
	}

	/** {@inheritDoc} */
	public void updateAsciiStream(int columnIndex, InputStream x, int length)
		throws SQLException {
		// The stream is wrapped with its length, so writeObject sends at most length bytes, read
		// 4096 at a time, behind their real count (type code 17); length also follows as a third
		// Integer. With length 10000 and a stream ending after 6000 bytes, 6000 bytes travel and
		// the int 10000 still follows.
		Serializable[] params = { new Integer(columnIndex), new netLengthedInputStream(x, length),
			new Integer(length) };
		call("updateAsciiStream( $int, java.io.InputStream, $int )", params);
	}

	/** {@inheritDoc} */
	public void updateBinaryStream(int columnIndex, InputStream x, int length)
		throws SQLException {
		// The stream is read completely while the connection's monitor is held and before any byte
		// of the request is written; a read error becomes an SQLException with nothing sent.
		Serializable[] params = { new Integer(columnIndex), new netLengthedInputStream(x, length),
			new Integer(length) };
		call("updateBinaryStream( $int, java.io.InputStream, $int )", params);
	}

	/** {@inheritDoc} */
	public void updateCharacterStream(int columnIndex, Reader x, int length)
		throws SQLException {
		// Characters travel under type code 18 as two-byte units through writeChars; length counts
		// characters, not bytes.
		Serializable[] params = { new Integer(columnIndex), new netLengthedReader(x, length),
			new Integer(length) };
		call("updateCharacterStream( $int, java.io.Reader, $int )", params);
	}

	/** {@inheritDoc} */
	public void updateObject(int columnIndex, Object x, int scale) throws SQLException {
		// x must be Serializable or null: the cast throws ClassCastException before anything is
		// sent. The scale travels as the third argument.
		Serializable[] params = { new Integer(columnIndex), (Serializable) x, new Integer(scale) };
		call("updateObject( $int, java.lang.Object, $int )", params);
	}

	/** {@inheritDoc} */
	public void updateObject(int columnIndex, Object x) throws SQLException {
		// Same Serializable requirement, two-argument form.
		upd("updateObject", columnIndex, "java.lang.Object", (Serializable) x);
	}

	/** {@inheritDoc} */
	public void updateRef(int columnIndex, Ref x) throws SQLException {
		// A Ref travels as a SerialRef built from it; null stays null.
		upd("updateRef", columnIndex, "java.sql.Ref", ref(x));
	}

	/** {@inheritDoc} */
	public void updateBlob(int columnIndex, Blob x) throws SQLException {
		// A Serializable Blob goes as is and any other is wrapped in a jdbcBlob.
		upd("updateBlob", columnIndex, "java.sql.Blob", blob(x));
	}

	/** {@inheritDoc} */
	public void updateClob(int columnIndex, Clob x) throws SQLException {
		// The whole Clob is read here through getSubString(1, length) into a SerialClob, with its
		// long length cast to int.
		upd("updateClob", columnIndex, "java.sql.Clob", clob(x));
	}

	/** {@inheritDoc} */
	public void updateArray(int columnIndex, Array x) throws SQLException {
		// The Array travels as a SerialArray built from it; null stays null.
		upd("updateArray", columnIndex, "java.sql.Array", array(x));
	}

	// ---- updaters by name

	/** {@inheritDoc} */
	public void updateNull(String columnName) throws SQLException {
		// Sends "updateNull( java.lang.String )" with the name only.
		col("updateNull", columnName);
	}

	/** {@inheritDoc} */
	public void updateBoolean(String columnName, boolean x) throws SQLException {
		// Name form of the $boolean descriptor.
		upd("updateBoolean", columnName, "$boolean", Boolean.valueOf(x));
	}

	/** {@inheritDoc} */
	public void updateByte(String columnName, byte x) throws SQLException {
		upd("updateByte", columnName, "$byte", new Byte(x));
	}

	/** {@inheritDoc} */
	public void updateShort(String columnName, short x) throws SQLException {
		upd("updateShort", columnName, "$short", new Short(x));
	}

	/** {@inheritDoc} */
	public void updateInt(String columnName, int x) throws SQLException {
		upd("updateInt", columnName, "$int", new Integer(x));
	}

	/** {@inheritDoc} */
	public void updateLong(String columnName, long x) throws SQLException {
		upd("updateLong", columnName, "$long", new Long(x));
	}

	/** {@inheritDoc} */
	public void updateFloat(String columnName, float x) throws SQLException {
		upd("updateFloat", columnName, "$float", new Float(x));
	}

	/** {@inheritDoc} */
	public void updateDouble(String columnName, double x) throws SQLException {
		upd("updateDouble", columnName, "$double", new Double(x));
	}

	/** {@inheritDoc} */
	public void updateBigDecimal(String columnName, BigDecimal x) throws SQLException {
		upd("updateBigDecimal", columnName, "java.math.BigDecimal", x);
	}

	/** {@inheritDoc} */
	public void updateString(String columnName, String x) throws SQLException {
		// Descriptor "updateString( java.lang.String, java.lang.String )".
		upd("updateString", columnName, "java.lang.String", x);
	}

	/** {@inheritDoc} */
	public void updateBytes(String columnName, byte[] x) throws SQLException {
		upd("updateBytes", columnName, "$byte[]", x);
	}

	/** {@inheritDoc} */
	public void updateDate(String columnName, Date x) throws SQLException {
		upd("updateDate", columnName, "java.sql.Date", x);
	}

	/** {@inheritDoc} */
	public void updateTime(String columnName, Time x) throws SQLException {
		upd("updateTime", columnName, "java.sql.Time", x);
	}

	/** {@inheritDoc} */
	public void updateTimestamp(String columnName, Timestamp x) throws SQLException {
		upd("updateTimestamp", columnName, "java.sql.Timestamp", x);
	}

	/** {@inheritDoc} */
	public void updateAsciiStream(String columnName, InputStream x, int length)
		throws SQLException {
		// Same length-bounded stream wrapping as the index form, with the name as the first
		// argument.
		Serializable[] params = { columnName, new netLengthedInputStream(x, length),
			new Integer(length) };
		call("updateAsciiStream( java.lang.String, java.io.InputStream, $int )", params);
	}

	/** {@inheritDoc} */
	public void updateBinaryStream(String columnName, InputStream x, int length)
		throws SQLException {
		// Same length-bounded stream wrapping as the index form, with the name as the first
		// argument.
		Serializable[] params = { columnName, new netLengthedInputStream(x, length),
			new Integer(length) };
		call("updateBinaryStream( java.lang.String, java.io.InputStream, $int )", params);
	}

	/** {@inheritDoc} */
	public void updateCharacterStream(String columnName, Reader x, int length)
		throws SQLException {
		// Same length-bounded character wrapping as the index form.
		Serializable[] params = { columnName, new netLengthedReader(x, length),
			new Integer(length) };
		call("updateCharacterStream( java.lang.String, java.io.Reader, $int )", params);
	}

	/** {@inheritDoc} */
	public void updateObject(String columnName, Object x, int scale) throws SQLException {
		// x must again be Serializable or null.
		Serializable[] params = { columnName, (Serializable) x, new Integer(scale) };
		call("updateObject( java.lang.String, java.lang.Object, $int )", params);
	}

	/** {@inheritDoc} */
	public void updateObject(String columnName, Object x) throws SQLException {
		upd("updateObject", columnName, "java.lang.Object", (Serializable) x);
	}

	/** {@inheritDoc} */
	public void updateRef(String columnName, Ref x) throws SQLException {
		upd("updateRef", columnName, "java.sql.Ref", ref(x));
	}

	/** {@inheritDoc} */
	public void updateBlob(String columnName, Blob x) throws SQLException {
		// Same Blob conversion as the index form.
		upd("updateBlob", columnName, "java.sql.Blob", blob(x));
	}

	/** {@inheritDoc} */
	public void updateClob(String columnName, Clob x) throws SQLException {
		// Same whole-Clob read as the index form.
		upd("updateClob", columnName, "java.sql.Clob", clob(x));
	}

	/** {@inheritDoc} */
	public void updateArray(String columnName, Array x) throws SQLException {
		upd("updateArray", columnName, "java.sql.Array", array(x));
	}

	// ---- JDBC 4.0 and later: not supported

	/** {@inheritDoc} */
	public boolean isClosed() throws SQLException {
		// Decided on the client: the closed check inside unsupported throws once closed, and false
		// is returned only when functionUnsupported returns normally.
		unsupported("isClosed");
		return false;
	}

	/** {@inheritDoc} */
	public int getHoldability() throws SQLException {
		unsupported("getHoldability");
		// -1 is returned only when functionUnsupported returns normally.
		return -1;
	}

	/** {@inheritDoc} */
	public <T> T getObject(int columnIndex, Class<T> type) throws SQLException {
		// Typed getObject never reaches the server.
		unsupported("getObject");
		return null;
	}

	/** {@inheritDoc} */
	public <T> T getObject(String columnName, Class<T> type) throws SQLException {
		unsupported("getObject");
		return null;
	}

	/** {@inheritDoc} */
	public RowId getRowId(int columnIndex) throws SQLException {
		// RowId access never reaches the server.
		unsupported("getRowId");
		return null;
	}

	/** {@inheritDoc} */
	public RowId getRowId(String columnName) throws SQLException {
		unsupported("getRowId");
		return null;
	}

	/** {@inheritDoc} */
	public void updateRowId(int columnIndex, RowId x) throws SQLException {
		unsupported("updateRowId");
	}

	/** {@inheritDoc} */
	public void updateRowId(String columnName, RowId x) throws SQLException {
		unsupported("updateRowId");
	}

	/** {@inheritDoc} */
	public void updateNString(int columnIndex, String x) throws SQLException {
		// National-character updates are not forwarded.
		unsupported("updateNString");
	}

	/** {@inheritDoc} */
	public void updateNString(String columnName, String x) throws SQLException {
		unsupported("updateNString");
	}

	/** {@inheritDoc} */
	public void updateNClob(int columnIndex, NClob x) throws SQLException {
		// NClob updates in every form go to unsupported.
		unsupported("updateNClob");
	}

	/** {@inheritDoc} */
	public void updateNClob(String columnName, NClob x) throws SQLException {
		unsupported("updateNClob");
	}

	/** {@inheritDoc} */
	public void updateNClob(int columnIndex, Reader x, long length) throws SQLException {
		unsupported("updateNClob");
	}

	/** {@inheritDoc} */
	public void updateNClob(String columnName, Reader x, long length) throws SQLException {
		unsupported("updateNClob");
	}

	/** {@inheritDoc} */
	public void updateNClob(int columnIndex, Reader x) throws SQLException {
		unsupported("updateNClob");
	}

	/** {@inheritDoc} */
	public void updateNClob(String columnName, Reader x) throws SQLException {
		unsupported("updateNClob");
	}

	/** {@inheritDoc} */
	public NClob getNClob(int columnIndex) throws SQLException {
		// NClob reads are not forwarded.
		unsupported("getNClob");
		return null;
	}

	/** {@inheritDoc} */
	public NClob getNClob(String columnName) throws SQLException {
		unsupported("getNClob");
		return null;
	}

	/** {@inheritDoc} */
	public SQLXML getSQLXML(int columnIndex) throws SQLException {
		// SQLXML reads are not forwarded.
		unsupported("getSQLXML");
		return null;
	}

	/** {@inheritDoc} */
	public SQLXML getSQLXML(String columnName) throws SQLException {
		unsupported("getSQLXML");
		return null;
	}

	/** {@inheritDoc} */
	public void updateSQLXML(int columnIndex, SQLXML x) throws SQLException {
		unsupported("updateSQLXML");
	}

	/** {@inheritDoc} */
	public void updateSQLXML(String columnName, SQLXML x) throws SQLException {
		unsupported("updateSQLXML");
	}

	/** {@inheritDoc} */
	public String getNString(int columnIndex) throws SQLException {
		// National string reads are not forwarded; getString covers the plain form.
		unsupported("getNString");
		return null;
	}

	/** {@inheritDoc} */
	public String getNString(String columnName) throws SQLException {
		unsupported("getNString");
		return null;
	}

	/** {@inheritDoc} */
	public Reader getNCharacterStream(int columnIndex) throws SQLException {
		// National character stream reads are not forwarded.
		unsupported("getNCharacterStream");
		return null;
	}

	/** {@inheritDoc} */
	public Reader getNCharacterStream(String columnName) throws SQLException {
		unsupported("getNCharacterStream");
		return null;
	}

	/** {@inheritDoc} */
	public void updateNCharacterStream(int columnIndex, Reader x, long length)
		throws SQLException {
		// National character stream updates in every form go to unsupported.
		unsupported("updateNCharacterStream");
	}

	/** {@inheritDoc} */
	public void updateNCharacterStream(String columnName, Reader x, long length)
		throws SQLException {
		unsupported("updateNCharacterStream");
	}

	/** {@inheritDoc} */
	public void updateNCharacterStream(int columnIndex, Reader x) throws SQLException {
		unsupported("updateNCharacterStream");
	}

	/** {@inheritDoc} */
	public void updateNCharacterStream(String columnName, Reader x) throws SQLException {
		unsupported("updateNCharacterStream");
	}

	/** {@inheritDoc} */
	public void updateAsciiStream(int columnIndex, InputStream x, long length)
		throws SQLException {
		// The long-length and no-length stream forms are not mapped onto the int-length forms
		// above; they go to unsupported.
		unsupported("updateAsciiStream");
	}

	/** {@inheritDoc} */
	public void updateAsciiStream(String columnName, InputStream x, long length)
		throws SQLException {
		unsupported("updateAsciiStream");
	}

	/** {@inheritDoc} */
	public void updateAsciiStream(int columnIndex, InputStream x) throws SQLException {
		unsupported("updateAsciiStream");
	}

	/** {@inheritDoc} */
	public void updateAsciiStream(String columnName, InputStream x) throws SQLException {
		unsupported("updateAsciiStream");
	}

	/** {@inheritDoc} */
	public void updateBinaryStream(int columnIndex, InputStream x, long length)
		throws SQLException {
		// Same for binary streams: only the int-length form reaches the server.
		unsupported("updateBinaryStream");
	}

	/** {@inheritDoc} */
	public void updateBinaryStream(String columnName, InputStream x, long length)
		throws SQLException {
		unsupported("updateBinaryStream");
	}

	/** {@inheritDoc} */
	public void updateBinaryStream(int columnIndex, InputStream x) throws SQLException {
		unsupported("updateBinaryStream");
	}

	/** {@inheritDoc} */
	public void updateBinaryStream(String columnName, InputStream x) throws SQLException {
		unsupported("updateBinaryStream");
	}

	/** {@inheritDoc} */
	public void updateCharacterStream(int columnIndex, Reader x, long length)
		throws SQLException {
		// Same for readers: only the int-length form reaches the server.
		unsupported("updateCharacterStream");
	}

	/** {@inheritDoc} */
	public void updateCharacterStream(String columnName, Reader x, long length)
		throws SQLException {
		unsupported("updateCharacterStream");
	}

	/** {@inheritDoc} */
	public void updateCharacterStream(int columnIndex, Reader x) throws SQLException {
		unsupported("updateCharacterStream");
	}

	/** {@inheritDoc} */
	public void updateCharacterStream(String columnName, Reader x) throws SQLException {
		unsupported("updateCharacterStream");
	}

	/** {@inheritDoc} */
	public void updateBlob(int columnIndex, InputStream x, long length) throws SQLException {
		// Stream-fed Blob updates are not forwarded; only updateBlob with a Blob value reaches the
		// server.
		unsupported("updateBlob");
	}

	/** {@inheritDoc} */
	public void updateBlob(String columnName, InputStream x, long length) throws SQLException {
		unsupported("updateBlob");
	}

	/** {@inheritDoc} */
	public void updateBlob(int columnIndex, InputStream x) throws SQLException {
		unsupported("updateBlob");
	}

	/** {@inheritDoc} */
	public void updateBlob(String columnName, InputStream x) throws SQLException {
		unsupported("updateBlob");
	}

	/** {@inheritDoc} */
	public void updateClob(int columnIndex, Reader x, long length) throws SQLException {
		// Reader-fed Clob updates are not forwarded; only updateClob with a Clob value reaches the
		// server.
		unsupported("updateClob");
	}

	/** {@inheritDoc} */
	public void updateClob(String columnName, Reader x, long length) throws SQLException {
		unsupported("updateClob");
	}

	/** {@inheritDoc} */
	public void updateClob(int columnIndex, Reader x) throws SQLException {
		unsupported("updateClob");
	}

	/** {@inheritDoc} */
	public void updateClob(String columnName, Reader x) throws SQLException {
		// The last reader-fed Clob form, handled like the others.
		unsupported("updateClob");
	}
}
