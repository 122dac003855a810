/*
 * Tracks XA transactions by xid and binds them to sessions. startXATransaction begins a
 * transaction through the transaction manager, marks it XA, registers it and attaches it to the
 * current session; attach and detach move it on and off a session, with closeStmts deciding
 * whether the XA session link is checked or cleared. getPreparedTransactions runs a per-session
 * recovery scan: a snapshot of prepared xids is taken at scan start and handed out in batches
 * across calls. Both maps are created lazily and guarded by synchronizing on them.
 */
package com.taldevex.transxn;

import com.taldevex.collxn.collxnHashtable;
import com.taldevex.collxn.collxnIEnumerator;
import com.taldevex.collxn.collxnVector;
import com.taldevex.dbexcp.dbexcpConstants;
import com.taldevex.dbexcp.dbexcpException;
import com.taldevex.jdbc.jdbcConnection;
import com.taldevex.jdbc.jdbcConstants;
import com.taldevex.session.session;
import com.taldevex.session.sessionManager;

import javax.transaction.xa.XAResource;

public class transxnXAManager {

  /**
   * Xid to transaction; null until the first addTransaction.
   */
  collxnHashtable m_TxnMap;
  /**
   * Session to the enumeration of its unfinished recovery scan.
   */
  collxnHashtable m_RecoverMap;

  /** Adds the XA transaction to the map, keyed by its xid.
   */
  public synchronized void addTransaction(transxnXid xid, transxnBase transx)
		throws dbexcpException
  {
    // Created inside this synchronized method so only one thread creates it; a duplicate xid
    // throws and leaves the existing entry.
    if(m_TxnMap == null) {
	m_TxnMap = new collxnHashtable(20);
    }

    synchronized (m_TxnMap) {
      if(m_TxnMap.get(xid) != null) {
	throw new dbexcpException(dbexcpConstants.dbexcpXATranExist);
      }
      m_TxnMap.put(xid, transx);
    }   
  }

  /** Starts a new transaction for the xid and attaches it 
   *  to the current session.
   */
  public transxnBase startXATransaction(transxnXid xid)
		throws dbexcpException
  {
    // A session holds only one current transaction, so starting fails if one is already set.
    if(sessionManager.getSessionManager().getCurrentSession().
		getCurrentTransaction() != null) {
      throw new dbexcpException(dbexcpConstants.dbexcpSetTransactionFailed);
    }
    transxnBase transx = transxnManager.getTxnManager().startTransaction();
    transx.setXA(xid); 

    try {
      addTransaction(xid, transx);
      attachXATransaction(transx, false);
    }
    catch(dbexcpException ex) {
      // undo only an attach that happened; otherwise detach's 25028 would hide ex
      if(transx.getXABase().getSession() != null)
        detachXATransaction(transx, false);
      throw ex;
    }
    
    return transx;
  }

  /** Set the transaction to the current session.
   */
  public void attachXATransaction(transxnBase transx, boolean closeStmts)
		throws dbexcpException
  {
    session cursession = sessionManager.getSessionManager().getCurrentSession();

    if(cursession == null) {
      throw new dbexcpException(dbexcpConstants.dbexcpNoConnectionFound);
    }
    
    // With closeStmts false this check is skipped, so the transaction can move to the current
    // session even while its XA data names another.
    session xa_sess = transx.getXABase().getSession();
    if(xa_sess != null 
	&& closeStmts
	&& xa_sess != cursession) {
      // One XATransaction can only be bound to one session
      throw new dbexcpException(dbexcpConstants.dbexcpTxnInUse);
    }
    cursession.setCurrentTransaction(transx);
    transx.getXABase().setSession(cursession); 
  }

  public void detachXATransaction(transxnBase transx, boolean closeStmts)
		throws dbexcpException
  {
    // PRECONDITION: transx must be the current transaction of the current session.

    session cursess = sessionManager.getSessionManager().getCurrentSession();
    jdbcConnection conn;

    if(cursess == null) {
      throw new dbexcpException(dbexcpConstants.dbexcpNoConnectionFound);
    }

    // Detach must come from the session in which the transaction is current.
    if(cursess.getCurrentTransaction() != transx) {
      throw new dbexcpException(dbexcpConstants.dbexcpSetTransactionFailed);
    }

    // Only with closeStmts are the connection's statements closed and the XA session link cleared;
    // otherwise the session drops the transaction but the XA data still names it.
    if(closeStmts) {
      conn = cursess.getJDBCConnection();
      if(conn != null) {
        conn.getApiConnection().condStmtsClose(false, null);
      }
      transx.getXABase().setSession(null); 
    }

    cursess.setCurrentTransaction(null);        
  }

  /**
   * Throws when the map was never created or holds no entry for xid.
   */
  public void removeTransaction(transxnXid xid) 
		throws dbexcpException
  {
    if(m_TxnMap == null)
      throw new dbexcpException(dbexcpConstants.dbexcpXATranNotFound);
    synchronized (m_TxnMap) {
      if(m_TxnMap.remove(xid) == null) {
	throw new dbexcpException(dbexcpConstants.dbexcpXATranNotFound);
      }
    }
  }

  public transxnBase getTransaction(transxnXid xid) {
    if(m_TxnMap == null) 
	return null;
    return (transxnBase) m_TxnMap.get(xid);
  }

  /**
   * TMSTARTRSCAN drops any earlier scan of this session and builds a new snapshot; without it the
   * session must already have one open. Each call returns up to count xids, and TMENDRSCAN returns
   * all that remain. With 5 prepared xids and count 2, calls return 2, 2, then 1, and the next
   * returns none and ends the scan.
   */
  public transxnXid[] getPreparedTransactions(int count, int flags)
				throws dbexcpException
  {
    collxnVector vec = new collxnVector();

    // With no transactions ever added, an empty array is returned and no scan state is recorded.
    if(m_TxnMap == null) {
      return new transxnXid[] { } ;
    }

    if(m_RecoverMap == null) {
      m_RecoverMap = new collxnHashtable();
    }

    session cursess = sessionManager.getSessionManager().getCurrentSession();
    
    synchronized (m_RecoverMap) {
      collxnIEnumerator iter = null;
      if((flags & XAResource.TMSTARTRSCAN) != 0) // start a new scan for this session
        m_RecoverMap.remove(cursess);
      else
        if((iter = (collxnIEnumerator)m_RecoverMap.get(cursess)) == null) {
	  throw new dbexcpException(dbexcpConstants.dbexcpXAInvalidScan);
	}
       

      // Snapshot of xids in the prepared XA state. Map changes made after this point do not show in the
      // current scan.
      if(iter == null) {
        // Built under the map's lock; this copy's enumeration is stored per session so later calls
        // resume where the last stopped.
        collxnVector tmpvec = new collxnVector(); 
        synchronized (m_TxnMap) {
          iter = m_TxnMap.elements();
  	  while(iter.hasMoreElements()) {
	    transxnBase tran = (transxnBase) iter.nextElement();
	    if(tran.getXABase().getXAState() == jdbcConstants.XA_STATE_XID_PREPARED) {
	      tmpvec.addElement(tran.getXABase().getXid());
	    }
	  }
        }
        iter = tmpvec.elements(); 
        m_RecoverMap.put(cursess, iter);
      }

      if((flags & XAResource.TMENDRSCAN) != 0) {
        count = Integer.MAX_VALUE;
      }

      // Stops early when the snapshot runs out; the session's scan is forgotten only when a call
      // finds nothing left at all.
      for(int i=0; i < count; i++) {
        if(iter.hasMoreElements()) {
	  vec.addElement(iter.nextElement());
        }
	else {
	  if(i == 0)  // no new transaction just delete the
		      // record of the current session
	    m_RecoverMap.remove(cursess);
	  break;
	}
      }
    }

    transxnXid[] xids = new transxnXid[vec.size()];
    for(int i=0 ; i < vec.size(); i++) {
      xids[i] = (transxnXid) vec.elementAt(i);
    }

    return xids;
  }

  /**
   * Returns null, not an empty enumeration, before any transaction is added.
   */
  public collxnIEnumerator getTxnList() {
    if(m_TxnMap == null) {
        return null;
    }
    else {
        return m_TxnMap.elements();
    }
  }

  /**
   * Lists each transaction with a running index; an exception raised while enumerating is appended
   * to the text, not thrown.
   */
  public String toString() {
    if(m_TxnMap == null) {
        return "No any xa transaction found";
    }

    int i = 0;
    StringBuffer strBuff = new StringBuffer(m_TxnMap.size()*256);

    try {
      collxnIEnumerator iter = m_TxnMap.elements();
      while(iter.hasMoreElements()) {
        transxnBase obj = (transxnBase) iter.nextElement();
        strBuff.append("\n "+ (i++) +": ");
        strBuff.append(obj);
      }
    }
    catch( dbexcpException ex) {
      strBuff.append("    Throw dbexcpException: " + ex.getMessage());
    }

    return strBuff.toString();
  }
}
