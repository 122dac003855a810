/*
 * Turns a SQLException from the XA layer into a javax XAException by matching the vendor error
 * code against the dbexcpConstants XA codes. Each call returns a new XAException. The SQLException
 * itself is not attached, so its message and cause are not carried over. Callers such as
 * xaConnectionResource throw the result straight from their XAResource methods.
 */
package com.taldevex.xa;

import com.taldevex.dbexcp.dbexcpConstants;

import java.sql.SQLException;

import javax.transaction.xa.XAException;

/**
 *  This class takes a SQL exception and converts 
 *  it into a XAException
 */
public class xaException
{    
    // ----------------------------------------------------------------------
    // PUBLIC METHODS
    // ----------------------------------------------------------------------
    
    public static XAException getXAException(SQLException e)
    {
        // Every case, including the default, assigns this, so it is always set before the
        // constructor call at the end.
        int code;
        
        // Vendor codes 28000 to 28024 map to the XAException code of the same name, for example
        // 28022 to XAER_RMFAIL (-7).
        switch (e.getErrorCode()) {
        
        // The base rollback code has no XA code of its own here and reports as a plain rollback,
        // so it matches the dbexcpXA_RBROLLBACK case below.
        case dbexcpConstants.dbexcpXA_RBBASE :
            code = XAException.XA_RBROLLBACK;
            break;
        case dbexcpConstants.dbexcpXA_RBROLLBACK :
            code = XAException.XA_RBROLLBACK;
            break;
        case dbexcpConstants.dbexcpXA_RBCOMMFAIL :
            code = XAException.XA_RBCOMMFAIL;
            break;
        case dbexcpConstants.dbexcpXA_RBDEADLOCK :
            code = XAException.XA_RBDEADLOCK;
            break;
        case dbexcpConstants.dbexcpXA_RBINTEGRITY :
            code = XAException.XA_RBINTEGRITY;
            break;
        case dbexcpConstants.dbexcpXA_RBOTHER :
            code = XAException.XA_RBOTHER;
            break;
        case dbexcpConstants.dbexcpXA_RBPROTO :
            code = XAException.XA_RBPROTO;
            break;
        case dbexcpConstants.dbexcpXA_RBTIMEOUT :
            code = XAException.XA_RBTIMEOUT;
            break;
        case dbexcpConstants.dbexcpXA_RBTRANSIENT :
            code = XAException.XA_RBTRANSIENT;
            break;
        // The end-of-rollback-range code is reported as a transient rollback, the same result as
        // dbexcpXA_RBTRANSIENT.
        case dbexcpConstants.dbexcpXA_RBEND :
            code = XAException.XA_RBTRANSIENT;
            break;
        case dbexcpConstants.dbexcpXA_NOMIGRATE :
            code = XAException.XA_NOMIGRATE;
            break;
        case dbexcpConstants.dbexcpXA_HEURHAZ :
            code = XAException.XA_HEURHAZ;
            break;
        case dbexcpConstants.dbexcpXA_HEURCOM :
            code = XAException.XA_HEURCOM;
            break;
        case dbexcpConstants.dbexcpXA_HEURRB :
            code = XAException.XA_HEURRB;
            break;
        case dbexcpConstants.dbexcpXA_HEURMIX :
            code = XAException.XA_HEURMIX;
            break;
        case dbexcpConstants.dbexcpXA_RETRY :
            code = XAException.XA_RETRY;
            break;
        // The read-only and retry results are returned as exception codes too, so a caller sees
        // them only through the thrown XAException.
        case dbexcpConstants.dbexcpXA_RDONLY :
            code = XAException.XA_RDONLY;
            break;
        case dbexcpConstants.dbexcpXAER_ASYNC :
            code = XAException.XAER_ASYNC;
            break;
        case dbexcpConstants.dbexcpXAER_RMERR :
            code = XAException.XAER_RMERR;
            break;
        case dbexcpConstants.dbexcpXAER_NOTA :
            code = XAException.XAER_NOTA;
            break;
        case dbexcpConstants.dbexcpXAER_INVAL :
            code = XAException.XAER_INVAL;
            break;
        case dbexcpConstants.dbexcpXAER_PROTO :
            code = XAException.XAER_PROTO;
            break;
        case dbexcpConstants.dbexcpXAER_RMFAIL :
            code = XAException.XAER_RMFAIL;
            break;
        case dbexcpConstants.dbexcpXAER_DUPID :
            code = XAException.XAER_DUPID;
            break;
        case dbexcpConstants.dbexcpXAER_OUTSIDE :
            code = XAException.XAER_OUTSIDE;
            break;
        // Any code outside the listed constants becomes XAER_INVAL, including an ordinary database
        // error whose vendor code is not an XA code.
        default :
            code = XAException.XAER_INVAL;
            break;
        
        }   // end of switch
        
        // Only the integer code reaches the XAException; its message is whatever the javax class
        // gives for a bare code.
        return new XAException(code);
    }
}
