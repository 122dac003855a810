/*
 * Checks how xaException.getXAException turns a SQLException's vendor code into an XAException
 * error code, for four listed codes plus 12345, which the test expects to map to XAER_INVAL.
 */
package com.taldevex.xa;

import static org.junit.jupiter.api.Assertions.assertAll;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.SQLException;

import javax.transaction.xa.XAException;

import org.junit.jupiter.api.Test;

/**
 * Vendor error codes turned into XAException codes.
 */
class xaExceptionTest
{
    private static int map(int vendorCode)
    {
        // Only the vendor code varies; the message and SQLState are the same in every case.
        return xaException.getXAException(new SQLException("m", "XA000", vendorCode)).errorCode;
    }

    @Test
    void vendorCodesMapToXaCodes()
    {
        assertAll(
            () -> assertEquals(XAException.XAER_NOTA, map(28019)),
            () -> assertEquals(XAException.XAER_RMFAIL, map(28022)),
            () -> assertEquals(XAException.XA_RBROLLBACK, map(28001)),
            () -> assertEquals(XAException.XA_RDONLY, map(28016)),
            () -> assertEquals(XAException.XAER_INVAL, map(12345)));
    }
}
