package com.taldevex.table;

/**
 * A temporary table added to a transaction.
 */
public interface tableITempTable {
}
