package com.taldevex.jdbc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * JDBC universal driver class.
 * <p>
 *
 *
 * <p><dt>Defining <em>url</em>s for the <code>connect</code> method</dt>
 * <dd>The driver loads different dynamic driver classes,
 * depending on values of the url passed to the connect method
 * and connection.
 *
 * <p><dt>Example urls should be :
 * <li><code>jdbc:pointbase:micro://localhost/SAMPLE</code> Using JDBC Micro driver</li>
 * <li><code>jdbc:pointbase:server://localhost/SAMPLE</code> Using JDBC network driver</li>
 * <li><code>jdbc:pointbase:embedded:SAMPLE</code> Using JDBC Embedded driver</li>
 *
 */
public class jdbcUniversalDriver implements Driver, jdbcInfoDriver {
	
	public boolean m_bServerStarted = false;
	
	private Properties m_info;
	private String m_url;
	private boolean m_FirstTime = true;
	
	/**
	 * These are shared by every instance. loadDrivers fills only the null ones, so a second
	 * instance reuses drivers an earlier one loaded.
	 */
	private static Driver m_jdbcMicroDriver   = null;
	private static Driver m_jdbcDriver        = null;
	private static Driver m_netJDBCDriver     = null;
	private static Driver m_jdbcEmbeddedDriver= null;
	/**
	 * Set by this instance's last successful acceptsURL and used by getConnection. connect depends
	 * on acceptsURL having set it just before.
	 */
	private Driver m_Driver;
	 
	 
	static {
		// Runs once on class load so DriverManager can find this driver. A failure is only
		// printed, and the class still loads.
		try {
			// Create an instance of the driver and
			// register it with the DriverManager
			DriverManager.registerDriver(new jdbcUniversalDriver());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
		
	public jdbcUniversalDriver() {
	}
	
	
	
    /** Get a connection to the database using the given properties.
      * The valid format of the URL for a logical database are:
      *<code>"jdbc:pointbase:embedded:&lt;database-name&gt;"</code>
      * for <b>Embedded JDBC driver</b>
      *
      * <code>"jdbc:pointbase:micro://&lt;server-host-name&gt;[:&lt;server-port-name&gt;]/&lt;database-name&gt;"</code>
      * for <b>Microdriver</b>
      *
	  * <code>"jdbc:pointbase:server://&lt;server-host-name&gt;[:&lt;server-port-name&gt;]/&lt;database-name&gt;"</code>
      * for <b>network driver</b>
	  * 
      * Example: "jdbc:pointbase:micro://localhost:4161/COM_MYDATABASE_DB"
      *
      * @param url the URL of the database to connect to
      * @param info a property list of connection arguments.
      * 	Only the properties user and password are passed on.
      * 	Properties that are not defined are left out.
      *
      * @return a <code>java.sql.Connection</code> to the database or
      * 	<code>null</code> if no loaded driver accepts the url.
      *
      * @exception SQLException if a serious database error occurs
      */	 
	public synchronized Connection connect(String url, Properties info) throws SQLException
    {
        // save properties
        m_url = url;
        // info is read below without a null check, so a null info throws NullPointerException once
        // the URL is accepted.
        m_info = info;

                
		if(!acceptsURL(url))	{
			// Returning null, as the Driver contract asks for a URL this driver does not handle,
			// lets DriverManager try other drivers.
			return null;
		}
		// Only user and password reach the chosen driver; other properties are dropped.
		return getConnection(url, info.getProperty("user"), info.getProperty("password"), this); 
		
    }

	/** Returns <code>true</code> if driver can handle this <code>url</code>.
	  * The first loaded driver that accepts the url is remembered for connecting.
	  *
	  * @param url Url to check if it is handled
	  * @return <code>true</code> if this driver can handle the url
	  * @exception SQLException if a serious database error occurs
	  */
	public synchronized boolean acceptsURL(String url) throws SQLException
    {
		try {
			if(m_FirstTime)	{
				// The shared driver fields are loaded under the class lock, one instance at a time.
				synchronized (jdbcUniversalDriver.class) {
					loadDrivers();
				}
			}
			
			// Order matters: embedded, then jdbcDriver, then network, then micro. The first that
			// accepts becomes m_Driver.
			if( (m_jdbcEmbeddedDriver != null) && (m_jdbcEmbeddedDriver.acceptsURL(url)) )	{
				m_Driver = m_jdbcEmbeddedDriver;
			}
			else if( (m_jdbcDriver != null) && (m_jdbcDriver.acceptsURL(url)) )	{
				m_Driver = m_jdbcDriver;
			}
			else if( (m_netJDBCDriver != null) && (m_netJDBCDriver.acceptsURL(url)) )	{
				m_Driver = m_netJDBCDriver;
			}				
			else if( (m_jdbcMicroDriver != null) && (m_jdbcMicroDriver.acceptsURL(url)) )
				m_Driver = m_jdbcMicroDriver;
			else
				return false;
		}
		catch(Exception e)	{
			// An exception from any driver's check stops the chain and counts as not accepted.
			// Drivers later in the order are not tried.
			e.printStackTrace();
			return false;
		}
		return true;
	}
    
    /** Get driver properties.
      *
      * @param url Url to the driver
      * @param info Property information
      *
      * @return an empty array of driver properties
      *
      * @exception SQLException if a serious database error occurs
      */
    public synchronized DriverPropertyInfo[] getPropertyInfo(String url, Properties info) throws SQLException {

        return new DriverPropertyInfo[0];
    }

    /** Get driver major version.
      *
      * @return major version
      */
    public synchronized int getMajorVersion() 
    {
        return jdbcConstants.majorVersion;
    }

    /** Get driver minor version.
      *
      * @return minor version
      */
    public int getMinorVersion() {
        return jdbcConstants.minorVersion;
    }

    /** Return <code>true</code> if this is JDBC compliant driver.
      *
      * @return true if this is a compliant driver
      */
    public boolean jdbcCompliant() {
        return true;
    }

	// Additional methods

	/** Get a connection to the database through the driver
	  * selected by <code>acceptsURL</code>.
	  *
	  * @param url the URL of the database to connect to
	  * @param user user name to the database.
	  * @param password password to the database.
	  * @param theDriver driver which can handle this type of the connection
	  * 
	  * @return a <code>java.sql.Connection</code> to the database
	  *
	  * @exception SQLException if a serious database error occurs
	  */	 
	private synchronized Connection getConnection(String url, String user, String password, Driver theDriver) throws SQLException { 
		
		// A fresh Properties gets only the non-null values, because Properties, being a Hashtable,
		// rejects null.
		Properties info = new Properties();
		if (user != null)
			info.put("user", user);
		if (password != null)
			info.put("password", password);
			
		// Uses the driver chosen by acceptsURL, not theDriver.
		return m_Driver.connect(url, info);            
	}

	public String getURL()	{
		return m_url;	
	}

	public Properties getProperties()	{
		return m_info;	
	}
	
	/**
	 * Loads each available driver class once; missing drivers are skipped.
	 */
	
	private void loadDrivers()	{
		if(!m_FirstTime)
			return;
		// Each driver loads in its own try, so a class that is absent or fails to load leaves just
		// that field null.
		try {
			if(m_jdbcDriver == null)
				m_jdbcDriver = (Driver)Class.forName("com.taldevex.jdbc.jdbcDriver").newInstance();
		} catch (Exception e) {}			

		try {
			if(m_netJDBCDriver == null)
				m_netJDBCDriver = (Driver)Class.forName("com.taldevex.net.netJDBCDriver").newInstance();
		} catch (Exception e) {}				
				
		try {
			if(m_jdbcEmbeddedDriver == null)
				m_jdbcEmbeddedDriver = (Driver)Class.forName("com.taldevex.jdbc.jdbcEmbeddedDriver").newInstance();
		} catch (Exception e) {}				
				
		try {
			if(m_jdbcMicroDriver == null)
				m_jdbcMicroDriver = (Driver)Class.forName("com.taldevex.me.jdbc.jdbcDriver").newInstance();
		} catch (Exception e) {}
		 
		// Set after every attempt, so drivers missing now are never retried by this instance.
		m_FirstTime = false;
	}



	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		try {
			jdbcDatabaseMetaData.functionUnsupported("getParentLogger");
		} catch (SQLException e) {
			throw new SQLFeatureNotSupportedException(e.getMessage(), e.getSQLState(), e.getErrorCode());
		}
		return null;
	}
}
