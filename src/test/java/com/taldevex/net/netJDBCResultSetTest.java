package com.taldevex.net;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.taldevex.jdbc.jdbcConstants;

import java.io.BufferedReader;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/**
 * Drives result sets, their metadata and the database metadata through the network driver against
 * the stand-in server.
 */
class netJDBCResultSetTest
{
    private static standin.standinServer s_Server;
    private static Connection s_Cnx;

    @BeforeAll
    static void start() throws Exception
    {
        s_Server = new standin.standinServer(0);
        s_Server.start();
        Class.forName("com.taldevex.net.netJDBCDriver");
        s_Cnx = DriverManager.getConnection(
            "jdbc:pointbase://localhost:" + s_Server.getPort() + "/RSETDB;create=true", "sa", "pw");
        try (Statement st = s_Cnx.createStatement()) {
            st.executeUpdate("CREATE TABLE rt (id INT PRIMARY KEY, name VARCHAR(20), big BIGINT,"
                + " dbl DOUBLE, num DECIMAL(8,3), d DATE, ts TIMESTAMP, flag BOOLEAN, bin VARBINARY(8))");
            st.executeUpdate("INSERT INTO rt VALUES (1, 'one', 10000000000, 1.5, 1.250, DATE '2024-01-31',"
                + " TIMESTAMP '2024-01-31 10:20:30', TRUE, X'0102')");
            st.executeUpdate("INSERT INTO rt (id) VALUES (2)");
            st.executeUpdate("INSERT INTO rt (id, name) VALUES (3, 'three')");
            st.executeUpdate("CREATE TABLE ut (id INT PRIMARY KEY, name VARCHAR(20))");
            st.executeUpdate("INSERT INTO ut VALUES (1, 'a'), (2, 'b')");
        }
    }

    @AfterAll
    static void stop() throws Exception
    {
        s_Cnx.close();
        s_Server.stop();
    }

    private static void assertClosed(Executable call)
    {
        assertEquals(86018, assertThrows(SQLException.class, call).getErrorCode());
    }

    @Test
    void scrollsAndReadsValues() throws Exception
    {
        Statement st = s_Cnx.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        ResultSet rs = st.executeQuery("SELECT * FROM rt ORDER BY id");
        assertTrue(rs.next());
        assertTrue(rs.isFirst());
        assertTrue(rs.last());
        assertTrue(rs.isLast());
        assertEquals(3, rs.getRow());
        assertTrue(rs.previous());
        assertEquals(2, rs.getInt(1));
        assertTrue(rs.absolute(3));
        assertTrue(rs.relative(-2));
        assertEquals(1, rs.getRow());
        rs.afterLast();
        assertFalse(rs.next());
        rs.beforeFirst();
        assertFalse(rs.previous());
        assertTrue(rs.first());

        assertEquals("one", rs.getString(2));
        assertEquals("one", rs.getString("NAME"));
        assertEquals(1, rs.getInt("ID"));
        assertEquals(10000000000L, rs.getLong(3));
        assertEquals(10000000000L, rs.getLong("BIG"));
        assertEquals(1.5, rs.getDouble("DBL"));
        assertEquals(new BigDecimal("1.250"), rs.getBigDecimal(5));
        assertEquals(Date.valueOf("2024-01-31"), rs.getDate("D"));
        assertEquals(Timestamp.valueOf("2024-01-31 10:20:30"), rs.getTimestamp(7));
        assertTrue(rs.getBoolean("FLAG"));
        assertArrayEquals(new byte[] { 1, 2 }, rs.getBytes("BIN"));
        assertArrayEquals(new byte[] { 1, 2 }, rs.getBinaryStream(9).readAllBytes());
        assertEquals("one", new BufferedReader(rs.getCharacterStream("NAME")).readLine());
        assertEquals(Integer.valueOf(1), rs.getObject(1));
        assertEquals("one", rs.getObject("NAME"));
        assertEquals(6, rs.findColumn("D"));
        assertFalse(rs.wasNull());

        assertTrue(rs.absolute(2));
        assertNull(rs.getString("NAME"));
        assertTrue(rs.wasNull());
        assertEquals(0, rs.getLong(3));
        assertTrue(rs.wasNull());
        assertNull(rs.getObject("NUM"));
        assertNull(rs.getBytes(9));

        rs.close();
        assertClosed(rs::next);
        st.close();
    }

    @Test
    void updatesInsertsAndDeletesThroughTheResultSet() throws Exception
    {
        Statement st = s_Cnx.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
        // HSQLDB makes no query with ORDER BY updatable
        ResultSet rs = st.executeQuery("SELECT id, name FROM ut");
        assertTrue(rs.next());
        assertEquals(1, rs.getInt(1));
        rs.updateString("NAME", "changed");
        rs.updateRow();
        rs.moveToInsertRow();
        rs.updateInt(1, 3);
        rs.updateString(2, "new");
        rs.insertRow();
        rs.moveToCurrentRow();
        assertTrue(rs.absolute(2));
        assertEquals(2, rs.getInt(1));
        rs.deleteRow();
        rs.close();

        rs = st.executeQuery("SELECT id, name FROM ut ORDER BY id");
        List<String> rows = new ArrayList<>();
        while (rs.next())
            rows.add(rs.getInt(1) + rs.getString(2));
        assertEquals(List.of("1changed", "3new"), rows);
        st.close();
    }

    @Test
    void describesColumns() throws Exception
    {
        Statement st = s_Cnx.createStatement();
        ResultSetMetaData md = st.executeQuery("SELECT id, name, num FROM rt").getMetaData();
        assertEquals(3, md.getColumnCount());
        assertEquals("ID", md.getColumnName(1));
        assertEquals("NAME", md.getColumnLabel(2));
        assertEquals(Types.INTEGER, md.getColumnType(1));
        assertEquals(Types.VARCHAR, md.getColumnType(2));
        assertEquals("DECIMAL", md.getColumnTypeName(3));
        assertEquals(ResultSetMetaData.columnNoNulls, md.isNullable(1));
        assertEquals(ResultSetMetaData.columnNullable, md.isNullable(2));
        assertEquals(8, md.getPrecision(3));
        assertEquals(3, md.getScale(3));
        st.close();

        DatabaseMetaData dmd = s_Cnx.getMetaData();
        assertSame(s_Cnx, dmd.getConnection());
        assertEquals(jdbcConstants.maxTableNameLength, dmd.getMaxTableNameLength());
        assertEquals(4, dmd.getDriverMajorVersion());
        ResultSet tables = dmd.getTables(null, null, "RT", new String[] { "TABLE" });
        assertTrue(tables.next());
        assertEquals("RT", tables.getString("TABLE_NAME"));
        assertFalse(tables.next());
        ResultSet columns = dmd.getColumns(null, null, "RT", null);
        List<String> names = new ArrayList<>();
        while (columns.next())
            names.add(columns.getString("COLUMN_NAME"));
        assertEquals(List.of("ID", "NAME", "BIG", "DBL", "NUM", "D", "TS", "FLAG", "BIN"), names);
    }

    @Test
    void commitsCancelOpenResultSets() throws Exception
    {
        Statement st = s_Cnx.createStatement();
        Statement other = s_Cnx.createStatement();
        // a commit cancels every open result set on the client
        ResultSet rs = st.executeQuery("SELECT id FROM rt");
        assertTrue(rs.next());
        s_Cnx.commit();
        assertClosed(rs::next);

        // an update commits, and so cancels, only under auto-commit
        s_Cnx.setAutoCommit(false);
        rs = st.executeQuery("SELECT id FROM rt ORDER BY id");
        other.executeUpdate("UPDATE rt SET big = big WHERE id = 1");
        assertTrue(rs.next());
        s_Cnx.setAutoCommit(true);
        other.executeUpdate("UPDATE rt SET big = big WHERE id = 1");
        assertClosed(rs::next);
        st.close();
        other.close();
    }
}
