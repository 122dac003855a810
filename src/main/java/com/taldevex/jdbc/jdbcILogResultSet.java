/*
 * Cursor over change-log records, each one an insert, update, delete or commit, coded as 0 to 3.
 * Callers advance with next(). For the current record they read the operation, transaction id,
 * table index and table name, plus column values through typed getters. wasNull tells whether the
 * last value read was null, as in java.sql.ResultSet. getFixedColumnLength and getColumnCount
 * split each record into bookkeeping fields and table columns.
 */
package com.taldevex.jdbc;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * This interface exposes the following secrets:
 * <li>
 *     Tables are identified within a block by an integer (0 based). <BR>
 * </li>
 */
public interface jdbcILogResultSet
{
    public final static int INSERT = 0;
    public final static int UPDATE = 1;
    public final static int DELETE = 2;
    public final static int COMMIT = 3;

    public boolean next () throws SQLException;

    public int getFixedColumnLength ();

    public int getColumnCount ();

    public int getOperationType ();

    public int getTableIndex ();

    public int getTransactionID ();

    public String getTableName () throws SQLException;

    public boolean wasNull ();

    public boolean getBoolean (int columnIndex) throws SQLException;

    public BigDecimal getBigDecimal (int columnIndex) throws SQLException;

    public byte[] getBytes (int columnIndex) throws SQLException;

    public Date getDate (int columnIndex) throws SQLException;

    public double getDouble (int columnIndex) throws SQLException;

    public float getFloat (int columnIndex) throws SQLException;

    public int getInt (int columnIndex) throws SQLException;

    public long getLong (int columnIndex) throws SQLException;

    public Object getObject (int columnIndex) throws SQLException;

    public short getShort (int columnIndex) throws SQLException;

    public String getString (int columnIndex) throws SQLException;

    public Time getTime (int columnIndex) throws SQLException;

    public Timestamp getTimestamp (int columnIndex) throws SQLException;
}
