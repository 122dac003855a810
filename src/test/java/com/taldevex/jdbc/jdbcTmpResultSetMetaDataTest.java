/*
 * Builds a jdbcTmpResultSetMetaData from the metadata of a live query in an in-memory HSQLDB
 * database, then checks that the copy answers every column question as the source does.
 */
package com.taldevex.jdbc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/**
 * A copy of a real result set's metadata answers as the source did.
 */
class jdbcTmpResultSetMetaDataTest
{
    /**
     * Collects twelve per-column properties into one list, so the source and the copy can be
     * compared column by column in a single equality.
     */
    private static List<Object> describe(ResultSetMetaData md, int col) throws SQLException
    {
        List<Object> d = new ArrayList<>();
        d.add(md.getColumnType(col));
        d.add(md.getColumnTypeName(col));
        d.add(md.getColumnName(col));
        d.add(md.getColumnLabel(col));
        d.add(md.getTableName(col));
        d.add(md.getSchemaName(col));
        d.add(md.getCatalogName(col));
        d.add(md.getPrecision(col));
        d.add(md.getScale(col));
        d.add(md.getColumnDisplaySize(col));
        d.add(md.isNullable(col));
        d.add(md.isSigned(col));
        return d;
    }

    /**
     * Runs the call, expects an SQLException, and compares its vendor error code.
     */
    private static void assertCode(int code, Executable call)
    {
        assertEquals(code, assertThrows(SQLException.class, call).getErrorCode());
    }

    @Test
    void copiesEveryColumnOfARealResultSet() throws Exception
    {
        try (Connection c = DriverManager.getConnection("jdbc:hsqldb:mem:tmprsmd", "sa", "");
             Statement st = c.createStatement()) {
            // The columns differ in type, nullability and size so that a wrongly copied column
            // would show up.
            st.execute("CREATE TABLE T (ID INT NOT NULL, NAME VARCHAR(40), DATA BLOB)");
            // The NAME AS LABEL alias makes column 2's label differ from its name, so a copy that
            // confused the two would fail.
            try (ResultSet rs = st.executeQuery("SELECT ID, NAME AS LABEL, DATA FROM T")) {
                ResultSetMetaData src = rs.getMetaData();
                // The copy is taken while the result set is still open, because the source
                // metadata is read from it.
                jdbcTmpResultSetMetaData copy = new jdbcTmpResultSetMetaData(src);
                assertEquals(3, copy.getColumnCount());
                assertEquals(List.of(Types.INTEGER, Types.VARCHAR, Types.BLOB),
                             List.of(copy.getColumnType(1), copy.getColumnType(2), copy.getColumnType(3)));
                assertEquals("LABEL", copy.getColumnLabel(2));
                for (int col = 1; col <= 3; col++)
                    assertEquals(describe(src, col), describe(copy, col), "column " + col);
                // getColumnClassName is not answered by the copy and throws vendor code 86010.
                assertCode(86010, () -> copy.getColumnClassName(1));
            }
        }
    }
}
