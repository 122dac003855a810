package com.taldevex.jdbc;

import com.taldevex.dbexcp.dbexcpConstants;
import com.taldevex.dbexcp.dbexcpException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;
import java.util.Vector;

import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;
import javax.sql.PooledConnection;
import javax.sql.StatementEventListener;

/**
 * A pooled connection over the connection that jdbcUniversalDriver opens for the url, user and
 * password.
 */
public class jdbcPooledConnection implements PooledConnection
{
    protected Connection m_Connection;
    private boolean m_bClosed = false;
    private Vector m_Listeners = new Vector();

    public jdbcPooledConnection(String url, String user, String password) throws SQLException
    {
        Properties props = new Properties();
        if (user != null)
            props.put("user", user);
        if (password != null)
            props.put("password", password);
        m_Connection = new jdbcUniversalDriver().connect(url, props);
        // no loaded driver takes the url
        if (m_Connection == null)
            throw new dbexcpException(dbexcpConstants.dbexcpJDBCDriverNotFound, url).getSQLException();
    }

    /**
     * Hands out the connection itself.
     */
    public Connection getConnection() throws SQLException
    {
        validate();
        return m_Connection;
    }

    /**
     * Closes the connection and tells the registered listeners.
     */
    public void close() throws SQLException
    {
        if (m_bClosed)
            return;
        m_bClosed = true;
        m_Connection.close();
        ConnectionEvent event = new ConnectionEvent(this);
        Object[] listeners = m_Listeners.toArray();
        for (int i = 0; i < listeners.length; i++)
            ((ConnectionEventListener) listeners[i]).connectionClosed(event);
    }

    public void addConnectionEventListener(ConnectionEventListener listener)
    {
        m_Listeners.addElement(listener);
    }

    public void removeConnectionEventListener(ConnectionEventListener listener)
    {
        m_Listeners.removeElement(listener);
    }

    /**
     * Statements are not pooled (jdbcConstants.supportsStatementPooling), so no statement event
     * is ever sent and listeners are not kept.
     */
    public void addStatementEventListener(StatementEventListener listener)
    {
    }

    public void removeStatementEventListener(StatementEventListener listener)
    {
    }

    /**
     * Raises error 2003 once closed.
     */
    protected void validate() throws SQLException
    {
        if (m_bClosed)
            throw new dbexcpException(dbexcpConstants.dbexcpNoConnectionExists).getSQLException();
    }
}
