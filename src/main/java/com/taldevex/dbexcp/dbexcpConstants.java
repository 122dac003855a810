/*
 * Declares the integer codes that identify each database outcome, from success and warnings
 * through connection, syntax, catalog, runtime, transaction, storage, driver and server failures.
 * The interface holds no behaviour; it only fixes one number per name, and each commented heading
 * opens a numeric band for one kind of condition. A class that implements the interface can use
 * the names unqualified, while other code reaches them as dbexcpConstants followed by the name.
 * Values rise strictly from the first declaration to the last, so no two names share a number.
 */
package com.taldevex.dbexcp;

/**
 * Holds the error message numbers.
 */

public interface dbexcpConstants
{
   /**
    * Interface fields are implicitly public, static and final, so every entry here is a
    * compile-time constant whatever modifiers it lists. The compiler copies the number into each
    * class that reads it, so a changed value only reaches those classes once they are recompiled.
    * Zero is the only code named as a successful completion.
    */
   public final int dbexcpSuccessfulCompletion      = 0;     // 0.   
   /**
    * Code 1 reports that no data was found, a result rather than a failure by its name; together
    * with 0 it sits below the warning band that opens at 501, so both fall outside every band that
    * follows.
    */
   public final int dbexcpNoDataFound               = 1;     // 1.               

   // Class - Warning
   public final int dbexcpSQLException                = 501; // 501.
   /**
    * The 500 band holds just 501 and 502, which by name stand for a general SQL exception and a
    * general SQL warning, apart from the specific warnings numbered from 1001.
    */
   public final int dbexcpSQLWarning                  = 502; // 502.

   /**
    * Specific warnings run from 1001 to 1024 with no gaps; the next free number after 1024 is
    * 1025, which still lies below the connection band that starts at 2003.
    */
   public final int dbexcpWQExprTooLong               = 1001;// 1001.
   public final int dbexcpWDefValueTooLong            = 1002;// 1002.
   public final int dbexcpWDynamicResultSets          = 1003;// 1003.
   public final int dbexcpWAdditionalResultSets       = 1004;// 1004
   public final int dbexcpWTooManyResultSets          = 1005;// 1005
   public final int dbexcpWCursorConflict             = 1006;// 1006
   public final int dbexcpWDisconnectError            = 1007;// 1007
   public final int dbexcpWNullValueEliminated        = 1008;// 1008
   public final int dbexcpWStringRightTruncation      = 1009;// 1009
   public final int dbexcpWPrivilegeNotRevoked        = 1010;// 1010
   public final int dbexcpWRoleNotRevoked             = 1011;// 1011
   public final int dbexcpWZipBitPadding              = 1012;// 1012
   public final int dbexcpWSearchCondTooLong          = 1013;// 1013.
   public final int dbexcpWExternalRoutine            = 1014;// 1014.
   /**
    * Warning 1015 and the data dictionary code dbexcpOrderByExpNotFound at 15008 use the same
    * words, yet they are different numbers in different bands, so choosing one over the other
    * changes which band the condition lands in.
    */
   public final int dbexcpWOrderByExpNotFound         = 1015;// 1015.
   public final int dbexcpWMismatchInAssignmentTerms  = 1016;// 1016.
   /**
    * 1017 to 1019 treat an old database and an existing database found while connecting or
    * overwriting as warnings; the similar names dbexcpCacheDatabaseAlreadyExists at 50008 and
    * dbexcpDBAlreadyExists at 79002 are separate codes in the cache and startup bands.
    */
   public final int dbexcpWOldDB                      = 1017;// 1017.
   public final int dbexcpWDBExistsConnecting         = 1018;// 1018.
   public final int dbexcpWDBExistsOverwriting        = 1019;// 1019. 
   public final int dbexcpWGrantToDBANotAllowed       = 1020;// 1020.
   public final int dbexcpWGrantToSchemaOwnerNotAllowed = 1021;// 1021.
   public final int dbexcpWCannotGrantPrivToYourGrantor = 1022;// 1022.
   public final int dbexcpWCannotGrantRoleToYourGrantor = 1023;// 1023.
   public final int dbexcpWDefaultRoleNotSet            = 1024;// 1024.


   // Class - Connection Exception
   public final int dbexcpNoConnectionExists        = 2003;// 2003
   /**
    * The connection band is sparse: after 2003 and 2004 it skips 2005, 2007, 2008 and 2010 to
    * 2013, so its codes are 2003, 2004, 2006, 2009 and 2014 to 2017.
    */
   public final int dbexcpConnectionRejected        = 2004;// 2004
   public final int dbexcpConnectionFailure         = 2006;// 2006
   /**
    * A JDBC driver that cannot be found is reported in the connection band at 2009, not in the
    * driver-side band that starts at 86000.
    */
   public final int dbexcpJDBCDriverNotFound      = 2009;// 2009
   public final int dbexcpLockedByAnotherProcess      = 2014;// 2014.
   public final int dbexcpDataSourceNotFound          = 2015;// 2015.
   /**
    * 2016 covers any client and server version mismatch, while 2017 names the narrower case of a
    * newer server; each has its own number, so a test against one does not match the other.
    */
   public final int dbexcpMismatchClientServerVersions = 2016;// 2016.
   public final int dbexcpServerNewerVersion          = 2017;// 2017.

   // Class - Syntax error/Access Rule violation
   public final int dbexcpInvalidSQL                  = 10001;//10001
   /**
    * The syntax and access-rule band opens at 10001 with the general invalid SQL code; 10002 to
    * 10006 name specific parse failures such as an unterminated double or single quote, an
    * unexpected character or token, and a missing term.
    */
   public final int dbexcpMissingEndingDoubleQuote    = 10002;//10002
   public final int dbexcpMissingEndingSingleQuote    = 10003;//10003
   public final int dbexcpUnexpectedCharacterFound    = 10004;//10004
   public final int dbexcpUnexpectedTokenFound        = 10005;//10005
   public final int dbexcpExpectedTerm                = 10006;//10006
   
   public final int dbexcpMissingQueryExpression      = 10007;//10007
   public final int dbexcpNotConstantExpression       = 10008;//10008
   public final int dbexcpMissingRelationalOperator   = 10009;//10009
   public final int dbexcpInvalidSQLDatatype          = 10010;//10010
   
   /**
    * LOB size appears in several places: 10011 here for a size that is too large, 10028 for a LOB
    * page size, 82003 for conversion of a large LOB, and 86001 and 86004 for blob and clob
    * lengths.
    */
   public final int dbexcpLOBSizeTooLarge             = 10011;//10011
   public final int dbexcpInvalidDefaultValue         = 10012;//10012
   public final int dbexcpDefaultValuesFound          = 10013;//10013
   public final int dbexcpInvalidBlobFormat           = 10014;//10014
   public final int dbexcpLikeOnlyForCharacters       = 10015;//10015
   public final int dbexcpInvalidGrantObjectType      = 10016;//10016
   public final int dbexcpInvalidGrantPrivilegeType   = 10017;//10017
   public final int dbexcpInvalidRevokeObjectType     = 10018;//10018
   public final int dbexcpInvalidRevokePrivilegeType  = 10019;//10019
   
   public final int dbexcpInvalidTableBefore          = 10020;//10020
   public final int dbexcpInvalidAfterDeleteStatement = 10021;//10021
   public final int dbexcpInvalidBeforeDelete         = 10022;//10022
   public final int dbexcpInvalidBeforeInsert         = 10023;//10023
   public final int dbexcpInvalidAliasValuesEqual     = 10024;//10024
   public final int dbexcpNoSuchSetParameter           = 10025;//10025
   public final int dbexcpNoReferentialAction           = 10026;//10026
   public final int dbexcpScaleGPrecision                = 10027;//10027
   public final int dbexcpLobPageSizeTooLarge           = 10028;//10028
   /**
    * 10028 to 10032 concern page size definitions: a LOB page size, too many page sizes, a
    * duplicate definition, a size that is too small and a table page size.
    */
   public final int dbexcpTooManyPageSizes              = 10029;  //10029
   public final int dbexcpDupPageSizeDef               = 10030;  //10030
   public final int dbexcpSizeTooSmall                 = 10031;  //10031
   public final int dbexcpTblPageSizeTooLarge           = 10032;//10032
   /**
    * Trigger definition errors are spread from 10033 to 10042 between the alias and statement
    * checks, while trigger alias and SET limits found on the driver side use 86036 and 86037.
    */
   public final int dbexcpNewValuesStatementTrigger = 10033;//10033
   public final int dbexcpInvalidAfterInsertStatement = 10034;//10034
   public final int dbexcpOnlyRoutineInvocationAllowed = 10035;//10035
   public final int dbexcpInvalidTriggerAliasNameUsed = 10036;//10036
   public final int dbexcpTableNotFoundForTrigger = 10037;//10037
   public final int dbexcpInvalidBeforeUpdate = 10038;//10038
   public final int dbexcpInvalidAfterUpdateStatement = 10039;//10039
   public final int dbexcpTriggerAliasExists = 10040;    //10040
   
   public final int dbexcpInvalidAfterDeleteRow = 10041;//10041
   public final int dbexcpInvalidAfterInsertRow = 10042;//10042
   public final int dbexcpInvalidParameterMode = 10043;//10043
   
   public final int dbexcpNoColumnsExistForConstraint = 10044;//10044
   public final int dbexcpFloatPrecisionGreaterSizeNotAllowed = 10045;//10045
   public final int dbexcpInvalidRightJoin = 10046;//10046
   public final int dbexcpViewTextTooLong = 10047;  //10047
   public final int dbexcpViewContainsParameter = 10048;//10048
   public final int dbexcpDifferentUnionTypes = 10049;//10049
   
   /**
    * 10050 to 10054 cover identity columns: the datatype, the value, a duplicate identity column,
    * the generated keys limit and updates to the column; 10054 is the last syntax code.
    */
   public final int dbexcpInvalidDatatypeForIdentity = 10050;//10050
   public final int dbexcpInvalidIdentityValue = 10051;//10051
   public final int dbexcpDuplicateIdentityColumn = 10052;//10052
   public final int dbexcpGeneratedKeysLimitReached = 10053;//10053
   public final int dbexcpIdentityColumnNoUpdate = 10054;//10054
      
   // Class - Data Dictionary
   public final int dbexcpDataDictionary              = 15000;//15000
   /**
    * The data dictionary band opens at 15000 with a code named after the band itself; several
    * other bands follow the same pattern, such as 20000, 25000, 40000, 45000, 55000, 60000, 65000
    * and 75000, while the cache band differs because 50000 names a full cache.
    */
   public final int dbexcpAccessRuleViolation         = 15001;//15001
   public final int dbexcpDependentConstraintsExist   = 15002;//15002
   public final int dbexcpAmbiguousColumnReference    = 15003;//15003
   public final int dbexcpColumnNotFoundInTable       = 15004;//15004
   public final int dbexcpTableNameTwice              = 15005;//15005
   public final int dbexcpInvalidTable                = 15006;//15006
   public final int dbexcpInvalidOrderByNumber        = 15007;//15007
   public final int dbexcpOrderByExpNotFound          = 15008;//15008
   public final int dbexcpTableNotFound               = 15009;//15009
   
   public final int dbexcpIndexNotFound               = 15010;//15010
   public final int dbexcpTableExists                 = 15011;//15011
   public final int dbexcpIndexExists                 = 15012;//15012
   public final int dbexcpSchemaNotFound              = 15013;//15013
   public final int dbexcpColumnTooLong               = 15014;//15014
   public final int dbexcpMultiplePrimaryKeys         = 15015;//15015
   public final int dbexcpKeyColumnNull               = 15016;//15016
   public final int dbexcpForeignKeyNotExist          = 15017;//15017
   public final int dbexcpUndefinedColumn             = 15018;//15018
   public final int dbexcpDuplicateColumn             = 15019;//15019
   
   public final int dbexcpNotGroupColumn              = 15020;//15020
   public final int dbexcpDatabaseNotFound            = 15021;//15021
   public final int dbexcpUserNotFound                = 15022;//15022
   /**
    * Routine lookup failures have three separate codes, 15023 here, 15025 for no routine found and
    * 15046 under the name ending in 2, so each name maps to a different number.
    */
   public final int dbexcpRoutineNotFound             = 15023;//15023
   public final int dbexcpTriggerNotFound             = 15024;//15024
   public final int dbexcpNoRoutineFound              = 15025;//15025
   public final int dbexcpRoutineAlreadyExists        = 15026;//15026
   public final int dbexcpTriggerAlreadyExists        = 15027;//15027
   public final int dbexcpRoutineRuntimeException     = 15028;//15028
   public final int dbexcpRoutineMethodNotFound       = 15029;//15029
  
   public final int dbexcpRoutineThrewException       = 15030;//15030    
   public final int dbexcpRoutineNameError            = 15031;//15031    
   public final int dbexcpInvalidJoinColumnReference  = 15032;//15032    
   public final int dbexcpCreateOpenDatabase          = 15033;//15033    
   public final int dbexcpInvalidSysAdminCDB          = 15034;//15034    
   /**
    * 15035 covers incompatible types in a union and 15036 a differing number of expressions, while
    * 10049 in the syntax band also names differing union types under its own number.
    */
   public final int dbexcpIncompatibleTypesInUnion    = 15035;//15035    
   public final int dbexcpNumberOfExpressionsDifferentInUnion = 15036; //15036
   public final int dbexcpSchemaIdNotFound            = 15037;//15037    
   public final int dbexcpTableIdNotFound             = 15038;//15038    
   public final int dbexcpUpdateSetDifferentNumber    = 15039; //15039   
   
   /**
    * 15040 and 15041 cover dropping or updating a system table without system administrator
    * rights; 15034 is a separate code for an invalid system administrator.
    */
   public final int dbexcpDropSysTableNotSysAdmin     = 15040;//15040
   public final int dbexcpUpdateSysTableNotSysAdmin   = 15041;//15041
   public final int dbexcpNoPrimaryForeignKeysPair    = 15042;//15042
   public final int dbexcpInvalidNegateDataType       = 15043;//15043
   public final int dbexcpPrimaryKeyDefaultNull       = 15044;//15044
   public final int dbexcpInvalidConstraintType       = 15045;//15045
   public final int dbexcpRoutineNotFound2            = 15046;//15046
   public final int dbexcpInvalidFKColCnt             = 15047;//15047
   public final int dbexcpInvalidFKColMismatch        = 15048;//15048
   /**
    * Creating and dropping schemas get their own access-rule codes, 15049 and 15050, apart from
    * the general access rule violation at 15001.
    */
   public final int dbexcpAccessRuleViolationSchemaCreate = 15049;//15049
   
   public final int dbexcpAccessRuleViolationSchemaDrop = 15050;//15050
   public final int dbexcpConstraintColumnNotFound      = 15051;//15051
   public final int dbexcpColumnMultiUseInConstraint    = 15052;//15052
   public final int dbexcpRoutineBodyLanguageMismatch   = 15053;//15053
   
   /**
    * 15054 is unused, so the band goes straight from 15053 to 15055.
    */
   public final int dbexcpNotFullyQualifiedUsingClause  = 15055;//15055
   public final int dbexcpConstraintNotFound            = 15056;//15056
   public final int dbexcpConstraintExists              = 15057;//15057
   
   public final int dbexcpNoPrimaryKeyFound                 = 15058;//15058
   /**
    * 15059 holds the same words as 15053 in another order, and the two are distinct numbers.
    */
   public final int dbexcpLanguageRoutineBodyMismatch       = 15059;//15059
   public final int dbexcpRoutineNotOutParameter            = 15060;//15060
   public final int dbexcpRoutineTypesAllowed               = 15061;//15061
   public final int dbexcpDuplicateNaturalJoinColumn        = 15062;//15062
   public final int dbexcpAmbiguousUsingJoinColumn          = 15063;//15063
   public final int dbexcpAmbiguousViewColumnName           = 15064;//15064
   public final int dbexcpNumViewColsMismatch               = 15065;//15065
   public final int dbexcpViewNotAllowed                    = 15066;//15066
   public final int dbexcpRefConstraintReferencesView       = 15067;//15067
   
   public final int dbexcpViewNotUpdateable                 = 15068;//15068
   public final int dbexcpSimilarIndexExists                = 15069;//15069
   public final int dbexcpDependentViewExists               = 15070;//15070
   /**
    * 15071 to 15096 deal with users, roles and privileges, including name checks, grant cycles,
    * predefined users and roles, and the database owner.
    */
   public final int dbexcpIllegalUserOrRoleName             = 15071;//15071
   public final int dbexcpUserOrRoleNotFound                = 15072;//15072
   public final int dbexcpRoleAlreadyExists                 = 15073;//15073
   public final int dbexcpRoleGrantCycle                    = 15074;//15074
   public final int dbexcpCurrentRoleIsNull                 = 15075;//15075
   public final int dbexcpCannotDropPredefinedUser          = 15076;//15076
   public final int dbexcpCannotDropPredefinedRole          = 15077;//15077
     
   public final int dbexcpCannotDropDBOwner                 = 15078;//15078
   public final int dbexcpRoleAccessRuleViolation           = 15079;//15079
   public final int dbexcpGrantPrivViolation                = 15080;//15080
   public final int dbexcpGrantRoleViolation                = 15081;//15081
   /**
    * 15082 to 15094 report dependent objects that block an operation, alongside the earlier
    * dependent constraint code at 15002 and dependent view code at 15070.
    */
   public final int dbexcpDependentTablePrivExists          = 15082;//15082
   public final int dbexcpDependentColumnPrivExists         = 15083;//15083
   public final int dbexcpDependentRoutinePrivExists        = 15084;//15084
   public final int dbexcpDependentRoleExists               = 15085;//15085
   public final int dbexcpDependentUserExists               = 15086;//15086
   public final int dbexcpNotAuthorized                     = 15087;//15087
  
   public final int dbexcpMustBeDBA                         = 15088;//15088
   public final int dbexcpIndexAndTableSchemaNotSame        = 15089;//15089
   public final int dbexcpDependentIndexesExist             = 15090;//15090
   public final int dbexcpDependentRoutinesExist            = 15091;//15091
   public final int dbexcpDependentSchemasExist             = 15092;//15092
   public final int dbexcpDependentTablesExist              = 15093;//15093
   public final int dbexcpDependentTriggersExist            = 15094;//15094
   public final int dbexcpInvalidPassword                   = 15095;//15095
   /**
    * 15096 is the last data dictionary code; a plain user that already exists uses 25227 in the
    * data exception band instead.
    */
   public final int dbexcpPredefinedUserAlreadyExists       = 15096;//15096
  
   
   // Class - Invalid Schema Name
   public final int dbexcpInvalidSchema               = 15300;//15300
   /**
    * The invalid schema band holds 15300, 15302 and 15303, with 15301 unused; the numbers still
    * lie between 15096 and 20000, so only the heading sets them apart from the data dictionary
    * codes.
    */
   public final int dbexcpInvalidSchemaList           = 15302;//15302
   public final int dbexcpInvalidSchemaUser           = 15303;//15303
   
   // Class - Query Errors
   public final int dbexcpQueryError                  = 20000;//20000


   // Class - SQL Runtime execution errors   
   public final int dbexcpRuntimeExecution            = 25000;  //25000
   /**
    * Runtime execution codes run from 25000 to 25033 without gaps; 25001 to 25003 name failures in
    * the bind, describe and fetch steps.
    */
   public final int dbexcpRTEBind                     = 25001;  //25001
   public final int dbexcpRTEDescribe                 = 25002;  //25002
   public final int dbexcpRTEFetch                    = 25003;  //25003
   public final int dbexcpMarkerMismatch              = 25004;  //25004
   public final int dbexcpInvalidBooleanValue         = 25005;  //25005
   public final int dbexcpNotSupported                = 25006;  //25006
   public final int dbexcpCastResultType              = 25007;  //25007
   public final int dbexcpNullNotAllowed              = 25008;  //25008
   /**
    * Logging off inside a transaction is 25009 and logging on inside one is 25020, two separate
    * codes for the opposite session steps.
    */
   public final int dbexcpLogOffInTxn                 = 25009;  //25009
   public final int dbexcpInvStmtForPlanOnly          = 25010;  //25010
   public final int dbexcpNotSingleScalarValue        = 25011;  //25011
   public final int dbexcpInvalidResultSet            = 25012;  //25012
   public final int dbexcpRTEGetResultSet             = 25013;  //25013
   public final int dbexcpUserSignalStatementInvoked  = 25014;  //25014
   public final int dbexcpInvalidConversion           = 25015;  //25015
   public final int dbexcpDefaultValueRequired        = 25016;  //25016
   public final int dbexcpInvalidResultSetType        = 25017;  //25017
   public final int dbexcpInvalidResultSetCType       = 25018;  //25018
   public final int dbexcpInvalidResultSetMethod      = 25019;  //25019
  
   public final int dbexcpLogOnInTxn                  = 25020;//25020
   public final int dbexcpInvalidIsolationAccessCombo = 25021;//25021
   public final int dbexcpInvalidConnection           = 25022;//25022
   public final int dbexcpNoConnectionFound           = 25023;//25023
   /**
    * 25024 to 25026 report XA transaction lookup and scan problems in the runtime band, apart from
    * the XA return conditions numbered from 28000.
    */
   public final int dbexcpXATranExist                 = 25024;//25024
   public final int dbexcpXATranNotFound              = 25025;//25025
   public final int dbexcpXAInvalidScan               = 25026;//25026
   public final int dbexcpTxnInUse                    = 25027;//25027
   public final int dbexcpSetTransactionFailed        = 25028;//25028
   /**
    * 25029 to 25032 cover backup: a backup not done by tools, an invalid backup class, a security
    * violation and a general backup error.
    */
   public final int dbexcpNotToolsBackup              = 25029;//25029
   public final int dbexcpInvalidBackupClass          = 25030;//25030
   public final int dbexcpBackupSecurityViolation     = 25031;//25031
   public final int dbexcpBackupError                 = 25032;//25032
   public final int dbexcpInternalError               = 25033;//25033

   /**
    * Cursor errors form a subgroup from 25101 to 25108; numbers 25034 to 25100 are unused.
    */
   public final int dbexcpAmbigousCursorName                  = 25101;//25101
   public final int dbexcpInvalidCursorName                   = 25102;//25102
   public final int dbexcpCursorSensitivityRejected           = 25103;//25103
   public final int dbexcpCursorSensitivityFailed             = 25104;//25104
   public final int dbexcpInvalidCursorState                  = 25105;//25105
   public final int dbexcpCursorOperationFailed               = 25106;//25106
   public final int dbexcpCursorUpdateFailed                  = 25107;//25107
   public final int dbexcpNotOnValidRow                       = 25108;//25108

// Class - Data Exception
   public final int dbexcpDEStringRightTruncation     = 25201; //25201
   /**
    * The data exception band runs from 25201 to 25230 with no gaps and covers value-level problems
    * such as nulls, numeric range, datetime format and overflow, substring, trim and escape
    * handling.
    */
   public final int dbexcpDENullValueNoIndicator      = 25202; //25202
   public final int dbexcpDENumericValueRange         = 25203; //25203
   public final int dbexcpDENullValueNotAllowed       = 25204; //25204
   public final int dbexcpDEErrorInAssignment         = 25205; //25205
   public final int dbexcpDEInvalidDatetimeFormat     = 25206; //25206
   public final int dbexcpDEDatetimeOverflow          = 25207; //25207
   public final int dbexcpDEInvalidTimezone           = 25208; //25208
   public final int dbexcpDEInvalidIndicatorValue     = 25209; //25209
   public final int dbexcpDESubstringError            = 25210; //25210
   public final int dbexcpDEDivisionByZero            = 25211; //25211
   public final int dbexcpDEInvalidUpdateValue        = 25212; //25212
   public final int dbexcpDEIntervalOverflow          = 25213; //25213
   public final int dbexcpDEInvalidCharCast           = 25214; //25214
   public final int dbexcpDEInvalidEscapeChar         = 25215; //25215
   public final int dbexcpDEInvalidLimitValue         = 25216; //25216
   public final int dbexcpDEIndicatorOverflow         = 25217; //25217
   public final int dbexcpDEInvalidParameterValue     = 25218; //25218
   public final int dbexcpDEInvalidEscapeSequence     = 25219; //25219
   public final int dbexcpDEStringLengthMismatch      = 25220; //25220
   public final int dbexcpDETrimError                 = 25221; //25221
   public final int dbexcpDERowAlreadyExists          = 25222; //25222
   public final int dbexcpDENullValueInTarget         = 25223; //25223
   public final int dbexcpDEInvalidExpression         = 25224; //25224
   public final int dbexcpDENullRowNotAllowed         = 25225; //25225
   public final int dbexcpDENoApplicableCastOperator  = 25226; //25226
   /**
    * 25227 to 25229 report an existing user, an existing schema and a duplicate row under the data
    * exception heading, while existing roles use 15073 in the data dictionary band.
    */
   public final int dbexcpUserAlreadyExists           = 25227; //25227
   public final int dbexcpSchemaAlreadyExists         = 25228; //25228
   public final int dbexcpDuplicateRow                = 25229; //25229
   /**
    * String truncation appears three times: 1009 as a warning, 25201 and 25230 as data exceptions,
    * each with its own number.
    */
   public final int dbexcpDEDataRightTruncation       = 25230; //25230
   
   
   // Class - Programming Language Specific External Routine exceptions
   public final int dbexcpERContainingSQLDisallowed     = 25301; //25301
   /**
    * External routine codes run from 25301 to 25310 under two prefixes, 25301 to 25306 and 25307
    * to 25310; each prefix has its own modifying, prohibited-statement and reading codes, so the
    * same condition yields a different number depending on the prefix.
    */
   public final int dbexcpERModifyingSQLDisallowed      = 25302; //25302
   public final int dbexcpERProhibitedSQLStmt           = 25303; //25303
   public final int dbexcpERReadingSQLDisallowed        = 25304; //25304
   public final int dbexcpERInvalidSQLStateReturned     = 25305; //25305
   public final int dbexcpERNullValueNotAllowed         = 25306; //25306
   public final int dbexcpSRModifyingSQLDisallowed      = 25307; //25307
   public final int dbexcpSRProhibitedSQLStmt           = 25308; //25308
   public final int dbexcpSRReadingSQLDisallowed        = 25309; //25309
   public final int dbexcpSRNoReturnStatementExecuted   = 25310; //25310
   
   // Class - Invalid transaction initiation
   public final int dbexcpInvalidTransactionInitiation  = 25401; //25401
   /**
    * Invalid transaction codes start at 25401; the names with one prefix run 25402 to 25410, the
    * next prefix 25411 to 25414, and savepoints, disallowed statements, data log off and I/O
    * follow up to 25419.
    */
   public final int dbexcpITSActiveSQLX                 = 25402; //25402
   public final int dbexcpITSBranchXactive              = 25403; //25403
   public final int dbexcpITSAccessMode                 = 25404; //25404
   public final int dbexcpITSIsolationLevel             = 25405; //25405
   public final int dbexcpITSNoActiveSQLX               = 25406; //25406
   public final int dbexcpITSReadOnlySQLX               = 25407; //25407
   public final int dbexcpITSMixingSchemaDataStmts      = 25408; //25408
   public final int dbexcpITSHeldCursorIsolationLevel   = 25409; //25409
   public final int dbexcpITSInvalidXTermination        = 25410; //25410
   public final int dbexcpXRBSerializationFailure       = 25411; //25411
   public final int dbexcpXRBIntegrityConstraintViolation = 25412; //25412
   public final int dbexcpXRBCompletionUnknown          = 25413; //25413
   public final int dbexcpXRBTriggeredActionExcept      = 25414; //25414
   public final int dbexcpSavepointSpecificationExcept  = 25415; //25415
   public final int dbexcpTooManySavepoints             = 25416; //25416
   public final int dbexcpStmtNotAllowed                = 25417; //25417
   public final int dbexcpDataLogOff                    = 25418; //25418
   /**
    * An I/O exception has several codes depending on where it arises, for example 25419 here,
    * 77003 for sorting, 83002 for network, 86013 for objects and 86021 for result sets.
    */
   public final int dbexcpIOException                   = 25419; //25419
   
// Class - INVOKED SQL STATEMENT TERMINATION
   public final int dbexcpTriggerActionException          = 25501; //25501
   
// Class - CHECK ERROR
   public final int dbexcpTriggerDataChangeViolation      = 25702;//25702
   /**
    * The check heading covers 25702 for a trigger data change violation and then jumps to 26801 to
    * 26803, so the band spans two different thousands.
    */
   public final int dbexcpCardinalityViolation            = 26801; // 26801
   public final int dbexcpWithCheckOptionViolation        = 26802; // 26802
   /**
    * Integrity violations have separate codes: 26803 here, 25412 among the transaction codes and
    * 85000 for referential integrity.
    */
   public final int dbexcpIntegrityConstraintViolation    = 26803; // 26803
   
   // CLASS - XA ERRORS
   public final int dbexcpXA_RBBASE         = 28000;  // XA_RBBASE
   /**
    * The XA band runs from 28000 to 28024, one number per name; these are this interface's own
    * numbers, not the int values that javax.transaction.xa.XAException declares under the same
    * names, where XA_RBBASE and XA_RBROLLBACK share one value while here they differ.
    */
   public final int dbexcpXA_RBROLLBACK    = 28001;  // XA_RBROLLBACK
   public final int dbexcpXA_RBCOMMFAIL    = 28002;  // XA_RBCOMMFAIL
   public final int dbexcpXA_RBDEADLOCK    = 28003;  // XA_RBDEADLOCK
   public final int dbexcpXA_RBINTEGRITY   = 28004;  // XA_RBINTEGRITY
   public final int dbexcpXA_RBOTHER       = 28005;  // XA_RBOTHER
   public final int dbexcpXA_RBPROTO       = 28006;  // XA_RBPROTO
   public final int dbexcpXA_RBTIMEOUT     = 28007;  // XA_RBTIMEOUT
   public final int dbexcpXA_RBTRANSIENT   = 28008;  // XA_RBTRANSIENT
   public final int dbexcpXA_RBEND          = 28009;  // XA_RBEND
   public final int dbexcpXA_NOMIGRATE      = 28010;  // XA_NOMIGRATE
   public final int dbexcpXA_HEURHAZ         = 28011; //  XA_HEURHAZ
   public final int dbexcpXA_HEURCOM         = 28012; //  XA_HEURCOM
   public final int dbexcpXA_HEURRB          = 28013; //  XA_HEURRB
   public final int dbexcpXA_HEURMIX         = 28014; //  XA_HEURMIX
   public final int dbexcpXA_RETRY           = 28015; //  XA_RETRY
   public final int dbexcpXA_RDONLY          = 28016; //  XA_RDONLY
   /**
    * 28017 to 28024 hold the XAER names, after the XA names that end at 28016.
    */
   public final int dbexcpXAER_ASYNC         = 28017 ; // XAER_ASYNC
   public final int dbexcpXAER_RMERR         = 28018 ;//  XAER_RMERR
   public final int dbexcpXAER_NOTA          = 28019 ;//  XAER_NOTA
   public final int dbexcpXAER_INVAL         = 28020 ;// XAER_INVAL
   public final int dbexcpXAER_PROTO         = 28021 ;// XAER_PROTO
   public final int dbexcpXAER_RMFAIL        = 28022 ;// XAER_RMFAIL
   public final int dbexcpXAER_DUPID         = 28023 ;// XAER_DUPID
   public final int dbexcpXAER_OUTSIDE       = 28024 ;// XAER_OUTSIDE
   
   // CLASS - CATALOG MANAGER ERRORS
   public final int dbexcpCatalogsError                 = 40000;
   /**
    * The catalog manager band has only 40000 and 40001, and the space manager band that follows
    * holds just 45000.
    */
   public final int dbexcpCatalogsIntErr                = 40001;
      
   // CLASS - SPACE MANAGER ERRORS
   public final int dbexcpSpaceMgrError                 = 45000;
   
   // CLASS - CACHE MANAGER ERRORS
   public final int dbexcpCacheErrFull                   = 50000; // CacheErrFull
   /**
    * Cache manager codes run from 50000 to 50013 with no gaps, and the band's first number is
    * already a specific condition, a full cache.
    */
   public final int dbexcpCacheErrIOError                = 50001; // CacheErrIOError
   public final int dbexcpCacheErrPageNotFound           = 50002; // CacheErrPageNotFound
   public final int dbexcpCacheErrPageZeroNotAllowed     = 50003; // CacheErrPageZeroNotAllowed
   public final int dbexcpCacheErrPageNotFlushable        = 50004; // CacheErrPageNotFlushable
   public final int dbexcpCacheErrPageFactoryNull        = 50005; // CacheErrPageFactoryNull			
   /**
    * 50006 and 50007 report a missing database within the cache, separate from 15021 in the data
    * dictionary band.
    */
   public final int dbexcpCacheDatabaseNotFound          = 50006; // CacheDatabaseNotFound			
   public final int dbexcpCacheServerDatabaseNotFound    = 50007; // CacheServerDatabaseNotFound
   public final int dbexcpCacheDatabaseAlreadyExists     = 50008; // CacheDatabaseAlreadyExists
   public final int dbexcpCacheErrRefCountBelowZero      = 50009; // CacheErrRefCountBelowZero	
   public final int dbexcpCacheNoContext                 = 50010; // CacheNoContext	
   public final int dbexcpCacheFileOverflow              = 50011; // Cache File Overflow					
   public final int dbexcpCacheFileIntegrityError        = 50012;
   public final int dbexcpCacheFileOpenError             = 50013;

   
   // CLASS - TRANSACTION MANAGER ERRORS
   public final int dbexcpTransactionMgrError            = 55000; // TransactionMgrError
   
   
   // CLASS - LOG MANAGER ERRORS
   public final int dbexcpLogMgrError                    = 60000;// LogMgrError
   
   
   // CLASS - RECOVERY MANAGER ERRORS
   public final int dbexcpRecoveryMgrError               = 65000;// RecoveryMgrError
   
   
   // CLASS - REPLICATION ERRORS
   public final int dbexcpReplicationMgrError                    = 70000;// Replication Error
   /**
    * Replication codes run from 70000 to 70002, and the trailing comment on each line gives the
    * same group label, not a distinct message.
    */
   public final int dbexcpFilterTableNotSpecified      			 = 70001;// Replication Error
   public final int dbexcpUnisyncTableNotFound			         = 70002;// Replication Error
	
	
   // CLASS - FILE I/O ERRORS
   public final int dbexcpFileIOError                   = 75000;// FileIOError
   /**
    * File I/O has 75000 for a general error and 75001 for an unsupported encoding.
    */
   public final int dbexcpUnsupportedEncodingException  = 75001;
   
   // CLASS - Utility Errors
   public final int dbexcpDbgaErrorOnPropertiesFile     = 76000;// Error on Properties File
   /**
    * 76000 and 76001 cover a properties file error and a manager creation failure in the utility
    * band.
    */
   public final int dbexcpDbgaManagerCreationFailure    = 76001;// Manager creation failure

	//CLASS - Sorting errors
	public final int dbexcpSortOutOfMemory               = 77000; //Out of Memory
	/**
	 * Sorting codes run from 77000 to 77003; their trailing comments name out of memory, no such
	 * element, class cast and I/O conditions.
	 */
	public final int dbexcpSortNoSuchElement             = 77001; //No such Element
	public final int dbexcpSortClassCastException        = 77002; //Class Cast Exception
	public final int dbexcpSortIOException               = 77003; //IO Exception


	// CLASS - Data type errors.
	public final int dbexcpDtClassCastException           = 78000;
	/**
	 * Data type codes run from 78000 to 78005, covering class casts, marker and operand types,
	 * number format, default value conversion and a mismatched locale.
	 */
	public final int dbexcpUnknownMarkerType			   = 78001;
	public final int dbexcpInvalidOperandType			   = 78002;
	public final int dbexcpInvalidNumberFormat			   = 78003;
	public final int dbexcpDefaultValueConvertError        = 78004;
	public final int dbexcpMismatchedLocale                = 78005;
	
	// CLASS - Startup error
	public final int dbexcpStartupException					= 79000;
	/**
	 * Startup codes are 79000 to 79002; an existing database at 79002 is an error here, while 1018
	 * and 1019 treat related cases as warnings.
	 */
	public final int dbexcpDBInitException					= 79001;
    public final int dbexcpDBAlreadyExists                  = 79002;
	
	// CLASS - TABLE ERRORS
	public final int dbexcpInsertFailure					= 81000;
	
	// CLASS - LOB ERRORS
	public final int dbexcpLobOffsetOutOfRange				= 82000;
	/**
	 * The LOB band covers 82000 to 82003, after the single table insert failure at 81000.
	 */
	public final int dbexcpLobReadFailure			        = 82001;
	public final int dbexcpDataIsStream           	        = 82002;
	public final int dbexcpLobTooLargeForConversion         = 82003;
	
	// CLASS - NET ERRORS
	public final int dbexcpNetNoServerSideShadowObject = 83000;
	/**
	 * Network codes run from 83000 to 83003, ending with too many connections at 83003.
	 */
	public final int dbexcpNetNoMethodOfThisName       = 83001;
	public final int dbexcpNetIOException			   = 83002;
	public final int dbexcpNetMaxConnectionsExceeded   = 83003;
	
	// CLASS - LOCK ERRORS
	public final int dbexcpLockTimeOut						= 84000;
	/**
	 * Lock codes run from 84000 to 84004: three timeouts, then a table lock not found and a table
	 * lock that is not compatible.
	 */
	public final int dbexcpLockPromotionTimeOut				= 84001;
	public final int dbexcpLockEscalationTimeOut			= 84002;
	public final int dbexcpTableLockNotFound				= 84003;
	public final int dbexcpTableLockNotCompatible			= 84004;
	
	// CLASS REFERENTIAL INTEGRITY ERROR 
	public final int dbexcpRefIntegrityViolation            = 85000;
	
	// CLASS Blob Specific Exceptions
	public final int dbexcpBlobIOError						= 86000;
	/**
	 * From 86000 the driver-side band begins, and its short headings split it into blob, clob,
	 * statement, connection and result set groups that keep one shared sequence of numbers.
	 */
	public final int dbexcpBlobLengthTooLarge               = 86001;
	// CLASS Clob Specific Exception...
	public final int dbexcpClobIOError						= 86002;
	public final int dbexcpClobIOErrorGetAsciiStream  		= 86003;
	public final int dbexcpClobLengthTooLarge               = 86004;
	// CLASS Statement on Client Side Exceptions
	public final int dbexcpStatementClosed                  = 86005;
	// Class Statement...
	public final int dbexcpSelectStatementNotAllowed        = 86006;
	// Class Prepared Statement Exception...
	public final int dbexcpSetAutoCommitToFalse             = 86007;
	public final int dbexcpNoStatementsAvailable            = 86008;
	// Class Connection Specific Exceptions
	public final int dbexcpMethodNotSupported               = 86009;
    /**
     * Unsupported features have several codes: 25006 in the runtime band, and 86009, 86010 and
     * 86042 in the driver-side band.
     */
    public final int dbexcpJDBCAPINotSupported              = 86010;
    // Class Statement Specific Exceptions
	public final int dbexcpNoBindVariablesAvailable         = 86011;
    // Class Lob Base Class Exceptions
	public final int dbexcpObjectNotSerializable			= 86012;
	public final int dbexcpObjectIOException				= 86013;
	public final int dbexcpBindVaraiblesExceeded            = 86014;
	// Class Result Set Specific Exceptions
	public final int dbexcpColumnNotExists                  = 86015;
	public final int dbexcpDateFormatError                  = 86016;
	public final int dbexcpNumberFormatError                = 86017;
	public final int dbexcpInvalidatedResultSet             = 86018;
	public final int dbexcpResultSetIOErrorGetBytes         = 86019;
	public final int dbexcpParserSyntaxError                = 86020;
	public final int dbexcpResultSetIOException             = 86021;
	public final int dbexcpPrimitivesIOException            = 86022;
	public final int dbexcpConnectionURLError               = 86023;
	/**
	 * 86024 to 86026 are unused, so the connection I/O error follows 86023 at 86027.
	 */
	public final int dbexcpConnectionIOError                = 86027;
    public final int dbexcpInvalidRsState                = 86028;
    
    /**
     * 86029 to 86043 continue the driver-side band without a heading, after a blank line that
     * follows 86028.
     */
    public final int dbexcpWrongMethod                   = 86029;
    public final int dbexcpCancelled                     = 86030;
    public final int dbexcpInvalidFetchSize              = 86031;
    public final int dbexcpInvalidMaxRows                = 86032;
    public final int dbexcpInvalidMaxFieldSize           = 86033;
    public final int dbexcpOnlySelectStatementAllowed    = 86034;
    public final int dbexcpInvalidTime                   = 86035;
    public final int dbexcpTrigAliasNotSupported         = 86036;
    public final int dbexcpTrigSetNotAllowed             = 86037;
    public final int dbexcpAnotherDatabaseAlreadyOpen    = 86038;
    public final int dbexcpWrongPatternProvided          = 86039;
    public final int dbexcpInvalidParameter              = 86040;
    public final int dbexcpInvalidArrayParameter         = 86041;
    public final int dbexcpJDBCFeatureNotSupported       = 86042;
    public final int dbexcpJDBCOperationError            = 86043;

	// CLASS - SERVER ERRORS / SHUTDOWN ETC
	public final int dbexcpSeverShutDown                 = 90000;
	/**
	 * The server band runs from 90000 to 90006, and 90006 is the highest code declared, well
	 * inside int range.
	 */
	public final int dbexcpSeverShutDownForce            = 90001;
	public final int dbexcpCanNotShutDownServer          = 90002;
	public final int dbexcpDatabaseCreationNotAllowed    = 90003;
	public final int dbexcpMaxDBSizeReached              = 90004;
	public final int dbexcpCanNotShutDownDB              = 90005;
    /**
     * dbexcpServerShutdown differs from dbexcpSeverShutDown at 90000 only in spelling and case,
     * yet has its own number, so the two names cannot stand in for each other.
     */
    public final int dbexcpServerShutdown                = 90006;


}
