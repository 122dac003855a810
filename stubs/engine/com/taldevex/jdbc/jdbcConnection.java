package com.taldevex.jdbc;

/**
 * Stand-in for the engine's embedded connection, which is not in this repository and is not
 * rebuilt. It holds only the members that transxnXAManager calls.
 */
public class jdbcConnection {

    /**
     * The API-side connection; the stand-in is its own.
     */
    public jdbcConnection getApiConnection() {
        return this;
    }

    /**
     * Would close the connection's statements on a commit or rollback; the stand-in holds none.
     */
    public void condStmtsClose(boolean p_Commit, Object p_Keep) {
    }
}
