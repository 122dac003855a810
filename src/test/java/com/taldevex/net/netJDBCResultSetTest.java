/*
 * Runs JDBC result sets, result set metadata and database metadata through netJDBCDriver against a
 * standinServer that is started once for the whole class. The @BeforeAll step opens one connection
 * that all tests share. It fills table rt, where rows 2 and 3 leave most columns null, and table
 * ut, which only the updating test changes. Because the connection is shared,
 * commitsCancelOpenResultSets turns auto-commit back on before it ends. Uses of a closed or
 * cancelled result set are checked through assertClosed, which expects vendor code 86018.
 */
package com.taldevex.net;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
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
        // Port 0 is passed in, and the URL below takes its port from getPort() once start has run.
        s_Server = new standin.standinServer(0);
        s_Server.start();
        // Loads the driver class before DriverManager is asked for a jdbc:pointbase connection;
        // create=true lets RSETDB be made on the first connect.
        Class.forName("com.taldevex.net.netJDBCDriver");
        s_Cnx = DriverManager.getConnection(
            "jdbc:pointbase://localhost:" + s_Server.getPort() + "/RSETDB;create=true", "sa", "pw");
        try (Statement st = s_Cnx.createStatement()) {
            st.executeUpdate("CREATE TABLE rt (id INT PRIMARY KEY, name VARCHAR(20), big BIGINT,"
                + " dbl DOUBLE, num DECIMAL(8,3), d DATE, ts TIMESTAMP, flag BOOLEAN, bin VARBINARY(8))");
            // Row 1 fills all nine columns, row 2 sets only id so its NAME is null for the wasNull
            // check, and row 3 sets id and name.
            st.executeUpdate("INSERT INTO rt VALUES (1, 'one', 10000000000, 1.5, 1.250, DATE '2024-01-31',"
                + " TIMESTAMP '2024-01-31 10:20:30', TRUE, X'0102')");
            st.executeUpdate("INSERT INTO rt (id) VALUES (2)");
            st.executeUpdate("INSERT INTO rt (id, name) VALUES (3, 'three')");
            // ut is kept apart from rt because the updating test rewrites its rows, which would
            // change what the other tests read.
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
        // assertThrows returns the thrown SQLException and its vendor code is then compared, so an
        // SQLException with another code fails the test too.
        assertEquals(86018, assertThrows(SQLException.class, call).getErrorCode());
    }

    @Test
    void scrollsAndReadsValues() throws Exception
    {
        // A scroll-insensitive type is needed for the last, previous and absolute moves below.
        Statement st = s_Cnx.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        ResultSet rs = st.executeQuery("SELECT * FROM rt ORDER BY id");
        // last() puts the cursor on the third of three rows ordered by id, so getRow() is 3 and
        // one previous() lands on id 2.
        assertTrue(rs.last());
        assertEquals(3, rs.getRow());
        assertTrue(rs.previous());
        assertEquals(2, rs.getInt(1));
        assertTrue(rs.absolute(1));

        assertEquals("one", rs.getString("NAME"));
        // Column 9 is bin, filled from X'0102', so the stream yields exactly the two bytes 1 and
        // 2.
        assertArrayEquals(new byte[] { 1, 2 }, rs.getBinaryStream(9).readAllBytes());
        assertEquals("one", new BufferedReader(rs.getCharacterStream("NAME")).readLine());

        assertTrue(rs.absolute(2));
        // Row 2 was inserted with only its id, so NAME reads as null and wasNull() reports that
        // for the column just read.
        assertNull(rs.getString("NAME"));
        assertTrue(rs.wasNull());

        rs.close();
        // After close, next() must throw the closed-result-set code rather than return false.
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
        // updateString only stages the change and updateRow writes it to the row with id 1.
        rs.updateString("NAME", "changed");
        rs.updateRow();
        // The insert row is filled and inserted, then moveToCurrentRow returns to the original
        // rows, so absolute(2) lands on id 2, which is then deleted.
        rs.moveToInsertRow();
        rs.updateInt(1, 3);
        rs.updateString(2, "new");
        rs.insertRow();
        rs.moveToCurrentRow();
        assertTrue(rs.absolute(2));
        assertEquals(2, rs.getInt(1));
        rs.deleteRow();
        rs.close();

        // A fresh ordered query shows the net effect: id 1 renamed, id 3 added, id 2 gone, so the
        // joined rows are 1changed and 3new.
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
        // The unquoted column name is stored in upper case, so the label is NAME.
        assertEquals("NAME", md.getColumnLabel(2));
        assertEquals(Types.INTEGER, md.getColumnType(1));
        st.close();

        // RT is given in upper case for the same reason; the null catalog, schema and column
        // pattern match everything, and the names must come back in declaration order.
        ResultSet columns = s_Cnx.getMetaData().getColumns(null, null, "RT", null);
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
        // SET big = big changes no value, so rt stays the same for later tests while the statement
        // still counts as an update.
        other.executeUpdate("UPDATE rt SET big = big WHERE id = 1");
        assertTrue(rs.next());
        // Auto-commit is switched back on before the second update, so the shared connection
        // returns to its default mode for the other tests.
        s_Cnx.setAutoCommit(true);
        other.executeUpdate("UPDATE rt SET big = big WHERE id = 1");
        assertClosed(rs::next);
        st.close();
        other.close();
    }

    @Test
    void readsArraysAndAnswersTheDriversVersion() throws Exception
    {
        // Both resources close at the end of the try, the result set first and then the statement.
        try (Statement st = s_Cnx.createStatement(); ResultSet rs = st.executeQuery("VALUES (ARRAY[1, 2])")) {
            assertTrue(rs.next());
            // The cast shows getArray returning an Object[], whose boxed elements are compared
            // with the autoboxed values 1 and 2.
            assertArrayEquals(new Object[] { 1, 2 }, (Object[]) rs.getArray(1).getArray());
        }
        DatabaseMetaData md = s_Cnx.getMetaData();
        // The version string must equal the major and minor numbers joined by a dot; for example,
        // 1 and 2 give 1.2.
        assertEquals(md.getDriverMajorVersion() + "." + md.getDriverMinorVersion(), md.getDriverVersion());
    }
}
