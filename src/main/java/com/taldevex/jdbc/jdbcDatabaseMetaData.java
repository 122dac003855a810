package com.taldevex.jdbc;

import com.taldevex.dbexcp.dbexcpConstants;
import com.taldevex.dbexcp.dbexcpException;

import java.sql.SQLException;

/**
 * Shared answers of the JDBC classes.
 */
public class jdbcDatabaseMetaData
{
    /**
     * Always throws error 86009 as an SQLException, naming the function.
     */
    public static void functionUnsupported(String function) throws SQLException
    {
        throw new dbexcpException(dbexcpConstants.dbexcpMethodNotSupported, new Object[] { function }).getSQLException();
    }
}
