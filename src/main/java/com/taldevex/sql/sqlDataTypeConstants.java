package com.taldevex.sql;

/**
 * SQL data type constants interface definition.  A
 * set of interface constants specifying codes for data
 * types for conveying generic SQL data type information
 * to applications.
 */

public interface sqlDataTypeConstants {

	/* data type codes */
	
	/** SQL data type code for character */
	public static final int SQLCharacter = 1;

	/** SQL data type code for numeric */
	public static final int SQLNumeric = 2;

	/** SQL data type code for decimal */
	public static final int SQLDecimal = 3;

	/** SQL data type code for integer */
	public static final int SQLInteger = 4;

	/** SQL data type code for smallint */
	public static final int SQLSmallInt = 5;

	/** SQL data type code for float */
	public static final int SQLFloat = 6;

	/** SQL data type code for real */
	public static final int SQLReal = 7;

	/** SQL data type code for double precision */
	public static final int SQLDoublePrecision = 8;

	/** SQL data type code for bigint */
	public static final int SQLBigInt = 9;


	/** SQL data type code for date */
	public static final int SQLDate = 91;

	/** SQL data type code for time */
	public static final int SQLTime = 92;

	/** SQL data type code for timestamp */
	public static final int SQLTimestamp = 93;

	/** SQL data type code for time with timezone */
	public static final int SQLTimeTimeZone = 94;

	/** SQL data type code for timestamp with timezone */
	public static final int SQLTimestampTimeZone = 95;


	/** SQL data type code for interval */
	public static final int SQLInterval = 10;


	/* nonpredefined datatype codes */

	/** SQL data type code for varchar */
	public static final int SQLVarChar = 12;

	/** SQL data type code for bit */
	public static final int SQLBit = 14;

	/** SQL data type code for varbit */
	public static final int SQLVarBit = 15;

	/** SQL data type code for boolean */
	public static final int SQLBoolean = 16;

	/** SQL data type code for userdefined */
	public static final int SQLUserDefined = 17;

	/** SQL data type code for userdefinedlocator */
	public static final int SQLUserDefinedLocator = 18;

	/** SQL data type code for row */
	public static final int SQLRow = 19;

	/** SQL data type code for reference */
	public static final int SQLReference = 20;

	/** SQL data type code for blob */
	public static final int SQLBlob = 30;

	/** SQL data type code for blob locator */
	public static final int SQLBlobLocator = 31;

	/** SQL data type code for clob */
	public static final int SQLClob = 40;

	/** SQL data type code for clob locator */
	public static final int SQLClobLocate = 41;

	/** SQL data type code for marker */
	public static final int SQLMarker = 120;

	/** SQL data type code for binary */
	public static final int SQLBinary = 121;


	/*
	 * String Representation of the data types.
	 */

	public static final String SQLCharacterString       = "CHARACTER";
	/**
	 * Names pair with the codes above by field name only; nothing maps one to the other. Bit,
	 * varbit, user-defined, locator and time-zone types have no name here. These are compile-time
	 * constants, inlined into the classes that use them, so a changed value needs those classes
	 * recompiled.
	 */
	public static final String SQLNumericString         = "NUMERIC";
	public static final String SQLDecimalString         = "DECIMAL";
	public static final String SQLIntegerString         = "INTEGER";
	public static final String SQLSmallIntString        = "SMALLINT";
	public static final String SQLFloatString           = "FLOAT";
	public static final String SQLRealString            = "REAL";
	/**
	 * This is the only name that holds a space.
	 */
	public static final String SQLDoublePrecisionString = "DOUBLE PRECISION";
	public static final String SQLDateString	    	= "DATE";
	public static final String SQLTimeString	    	= "TIME";
	public static final String SQLTimestampString	    = "TIMESTAMP";
	public static final String SQLIntervalString 		= "INTERVAL";
	public static final String SQLVarCharString         = "VARCHAR";
	public static final String SQLBooleanString         = "BOOLEAN";
	public static final String SQLRowString	    		= "ROW";
	/**
	 * Spelled REF, unlike the field name.
	 */
	public static final String SQLReferenceString	    = "REF";
	/**
	 * Codes 1 to 8, 12, 16 and 91 to 93 match java.sql.Types. SQLBlob (30) and SQLClob (40) do not
	 * match Types.BLOB (2004) and Types.CLOB (2005), and SQLBinary (121) does not match
	 * Types.BINARY (-2).
	 */
	public static final String SQLBlobString		    = "BLOB";
	public static final String SQLBinaryString			= "BINARY";
	public static final String SQLClobString    		= "CLOB";
	public static final String SQLMarkerString	    	= "MARKER";
	/**
	 * SQLBigInt is 9 here, but Types.BIGINT is -5, so codes need mapping before use as
	 * java.sql.Types values.
	 */
	public static final String SQLBigIntString	    	= "BIGINT";

	/* data type families */

	/* string data types */
	public static final int SQL_DTFAMILY_STRING   = 1;
	/* numeric data types */
	public static final int SQL_DTFAMILY_NUMERIC  = 2;
	/* datetime data types */
	public static final int SQL_DTFAMILY_DATETIME = 3;
	/* binary data types */
	public static final int SQL_DTFAMILY_BINARY   = 4;
	/* logical data types */
	public static final int SQL_DTFAMILY_LOGICAL  = 5;
	/* other data types */
	public static final int SQL_DTFAMILY_OTHER    = 10;


}
