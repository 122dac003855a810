package com.taldevex.wal;

import com.taldevex.dbexcp.dbexcpException;

/**
 * Stand-in for the engine's write-ahead log record, which is not in this repository and is not
 * rebuilt. It holds only the members that transxnBase calls, and writes nothing.
 */
public class walLogRecord {

    public walLogRecord() {
    }

    /**
     * Would write the compensation record that ends a nested top action; the stand-in has no log.
     */
    public void writeTopActionClr() throws dbexcpException {
    }
}
