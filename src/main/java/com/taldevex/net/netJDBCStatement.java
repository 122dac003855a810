/*
 * Implements a client-side JDBC Statement that forwards each call over a pair of data streams to a
 * remote server. Each remote call takes the connection's monitor, sends the method's signature
 * string and serializable arguments with sendMethodRequest, then reads the reply with
 * handlePrimitiveResponse or handleJDBCObjectResponse. Object replies carry an id that is wrapped
 * in a netJDBCResultSet or netJDBCNewRowSet sharing the same streams, and the id -10 means no
 * object came back. The execute methods close the cached result set first, commit conditionally
 * after updates, and on any failure call condRollback before rethrowing as SQLException. m_bClosed
 * gates the execute methods and is set by close, finalize, or a reported server shutdown.
 */
package com.taldevex.net;

import com.taldevex.dbexcp.dbexcpConstants;
import com.taldevex.dbexcp.dbexcpException;
import com.taldevex.jdbc.jdbcConstants;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;

/**
 * Every remote call is wrapped in synchronized on the connection's monitor so that a request and
 * its reply stay paired on streams that the connection and the result sets created here also use.
 */
public class netJDBCStatement extends netJDBCPrimitives implements Statement
{
	/**
	 * Same values as the java.sql.Statement constants of the same names, which these fields hide
	 * within this class.
	 */
	public static final int RETURN_GENERATED_KEYS = 1;
	public static final int NO_GENERATED_KEYS = 2;
	
    private String m_Resource = "com.taldevex.resource.resourceNetJDBCStatement";
    /**
     * Requests are written here; the stream is handed on unchanged to each result set this
     * statement creates.
     */
    protected    DataOutputStream m_dos;
    /**
     * Replies are read here; each request must have its reply fully read before the monitor is
     * released.
     */
    protected    DataInputStream  m_dis;
    /**
     * Also supplies the monitor, the conditional commit and rollback, the closed check and
     * validate.
     */
    protected    netJDBCConnection       m_cnx;  // parent connection
    /**
     * Set by close, finalize and a server-shutdown reply; the execute methods and executeBatch
     * refuse to run once it is true.
     */
    protected    boolean                         m_bClosed = false;
    /**
     * Holds the text of the last executeQuery call; no other method sets it.
     */
    protected    String                          m_sql     = null;
    /**
     * Cached current result set from executeQuery or getResultSet; rsClose, execute and
     * getMoreResults reset it to null.
     */
    protected    ResultSet                       m_result  = null;

    /**
     * constructor
     */
    public netJDBCStatement(netJDBCConnection cnx, DataOutputStream dos,
        DataInputStream dis, int objectId)
    {
        // The constructor only stores its arguments and sends nothing to the server.
        m_cnx = cnx;
        m_dos = dos;
        m_dis = dis;
        // Records the given id through the inherited setter for use by later requests.
        setObjectId(objectId);
    }

    /**
     * execute query
     */
    public ResultSet executeQuery(String sql) throws SQLException
    {
        try
        {
            // The closed check runs before the lock is taken, so a closed statement fails without
            // touching the streams.
            if (m_bClosed)
                throw new dbexcpException(dbexcpConstants.dbexcpStatementClosed);
            // Runs before the monitor is taken; rsClose may itself send a close request for the
            // old result set.
            rsClose();      // cleanup previous rset
            m_sql = sql;

            synchronized (m_cnx.getMonitor())
            {
                // Cleared first so a cancelled request leaves no stale result set behind.
                m_result = null;

                m_bClosed = false;
                Serializable[] args = {sql} ;
                sendMethodRequest(m_cnx, m_dos, "executeQuery(java.lang.String)" , args);
                // Returns the id of the remote object the server created, or -10 when there is
                // none.
                int objectId = handleJDBCObjectResponse(m_dis);

                // request was canceled, no result set
                if (objectId == -10)
                    return m_result;

                // The reply decides which wrapper to build; both receive this statement as parent
                // and the same streams, so reading rows also goes through the connection's
                // monitor.
                m_result = isRowSetReply() ? new netJDBCNewRowSet(m_cnx, this, m_dos, m_dis, objectId)
                    : new netJDBCResultSet(m_cnx, this, m_dos, m_dis, objectId);

                return m_result;
            }
        }
        catch(dbexcpException de)
        {
			// A dbexcpException is turned into a SQLException so callers only ever see
			// SQLException, after a conditional rollback of the failed work.
			m_cnx.condRollback();
            throw de.getSQLException();       // rethrow exception
        }
        catch(SQLException se)
        {
			// SQLExceptions raised while sending or reading also trigger the conditional rollback
			// before being rethrown unchanged.
			m_cnx.condRollback();
            throw se;
        }
    }

    /**
     * execute update
     */
    public int executeUpdate(String sql) throws SQLException
    {
        try
        {
            if (m_bClosed)
                throw new dbexcpException(dbexcpConstants.dbexcpStatementClosed);
            rsClose();      // cleanup previous rset

            synchronized (m_cnx.getMonitor())
            {
                m_bClosed = false;
                Serializable[] args = { sql };
                sendMethodRequest(m_cnx, m_dos, "executeUpdate(java.lang.String)" , args);
                // The reply object must be an Integer here; any other type fails the cast with a
                // ClassCastException, which the catch blocks do not handle.
                int value = ((Integer)handlePrimitiveResponse(m_dis)).intValue();
				// Commit only happens after a successful reply; any exception skips it and goes to
				// the rollback path instead.
				m_cnx.condCommit();
	            // If the returned value equals one of the shutdown command codes and the server
	            // reports it is down, the statement marks itself closed, so the next execute
	            // throws statement-closed.
	            if ((value == jdbcConstants.COMMAND_SHUTDOWN ||
					value == jdbcConstants.COMMAND_SHUTDOWN_FORCE) && isServerShutdown())
    	            m_bClosed = true;
                return value;
            }
        }
        catch(dbexcpException de)
        {
			m_cnx.condRollback();
            throw de.getSQLException();       // rethrow exception
        }
        catch(SQLException se)
        {
			m_cnx.condRollback();
            throw se;
        }
    }


    /**
     * execute update with generated keys
     */
    public int executeUpdate(String sql, int autoGeneratedKeys) throws SQLException
    {
        try
        {
            if (m_bClosed)
                throw new dbexcpException(dbexcpConstants.dbexcpStatementClosed);
            rsClose();      // cleanup previous rset

            synchronized (m_cnx.getMonitor())
            {
                m_bClosed = false;
                // The int is boxed because args must be Serializable; the signature spells the
                // primitive parameter as $int, as the int setters below do.
                Serializable[] args = { sql, new Integer(autoGeneratedKeys) };
                // Apart from the extra argument and signature, this follows the same commit,
                // shutdown and rollback steps as the one-argument executeUpdate.
                sendMethodRequest(m_cnx, m_dos, "executeUpdate(java.lang.String, $int)" , args);
                int value = ((Integer)handlePrimitiveResponse(m_dis)).intValue();
				m_cnx.condCommit();
	            if ((value == jdbcConstants.COMMAND_SHUTDOWN ||
					value == jdbcConstants.COMMAND_SHUTDOWN_FORCE) && isServerShutdown())
    	            m_bClosed = true;
                return value;
            }
        }
        catch(dbexcpException de)
        {
			m_cnx.condRollback();
            throw de.getSQLException();       // rethrow exception
        }
        catch(SQLException se)
        {
			m_cnx.condRollback();
            throw se;
        }
    }

    /**
     * execute
     */
    public boolean execute(String sql) throws SQLException
    {
        try
        {
            if (m_bClosed)
                throw new dbexcpException(dbexcpConstants.dbexcpStatementClosed);
            rsClose();      // cleanup previous rset

            synchronized (m_cnx.getMonitor())
            {
                m_result  = null;
                m_bClosed = false;
				
                Serializable[] args = { sql } ;
                sendMethodRequest(m_cnx, m_dos, "execute( java.lang.String )" , args);
                // True when the first result is a result set, which the caller then fetches with
                // getResultSet.
                boolean isQuery = ((Boolean)handlePrimitiveResponse(m_dis)).booleanValue();
				// If close received during previous request, then
				// close Statement.
				if (isServerShutdown())
	                m_bClosed = true;

				// commit now.
				if (!isQuery)				
					m_cnx.condCommit();
                // A query result is not committed here; only non-query results trigger condCommit.
                return isQuery;
            }
        }
        catch(dbexcpException de)
        {
			m_cnx.condRollback();
            throw de.getSQLException();       // rethrow exception
        }
        catch(SQLException se)
        {
			m_cnx.condRollback();
            throw se;
        }
    }

    /**
     * execute
     */
    public boolean execute(String sql, int autoGeneratedKeys) throws SQLException
    {
        try
        {
            if (m_bClosed)
                throw new dbexcpException(dbexcpConstants.dbexcpStatementClosed);
            rsClose();      // cleanup previous rset

            synchronized (m_cnx.getMonitor())
            {
                m_result  = null;
                m_bClosed = false;
                Serializable[] args = { sql, new Integer(autoGeneratedKeys) };
                // Same flow as execute(String), with the key flag boxed and sent as a second
                // argument.
                sendMethodRequest(m_cnx, m_dos, "execute( java.lang.String, $int )" , args);
                boolean isQuery = ((Boolean)handlePrimitiveResponse(m_dis)).booleanValue();
				// If close received during previous request, then
				// close Statement.
				if (isServerShutdown())
	                m_bClosed = true;

				// commit now.
				if (!isQuery)				
					m_cnx.condCommit();
                return isQuery;
            }
        }
        catch(dbexcpException de)
        {
			m_cnx.condRollback();
            throw de.getSQLException();       // rethrow exception
        }
        catch(SQLException se)
        {
			m_cnx.condRollback();
            throw se;
        }
    }

    /**
     * execute batch
     */
    public int[] executeBatch() throws SQLException
    {
        try
        {
            if (m_bClosed)
                throw new dbexcpException(dbexcpConstants.dbexcpStatementClosed);
            rsClose();      // cleanup previous rset

            synchronized (m_cnx.getMonitor())
            {
                // No arguments are sent; the batch was built on the server by earlier addBatch
                // calls.
                sendMethodRequest(m_cnx, m_dos, "executeBatch()" , null);
                // The array comes straight from the server, one entry per batched command; unlike
                // executeUpdate, no condCommit follows.
                return (int[])handlePrimitiveResponse(m_dis);
            }
        }
        catch(dbexcpException de)
        {
			m_cnx.condRollback();
            throw de.getSQLException();       // rethrow exception
        }
        catch(SQLException se)
        {
			m_cnx.condRollback();
            throw se;
        }
    }

    /**
     * close
     */
    public void close() throws SQLException
    {
        // check if this statement is open or not
		// the Server might have shutdown.
        if (!isServerShutdown() && !m_bClosed)
        {
            // There is no reason to send the close request on the
            // wire if the connection is closed.
            if (!m_cnx.isClosed())
            {
                // The cached result set is closed before the statement, so its own close request
                // is sent first.
                rsClose();      // cleanup previous rset
                synchronized (m_cnx.getMonitor())
                {	
                    // The reply is read only to consume it and to surface a server error as an
                    // exception.
                    sendMethodRequest(m_cnx, m_dos, "close()" , null);
                    handlePrimitiveResponse(m_dis);
                }
            }
            // Set even when the connection was already closed and nothing was sent, so a second
            // close does nothing.
            m_bClosed = true;
        }
    }

    /**
     * get result set
     */
    public ResultSet getResultSet() throws SQLException
    {
        synchronized (m_cnx.getMonitor())
        {
            // if RSet was already captured, return it

            if (m_result != null)
                return m_result;
            // A cached result set is returned without a round trip, so repeated calls yield the
            // same object.
            int objectId;
            synchronized (m_cnx.getMonitor())
            {
                sendMethodRequest(m_cnx, m_dos, "getResultSet()" , null);
                objectId = handleJDBCObjectResponse(m_dis);
            }
            // -10 means the server has no current result set; m_result stays null and null is
            // returned.
            if (objectId == -10)
            {
                m_result = null;
            }
            else
            {
                // create it else
                m_result = new netJDBCResultSet(m_cnx, this, m_dos, m_dis, objectId);
            }
            // The new wrapper is cached, so the next executeQuery, execute or close will close it
            // through rsClose.
            return m_result;
        }
    }

    /**
     * get generated keys
     */
    public ResultSet getGeneratedKeys() throws SQLException
    {
        // The keys result set is not stored in m_result, so rsClose never closes it; the caller
        // owns it.
        int objectId;
        synchronized (m_cnx.getMonitor())
        {
            sendMethodRequest(m_cnx, m_dos, "getGeneratedKeys()" , null);
            objectId = handleJDBCObjectResponse(m_dis);
        }
        // -10 means the server produced no keys, for example when none were requested.
        if (objectId == -10)
            return null;
        else // create it else
            return new netJDBCResultSet(m_cnx, this, m_dos, m_dis, objectId);
    }

    /**
     * get update count
     */
    public int getUpdateCount() throws SQLException
    {
        synchronized (m_cnx.getMonitor())
        {
            sendMethodRequest(m_cnx, m_dos, "getUpdateCount()" , null);
            // Not cached: each call asks the server, so the value follows the server's current
            // result.
            return ((Integer) handlePrimitiveResponse(m_dis)).intValue();
        }        
    }

    /**
     * get more results
     */
    public boolean getMoreResults() throws SQLException
    {        
        synchronized (m_cnx.getMonitor())
        {
            sendMethodRequest(m_cnx, m_dos, "getMoreResults()" , null);
            // Cleared so the next getResultSet asks the server for the new current result instead
            // of returning the old one.
            m_result = null;
            return ((Boolean) handlePrimitiveResponse(m_dis)).booleanValue();
        }
    }

    /**
     * get max field size
     */
    public int getMaxFieldSize() throws SQLException
    {
        synchronized (m_cnx.getMonitor())
        {
            sendMethodRequest(m_cnx, m_dos, "getMaxFieldSize()" , null);
            return ((Integer) handlePrimitiveResponse(m_dis)).intValue();
        }        
    }

    /**
     * set max field size
     */
    public void setMaxFieldSize(int max) throws SQLException
    {
        synchronized (m_cnx.getMonitor())
        {
            // The limit is passed to the server unchecked; any range check happens there.
            Serializable[] args = { new Integer(max) } ;
            sendMethodRequest(m_cnx, m_dos, "setMaxFieldSize( $int )", args);
            // The reply carries no value and is read only so the streams stay in step and errors
            // are thrown.
            handlePrimitiveResponse(m_dis);
        }
    }

    /**
     * get max rows
     */
    public int getMaxRows() throws SQLException
    {
        synchronized (m_cnx.getMonitor())
        {
            sendMethodRequest(m_cnx, m_dos, "getMaxRows()" , null);
            return ((Integer) handlePrimitiveResponse(m_dis)).intValue();
        }
    }

    /**
     * set max rows
     */
    public void setMaxRows(int max) throws SQLException
    {
        synchronized (m_cnx.getMonitor())
        {
            Serializable[] args = { new Integer(max) } ;
            sendMethodRequest(m_cnx, m_dos, "setMaxRows( $int )", args);
            handlePrimitiveResponse(m_dis);
        }
    }

    /**
     * set escape processing
     */
    public void setEscapeProcessing(boolean enable) throws SQLException
    {
        synchronized (m_cnx.getMonitor())
        {
            // The flag is sent as a Boolean and the signature marks it as the primitive $boolean.
            Serializable[] args = { (enable ? Boolean.TRUE : Boolean.FALSE) } ;
            sendMethodRequest(m_cnx, m_dos, "setEscapeProcessing( $boolean )", args);
            handlePrimitiveResponse(m_dis);
        }
    }

    /**
     * get query timeout
     */
    public int getQueryTimeout() throws SQLException
    {
        synchronized (m_cnx.getMonitor())
        {
            sendMethodRequest(m_cnx, m_dos, "getQueryTimeout()" , null);
            return ((Integer) handlePrimitiveResponse(m_dis)).intValue();
        }
    }

    /**
     * set query timeout
     */
    public void setQueryTimeout(int seconds) throws SQLException
    {
        synchronized (m_cnx.getMonitor())
        {
            Serializable[] args = { new Integer(seconds) } ;
            // The timeout is applied on the server, so it governs execution there rather than the
            // wait in this client.
            sendMethodRequest(m_cnx, m_dos, "setQueryTimeout( $int )", args);
            handlePrimitiveResponse(m_dis);
        }
    }

    /**
     * cancel
     */
    public void cancel() throws SQLException
    {
        synchronized (m_cnx.getMonitor())
        {
            // Because cancel takes the same monitor, it waits until any call already running on
            // this connection has finished.
            sendMethodRequest(m_cnx, m_dos, "cancel()" , null);
            handlePrimitiveResponse(m_dis);
        }
    }

    /** 
     * This implementation does not support warnings.
     */
	public final SQLWarning getWarnings() throws SQLException
	{
		// Always returns null, so callers must handle a null chain.
		return null;
	}

    /**
     * clear warnings
	 * This implementation does not support warnings.
     */
    public void clearWarnings() throws SQLException
    {
    }

    /**
     * set cursor name
     */
    public void setCursorName(String cursorName) throws SQLException
    {
        try
        {
            // The exception is thrown and caught at once only to build its SQLException form with
            // the method name as argument.
            throw new dbexcpException(dbexcpConstants.dbexcpMethodNotSupported, new Object[] { "setCursorName" });
        }
        catch(dbexcpException de)
        {
            throw de.getSQLException();
        }
    }

    /**
     *  add batch
     */
    public void addBatch( String sql ) throws SQLException 
    {
        // The argument array needs no lock, so it is built before the monitor is taken.
        Serializable[] args = { sql } ;
        synchronized (m_cnx.getMonitor())
        {
            // Commands accumulate on the server until executeBatch runs them or clearBatch
            // discards them.
            sendMethodRequest(m_cnx, m_dos, "addBatch(java.lang.String)" , args);
            handlePrimitiveResponse(m_dis);
        }
    }

    /**
     *  clear batch
     */
    public void clearBatch() throws SQLException 
    {
        synchronized (m_cnx.getMonitor())
        {
            sendMethodRequest(m_cnx, m_dos, "clearBatch()" , null);
            handlePrimitiveResponse(m_dis);
        }
    }

    /**
     * return corresponding connection object
     */
    public Connection getConnection() throws SQLException
    {
        // Answered locally with no request, so it also works after the statement is closed.
        return m_cnx;
    }
    
    /**
     * get rs concurrency
     */
    public int getResultSetConcurrency() throws SQLException 
    {
        int retVal;
        synchronized (m_cnx.getMonitor())
        {
            // The getters that follow all use the same pattern: send a no-argument request and
            // unbox the Integer reply.
            sendMethodRequest(m_cnx, m_dos, "getResultSetConcurrency()" , null);
            retVal = ((Integer) handlePrimitiveResponse(m_dis)).intValue();
        }
        return retVal;
    }

    /**
     * get rs type
     */
    public int getResultSetType() throws SQLException 
    {
        int retVal;
        synchronized (m_cnx.getMonitor())
        {
            sendMethodRequest(m_cnx, m_dos, "getResultSetType()" , null);
            retVal = ((Integer) handlePrimitiveResponse(m_dis)).intValue();
        }
        return retVal;
    }

    /**
     * get fetch direction
     */
    public int getFetchDirection() throws SQLException 
    {
        int retVal;
        synchronized (m_cnx.getMonitor())
        {
            sendMethodRequest(m_cnx, m_dos, "getFetchDirection()" , null);
            retVal = ((Integer) handlePrimitiveResponse(m_dis)).intValue();
        }
        return retVal;
    }

    /**
     * set fetch direction
     */
    public void setFetchDirection(int direction) throws SQLException 
    {
        synchronized (m_cnx.getMonitor())
        {
            Serializable[] args = { new Integer(direction) } ;
            sendMethodRequest(m_cnx, m_dos, "setFetchDirection( $int )", args);
            handlePrimitiveResponse(m_dis);
        }
    }

    /**
     * get fetch size
     */
    public int getFetchSize() throws SQLException 
    {
        int retVal;
        synchronized (m_cnx.getMonitor())
        {
            sendMethodRequest(m_cnx, m_dos, "getFetchSize()" , null);
            retVal = ((Integer) handlePrimitiveResponse(m_dis)).intValue();
        }
        return retVal;
    }

    /**
     * set fetch size
     */
    public void setFetchSize(int rows) throws SQLException 
    {
        synchronized (m_cnx.getMonitor())
        {
            Serializable[] args = { new Integer(rows) } ;
            sendMethodRequest(m_cnx, m_dos, "setFetchSize( $int )", args);
            handlePrimitiveResponse(m_dis);
        }
    }

    /**
     * Get more results
     */
    public boolean getMoreResults(int current) throws SQLException
    {
		// functionUnsupported always throws, so this return only satisfies the compiler and is
		// never reached.
		functionUnsupported("getMoreResults"); // JDBC 3.0 api
        return false;
    }
    
    /**
     * execute update
     */
    public int executeUpdate(String sql, int[] columnIndexes) throws SQLException
    {
		functionUnsupported("executeUpdate"); // JDBC 3.0 api
        return -1;
    }
        
    /**
     * execute update
     */
    public int executeUpdate(String sql, String [] columnNames) throws SQLException
    {
		functionUnsupported("executeUpdate"); // JDBC 3.0 api
        return -1;
    }
    
    /**
     * execute
     */
    public boolean execute(String sql, int[] columnIndexes) throws SQLException
    {
		functionUnsupported("execute"); // JDBC 3.0 api
        return false;
    }
    
    /**
     * execute
     */
    public boolean execute( String sql, String[] columnNames) throws SQLException
    {
		functionUnsupported("execute"); // JDBC 3.0 api
        return false;
    }

	// JDBC 3.0 api
	public int getResultSetHoldability() throws SQLException 
	{
		functionUnsupported("getResultSetHoldability");
		return -1;
	}		
        
	/**
	 * Shared by every unsupported method: it throws a method-not-supported SQLException carrying
	 * the given method name.
	 */
	protected void functionUnsupported(String function) throws SQLException
	{
        try
        {
            throw new dbexcpException(dbexcpConstants.dbexcpMethodNotSupported,
				function);
        }
        catch(dbexcpException de)
        {
            throw de.getSQLException();
        }
	}
    
    /**
     * close previous ResultSet
     */
    protected void rsClose() throws SQLException
    {
        // Only the result set kept in m_result is closed here; it is then forgotten, so that
        // getResultSet asks the server again.
        if (m_result != null)
            m_result.close();
        // Reached only when close succeeds; if close throws, m_result keeps the old result set.
        m_result = null;
    }

    /**
     * VALIDATE method checks netJDBCConnection and netJDBCStatement status
     */
	void validate() throws SQLException 
	{
        // Checks the statement first, then lets the connection run its own checks, converting
        // either failure into SQLException.
        try
        {
            if (m_bClosed)
                throw new dbexcpException(dbexcpConstants.dbexcpStatementClosed);

            // A closed statement fails before the connection is checked.
            m_cnx.validate();
        }
        catch(dbexcpException de)
        {
            throw de.getSQLException();
        }
    }
	
    /**
     * reclaim memory
     */
    protected void finalize() throws Throwable
    {
        // The server is contacted only when the statement was never closed, and it is told
        // finalizeCalled rather than close.
        if (!m_bClosed)
        {
            synchronized (m_cnx.getMonitor())
            {
                sendMethodRequest(m_cnx, m_dos, "finalizeCalled()" , null);
                handlePrimitiveResponse(m_dis);
            }
        }
        // Marked closed either way, so the finalize request is sent at most once.
        m_bClosed = true;
    }

    // JDBC 4.0 api
    /** {@inheritDoc} */
    public boolean isClosed() throws SQLException
    {
        // Always throws, whatever m_bClosed holds.
        functionUnsupported("isClosed");
        return false;
    }

    /** {@inheritDoc} */
    public void setPoolable(boolean poolable) throws SQLException
    {
        // Pooling hints are refused rather than silently ignored.
        functionUnsupported("setPoolable");
    }

    /** {@inheritDoc} */
    public boolean isPoolable() throws SQLException
    {
        functionUnsupported("isPoolable");
        return false;
    }

    /** {@inheritDoc} */
    public void closeOnCompletion() throws SQLException
    {
        // Always throws; the statement never closes itself when its results are done.
        functionUnsupported("closeOnCompletion");
    }

    /** {@inheritDoc} */
    public boolean isCloseOnCompletion() throws SQLException
    {
        // Always throws, so the false below is never returned.
        functionUnsupported("isCloseOnCompletion");
        return false;
    }

}
