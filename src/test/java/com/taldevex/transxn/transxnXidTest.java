/*
 * Tests how transxnXid converts to and from bytes, alone and in arrays, and the vendor codes it
 * raises: 28019 for a null or too-long id in the constructor and 25419 for byte input it cannot
 * read. ints() builds raw input as four-byte big-endian ints, as DataOutputStream writes them.
 */
package com.taldevex.transxn;

import static org.junit.jupiter.api.Assertions.assertAll;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Arrays;

import com.taldevex.dbexcp.dbexcpException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/**
 * An xid's byte form, alone and in arrays, and the inputs it refuses.
 */
class transxnXidTest
{
    private static void assertCode(int code, Executable call)
    {
        assertEquals(code, assertThrows(dbexcpException.class, call).getErrorCode());
    }

    private static byte[] ints(int... values) throws Exception
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        for (int v : values)
            out.writeInt(v);
        return bytes.toByteArray();
    }

    @Test
    void bytesRoundTrip() throws Exception
    {
        // A 128-byte global id is accepted while 129 is refused below; b shows that a negative
        // format id and an empty global id also survive the round trip.
        byte[] gtrid = new byte[128];
        Arrays.fill(gtrid, (byte) -3);
        transxnXid a = new transxnXid(4660, gtrid, new byte[] {1, 2, 3});
        transxnXid b = new transxnXid(-1, new byte[0], new byte[] {9});

        // bytesToXid fills an xid made by the no-argument constructor.
        transxnXid back = new transxnXid();
        back.bytesToXid(a.xidToBytes());
        transxnXid[] arr = transxnXid.bytesToXidArray(transxnXid.xidArrayToBytes(new transxnXid[] {a, b}));
        // Equality and hash code follow the contents: b differs from a copy only in its branch
        // qualifier, 9 against 8, and they are unequal. An empty array round-trips to length 0.
        assertAll(
            () -> assertEquals(a, back),
            () -> assertEquals(a.hashCode(), back.hashCode()),
            () -> assertArrayEquals(gtrid, back.getGlobalTransactionId()),
            () -> assertArrayEquals(new transxnXid[] {a, b}, arr),
            () -> assertNotEquals(a, b),
            () -> assertNotEquals(b, new transxnXid(-1, new byte[0], new byte[] {8})),
            () -> assertEquals(0, transxnXid.bytesToXidArray(transxnXid.xidArrayToBytes(new transxnXid[0])).length));
    }

    @Test
    void badInputIsRefused() throws Exception
    {
        // full is a valid byte form, and dropping its last byte makes it unreadable.
        byte[] full = new transxnXid(1, new byte[] {1, 2}, new byte[] {3}).xidToBytes();
        // The raw int inputs that are refused are 1, -1, 0 and 1, 0, 129 where an xid is expected,
        // an array whose first int is 1000 with only three ints after it, and an array whose only
        // int is -1.
        assertAll(
            () -> assertCode(28019, () -> new transxnXid(1, null, new byte[1])),
            () -> assertCode(28019, () -> new transxnXid(1, new byte[1], null)),
            () -> assertCode(28019, () -> new transxnXid(1, new byte[129], new byte[1])),
            () -> assertCode(28019, () -> new transxnXid(1, new byte[1], new byte[129])),
            () -> assertCode(25419, () -> new transxnXid().bytesToXid(Arrays.copyOf(full, full.length - 1))),
            () -> assertCode(25419, () -> new transxnXid().bytesToXid(ints(1, -1, 0))),
            () -> assertCode(25419, () -> new transxnXid().bytesToXid(ints(1, 0, 129))),
            () -> assertCode(25419, () -> transxnXid.bytesToXidArray(ints(1000, 1, 0, 0))),
            () -> assertCode(25419, () -> transxnXid.bytesToXidArray(ints(-1))));
    }
}
