package com.taldevex.net;

import com.taldevex.jdbc.jdbcConstants;
import com.taldevex.jdbc.jdbcInfoDriver;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.logging.Logger;

/** 
 *
 * The main JDBC implementation for remote access.
 *
 */

public class netJDBCDriver implements java.sql.Driver, jdbcInfoDriver {

	static {
		// Loading this class registers one instance with DriverManager, so Class.forName on it is
		// enough to make the driver available. A registration failure is printed and the class
		// still loads.
		try {
			DriverManager.registerDriver(new netJDBCDriver());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    /** The connection information */
	private Properties m_info;

	/** The connection url */
	private String m_url;

	/** The active database name */
	private String m_ActiveDatabase = null;

	/** The shortest possible url. */
	private static String m_minimumURL = "JDBC:PointBase://X/Y";

	/** The shortest possible new url. */
	private static String m_NewMinimumURL = "JDBC:PointBase:server://X/Y";

	/**
	 * Connects to a database.
	 * 
	 * @param url
	 *            the connection url.
	 * @param info
	 *            connection information.
	 * 
	 * @throws SQLException
	 *             if the url protocol is not PointBase OR a connection error
	 *             occured.
	 */
	public synchronized Connection connect(String url,  Properties info)
				throws SQLException {
		
		// The url and properties are stored before the check, so getURL and getProperties report
		// the last attempt even when it is rejected.
		m_url = url;
		m_info = info;


		if (!acceptsURL(url)) {
			// Returning null rather than throwing lets DriverManager go on to the next registered
			// driver.
			return null;
		}

		return getConnection(url, info.getProperty("user"), info.getProperty("password"), this);
	}

	/*
	 * @see java.sql.Driver#acceptsURL(String)
	 */
	public synchronized boolean acceptsURL(String url) throws SQLException {
		if (url.length() < m_minimumURL.length()) {
			return false;
		}
		StringTokenizer str = new StringTokenizer(url, ":", false);
		if (!str.hasMoreTokens())
			return false;
		String protocol = str.nextToken();

		if (!protocol.equalsIgnoreCase("JDBC"))
			return false;

		if (!str.hasMoreTokens())
			return false;
		String subProtocol = str.nextToken();

		if (!subProtocol.equalsIgnoreCase("PointBase"))
			return false;

		if (!str.hasMoreTokens())
			return false;
		String pathName = str.nextToken().toLowerCase();

		// The embedded form also matches the plain "//" prefix, so it must be tested first.
		if (pathName.startsWith("//embedded")) {
			return false;
		}
		if (pathName.startsWith("//")) {
			return true;
		}
		if (pathName.startsWith("server")) {
			return true;
		}
		return false;
	}

    /**
	 *
	 * Return the driver property.
	 * 
	 * @see java.sql.Driver#getPropertyInfo(String, Properties)
	 *
	 */
	public synchronized DriverPropertyInfo[] getPropertyInfo(String url,  Properties p)
               throws SQLException {
		return new DriverPropertyInfo[0];
	}



// Return the DBMajorVersion.
	/**
	 * @see java.sql.Driver#getMajorVersion()
	 */
	public synchronized int getMajorVersion() {
		return jdbcConstants.majorVersion;
	}

    // Returns DBMinorVersion.
	/**
	 * @see java.sql.Driver#getMinorVersion()
	 */
	public int getMinorVersion() {
		return jdbcConstants.minorVersion;
	}

	/**
	 * @see java.sql.Driver#jdbcCompliant()
	 */
	public boolean jdbcCompliant() {
		return true;
	}

	/**
	 * Returns a physical connection to the database.
	 * 
	 * @param url
	 *            the JDBC connection URL.
	 * @param user
	 *            user name.
	 * @param password
	 *            passwod
	 * @param owner
	 *            the parent object.
	 * 
	 * @throws SQLException
	 *             if the url protocol is not PointBase OR a connection error
	 *             occured.
	 */
	public synchronized netJDBCConnection getConnection(String url, String user,
            String password, Driver owner) throws SQLException {
		if (user == null || user.equals("")) {
			// A null or empty user falls back to the JVM's user.name property.
			user = System.getProperty("user.name");
		}
		// For a url that acceptsURL accepts, the result is non-null; any other url yields null.
		String modifiedUrl =  getModifiedURL(url);
		return new netJDBCConnection(modifiedUrl, user, password, owner);
	}

	/**
	 * Get the url string
	 *
	 * @return the connection url
	 */
	public String getURL() {
		return m_url;
	}

	/**
	 * Get the connection properties
	 *
	 * @return the connection properties
	 */
	public Properties getProperties() {

		return m_info;
	}

	private String getModifiedURL(String url) { 
		StringTokenizer str = new StringTokenizer(url, ":", false);
		String protocol, subProtocol;

		String pathName;
		String modifiedUrl = null;
		if (str.hasMoreTokens()) {
			protocol = str.nextToken();

			if (protocol.equalsIgnoreCase("JDBC")) {
				if (str.hasMoreTokens()) {
					subProtocol = str.nextToken();
					if (subProtocol.equalsIgnoreCase("PointBase")) {
						if (str.hasMoreTokens()) {
							pathName = str.nextToken().toLowerCase();
							if (pathName.startsWith("//")) {
								if (!pathName.startsWith("//embedded")) {
									modifiedUrl = url;
								}
							} else if (pathName.startsWith("server")) {

								// rewrite the server form into the plain remote url form
								String server = "JDBC:PointBase:server://";
								String dbURL = "jdbc:PointBase://";
								
								StringBuffer sb = new StringBuffer();
								sb.append(dbURL).append(url.substring(server.length()));
								
								modifiedUrl = sb.toString();
							}
						}
					}
				}
			}
		}
		return modifiedUrl;
	}


	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		try {
			com.taldevex.jdbc.jdbcDatabaseMetaData.functionUnsupported("getParentLogger");
		} catch (SQLException e) {
			throw new SQLFeatureNotSupportedException(e.getMessage(), e.getSQLState(), e.getErrorCode());
		}
		return null;
	}
}
