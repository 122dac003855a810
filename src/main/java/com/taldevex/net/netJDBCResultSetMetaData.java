/*
 * Forwards each ResultSetMetaData query to a server-side object and unboxes the reply, so the
 * proxy keeps no column data of its own. Per-column queries go through call, which sends the
 * column index as the single parameter. getColumnCount sends its signature with no parameters.
 * Each reply comes back from callPrimitive as an Object and is cast to Integer, Boolean or String.
 * A reply of another type throws ClassCastException, and a null reply to an int or boolean method
 * throws NullPointerException on unboxing.
 */
package com.taldevex.net;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.Serializable;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * Client-side proxy for a ResultSetMetaData. Every call is sent to the server object behind the
 * object id and answered with a value reply.
 */
public class netJDBCResultSetMetaData extends netJDBCPrimitives implements ResultSetMetaData
{
	/**
	 * Passed unchanged, together with m_dis and m_cnx, to every callPrimitive call; nothing in
	 * this class opens, replaces or closes them.
	 */
	protected DataOutputStream m_dos;
	protected DataInputStream  m_dis;
	protected netJDBCConnection m_cnx;

	/**
	 * constructor
	 */
	public netJDBCResultSetMetaData(netJDBCConnection cnx, DataOutputStream dos,
		DataInputStream dis, int objectId)
	{
		m_cnx = cnx;
		m_dos = dos;
		m_dis = dis;
		setObjectId(objectId);
	}

	/**
	 * Builds the remote signature by appending "( $int )" to the method name, so
	 * call("getPrecision", 3) sends "getPrecision( $int )" with params {3}. No range check is done
	 * here, so a column of 0 or one past getColumnCount goes to the server as given.
	 */
	private Object call(String method, int column) throws SQLException {
		Serializable[] params = { new Integer(column) };
		return callPrimitive(m_cnx, m_dos, m_dis, method + "( $int )", params);
	}

	/** {@inheritDoc} */
	public int getColumnCount() throws SQLException {
		// The no-argument signature passes null as params rather than an empty array.
		return ((Integer) callPrimitive(m_cnx, m_dos, m_dis, "getColumnCount()", null)).intValue();
	}

	/** {@inheritDoc} */
	public boolean isAutoIncrement(int column) throws SQLException {
		return ((Boolean) call("isAutoIncrement", column)).booleanValue();
	}

	/** {@inheritDoc} */
	public boolean isCaseSensitive(int column) throws SQLException {
		return ((Boolean) call("isCaseSensitive", column)).booleanValue();
	}

	/** {@inheritDoc} */
	public boolean isSearchable(int column) throws SQLException {
		return ((Boolean) call("isSearchable", column)).booleanValue();
	}

	/** {@inheritDoc} */
	public boolean isCurrency(int column) throws SQLException {
		return ((Boolean) call("isCurrency", column)).booleanValue();
	}

	/** {@inheritDoc} */
	public int isNullable(int column) throws SQLException {
		// Returns the int code from the reply rather than a boolean; by the JDBC contract it is
		// columnNoNulls, columnNullable or columnNullableUnknown.
		return ((Integer) call("isNullable", column)).intValue();
	}

	/** {@inheritDoc} */
	public boolean isSigned(int column) throws SQLException {
		return ((Boolean) call("isSigned", column)).booleanValue();
	}

	/** {@inheritDoc} */
	public int getColumnDisplaySize(int column) throws SQLException {
		return ((Integer) call("getColumnDisplaySize", column)).intValue();
	}

	/** {@inheritDoc} */
	public String getColumnLabel(int column) throws SQLException {
		// Only a cast is applied, so a null reply is returned as null instead of failing.
		return (String) call("getColumnLabel", column);
	}

	/** {@inheritDoc} */
	public String getColumnName(int column) throws SQLException {
		return (String) call("getColumnName", column);
	}

	/** {@inheritDoc} */
	public String getSchemaName(int column) throws SQLException {
		return (String) call("getSchemaName", column);
	}

	/** {@inheritDoc} */
	public int getPrecision(int column) throws SQLException {
		return ((Integer) call("getPrecision", column)).intValue();
	}

	/** {@inheritDoc} */
	public int getScale(int column) throws SQLException {
		return ((Integer) call("getScale", column)).intValue();
	}

	/** {@inheritDoc} */
	public String getTableName(int column) throws SQLException {
		return (String) call("getTableName", column);
	}

	/** {@inheritDoc} */
	public String getCatalogName(int column) throws SQLException {
		return (String) call("getCatalogName", column);
	}

	/** {@inheritDoc} */
	public int getColumnType(int column) throws SQLException {
		return ((Integer) call("getColumnType", column)).intValue();
	}

	/** {@inheritDoc} */
	public String getColumnTypeName(int column) throws SQLException {
		return (String) call("getColumnTypeName", column);
	}

	/** {@inheritDoc} */
	public boolean isReadOnly(int column) throws SQLException {
		return ((Boolean) call("isReadOnly", column)).booleanValue();
	}

	/** {@inheritDoc} */
	public boolean isWritable(int column) throws SQLException {
		return ((Boolean) call("isWritable", column)).booleanValue();
	}

	/** {@inheritDoc} */
	public boolean isDefinitelyWritable(int column) throws SQLException {
		return ((Boolean) call("isDefinitelyWritable", column)).booleanValue();
	}

	/** {@inheritDoc} */
	public String getColumnClassName(int column) throws SQLException {
		return (String) call("getColumnClassName", column);
	}
}
