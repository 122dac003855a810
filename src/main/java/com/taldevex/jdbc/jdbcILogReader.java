/*
 * Hands out the change log as a jdbcILogResultSet cursor.
 */
package com.taldevex.jdbc;

public interface jdbcILogReader
{
    public jdbcILogResultSet getLogResultSet ();
}
