/*
 * Runs the network JDBC driver through DriverManager against a server started for the class on a
 * free port, covering opening and closing, connect failures, transactions, settings, an encrypted
 * session seen through a byte-recording relay, and SHUTDOWN.
 */
package com.taldevex.net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.taldevex.dbga.dbgaProperties;

import java.io.ByteArrayOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Drives the network connection through DriverManager against the stand-in server.
 */
class netJDBCConnectionTest
{
    /**
     * One server shared by all tests in the class; started before them and stopped after.
     */
    private static standin.standinServer s_Server;

    @BeforeAll
    static void startServer() throws Exception
    {
        // Loading the driver class lets DriverManager find it for the URLs built in connect.
        Class.forName("com.taldevex.net.netJDBCDriver");
        // Port 0 lets the operating system pick a free port, which getPort then reports for the
        // URLs.
        s_Server = new standin.standinServer(0);
        s_Server.start();
        // create=true makes the NETCNX database, and table T is created once here for every test.
        try (Connection c = connect("NETCNX;create=true"); Statement s = c.createStatement()) {
            s.executeUpdate("CREATE TABLE T (ID INT)");
        }
    }

    @AfterAll
    static void stopServer() throws Exception
    {
        s_Server.stop();
    }

    private static Connection connect(String database) throws SQLException
    {
        return DriverManager.getConnection(
            "jdbc:pointbase://localhost:" + s_Server.getPort() + "/" + database, "sa", "pw");
    }

    /**
     * Returns the row count of T as seen by the given connection, which lets tests compare what
     * two connections see.
     */
    private static int count(Connection c) throws SQLException
    {
        try (Statement s = c.createStatement(); ResultSet rs = s.executeQuery("SELECT COUNT(*) FROM T")) {
            assertTrue(rs.next());
            return rs.getInt(1);
        }
    }

    @Test
    void connectsAndCloses() throws Exception
    {
        Connection c = connect("NETCNX");
        assertFalse(c.isClosed());
        c.close();
        assertTrue(c.isClosed());
        // Once a connection is closed, creating a statement fails with vendor code 2003.
        assertEquals(2003, assertThrows(SQLException.class, c::createStatement).getErrorCode());
    }

    @Test
    void reportsConnectFailures() throws Exception
    {
        String base = "jdbc:pointbase://localhost:";
        // A URL with no database part fails with 86023.
        assertEquals(86023, assertThrows(SQLException.class,
            () -> DriverManager.getConnection(base + s_Server.getPort(), "sa", "pw")).getErrorCode());

        // Opening and at once closing a server socket yields a port with nothing listening, so the
        // connect fails with 2004.
        int idle;
        try (ServerSocket ss = new ServerSocket(0)) {
            idle = ss.getLocalPort();
        }
        assertEquals(2004, assertThrows(SQLException.class,
            () -> DriverManager.getConnection(base + idle + "/NETCNX", "sa", "pw")).getErrorCode());

        // the server's own error comes through with its SQLState and vendor code
        SQLException e = assertThrows(SQLException.class, () -> connect("NOSUCHDB"));
        // The same missing database asked of HSQLDB directly gives the reference SQLState and code
        // that the network error must match.
        SQLException hsql = assertThrows(SQLException.class,
            () -> DriverManager.getConnection("jdbc:hsqldb:mem:NOSUCHDB;ifexists=true", "sa", "pw"));
        // The empty and zero checks stop the match from passing when both errors carry blank
        // values.
        assertFalse(e.getSQLState().isEmpty());
        assertNotEquals(0, e.getErrorCode());
        assertEquals(hsql.getSQLState(), e.getSQLState());
        assertEquals(hsql.getErrorCode(), e.getErrorCode());
    }

    @Test
    void commitsAndRollsBack() throws Exception
    {
        // Connection b only sees what a has committed, so its counts show when a commit or
        // rollback took effect.
        try (Connection a = connect("NETCNX"); Connection b = connect("NETCNX")) {
            int before = count(b);
            a.setAutoCommit(false);
            assertFalse(a.getAutoCommit());
            netJDBCConnection n = (netJDBCConnection) a;
            try (Statement s = a.createStatement()) {
                s.executeUpdate("INSERT INTO T VALUES (1)");
                int id = n.getCurrentTransactionId();
                assertEquals(id, n.getCurrentTransactionId()); // the same within a transaction
                a.commit();
                assertEquals(before + 1, count(b));
                s.executeUpdate("INSERT INTO T VALUES (2)");
                // After a commit, the next statement runs in a new transaction with a different
                // id.
                assertNotEquals(id, n.getCurrentTransactionId()); // a new one after the commit
                assertEquals(before + 2, count(a));
                // The rollback undoes only the second insert; the first was already committed, so
                // both connections then count before + 1.
                a.rollback();
            }
            assertEquals(before + 1, count(b));
            assertEquals(before + 1, count(a));
        }
    }

    @Test
    void carriesSettings() throws Exception
    {
        try (Connection c = connect("NETCNX")) {
            c.setTransactionIsolation(Connection.TRANSACTION_SERIALIZABLE);
            assertEquals(Connection.TRANSACTION_SERIALIZABLE, c.getTransactionIsolation());
            // nativeSQL on the connection performs the same escape translation as jdbcNativeSQL.
            assertEquals("SELECT UCASE('a'), DATE '2020-01-02' FROM T",
                c.nativeSQL("SELECT {fn UCASE('a')}, {d '2020-01-02'} FROM T"));
        }
    }

    @Test
    void runsEncrypted() throws Exception
    {
        // a relay between client and server keeps every byte that crosses it
        ByteArrayOutputStream wire = new ByteArrayOutputStream();
        // The client connects to this relay instead of the server, so every byte in both
        // directions passes through it.
        ServerSocket relay = new ServerSocket(0);
        // The relay accepts one client, opens its own socket to the server, and copies each
        // direction on its own thread.
        Thread t = new Thread(() -> {
            try (Socket client = relay.accept(); Socket server = new Socket("localhost", s_Server.getPort())) {
                new Thread(() -> pump(server, client, wire)).start();
                pump(client, server, wire);
            } catch (Exception e) {
            }
        });
        t.start();
        // The URL options switch on encrypted communication with AES for this connection.
        String url = "jdbc:pointbase://localhost:" + relay.getLocalPort()
            + "/NETCNX;crypto.communication=true;crypto.communicationAlgorithm=AES";
        try (Connection c = DriverManager.getConnection(url, "sa", "pw");
             Statement s = c.createStatement();
             ResultSet rs = s.executeQuery("SELECT 'secret' FROM (VALUES(0))")) {
            assertTrue(rs.next());
            assertEquals("secret", rs.getString(1));
        }
        finally {
            // dbgaProperties is reached through static calls, so the setting is put back to false
            // here whether or not the query succeeded, before other tests connect.
            dbgaProperties.setProperty("crypto.communication", "false", false);
            relay.close();
        }
        // Waits at most five seconds for the relay so the test cannot hang.
        t.join(5000);
        // ISO-8859-1 turns each byte into one char, so ASCII words can be searched in the raw wire
        // bytes.
        String seen = new String(wire.toByteArray(), "ISO-8859-1");
        assertTrue(seen.contains("AES")); // the settings go ahead in the clear
        // The query text, its result and the database name must not appear in clear on the wire.
        assertFalse(seen.contains("secret") || seen.contains("SELECT") || seen.contains("NETCNX"));
    }

    /**
     * Copies bytes from one socket to the other until end of stream, recording each chunk; writes
     * to the buffer are synchronized because both directions share it, and shutdownOutput passes
     * the end of stream on.
     */
    private static void pump(Socket from, Socket to, ByteArrayOutputStream wire)
    {
        try {
            byte[] buf = new byte[4096];
            for (int n; (n = from.getInputStream().read(buf)) > 0;) {
                synchronized (wire) {
                    wire.write(buf, 0, n);
                }
                to.getOutputStream().write(buf, 0, n);
            }
            to.shutdownOutput();
        } catch (Exception e) {
        }
    }

    @Test
    void shutdownClosesTheStatement() throws Exception
    {
        // A separate database is used so that shutting it down leaves NETCNX running for the other
        // tests.
        Connection c = connect("NETSHUT;create=true");
        Statement s = c.createStatement();
        // SHUTDOWN returns an update count of -1000, and the statement is closed afterwards, so a
        // further query fails with 86005.
        assertEquals(-1000, s.executeUpdate("SHUTDOWN"));
        assertEquals(86005, assertThrows(SQLException.class, () -> s.executeQuery("VALUES(1)")).getErrorCode());
        c.close();
    }
}
