/*
 * Collects the engine's fixed sizes, page numbers and configuration defaults as interface
 * constants, so classes that implement the interface, such as dbexcpException, can use them
 * unqualified. Most settings come as a pair: a String naming a property key and, next to it, the
 * value used when that key is absent. Literal values are compile-time constants and get copied
 * into the classes that read them, so changing one means recompiling those classes; the entries
 * built from File.separator are instead computed when the interface initialises.
 */
package com.taldevex.dbga;

import java.io.File;

public interface dbgaIDefaults {

    /**
     * Byte widths of stored values; the int, long and double widths match Java's primitive sizes,
     * and a page id takes as many bytes as an int.
     */
    final public static int   dbgaSizeOfByte           = 1;
    final public static int   dbgaSizeOfShort          = 2;
    final public static int   dbgaSizeOfInt            = 4;
    final public static int   dbgaSizeOfLong           = 8;
    final public static int   dbgaSizeOfDouble         = 8;
    final public static int   dbgaSizeOfPageId         = 4;

    //  database constants
    final public static int   PageZero                 = 0;           // very first page
    /**
     * Reserved pages are numbered consecutively from PageZero, giving 0, 1, 2 and 3; inserting a
     * page between them shifts every later id.
     */
    final public static int   DCBPageId                = PageZero  + 1;
    final public static int   FLHPageId                = DCBPageId + 1;
    final public static int   SCBPageId                = FLHPageId + 1;

    //  properties
    final public static String dbgaPropsFile           = "PointBase.ini";
    /**
     * Two directories joined by a semicolon: the current directory and a directory at the top
     * level, so where the separator is / the value starts with .;/ followed by the directory name.
     */
    final public static String dbgaPropsPathDefault    = "." + ";" + File.separator + "PointBase";


    final public static String cacheDatabaseHomeKey     = "database.home";
    /**
     * The whole default path is lower-cased, in line with fileGenericFile.constructFile, which
     * lower-cases the file names it places under the database home.
     */
    final public static String cacheDatabaseHomeDefault = (File.separator + "PointBase" + File.separator + "databases").toLowerCase();

    final public static String docsHomeKey              = "documentation.home";
    final public static String  docsHomeDefault         = File.separator + "PointBase" + File.separator + "docs";

    final public static String cacheDatabasePageSizeKey     = "database.pagesize";
    final public static int    cacheDatabasePageSizeDefault = 4096;


    final public static String logFileSizeKey           = "log.filesize";
    /**
     * 50*1024*1024 evaluates to 52,428,800.
     */
    final public static int    logFileSizeDefault       = 50*1024*1024;

    final public static String cacheSizeKey             = "cache.size";
    final public static int    cacheSizeDefault         = 2063;

    final public static String cacheCheckPtIntervalKey  = "cache.checkpointinterval";
    final public static int    cacheCheckPtIntervalDefault      = 30;

    /**
     * Unlike the neighbouring settings, this value and maxTimeDatabaseIsValid have no key string
     * beside them.
     */
    final public static long   cacheMaxDatabaseFileSize = 5;

    final public static long   maxTimeDatabaseIsValid   = 0;

    final public static String sortMemorySizeKey        = "sort.size";
    final public static int    sortMemorySizeDefault    = 2048;

    // crypto key for the database
    final public static String cryptoKeyDatabaseKey       = "crypto.databaseKey";
    final public static String cryptoKeyDatabaseDefault   = "PointBase";

    // default crypto algorithm type
    final public static String cryptoDBCryptoAlgorithm     = "crypto.databaseAlgorithm";
    final public static String cryptoDBCryptoAlgorithmDefault   = "<none>";


    // crypto key for communication
    final public static String cryptoKeyCommunicationKey         = "crypto.communicationKey";
    final public static String cryptoKeyCommunicationDefault     = "PLACEHOLDER.KEY";

    // default crypto algorithm type
    final public static String cryptoCommCryptoAlgorithm          = "crypto.communicationAlgorithm";
    final public static String cryptoCommCryptoAlgorithmDefault   = "<none>";

    // default crypto enabled value
    final public static String cryptoCommCryptoAlgorithmEnabled          = "crypto.communication";
    final public static boolean cryptoCommCryptoAlgorithmEnabledDefault  = false;


    final public static String fetchBlockSizeKey        = "fetch.blocksize";
    final public static int    fetchBlockSizeDefault    = 100;

    final public static String indexAvoidDuplicateIndex = "index.avoidDuplicateIndex";
    final public static boolean indexAvoidDuplicateDefault = false;

    final public static String flagsReplicationEnabledKey  = "replication.enabled";
    final public static boolean flagsReplicationEnabledDef = true;

    final public static String apiMaxConnectionCountKey    = "max.connections";
    final public static int    apiMaxConnectionCountDef    = 0;

    final public static String netPortNumberKey          = "server.port";
    final public static int    netPortNumberDefault      = 9092;

    final public static String bulkModeBufferSizeKey     = "bulk.size";
    final public static int    bulkModeBufferSizeDefault = 100;

    final public static String lockMaxCountKey     = "locks.maxCount";
    final public static int    lockMaxCountDef     = 2000;
    final public static String lockTimeoutKey      = "locks.timeout";
    final public static int    lockTimeoutDef      = 60;

    final public static String replicationLog        = "replication.log";
    final public static boolean replicationLogDefault = false;
    
    final public static String securityEnabledKey        = "SQLSecurity.enabled";
    /**
     * This is the default for securityEnabledKey, although its name lacks the Default or Def
     * suffix the other defaults carry.
     */
    final public static boolean securityEnabled          = true;


    final public static String localeLanguageKey   = "locale.language";
    /**
     * localeCountryDefault is set from this, so both locale defaults are null.
     */
    final public static String localeLanguageDefault = null;

    final public static String localeCountryKey   = "locale.country";
    final public static String localeCountryDefault = localeLanguageDefault;

    final public static String localeSensitiveKey   = "locale.sensitive";
    final public static boolean localeSensitiveDefault = false;
   
   //Enable forcewrite
   final public static String logForceWrite = "log.forcewrite";
    final public static boolean logForceWriteDefault = false;

     // flag to enable/disable printing debug information
     final public static String debugLogKey = "debug.log";
     final public static boolean debugLogDefault = false;
     
     final public static String debugLogSize = "debug.logSize";
     final public static int debugLogSizeDefault = 200000000;

    // flag to enable/disable using external java classes in SELECT statement
    final public static String externalCatalog = "external.catalog";
    final public static boolean externalCatalogDefault = true;


    final public static String transactionIsolationLevelKey = "transaction.isolationlevel";
    /**
     * Spelled as the name of the java.sql.Connection constant for this level, held as text rather
     * than as its int value.
     */
    final public static String transactionIsolationLevelDefault = "TRANSACTION_READ_COMMITTED";

	/**
	 * Here, as with logForceWrite, debugLogSize and externalCatalog, the key constant carries no
	 * Key suffix; its default is the constant ending in Default.
	 */
	final public static String sqlCachingSize = "SQLCaching.size";
	final public static int sqlCachingSizeDefault = 50;
	
	final public static String streamCheckEnable = "stream.checksize";
	final public static boolean streamCheckDefault = true;

	final public static String tablePageReserve = "table.pageReserve";
	final public static int tablePageReserveDefault = 15;

	final public static String recoveryIgnoreError = "recovery.ignoreError";
	final public static boolean recoveryIgnoreErrorDefault = false;
}
