package com.taldevex.jdbc;

import java.io.Serializable;

/**
 *
 * The jdbcTmpColumn class is used to store Column-Metadata.
 * 
 *
 */

public class jdbcTmpColumn implements Serializable {
	/**
	 * Key that jdbcTmpResultSetMetaData.getColumn matches against. Only the constructors set it,
	 * since there is no setter, so it stays fixed for the column's lifetime.
	 */
	int m_ColOrdinal;	// ordinal of column
	/**
	 * Holds the int code from ResultSetMetaData.isNullable, not a boolean, so the three JDBC
	 * nullability states stay distinct.
	 */
	int m_Nullable;	// nullability
	boolean m_Signed;	// signed column
	int m_DisplaySize;	// column display size
	int m_Precision;	// column numeric precision
	int m_Scale;	// column numeric scale
	int m_Type;	// column data type
	String m_Label;	// column label - this is the alias
	String m_Name;	// column name
	String m_Schema;	// column schema name
	String m_TableName;	// column table
	String m_CatalogName;	// column catalog
	String m_TypeName;	// data type name

	/**
	 * Only the ordinal is set here. The ints stay 0, m_Signed stays false and the strings stay
	 * null until the setters fill them. Until then isNullable reports 0, which JDBC reads as
	 * columnNoNulls.
	 */
	public jdbcTmpColumn(int ord) {
		m_ColOrdinal = ord;
	}
	
	/**
	 * Values are stored as given, with no checks, and any of the strings may be null.
	 */
	public jdbcTmpColumn(
	  int ord,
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
		m_ColOrdinal = ord;
		m_Nullable = nullable;
		m_Signed = signed;
		m_DisplaySize = displaysize;
		// For a BLOB or CLOB copied from another metadata, this may be Integer.MAX_VALUE when the
		// source precision could not be read as an int.
		m_Precision = precision;
		m_Scale = scale;
		m_Type = type;
		m_Label = label;
		m_Name = name;
		m_Schema = schemaName;
		m_TableName = tableName;
		m_CatalogName = catalogName;
		m_TypeName = typeName;
	  }

	  /**
	   * Get the ordinal index of this column
	   */
	  public int getOrdinal() {
		  return m_ColOrdinal;
	  }

	  /**
	   * Get the nullable flag of this column
	   */
	  public int isNullable() {
		  return m_Nullable;
	  }
	  
	  /**
	   * Get the signed flag of this column
 	   */
	  public boolean isSigned() {
		  return m_Signed;
	  }
	  
	  /**
	   * Get the display size of this column
	   */
	  public int getColumnDisplaySize() {
		  return m_DisplaySize;
	  }

	  /**
	   * Get the label of this column
	   */
	  public String getColumnLabel() {
		  return m_Label;
	  } 
	  
	  /**
	   * Get the name of this column
 	   */
	  public String getColumnName() {
		  return m_Name;
	  }

	  /**
	   * Get the schemaname of this column
	   */
	  public String getSchemaName() {
		  return m_Schema;
	  } 

	  /**
	   * Get the precision of this column
	   */
	  public int getPrecision() {
		  return m_Precision;
	  }
	  
	  /**
	   * Get the scale of this column
	   */
	  public int getScale() {
		  return m_Scale;
	  }

	  /**
	   * Get the tablename
	   */
	  public String getTableName() {
		  return m_TableName;
	  }

	  /**
	   * Get the catalog name
	   */
	  public String getCatalogName() {
		  return m_CatalogName;
	  }

	  /**
	   * Get the column type
	   */
	  public int getColumnType() {
		  return m_Type;
	  }

	  /**
	   * Get the column type name
	   */
	  public String getColumnTypeName() {
		  return m_TypeName;
	  }

	  /**
	   * Set the nullable flag of this column
	   */
	  public void setNullable(int nullable) {
		  m_Nullable = nullable;
	  }
	  
	  /**
	   * Set the signed flag of this column
 	   */
	  public void setSigned(boolean bSigned) {
		  m_Signed = bSigned;
	  }
	  
	  /**
	   * Set the display size of this column
	   */
	  public void setColumnDisplaySize(int displaySize) {
		  m_DisplaySize = displaySize;
	  }

	  /**
	   * Set the label of this column
	   */
	  public void setColumnLabel(String label) {
		  m_Label = label;
	  } 
	  
	  /**
	   * Set the name of this column
 	   */
	  public void setColumnName(String name) {
		  m_Name = name;
	  }

	  /**
	   * Set the schemaname of this column
	   */
	  public void setSchemaName(String schemaName) {
		  m_Schema = schemaName;
	  } 

	  /**
	   * Set the precision of this column
	   */
	  public void setPrecision(int precision) {
		  m_Precision = precision;
	  }
	  
	  /**
	   * Set the scale of this column
	   */
	  public void setScale(int scale) {
		  m_Scale = scale;
	  }

	  /**
	   * Set the tablename
	   */
	  public void setTableName(String tableName) {
		  m_TableName = tableName;
	  }

	  /**
	   * Set the catalog name
	   */
	  public void setCatalogName(String catalogName) {
		  m_CatalogName = catalogName;
	  }

	  /**
	   * Set the column type
	   */
	  public void setColumnType(int type) {
		  m_Type = type;
	  }

	  /**
	   * Set the column type name
	   */
	  public void setColumnTypeName(String typeName) {
		  m_TypeName = typeName;
	  }

}
