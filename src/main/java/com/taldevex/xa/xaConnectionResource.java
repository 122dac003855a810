package com.taldevex.xa;

import com.taldevex.dbexcp.dbexcpException;
import com.taldevex.jdbc.jdbcPooledConnection;
import com.taldevex.transxn.transxnXaResource;
import com.taldevex.transxn.transxnXid;

import java.sql.SQLException;

import javax.sql.XAConnection;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

/**
 * XA connection object implements both XAConnection and XAResource public
 * methods. 
 */
public class xaConnectionResource extends jdbcPooledConnection 
                                  implements XAConnection, 
				                             XAResource
{
    // the underlying  XA resource
    private transxnXaResource m_XAResource;
    
    /**
     * constructor: XA  connection resource 
     */
    public xaConnectionResource(String url, String user, String password) 
        throws SQLException
    {
        super(url, user, password);

        // Relies on the connection opened by the superclass being a transxnXaResource; otherwise
        // this cast throws ClassCastException.
        m_XAResource =  (transxnXaResource) m_Connection;

        // indicate for XA 
        m_XAResource.setXAConnection();
    }
    
    // -----------------------------------------------------------------
    // XA CONNECTION public methods
    // ------------------------------------------------------------------

    /**
     * This method returns an XAResource object 
     */
    public XAResource getXAResource()  throws SQLException
    {
        validate();
        // The connection object itself serves as the XAResource, so every call returns this same
        // instance.
        return this;
    }
    
    // -----------------------------------------------------------------
    // XA RESOURCE public methods
    // ------------------------------------------------------------------
    
    /**
     * This method is called to start work associated with the given
     * transaction branch identifier.
     */
    public void start(Xid xid, int xaFlags) throws XAException
    {
        try {
            // Each XA call checks the pooled connection first, so a closed connection surfaces as
            // XAER_RMFAIL rather than as a SQLException.
            validateResource();
            m_XAResource.start(xid.getFormatId(), 
                               xid.getGlobalTransactionId(), 
                               xid.getBranchQualifier(), xaFlags); 
        }
        catch(SQLException e) {
            // The vendor SQL error code is translated into an XA error code by xaException.
            throw xaException.getXAException(e);
        }

    }

    /**
     * This method is called to terminate work associated with the given
     * xid 
     */
    public void end(Xid xid, int xaFlags) throws XAException
    {
        try {
            validateResource();

            m_XAResource.end(xid.getFormatId(), 
                             xid.getGlobalTransactionId(), 
                             xid.getBranchQualifier(), xaFlags);
        }
        catch(SQLException e) {
            throw xaException.getXAException(e);
        }

    }
    
    /**
     * Called in the first phase of a two phase commit protocol.
     */
    public int prepare(Xid xid) throws XAException
    {
        try {
            validateResource();
            m_XAResource.prepare(xid.getFormatId(), 
                                 xid.getGlobalTransactionId(), 
                                 xid.getBranchQualifier());
            // Only XA_OK is ever returned; any other outcome arrives as an XAException mapped from
            // the SQL error code.
            return XA_OK;
        }
        catch(SQLException e) {
            throw xaException.getXAException(e);
        }
    }

    
    /**
     * Called in the second phase of a two phase commit protocol.
     */
    public void commit(Xid xid, boolean onePhase) throws XAException
    {
        try {
            validateResource();
            m_XAResource.commit(xid.getFormatId(), 
                                xid.getGlobalTransactionId(), 
                                xid.getBranchQualifier(), 
                                onePhase);
        }
        catch(SQLException e) {
            throw xaException.getXAException(e);
        }
    }
    
    /**
     * To rollback  work done on behalf of a transaction branch
     */
    public void rollback(Xid xid) throws XAException
    {
        try {
            validateResource();
            m_XAResource.rollback(xid.getFormatId(), 
                                  xid.getGlobalTransactionId(), 
                                  xid.getBranchQualifier());
        }
        catch(SQLException e) {
            throw xaException.getXAException(e);
        }
    }
    
    /**
     * Return a Xid[] containing prepared xids 
     */
    public javax.transaction.xa.Xid[] recover(int flag) throws XAException
    {
        try {
            
            // never set, so the full recover below always runs
            Object cached = null;
            validateResource();

            transxnXid xids[] =  (transxnXid[]) m_XAResource.recoverOptimize(flag);
            if (cached == null)
            {
            byte xidBytes[] = m_XAResource.recover(flag);
            try
            {
                // Decodes the byte form returned by recover into transxnXid entries.
                xids = transxnXid.bytesToXidArray(xidBytes);
            }
            catch (dbexcpException e)
            {
                // Rethrown as SQLException so the outer catch converts it to an XAException.
                throw e.getSQLException();
            }
            }
            // populate an array of javax.transaction.xa.Xid
            xaXid xa_xids[] = new xaXid[xids.length];
            
            // Each entry is wrapped in xaXid so callers receive javax.transaction.xa.Xid objects;
            // an empty result yields an empty array.
            for (int i = 0; i < xids.length; i++) 
                xa_xids[i] = new xaXid(xids[i]);

            return xa_xids;

        }
        catch(SQLException e) {
            throw xaException.getXAException(e);
        }
    }
    
    /**
     * Returns true if this XAResource represents the Resource 
     * Manager instance passed. 
     * Returns false otherwise.
     */
    public boolean isSameRM(XAResource xar) throws XAException
    {
        try {

            validateResource();

            // Any other XAResource implementation, and null, counts as a different resource
            // manager.
            if (!(xar instanceof xaConnectionResource))
                return false;

            String ptbRM = getRMName();
            String xarRM = ((xaConnectionResource) xar).getRMName();

            // Resource managers match by name string; a null name on this side would throw
            // NullPointerException.
            return ptbRM.equals(xarRM);
        }   
        catch(SQLException e) {
            throw xaException.getXAException(e);
        }
    }

    /**
     * Not Supported
     */
    public void forget(Xid xid) throws XAException
    {
    }  
    
     /**
     * Not  Supported
     */ 
    public int getTransactionTimeout() throws XAException
    {
        // Fixed value; no timeout is ever reported.
        return -1;
    }

    /**
     * Not Supported
     */
    public boolean setTransactionTimeout(int seconds) throws XAException
    {
        // Returning false tells the transaction manager the timeout was not applied.
        return false;
    }
    

    /**
     * Return the RM name
     */
    public String  getRMName() throws SQLException, XAException
    {
        try {
            validateResource();
            return m_XAResource.getRMName();
        }
        catch(SQLException e) {
            throw xaException.getXAException(e);
        }
    }

    private void validateResource() throws XAException
    {
        try
        {
        super.validate();
        }
        catch (SQLException e)
        {
            // Any validation failure becomes XAER_RMFAIL; the original SQLException is not kept as
            // the cause.
            throw new XAException(XAException.XAER_RMFAIL);
        }
    }
}
