package com.taldevex.jdbc;

import java.sql.SQLException;

/**
 * <li>	The Native SQL Utility is a simple API that is used to parse JDBC escape
 *   syntax statements into PointBase Native SQL.
 * <li>
 * 	Check the Parser Documentation for References to the type of matches that the
 *   parser substitutes.
 */
public class jdbcNativeSQL
{
    /**
     * Returns the statement with escape clauses substituted with PointBase SQL equivalents.
     *
     * @param statement SQL statement to be modified
     **/
    public static String substituteBlock (String statement) throws SQLException
    {
        // All translation happens in jdbcParser. This class keeps no state.
        return jdbcParser.parseEscapeSyntax(statement);
    }
}
