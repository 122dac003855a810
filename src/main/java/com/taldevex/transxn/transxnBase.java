/*
 * Holds the in-memory state of one transaction: its id, isolation level and access mode, the LSNs
 * that bound its log records and its undo point, named save points, a stack of nested top actions,
 * per-file defer pages, tables with logging switched off, temp tables, pages to flush, and XA and
 * prepare data. Most members are getters and setters that other code calls as it writes and undoes
 * log records. The LSN fields are linked: the first setLastLSN call also fixes the first LSN, and
 * isEmpty stays true until then. Top actions form a linked stack whose bottom node is kept and
 * reused.
 */
package com.taldevex.transxn;

import com.taldevex.buffer.bufferRange;
import com.taldevex.collxn.collxnHashtable;
import com.taldevex.collxn.collxnIEnumerator;
import com.taldevex.collxn.collxnVector;
import com.taldevex.dbexcp.dbexcpException;
import com.taldevex.jdbc.jdbcConstants;
import com.taldevex.table.tableITempTable;
import com.taldevex.table.tableLogSwitch;
import com.taldevex.wal.walLSN;
import com.taldevex.wal.walLogRecord;

public class transxnBase implements transxnInterface {
  
  // Constants to identify the state of the transaction,  
  public static final int TR_NEW       = 0;
  public static final int TR_PREPARED  = 1;
  public static final int TR_COMPLETED = 2;
  
  private int m_TransactionId = 0;
  private int m_IsolationLevel;
  private int m_AccessMode;
  private int m_DiagnosticsSize;
  private int m_DeferPageId;
  /**
   * Maps a file number (an Integer taken from the page id's top byte) to the defer page id last
   * set for that file.
   */
  private collxnHashtable m_DeferPageTable = new collxnHashtable();
  
  private boolean m_FlushPages;
  /**
   * Null until the first setLastLSN or setFirstLSN call; isEmpty and getMinimumLSN test for this
   * null.
   */
  private walLSN  m_FirstLSN;
  private walLSN  m_LastLSN;
  /**
   * modifyNextUndoLSN only moves this forward, but setNextUndoLSN and setLastAndUndoLSN overwrite
   * it in either direction.
   */
  private walLSN  m_NextUndoLSN;
  
  /**
   * Top of the nested top action stack; null when no top action is open.
   */
  private transxnTopAction m_CurrentTopAction = null;
  /**
   * Bottom node of the stack, kept after it is ended so setTopAction can reuse it instead of
   * creating another.
   */
  private transxnTopAction m_FirstTopAction   = null;
  
  private walLSN  m_StmtBeginLSN;
  private walLogRecord m_DeferLog;
  private collxnHashtable m_LockTable = new collxnHashtable();
  
  /**
   * Save points in the order they were added; names are stored upper-cased, so lookups ignore
   * case.
   */
  private collxnVector  m_SavePoints = new collxnVector();

  // Flag indicates Transaction is a log on or log off operation
  private boolean m_LogFlag = true;

  // table for which log is switched off for a transaction
  private collxnVector m_LogOffForTables = null;

  // temp tables added to this transaction
  private collxnVector m_TempTableVec = null;  

  // pages which need to be flushed for this transaction
  private collxnVector   m_FlushPageVec = null;
  
  // name of the transaction
  private bufferRange m_TransactionName = null;
  
  // flag to check if the current transaction is ALTER operation
  private boolean m_AlterFlag = false;

  // the current state of the transaction.
  private int m_State = TR_NEW;

  // XA information, null for a non-XA transaction
  private transxnXABase  m_XABase = null;

  // fields for a XA Prepared transaction
  private walLSN            m_PrepareLSN;
  /**
   * Prepare-time log records; null until the first add and again after removePreparedInfoVec.
   */
  private collxnVector      m_PreparedInfoVec;


  public transxnBase(int isolationLevel, int accessMode, 
		int diagnosticsSize) throws dbexcpException
  {
    // The id comes from the shared transaction manager's sequence; the other constructors take the
    // id as given.
    m_TransactionId = getTxnManager().getNextTxnIdSeq();
    m_IsolationLevel = isolationLevel;
    m_AccessMode = accessMode;
    
    // Read uncommitted forces read-only access whatever mode was passed in; the constructor that
    // takes an id does not do this.
    if(m_IsolationLevel == TRANSACTION_ISOLATIONLEVEL_READUNCOMMITTED) {
      m_AccessMode = TRANSACTION_ACCESSMODE_READONLY;
    }

    m_DiagnosticsSize = diagnosticsSize;
    // Last and next-undo LSNs start at (0,0) while the first LSN stays null, so the transaction
    // counts as empty.
    m_LastLSN = new walLSN(0,0);
    m_NextUndoLSN = new walLSN(0,0);
  }

  public transxnBase(int transactionId, int isolationLevel, int accessMode, 
			int diagnosticsSize) {
    m_TransactionId = transactionId;
    m_IsolationLevel = isolationLevel;
    m_AccessMode = accessMode;
    m_DiagnosticsSize = diagnosticsSize;
    m_LastLSN = new walLSN(0,0);
    m_NextUndoLSN = new walLSN(0,0);
  }
  
  public transxnBase(int transId) {
	this(transId, TRANSACTION_ISOLATIONLEVEL_SERIALIZABLE,
		TRANSACTION_ACCESSMODE_READWRITE,
		TRANSACTION_DIAGNOSTICSSIZE_DEFAULT);
  }  
  
  /**
   * The vector is created on first use, so getFlushPageVec returns null until a page is added or a
   * vector is set.
   */
  public void addFlushPage(int pid) {
      if (m_FlushPageVec == null) {
          m_FlushPageVec = new collxnVector();
      }
      m_FlushPageVec.addElement(new Integer(pid));
  }

  public void setFlushPageVec(collxnVector flushPageVector) {
      m_FlushPageVec = flushPageVector;
  }

  public boolean getAlterFlag() {
      return m_AlterFlag;
  }

  public void setAlterFlag(boolean alterFlag) {
      m_AlterFlag = alterFlag;
  }

  public void addTempTable(tableITempTable iTempTable){
    if (m_TempTableVec == null){
      m_TempTableVec = new collxnVector();
    }
    m_TempTableVec.addElement(iTempTable);
  }

  /**
   * Returns null, not an empty enumeration, when no temp table was ever added, so callers must
   * check for null.
   */
  public collxnIEnumerator tempTableElements() {
      if (m_TempTableVec == null) {
          return null;
      } else {
          return m_TempTableVec.elements();
      }
  }

  // registers a table whose log is switched off
  public void addToLogOffTables(tableLogSwitch tls){
    if (m_LogOffForTables == null){
      m_LogOffForTables = new collxnVector();
    }
    m_LogOffForTables.addElement(tls);
  }
  
  public collxnIEnumerator deferPageElements() {
      return m_DeferPageTable.elements();
  }
  
  // this will be used to find out if the log is switched off for
  // a table or not.
  public tableLogSwitch getTableLogSwitch (int tableControlPageId) 
  				throws dbexcpException {
    // Linear scan returning the first switch whose control page id matches; null when none matches
    // or nothing was registered.
    if(m_LogOffForTables != null) {
	tableLogSwitch tls = null;
	collxnIEnumerator iterator = m_LogOffForTables.elements();
	while(iterator.hasMoreElements()) {
	   tls = (tableLogSwitch) iterator.nextElement();
	   if(tls.getTableControlPageId() == tableControlPageId) {
	     return tls;
	   }
	}
    }
    return null;
  }

  public collxnVector getLogsOffForTables(){
    return m_LogOffForTables;
  }

  public void addSavePointLSN(String stName, walLSN stLSN) {
      // A duplicate name is added as a new entry; lookups by name find the oldest one.
      m_SavePoints.addElement(new localSavePoint(stName.toUpperCase(), stLSN));
  }
  
  /**
   * Finds the first save point with this name, ignoring case, then removes it and every later one,
   * walking from the end so the indexes stay valid. For [A, B, C], destroying "b" removes C, then
   * B, and leaves [A]; with no match it returns false and changes nothing.
   */
  public boolean destroySavePointsFrom(String sName) {
      int index = 0;
      boolean isFound = false;
      for(index = 0; index < m_SavePoints.size(); index++) {
          localSavePoint objSP = 
			(localSavePoint)m_SavePoints.elementAt(index);
          if(objSP.getSavePointName().equals(sName.toUpperCase())) {
             isFound = true;
             break;
          }
      }
      if(isFound) {
          for(int index2 = m_SavePoints.size() - 1; index2 >= index; 
			index2--) {
            m_SavePoints.removeElementAt(index2);
          }
      }
      return isFound;
  }
  
  /**
   * Returns the LSN of the first save point whose name matches ignoring case, or null when none
   * does.
   */
  public walLSN findSavePointByName(String savePointName) 
					throws dbexcpException {

      walLSN retLSN = null;
      collxnIEnumerator enumerator = m_SavePoints.elements();
      while(enumerator.hasMoreElements()) {
          localSavePoint objSP = (localSavePoint)enumerator.nextElement();
          if(objSP.getSavePointName().equals(savePointName.toUpperCase())) {
              retLSN = objSP.getSavePointLSN();
              break;
          }         
      }
      return retLSN;
  }
  
  public int getAccessMode() {
      return m_AccessMode;
  }
  
  public walLogRecord getDeferLog() {
      return m_DeferLog;
  }
  
  public int getDiagnosticsSize() {
      return m_DiagnosticsSize;
  }
  
  public int getDeferPageId() {
      return m_DeferPageId;
  }
  
  /**
   * Looks up the defer page cached for the file that holds pid; returns 0 when that file has none.
   */
  public int getDeferPageId(int pid) {
      Integer deferPageCached = (Integer)m_DeferPageTable.get(new Integer(getFileNum(pid)));
      int retPageId = 0;
      if(deferPageCached == null) {
          retPageId = 0;
      }
      else {
          retPageId = deferPageCached.intValue();
      }
      return retPageId;
  }
  
  public walLSN getFirstLSN() {
      return m_FirstLSN;
  }
  
  public boolean getFlushPages() {
      return m_FlushPages;
  }
  
  public int getIsolationLevel() {
      return m_IsolationLevel;
  }
  
  public walLSN getLastLSN() {
      return m_LastLSN;
  }
  
  public collxnHashtable getLockTable() {
      return m_LockTable;
  }
   
  public boolean getLogFlag() {
      return m_LogFlag;
  }
  
  public walLSN getNextUndoLSN() {
      return m_NextUndoLSN;
  }

  /** Returns currently processing transaction 
   *  statement begin LSN.
   */
  public walLSN getStmtBeginLSN() {
    return m_StmtBeginLSN;
  }

  /** Returns currently processing top action's 
   *  nested toplevel begin LSN.
   */
  public walLSN getTopActionLSN() {
    return ((m_CurrentTopAction==null)?null:
	    m_CurrentTopAction.getTopActionLSN());
  }

  /** Returns the transaction id.
    */
  public int getTransactionId() {
    return m_TransactionId;
  }

  /** Returns the transaction's name.
    */
  public bufferRange getTransactionName(){
      return m_TransactionName;
  }
  
  public boolean isDirtyRead() {
      return (m_IsolationLevel == TRANSACTION_ISOLATIONLEVEL_READUNCOMMITTED);
  }
  
  /**
   * True until a first LSN is recorded.
   */
  public boolean isEmpty() {
      return (m_FirstLSN == null);
  }
 
  public boolean isReadOnly() {
      return (m_AccessMode == TRANSACTION_ACCESSMODE_READONLY);
  }
  
  /**
   * True only at the serializable level.
   */
  public boolean isPhantomAllowed() {
      return (m_IsolationLevel == TRANSACTION_ISOLATIONLEVEL_SERIALIZABLE);
  }

  /**
   * True for serializable and for repeatable read.
   */
  public boolean isSerializable() {
      return (m_IsolationLevel == TRANSACTION_ISOLATIONLEVEL_SERIALIZABLE
		|| m_IsolationLevel==TRANSACTION_ISOLATIONLEVEL_REPEATABLEREAD);
  }
  
  public void removeDeferPageId(int pid) {
      m_DeferPageTable.remove(new Integer(getFileNum(pid)));
  }
  
  public void setAccessMode(int mode) {
      m_AccessMode = mode;
  }
  
  public void setDeferLog(walLogRecord defLog) {
      m_DeferLog  = defLog;
  }
  
  public void setDiagnosticsSize(int size) {
      m_DiagnosticsSize = size;
  }
  
  /**
   * Caches pid as the defer page for its file, replacing any earlier one. Pages in file 0 are also
   * kept in m_DeferPageId, which getDeferPageId() returns; pid 0x01000005 is file 1 and only
   * updates the table.
   */
  public void setDeferPageId(int pid) {
      if(getFileNum(pid) == 0) {
          m_DeferPageId = pid;
      }
      m_DeferPageTable.put(new Integer(getFileNum(pid)), new Integer(pid));    
  }
  
  public void setFirstLSN(walLSN fLSN) {
      m_FirstLSN = fLSN;
  }
 
  public void setFlushPages(boolean flush) {
      m_FlushPages = flush;
  }

  public void setIsolationLevel(int level) {
      m_IsolationLevel = level;
  }
  
  public void setLastLSN(walLSN lastLSN) {    
      // The first LSN ever set stays as the first LSN; later calls only move the last LSN.
      if(getFirstLSN() == null) {
          setFirstLSN(lastLSN);
      }
      m_LastLSN = lastLSN;
  }

  public void setLastAndUndoLSN(walLSN lsn) {
    setLastLSN(lsn);
    setNextUndoLSN(lsn);
  }
      
  public void setLogFlag(boolean logFlag) {
      m_LogFlag = logFlag;
  }
 
  public void setNextUndoLSN(walLSN nextUndoLSN) {
      m_NextUndoLSN = nextUndoLSN;
  }

  /** Sets currently processing transaction's statement begin LSN.
   */
  public void setStmtBeginLSN() {
    // set to the last LSN that is generated.
    m_StmtBeginLSN = getLastLSN();
  }
  
  public void setTransactionName(bufferRange trName){
    m_TransactionName = trName;
  }

  /**
   * Appends without checking for an existing switch on the same control page; getTableLogSwitch
   * returns the earliest one.
   */
  public void switchOffLogForTable (int tableControlPageId) {
    if(m_LogOffForTables == null) {
	m_LogOffForTables = new collxnVector();
    }
    m_LogOffForTables.addElement (new tableLogSwitch(tableControlPageId));
  }

  public void modifyNextUndoLSN(walLSN undoLsn) {
      // Keeps the later of the two LSNs, so this path never moves the undo point backward.
      if(undoLsn.compareTo(m_NextUndoLSN) > 0) {
          m_NextUndoLSN = undoLsn;
      }
  }
  
  /**
   * Opens a top action at the current last LSN. With none open, the bottom node is created once
   * and later reused with a fresh LSN; with one open, a new node is pushed that links to it. For
   * example set, set, end, end leaves none open, and the next set reuses the first node.
   */
  public void setTopAction() {
    if(m_CurrentTopAction == null) {
      if(m_FirstTopAction == null) {
	m_FirstTopAction = 
		new transxnTopAction(getLastLSN(), null);
	m_CurrentTopAction = m_FirstTopAction; 
      }
      else {
	m_CurrentTopAction = m_FirstTopAction;
	m_CurrentTopAction.setTopActionLSN(getLastLSN());
      }
    }
    else {
      m_CurrentTopAction = new transxnTopAction(getLastLSN(),
		      	 m_CurrentTopAction);
    }
  }

  /**
   * Writes a top action CLR through a new log record, then pops to the enclosing top action;
   * ending the outermost one leaves none open.
   */
  public void endTopAction() throws dbexcpException {
    walLogRecord logRec = new walLogRecord();
    logRec.writeTopActionClr();
    m_CurrentTopAction = m_CurrentTopAction.getPrevTopAction(); 
  }  
  
  /** Sets a specific value of transaction id. 
   */
  public void setTransactionId(int txnid) {
    m_TransactionId = txnid;
  }

  /** returns minimum of the given lsn and current transaction's firstLSN */
  public walLSN getMinimumLSN(walLSN rlsn) {
    // Returns the earlier of rlsn and the first LSN, treating null as absent; both null gives
    // null, and on equal LSNs rlsn is returned.
    if(rlsn == null) 
	return m_FirstLSN;
    if(m_FirstLSN == null)
	return rlsn;

    if(m_FirstLSN.compareTo(rlsn) < 0) 
	return m_FirstLSN;
    else 
	return rlsn;
  }

  public void setXA(transxnXid xid)
  {
    if(m_XABase != null) return;  // it is not allowed to set the transaction to XA twice
    // The XA data starts not associated, with no session bound. Attaching sets the session.
    m_XABase = new transxnXABase(xid, jdbcConstants.XA_STATE_XID_NOT_ASSOCIATED, null);
  }

  public boolean isXA()
  {
    return (m_XABase != null);
  }

  public transxnXABase getXABase()
  {
    return m_XABase;
  }

  public void setTRNState(int state)
  {
    m_State = state;
  }

  public int getTRNState()
  {
    return m_State;
  }

  public void addToPreparedInfoVec(bufferRange logRecord)
  {
    // Null records are ignored; the vector is created with room for two on first use.
    if(logRecord == null) return;
    if(m_PreparedInfoVec == null) 
	m_PreparedInfoVec = new collxnVector(2);
    m_PreparedInfoVec.addElement(logRecord);
  }

  public void removePreparedInfoVec()
  {
    m_PreparedInfoVec = null;
  }

  public collxnVector getPreparedInfoVec()
  {
    return m_PreparedInfoVec;
  }

  public void setPrepareLSN (walLSN ppLSN) {
    m_PrepareLSN = ppLSN;
  }

  public walLSN getPrepareLSN()
  {
    return m_PrepareLSN;
  }

  /**
   * Two-line summary of the id and LSNs, with XA data appended when present.
   */
  public String toString() {
    StringBuffer strBuff = new StringBuffer();
    strBuff.append("TrId: "+m_TransactionId+"\n");
    strBuff.append("        m_FirstLSN: " + m_FirstLSN);
    strBuff.append("    m_LastLSN: " + m_LastLSN);
    strBuff.append("    m_NextUndoLSN: " + m_NextUndoLSN );
    strBuff.append("    m_StmtBeginLSN: " + m_StmtBeginLSN );
    strBuff.append("\n");
    if(getXABase() != null) {
      strBuff.append("       XaInfo: " +  getXABase() );
    }
    return strBuff.toString();
  }

  collxnVector getFlushPageVec(){
       return m_FlushPageVec;
  }
  
  // the file number is kept in the top byte of the page id
  private int getFileNum(int pageId) {
      // For 0x02000010 this gives 2; a negative page id gives a negative file number because >>
      // keeps the sign.
      return pageId >> 24;
  }

  private transxnManager getTxnManager(){
    return(transxnManager.getTxnManager());
  }
}
