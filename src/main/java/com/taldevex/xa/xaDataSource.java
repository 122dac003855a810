/*
 * Supplies XA connections for the JDBC data source: each call builds a new xaConnectionResource,
 * passing the configured database name as its URL, and the no-argument form reuses the stored user
 * and password.
 */
package com.taldevex.xa;

import com.taldevex.jdbc.jdbcDataSource;

import java.sql.SQLException;

import javax.sql.XAConnection;
import javax.sql.XADataSource;

/**
 *  XA Data source.
 */
 
public class xaDataSource extends jdbcDataSource implements XADataSource
{
    /**
     * Return an XA compliant connection
     */
    public XAConnection getXAConnection(String username, String password) 
        throws SQLException
    {        
        return new xaConnectionResource(getDatabaseName(),
                                        username, password);
    }
    
    /**
     * Return an XA compliant connection
     */
    public XAConnection getXAConnection()
        throws SQLException
    { 
   
        return  getXAConnection(getUser(), getPassword());
    }
   
}
