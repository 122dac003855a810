/*
 * Checks the bookkeeping a transxnBase keeps for one transaction. This covers savepoints looked up
 * by name regardless of case, the first, last and next-undo LSNs, nested top actions, deferred
 * page ids kept one per file, tables with logging switched off, and an XA xid that is set only
 * once. Each test uses m_Tx, and under JUnit's default per-method lifecycle a new one is built for
 * every test. The class implements transxnInterface so that the isolation, access-mode and
 * diagnostics constants can be used without qualification.
 */
package com.taldevex.transxn;

import static org.junit.jupiter.api.Assertions.assertAll;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import com.taldevex.collxn.collxnIEnumerator;
import com.taldevex.table.tableLogSwitch;
import com.taldevex.wal.walLSN;

import org.junit.jupiter.api.Test;

/**
 * The state a transaction keeps: savepoints, its LSN chain, nested top actions, deferred pages,
 * tables with logging off and its XA data.
 */
class transxnBaseTest implements transxnInterface
{
    private final transxnBase m_Tx = new transxnBase(7);

    @Test
    void savepointsAreFoundByNameAndDestroyedFromOneOn() throws Exception
    {
        walLSN a = new walLSN(1, 10), b = new walLSN(1, 20), c = new walLSN(1, 30);
        // The names are added in mixed case and later found with other cases, and the LSNs are
        // added in rising order a, b, c.
        m_Tx.addSavePointLSN("Alpha", a);
        m_Tx.addSavePointLSN("beta", b);
        m_Tx.addSavePointLSN("GAMMA", c);
        assertAll(
            () -> assertSame(a, m_Tx.findSavePointByName("ALPHA")),
            () -> assertSame(c, m_Tx.findSavePointByName("gamma")),
            () -> assertNull(m_Tx.findSavePointByName("delta")));
        // An unknown name returns false and removes nothing. Beta matches beta and removes it
        // together with GAMMA, which was added after it, while Alpha, added before, stays.
        assertFalse(m_Tx.destroySavePointsFrom("delta"));
        assertTrue(m_Tx.destroySavePointsFrom("Beta"));
        assertAll(
            () -> assertSame(a, m_Tx.findSavePointByName("alpha")),
            () -> assertNull(m_Tx.findSavePointByName("beta")),
            () -> assertNull(m_Tx.findSavePointByName("gamma")));
    }

    @Test
    void lsnChainFillsFirstOnceAndMovesUndoForwardOnly()
    {
        walLSN l1 = new walLSN(1, 5), l2 = new walLSN(1, 9), l3 = new walLSN(2, 0);
        // A fresh transaction is empty and has no first LSN to compare, so getMinimumLSN simply
        // returns its argument.
        assertTrue(m_Tx.isEmpty());
        assertSame(l1, m_Tx.getMinimumLSN(l1));
        // The first setLastLSN also fills the first LSN. setLastAndUndoLSN then moves last and
        // next-undo to l3 but leaves first at l1.
        m_Tx.setLastLSN(l1);
        m_Tx.setLastAndUndoLSN(l3);
        assertAll(
            () -> assertFalse(m_Tx.isEmpty()),
            () -> assertSame(l1, m_Tx.getFirstLSN()),
            () -> assertSame(l3, m_Tx.getLastLSN()),
            () -> assertSame(l3, m_Tx.getNextUndoLSN()));
        // modifyNextUndoLSN only moves forward: l2 at (1, 9) is before l3 at (2, 0) and is
        // ignored, while l4 at (2, 1) is after it and replaces it.
        m_Tx.modifyNextUndoLSN(l2);
        assertSame(l3, m_Tx.getNextUndoLSN());
        walLSN l4 = new walLSN(2, 1);
        m_Tx.modifyNextUndoLSN(l4);
        assertSame(l4, m_Tx.getNextUndoLSN());
        walLSN early = new walLSN(0, 99);
        // The earlier of the argument and the first LSN is returned: l1 (1, 5) beats l2 (1, 9),
        // early (0, 99) beats l1 because the first number decides, and null yields l1.
        assertAll(
            () -> assertSame(l1, m_Tx.getMinimumLSN(l2)),
            () -> assertSame(early, m_Tx.getMinimumLSN(early)),
            () -> assertSame(l1, m_Tx.getMinimumLSN(null)));
    }

    @Test
    void nestedTopActionsUnwindAndReuseTheOutermost() throws Exception
    {
        walLSN l1 = new walLSN(1, 1), l2 = new walLSN(1, 2), l3 = new walLSN(1, 3);
        assertNull(m_Tx.getTopActionLSN());
        m_Tx.setLastLSN(l1);
        // Each setTopAction records the last LSN at that moment, so two nested calls leave l2
        // innermost. endTopAction steps back to l1 and then to none, and a later top action starts
        // from the current last LSN, l3.
        m_Tx.setTopAction();
        m_Tx.setLastLSN(l2);
        m_Tx.setTopAction();
        assertSame(l2, m_Tx.getTopActionLSN());
        m_Tx.endTopAction();
        assertSame(l1, m_Tx.getTopActionLSN());
        m_Tx.endTopAction();
        assertNull(m_Tx.getTopActionLSN());
        m_Tx.setLastLSN(l3);
        m_Tx.setTopAction();
        assertSame(l3, m_Tx.getTopActionLSN());
        m_Tx.endTopAction();
        assertNull(m_Tx.getTopActionLSN());
    }

    @Test
    void deferredPagesAreKeptPerFile() throws Exception
    {
        // The test treats the top byte of a page id as its file: 0x10 is in file 0, while
        // 0x02000010 and 0x02000020 share file 2, so the second replaces the first.
        m_Tx.setDeferPageId(0x00000010);
        m_Tx.setDeferPageId(0x02000010);
        m_Tx.setDeferPageId(0x02000020);
        // With no argument the file-0 entry is returned; with an argument, the entry for that id's
        // file is returned, or 0 when the file has none, as for file 3.
        assertAll(
            () -> assertEquals(0x10, m_Tx.getDeferPageId()),
            () -> assertEquals(0x10, m_Tx.getDeferPageId(0x00000099)),
            () -> assertEquals(0x02000020, m_Tx.getDeferPageId(0x02000001)),
            () -> assertEquals(0, m_Tx.getDeferPageId(0x03000001)));
        Set<Object> pages = new HashSet<>();
        for (collxnIEnumerator e = m_Tx.deferPageElements(); e.hasMoreElements();)
            pages.add(e.nextElement());
        assertEquals(Set.of(0x10, 0x02000020), pages);
        // Removing by any id in file 2, here 0x020000FF, drops that file's entry and leaves file 0
        // untouched.
        m_Tx.removeDeferPageId(0x020000FF);
        assertEquals(0, m_Tx.getDeferPageId(0x02000020));
        assertEquals(0x10, m_Tx.getDeferPageId(0));
    }

    @Test
    void logOffTablesAndXaSetOnce() throws Exception
    {
        assertNull(m_Tx.getTableLogSwitch(5));
        tableLogSwitch t5 = new tableLogSwitch(5), t9 = new tableLogSwitch(9);
        m_Tx.addToLogOffTables(t5);
        m_Tx.addToLogOffTables(t9);
        assertAll(
            () -> assertSame(t9, m_Tx.getTableLogSwitch(9)),
            () -> assertSame(t5, m_Tx.getTableLogSwitch(5)),
            () -> assertNull(m_Tx.getTableLogSwitch(6)));
        // switchOffLogForTable records a new switch for table 6, which had none, keyed by its
        // table control page id.
        m_Tx.switchOffLogForTable(6);
        assertEquals(6, m_Tx.getTableLogSwitch(6).getTableControlPageId());

        transxnXid x1 = new transxnXid(1, new byte[] {1}, new byte[] {2});
        m_Tx.setXA(x1);
        m_Tx.setXA(new transxnXid(1, new byte[] {3}, new byte[] {4}));
        assertSame(x1, m_Tx.getXABase().getXid()); // a second setXA is ignored
    }

    @Test
    void readUncommittedIsReadOnly() throws Exception
    {
        // READUNCOMMITTED makes the transaction read-only even though read-write access is
        // requested, while SERIALIZABLE with the same mode stays writable.
        transxnBase dirty = new transxnBase(TRANSACTION_ISOLATIONLEVEL_READUNCOMMITTED,
                TRANSACTION_ACCESSMODE_READWRITE, TRANSACTION_DIAGNOSTICSSIZE_DEFAULT);
        transxnBase serial = new transxnBase(TRANSACTION_ISOLATIONLEVEL_SERIALIZABLE,
                TRANSACTION_ACCESSMODE_READWRITE, TRANSACTION_DIAGNOSTICSSIZE_DEFAULT);
        assertAll(
            () -> assertTrue(dirty.isReadOnly()),
            () -> assertFalse(serial.isReadOnly()));
    }
}
