/*
 * Fixed values for the driver's JDBC layer, declared as interface fields so they are implicitly
 * public, static and final, and any class that implements the interface can use them unqualified.
 * Most of the block answers DatabaseMetaData-style questions about capabilities, limits and names.
 * The rest are codes for statement types, concurrency, fetch direction, cursor positions,
 * generated keys, server commands, optional feature tokens, XA states and operations, and database
 * open flags. Changing a value changes what every user of that constant reports or sends, so
 * numeric codes within a group must stay distinct.
 */
package com.taldevex.jdbc;

/**
 * This class holds all the constant definitions for all PointBase JDBC classes.
 */
public interface jdbcConstants
{

    /*
     * static Properties holding DatabaseMetaData values.
     */
    public static final boolean isAutoIncrement = false;
    /**
     * Column-level answers of the ResultSetMetaData kind: columns are never auto-increment or
     * currency, and are always case sensitive, searchable, signed and writable.
     */
    public static final boolean isCaseSensitive = true;
    public static final boolean isSearchable = true;
    public static final boolean isCurrency = false;
    public static final boolean isSigned = true;
    public static final boolean isReadOnly = false;
    public static final boolean isWritable = true;

    /**
     * Exactly one of the four null-ordering flags is true. Nulls sort low, so they come before
     * non-null values in ascending order and after them in descending order.
     */
    public static final boolean nullsAreSortedHigh = false;
    public static final boolean nullsAreSortedLow = true;
    public static final boolean nullsAreSortedAtStart = false;
    public static final boolean nullsAreSortedAtEnd = false;

    public static final boolean usesLocalFiles = false;
    public static final boolean usesLocalFilePerTable = false;
    /**
     * Unquoted identifiers are folded to upper case, since only storesUpperCaseIdentifiers is true
     * among the unquoted flags. Quoted identifiers keep their case as written. For example,
     * unquoted abc is stored as ABC, while quoted "abc" stays abc.
     */
    public static final boolean supportsMixedCaseIdentifiers = false;
    public static final boolean storesUpperCaseIdentifiers = true;
    public static final boolean storesLowerCaseIdentifiers = false;
    public static final boolean storesMixedCaseIdentifiers = false;
    public static final boolean supportsMixedCaseQuotedIdentifiers = true;
    public static final boolean storesUpperCaseQuotedIdentifiers = false;
    public static final boolean storesLowerCaseQuotedIdentifiers = false;
    public static final boolean storesMixedCaseQuotedIdentifiers = true;

    public static final boolean supportsAlterTableWithAddColumn = true;
    public static final boolean supportsAlterTableWithDropColumn = true;
    public static final boolean supportsColumnAliasing = true;
    /**
     * A null operand makes the whole expression null, so NULL + 1 yields NULL rather than 1.
     */
    public static final boolean nullPlusNonNullIsNull = true;
    public static final boolean supportsConvert = false;
    public static final boolean supportsTableCorrelationNames = true;
    public static final boolean supportsDifferentTableCorrelationNames = true;
    public static final boolean supportsExpressionsInOrderBy = true;
    public static final boolean supportsOrderByUnrelated = true;
    public static final boolean supportsGroupBy = true;
    public static final boolean supportsGroupByUnrelated = false;
    public static final boolean supportsGroupByBeyondSelect = true;
    public static final boolean supportsLikeEscapeClause = true;
    public static final boolean supportsMultipleResultSets = true;
    public static final boolean supportsMultipleTransactions = true;
    public static final boolean supportsNonNullableColumns = true;
    public static final boolean supportsMinimumSQLGrammar = true;
    public static final boolean supportsCoreSQLGrammar = true;
    public static final boolean supportsExtendedSQLGrammar = true;
    public static final boolean supportsANSI92EntryLevelSQL = true;
    public static final boolean supportsANSI92IntermediateSQL = true;
    public static final boolean supportsANSI92FullSQL = false;
    public static final boolean supportsIntegrityEnhancementFacility = true;
    public static final boolean supportsOuterJoins = true;
    /**
     * Full outer joins are off while limited outer joins are on, so left and right outer joins are
     * advertised but FULL OUTER JOIN is not.
     */
    public static final boolean supportsFullOuterJoins = false;
    public static final boolean supportsLimitedOuterJoins = true;
    /**
     * Schema names may qualify names in data manipulation, procedure calls and table definitions,
     * but not in index or privilege definitions. Catalogs are reported as usable in no statement
     * kind, even though isCatalogAtStart is true.
     */
    public static final boolean isCatalogAtStart = true;
    public static final boolean supportsSchemasInDataManipulation = true;
    public static final boolean supportsSchemasInProcedureCalls = true;
    public static final boolean supportsSchemasInTableDefinitions = true;
    public static final boolean supportsSchemasInIndexDefinitions = false;
    public static final boolean supportsSchemasInPrivilegeDefinitions = false;
    public static final boolean supportsCatalogsInDataManipulation = false;
    public static final boolean supportsCatalogsInProcedureCalls = false;
    public static final boolean supportsCatalogsInTableDefinitions = false;
    public static final boolean supportsCatalogsInIndexDefinitions = false;
    public static final boolean supportsCatalogsInPrivilegeDefinitions = false;
    public static final boolean supportsPositionedDelete = false;
    public static final boolean supportsPositionedUpdate = false;
    public static final boolean supportsSavepoints = false;
    public static final boolean supportsSelectForUpdate = false;
    public static final boolean supportsStoredProcedures = true;
    public static final boolean supportsSubqueriesInComparisons = true;
    public static final boolean supportsSubqueriesInExists = false;
    public static final boolean supportsSubqueriesInIns = true;
    public static final boolean supportsSubqueriesInQuantifieds = false;
    public static final boolean supportsCorrelatedSubqueries = false;
    /**
     * Only UNION ALL is advertised; plain UNION is reported as unsupported.
     */
    public static final boolean supportsUnion = false;
    public static final boolean supportsUnionAll = true;
    /**
     * Open result sets are reported as closed by both commit and rollback, while statements stay
     * open across both.
     */
    public static final boolean supportsOpenCursorsAcrossCommit = false;
    public static final boolean supportsOpenCursorsAcrossRollback = false;
    public static final boolean supportsOpenStatementsAcrossCommit = true;
    public static final boolean supportsOpenStatementsAcrossRollback = true;
    public static final boolean doesMaxRowSizeIncludeBlobs = true;
    public static final boolean supportsTransactions = true;
    public static final boolean supportsDataDefinitionAndDataManipulationTransactions = true;
    public static final boolean supportsDataManipulationTransactionsOnly = false;
    /**
     * DDL is reported as allowed inside a transaction without forcing a commit and without being
     * ignored.
     */
    public static final boolean dataDefinitionCausesTransactionCommit = false;
    public static final boolean dataDefinitionIgnoredInTransactions = false;

    /**
     * Named parameters, multiple open results, holdability and statement pooling are each reported
     * as unsupported.
     */
    public static final boolean supportsNamedParameters = false;
    public static final boolean supportsMultipleOpenResults = false;
    public static final boolean supportsResultSetHoldability = false;
    public static final boolean supportsStatementPooling = false;

    /**
     * Following the JDBC convention, zero means no limit or an unknown limit. Here that reads as
     * unlimited field size, unlimited rows and no query timeout.
     */
    public static final int maxFieldSize = 0;
    public static final int maxRows = 0;
    public static final int defaultSQLTimeout = 0;
    public static final int majorVersion = 4;
    public static final int minorVersion = 2;
    public static final boolean isFullyCompliant = true;

    //Used internally to hold for max VARCHAR size
    public static final int maxSizeVarChar = 4096;
    //Used internally to hold for max VARBINARY size
    public static final int maxSizeVarBinary = 4096;
    /**
     * 64 * 1024 is 65,536, the cap on binary literals, character literals and statement length.
     * Name lengths are capped at 128 characters, and the zero limits again mean no limit or
     * unknown.
     */
    public static final int maxBinaryLiteralLength = 64 * 1024;
    public static final int maxCharLiteralLength = 64 * 1024;
    public static final int maxColumnNameLength = 128;
    public static final int maxColumnsInGroupBy = 0;
    public static final int maxColumnsInIndex = 0;
    public static final int maxColumnsInOrderBy = 0;
    public static final int maxColumnsInSelect = 0;
    public static final int maxColumnsInTable = 0;
    public static final int maxConnections = 0;
    public static final int maxCursorNameLength = 0;
    public static final int maxIndexLength = 0;
    public static final int maxSchemaNameLength = 128;
    public static final int maxProcedureNameLength = 128;
    public static final int maxCatalogNameLength = 128;
    public static final int maxRowSize = 0;
    public static final int maxStatementLength = 64 * 1024;
    public static final int maxStatements = 0;
    public static final int maxTableNameLength = 128;
    public static final int maxTablesInSelect = 0;
    public static final int maxUserNameLength = 128;

    /**
     * Reported identification strings and function lists. Each function list holds comma-separated
     * names with no spaces, the format DatabaseMetaData uses for its function-list results.
     */
    public static final String DATABASE_PRODUCT_NAME = "PointBase";
    public static final String PRODUCT_VERSION = "4.2RE LIMITED TO 5MB";
    public static final String DRIVER_NAME = "PointBase JDBC Driver";
    public static final String SQL_KEYWORDS = "";
    public static final String NUMERIC_FUNCTIONS = "+,-,*,/";
    public static final String STRING_FUNCTIONS = "SUBSTRING,LENGTH,UPPER,LOWER,TRIM,POSITION";
    public static final String SYSTEM_FUNCTIONS = "SYSDATE,USERID,CURRENT_SCHEMA,CURRENT_SESSION,CURRENT_USER,CURRENT_TRANSACTION,CURRENT_PATH";
    public static final String TIMEDATE_FUNCTIONS = "CURRENT_DATE,CURRENT_TIMESTAMP,CURRENT_TIME";
    /**
     * The identifier quote is one double-quote character. The search escape is one backslash (the
     * Java literal doubles it), used to escape _ and % in metadata search patterns.
     */
    public static final String IDENTIFIER_QUOTE_STRING = "\"";
    public static final String SEARCH_ESCAPE_STRING = "\\";
    /**
     * Characters allowed in unquoted names beyond letters, digits and underscore.
     */
    public static final String EXTRA_NAME_CHARACTERS = "#@$";
    public static final String SCHEMA_TERM = "SCHEMA";
    public static final String PROCUEDURE_TERM = "PROCEDURE";
    public static final String CATALOG_TERM = "CATALOG";
    public static final String CATALOG_SEPARATOR = ".";

    public static final String EMBEDDED_TOKEN = "embedded";
    public static final String SERVER_TOKEN = "server";




    /*
     * These are used for setting statement types. Also DatabaseMetaData uses
     * this for defining the supported statement types.
     */
    public static final int STMT_TYPE_FORWARD_ONLY = 1;
    /**
     * Statement types are distinct bits (1, 2, 4), so a set of supported types fits in one int,
     * e.g. forward-only plus scroll-insensitive is 3. They are not the java.sql.ResultSet TYPE_
     * values (1003 to 1005), so the two sets are not interchangeable.
     */
    public static final int STMT_TYPE_SCROLL_INSENSITIVE = 2;
    public static final int STMT_TYPE_SCROLL_SENSITIVE = 4;

    /*
     * Put into existence to support generated keys.
     */
    public static final int RETURN_GENERATED_KEYS = 1;
    /**
     * These equal java.sql.Statement.RETURN_GENERATED_KEYS (1) and NO_GENERATED_KEYS (2).
     */
    public static final int NO_GENERATED_KEYS = 2;

    /*
     * These are used for setting concurrency types of statements. Also DatabaseMetaData uses
     * this for defining the supported concurrency types.
     */
    public static final int STMT_CONCUR_READ_ONLY = 16;
    /**
     * Concurrency bits 16 and 32 lie above the statement-type bits, so a type and a concurrency
     * combine in one int without clashing, e.g. 1 | 16 = 17 for forward-only read-only. They
     * differ from java.sql.ResultSet CONCUR_ values (1007, 1008).
     */
    public static final int STMT_CONCUR_UPDATABLE = 32;

    /*
     * This is for setting the direction of the fetch. Also we use this for the
     * DatabaseMetaData properties. Can get away with this because its unique to all the other
     * Constants. UNKNOWN must remain the largest value.
     */
    public static final int RS_FETCH_FORWARD = 1;
    /**
     * Directions are bit values too, so forward and reverse together give 3, still below
     * RS_FETCH_UNKNOWN at 4.
     */
    public static final int RS_FETCH_REVERSE = 2;
    public static final int RS_FETCH_UNKNOWN = 4;


    /**
     * Integer.MAX_VALUE (2,147,483,647) marks the last row, and its negation, -2,147,483,647,
     * marks after the last row. Negating MAX_VALUE cannot overflow, so the two never collide. Rows
     * count from 1, with 0 before the first row.
     */
    public static final int RS_LAST_ROW = Integer.MAX_VALUE;
    public static final int RS_AFTER_LAST_ROW = - RS_LAST_ROW;
    public static final int RS_FIRST_ROW = 1;
    public static final int RS_BEFORE_FIRST_ROW = 0;


    public final static String INITIAL_KEY_EXCHANGE = "MARCIA.BRADY";
    /**
     * Two distinct negative codes for a normal and a forced shutdown.
     */
    public final static int COMMAND_SHUTDOWN = -1000;
    public final static int COMMAND_SHUTDOWN_FORCE = -1001;

    /**
     * Same numbers as java.sql.Types.BLOB (2004) and java.sql.Types.CLOB (2005).
     */
    public final static int JDBC20_BLOB = 2004;
    public final static int JDBC20_CLOB = 2005;

    /**
     * Each feature token is a distinct short string; nothing here fixes more than that
     * distinctness.
     */
    public final static String ENCRYPTION_AVAILABLE = "one";
    public final static String ENCRYPTION_NOT_AVAILABLE = "two";
    public final static String APICACHE_AVAILABLE = "three";
    public final static String UNISYNC_AVAILABLE = "four";
    public final static String TRIGGER_AVAILABLE = "five";
    public final static String SHUTDOWN_AVAILABLE = "six";
    public final static String SET_ASSIGN_AVAILABLE = "seven";

    //XA defs
    public final static int XA_STATE_INVALID = -1;
    /**
     * XA association states run from -1 (invalid) to 6, and the resource operation codes below run
     * from 0 to 9. Because the two ranges overlap, a state and an operation cannot be told apart
     * by value alone.
     */
    public final static int XA_STATE_XID_NON_EXISTENT = 0;
    public final static int XA_STATE_XID_NOT_ASSOCIATED = 1;
    public final static int XA_STATE_XID_ASSOCIATED = 2;
    public final static int XA_STATE_XID_ASSOCIATION_SUSPENDED = 3;
    public final static int XA_STATE_XID_PREPARED = 4;
    public final static int XA_STATE_XID_ROLLBACK_ONLY = 5;
    public final static int XA_STATE_XID_HEURISTICALLY_COMPLETE = 6;
    public final static int XA_RESOURCE_START_TMNOFLAGS = 0;
    public final static int XA_RESOURCE_START_TMJOIN = 1;
    public final static int XA_RESOURCE_START_TMRESUME = 2;
    public final static int XA_RESOURCE_END_TMSUCCESS = 3;
    public final static int XA_RESOURCE_END_TMFAIL = 4;
    public final static int XA_RESOURCE_END_TMSUSPEND = 5;
    public final static int XA_RESOURCE_PREPARE = 6;
    public final static int XA_RESOURCE_COMMIT_ONEPHASE = 7;
    public final static int XA_RESOURCE_COMMIT_TWOPHASE = 8;
    public final static int XA_RESOURCE_ROLLBACK = 9;
    public final static int XA_RESOURCE_RECOVER_XID_SIZE = 25;

    /**
     * Database open flags are sequential values 0 to 2, not bits, so they cannot be combined.
     */
    public final static int DB_FLAG_OLD = 0;
    public final static int DB_FLAG_NEW = 1;
    public final static int DB_FLAG_FORCE = 2;

}
