package com.taldevex.session;

import com.taldevex.jdbc.jdbcConnection;
import com.taldevex.transxn.transxnBase;

/**
 * The state of one connection's thread on the engine: its connection and current transaction.
 */
public class session {

    private jdbcConnection m_Connection;
    private transxnBase m_CurrentTransaction = null;

    public session(jdbcConnection connection) {
        m_Connection = connection;
    }

    public transxnBase getCurrentTransaction() {
        return m_CurrentTransaction;
    }

    public void setCurrentTransaction(transxnBase transaction) {
        m_CurrentTransaction = transaction;
    }

    public jdbcConnection getJDBCConnection() {
        return m_Connection;
    }
}
