/*
 * Pairs a save point name with the log sequence number recorded for it; transxnBase keeps these in
 * creation order and searches them by name.
 */
package com.taldevex.transxn;

import com.taldevex.wal.walLSN;

class localSavePoint {
  
  private String m_SavePointName;
  private walLSN m_SavePointLSN;
  
  public localSavePoint(String stName, walLSN stLSN) {
      m_SavePointName = stName; 
      m_SavePointLSN = stLSN; 
  }
  
  public String getSavePointName() {
      return m_SavePointName;   
  }
  
  public walLSN getSavePointLSN() {
      return m_SavePointLSN; 
  }
  
}
