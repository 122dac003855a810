/*
 * Holds a fixed table of error rows, each a three-cell Object array: an Integer error code, a
 * five-character SQLState string and a message pattern. Comments group the rows into connection,
 * transaction, XA and client-side codes. Rows are listed in ascending code order and no code
 * appears twice. Nothing in this class reads the table; it is exposed only as a public static
 * field for other code to search.
 */
package com.taldevex.sql;

/**
 * The message table: one row per error code that the code raises, holding the code, its SQLState
 * and a MessageFormat pattern whose {0}, {1}... take the arguments its callers pass.
 */
public class SQLMessage {

    /**
     * The code, not the SQLState, identifies a row: 08001 is shared by 2009, 2016, 2017, 86023 and
     * 86027, and 58030 by 25419 and 86000. Each XA row's SQLState ends in the last three digits of
     * its code, e.g. 28018 gives XA018. Placeholders pick arguments by index, not by where they
     * appear in the text. For 86040 with arguments ("x", "setFoo", "Bar", "7") the message reads
     * "Invalid value 7 for parameter x of Bar.setFoo". The final modifier fixes only the array
     * reference; its rows and cells can still be reassigned.
     */
    public static final Object[][] m_SQLMessageTest = {
        // connection
        {new Integer(2003), "08003", "No connection exists."},
        {new Integer(2004), "08004", "The connection was rejected: no {0} server answers at that host and port."},
        {new Integer(2009), "08001", "JDBC driver {0} not found."},
        {new Integer(2016), "08001", "The {0} server reported an invalid protocol version."},
        {new Integer(2017), "08001", "The {0} server version {1} is newer than the client version {2}."},
        // transactions
        {new Integer(25023), "08003", "No session is connected."},
        {new Integer(25024), "25000", "The XA transaction already exists."},
        {new Integer(25025), "25000", "The XA transaction was not found."},
        {new Integer(25026), "25000", "No recovery scan is open; start one with TMSTARTRSCAN."},
        {new Integer(25027), "25000", "The transaction is in use by another session."},
        {new Integer(25028), "25000", "The transaction of the session cannot be set."},
        {new Integer(25201), "22001", "String data, right truncation: {0}"},
        {new Integer(25419), "58030", "I/O error in {0}: {1}"},
        // XA
        {new Integer(28000), "XA000", "XA_RBBASE: the transaction branch was rolled back."},
        {new Integer(28001), "XA001", "XA_RBROLLBACK: the transaction branch was rolled back."},
        {new Integer(28002), "XA002", "XA_RBCOMMFAIL: a communication failure rolled back the branch."},
        {new Integer(28003), "XA003", "XA_RBDEADLOCK: a deadlock rolled back the branch."},
        {new Integer(28004), "XA004", "XA_RBINTEGRITY: an integrity violation rolled back the branch."},
        {new Integer(28005), "XA005", "XA_RBOTHER: the branch was rolled back."},
        {new Integer(28006), "XA006", "XA_RBPROTO: a protocol error rolled back the branch."},
        {new Integer(28007), "XA007", "XA_RBTIMEOUT: the branch timed out and was rolled back."},
        {new Integer(28008), "XA008", "XA_RBTRANSIENT: the branch may be retried."},
        {new Integer(28009), "XA009", "XA_RBEND: the branch was rolled back."},
        {new Integer(28010), "XA010", "XA_NOMIGRATE: resumption must occur where suspension occurred."},
        {new Integer(28011), "XA011", "XA_HEURHAZ: the branch may have been heuristically completed."},
        {new Integer(28012), "XA012", "XA_HEURCOM: the branch was heuristically committed."},
        {new Integer(28013), "XA013", "XA_HEURRB: the branch was heuristically rolled back."},
        {new Integer(28014), "XA014", "XA_HEURMIX: the branch was partly committed and partly rolled back."},
        {new Integer(28015), "XA015", "XA_RETRY: the routine returned with no effect and may be retried."},
        {new Integer(28016), "XA016", "XA_RDONLY: the branch was read-only and has been committed."},
        {new Integer(28017), "XA017", "XAER_ASYNC: an asynchronous operation is already outstanding."},
        {new Integer(28018), "XA018", "XAER_RMERR: a resource manager error occurred. {0}"},
        {new Integer(28019), "XA019", "XAER_NOTA: the XID is not valid. {0}"},
        {new Integer(28020), "XA020", "XAER_INVAL: invalid arguments were given. {0}"},
        {new Integer(28021), "XA021", "XAER_PROTO: the routine was invoked in an improper context. {0}"},
        {new Integer(28022), "XA022", "XAER_RMFAIL: the resource manager is unavailable. {0}"},
        {new Integer(28023), "XA023", "XAER_DUPID: the XID already exists. {0}"},
        {new Integer(28024), "XA024", "XAER_OUTSIDE: the resource manager is doing work outside the transaction. {0}"},
        // client side
        {new Integer(86000), "58030", "Blob I/O error: {0}"},
        {new Integer(86001), "22023", "The requested length is larger than the Blob in {0}."},
        {new Integer(86005), "HY010", "The statement is closed."},
        {new Integer(86009), "0A000", "The method {0} is not supported."},
        {new Integer(86010), "0A000", "This method needs JDBC API {0}, which is not supported."},
        {new Integer(86018), "24000", "The result set is closed."},
        {new Integer(86020), "42000", "Syntax error in SQL escape: {0}"},
        {new Integer(86022), "08006", "Network I/O error: {0}"},
        {new Integer(86023), "08001", "Invalid {0} connection URL: {1}"},
        {new Integer(86027), "08006", "I/O error while connecting: {0}"},
        {new Integer(86039), "22019", "Invalid pattern {0} given to {1}.{2}"},
        {new Integer(86040), "22023", "Invalid value {3} for parameter {0} of {2}.{1}"},
        {new Integer(86041), "22023", "Empty array for parameter {0} of {2}.{1}"},
        {new Integer(86043), "HY000", "JDBC operation error: {0}"},
    };
}
