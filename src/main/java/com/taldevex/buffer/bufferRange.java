package com.taldevex.buffer;

/**
 * A range of buffer bytes, such as a transaction name or a prepared log record.
 */
public class bufferRange {
}
