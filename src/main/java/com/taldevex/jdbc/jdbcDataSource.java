/*
 * Supplies JDBC connections through javax.sql.DataSource, configured by bean-style setters for
 * database name, credentials, description and a create flag. Each getConnection call builds a
 * Properties object from the given or stored credentials and a URL from the stored database name.
 * It then hands both to a driver instance loaded by reflection on first use and cached in a field.
 * The timeout and log-writer methods keep no state.
 */
package com.taldevex.jdbc;

import com.taldevex.dbexcp.dbexcpConstants;
import com.taldevex.dbexcp.dbexcpException;

import java.io.PrintWriter;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

import javax.sql.DataSource;

public class jdbcDataSource extends jdbcObject implements DataSource, Serializable
{

    /**
     * Null until the first getConnection call creates it, then reused by every later call.
     */
    private Driver m_jdbcUniversalDriver = null;
    private String m_DatabaseName = null;
    private String m_Description = null;

    /**
     * Default credentials, used by getConnection() and whenever a null user or password is passed
     * to the two-argument form.
     */
    private String m_User = "public";
    private String m_Password = "public";
    private boolean m_Create = false;
    //--------------------------------------------------------------------------
    // Required properties; must be specified if there are no defaults.
    //    DatabaseName We need full resource URL
    //--------------------------------------------------------------------------

    /**
     * attempt to establish a database connection.
     */
    public Connection getConnection() throws SQLException
    {
        return getConnection(m_User, m_Password);
    }

    /**
     * attempt to establish a database connection.
     */
    public Connection getConnection(String username, String password) throws SQLException
    {
        // The driver is created by reflection only while the field is null. Any failure, such as a
        // missing class, no public no-arg constructor or an error in the constructor, becomes a
        // driver-not-found SQLException carrying the class name. The field then stays null, so the
        // next call tries again.
        if (m_jdbcUniversalDriver == null)
        {
            String driver = "com.taldevex.jdbc.jdbcUniversalDriver";
            try
            {
                m_jdbcUniversalDriver = (Driver) Class.forName(driver).newInstance();
            }
            catch (Exception e)
            {
                // no driver available
                throw (new dbexcpException(dbexcpConstants.dbexcpJDBCDriverNotFound, driver)).getSQLException();
            }
        }
        Properties props = new Properties();
        if (username == null)
        {
            username = m_User;
        }
        props.put("user", username);
        if (password == null)
        {
            password = m_Password;
        }
        props.put("password", password);
        // The URL is the configured name as is; with the create flag set, ",new" is appended, so
        // name db becomes db,new.
        String url = m_DatabaseName;

        if (m_Create)
        {
            url = url + ",new";
        }
        return m_jdbcUniversalDriver.connect(url, props);
    }

    /**
     * A stub implementatio of javax.sql method
     */
    public void setLoginTimeout(int timeInSeconds)
    {
        // DO NOTHING
    }

    /**
     * A stub implementatio of javax.sql method
     */
    public int getLoginTimeout()
    {
        // Zero comes back regardless of what was passed to setLoginTimeout, since the setter
        // stores nothing.
        return 0;
    }

    /**
     * A stub implementatio of javax.sql method
     */
    public void setLogWriter(PrintWriter cout)
    {
        // DO NOTHING
    }

    /**
     * A stub implementatio of javax.sql method
     */
    public PrintWriter getLogWriter()
    {
        // DO NOTHING
        return null;
    }

    public void setDatabaseName(String databaseName)
    {
        m_DatabaseName = databaseName;
    }

    public String getDatabaseName()
    {
        return m_DatabaseName;
    }

    public void setUser(String user)
    {
        m_User = user;
    }

    public String getUser()
    {
        return m_User;
    }

    public void setPassword(String password)
    {
        m_Password = password;
    }

    public String getPassword()
    {
        return m_Password;
    }

    public void setDescription(String description)
    {
        m_Description = description;
    }

    public String getDescription()
    {
        return m_Description;
    }

    /**
     * Read only when a URL is built, so it affects the next getConnection call and not connections
     * already open.
     */
    public void setCreateDatabase(boolean state)
    {
        m_Create = state;
    }

    public boolean getCreateDatabase()
    {
        return m_Create;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException
    {
        try
        {
            // The helper's SQLException is rethrown as SQLFeatureNotSupportedException with the
            // same message, SQLState and vendor code. Null is returned only if the helper returns
            // without throwing.
            jdbcDatabaseMetaData.functionUnsupported("getParentLogger");
        }
        catch (SQLException e)
        {
            throw new SQLFeatureNotSupportedException(e.getMessage(), e.getSQLState(), e.getErrorCode());
        }
        return null;
    }
}
