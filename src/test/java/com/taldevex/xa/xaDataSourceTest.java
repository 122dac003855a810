/*
 * Runs jdbcDataSource, jdbcUniversalDriver and xaDataSource against one standinServer started for
 * the class. startServer creates the XADB database with table t. The XA test inserts rows inside
 * XA branches and uses count() on a connection of its own to check whether each row was committed
 * or kept out by a rollback. insert() takes every branch through start, work and end before the
 * test prepares, commits or rolls it back.
 */
package com.taldevex.xa;

import static org.junit.jupiter.api.Assertions.*;

import com.taldevex.jdbc.jdbcDataSource;
import com.taldevex.jdbc.jdbcInfoConnection;
import com.taldevex.jdbc.jdbcUniversalDriver;
import com.taldevex.net.netJDBCDriver;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

import javax.sql.XAConnection;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class xaDataSourceTest {

    private static standin.standinServer s_Server;
    private static String s_Url;

    @BeforeAll
    static void startServer() throws Exception {
        s_Server = new standin.standinServer(0);
        s_Server.start();
        // s_Url has no create flag; only the first data source sets createDatabase, so later
        // connections open the existing XADB.
        s_Url = "jdbc:pointbase://localhost:" + s_Server.getPort() + "/XADB";
        jdbcDataSource ds = new jdbcDataSource();
        ds.setDatabaseName(s_Url);
        ds.setCreateDatabase(true);
        try (Connection c = ds.getConnection()) {
            c.createStatement().executeUpdate("CREATE TABLE t (i INT)");
        }
    }

    @AfterAll
    static void stopServer() throws Exception {
        s_Server.stop();
    }

    /**
     * Opens its own connection through a new jdbcDataSource, separate from any XA connection, and
     * returns how many rows of t hold i.
     */
    private static int count(int i) throws SQLException {
        jdbcDataSource ds = new jdbcDataSource();
        ds.setDatabaseName(s_Url);
        try (Connection c = ds.getConnection()) {
            PreparedStatement ps = c.prepareStatement("SELECT COUNT(*) FROM t WHERE i = ?");
            ps.setInt(1, i);
            ResultSet rs = ps.executeQuery();
            rs.next();
            return rs.getInt(1);
        }
    }

    /**
     * Starts the branch with no flags, runs the insert on the XA connection's logical connection
     * and ends it with TMSUCCESS, leaving the outcome to the caller.
     */
    private static void insert(XAConnection xc, XAResource r, Xid xid, int i) throws Exception {
        r.start(xid, XAResource.TMNOFLAGS);
        PreparedStatement ps = xc.getConnection().prepareStatement("INSERT INTO t VALUES (?)");
        ps.setInt(1, i);
        ps.executeUpdate();
        r.end(xid, XAResource.TMSUCCESS);
    }

    @Test
    void dataSourceConnectsWithDefaultsAndCreatesAnew() throws Exception {
        jdbcDataSource ds = new jdbcDataSource();
        ds.setDatabaseName("jdbc:pointbase://localhost:" + s_Server.getPort() + "/DSDB");
        assertThrows(SQLException.class, ds::getConnection); // no such database yet
        // From here on every getConnection on ds creates DSDB again.
        ds.setCreateDatabase(true);
        try (Connection c = ds.getConnection(null, null)) { // the defaults stand in
            assertEquals("public", ((jdbcInfoConnection) c).getUser());
            c.createStatement().executeUpdate("CREATE TABLE gone (i INT)");
        }
        try (Connection c = ds.getConnection()) { // made anew: the table is gone
            assertThrows(SQLException.class, () -> c.createStatement().executeQuery("SELECT * FROM gone"));
        }
    }

    @Test
    void universalDriverPicksTheNetworkDriver() throws Exception {
        Class.forName("com.taldevex.jdbc.jdbcUniversalDriver");
        jdbcUniversalDriver driver = new jdbcUniversalDriver();
        Properties props = new Properties();
        props.put("user", "public");
        props.put("password", "public");
        // The server: subprotocol is the URL form the universal driver must hand to the network
        // driver.
        String url = "jdbc:pointbase:server://localhost:" + s_Server.getPort() + "/XADB";
        try (Connection c = driver.connect(url, props)) {
            assertTrue(((jdbcInfoConnection) c).getDriverInfo() instanceof netJDBCDriver);
        }
        assertNull(driver.connect("jdbc:other://x/y", props)); // left to other drivers
    }

    @Test
    void twoPhaseOnePhaseAndRollback() throws Exception {
        xaDataSource ds = new xaDataSource();
        ds.setDatabaseName(s_Url);
        XAConnection xc = ds.getXAConnection();
        // Both XA connections come from one data source and URL, one with default and one with
        // explicit credentials, and their resources report the same resource manager.
        XAConnection other = ds.getXAConnection("public", "public");
        XAResource r = xc.getXAResource();
        try {
            XAResource r2 = other.getXAResource();
            assertTrue(r.isSameRM(r2));

            // prepared, found by a recover scan on another resource, committed there
            insert(xc, r, new xaXid(7, new byte[] {1, 2}, new byte[] {3}), 1);
            assertEquals(XAResource.XA_OK, r.prepare(new xaXid(7, new byte[] {1, 2}, new byte[] {3})));
            // Both flags make one complete scan, and the only prepared branch at this point is the
            // one just prepared.
            Xid[] found = r2.recover(XAResource.TMSTARTRSCAN | XAResource.TMENDRSCAN);
            assertEquals(1, found.length);
            assertArrayEquals(new byte[] {1, 2}, found[0].getGlobalTransactionId());
            // Committing through r2 with onePhase false completes the branch prepared on r, and
            // the row becomes visible to count().
            r2.commit(found[0], false);
            assertEquals(1, count(1));

            // rolled back: the row is not seen
            Xid rolled = new xaXid(7, new byte[] {4}, new byte[] {5});
            insert(xc, r, rolled, 2);
            r.prepare(rolled);
            r.rollback(rolled);
            assertEquals(0, count(2));

            // one phase
            Xid onePhase = new xaXid(7, new byte[] {6}, new byte[] {7});
            insert(xc, r, onePhase, 3);
            // With onePhase true the commit is made without a prepare.
            r.commit(onePhase, true);
            assertEquals(1, count(3));
            // Each branch so far has been committed or rolled back, so nothing is left to recover.
            assertEquals(0, r.recover(XAResource.TMSTARTRSCAN | XAResource.TMENDRSCAN).length);

            // an unknown xid
            XAException e = assertThrows(XAException.class,
                () -> r.commit(new xaXid(9, new byte[] {9}, new byte[] {9}), true));
            // The xid with format 9 was never started, so commit reports XAER_NOTA.
            assertEquals(XAException.XAER_NOTA, e.errorCode);
        }
        finally {
            // Both connections close even if a check fails; r is declared before the try so it can
            // still be used after closing.
            xc.close();
            other.close();
        }
        // a closed resource fails as the resource manager being unavailable
        XAException e = assertThrows(XAException.class, () -> r.recover(XAResource.TMSTARTRSCAN));
        assertEquals(XAException.XAER_RMFAIL, e.errorCode);
    }
}
