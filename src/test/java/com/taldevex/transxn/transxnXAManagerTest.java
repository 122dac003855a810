/*
 * Exercises transxnXAManager, which maps xids to transactions and binds each transaction to at
 * most one session at a time. The current session is held by the sessionManager singleton, so
 * use() must come before any manager call meant to act for m_S1 or m_S2. Recovery scans return
 * prepared xids in batches and keep separate progress for each session; a scan begins with
 * TMSTARTRSCAN and later calls continue it. Failures are dbexcpException and are checked by vendor
 * code through assertCode.
 */
package com.taldevex.transxn;

import static org.junit.jupiter.api.Assertions.assertAll;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import com.taldevex.dbexcp.dbexcpException;
import com.taldevex.jdbc.jdbcConnection;
import com.taldevex.session.session;
import com.taldevex.session.sessionManager;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/**
 * The XA transaction map: starting, binding to sessions, removing, and recovery scans of prepared
 * transactions per session.
 */
class transxnXAManagerTest
{
    /**
     * These are the same values as XAResource.TMSTARTRSCAN and XAResource.TMENDRSCAN.
     */
    private static final int TMSTARTRSCAN = 0x1000000;
    private static final int TMENDRSCAN = 0x800000;

    private final transxnXAManager m_Mgr = new transxnXAManager();
    private final session m_S1 = new session(new jdbcConnection());
    private final session m_S2 = new session(new jdbcConnection());

    private static void use(session s)
    {
        sessionManager.getSessionManager().setCurrentSession(s);
    }

    private static transxnXid xid(int n) throws dbexcpException
    {
        // The format id 4660 and the branch qualifier {1} are fixed, so two xids built from the
        // same n are equal and a freshly built xid finds the stored transaction.
        return new transxnXid(4660, new byte[] {(byte) n}, new byte[] {1});
    }

    private static void assertCode(int code, Executable call)
    {
        assertEquals(code, assertThrows(dbexcpException.class, call).getErrorCode());
    }

    @Test
    void transactionsBindToOneSessionAtATime() throws Exception
    {
        use(m_S1);
        // Starting binds the new transaction to the current session, m_S1, in both directions.
        transxnBase t1 = m_Mgr.startXATransaction(xid(1));
        assertAll(
            () -> assertSame(t1, m_S1.getCurrentTransaction()),
            () -> assertSame(m_S1, t1.getXABase().getSession()),
            () -> assertSame(t1, m_Mgr.getTransaction(xid(1))));
        // m_S1 still holds t1, so starting another xid fails with 25028.
        assertCode(25028, () -> m_Mgr.startXATransaction(xid(2)));
        m_Mgr.detachXATransaction(t1, false);
        assertNull(m_S1.getCurrentTransaction());
        // Starting an xid that is already in the map fails with 25024, and the failed start leaves
        // the session without a transaction.
        assertCode(25024, () -> m_Mgr.startXATransaction(xid(1)));
        assertNull(m_S1.getCurrentTransaction());

        use(m_S2);
        // With m_S2 current, attaching with true fails with 25027, while attaching with false
        // succeeds and rebinds t1 to m_S2.
        assertCode(25027, () -> m_Mgr.attachXATransaction(t1, true));
        m_Mgr.attachXATransaction(t1, false);
        assertSame(t1, m_S2.getCurrentTransaction());
        assertSame(m_S2, t1.getXABase().getSession());
        // Detaching with true also clears the XA side's session, and a second detach of the now
        // unbound t1 fails with 25028.
        m_Mgr.detachXATransaction(t1, true);
        assertNull(t1.getXABase().getSession());
        assertCode(25028, () -> m_Mgr.detachXATransaction(t1, false));

        m_Mgr.removeTransaction(xid(1));
        assertNull(m_Mgr.getTransaction(xid(1)));
        // Removing the same xid a second time fails with 25025.
        assertCode(25025, () -> m_Mgr.removeTransaction(xid(1)));
    }

    @Test
    void recoveryScansReturnPreparedXidsPerSession() throws Exception
    {
        use(m_S1);
        Set<transxnXid> prepared = new HashSet<>();
        // Each transaction is detached so that m_S1 is free for the next start. Odd n (1, 3 and 5)
        // are set to XA state 4 and are the xids the scans must return.
        for (int n = 1; n <= 5; n++) {
            transxnBase t = m_Mgr.startXATransaction(xid(n));
            m_Mgr.detachXATransaction(t, true);
            if (n % 2 == 1) {
                t.getXABase().setXAState(4);
                prepared.add(xid(n));
            }
        }

        // A continuing scan with no TMSTARTRSCAN before it fails with 25026.
        assertCode(25026, () -> m_Mgr.getPreparedTransactions(2, 0));
        // A batch size of 2 gives two of the three prepared xids, the next call gives the third,
        // and a further call gives none, after which continuing fails again.
        transxnXid[] first = m_Mgr.getPreparedTransactions(2, TMSTARTRSCAN);
        transxnXid[] rest = m_Mgr.getPreparedTransactions(2, 0);
        assertAll(
            () -> assertEquals(2, first.length),
            () -> assertEquals(1, rest.length),
            () -> assertEquals(prepared, union(first, rest)),
            () -> assertEquals(0, m_Mgr.getPreparedTransactions(2, 0).length));
        assertCode(25026, () -> m_Mgr.getPreparedTransactions(2, 0));

        // A new start begins again; TMENDRSCAN takes whatever is left.
        assertEquals(1, m_Mgr.getPreparedTransactions(1, TMSTARTRSCAN).length);
        // This second start of size 1 again returns one xid rather than continuing from the first,
        // and the end scan of size 0 then returns the two after it.
        assertEquals(1, m_Mgr.getPreparedTransactions(1, TMSTARTRSCAN).length);
        assertEquals(2, m_Mgr.getPreparedTransactions(0, TMENDRSCAN).length);

        // The sessions scan independently.
        transxnXid[] s1Part = m_Mgr.getPreparedTransactions(1, TMSTARTRSCAN);
        use(m_S2);
        assertCode(25026, () -> m_Mgr.getPreparedTransactions(1, 0));
        assertEquals(prepared, union(m_Mgr.getPreparedTransactions(3, TMSTARTRSCAN | TMENDRSCAN)));
        use(m_S1);
        assertEquals(prepared, union(s1Part, m_Mgr.getPreparedTransactions(5, 0)));
    }

    /**
     * Joins the batches into a set and fails if any xid came back twice, since a duplicate would
     * make the set smaller than the summed lengths.
     */
    private static Set<transxnXid> union(transxnXid[]... parts)
    {
        Set<transxnXid> all = new HashSet<>();
        int count = 0;
        for (transxnXid[] p : parts) {
            all.addAll(Arrays.asList(p));
            count += p.length;
        }
        assertEquals(all.size(), count, "an xid was returned twice");
        return all;
    }
}
