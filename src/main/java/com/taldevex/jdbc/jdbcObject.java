package com.taldevex.jdbc;

import java.sql.SQLException;
import java.sql.Wrapper;

/**
 * Base of the JDBC objects: the Wrapper methods, beyond the code's JDBC level, answer 86009.
 */
public class jdbcObject implements Wrapper
{
    public <T> T unwrap(Class<T> iface) throws SQLException
    {
        jdbcDatabaseMetaData.functionUnsupported("unwrap");
        return null;
    }

    public boolean isWrapperFor(Class<?> iface) throws SQLException
    {
        jdbcDatabaseMetaData.functionUnsupported("isWrapperFor");
        return false;
    }
}
