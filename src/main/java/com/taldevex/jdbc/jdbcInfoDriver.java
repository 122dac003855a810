package com.taldevex.jdbc;

import java.util.Properties;

/**
 * The <code>jdbcInfoDriver</code> interface gives the url and properties of a driver's last
 * connection.
 */
public interface jdbcInfoDriver
{
    public String getURL();

    public Properties getProperties();
}
