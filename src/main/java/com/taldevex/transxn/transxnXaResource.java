/*
 * Declares the XA contract of a connection: marking it XA, taking a branch from start through
 * prepare to commit or rollback, with each branch named by an int plus global transaction and
 * branch id byte arrays, recovery, closing, and naming the resource manager, all reporting failure
 * as SQLException.
 */
package com.taldevex.transxn;

import java.sql.SQLException;

public interface transxnXaResource {

  public void setXAConnection() throws SQLException;

  public boolean isXAConnection() throws SQLException;

  public int start (int xid,
  		    byte[] gtrid,
  		    byte[] bid,
                    int time) throws SQLException;
 
  public void end (int xid,
  		   byte[] gtrid,
  		   byte[] bid,
                   int time)throws SQLException;
  
  public int prepare (int xid,
  			  byte[] gtrid,
  			  byte[] bid) throws SQLException;

  public void commit (int xid,
  		      byte[] gtrid,
  		      byte[] bid,
                      boolean onePhase) throws SQLException;

  public void rollback (int xid,
  			byte[] gtrid,
  			byte[] bid) throws SQLException;

  public byte[] recover (int flag) throws SQLException;

  public Object[] recoverOptimize (int flag) throws SQLException;

  public void closeXA () throws SQLException;

  public String getRMName () throws SQLException;
  
}
