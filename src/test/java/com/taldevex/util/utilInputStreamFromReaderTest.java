/*
 * Checks utilInputStreamFromReader, an InputStream that yields a Reader's characters encoded as
 * bytes, in the platform default charset or in one named by the caller. Results are compared with
 * String.getBytes in the same charset, and an unknown charset name fails in the constructor with
 * UnsupportedEncodingException.
 */
package com.taldevex.util;

import static org.junit.jupiter.api.Assertions.assertAll;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/**
 * A reader's text offered as bytes, in the default or a named encoding.
 */
class utilInputStreamFromReaderTest
{
    /**
     * 2100 characters in all; é takes two bytes in UTF-8, so the UTF-8 form is 2800 bytes and
     * needs many reads of readAll's 100-byte buffer.
     */
    private static final String TEXT = "a\u00e9z".repeat(700);

    private static byte[] readAll(InputStream in) throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[100];
        // Reads until read returns -1 and appends only the n bytes each call filled.
        for (int n; (n = in.read(buf)) != -1;)
            out.write(buf, 0, n);
        return out.toByteArray();
    }

    @Test
    void readsTheReadersTextAsBytes() throws Exception
    {
        // plain is read twice below, one byte and then the rest, so both reads share one position;
        // assertAll runs its checks in the order given, which keeps that sequence.
        utilInputStreamFromReader plain = new utilInputStreamFromReader(new StringReader("\u00e9x"));
        // read() returns one byte as a value from 0 to 255, hence the mask on def[0]; 0xC3 is the
        // first UTF-8 byte of é.
        byte[] def = "\u00e9x".getBytes(Charset.defaultCharset());
        assertAll(
            () -> assertArrayEquals(TEXT.getBytes(StandardCharsets.UTF_8),
                    readAll(new utilInputStreamFromReader(new StringReader(TEXT), "UTF-8"))),
            () -> assertArrayEquals(TEXT.getBytes(Charset.defaultCharset()),
                    readAll(new utilInputStreamFromReader(new StringReader(TEXT)))),
            () -> assertEquals(def[0] & 0xFF, plain.read()),
            () -> assertEquals(0xC3, new utilInputStreamFromReader(new StringReader("\u00e9"), "UTF-8").read()),
            () -> assertArrayEquals(java.util.Arrays.copyOfRange(def, 1, def.length), readAll(plain)),
            () -> assertThrows(UnsupportedEncodingException.class,
                    () -> new utilInputStreamFromReader(new StringReader("x"), "NO-SUCH-CHARSET")));
    }
}
