/*
 * Accepts connections on the loopback address and runs each client on its own daemon thread. Each
 * session does the driver's handshake, logs in, and then answers requests until the connection is
 * closed or the database is shut down. A request names an object id, a method descriptor and its
 * arguments. Shutdown statements, log queries, change-log blocks and engine connection calls (XA
 * branch control among them) are handled directly. Every other call is made by reflection on
 * registered HSQLDB JDBC objects, and any statement, result set or metadata it returns is
 * registered under a new id. All sessions share the per-database XA data sources and sets of live
 * branches, and a single lock guards both.
 */
package standin;

import com.taldevex.collxn.collxnVector;
import com.taldevex.dbexcp.dbexcpConstants;
import com.taldevex.dbexcp.dbexcpException;
import com.taldevex.dbga.dbgaProperties;
import com.taldevex.jdbc.jdbcBlob;
import com.taldevex.jdbc.jdbcConstants;
import com.taldevex.net.netEncryptionHandler;
import com.taldevex.net.netJDBCPrimitives;
import com.taldevex.transxn.transxnXid;
import com.taldevex.xa.xaException;
import com.taldevex.xa.xaXid;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.sql.XAConnection;
import javax.sql.rowset.serial.SerialArray;
import javax.sql.rowset.serial.SerialBlob;
import javax.sql.rowset.serial.SerialClob;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import org.hsqldb.jdbc.JDBCDriver;
import org.hsqldb.jdbc.pool.JDBCXADataSource;

/**
 * STAND-IN for the product's database server, which is not in this repository and is not
 * rebuilt. It speaks the network driver's wire protocol (see netJDBCConnection and
 * netJDBCPrimitives) and hands every call to an in-memory HSQLDB database of the same name, which
 * lives as long as this process. The engine's change log is not rebuilt either: the log query
 * SELECT * FROM CHANGES(T1[, T2 ...]) reads a plain one that HSQLDB SQL row triggers keep (see
 * standinChangeLog). Run: java ... standin.standinServer [port]
 */
public class standinServer implements Runnable {

    /** One XA data source per database, so that a branch prepared on one connection is seen by all. */
    private static final Map<String, JDBCXADataSource> m_XADataSources = new HashMap<>();
    /** The branches started and not yet ended by commit or rollback, per database. */
    private static final Map<String, Set<Xid>> m_LiveXids = new HashMap<>();

    private final ServerSocket m_ServerSocket;

    public standinServer(int port) throws IOException {
        m_ServerSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public int getPort() {
        return m_ServerSocket.getLocalPort();
    }

    public void start() {
        Thread t = new Thread(this, "standin-accept");
        t.setDaemon(true);
        t.start();
    }

    public void stop() throws IOException {
        m_ServerSocket.close();
    }

    public void run() {
        try {
            while (true) {
                Socket socket = m_ServerSocket.accept();
                Thread t = new Thread(new standinSession(socket), "standin-session");
                t.setDaemon(true);
                t.start();
            }
        }
        catch (IOException e) {
            // the server socket was closed
        }
    }

    public static void main(String[] args) throws Exception {
        int port = (args.length > 0) ? Integer.parseInt(args[0]) : dbgaProperties.getPropertyNetPort();
        standinServer server = new standinServer(port);
        System.out.println("stand-in server listening on localhost:" + server.getPort());
        server.run();
    }

    /** Builds the vendor code that xaException.getXAException turns back into this XA error code. */
    static int vendorCode(int xaErrorCode) {
        for (int code = dbexcpConstants.dbexcpXAER_OUTSIDE; code >= dbexcpConstants.dbexcpXA_RBBASE; code--) {
            if (xaException.getXAException(new SQLException("", "", code)).errorCode == xaErrorCode)
                return code;
        }
        return dbexcpConstants.dbexcpXAER_RMERR;
    }

    /** One client connection. */
    static class standinSession implements Runnable {
        private final Socket m_Socket;
        private DataInputStream m_dis;
        private DataOutputStream m_dos;
        private final Map<Integer, Object> m_Objects = new HashMap<>();
        private int m_NextId = 1;
        private int m_ConnectionId;
        private Connection m_Connection;
        private String m_Database, m_User, m_Password;
        private XAConnection m_XAConnection = null;
        private String m_TransactionName = null;
        private boolean m_Ended = false;

        standinSession(Socket socket) {
            m_Socket = socket;
        }

        public void run() {
            try {
                handshake();
                if (login()) {
                    while (!m_Ended)
                        request();
                }
            }
            catch (IOException e) {
                // the client went away
            }
            finally {
                for (Object o : m_Objects.values())
                    close(o);
                close(m_XAConnection);
                try {
                    m_Socket.close();
                }
                catch (IOException e) {
                }
            }
        }

        private void handshake() throws IOException {
            DataInputStream in = new DataInputStream(m_Socket.getInputStream());
            DataOutputStream out = new DataOutputStream(m_Socket.getOutputStream());
            boolean handler = in.readUTF().equals(jdbcConstants.ENCRYPTION_AVAILABLE);
            if (handler) {
                out.writeUTF(jdbcConstants.ENCRYPTION_AVAILABLE);
                out.flush();
            }
            String key = in.readUTF();
            String algorithm = in.readUTF();
            boolean enabled = in.readBoolean();
            out.writeInt(jdbcConstants.majorVersion);
            out.writeInt(jdbcConstants.minorVersion);
            out.flush();
            BufferedOutputStream bos = new BufferedOutputStream(m_Socket.getOutputStream(), 4096);
            BufferedInputStream bis = new BufferedInputStream(m_Socket.getInputStream(), 4096);
            m_dos = new DataOutputStream(bos);
            m_dis = new DataInputStream(bis);
            if (handler) {
                netEncryptionHandler h = new netEncryptionHandler();
                h.setSocket(m_Socket);
                m_dos = h.getRequestedDataOutputStream(bos, algorithm, key, enabled);
                m_dis = h.getRequestedDataInputStream(bis, algorithm, key, enabled);
            }
        }

        /** Reads the database name with its options, the user and the password, and connects. */
        private boolean login() throws IOException {
            m_dis.readInt(); // the client's hash code
            String name = m_dis.readUTF();
            m_User = m_dis.readUTF();
            m_Password = m_dis.readUTF();
            for (int i = 0; i < 4; i++)
                m_dis.readUTF(); // os name and version, java vendor and version
            String upper = name.toUpperCase();
            boolean anew = upper.contains(",NEW") || upper.contains(";CREATE=FORCE");
            boolean create = anew || upper.contains(";CREATE=TRUE");
            m_Database = name.split("[,;]")[0];
            String url = "jdbc:hsqldb:mem:" + m_Database;
            try {
                synchronized (m_XADataSources) {
                    if (anew) {
                        try (Connection old = connect(url + ";ifexists=true")) {
                            old.createStatement().execute("SHUTDOWN");
                        }
                        catch (SQLException e) {
                            // no such database yet
                        }
                        m_XADataSources.remove(m_Database);
                        m_LiveXids.remove(m_Database);
                    }
                    m_Connection = connect(create ? url : url + ";ifexists=true");
                }
            }
            catch (SQLException e) {
                replyError(e);
                return false;
            }
            m_ConnectionId = register(m_Connection);
            replyObject(netJDBCPrimitives.REPLY_OBJECT, m_ConnectionId);
            log("connected to " + m_Database + " as " + m_User);
            return true;
        }

        /** HSQLDB's driver is asked directly: DriverManager would also ask the drivers of an in-process client. */
        private Connection connect(String url) throws SQLException {
            Properties props = new Properties();
            props.setProperty("user", m_User);
            props.setProperty("password", m_Password);
            return new JDBCDriver().connect(url, props);
        }

        private int register(Object o) {
            int id = m_NextId++;
            m_Objects.put(id, o);
            return id;
        }

        private void request() throws IOException {
            int id = m_dis.readInt();
            String descriptor = m_dis.readUTF();
            Object[] args = new Object[m_dis.readInt()];
            for (int i = 0; i < args.length; i++)
                args[i] = netJDBCPrimitives.readObject(m_dis);
            String name = descriptor.substring(0, descriptor.indexOf('(')).trim();
            String params = descriptor.substring(descriptor.indexOf('(') + 1, descriptor.lastIndexOf(')')).trim();
            Object target = m_Objects.get(id);
            Matcher logQuery = standinChangeLog.QUERY.matcher(
                (target instanceof Statement && name.equals("executeQuery") && args.length == 1) ? String.valueOf(args[0]) : "");
            try {
                if (target == null)
                    throw new SQLException("No object with id " + id, "HY000");
                if (name.equals("close") || name.equals("finalizeCalled")) {
                    close(m_Objects.remove(id));
                    m_Ended = (id == m_ConnectionId);
                    reply(netJDBCPrimitives.REPLY_VALUE, null);
                }
                else if (target instanceof Statement && isShutdown(name, args)) {
                    // the database is shut down, and this session with it
                    m_Connection.createStatement().execute("SHUTDOWN");
                    int count = String.valueOf(args[0]).toUpperCase().contains("FORCE") ? jdbcConstants.COMMAND_SHUTDOWN_FORCE : jdbcConstants.COMMAND_SHUTDOWN;
                    m_Ended = true;
                    reply(netJDBCPrimitives.REPLY_SHUTDOWN,
                        name.equals("execute") ? Boolean.FALSE : Integer.valueOf(count));
                }
                else if (logQuery.matches()) {
                    Connection connection = ((Statement) target).getConnection();
                    replyObject(netJDBCPrimitives.REPLY_ROWSET, register(new standinChangeLog(connection, logQuery.group(1))));
                }
                else if (target instanceof standinChangeLog && name.equals("nextBlock")) {
                    replyAll(netJDBCPrimitives.REPLY_VALUE, ((standinChangeLog) target).nextBlock());
                }
                else if (id == m_ConnectionId && isEngineCall(name, args)) {
                    reply(netJDBCPrimitives.REPLY_VALUE, engineCall(name, args));
                }
                else {
                    invoke(target, name, parseTypes(params), args);
                }
            }
            catch (InvocationTargetException e) {
                replyError(e.getCause());
            }
            catch (Exception e) {
                replyError(e);
            }
        }

        private static boolean isShutdown(String name, Object[] args) {
            return (name.equals("execute") || name.equals("executeUpdate")) && args.length >= 1
                && args[0] instanceof String && ((String) args[0]).trim().toUpperCase().startsWith("SHUTDOWN");
        }

        private void invoke(Object target, String name, Class<?>[] types, Object[] args) throws Exception {
            Method method = findMethod(target.getClass(), name, types);
            Object result = method.invoke(target, args);
            Class<?> type = method.getReturnType();
            if (Statement.class.isAssignableFrom(type) || ResultSet.class.isAssignableFrom(type)
                || ResultSetMetaData.class.isAssignableFrom(type) || DatabaseMetaData.class.isAssignableFrom(type)) {
                replyObject(netJDBCPrimitives.REPLY_OBJECT, result == null ? -10 : register(result));
                return;
            }
            reply(netJDBCPrimitives.REPLY_VALUE, travelling(result));
        }

        /** The JDBC interface method of that name and parameter types, so the call does not depend on HSQLDB's classes. */
        private static Method findMethod(Class<?> c, String name, Class<?>[] types) throws NoSuchMethodException {
            for (Class<?> k = c; k != null; k = k.getSuperclass()) {
                for (Class<?> i : k.getInterfaces()) {
                    try {
                        return i.getMethod(name, types);
                    }
                    catch (NoSuchMethodException e) {
                        // try the next interface
                    }
                }
            }
            return c.getMethod(name, types);
        }

        private static Class<?>[] parseTypes(String params) throws ClassNotFoundException {
            if (params.isEmpty())
                return new Class<?>[0];
            String[] names = params.split(",");
            Class<?>[] types = new Class<?>[names.length];
            for (int i = 0; i < names.length; i++) {
                String n = names[i].trim();
                if (n.startsWith("$"))
                    n = n.substring(1);
                int dims = 0;
                while (n.endsWith("[]")) {
                    n = n.substring(0, n.length() - 2);
                    dims++;
                }
                Class<?> t;
                switch (n) {
                case "int": t = int.class; break;
                case "long": t = long.class; break;
                case "short": t = short.class; break;
                case "byte": t = byte.class; break;
                case "boolean": t = boolean.class; break;
                case "float": t = float.class; break;
                case "double": t = double.class; break;
                default: t = Class.forName(n);
                }
                for (; dims > 0; dims--)
                    t = java.lang.reflect.Array.newInstance(t, 0).getClass();
                types[i] = t;
            }
            return types;
        }

        /** A value that cannot travel as it is goes in a form that can. */
        private static Object travelling(Object value) throws Exception {
            if (value instanceof Blob) {
                Blob blob = (Blob) value;
                byte[] data = blob.getBytes(1, (int) blob.length());
                return (data.length == 0) ? new SerialBlob(data) : new jdbcBlob(data);
            }
            if (value instanceof Clob)
                return new SerialClob((Clob) value);
            if (value instanceof Array)
                return new SerialArray((Array) value);
            if (value instanceof InputStream)
                return ((InputStream) value).readAllBytes();
            if (value instanceof Reader) {
                StringBuilder sb = new StringBuilder();
                char[] buf = new char[4096];
                for (int n; (n = ((Reader) value).read(buf)) > 0;)
                    sb.append(buf, 0, n);
                return sb.toString();
            }
            return value;
        }

        private static boolean isEngineCall(String name, Object[] args) {
            // Connection.commit() and rollback() are JDBC calls; the XA forms carry an xid
            if ((name.equals("commit") || name.equals("rollback")) && args.length == 0)
                return false;
            return Set.of("disableAutoClose", "switchLogFile", "getCurrentTransactionId", "setTransactionName",
                "setXAConnection", "isXAConnection", "start", "end", "prepare", "commit", "rollback",
                "recover", "getRMName", "closeXA").contains(name);
        }

        /** The connection calls that the engine owns, carried out through HSQLDB where it can. */
        private Object engineCall(String name, Object[] args) throws Exception {
            switch (name) {
            case "disableAutoClose":
                m_Connection.setHoldability(ResultSet.HOLD_CURSORS_OVER_COMMIT);
                return null;
            case "switchLogFile":
                m_Connection.createStatement().execute("CHECKPOINT");
                return null;
            case "getCurrentTransactionId":
                return transactionId();
            case "setTransactionName":
                m_TransactionName = (String) args[0];
                log("transaction name " + m_TransactionName);
                return null;
            case "setXAConnection":
                if (m_XAConnection == null) {
                    JDBCXADataSource ds;
                    synchronized (m_XADataSources) {
                        ds = m_XADataSources.get(m_Database);
                        if (ds == null) {
                            ds = new JDBCXADataSource();
                            ds.setUrl("jdbc:hsqldb:mem:" + m_Database + ";ifexists=true");
                            m_XADataSources.put(m_Database, ds);
                        }
                        // the data source takes only its own user; HSQLDB checks the password
                        ds.setUser(m_User);
                        ds.setPassword(m_Password);
                        m_XAConnection = ds.getXAConnection();
                    }
                    close(m_Connection);
                    m_Connection = m_XAConnection.getConnection();
                    m_Objects.put(m_ConnectionId, m_Connection);
                }
                return null;
            case "isXAConnection":
                return Boolean.valueOf(m_XAConnection != null);
            case "getRMName":
                return m_Database;
            case "closeXA":
                close(m_XAConnection);
                m_XAConnection = null;
                return null;
            default:
                return xaCall(name, args);
            }
        }

        private Object xaCall(String name, Object[] args) throws Exception {
            if (m_XAConnection == null)
                throw new XAException(XAException.XAER_PROTO);
            XAResource resource = m_XAConnection.getXAResource();
            if (name.equals("recover")) {
                Xid[] xids = resource.recover(((Integer) args[0]).intValue());
                transxnXid[] found = new transxnXid[xids.length];
                for (int i = 0; i < xids.length; i++)
                    found[i] = new transxnXid(xids[i].getFormatId(), xids[i].getGlobalTransactionId(),
                        xids[i].getBranchQualifier());
                return transxnXid.xidArrayToBytes(found);
            }
            // the format id travels in the first argument, the XA flags in the last
            Xid xid = new xaXid(((Integer) args[0]).intValue(), (byte[]) args[1], (byte[]) args[2]);
            Set<Xid> live;
            synchronized (m_XADataSources) {
                live = m_LiveXids.computeIfAbsent(m_Database, k -> Collections.synchronizedSet(new HashSet<>()));
            }
            if (name.equals("start")) {
                resource.start(xid, ((Integer) args[3]).intValue());
                live.add(xid);
                return transactionId();
            }
            if (!live.contains(xid))
                throw new XAException(XAException.XAER_NOTA);
            switch (name) {
            case "end":
                resource.end(xid, ((Integer) args[3]).intValue());
                return null;
            case "prepare":
                return Integer.valueOf(resource.prepare(xid));
            case "commit":
                resource.commit(xid, ((Boolean) args[3]).booleanValue());
                live.remove(xid);
                return null;
            default:
                resource.rollback(xid);
                live.remove(xid);
                return null;
            }
        }

        private Integer transactionId() throws SQLException {
            try (ResultSet rs = m_Connection.createStatement().executeQuery("CALL TRANSACTION_ID()")) {
                rs.next();
                return Integer.valueOf((int) rs.getLong(1));
            }
        }

        private void reply(int kind, Object value) throws IOException {
            replyAll(kind, Collections.singletonList(value));
        }

        /** Each value as one reply, all put on the stream together, or none if one cannot be written. */
        private void replyAll(int kind, List<?> values) throws IOException {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(buf);
            for (Object value : values) {
                out.writeInt(kind);
                netJDBCPrimitives.writeObject(out, value);
            }
            buf.writeTo(m_dos);
            m_dos.flush();
        }

        private void replyObject(int kind, int objectId) throws IOException {
            m_dos.writeInt(kind);
            m_dos.writeInt(objectId);
            m_dos.flush();
        }

        private void replyError(Throwable t) throws IOException {
            String message, state;
            int code;
            if (t instanceof SQLException) {
                SQLException e = (SQLException) t;
                message = e.getMessage();
                state = e.getSQLState();
                code = e.getErrorCode();
            }
            else {
                dbexcpException e = (t instanceof XAException)
                    ? new dbexcpException(vendorCode(((XAException) t).errorCode), t.getMessage() == null ? "" : t.getMessage())
                    : new dbexcpException(dbexcpConstants.dbexcpJDBCOperationError, t.toString());
                message = e.getSQLMessage();
                state = e.getSQLState();
                code = e.getErrorCode();
            }
            m_dos.writeInt(netJDBCPrimitives.REPLY_ERROR);
            m_dos.writeUTF(message == null ? "" : message);
            m_dos.writeUTF(state == null ? "" : state);
            m_dos.writeInt(code);
            m_dos.flush();
        }

        private static void close(Object o) {
            try {
                if (o instanceof AutoCloseable)
                    ((AutoCloseable) o).close();
                else if (o instanceof XAConnection)
                    ((XAConnection) o).close();
            }
            catch (Exception e) {
                // already closed
            }
        }

        private void log(String text) {
            System.out.println("stand-in session " + m_Socket.getPort() + ": " + text);
        }
    }

    /**
     * The row set of a log query. The first time a table is named, or named again once dropped, its
     * log starts: SQL row triggers write each insert, update and delete into the table's log table,
     * in the same transaction, with TRANSACTION_ID() and one sequence for the order. The row set
     * reads the entries logged since it was made, in blocks.
     */
    public static class standinChangeLog {
        static final Pattern QUERY = Pattern.compile("\\s*SELECT\\s+\\*\\s+FROM\\s+CHANGES\\s*\\((.+)\\)\\s*",
            Pattern.CASE_INSENSITIVE);
        private static final String SEQUENCE = "STANDIN_LOG_SEQ";
        private static final int BLOCK = 200;

        private final Connection m_Connection;
        private final String[] m_Tables;
        private final ResultSetMetaData[] m_MetaData;
        private long m_LastRead;

        standinChangeLog(Connection connection, String tables) throws SQLException {
            m_Connection = connection;
            m_Tables = tables.split(",");
            m_MetaData = new ResultSetMetaData[m_Tables.length];
            for (int i = 0; i < m_Tables.length; i++) {
                m_Tables[i] = m_Tables[i].trim().toUpperCase();
                try (PreparedStatement ps = connection.prepareStatement("SELECT * FROM \"" + m_Tables[i] + "\"")) {
                    m_MetaData[i] = ps.getMetaData();
                }
                startLog(m_Tables[i], m_MetaData[i]);
            }
            try (Statement s = connection.createStatement(); ResultSet rs = s.executeQuery("CALL NEXT VALUE FOR " + SEQUENCE)) {
                rs.next();
                m_LastRead = rs.getLong(1);
            }
        }

        private void startLog(String table, ResultSetMetaData md) throws SQLException {
            String log = "STANDIN_LOG_" + table;
            synchronized (standinChangeLog.class) {
                try (PreparedStatement ps = m_Connection.prepareStatement(
                        "SELECT COUNT(*) FROM INFORMATION_SCHEMA.TRIGGERS WHERE TRIGGER_NAME = ?")) {
                    ps.setString(1, log + "_I"); // a dropped table takes its triggers with it
                    try (ResultSet rs = ps.executeQuery()) {
                        rs.next();
                        if (rs.getInt(1) > 0)
                            return;
                    }
                }
                // the log table: the order, the transaction, the operation, the old row, the new row
                String oldRow = "", newRow = "", nulls = "", oldColumns = "", newColumns = "";
                for (int c = 1; c <= md.getColumnCount(); c++) {
                    String column = "\"" + md.getColumnName(c) + "\"";
                    oldRow += ", O." + column;
                    newRow += ", N." + column;
                    nulls += ", NULL";
                    oldColumns += ", " + column + " AS \"O_" + c + "\"";
                    newColumns += ", " + column + " AS \"N_" + c + "\"";
                }
                try (Statement s = m_Connection.createStatement()) {
                    s.execute("CREATE SEQUENCE IF NOT EXISTS " + SEQUENCE);
                    s.execute("DROP TABLE \"" + log + "\" IF EXISTS");
                    s.execute("CREATE TABLE \"" + log + "\" AS (SELECT CAST(NULL AS BIGINT) AS SEQ, CAST(NULL AS BIGINT) AS TXN,"
                        + " CAST(NULL AS CHAR(1)) AS OP" + oldColumns + newColumns + " FROM \"" + table + "\") WITH NO DATA");
                    String[][] triggers = { { "I", "INSERT", "NEW ROW AS N", nulls, newRow },
                        { "U", "UPDATE", "OLD ROW AS O NEW ROW AS N", oldRow, newRow },
                        { "D", "DELETE", "OLD ROW AS O", oldRow, nulls } };
                    for (String[] t : triggers)
                        s.execute("CREATE TRIGGER \"" + log + "_" + t[0] + "\" AFTER " + t[1] + " ON \"" + table
                            + "\" REFERENCING " + t[2] + " FOR EACH ROW INSERT INTO \"" + log + "\" VALUES (NEXT VALUE FOR "
                            + SEQUENCE + ", TRANSACTION_ID(), '" + t[0] + "'" + t[3] + t[4] + ")");
                }
            }
        }

        public int getMetaDataCount() {
            return m_Tables.length;
        }

        public ResultSetMetaData getMetaDataAt(int index) {
            return m_MetaData[index];
        }

        /**
         * The next block as netJDBCNewRowSet.nextBlock reads it: the count of entries, each entry,
         * then each entry's updated row.
         */
        List<Object> nextBlock() throws Exception {
            List<Object[]> found = new ArrayList<>(); // the sequence number, the entry, its updated row
            for (int t = 0; t < m_Tables.length; t++) {
                try (PreparedStatement ps = m_Connection.prepareStatement(
                        "SELECT * FROM \"STANDIN_LOG_" + m_Tables[t] + "\" WHERE SEQ > ? ORDER BY SEQ LIMIT " + BLOCK)) {
                    ps.setLong(1, m_LastRead);
                    try (ResultSet rs = ps.executeQuery()) {
                        int columns = m_MetaData[t].getColumnCount();
                        while (rs.next())
                            found.add(entry(rs, t, columns));
                    }
                }
            }
            found.sort(Comparator.comparingLong(e -> (Long) e[0]));
            found = found.subList(0, Math.min(BLOCK, found.size()));
            List<Object> block = new ArrayList<>();
            block.add(Integer.valueOf(found.size()));
            for (Object[] e : found)
                block.add(e[1]);
            for (Object[] e : found)
                block.add(e[2]);
            if (!found.isEmpty())
                m_LastRead = (Long) found.get(found.size() - 1)[0];
            return block;
        }

        /** An entry laid out as jdbcLogResultSet reads it, and for an update its new values with their Y/N flags. */
        private static Object[] entry(ResultSet rs, int table, int columns) throws Exception {
            String op = rs.getString(3);
            collxnVector entry = new collxnVector();
            entry.addElement(Integer.valueOf(4));
            entry.addElement(Integer.valueOf((int) rs.getLong(2)));
            entry.addElement(op);
            entry.addElement(Integer.valueOf(table));
            int values = op.equals("I") ? 3 + columns : 3;
            for (int c = 1; c <= columns; c++)
                entry.addElement(standinSession.travelling(rs.getObject(values + c)));
            collxnVector updated = null;
            if (op.equals("U")) {
                updated = new collxnVector();
                StringBuilder changed = new StringBuilder();
                for (int c = 1; c <= columns; c++) {
                    Object newValue = standinSession.travelling(rs.getObject(3 + columns + c));
                    updated.addElement(newValue);
                    changed.append(Objects.deepEquals(entry.elementAt(3 + c), newValue) ? 'N' : 'Y');
                }
                updated.addElement(changed.toString());
            }
            return new Object[] { Long.valueOf(rs.getLong(1)), entry, updated };
        }
    }
}
