/*
 * Runs prepared and callable statements through the network driver against a server started for
 * the class: every setter type round-trips through one table row, execute/update/batch paths and
 * parameter metadata are checked, OUT parameters are read back, and LOB arguments from result sets
 * cross over.
 */
package com.taldevex.net;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.taldevex.jdbc.jdbcBlob;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.TimeZone;

import javax.sql.rowset.serial.SerialClob;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Drives prepared and callable statements through the network driver against the stand-in server.
 */
class netJDBCPreparedStatementTest
{
    /**
     * The server and one connection are shared by every test and closed in stop.
     */
    private static standin.standinServer s_Server;
    private static Connection s_Cnx;

    @BeforeAll
    static void start() throws Exception
    {
        s_Server = new standin.standinServer(0);
        s_Server.start();
        // The server is started before the driver is loaded and the connection opened, so the
        // connect finds it listening.
        Class.forName("com.taldevex.net.netJDBCDriver");
        s_Cnx = DriverManager.getConnection(
            "jdbc:pointbase://localhost:" + s_Server.getPort() + "/PSTMTDB;create=true", "sa", "pw");
        try (Statement st = s_Cnx.createStatement()) {
            // One column per setter kind in parameter order, 19 in all; later tests add rows to
            // the same table.
            st.executeUpdate("CREATE TABLE pt (i INT, l BIGINT, s SMALLINT, b TINYINT, d DOUBLE, f REAL,"
                + " n DECIMAL(10,2), v VARCHAR(20), z BOOLEAN, y VARBINARY(10), dt DATE, tm TIME,"
                + " ts TIMESTAMP, tc TIMESTAMP, o INT, nl INT, bs VARBINARY(10), cs VARCHAR(20), bl BLOB)");
        }
    }

    @AfterAll
    static void stop() throws Exception
    {
        s_Cnx.close();
        s_Server.stop();
    }

    @Test
    void everyParameterKindTravelsAndReadsBack() throws Exception
    {
        Date date = Date.valueOf("2024-01-31");
        Time time = Time.valueOf("12:34:56");
        Timestamp ts = Timestamp.valueOf("2024-01-31 12:34:56.789");
        // A zone with a half-hour offset makes the calendar-based timestamp differ from a plain
        // read in most default zones.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT-09:30"));
        byte[] blob = { 9, 8, 7, 6, 5, 4 };
        try (PreparedStatement ps = s_Cnx.prepareStatement(
                "INSERT INTO pt VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)")) {
            ps.setInt(1, 1);
            ps.setLong(2, 1234567890123L);
            ps.setShort(3, (short) -12);
            ps.setByte(4, (byte) 7);
            ps.setDouble(5, 2.5);
            ps.setFloat(6, 1.25f);
            ps.setBigDecimal(7, new BigDecimal("12345.67"));
            // The accented character checks that strings keep their characters across the network.
            ps.setString(8, "héllo");
            ps.setBoolean(9, true);
            ps.setBytes(10, new byte[] { 1, 2, 3 });
            ps.setDate(11, date);
            ps.setTime(12, time);
            ps.setTimestamp(13, ts);
            ps.setTimestamp(14, ts, cal);
            ps.setObject(15, Integer.valueOf(42));
            ps.setNull(16, Types.INTEGER);
            // only the given lengths travel
            ps.setBinaryStream(17, new ByteArrayInputStream(new byte[] { 10, 20, 30, 40, 50 }), 3);
            ps.setCharacterStream(18, new StringReader("hello world"), 5);
            ps.setBlob(19, new jdbcBlob(blob));
            assertEquals(1, ps.executeUpdate());
        }

        // Reads the single row with i = 1 back and checks each column against what was set.
        try (PreparedStatement ps = s_Cnx.prepareStatement("SELECT * FROM pt WHERE i = ?")) {
            ps.setInt(1, 1);
            ResultSet rs = ps.executeQuery();
            assertTrue(rs.next());
            assertEquals(1234567890123L, rs.getLong(2));
            assertEquals(-12, rs.getShort(3));
            assertEquals(7, rs.getByte(4));
            assertEquals(2.5, rs.getDouble(5));
            assertEquals(1.25f, rs.getFloat(6));
            assertEquals(new BigDecimal("12345.67"), rs.getBigDecimal(7));
            assertEquals("héllo", rs.getString(8));
            assertTrue(rs.getBoolean(9));
            assertArrayEquals(new byte[] { 1, 2, 3 }, rs.getBytes(10));
            assertEquals(date, rs.getDate(11));
            assertEquals(time, rs.getTime(12));
            assertEquals(ts, rs.getTimestamp(13));
            assertEquals(ts, rs.getTimestamp(14, cal));
            // The shift is the calendar zone's offset minus the default zone's at that instant;
            // with a UTC default it is -9.5 h, or -34,200,000 ms, so the plain read is that much
            // earlier than ts.
            long shift = cal.getTimeZone().getOffset(ts.getTime())
                - TimeZone.getDefault().getOffset(ts.getTime());
            assertEquals(ts.getTime() + shift, rs.getTimestamp(14).getTime());
            assertEquals(42, rs.getInt(15));
            // A SQL NULL read as int yields 0, and wasNull tells it apart from a real zero.
            assertEquals(0, rs.getInt(16));
            assertTrue(rs.wasNull());
            assertArrayEquals(new byte[] { 10, 20, 30 }, rs.getBytes(17));
            assertEquals("hello", rs.getString(18));
            Blob b = rs.getBlob(19);
            assertEquals(blob.length, b.length());
            assertArrayEquals(blob, b.getBytes(1, (int) b.length()));
            assertFalse(rs.next());
        }
    }

    @Test
    void executesUpdatesQueriesAndBatches() throws Exception
    {
        try (PreparedStatement ps = s_Cnx.prepareStatement("INSERT INTO pt (i, v) VALUES (?, ?)")) {
            ps.setInt(1, 100);
            ps.setString(2, "a");
            assertEquals(1, ps.executeUpdate());
            ps.setInt(1, 101);
            // A result set from another statement on the same connection is held open across the
            // next update.
            ResultSet open = s_Cnx.createStatement().executeQuery("SELECT i FROM pt");
            assertFalse(ps.execute());
            // The update's auto-commit closes the held result set, so next() throws.
            assertThrows(SQLException.class, open::next); // cancelled by the update's auto-commit
            ps.setInt(1, 102);
            // Two batched rows, 102 and 103, each report one row changed; v keeps "a" because
            // parameters stay set until cleared.
            ps.addBatch();
            ps.setInt(1, 103);
            ps.addBatch();
            assertArrayEquals(new int[] { 1, 1 }, ps.executeBatch());
            ps.clearParameters();
            // After clearParameters no value is bound, so the update fails.
            assertThrows(SQLException.class, ps::executeUpdate);
        }

        try (PreparedStatement ps = s_Cnx.prepareStatement(
                "SELECT i, v FROM pt WHERE i >= ? ORDER BY i")) {
            // Metadata is available before execution; the unquoted column name comes back
            // upper-case as I.
            ResultSetMetaData md = ps.getMetaData();
            assertEquals(2, md.getColumnCount());
            assertEquals("I", md.getColumnName(1));
            assertEquals(Types.VARCHAR, md.getColumnType(2));
            ps.setInt(1, 100);
            // execute returns true for a query, and the rows 100 to 103 inserted above all have v
            // = "a", giving four rows in order.
            assertTrue(ps.execute());
            ResultSet rs = ps.getResultSet();
            int count = 0;
            while (rs.next()) {
                assertEquals(100 + count++, rs.getInt(1));
                assertEquals("a", rs.getString("V"));
            }
            assertEquals(4, count);
        }
    }

    @Test
    void callableReturnsOutParameters() throws Exception
    {
        try (Statement st = s_Cnx.createStatement()) {
            st.execute("CREATE PROCEDURE twice(IN a INT, OUT b INT, OUT c VARCHAR(20))"
                + " BEGIN ATOMIC SET b = a * 2; SET c = 'x' || a; END");
        }
        // The call escape is translated before the procedure is prepared; parameters 2 and 3 must
        // be registered as OUT before execute.
        try (CallableStatement cs = s_Cnx.prepareCall("{call twice(?, ?, ?)}")) {
            cs.setInt(1, 21);
            cs.registerOutParameter(2, Types.INTEGER);
            cs.registerOutParameter(3, Types.VARCHAR);
            cs.execute();
            assertEquals(42, cs.getInt(2));
            assertFalse(cs.wasNull());
            assertEquals("x21", cs.getString(3));

            // With a NULL input, a * 2 and 'x' || a are both NULL, so getInt gives 0 with wasNull
            // true and getString gives null.
            cs.setNull(1, Types.INTEGER);
            cs.execute();
            assertEquals(0, cs.getInt(2));
            assertTrue(cs.wasNull());
            assertNull(cs.getString(3));
        }
    }

    @Test
    void lobsTravelAndAnUnwritableArgumentFailsAlone() throws Exception
    {
        try (Statement st = s_Cnx.createStatement()) {
            st.executeUpdate("CREATE TABLE lob (i INT, c CLOB, b BLOB)");
            // The row holds a CLOB and a zero-length BLOB, to be read back as LOB objects.
            st.executeUpdate("INSERT INTO lob VALUES (1, 'read', X'')");
        }
        Clob clob;
        Blob empty;
        // The LOBs are kept after their statement and result set close, then passed as parameters
        // below.
        try (Statement st = s_Cnx.createStatement(); ResultSet rs = st.executeQuery("SELECT c, b FROM lob")) {
            assertTrue(rs.next());
            clob = rs.getClob(1);
            empty = rs.getBlob(2);
        }
        try (PreparedStatement ps = s_Cnx.prepareStatement("INSERT INTO lob VALUES (?, ?, ?)")) {
            ps.setInt(1, 2);
            ps.setClob(2, clob);
            ps.setBlob(3, empty);
            assertEquals(1, ps.executeUpdate());
            // A 70,000-character string is refused with 86022, and the statement stays usable
            // afterwards.
            SQLException e = assertThrows(SQLException.class, () -> ps.setString(2, "x".repeat(70000)));
            assertEquals(86022, e.getErrorCode());
            ps.setInt(1, 3); // the connection goes on after the failed call
            // A SerialClob from javax.sql.rowset is accepted as a parameter as well as a Clob from
            // the driver.
            ps.setClob(2, new SerialClob("serial".toCharArray()));
            assertEquals(1, ps.executeUpdate());
        }
        // Rows 2 and 3 come back in order: the copied clob "read" with a zero-length blob, then
        // "serial".
        try (Statement st = s_Cnx.createStatement();
             ResultSet rs = st.executeQuery("SELECT c, OCTET_LENGTH(b) FROM lob WHERE i > 1 ORDER BY i")) {
            assertTrue(rs.next());
            assertEquals("read", rs.getString(1));
            assertEquals(0, rs.getInt(2));
            assertTrue(rs.next());
            assertEquals("serial", rs.getString(1));
        }
    }
}
