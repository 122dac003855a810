/*
 * Presents the transaction library's transxnXid as a javax.transaction.xa.Xid, either from an
 * existing transxnXid or from a format id and byte arrays.
 */
package com.taldevex.xa;

import com.taldevex.dbexcp.dbexcpException;
import com.taldevex.transxn.transxnXid;

import javax.transaction.xa.Xid;

/**
 *  Simple Xid class
 *
 */
 
public class xaXid extends transxnXid implements Xid
{
    public xaXid(transxnXid xid)
    {
        super(xid);
    }
    
    /**
     * Any check on the parts happens in the superclass, which may throw dbexcpException.
     */
    public xaXid(int formatId, byte[] globalTransactionId, 
                  byte[] branchQualifier)
        throws dbexcpException
    {
        super(formatId, globalTransactionId, branchQualifier);
    }
}
