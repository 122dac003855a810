/*
 * Reads change-log records out of a jdbcINewRowSet one block at a time and exposes each through
 * the jdbcILogResultSet getters. next() loads a block when needed and caches the current row, its
 * parallel updated row, the column split and the operation type. Every getter reads that cached
 * state, so next() must have returned true first. Each row holds bookkeeping fields first: element
 * 0 gives their count, 1 the transaction id, 2 the operation letter and 3 the table index. The
 * table's column values follow.
 */
package com.taldevex.jdbc;

import com.taldevex.collxn.collxnVector;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;

public class jdbcLogResultSet implements jdbcILogResultSet
{

    private jdbcINewRowSet mRowSet;
    private collxnVector mAllRows;
    private collxnVector mAllUpdatedRows;
    private com.taldevex.collxn.collxnVector mCurrRow;
    private com.taldevex.collxn.collxnVector mCurrUpdatedRow;
    private ResultSetMetaData[] mMetaData;
    private boolean mWasNull;
    private char[] mUpdatedKeys;
    private int mCurrOpType;
    private int mFixedFieldCount;
    private int mNumColumns;
    private int mCurrIndex;
    private int mMaxRows;

    public jdbcLogResultSet (ResultSet rs)
    {
        // The cast requires the ResultSet to implement jdbcINewRowSet; otherwise construction
        // throws ClassCastException. The metadata array is fetched once and later indexed by table
        // index.
        mRowSet = (jdbcINewRowSet) rs;
        mMetaData = mRowSet.getMetaDataArray();
    }

    public boolean next () throws SQLException
    {
        // A block is loaded before the first row and again once mCurrIndex has passed the block's
        // last row. A false from nextBlock ends the cursor.
        if ((mAllRows == null && mAllUpdatedRows == null) ||
                (mCurrIndex >= mMaxRows))
        {
            if (!mRowSet.nextBlock())
            {
                return false;
            }

            mCurrIndex = 0;
            mAllRows = mRowSet.getRows();
            mMaxRows = mAllRows.size();
            mAllUpdatedRows = mRowSet.getUpdatedRows();
        }

        mCurrRow = (com.taldevex.collxn.collxnVector) mAllRows.elementAt(mCurrIndex);
        mCurrUpdatedRow = (com.taldevex.collxn.collxnVector) mAllUpdatedRows.elementAt(mCurrIndex);
        mFixedFieldCount = ((Integer)mCurrRow.elementAt(0)).intValue();
        // Example: a row of size 7 whose element 0 is 4 has 3 columns, at elements 4 to 6.
        mNumColumns = mCurrRow.size() - mFixedFieldCount;
        // Must come after mCurrRow is set, because getOperationType reads element 2 of the current
        // row. The index is advanced only afterwards, so it then names the next row.
        mCurrOpType = getOperationType();
        mCurrIndex ++;

        if (mCurrOpType==UPDATE)
        {
            // one 'Y'/'N' flag per column, telling whether the updated value applies
            mUpdatedKeys = ((String)mCurrUpdatedRow.elementAt(mNumColumns)).toCharArray();
        }
        return true;
    }

    public int getFixedColumnLength ()
    {
        return mFixedFieldCount;
    }

    public int getColumnCount ()
    {
        return mNumColumns;
    }

    public int getOperationType ()
    {
        String op = (String)mCurrRow.elementAt(2);

        // I, U and D map to their codes; any other string counts as COMMIT.
        if (op.equals("I"))
        {
            return INSERT;
        }
        else if (op.equals("U"))
        {
            return UPDATE;
        }
        else if (op.equals("D"))
        {
            return DELETE;
        }

        return COMMIT;
    }

    public int getTableIndex ()
    {
        return ((Integer) mCurrRow.elementAt(3)).intValue();
    }

    public int getTransactionID ()
    {
        return ((Integer) mCurrRow.elementAt(1)).intValue();
    }

    public String getTableName () throws SQLException
    {
        // Column 1's table name, taken from the metadata entry at this record's table index.
        return mMetaData[getTableIndex()].getTableName(1);
    }


    public boolean wasNull ()
    {
        return mWasNull;
    }

    public boolean getBoolean (int columnIndex) throws SQLException
    {
        // Like the other primitive getters, this checks mWasNull, set by getObject, before
        // unboxing, and returns false or zero for null as JDBC does. A value of another type
        // raises ClassCastException.
        Boolean value = (Boolean) getObject(columnIndex);
        
        if (mWasNull)
            return false;
        else
            return value.booleanValue();
    }

    public BigDecimal getBigDecimal (int columnIndex) throws SQLException
    {
        return (BigDecimal)getObject(columnIndex);
    }

    public byte[] getBytes (int columnIndex) throws SQLException
    {
        return (byte[])getObject(columnIndex);
    }

    public Date getDate (int columnIndex) throws SQLException
    {
        return (Date)getObject(columnIndex);
    }

    public double getDouble (int columnIndex) throws SQLException
    {
        Double value = (Double) getObject(columnIndex);
        
        if (mWasNull)
            return 0.0d;
        else
            return value.doubleValue();
    }

    public float getFloat (int columnIndex) throws SQLException
    {
        Float value = (Float) getObject(columnIndex);
        
        if (mWasNull)
            return 0.0f;
        else
            return value.floatValue();
    }

    public int getInt (int columnIndex) throws SQLException
    {
        Integer value = (Integer) getObject(columnIndex);
        
        if (mWasNull)
            return 0;
        else
            return value.intValue();
    }

    public long getLong (int columnIndex) throws SQLException
    {
        Long value = (Long) getObject(columnIndex);
        
        if (mWasNull)
            return 0;
        else
            return value.longValue();
    }

    /**
     * Column indexes are 1-based. For an UPDATE record whose flag for the column is Y, the value
     * comes from the updated row at columnIndex - 1; otherwise it comes from the current row past
     * the bookkeeping fields. Example: with 4 fixed fields, getObject(2) reads element 5 of the
     * row, or element 1 of the updated row when flag 2 is Y.
     */
    public Object getObject (int columnIndex) throws SQLException
    {
        Object rtn = null;

        if ((mCurrOpType == UPDATE) &&
                (mUpdatedKeys[columnIndex-1] == 'Y'))
        {
            rtn = mCurrUpdatedRow.elementAt(columnIndex - 1);
        }
        else
        {
            rtn = mCurrRow.elementAt(columnIndex - 1 + mFixedFieldCount);
        }

        // Each read resets the flag, and every typed getter goes through getObject, so wasNull
        // refers to the last column fetched.
        if (rtn == null)
            mWasNull = true;
        else
            mWasNull = false;

        return rtn;
    }

    public short getShort (int columnIndex) throws SQLException
    {
        Short value = (Short) getObject(columnIndex);
        
        if (mWasNull)
            return 0;
        else
            return value.shortValue();
    }

    public String getString (int columnIndex) throws SQLException
    {
        // Any non-null value goes through toString, so this getter accepts every column type.
        Object value = getObject(columnIndex);

        if (mWasNull)
            return null;
        else
            return value.toString();
    }

    public Time getTime (int columnIndex) throws SQLException
    {
        return (Time)getObject(columnIndex);
    }

    public Timestamp getTimestamp (int columnIndex) throws SQLException
    {
        return (Timestamp)getObject(columnIndex);
    }
}
