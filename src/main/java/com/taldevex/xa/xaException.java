package com.taldevex.xa;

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
        int code;
        
        // Vendor codes 28000 to 28024 map to the XAException numeric codes named in the comments
        // beside them, for example 28022 to XAER_RMFAIL (-7).
        switch (e.getErrorCode()) {
        
        case 28000 :      // XA_RBROLLBACK
            code = 100;
            break;
        // Both 28000 and 28001 map to XA_RBROLLBACK, just as 28008 and 28009 both map to
        // XA_RBTRANSIENT.
        case 28001 :      // XA_RBROLLBACK
            code = 100;
            break;
        case 28002 :      // XA_RBCOMMFAIL
            code = 101;
            break;
        case 28003 :      // XA_RBDEADLOCK
            code = 102;
            break;
        case 28004 :      // XA_RBINTEGRITY
            code = 103;
            break;
        case 28005 :      // XA_RBOTHER
            code = 104;
            break;
        case 28006 :      // XA_RBPROTO
            code = 105;
            break;
        case 28007 :      // XA_RBTIMEOUT
            code = 106;
            break;
        case 28008 :      // XA_RBTRANSIENT
            code = 107;
            break;
        case 28009 :      // XA_RBTRANSIENT
            code = 107;
            break;
        case 28010 :      // XA_NOMIGRATE
            code = 9;
            break;
        case 28011 :      // XA_HEURHAZ
            code = 8;
            break;
        case 28012 :      // XA_HEURCOM
            code = 7;
            break;
        case 28013 :      // XA_HEURRB
            code = 6;
            break;
        case 28014 :      // XA_HEURMIX
            code = 5;
            break;
        case 28015 :      // XA_RETRY
            code = 4;
            break;
        case 28016 :      // XA_RDONLY
            code = 3;
            break;
        case 28017 :      // XAER_ASYNC
            code = -2;
            break;
        case 28018 :      // XAER_RMERR
            code = -3;
            break;
        case 28019 :      // XAER_NOTA
            code = -4;
            break;
        case 28020 :      // XAER_INVAL
            code = -5;
            break;
        case 28021 :      // XAER_PROTO
            code = -6;
            break;
        case 28022 :      // XAER_RMFAIL
            code = -7;
            break;
        case 28023 :      // XAER_DUPID
            code = -8;
            break;
        case 28024 :      // XAER_OUTSIDE
            code = -9;
            break;
        // Any unlisted code, including 0, becomes XAER_INVAL.
        default :         // XAER_INVAL
            code = -5;
            break;
        
        }   // end of switch
        
        // Only the numeric code is carried over; the SQLException message and cause are dropped.
        return new XAException(code);
    }
}
