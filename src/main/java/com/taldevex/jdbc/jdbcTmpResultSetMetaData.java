package com.taldevex.jdbc;

import com.taldevex.dbexcp.dbexcpConstants;
import com.taldevex.dbexcp.dbexcpException;

import java.io.Serializable;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Enumeration;
import java.util.Vector;

/**
 *
 * The jdbcTmpResultSetMetaData class is used to store ResultSet-Metadata.
 *
 */

public class jdbcTmpResultSetMetaData extends jdbcObject implements ResultSetMetaData, Serializable {
	/**
	 * Columns are kept in the order they were added. Lookup goes by each column's ordinal, not its
	 * position, and the first column with a matching ordinal wins.
	 */
	protected Vector m_columns = new Vector();

	public jdbcTmpResultSetMetaData() {
	}
	
	/**
	 * Copies every value once, for ordinals 1 to the source's column count, so later reads never
	 * touch the source. Any SQLException from the source aborts the copy.
	 */
	public jdbcTmpResultSetMetaData(ResultSetMetaData anotherRMD) throws SQLException {
		for (int i = 1; i <= anotherRMD.getColumnCount(); i++) {
			int colType = anotherRMD.getColumnType(i);
			if(colType == Types.BLOB || colType == Types.CLOB)	{

				// the precision of a LOB column may not fit into an int
				int precision;
				try {
					precision = anotherRMD.getPrecision(i);
				} catch (NumberFormatException e) {
					// A LOB precision that overflows int is reported as the largest int instead of
					// failing the copy.
					precision = Integer.MAX_VALUE;
				}
				
				m_columns.addElement(new jdbcTmpColumn(
					i,
					anotherRMD.isNullable(i),
					anotherRMD.isSigned(i),
					anotherRMD.getColumnDisplaySize(i),
					precision,
					anotherRMD.getScale(i),
					colType,
					anotherRMD.getColumnLabel(i),
					anotherRMD.getColumnName(i),
					anotherRMD.getSchemaName(i),
					anotherRMD.getTableName(i),
					anotherRMD.getCatalogName(i),
					anotherRMD.getColumnTypeName(i)));
			}
			else	{
				// For columns that are not LOBs, a NumberFormatException from getPrecision is not
				// caught and ends the constructor.
				m_columns.addElement(new jdbcTmpColumn(
					i,
					anotherRMD.isNullable(i),
					anotherRMD.isSigned(i),
					anotherRMD.getColumnDisplaySize(i),
					anotherRMD.getPrecision(i),
					anotherRMD.getScale(i),
					colType,
					anotherRMD.getColumnLabel(i),
					anotherRMD.getColumnName(i),
					anotherRMD.getSchemaName(i),
					anotherRMD.getTableName(i),
					anotherRMD.getCatalogName(i),
					anotherRMD.getColumnTypeName(i)));
				}
			
			}
	}
	
	/**
	 * Add a non-filled column to the array
	 */
	public jdbcTmpColumn addBlankColumn(int colOrdinal) {
		// The ordinal is not checked against existing columns. If it repeats one, getColumn keeps
		// returning the earlier column.
		jdbcTmpColumn col = new jdbcTmpColumn(colOrdinal);
		m_columns.addElement(col);
		return col;
	}
	
	/**
	 * Add a filled column to the array
	 */
	public void addColumn(int ordinal, 
				  int nullable, 	 
				  boolean signed, 	 
				  int displaysize, 	 
				  int precision, 	 
				  int scale, 	 
				  int type, 	 
				  String label, 	 
				  String name, 	 
				  String schemaName, 	 
				  String tableName, 	 
				  String catalogName, 	 
				  String typeName) {
		m_columns.addElement(new jdbcTmpColumn(ordinal, nullable, signed, displaysize, precision, scale, type, label, name, schemaName, tableName, catalogName, typeName));
	}

	/**
	 * Get the number of columns in the ResultSet.
	 *
	 * @exception SQLException if a database access error occurs
	 */	
	public int getColumnCount() throws SQLException {
		// Counts the stored columns, not the highest ordinal: ordinals 1 and 3 give 2.
		return m_columns.size();
	}
	
	/**
	 * Is the column automatically numbered?
	 *
	 * @param column the first column is 1, the second is 2...
	 */
	public boolean isAutoIncrement(int column) throws SQLException {
		// This is a fixed answer for any column number. There is no lookup, so even out-of-range
		// numbers return false.
		return false;
	}

	/**
	 * Does a column's case matter?
	 *
	 * @param column the first column is 1, the second is 2...
	 */
	public boolean isCaseSensitive(int column) throws SQLException {
		return true;
	}

	/**
	 *  Is the column a searchable parameter?
	 *
	 * @param column the first column is 1, the second is 2... */
	public boolean isSearchable(int column) throws SQLException { 
		return true;
	}
	
	/**
	 * Is the column a cash value?
	 *
	 * @param column the first column is 1, the second is 2...
	 */
	public boolean isCurrency(int column) throws SQLException {
		return false;
	}
	
	/**
	 * Can you put a NULL in this column?
	 *
	 * @param column the first column is 1, the second is 2...
	 */
	public int isNullable(int column) throws SQLException {
		// getColumn returns null for an unknown ordinal, so this and the other delegating getters
		// throw NullPointerException, not SQLException, for column 0 or beyond the stored ones.
		return getColumn(column).isNullable();
	}
	
	/**
	 * Is the column a signed number?
	 *
	 * @param column the first column is 1, the second is 2...
	 */
	public boolean isSigned(int column) throws SQLException {
		return getColumn(column).isSigned();
	}
	
	/**
	 * What's the column's normal maximum width in chars?
	 *
	 * @param column the first column is 1, the second is 2...
	 */
	public int getColumnDisplaySize(int column) throws SQLException {
		return getColumn(column).getColumnDisplaySize();
	}

	/**
	 * What's the column's suggested title for use in printouts and
	 * displays?
	 *
	 * @param column the first column is 1, the second is 2...
	 */
	public String getColumnLabel(int column) throws SQLException {
		return getColumn(column).getColumnLabel();
	}
	
	/**
	 * What's a column's name?
	 *
	 * @param column the first column is 1, the second is 2...
	 */
	public String getColumnName(int column) throws SQLException {
		return getColumn(column).getColumnName();
	}
	
	/**
	 * What's a column's table's schema?
	 *
	 * @param column the first column is 1, the second is 2...
	 */
	public String getSchemaName(int column) throws SQLException {
		return getColumn(column).getSchemaName();
	}

	/**
	 * What's a column's number of decimal digits?
	 *
	 * @param column the first column is 1, the second is 2...
	 */
	public int getPrecision(int column) throws SQLException {
		return getColumn(column).getPrecision();
	}
	
	/**
	 * What's a column's number of digits to the right of the decimal point?
	 *
	 * @param column the first column is 1, the second is 2...
	 */
	public int getScale(int column) throws SQLException {
		return getColumn(column).getScale();
	}
	
	/**
	 * What's a column's table name?
	 *
	 * @param column the first column is 1, the second is 2... 
	 */
	public String getTableName(int column) throws SQLException {
		return getColumn(column).getTableName();
	}
	
	/**
	 * What's a column's table's catalog name?
	 *
	 * @param column the first column is 1, the second is 2... 
	 */
	public String getCatalogName(int column) throws SQLException {
		return getColumn(column).getCatalogName();
	}
	
	/**
	 * What's a column's SQL Type?
	 *
	 * @param column the first column is 1, the second is 2, etc.
	 */
	public int getColumnType(int column) throws SQLException {
		return getColumn(column).getColumnType();
	}
	
	/**
	 * What's a column's data source specific type name?
	 *
	 * @param column the first column is 1, the second is 2... 
	 */
	public String getColumnTypeName(int column) throws SQLException {
		return getColumn(column).getColumnTypeName();
	}

	/**
	 * Is a column definitely not writable?
	 *
	 * @param column the first column is 1, the second is 2...
	 */
	public boolean isReadOnly(int column) throws SQLException {
		return false;
	}
	
	/**
	 * Is it possible for a write on the column to succeed?
	 *
	 * @param column the first column is 1, the second is 2...
	 */
	public boolean isWritable(int column) throws SQLException {
		return true;
	}
	
	/**
	 * Will a write on the column definitely succeed?
	 *
	 * @param column the first column is 1, the second is 2...
	 */
	public boolean isDefinitelyWritable(int column) throws SQLException {
		// Follows isWritable, so it also reports true for every column.
		return isWritable(column);
	}
	
	/**
	 * Not supported; always throws.
	 *
	 * @param column the first column is 1, the second is 2,...
	 * @exception SQLException always, as the feature is not supported
	 */
	public String getColumnClassName(int column) throws SQLException
	{
		try {
			// Thrown and caught at once only to turn the dbexcpException into the SQLException the
			// interface declares.
			throw new dbexcpException(dbexcpConstants.dbexcpJDBCAPINotSupported, new Object[]{"2.0"});
		} catch (dbexcpException e) {
			throw e.getSQLException();
		}
	}
	
	/**
	 * Linear scan on each call. Returns the first column whose ordinal equals column, or null if
	 * none does.
	 */
	protected jdbcTmpColumn getColumn(int column) {
		Enumeration e = m_columns.elements();
		while (e.hasMoreElements()) {
			jdbcTmpColumn col = (jdbcTmpColumn)e.nextElement();
			if (col.getOrdinal() == column)
				return col;
		}
		return null;
	}
}
