/*
 * Extends ResultSet by redeclaring the JDBC 2.0 scrolling moves previous, first and last.
 */
package com.taldevex.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;

public interface jdbc20IResultSet extends ResultSet {

    // Scroll for JDBC 2.0
    public boolean previous() throws SQLException;

    public boolean first() throws SQLException;

    public boolean last() throws SQLException;

}
