package com.taldevex.net;

import com.taldevex.dbexcp.dbexcpConstants;
import com.taldevex.dbexcp.dbexcpException;
import com.taldevex.jdbc.jdbcBlob;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Reader;
import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Ref;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;

import javax.sql.rowset.serial.SerialArray;
import javax.sql.rowset.serial.SerialClob;
import javax.sql.rowset.serial.SerialRef;

/**
 * Client half of the wire protocol shared by every net proxy.
 * <p>
 * A request is the proxy's object id, the method descriptor, the argument count and each argument
 * as written by writeObject. A reply starts with one of the REPLY_ codes: a value (as writeObject
 * writes it), an object id (-10 for none), an error (message, SQLState, vendor code), a value
 * that comes with the server's shutdown, or the object id of a row set.
 * <p>
 * Type codes: -10 null, 1 String, 3 Integer, 4 Boolean, 5 byte[], 7 Timestamp, 8 Date, 9 Time,
 * 10 Double, 11 Float, 12 BigDecimal, 13 Long, 14 Short, 15 Byte (as in
 * netJDBCNewRowSet.writeColumnValues), 16 int[], 17 a stream with its length, 18 a reader with
 * its length, 19 any other Serializable by Java serialization.
 */
public class netJDBCPrimitives {

    public static final int REPLY_VALUE    = 0;
    public static final int REPLY_OBJECT   = 1;
    public static final int REPLY_ERROR    = 2;
    public static final int REPLY_SHUTDOWN = 3;
    public static final int REPLY_ROWSET   = 4;

    private int m_ObjectId = -10;
    private boolean m_ServerShutdown = false;
    /** True when the last object id reply named a row set. */
    private boolean m_RowSetReply = false;
    /** The connection of the last request, told of a shutdown reply as well. */
    private netJDBCPrimitives m_LastConnection = null;

    protected void setObjectId(int objectId) {
        m_ObjectId = objectId;
    }

    protected int getObjectId() {
        return m_ObjectId;
    }

    protected boolean isRowSetReply() {
        return m_RowSetReply;
    }

    /**
     * True once a reply of this object, or of a call made on its connection, said the server shut
     * down.
     */
    public boolean isServerShutdown() {
        return m_ServerShutdown
            || (m_LastConnection != null && m_LastConnection.m_ServerShutdown);
    }

    protected void flushOutput(DataOutputStream dos) throws IOException {
        dos.flush();
    }

    /**
     * Writes one request and flushes it. The request is built whole first, so one that cannot be
     * written puts nothing on the stream.
     */
    protected void sendMethodRequest(netJDBCConnection cnx, DataOutputStream dos,
        String method, Serializable[] args) throws SQLException
    {
        m_LastConnection = cnx;
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            DataOutputStream request = new DataOutputStream(buf);
            request.writeInt(m_ObjectId);
            request.writeUTF(method);
            int count = (args == null) ? 0 : args.length;
            request.writeInt(count);
            for (int i = 0; i < count; i++) {
                writeObject(request, args[i]);
            }
            buf.writeTo(dos);
            flushOutput(dos);
        }
        catch (IOException e) {
            throw new dbexcpException(dbexcpConstants.dbexcpPrimitivesIOException, e.toString()).getSQLException();
        }
    }

    /**
     * Reads a value reply. An error reply is thrown as its SQLException.
     */
    protected Object handlePrimitiveResponse(DataInputStream dis) throws SQLException {
        try {
            int kind = readReplyKind(dis);
            if (kind == REPLY_OBJECT) {
                return new Integer(dis.readInt());
            }
            return readObject(dis);
        }
        catch (IOException e) {
            throw new dbexcpException(dbexcpConstants.dbexcpPrimitivesIOException, e.toString()).getSQLException();
        }
    }

    /**
     * Reads an object id reply, -10 when the server has no object to give.
     */
    protected int handleJDBCObjectResponse(DataInputStream dis) throws SQLException {
        try {
            int kind = readReplyKind(dis);
            m_RowSetReply = (kind == REPLY_ROWSET);
            if (kind == REPLY_OBJECT || m_RowSetReply) {
                return dis.readInt();
            }
            // a value in place of an object: nothing to hand out
            readObject(dis);
            return -10;
        }
        catch (IOException e) {
            throw new dbexcpException(dbexcpConstants.dbexcpPrimitivesIOException, e.toString()).getSQLException();
        }
    }

    /**
     * Sends one request and reads its value reply under the connection's monitor.
     */
    protected Object callPrimitive(netJDBCConnection cnx, DataOutputStream dos,
        DataInputStream dis, String method, Serializable[] args) throws SQLException
    {
        synchronized (cnx.getMonitor()) {
            sendMethodRequest(cnx, dos, method, args);
            return handlePrimitiveResponse(dis);
        }
    }

    /**
     * Sends one request and reads its object id reply under the connection's monitor.
     */
    protected int callObject(netJDBCConnection cnx, DataOutputStream dos,
        DataInputStream dis, String method, Serializable[] args) throws SQLException
    {
        synchronized (cnx.getMonitor()) {
            sendMethodRequest(cnx, dos, method, args);
            return handleJDBCObjectResponse(dis);
        }
    }

    /** A Blob argument that is not Serializable travels as a jdbcBlob. */
    protected static Serializable blob(Blob x) throws SQLException {
        return (x == null || x instanceof Serializable) ? (Serializable) x : new jdbcBlob(x);
    }

    /** A Clob argument travels built from its characters. */
    protected static Serializable clob(Clob x) throws SQLException {
        return (x == null) ? null : new SerialClob(x.getSubString(1, (int) x.length()).toCharArray());
    }

    protected static Serializable array(Array x) throws SQLException {
        return (x == null) ? null : new SerialArray(x);
    }

    protected static Serializable ref(Ref x) throws SQLException {
        return (x == null) ? null : new SerialRef(x);
    }

    public <T> T unwrap(Class<T> iface) throws SQLException {
        throw new dbexcpException(dbexcpConstants.dbexcpMethodNotSupported, "unwrap").getSQLException();
    }

    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        throw new dbexcpException(dbexcpConstants.dbexcpMethodNotSupported, "isWrapperFor").getSQLException();
    }

    private int readReplyKind(DataInputStream dis) throws IOException, SQLException {
        int kind = dis.readInt();
        if (kind == REPLY_ERROR) {
            String message = dis.readUTF();
            String state = dis.readUTF();
            int code = dis.readInt();
            throw new dbexcpException(code, message, state, code).getSQLException();
        }
        if (kind == REPLY_SHUTDOWN) {
            m_ServerShutdown = true;
            if (m_LastConnection != null) {
                m_LastConnection.m_ServerShutdown = true;
            }
        }
        return kind;
    }

    /**
     * Writes a value behind its type code.
     */
    public static void writeObject(DataOutputStream dos, Object obj) throws IOException {
        if (obj == null) {
            dos.writeInt(-10);
        }
        else if (obj instanceof String) {
            dos.writeInt(1);
            dos.writeUTF((String) obj);
        }
        else if (obj instanceof Integer) {
            dos.writeInt(3);
            dos.writeInt(((Integer) obj).intValue());
        }
        else if (obj instanceof Boolean) {
            dos.writeInt(4);
            dos.writeBoolean(((Boolean) obj).booleanValue());
        }
        else if (obj instanceof byte[]) {
            dos.writeInt(5);
            dos.writeInt(((byte[]) obj).length);
            dos.write((byte[]) obj);
        }
        else if (obj instanceof Timestamp) {
            dos.writeInt(7);
            dos.writeUTF(obj.toString());
        }
        else if (obj instanceof java.sql.Date) {
            dos.writeInt(8);
            dos.writeLong(((java.sql.Date) obj).getTime());
        }
        else if (obj instanceof Time) {
            dos.writeInt(9);
            dos.writeLong(((Time) obj).getTime());
        }
        else if (obj instanceof Double) {
            dos.writeInt(10);
            dos.writeDouble(((Double) obj).doubleValue());
        }
        else if (obj instanceof Float) {
            dos.writeInt(11);
            dos.writeFloat(((Float) obj).floatValue());
        }
        else if (obj instanceof BigDecimal) {
            dos.writeInt(12);
            dos.writeUTF(obj.toString());
        }
        else if (obj instanceof Long) {
            dos.writeInt(13);
            dos.writeLong(((Long) obj).longValue());
        }
        else if (obj instanceof Short) {
            dos.writeInt(14);
            dos.writeShort(((Short) obj).shortValue());
        }
        else if (obj instanceof Byte) {
            dos.writeInt(15);
            dos.writeByte(((Byte) obj).byteValue());
        }
        else if (obj instanceof int[]) {
            int[] values = (int[]) obj;
            dos.writeInt(16);
            dos.writeInt(values.length);
            for (int i = 0; i < values.length; i++) {
                dos.writeInt(values[i]);
            }
        }
        else if (obj instanceof netLengthedInputStream) {
            // The bytes that the stream holds up to its length travel, behind their real count.
            netLengthedInputStream lis = (netLengthedInputStream) obj;
            InputStream in = lis.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int left = lis.getLength();
            int n;
            while (in != null && left > 0
                && (n = in.read(chunk, 0, Math.min(chunk.length, left))) > 0) {
                buf.write(chunk, 0, n);
                left -= n;
            }
            dos.writeInt(17);
            dos.writeInt(buf.size());
            buf.writeTo(dos);
        }
        else if (obj instanceof netLengthedReader) {
            netLengthedReader lr = (netLengthedReader) obj;
            Reader in = lr.getReader();
            StringBuffer buf = new StringBuffer();
            char[] chunk = new char[4096];
            int left = lr.getLength();
            int n;
            while (in != null && left > 0
                && (n = in.read(chunk, 0, Math.min(chunk.length, left))) > 0) {
                buf.append(chunk, 0, n);
                left -= n;
            }
            dos.writeInt(18);
            dos.writeInt(buf.length());
            dos.writeChars(buf.toString());
        }
        else if (obj instanceof Serializable) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(buf);
            oos.writeObject(obj);
            oos.close();
            dos.writeInt(19);
            dos.writeInt(buf.size());
            buf.writeTo(dos);
        }
        else {
            throw new IOException("netJDBCPrimitives.writeObject(), "
                                  + "Unrecognized object type: "
                                  + obj.getClass().getName());
        }
    }

    /**
     * Reads a value written by writeObject. A stream arrives as an InputStream over its bytes, a
     * reader as a Reader over its characters.
     */
    public static Object readObject(DataInputStream dis) throws IOException {
        int type = dis.readInt();
        switch (type) {
        case -10:
            return null;
        case 1:
            return dis.readUTF();
        case 3:
            return new Integer(dis.readInt());
        case 4:
            return Boolean.valueOf(dis.readBoolean());
        case 5:
        case 17: {
            byte[] data = new byte[dis.readInt()];
            dis.readFully(data);
            return (type == 5) ? data : new ByteArrayInputStream(data);
        }
        case 7:
            return Timestamp.valueOf(dis.readUTF());
        case 8:
            return new java.sql.Date(dis.readLong());
        case 9:
            return new Time(dis.readLong());
        case 10:
            return new Double(dis.readDouble());
        case 11:
            return new Float(dis.readFloat());
        case 12:
            return new BigDecimal(dis.readUTF());
        case 13:
            return new Long(dis.readLong());
        case 14:
            return new Short(dis.readShort());
        case 15:
            return new Byte(dis.readByte());
        case 16: {
            int[] values = new int[dis.readInt()];
            for (int i = 0; i < values.length; i++) {
                values[i] = dis.readInt();
            }
            return values;
        }
        case 18: {
            char[] chars = new char[dis.readInt()];
            for (int i = 0; i < chars.length; i++) {
                chars[i] = dis.readChar();
            }
            return new java.io.CharArrayReader(chars);
        }
        case 19: {
            byte[] data = new byte[dis.readInt()];
            dis.readFully(data);
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(data));
            try {
                return ois.readObject();
            }
            catch (ClassNotFoundException e) {
                throw new IOException(e.toString());
            }
        }
        default:
            throw new IOException("netJDBCPrimitives.readObject(), "
                                  + "Unrecognized type code: " + type);
        }
    }
}
