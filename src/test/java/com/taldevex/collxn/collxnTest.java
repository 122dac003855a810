/*
 * Exercises collxnVector and collxnHashtable ordering and the int-keyed collxnIntToObjHashtable,
 * each through its own enumerator. Vector checks trace one list through inserts and removals, the
 * int table is driven past its first capacity, and the class's own main routine is run with
 * standard output captured so its last lines can be checked.
 */
package com.taldevex.collxn;

import static org.junit.jupiter.api.Assertions.assertAll;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.ObjectStreamClass;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * The engine's collections: the growable vector and the int-keyed table.
 */
class collxnTest
{
    /**
     * Drains an enumerator into a list so that a whole walk can be compared in one assertion; the
     * enumerator is used up afterwards.
     */
    private static List<Object> walk(collxnIEnumerator e) throws Exception
    {
        List<Object> out = new ArrayList<>();
        while (e.hasMoreElements())
            out.add(e.nextElement());
        return out;
    }

    @Test
    void vectorKeepsOrderThroughAddInsertRemove() throws Exception
    {
        // Starting at capacity 1 makes the later adds grow the vector more than once.
        collxnVector v = new collxnVector(1);
        v.addElement("a");
        v.addElement("b");
        v.addElement("c");
        // Trace: [a,b,c] becomes [a,x,b,c], then inserting at index 4 (equal to the size) appends
        // to give [a,x,b,c,end], then removing index 0 leaves [x,b,c,end].
        v.insertElementAt("x", 1);
        v.insertElementAt("end", 4);
        v.removeElementAt(0);
        // Removing by value returns true only when an element matched, so "b" goes and the missing
        // "zz" leaves the vector as [x,c,end].
        assertTrue(v.removeElement("b"));
        assertFalse(v.removeElement("zz"));
        assertEquals(List.of("x", "c", "end"), walk(v.elements()));

        collxnHashtable h = new collxnHashtable();
        h.put("k1", "v1");
        h.put("k2", "v2");
        // The table's values are appended after the existing three; hashtable order is not fixed,
        // so the tail is compared as a set.
        v.addElements(h);
        assertAll(
            () -> assertEquals(5, v.size()),
            () -> assertEquals(List.of("x", "c", "end"), walk(v.elements()).subList(0, 3)),
            () -> assertEquals(Set.of("v1", "v2"), new HashSet<>(walk(v.elements()).subList(3, 5))),
            () -> assertEquals(-2767605614048989439L,
                    ObjectStreamClass.lookup(collxnVector.class).getSerialVersionUID()));
    }

    @Test
    void intTableStoresReplacesRemovesAndGrows() throws Exception
    {
        // The table begins at capacity 5, so inserting 201 keys must grow it, and the recorded
        // capacity shows that it did.
        collxnIntToObjHashtable t = new collxnIntToObjHashtable(5);
        int primary = t.capacity();
        // Keys run from -700 to 700 in steps of 7, taking in negatives and zero; put returns null
        // because every key is new.
        for (int i = -100; i <= 100; i++)
            assertNull(t.put(i * 7, "v" + i));
        // Key 21 is i = 3, so put replaces "v3" and returns the old value while the size stays
        // 201.
        assertEquals("v3", t.put(21, "three"));
        assertAll(
            () -> assertEquals(201, t.size()),
            () -> assertTrue(t.capacity() > primary),
            () -> assertEquals("three", t.get(21)),
            () -> assertEquals("v-100", t.get(-700)),
            () -> assertEquals("v0", t.get(0)),
            () -> assertNull(t.get(22)));
        // Key -7 is i = -1; a second remove of the same key finds nothing and returns null.
        assertEquals("v-1", t.remove(-7));
        assertNull(t.remove(-7));
        assertNull(t.get(-7));

        // A small table: keys() and elements() walk the filled slots only.
        collxnIntToObjHashtable s = new collxnIntToObjHashtable();
        s.put(1, "a");
        s.put(-2, "b");
        s.put(5, "c");
        s.remove(1);
        List<Integer> keys = new ArrayList<>();
        collxnIntToObjHashtableEnum ke = s.keys();
        while (ke.hasMoreElements())
            keys.add(ke.nextElement());
        assertEquals(Set.of(-2, 5), new HashSet<>(keys));
        assertEquals(2, keys.size());
        assertEquals(Set.of("b", "c"), new HashSet<>(walk(s.elements())));
        assertEquals(2, s.size());
    }

    @Test
    void exerciseRoutineRunsToItsEnd()
    {
        // main writes to System.out, so output is redirected into a buffer and the original stream
        // is restored in finally even if main throws.
        PrintStream old = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            collxnIntToObjHashtable.main(new String[0]);
        }
        finally {
            System.setOut(old);
        }
        String out = buf.toString();
        // \R splits on any line-break style, so the last two lines compare the same on every
        // platform.
        List<String> lines = Arrays.asList(out.strip().split("\\R"));
        assertAll(
            () -> assertEquals(List.of("element, count: 1", "42"), lines.subList(lines.size() - 2, lines.size())),
            () -> assertFalse(out.contains("failed"), out));
    }
}
