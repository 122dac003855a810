/*
 * Extends ResultSet with block-wise access. nextBlock moves to the next block, whose rows and
 * updated rows come back as collxnVector objects, alongside one metadata entry per table, the
 * fetch size and the total row count. Object-stream read and write methods carry a row set through
 * serialization.
 */
package com.taldevex.jdbc;

import com.taldevex.collxn.collxnVector;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 *  This identifies the additional functions that are required
 */
public interface jdbcINewRowSet extends ResultSet
{
    public boolean nextBlock () throws SQLException;

    public int getMetaDataCount ();

    public int getFetchSize ();

    public int getTotalRows ();

    public ResultSetMetaData[] getMetaDataArray ();

    public collxnVector getRows ();

    public com.taldevex.collxn.collxnVector getUpdatedRows ();

    public jdbcINewRowSet readRowSetObject (ObjectInputStream ois) throws SQLException, IOException, ClassNotFoundException;

    public void writeRowSetObject (ObjectOutputStream oos) throws IOException;
}
