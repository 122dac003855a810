package com.taldevex.transxn;

import com.taldevex.wal.walLSN;

//This will identify a single Top Action which can be nested one within
//another. Nested top actions are linked through the previous top action.
//
class transxnTopAction {
  
  //This is the reference from where the next undo would cease to happen
  //in case the transaction abnormally terminates or being ROLLBACK
  private walLSN  m_TopActionLSN;

  /**
   * Link to the enclosing top action, null for the outermost. Popping follows this link.
   */
  private transxnTopAction  m_PrevTopAction;
  
  public transxnTopAction(walLSN topActionLSN, 
        		transxnTopAction prevTopAction) {
    m_TopActionLSN = topActionLSN;
    m_PrevTopAction = prevTopAction;
  }
  
  walLSN getTopActionLSN() {
    return(m_TopActionLSN);
  }

  transxnTopAction getPrevTopAction() {
    return(m_PrevTopAction);
  }

  /**
   * Used when transxnBase reuses the outermost node for a new top action.
   */
  void setTopActionLSN(walLSN lsn) {
    m_TopActionLSN = lsn;
  }
  
  void setPrevTopAction(transxnTopAction prevTop) {
    m_PrevTopAction = prevTop;
  }

}
