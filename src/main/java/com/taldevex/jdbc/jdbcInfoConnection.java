package com.taldevex.jdbc;

import java.sql.SQLException;

/**
* The <code>jdbcInfoConnection</code> interface is used for
* special operations that are supported by the jdbc Driver.
*/
public interface jdbcInfoConnection
{
    /**
    * Returns the URL of the database
    */
    public String getURL();

    /**
    * returns the user string for the connection
    */
    public String getUser();

    /**
    * returns the <code>jdbcInfoDriver</code> interface of the connection
    */
    public jdbcInfoDriver getDriverInfo();


    /**
    * sets the name of the transaction.
    */
    public void setTransactionName(String TxnName) throws SQLException;

    public void resetEvalPeriod() throws SQLException;
}
