/*
 * Holds a transaction's XA data: its xid, an XA state code and the session it is bound to, each
 * replaceable through setters; the session may be null, as when transxnBase.setXA creates it.
 */
package com.taldevex.transxn;

import com.taldevex.session.session;

public class transxnXABase {
  private transxnXid   m_Xid;
  private int          m_XAState;     
  private session      m_Session;     

  public transxnXABase(transxnXid xid, int state,
		session session) {
    m_Xid = xid;
    m_XAState = state;
    m_Session = session;
  }

  public void setXid(transxnXid xid) {
    m_Xid = xid;
  }

  public transxnXid getXid() {
    return m_Xid;
  }

  public void setXAState(int state) {
    m_XAState = state;
  }

  public int getXAState() {
    return m_XAState;
  }

  public void setSession(session session) {
    m_Session = session;
  }

  public session getSession() {
    return m_Session;
  }

  public String toString() {
    return(" Xid: " + m_Xid + "  State: "+m_XAState);
  }
}
