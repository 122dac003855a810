/*
 * Builds a dbexcpException from a numeric code and fillers and checks the SQLException it converts
 * to: message text, SQLState and vendor code.
 */
package com.taldevex.dbexcp;

import static org.junit.jupiter.api.Assertions.assertAll;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.SQLException;

import org.junit.jupiter.api.Test;

/**
 * The engine's exception turned into a java.sql.SQLException.
 */
class dbexcpExceptionTest
{
    @Test
    void tableCodesGiveFormattedMessageStateAndCode()
    {
        // The fillers are p, m, C, v by index, yet the message places them as value v, parameter p
        // and C.m, so the pattern uses them out of order.
        SQLException e = new dbexcpException(86040, new Object[] {"p", "m", "C", "v"}).getSQLException();
        assertAll(
            () -> assertEquals("Invalid value v for parameter p of C.m", e.getMessage()),
            () -> assertEquals("22023", e.getSQLState()),
            () -> assertEquals(86040, e.getErrorCode()));
    }
}
