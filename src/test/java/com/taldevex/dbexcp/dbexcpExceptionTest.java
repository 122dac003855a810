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
        SQLException e = new dbexcpException(86040, new Object[] {"p", "m", "C", "v"}).getSQLException();
        SQLException one = new dbexcpException(2009, "x.Y").getSQLException();
        SQLException none = new dbexcpException(25024).getSQLException();
        assertAll(
            () -> assertEquals("Invalid value v for parameter p of C.m", e.getMessage()),
            () -> assertEquals("22023", e.getSQLState()),
            () -> assertEquals(86040, e.getErrorCode()),
            () -> assertEquals("JDBC driver x.Y not found.", one.getMessage()),
            () -> assertEquals("08001", one.getSQLState()),
            () -> assertEquals("The XA transaction already exists.", none.getMessage()),
            () -> assertEquals(25024, none.getErrorCode()));
    }

    @Test
    void givenMessageAndStateAreKeptTrimmed()
    {
        SQLException e = new dbexcpException(86040, "  own text ", " S1000 ", 777).getSQLException();
        assertAll(
            () -> assertEquals("own text", e.getMessage()),
            () -> assertEquals("S1000", e.getSQLState()),
            () -> assertEquals(777, e.getErrorCode()));
    }
}
