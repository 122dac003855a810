/*
 * Checks jdbcBlob, the in-memory Blob: 1-based reads and pattern searches, copying from another
 * Blob through its stream, and the vendor codes raised for bad arguments and for writes.
 */
package com.taldevex.jdbc;

import static org.junit.jupiter.api.Assertions.assertAll;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.sql.Blob;
import java.sql.SQLException;

import javax.sql.rowset.serial.SerialBlob;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/**
 * The in-memory Blob: reading by position, searching, and the calls it refuses.
 */
class jdbcBlobTest
{
    private static final byte[] DATA = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};

    /**
     * Runs the call, expects an SQLException, and compares its vendor error code.
     */
    private static void assertCode(int code, Executable call)
    {
        assertEquals(code, assertThrows(SQLException.class, call).getErrorCode());
    }

    @Test
    void readsAndSearchesByPosition() throws Exception
    {
        // Positions are 1-based: getBytes(9, 2) gives the ninth and tenth bytes, {6,7,8} first
        // starts at position 6, and a Blob pattern {7,8} is found at 7.
        jdbcBlob blob = new jdbcBlob(DATA);
        // Each -1 case fails in a different way: a byte never present, a partial match at 3, a
        // pattern running past the end, and a start too near the end for the pattern.
        assertAll(
            () -> assertArrayEquals(new byte[] {9, 10}, blob.getBytes(9, 2)),
            () -> assertEquals(6, blob.position(new byte[] {6, 7, 8}, 2)),
            () -> assertEquals(-1, blob.position(new byte[] {11}, 1)),
            () -> assertEquals(-1, blob.position(new byte[] {3, 9, 5}, 1)),
            () -> assertEquals(-1, blob.position(new byte[] {10, 11}, 1)),
            () -> assertEquals(-1, blob.position(new byte[] {9, 10, 11}, 9)),
            () -> assertEquals(7, blob.position(new jdbcBlob(new byte[] {7, 8}), 2)));

        // A source Blob whose stream hands the bytes over in two reads
        Blob chunked = new SerialBlob(DATA) {
            // A SequenceInputStream returns at most one part per read, so the first read yields
            // only 4 bytes and the constructor must keep reading until all 10 arrive.
            public InputStream getBinaryStream() {
                return new SequenceInputStream(new ByteArrayInputStream(DATA, 0, 4),
                    new ByteArrayInputStream(DATA, 4, 6));
            }
        };
        assertArrayEquals(DATA, new jdbcBlob(chunked).getBytes(1, DATA.length));
    }

    @Test
    void refusesBadArgumentsAndWrites() throws Exception
    {
        // The codes here are 86040 for a null array or a position out of range, 86041 for an empty
        // array, 86001 for a read past the end (10 plus 2 exceeds 10 bytes), and 86009 for
        // setBytes.
        jdbcBlob blob = new jdbcBlob(DATA);
        assertAll(
            () -> assertCode(86040, () -> new jdbcBlob((byte[]) null)),
            () -> assertCode(86041, () -> new jdbcBlob(new byte[0])),
            () -> assertCode(86001, () -> blob.getBytes(10, 2)),
            () -> assertCode(86040, () -> blob.getBytes(0, 1)),
            () -> assertCode(86040, () -> blob.position((byte[]) null, 1)),
            () -> assertCode(86041, () -> blob.position(new byte[0], 1)),
            () -> assertCode(86040, () -> blob.position(new byte[] {1}, 11)),
            () -> assertCode(86040, () -> blob.position(new jdbcBlob(new byte[] {1}), 0)),
            () -> assertCode(86009, () -> blob.setBytes(1, new byte[] {1})));
    }
}
