package com.taldevex.transxn;

/**
 * Shared constants. transxnBase forces READONLY whenever the isolation level is READUNCOMMITTED.
 */
public interface transxnInterface { 

  // Following are the transaction isolation levels 
  // defined by this manager
  public static final int TRANSACTION_ISOLATIONLEVEL_SERIALIZABLE=1; 
  public static final int TRANSACTION_ISOLATIONLEVEL_REPEATABLEREAD=2; 
  public static final int TRANSACTION_ISOLATIONLEVEL_READUNCOMMITTED=3; 
  public static final int TRANSACTION_ISOLATIONLEVEL_READCOMMITTED=4; 

  // Following are the transaction access modes
  public static final int TRANSACTION_ACCESSMODE_DEFAULT=0; 
  public static final int TRANSACTION_ACCESSMODE_READONLY=1; 
  public static final int TRANSACTION_ACCESSMODE_READWRITE=2; 

  // Following are the transaction diagnostics sizes
  public static final int TRANSACTION_DIAGNOSTICSSIZE_DEFAULT=1; 

}
