/*
 * Builds database exceptions from numbered errors: a static table loaded from SQLMessage maps each
 * code to its row, whose second and third elements are the SQL state and a MessageFormat pattern,
 * and the code-based constructors fill that pattern with their arguments. The four-argument
 * constructor takes the message, state and vendor code directly. getSQLException turns the result
 * into a java.sql.SQLException, first logging it on a server instance when the debug log property
 * is on.
 */
package com.taldevex.dbexcp;

import com.taldevex.dbga.dbgaIDefaults;
import com.taldevex.dbga.dbgaProperties;
import com.taldevex.session.sessionManager;
import com.taldevex.sql.SQLMessage;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class dbexcpException extends Exception implements dbexcpConstants, dbgaIDefaults {

    private String  m_SQLMessage;
    private String  m_SQLState;
    private int     m_ErrorCode;

    /**
     * Keyed by each row's first element and read back with an Integer, so those elements must be
     * Integers; a repeated code keeps the last row put.
     */
    private static Hashtable m_ErrorMap = new Hashtable();
    private static boolean   m_isClient = false;


    static {
        for (int i = 0; i < SQLMessage.m_SQLMessageTest.length; i++) {
            m_ErrorMap.put(SQLMessage.m_SQLMessageTest[i][0], SQLMessage.m_SQLMessageTest[i]);
        }

        //  determine if this is a client or server instance.
        try {
            Class.forName("com.taldevex.session.sessionManager");
        } catch (Exception e) {
            // Set once at class load; the flag keeps getSQLException from touching sessionManager
            // where that class cannot be loaded.
            m_isClient = true;
        }
    }



    public dbexcpException(int errorCode) {
        processExceptions(errorCode, new Object[] {""});
    }



    public dbexcpException(int errorCode, String arg) {
        processExceptions(errorCode, new Object[] {arg});
    }



    public dbexcpException(int errorCode, Object[] args) {
        processExceptions(errorCode, args);
    }



    public dbexcpException(int errorCode,
                           String sqlMessage,
                           String sqlState,
                           int vendorCode)
    {
        m_ErrorCode = vendorCode;
        // Both strings are trimmed, so neither may be null.
        m_SQLMessage = sqlMessage.trim();
        m_SQLState = sqlState.trim();
    }



    public int getErrorCode() {
    
        return m_ErrorCode;
    }



    public String getSQLMessage() {
    
        return m_SQLMessage;
    }



    public String getSQLState() {
    
        return m_SQLState;
    }



    public SQLException getSQLException() {

        if (!m_isClient) {
         	if (dbgaProperties.getPropertiesDebugLog())  {
        		sessionManager.getSessionManager().printDebugInfo(
        		        "   " + "EXCEPTION: " + getErrorCode() + " " +
        		        getSQLMessage());
            }
    	}
    
        return new SQLException(m_SQLMessage, m_SQLState, m_ErrorCode);
    }



    private void processExceptions(int errorCode, Object[] args) {
		// An unknown code prints the notice and leaves the message and state null and the code 0.
		Object[] row = (Object[])m_ErrorMap.get(new Integer(errorCode));
		if (row == null) {
			System.out.println("INTERNAL ERROR: Unable to find Error Code: " + errorCode + " In Error Table.");
		} else {
			m_ErrorCode = errorCode;
			m_SQLState = (String)row[1];
			m_SQLMessage = MessageFormat.format((String)row[2], args);
		}
    }



    /**
     * Returns the second comma-separated token, so "a,b,c" gives "b"; StringTokenizer skips empty
     * tokens, so "a,,b" also gives "b", and fewer than two tokens throw NoSuchElementException.
     */
    private String getSQLState(String text) {

        StringTokenizer tok = new StringTokenizer(text, ",", false);

        tok.nextToken(); // skip to 2nd item

        return tok.nextToken();
    }

}
