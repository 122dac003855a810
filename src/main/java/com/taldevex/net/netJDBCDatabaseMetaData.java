/*
 * Answers DatabaseMetaData calls for a network connection in three ways. Fixed capabilities,
 * limits and names come straight from jdbcConstants, the driver version comes from the Driver
 * given at construction, and URL, user and connection come from netJDBCConnection; none of these
 * touches the streams. The other calls go through the inherited callPrimitive or callObject with a
 * method signature string and a Serializable argument array. Boolean and int replies are unboxed,
 * and an object reply becomes a netJDBCResultSet on the same streams. Calls beyond the supported
 * JDBC level throw through jdbcDatabaseMetaData.functionUnsupported.
 */
package com.taldevex.net;

import com.taldevex.jdbc.jdbcConstants;
import com.taldevex.jdbc.jdbcDatabaseMetaData;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.ResultSet;
import java.sql.RowIdLifetime;
import java.sql.SQLException;

/**
 * Client-side proxy for a DatabaseMetaData. Answers held in jdbcConstants, the driver version and
 * the connection are given locally; every other call is sent to the server object behind the
 * object id.
 */
public class netJDBCDatabaseMetaData extends netJDBCPrimitives implements DatabaseMetaData
{
	/**
	 * Requests go out on the stream given at construction; each netJDBCResultSet built by
	 * askResultSet gets it too, so all of them share one request channel.
	 */
	protected DataOutputStream m_dos;
	/**
	 * Replies to the requests on m_dos are read from here; it is passed together with m_dos to
	 * every callPrimitive and callObject and to each result set built here.
	 */
	protected DataInputStream  m_dis;
	/**
	 * Passed as the first argument of every remote call and used by getURL, getUserName and
	 * getConnection, so those three need no request.
	 */
	protected netJDBCConnection m_cnx;
	/**
	 * Source of getDriverMajorVersion, getDriverMinorVersion and the version text of
	 * getDriverVersion; the server is never asked for these.
	 */
	protected Driver m_driver;

	/**
	 * constructor
	 */
	public netJDBCDatabaseMetaData(netJDBCConnection cnx, DataOutputStream dos,
		DataInputStream dis, int objectId, Driver driver)
	{
		m_cnx = cnx;
		m_dos = dos;
		m_dis = dis;
		m_driver = driver;
		// Sets the inherited object id that the remote calls made by this instance run with; it is
		// fixed at construction and never changed here.
		setObjectId(objectId);
	}

	/**
	 * Closes the server object behind this metadata.
	 */
	public void close() throws SQLException {
		// Sends the signature close() with no arguments and discards the reply. No local flag is
		// set, so the locally answered getters keep returning their constants afterwards.
		callPrimitive(m_cnx, m_dos, m_dis, "close()", null);
	}

	/**
	 * Unboxes a remote reply that must be a Boolean: any other reply type throws
	 * ClassCastException and a null reply throws NullPointerException, neither of them wrapped in
	 * SQLException.
	 */
	private boolean askBoolean(String method, Serializable[] args) throws SQLException {
		return ((Boolean) callPrimitive(m_cnx, m_dos, m_dis, method, args)).booleanValue();
	}

	/**
	 * Same as askBoolean for Integer replies, such as the default isolation level; a reply of
	 * another type or a null reply fails with ClassCastException or NullPointerException.
	 */
	private int askInt(String method, Serializable[] args) throws SQLException {
		return ((Integer) callPrimitive(m_cnx, m_dos, m_dis, method, args)).intValue();
	}

	private ResultSet askResultSet(String method, Serializable[] args) throws SQLException {
		// callObject gives back an int id rather than an object; that id is handed to the new
		// netJDBCResultSet together with the connection and both streams.
		int id = callObject(m_cnx, m_dos, m_dis, method, args);
		// An id of -10 is returned to the caller as null; every other value, including other
		// negative ones, is wrapped in a new netJDBCResultSet with null as its second constructor
		// argument.
		return (id == -10) ? null : new netJDBCResultSet(m_cnx, null, m_dos, m_dis, id);
	}

	/** {@inheritDoc} */
	public String getURL() throws SQLException {
		// Read from the connection rather than from the server, so it is the url the client
		// connected with.
		return m_cnx.getURL();
	}

	/** {@inheritDoc} */
	public String getUserName() throws SQLException {
		// The user name is the one the connection holds; no remote call is made.
		return m_cnx.getUser();
	}

	/** {@inheritDoc} */
	public Connection getConnection() throws SQLException {
		// Returns the netJDBCConnection given at construction, not a new connection.
		return m_cnx;
	}

	/** {@inheritDoc} */
	public int getDriverMajorVersion() {
		// Answered by the Driver passed in; getDriverVersion builds its text from the same two
		// numbers.
		return m_driver.getMajorVersion();
	}

	/** {@inheritDoc} */
	public int getDriverMinorVersion() {
		// Kept consistent with getDriverVersion, which places this value after the major version
		// and a dot.
		return m_driver.getMinorVersion();
	}

	/** {@inheritDoc} */
	public String getDatabaseProductName() throws SQLException {
		// Product name and version, like the other fixed values below, come from jdbcConstants on
		// the client side; the server is not asked.
		return jdbcConstants.DATABASE_PRODUCT_NAME;
	}

	/** {@inheritDoc} */
	public String getDatabaseProductVersion() throws SQLException {
		// Paired with getDatabaseMajorVersion and getDatabaseMinorVersion, which also read
		// jdbcConstants rather than the server.
		return jdbcConstants.PRODUCT_VERSION;
	}

	/** {@inheritDoc} */
	public String getDriverName() throws SQLException {
		// The driver name comes from jdbcConstants while the driver version comes from m_driver,
		// so the two are taken from different places.
		return jdbcConstants.DRIVER_NAME;
	}

	/** {@inheritDoc} */
	public String getIdentifierQuoteString() throws SQLException {
		return jdbcConstants.IDENTIFIER_QUOTE_STRING;
	}

	/** {@inheritDoc} */
	public String getSQLKeywords() throws SQLException {
		// The keyword and function lists from here to getCatalogSeparator are plain constant reads
		// with no argument checks and no remote call.
		return jdbcConstants.SQL_KEYWORDS;
	}

	/** {@inheritDoc} */
	public String getNumericFunctions() throws SQLException {
		return jdbcConstants.NUMERIC_FUNCTIONS;
	}

	/** {@inheritDoc} */
	public String getStringFunctions() throws SQLException {
		return jdbcConstants.STRING_FUNCTIONS;
	}

	/** {@inheritDoc} */
	public String getSystemFunctions() throws SQLException {
		return jdbcConstants.SYSTEM_FUNCTIONS;
	}

	/** {@inheritDoc} */
	public String getTimeDateFunctions() throws SQLException {
		return jdbcConstants.TIMEDATE_FUNCTIONS;
	}

	/** {@inheritDoc} */
	public String getSearchStringEscape() throws SQLException {
		// The LIKE escape string lets callers escape wildcards in patterns passed to getTables and
		// the other pattern-taking calls, which forward the pattern text unchanged.
		return jdbcConstants.SEARCH_ESCAPE_STRING;
	}

	/** {@inheritDoc} */
	public String getExtraNameCharacters() throws SQLException {
		return jdbcConstants.EXTRA_NAME_CHARACTERS;
	}

	/** {@inheritDoc} */
	public String getSchemaTerm() throws SQLException {
		return jdbcConstants.SCHEMA_TERM;
	}

	/** {@inheritDoc} */
	public String getProcedureTerm() throws SQLException {
		return jdbcConstants.PROCUEDURE_TERM;
	}

	/** {@inheritDoc} */
	public String getCatalogTerm() throws SQLException {
		return jdbcConstants.CATALOG_TERM;
	}

	/** {@inheritDoc} */
	public String getCatalogSeparator() throws SQLException {
		// The catalog separator is a local constant, as is isCatalogAtStart, which tells whether
		// the catalog name comes before or after it.
		return jdbcConstants.CATALOG_SEPARATOR;
	}

	/** {@inheritDoc} */
	public boolean nullsAreSortedHigh() throws SQLException {
		// The four null-sort answers are independent constants; nothing here checks that exactly
		// one of them is true.
		return jdbcConstants.nullsAreSortedHigh;
	}

	/** {@inheritDoc} */
	public boolean nullsAreSortedLow() throws SQLException {
		return jdbcConstants.nullsAreSortedLow;
	}

	/** {@inheritDoc} */
	public boolean nullsAreSortedAtStart() throws SQLException {
		return jdbcConstants.nullsAreSortedAtStart;
	}

	/** {@inheritDoc} */
	public boolean nullsAreSortedAtEnd() throws SQLException {
		return jdbcConstants.nullsAreSortedAtEnd;
	}

	/** {@inheritDoc} */
	public boolean usesLocalFiles() throws SQLException {
		// File usage answers are fixed values in jdbcConstants and do not depend on the database
		// the connection reaches.
		return jdbcConstants.usesLocalFiles;
	}

	/** {@inheritDoc} */
	public boolean usesLocalFilePerTable() throws SQLException {
		return jdbcConstants.usesLocalFilePerTable;
	}

	/** {@inheritDoc} */
	public boolean supportsMixedCaseIdentifiers() throws SQLException {
		// Each case-handling answer below is a separate jdbcConstants field read on every call;
		// none of them asks the server.
		return jdbcConstants.supportsMixedCaseIdentifiers;
	}

	/** {@inheritDoc} */
	public boolean storesUpperCaseIdentifiers() throws SQLException {
		return jdbcConstants.storesUpperCaseIdentifiers;
	}

	/** {@inheritDoc} */
	public boolean storesLowerCaseIdentifiers() throws SQLException {
		return jdbcConstants.storesLowerCaseIdentifiers;
	}

	/** {@inheritDoc} */
	public boolean storesMixedCaseIdentifiers() throws SQLException {
		return jdbcConstants.storesMixedCaseIdentifiers;
	}

	/** {@inheritDoc} */
	public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException {
		return jdbcConstants.supportsMixedCaseQuotedIdentifiers;
	}

	/** {@inheritDoc} */
	public boolean storesUpperCaseQuotedIdentifiers() throws SQLException {
		return jdbcConstants.storesUpperCaseQuotedIdentifiers;
	}

	/** {@inheritDoc} */
	public boolean storesLowerCaseQuotedIdentifiers() throws SQLException {
		return jdbcConstants.storesLowerCaseQuotedIdentifiers;
	}

	/** {@inheritDoc} */
	public boolean storesMixedCaseQuotedIdentifiers() throws SQLException {
		return jdbcConstants.storesMixedCaseQuotedIdentifiers;
	}

	/** {@inheritDoc} */
	public boolean supportsAlterTableWithAddColumn() throws SQLException {
		return jdbcConstants.supportsAlterTableWithAddColumn;
	}

	/** {@inheritDoc} */
	public boolean supportsAlterTableWithDropColumn() throws SQLException {
		return jdbcConstants.supportsAlterTableWithDropColumn;
	}

	/** {@inheritDoc} */
	public boolean supportsColumnAliasing() throws SQLException {
		return jdbcConstants.supportsColumnAliasing;
	}

	/** {@inheritDoc} */
	public boolean nullPlusNonNullIsNull() throws SQLException {
		return jdbcConstants.nullPlusNonNullIsNull;
	}

	/** {@inheritDoc} */
	public boolean supportsConvert() throws SQLException {
		// The no-argument supportsConvert is a local constant, while supportsConvert(int, int)
		// further down asks the server about a given type pair.
		return jdbcConstants.supportsConvert;
	}

	/** {@inheritDoc} */
	public boolean supportsTableCorrelationNames() throws SQLException {
		return jdbcConstants.supportsTableCorrelationNames;
	}

	/** {@inheritDoc} */
	public boolean supportsDifferentTableCorrelationNames() throws SQLException {
		return jdbcConstants.supportsDifferentTableCorrelationNames;
	}

	/** {@inheritDoc} */
	public boolean supportsExpressionsInOrderBy() throws SQLException {
		return jdbcConstants.supportsExpressionsInOrderBy;
	}

	/** {@inheritDoc} */
	public boolean supportsOrderByUnrelated() throws SQLException {
		return jdbcConstants.supportsOrderByUnrelated;
	}

	/** {@inheritDoc} */
	public boolean supportsGroupBy() throws SQLException {
		return jdbcConstants.supportsGroupBy;
	}

	/** {@inheritDoc} */
	public boolean supportsGroupByUnrelated() throws SQLException {
		return jdbcConstants.supportsGroupByUnrelated;
	}

	/** {@inheritDoc} */
	public boolean supportsGroupByBeyondSelect() throws SQLException {
		return jdbcConstants.supportsGroupByBeyondSelect;
	}

	/** {@inheritDoc} */
	public boolean supportsLikeEscapeClause() throws SQLException {
		return jdbcConstants.supportsLikeEscapeClause;
	}

	/** {@inheritDoc} */
	public boolean supportsMultipleResultSets() throws SQLException {
		return jdbcConstants.supportsMultipleResultSets;
	}

	/** {@inheritDoc} */
	public boolean supportsMultipleTransactions() throws SQLException {
		return jdbcConstants.supportsMultipleTransactions;
	}

	/** {@inheritDoc} */
	public boolean supportsNonNullableColumns() throws SQLException {
		return jdbcConstants.supportsNonNullableColumns;
	}

	/** {@inheritDoc} */
	public boolean supportsMinimumSQLGrammar() throws SQLException {
		return jdbcConstants.supportsMinimumSQLGrammar;
	}

	/** {@inheritDoc} */
	public boolean supportsCoreSQLGrammar() throws SQLException {
		return jdbcConstants.supportsCoreSQLGrammar;
	}

	/** {@inheritDoc} */
	public boolean supportsExtendedSQLGrammar() throws SQLException {
		return jdbcConstants.supportsExtendedSQLGrammar;
	}

	/** {@inheritDoc} */
	public boolean supportsANSI92EntryLevelSQL() throws SQLException {
		return jdbcConstants.supportsANSI92EntryLevelSQL;
	}

	/** {@inheritDoc} */
	public boolean supportsANSI92IntermediateSQL() throws SQLException {
		return jdbcConstants.supportsANSI92IntermediateSQL;
	}

	/** {@inheritDoc} */
	public boolean supportsANSI92FullSQL() throws SQLException {
		return jdbcConstants.supportsANSI92FullSQL;
	}

	/** {@inheritDoc} */
	public boolean supportsIntegrityEnhancementFacility() throws SQLException {
		return jdbcConstants.supportsIntegrityEnhancementFacility;
	}

	/** {@inheritDoc} */
	public boolean supportsOuterJoins() throws SQLException {
		return jdbcConstants.supportsOuterJoins;
	}

	/** {@inheritDoc} */
	public boolean supportsFullOuterJoins() throws SQLException {
		return jdbcConstants.supportsFullOuterJoins;
	}

	/** {@inheritDoc} */
	public boolean supportsLimitedOuterJoins() throws SQLException {
		return jdbcConstants.supportsLimitedOuterJoins;
	}

	/** {@inheritDoc} */
	public boolean isCatalogAtStart() throws SQLException {
		return jdbcConstants.isCatalogAtStart;
	}

	/** {@inheritDoc} */
	public boolean supportsSchemasInDataManipulation() throws SQLException {
		return jdbcConstants.supportsSchemasInDataManipulation;
	}

	/** {@inheritDoc} */
	public boolean supportsSchemasInProcedureCalls() throws SQLException {
		return jdbcConstants.supportsSchemasInProcedureCalls;
	}

	/** {@inheritDoc} */
	public boolean supportsSchemasInTableDefinitions() throws SQLException {
		return jdbcConstants.supportsSchemasInTableDefinitions;
	}

	/** {@inheritDoc} */
	public boolean supportsSchemasInIndexDefinitions() throws SQLException {
		return jdbcConstants.supportsSchemasInIndexDefinitions;
	}

	/** {@inheritDoc} */
	public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException {
		return jdbcConstants.supportsSchemasInPrivilegeDefinitions;
	}

	/** {@inheritDoc} */
	public boolean supportsCatalogsInDataManipulation() throws SQLException {
		return jdbcConstants.supportsCatalogsInDataManipulation;
	}

	/** {@inheritDoc} */
	public boolean supportsCatalogsInProcedureCalls() throws SQLException {
		return jdbcConstants.supportsCatalogsInProcedureCalls;
	}

	/** {@inheritDoc} */
	public boolean supportsCatalogsInTableDefinitions() throws SQLException {
		return jdbcConstants.supportsCatalogsInTableDefinitions;
	}

	/** {@inheritDoc} */
	public boolean supportsCatalogsInIndexDefinitions() throws SQLException {
		return jdbcConstants.supportsCatalogsInIndexDefinitions;
	}

	/** {@inheritDoc} */
	public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException {
		return jdbcConstants.supportsCatalogsInPrivilegeDefinitions;
	}

	/** {@inheritDoc} */
	public boolean supportsPositionedDelete() throws SQLException {
		return jdbcConstants.supportsPositionedDelete;
	}

	/** {@inheritDoc} */
	public boolean supportsPositionedUpdate() throws SQLException {
		return jdbcConstants.supportsPositionedUpdate;
	}

	/** {@inheritDoc} */
	public boolean supportsSelectForUpdate() throws SQLException {
		return jdbcConstants.supportsSelectForUpdate;
	}

	/** {@inheritDoc} */
	public boolean supportsStoredProcedures() throws SQLException {
		return jdbcConstants.supportsStoredProcedures;
	}

	/** {@inheritDoc} */
	public boolean supportsSubqueriesInComparisons() throws SQLException {
		return jdbcConstants.supportsSubqueriesInComparisons;
	}

	/** {@inheritDoc} */
	public boolean supportsSubqueriesInExists() throws SQLException {
		return jdbcConstants.supportsSubqueriesInExists;
	}

	/** {@inheritDoc} */
	public boolean supportsSubqueriesInIns() throws SQLException {
		return jdbcConstants.supportsSubqueriesInIns;
	}

	/** {@inheritDoc} */
	public boolean supportsSubqueriesInQuantifieds() throws SQLException {
		return jdbcConstants.supportsSubqueriesInQuantifieds;
	}

	/** {@inheritDoc} */
	public boolean supportsCorrelatedSubqueries() throws SQLException {
		return jdbcConstants.supportsCorrelatedSubqueries;
	}

	/** {@inheritDoc} */
	public boolean supportsUnion() throws SQLException {
		return jdbcConstants.supportsUnion;
	}

	/** {@inheritDoc} */
	public boolean supportsUnionAll() throws SQLException {
		return jdbcConstants.supportsUnionAll;
	}

	/** {@inheritDoc} */
	public boolean supportsOpenCursorsAcrossCommit() throws SQLException {
		// Cursor and statement survival across commit and rollback are reported from constants,
		// while getResultSetHoldability further down is asked remotely.
		return jdbcConstants.supportsOpenCursorsAcrossCommit;
	}

	/** {@inheritDoc} */
	public boolean supportsOpenCursorsAcrossRollback() throws SQLException {
		return jdbcConstants.supportsOpenCursorsAcrossRollback;
	}

	/** {@inheritDoc} */
	public boolean supportsOpenStatementsAcrossCommit() throws SQLException {
		return jdbcConstants.supportsOpenStatementsAcrossCommit;
	}

	/** {@inheritDoc} */
	public boolean supportsOpenStatementsAcrossRollback() throws SQLException {
		return jdbcConstants.supportsOpenStatementsAcrossRollback;
	}

	/** {@inheritDoc} */
	public boolean doesMaxRowSizeIncludeBlobs() throws SQLException {
		return jdbcConstants.doesMaxRowSizeIncludeBlobs;
	}

	/** {@inheritDoc} */
	public boolean supportsTransactions() throws SQLException {
		// supportsTransactions is local, but getDefaultTransactionIsolation and
		// supportsTransactionIsolationLevel ask the server.
		return jdbcConstants.supportsTransactions;
	}

	/** {@inheritDoc} */
	public boolean supportsDataDefinitionAndDataManipulationTransactions() throws SQLException {
		return jdbcConstants.supportsDataDefinitionAndDataManipulationTransactions;
	}

	/** {@inheritDoc} */
	public boolean supportsDataManipulationTransactionsOnly() throws SQLException {
		return jdbcConstants.supportsDataManipulationTransactionsOnly;
	}

	/** {@inheritDoc} */
	public boolean dataDefinitionCausesTransactionCommit() throws SQLException {
		return jdbcConstants.dataDefinitionCausesTransactionCommit;
	}

	/** {@inheritDoc} */
	public boolean dataDefinitionIgnoredInTransactions() throws SQLException {
		return jdbcConstants.dataDefinitionIgnoredInTransactions;
	}

	/** {@inheritDoc} */
	public boolean supportsSavepoints() throws SQLException {
		return jdbcConstants.supportsSavepoints;
	}

	/** {@inheritDoc} */
	public boolean supportsNamedParameters() throws SQLException {
		return jdbcConstants.supportsNamedParameters;
	}

	/** {@inheritDoc} */
	public boolean supportsMultipleOpenResults() throws SQLException {
		return jdbcConstants.supportsMultipleOpenResults;
	}

	/** {@inheritDoc} */
	public boolean supportsStatementPooling() throws SQLException {
		// jdbcPooledConnection keeps no statement event listeners, in line with the value read
		// here.
		return jdbcConstants.supportsStatementPooling;
	}

	/** {@inheritDoc} */
	public int getMaxBinaryLiteralLength() throws SQLException {
		// The size limits from here to getMaxUserNameLength are ints in jdbcConstants; under the
		// JDBC contract a value of 0 means no limit or unknown.
		return jdbcConstants.maxBinaryLiteralLength;
	}

	/** {@inheritDoc} */
	public int getMaxCharLiteralLength() throws SQLException {
		return jdbcConstants.maxCharLiteralLength;
	}

	/** {@inheritDoc} */
	public int getMaxColumnNameLength() throws SQLException {
		return jdbcConstants.maxColumnNameLength;
	}

	/** {@inheritDoc} */
	public int getMaxColumnsInGroupBy() throws SQLException {
		return jdbcConstants.maxColumnsInGroupBy;
	}

	/** {@inheritDoc} */
	public int getMaxColumnsInIndex() throws SQLException {
		return jdbcConstants.maxColumnsInIndex;
	}

	/** {@inheritDoc} */
	public int getMaxColumnsInOrderBy() throws SQLException {
		return jdbcConstants.maxColumnsInOrderBy;
	}

	/** {@inheritDoc} */
	public int getMaxColumnsInSelect() throws SQLException {
		return jdbcConstants.maxColumnsInSelect;
	}

	/** {@inheritDoc} */
	public int getMaxColumnsInTable() throws SQLException {
		return jdbcConstants.maxColumnsInTable;
	}

	/** {@inheritDoc} */
	public int getMaxConnections() throws SQLException {
		// maxConnections is a constant; it does not count the connections open at the moment.
		return jdbcConstants.maxConnections;
	}

	/** {@inheritDoc} */
	public int getMaxCursorNameLength() throws SQLException {
		return jdbcConstants.maxCursorNameLength;
	}

	/** {@inheritDoc} */
	public int getMaxIndexLength() throws SQLException {
		return jdbcConstants.maxIndexLength;
	}

	/** {@inheritDoc} */
	public int getMaxSchemaNameLength() throws SQLException {
		return jdbcConstants.maxSchemaNameLength;
	}

	/** {@inheritDoc} */
	public int getMaxProcedureNameLength() throws SQLException {
		return jdbcConstants.maxProcedureNameLength;
	}

	/** {@inheritDoc} */
	public int getMaxCatalogNameLength() throws SQLException {
		return jdbcConstants.maxCatalogNameLength;
	}

	/** {@inheritDoc} */
	public int getMaxRowSize() throws SQLException {
		return jdbcConstants.maxRowSize;
	}

	/** {@inheritDoc} */
	public int getMaxStatementLength() throws SQLException {
		return jdbcConstants.maxStatementLength;
	}

	/** {@inheritDoc} */
	public int getMaxStatements() throws SQLException {
		return jdbcConstants.maxStatements;
	}

	/** {@inheritDoc} */
	public int getMaxTableNameLength() throws SQLException {
		return jdbcConstants.maxTableNameLength;
	}

	/** {@inheritDoc} */
	public int getMaxTablesInSelect() throws SQLException {
		return jdbcConstants.maxTablesInSelect;
	}

	/** {@inheritDoc} */
	public int getMaxUserNameLength() throws SQLException {
		return jdbcConstants.maxUserNameLength;
	}

	/** {@inheritDoc} */
	public int getDatabaseMajorVersion() throws SQLException {
		// The database version comes from jdbcConstants, while getJDBCMajorVersion and
		// getJDBCMinorVersion further down ask the server.
		return jdbcConstants.majorVersion;
	}

	/** {@inheritDoc} */
	public int getDatabaseMinorVersion() throws SQLException {
		return jdbcConstants.minorVersion;
	}

	/** {@inheritDoc} */
	public boolean allProceduresAreCallable() throws SQLException {
		// From here on, answers go through askBoolean, askInt or askResultSet with a signature
		// string naming the method to run on the server object.
		return askBoolean("allProceduresAreCallable()", null);
	}

	/** {@inheritDoc} */
	public boolean allTablesAreSelectable() throws SQLException {
		return askBoolean("allTablesAreSelectable()", null);
	}

	/** {@inheritDoc} */
	public boolean isReadOnly() throws SQLException {
		// The reply is not cached, so every call sends a new request.
		return askBoolean("isReadOnly()", null);
	}

	/** {@inheritDoc} */
	public String getDriverVersion() throws SQLException {
		// Built locally from m_driver instead of asking the server: major 1 and minor 2 give
		// "1.2", and minor 10 gives "1.10", not a decimal number.
		return m_driver.getMajorVersion() + "." + m_driver.getMinorVersion();
	}

	/** {@inheritDoc} */
	public boolean supportsConvert(int fromType, int toType) throws SQLException {
		// The two type codes are boxed as Integer because the argument array holds Serializable
		// objects; the signature writes each int parameter as $int, while String parameters appear
		// as java.lang.String.
		Serializable[] args = { new Integer(fromType), new Integer(toType) };
		return askBoolean("supportsConvert( $int, $int )", args);
	}

	/** {@inheritDoc} */
	public int getDefaultTransactionIsolation() throws SQLException {
		// Asked each time rather than read from jdbcConstants, unlike the int limits above.
		return askInt("getDefaultTransactionIsolation()", null);
	}

	/** {@inheritDoc} */
	public boolean supportsTransactionIsolationLevel(int level) throws SQLException {
		Serializable[] args = { new Integer(level) };
		// The level is the single argument, and the array order must match the parameter list
		// written in the signature.
		return askBoolean("supportsTransactionIsolationLevel( $int )", args);
	}

	/** {@inheritDoc} */
	public ResultSet getProcedures(String catalog, String schemaPattern, String procedureNamePattern) throws SQLException {
		// Catalog and patterns travel as given, nulls included; the signature lists three String
		// parameters in the same order as the array.
		Serializable[] args = { catalog, schemaPattern, procedureNamePattern };
		// Returns null when the server hands back the id -10, as askResultSet maps it.
		return askResultSet("getProcedures( java.lang.String, java.lang.String, java.lang.String )", args);
	}

	/** {@inheritDoc} */
	public ResultSet getProcedureColumns(String catalog, String schemaPattern, String procedureNamePattern, String columnNamePattern) throws SQLException {
		Serializable[] args = { catalog, schemaPattern, procedureNamePattern, columnNamePattern };
		return askResultSet("getProcedureColumns( java.lang.String, java.lang.String, java.lang.String, java.lang.String )", args);
	}

	/** {@inheritDoc} */
	public ResultSet getTables(String catalog, String schemaPattern, String tableNamePattern, String[] types) throws SQLException {
		// The String[] types filter travels as one array element, which works because a String
		// array is Serializable; a null types array is sent as a null element.
		Serializable[] args = { catalog, schemaPattern, tableNamePattern, types };
		return askResultSet("getTables( java.lang.String, java.lang.String, java.lang.String, java.lang.String[] )", args);
	}

	/** {@inheritDoc} */
	public ResultSet getSchemas() throws SQLException {
		// The no-argument form is forwarded, while getSchemas(String, String) near the end throws.
		return askResultSet("getSchemas()", null);
	}

	/** {@inheritDoc} */
	public ResultSet getCatalogs() throws SQLException {
		return askResultSet("getCatalogs()", null);
	}

	/** {@inheritDoc} */
	public ResultSet getTableTypes() throws SQLException {
		return askResultSet("getTableTypes()", null);
	}

	/** {@inheritDoc} */
	public ResultSet getColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException {
		Serializable[] args = { catalog, schemaPattern, tableNamePattern, columnNamePattern };
		// Same four-string layout as getProcedureColumns; only the method name in the signature
		// differs.
		return askResultSet("getColumns( java.lang.String, java.lang.String, java.lang.String, java.lang.String )", args);
	}

	/** {@inheritDoc} */
	public ResultSet getColumnPrivileges(String catalog, String schema, String table, String columnNamePattern) throws SQLException {
		Serializable[] args = { catalog, schema, table, columnNamePattern };
		return askResultSet("getColumnPrivileges( java.lang.String, java.lang.String, java.lang.String, java.lang.String )", args);
	}

	/** {@inheritDoc} */
	public ResultSet getTablePrivileges(String catalog, String schemaPattern, String tableNamePattern) throws SQLException {
		Serializable[] args = { catalog, schemaPattern, tableNamePattern };
		return askResultSet("getTablePrivileges( java.lang.String, java.lang.String, java.lang.String )", args);
	}

	/** {@inheritDoc} */
	public ResultSet getBestRowIdentifier(String catalog, String schema, String table, int scope, boolean nullable) throws SQLException {
		// scope and nullable are boxed as Integer and Boolean to match $int and $boolean, the last
		// two of the five parameters.
		Serializable[] args = { catalog, schema, table, new Integer(scope), new Boolean(nullable) };
		return askResultSet("getBestRowIdentifier( java.lang.String, java.lang.String, java.lang.String, $int, $boolean )", args);
	}

	/** {@inheritDoc} */
	public ResultSet getVersionColumns(String catalog, String schema, String table) throws SQLException {
		Serializable[] args = { catalog, schema, table };
		return askResultSet("getVersionColumns( java.lang.String, java.lang.String, java.lang.String )", args);
	}

	/** {@inheritDoc} */
	public ResultSet getPrimaryKeys(String catalog, String schema, String table) throws SQLException {
		Serializable[] args = { catalog, schema, table };
		return askResultSet("getPrimaryKeys( java.lang.String, java.lang.String, java.lang.String )", args);
	}

	/** {@inheritDoc} */
	public ResultSet getImportedKeys(String catalog, String schema, String table) throws SQLException {
		Serializable[] args = { catalog, schema, table };
		return askResultSet("getImportedKeys( java.lang.String, java.lang.String, java.lang.String )", args);
	}

	/** {@inheritDoc} */
	public ResultSet getExportedKeys(String catalog, String schema, String table) throws SQLException {
		Serializable[] args = { catalog, schema, table };
		return askResultSet("getExportedKeys( java.lang.String, java.lang.String, java.lang.String )", args);
	}

	/** {@inheritDoc} */
	public ResultSet getCrossReference(String parentCatalog, String parentSchema, String parentTable, String foreignCatalog, String foreignSchema, String foreignTable) throws SQLException {
		// Six arguments, parent table first and then foreign table, in the order the signature
		// lists them; swapping the groups would ask about the reverse relationship.
		Serializable[] args = { parentCatalog, parentSchema, parentTable, foreignCatalog, foreignSchema, foreignTable };
		return askResultSet("getCrossReference( java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String )", args);
	}

	/** {@inheritDoc} */
	public ResultSet getTypeInfo() throws SQLException {
		return askResultSet("getTypeInfo()", null);
	}

	/** {@inheritDoc} */
	public ResultSet getIndexInfo(String catalog, String schema, String table, boolean unique, boolean approximate) throws SQLException {
		// unique and approximate are boxed as Boolean, matching the two $boolean entries in the
		// signature.
		Serializable[] args = { catalog, schema, table, new Boolean(unique), new Boolean(approximate) };
		return askResultSet("getIndexInfo( java.lang.String, java.lang.String, java.lang.String, $boolean, $boolean )", args);
	}

	/** {@inheritDoc} */
	public boolean supportsResultSetType(int type) throws SQLException {
		// Result set type constants such as those on java.sql.ResultSet are sent as Integer, and
		// the reply decides support.
		Serializable[] args = { new Integer(type) };
		return askBoolean("supportsResultSetType( $int )", args);
	}

	/** {@inheritDoc} */
	public boolean supportsResultSetConcurrency(int type, int concurrency) throws SQLException {
		Serializable[] args = { new Integer(type), new Integer(concurrency) };
		return askBoolean("supportsResultSetConcurrency( $int, $int )", args);
	}

	/** {@inheritDoc} */
	public boolean ownUpdatesAreVisible(int type) throws SQLException {
		// The visibility and detection answers from here to insertsAreDetected each take one
		// result set type and are asked remotely, one request per call.
		Serializable[] args = { new Integer(type) };
		return askBoolean("ownUpdatesAreVisible( $int )", args);
	}

	/** {@inheritDoc} */
	public boolean ownDeletesAreVisible(int type) throws SQLException {
		Serializable[] args = { new Integer(type) };
		return askBoolean("ownDeletesAreVisible( $int )", args);
	}

	/** {@inheritDoc} */
	public boolean ownInsertsAreVisible(int type) throws SQLException {
		Serializable[] args = { new Integer(type) };
		return askBoolean("ownInsertsAreVisible( $int )", args);
	}

	/** {@inheritDoc} */
	public boolean othersUpdatesAreVisible(int type) throws SQLException {
		Serializable[] args = { new Integer(type) };
		return askBoolean("othersUpdatesAreVisible( $int )", args);
	}

	/** {@inheritDoc} */
	public boolean othersDeletesAreVisible(int type) throws SQLException {
		Serializable[] args = { new Integer(type) };
		return askBoolean("othersDeletesAreVisible( $int )", args);
	}

	/** {@inheritDoc} */
	public boolean othersInsertsAreVisible(int type) throws SQLException {
		Serializable[] args = { new Integer(type) };
		return askBoolean("othersInsertsAreVisible( $int )", args);
	}

	/** {@inheritDoc} */
	public boolean updatesAreDetected(int type) throws SQLException {
		Serializable[] args = { new Integer(type) };
		return askBoolean("updatesAreDetected( $int )", args);
	}

	/** {@inheritDoc} */
	public boolean deletesAreDetected(int type) throws SQLException {
		Serializable[] args = { new Integer(type) };
		return askBoolean("deletesAreDetected( $int )", args);
	}

	/** {@inheritDoc} */
	public boolean insertsAreDetected(int type) throws SQLException {
		Serializable[] args = { new Integer(type) };
		return askBoolean("insertsAreDetected( $int )", args);
	}

	/** {@inheritDoc} */
	public boolean supportsBatchUpdates() throws SQLException {
		// Batch support is asked remotely rather than read from jdbcConstants.
		return askBoolean("supportsBatchUpdates()", null);
	}

	/** {@inheritDoc} */
	public ResultSet getUDTs(String catalog, String schemaPattern, String typeNamePattern, int[] types) throws SQLException {
		// The int[] types filter is sent as a single array element, matching $int[] in the
		// signature; a null array goes as null.
		Serializable[] args = { catalog, schemaPattern, typeNamePattern, types };
		return askResultSet("getUDTs( java.lang.String, java.lang.String, java.lang.String, $int[] )", args);
	}

	/** {@inheritDoc} */
	public boolean supportsGetGeneratedKeys() throws SQLException {
		return askBoolean("supportsGetGeneratedKeys()", null);
	}

	/** {@inheritDoc} */
	public ResultSet getSuperTypes(String catalog, String schemaPattern, String typeNamePattern) throws SQLException {
		Serializable[] args = { catalog, schemaPattern, typeNamePattern };
		return askResultSet("getSuperTypes( java.lang.String, java.lang.String, java.lang.String )", args);
	}

	/** {@inheritDoc} */
	public ResultSet getSuperTables(String catalog, String schemaPattern, String tableNamePattern) throws SQLException {
		Serializable[] args = { catalog, schemaPattern, tableNamePattern };
		return askResultSet("getSuperTables( java.lang.String, java.lang.String, java.lang.String )", args);
	}

	/** {@inheritDoc} */
	public ResultSet getAttributes(String catalog, String schemaPattern, String typeNamePattern, String attributeNamePattern) throws SQLException {
		Serializable[] args = { catalog, schemaPattern, typeNamePattern, attributeNamePattern };
		return askResultSet("getAttributes( java.lang.String, java.lang.String, java.lang.String, java.lang.String )", args);
	}

	/** {@inheritDoc} */
	public boolean supportsResultSetHoldability(int holdability) throws SQLException {
		// The holdability code is boxed as Integer for the single $int parameter.
		Serializable[] args = { new Integer(holdability) };
		return askBoolean("supportsResultSetHoldability( $int )", args);
	}

	/** {@inheritDoc} */
	public int getResultSetHoldability() throws SQLException {
		// The default holdability comes from the server, not from the constants used for the
		// cursor answers above.
		return askInt("getResultSetHoldability()", null);
	}

	/** {@inheritDoc} */
	public int getJDBCMajorVersion() throws SQLException {
		// JDBC version numbers are asked from the server, unlike the database version numbers read
		// from jdbcConstants.
		return askInt("getJDBCMajorVersion()", null);
	}

	/** {@inheritDoc} */
	public int getJDBCMinorVersion() throws SQLException {
		return askInt("getJDBCMinorVersion()", null);
	}

	/** {@inheritDoc} */
	public int getSQLStateType() throws SQLException {
		return askInt("getSQLStateType()", null);
	}

	/** {@inheritDoc} */
	public boolean locatorsUpdateCopy() throws SQLException {
		return askBoolean("locatorsUpdateCopy()", null);
	}

	/** {@inheritDoc} */
	public RowIdLifetime getRowIdLifetime() throws SQLException {
		// functionUnsupported always throws, so the return that follows is never reached; it is
		// there only because the method must return a value.
		jdbcDatabaseMetaData.functionUnsupported("getRowIdLifetime");
		return null;
	}

	/** {@inheritDoc} */
	public ResultSet getSchemas(String catalog, String schemaPattern) throws SQLException {
		// Unlike getSchemas(), this two-argument form is not forwarded and throws, naming
		// getSchemas in the message.
		jdbcDatabaseMetaData.functionUnsupported("getSchemas");
		return null;
	}

	/** {@inheritDoc} */
	public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException {
		// Throws before any request is sent; the false return only satisfies the compiler.
		jdbcDatabaseMetaData.functionUnsupported("supportsStoredFunctionsUsingCallSyntax");
		return false;
	}

	/** {@inheritDoc} */
	public boolean autoCommitFailureClosesAllResultSets() throws SQLException {
		jdbcDatabaseMetaData.functionUnsupported("autoCommitFailureClosesAllResultSets");
		return false;
	}

	/** {@inheritDoc} */
	public ResultSet getClientInfoProperties() throws SQLException {
		// Client info properties are not forwarded, so a caller gets an SQLException, never a null
		// result set.
		jdbcDatabaseMetaData.functionUnsupported("getClientInfoProperties");
		return null;
	}

	/** {@inheritDoc} */
	public ResultSet getFunctions(String catalog, String schemaPattern, String functionNamePattern) throws SQLException {
		// Functions metadata throws here while getProcedures is forwarded to the server.
		jdbcDatabaseMetaData.functionUnsupported("getFunctions");
		return null;
	}

	/** {@inheritDoc} */
	public ResultSet getFunctionColumns(String catalog, String schemaPattern, String functionNamePattern, String columnNamePattern) throws SQLException {
		jdbcDatabaseMetaData.functionUnsupported("getFunctionColumns");
		return null;
	}

	/** {@inheritDoc} */
	public ResultSet getPseudoColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException {
		// getPseudoColumns throws as well, and its patterns are not looked at before the error.
		jdbcDatabaseMetaData.functionUnsupported("getPseudoColumns");
		return null;
	}

	/** {@inheritDoc} */
	public boolean generatedKeyAlwaysReturned() throws SQLException {
		// The last of the unsupported calls; like the rest, it throws before the unreachable
		// return.
		jdbcDatabaseMetaData.functionUnsupported("generatedKeyAlwaysReturned");
		return false;
	}
}
