package com.taldevex.net;

import com.taldevex.dbexcp.dbexcpConstants;
import com.taldevex.dbexcp.dbexcpException;
import com.taldevex.dbga.dbgaProperties;
import com.taldevex.jdbc.jdbcConstants;
import com.taldevex.jdbc.jdbcInfoConnection;
import com.taldevex.jdbc.jdbcInfoDriver;
import com.taldevex.jdbc.jdbcNativeSQL;
import com.taldevex.transxn.transxnXaResource;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.net.Socket;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.StringTokenizer;

/**
* The <code>netJDBCConnection</code> class implements all the 
* jdbc Connection interface defined methods and other methods 
* that are PointBase network driver specific.  Any of these methods,
* whether a function or procedure, throw SQLException if protocol
* related errors occur or the PointBase server returns any errors.
*/
public class netJDBCConnection extends netJDBCPrimitives
  implements Connection, jdbcInfoConnection, transxnXaResource{
  
  private String m_Resource = "com.taldevex.resource.resourceNetJDBCConnection";
  
  /**
   * The constructor closes nothing if the handshake fails after this socket is opened. Only
   * close() closes it.
   */
  Socket m_dataSocket = null;   // local socket supporting this connection

  private DataOutputStream m_dos;
  private DataInputStream m_dis;
  
  /**
   * Tristate cache: -1 means not yet known, 0 means false, 1 means true.
   */
  private int m_AutoCommitCache = -1;
  
  private Driver m_driver = null;
  private boolean m_bClosed = true;

  private String m_url;  // the connect string
  private String m_user; // the username

  /**
   * Every request and its matching response are exchanged while holding this monitor, because
   * statements built here share m_dos and m_dis. Without it, replies from two threads could be
   * read by the wrong caller.
   */
  private Object m_ProtocolMonitor = new Object(); // Monitor objects protocol access
  private Object m_LockStepper = new Object(); // Lock Step objects

  private int m_HavingLockStep = 0;

  private boolean m_IsBusy = false;

  private int m_RSId = -1;
  /**
   * Result sets that are still open, keyed by hash code. They are cancelled on commit, rollback
   * and close.
   */
  private Hashtable m_RSHashTable = new Hashtable();

  private netJDBCDatabaseMetaData m_Metadata = null;

  private Object m_netEncHandler = null;
  
  // Class of the encryption handler, loaded during connection setup
  private Class m_netEncHandlerCl = null;

  //Note. Keep track of transaction id, bookkeeping only, 
  private int m_CurrentXATransactionId = 0;

  /**
  * Opens a network connection to the PointBase server described
  * by the given URL.
  */
  public netJDBCConnection(
    String url, 
    String user, 
    String clientName, 
    Driver driver) throws SQLException {
 
    try {
      int portnum;
      String hostname           = null;
      String databasename       = null;
    
      m_url = url;
      m_user = user;
    
      m_driver = driver;
      // This is cleared before the handshake so that the getAutoCommit() call at the end of the
      // constructor passes validate().
      m_bClosed = false;
    
      StringTokenizer st = new StringTokenizer(
        url.substring("jdbc:pointbase://".length()), "/", false);
 
      // Set some defaults
      portnum   = dbgaProperties.getPropertyNetPort();
      try  {
      
        hostname        = st.nextToken();
      
        // Without a ':' the port keeps the value from dbgaProperties. Text after the ':' that is
        // not numeric lands in the catch below as error 86023.
        int colonIndex = hostname.indexOf(':');
        if (colonIndex != -1) {
          String s = hostname.substring(colonIndex + 1);
          hostname = hostname.substring(0, colonIndex);
          portnum  = Integer.parseInt(s);
        }
 
        // A URL without a path after the host makes nextToken() throw, which is reported as error
        // 86023.
        databasename  = st.nextToken();
      
        while (st.hasMoreTokens()) {
          databasename += "/" + st.nextToken();
        }
      
        // Only the first ','/';' segment is uppercased. The options are appended after that, so
        // their text keeps its own case.
        st = new StringTokenizer(databasename, ",;", false);
      
        databasename = st.nextToken().toUpperCase();
      
        // get options
        while (st.hasMoreTokens()) {
          String Option = st.nextToken();
          if (Option.equalsIgnoreCase("NEW")) {
            databasename += ",NEW";
          }
          else {
            StringTokenizer OptionST = new StringTokenizer(Option, "=", false);
            if (OptionST.countTokens() == 2) {
              String Tag  = OptionST.nextToken();
              String Part = OptionST.nextToken();
              if (Tag.equalsIgnoreCase("Create")) {
                if (Part.equalsIgnoreCase("true")) {
                  databasename += ";create=true"; // backwards compatibility
                }
                if (Part.equalsIgnoreCase("force")) {
                  databasename += ";create=force"; // backwards compatibility
                }
              }
              else{
                // Any Tag=Part option other than create is written into the global dbgaProperties
                // and not kept on this connection. Options without exactly one '=' are ignored.
                dbgaProperties.setProperty(Tag, Part, false);
              }
            }
          }
        }
      }
      
      catch (Exception e) {
        throw new dbexcpException(dbexcpConstants.dbexcpConnectionURLError, 
          new Object[]{
            "PointBase", 
            e.toString()});
      }
            
      try {
  
        try {
          // connect to socket at the port# on the server
          m_dataSocket = new Socket(hostname, portnum);
        }
      
        catch (IOException e) {
          throw new dbexcpException(dbexcpConstants.dbexcpConnectionRejected, 
            new Object[]{"PointBase"});  
        }
    
        // Disable Nagle's algorithm so small packets go out immediately
        //
        m_dataSocket.setTcpNoDelay(true);
    
        // Create the output and input streams
        //
        m_dos = new DataOutputStream(m_dataSocket.getOutputStream());
        m_dis = new DataInputStream(m_dataSocket.getInputStream());
        
        // Create an object holding encryption/decryption streams
        //
        String crossHandShakeString = null; //initialize required variables
        
        try {
          // If the handler class cannot be loaded, or the exchange fails, the catch writes "two"
          // in place of the answer. A server reply other than "one" leaves m_netEncHandler null
          // and the plain streams in use.
          m_netEncHandlerCl =  Class.forName("com.taldevex.net.netEncryptionHandler");

          // ask the server whether it supports the encryption handler
          m_dos.writeUTF(jdbcConstants.ENCRYPTION_AVAILABLE); m_dos.flush();
          crossHandShakeString = m_dis.readUTF();
          if(crossHandShakeString != null && crossHandShakeString.equalsIgnoreCase(jdbcConstants.ENCRYPTION_AVAILABLE) ) {
            m_netEncHandler = m_netEncHandlerCl.newInstance();
            ((netEncryptionHandler) m_netEncHandler)
              .setSocket(m_dataSocket); 
            m_dos = ((netEncryptionHandler) m_netEncHandler)
              .getInitialDataOutputStream(true); 

          }          
        }
        catch (Exception ex) {
          m_dos.writeUTF(jdbcConstants.ENCRYPTION_NOT_AVAILABLE); m_dos.flush();
        }
        
        //
        //Handshake of encryption property settings
        //
        String commEncryptionKey = dbgaProperties.getPropertiesKeyCommunicationEncryption();
        String commEncryptionAlgo = dbgaProperties.getPropertiesCommunicationCryptoAlgorithm();
        boolean commEncryptionEnabled = dbgaProperties.getPropertiesCommunicationCryptoAlgorithmEnabled();
        
        
        // The key, algorithm and enabled flag are sent in this order through the current m_dos,
        // which may be the handler's initial stream. The server must read them in the same order.
        m_dos.writeUTF(commEncryptionKey); m_dos.flush();
        m_dos.writeUTF(commEncryptionAlgo); m_dos.flush();
        m_dos.writeBoolean(commEncryptionEnabled); m_dos.flush();
        
        //Server reports its protocol version
        int serverMajorVersion = m_dis.readInt();
        int serverMinorVersion = m_dis.readInt();
        
        if(serverMajorVersion < 0 || serverMinorVersion < 0) throw new dbexcpException(
          dbexcpConstants.dbexcpMismatchClientServerVersions, 
          new Object[]{"PointBase"}
        );
 
        // Each side's major and minor numbers are joined as the text "major.minor" for the message,
        // and compared as numbers, major first. For example, server 4.1 against client 4.2 passes,
        // while server 4.10 and 5.0 are greater than 4.2 and raise error 2017.
        String serverVersion = (
          Integer.toString(serverMajorVersion)+"."
          +Integer.toString(serverMinorVersion)
        );
        
        float clientMajorVersion = jdbcConstants.majorVersion;
        float clientMinorVersion = jdbcConstants.minorVersion;
        
        Float clientVersion = new Float(
          Integer.toString((int)clientMajorVersion)+"."
          +Integer.toString((int)clientMinorVersion)
        );
        //Version check. server version has to <= client version
        if(serverMajorVersion > clientMajorVersion || (serverMajorVersion == clientMajorVersion
          && serverMinorVersion > clientMinorVersion))
          throw new dbexcpException(
            dbexcpConstants.dbexcpServerNewerVersion, 
            new Object[]{"PointBase", serverVersion, clientVersion}
          );
          
        // Both streams are rebuilt over the same socket with 4096-byte buffers. From here on,
        // output reaches the server only after a flush.
        m_dos = null;
        m_dis = null;
        
        //Switch to encrypted streams if the server and client 
        //posess same encryption property set
        m_dos = new DataOutputStream(
          new BufferedOutputStream(
            m_dataSocket.getOutputStream(), 4096
          )
        );
        m_dis = new DataInputStream(
          new BufferedInputStream(
            m_dataSocket.getInputStream(), 4096
          )
        );
        
        // When a handler exists, it wraps the buffered socket streams using the same algorithm,
        // key and flag that were just sent.
        if(m_netEncHandler != null) {
          m_dos = ((netEncryptionHandler) m_netEncHandler).getRequestedDataOutputStream(
            new BufferedOutputStream(
              m_dataSocket.getOutputStream(), 4096
            ), 
            commEncryptionAlgo, 
            commEncryptionKey, 
            commEncryptionEnabled
          );
          
          m_dis = ((netEncryptionHandler) m_netEncHandler).getRequestedDataInputStream(
            new BufferedInputStream(
              m_dataSocket.getInputStream(), 4096
            ), 
            commEncryptionAlgo, 
            commEncryptionKey, 
            commEncryptionEnabled
          );
        }  
        
        
        // Send DatabaseName, StartupOptions
        //
        m_dos.writeInt(hashCode());
        m_dos.writeUTF(databasename);
        m_dos.writeUTF(user==null?"DEFAULT":user);
        m_dos.writeUTF(clientName==null?"DEFAULT":clientName);
        m_dos.writeUTF(System.getProperty("os.name"));
        m_dos.writeUTF(System.getProperty("os.version"));
        m_dos.writeUTF(System.getProperty("java.vendor"));
        m_dos.writeUTF(System.getProperty("java.version"));
    
        flushOutput(m_dos);
      
        // Read in our connection object ID
        //
        setObjectId(handleJDBCObjectResponse(m_dis));
      
        // talk to the server to get the autocommit state
        //
        getAutoCommit();
      }
  
      catch (IOException e) {
        throw new dbexcpException(
          dbexcpConstants.dbexcpConnectionIOError, 
          new Object[]{e.toString()});
      }
    }
    
    catch (dbexcpException e){
      // Every dbexcpException raised above leaves the constructor as its SQLException, and a
      // socket already opened is closed.
      if (m_dataSocket != null) {
        try { m_dataSocket.close(); } catch (IOException ce) {}
      }
      throw e.getSQLException();
    }
  }

  /**
  * Creates a <code>Statement</code> object for sending 
  * SQL statements to the database.
  */
  public Statement createStatement() throws SQLException{
    
    validate();
    // validate() runs once before taking the monitor so the call fails fast, and again inside
    // because another thread may close the connection while this one waits.
    synchronized (m_ProtocolMonitor) {
      
      validate();
      sendMethodRequest(
        this, 
        m_dos, 
        "createStatement()", 
        null);
      
      // An object id of -10 makes this method return null, not a Statement.
      int objId = handleJDBCObjectResponse(m_dis);
        if (objId == -10)
          return null;
        return new netJDBCStatement(this, m_dos, m_dis, objId); 
        }
    }
    
  /**
  * Creates a <code>PreparedStatement</code> object for sending 
  * SQL statements to the database.  SQL statements with IN 
  * parameters.
  */
  public PreparedStatement prepareStatement(String sql
        ) throws SQLException{
    
    validate();
    synchronized (m_ProtocolMonitor) {
      
      validate();
      Serializable[] InObjectSet = {sql};
      
      sendMethodRequest(
        this, 
        m_dos, 
        "prepareStatement( java.lang.String )", 
        InObjectSet);
      
      int objectID = handleJDBCObjectResponse(m_dis);
      // An object id of -10 makes this method return null.
      if (objectID == -10) return null;
      
      return new netJDBCPreparedStatement(
        this,m_dos,m_dis,objectID,sql);
    }
  }
  
  /**
  * Creates a <code>PreparedStatement</code> object for sending 
  * SQL statements to the database.  SQL statements with IN 
  * parameters.
  */
  public PreparedStatement prepareStatement(
    String sql, int autoGeneratedKeys) throws SQLException{
    
    validate();
    synchronized (m_ProtocolMonitor) {
      
      validate();

      Serializable[] InObjectSet = {sql, new Integer(autoGeneratedKeys)};
      
      sendMethodRequest(
        this, 
        m_dos, 
        "prepareStatement( java.lang.String, $int )", 
        InObjectSet);
      
      int objectID = handleJDBCObjectResponse(m_dis);
      if (objectID == -10) return null;
      
      return new netJDBCPreparedStatement(
        this,m_dos,m_dis,objectID,sql);
    }
    
  }

  /**
  * Creates a <code>CallableStatement</code> object for sending 
  * SQL statements to the database that call stored procedures.
  */
  public CallableStatement prepareCall(String sql
        ) throws SQLException{
    
    validate();
    synchronized (m_ProtocolMonitor) {
      
      validate();
      Serializable[] InObjectSet = {sql};
      
      sendMethodRequest(
        this, 
        m_dos, 
        "prepareCall( java.lang.String )", 
        InObjectSet);
      
      int objectID = handleJDBCObjectResponse(m_dis);
      
      if (objectID == -10) return null;
        return new netJDBCCallableStatement(
          this,m_dos,m_dis,objectID,sql);
    }
  }
  
  /**
  * Converts the given SQL statement into the system's native form.
  */
  public String nativeSQL(String sql
         ) throws SQLException{
    // This is handled on the client only and sends no request to the server.
    return jdbcNativeSQL.substituteBlock(sql);
  }

  /**
  * Sets the auto-commit state of this <code>Connection</code>.
  */
  public void setAutoCommit(boolean autoCommit) throws SQLException{
     
    validate();
    synchronized (m_ProtocolMonitor) {
      
      validate();
      // A request is sent only when the value differs from the cache. The cache is updated only
      // after the server accepts the change, so a failed call leaves it as it was.
      if (m_AutoCommitCache != (autoCommit ? 1 : 0)) {
        Serializable[] InObjectSet = {new Boolean(autoCommit)};
        
        sendMethodRequest(
          this, 
          m_dos, 
          "setAutoCommit( $boolean )", 
          InObjectSet);
        
        handlePrimitiveResponse(m_dis);
        
        // cache the autocommit
        m_AutoCommitCache = autoCommit ? 1 : 0;
      }
    }
  }

  /**
  * Commits all pending updates made to the database since the 
  * last commit or rollback.
  */
  public void commit() throws SQLException{
    
    // validate() runs only inside the monitor here. If it throws, the finally block still cancels
    // the result sets.
    try {
      synchronized (m_ProtocolMonitor) {
        
        validate();
        sendMethodRequest(
          this, 
          m_dos, 
          "commit()", 
          null);
        
        handlePrimitiveResponse(m_dis);
      }
    }
    finally {
      // cancel the client side result sets even if the server call failed
      cancelAllRS();
    }
  }
  
  /**
  * Rolls back all pending updates made to the database since the 
  * last commit or rollback.
  */
  public void rollback() throws SQLException{
    
    validate();
    try {
      synchronized (m_ProtocolMonitor) {
        
        validate();
        sendMethodRequest(
          this, 
          m_dos, 
          "rollback()", 
          null);
        
        handlePrimitiveResponse(m_dis);
      }
    }
    finally {
      // cancel the client side result sets even if the server call failed
      cancelAllRS();
    }
  }

  /**
  * Closes this connection: cancels all result sets, closes the
  * metadata object, tells the server to close, and then closes
  * the streams and the socket.
  */
  public void close() throws SQLException {
    
    // When isServerShutdown() reports true, nothing below runs, including the stream and socket
    // closes.
    if (isServerShutdown()) return;
    
    try {
    
      synchronized (m_ProtocolMonitor) {
        // A second close() returns here, but the finally block still closes the streams and socket
        // again, with any IOException ignored.
        if (isClosed() == true) return;
        cancelAllRS();
        m_RSHashTable.clear();
        if (m_Metadata != null) {
          m_Metadata.close();
        }
      
        sendMethodRequest(
          this,
          m_dos, 
          "close()", 
          null);
      
        handlePrimitiveResponse(m_dis);
        // The connection is marked closed only after the server acknowledges the close request.
        m_bClosed = true;
      }
      
    }
    finally {
      // Each close is attempted on its own, so a failure on one stream does not skip the others or
      // the socket.
      try {
        if (m_dos != null) m_dos.close();
      } catch (IOException ioex1) {}
      try {
        if (m_dis != null) m_dis.close();
      } catch (IOException ioex1) {}
      try {
        if (m_dataSocket != null) m_dataSocket.close();
      } catch (IOException ioex1) {}
    }
  }

  // 2pc close a connection
  public void closeXA() throws SQLException {
    synchronized (m_ProtocolMonitor) {  
      // Unlike close(), this leaves m_bClosed, the streams and the socket untouched, and returns
      // quietly if the connection is already closed.
      if (isClosed() == true) return;
      sendMethodRequest(
        this,
        m_dos, 
        "closeXA()", 
        null);
      handlePrimitiveResponse(m_dis);  
    }
  }

  
  public void switchLogFile() throws SQLException {
    synchronized (m_ProtocolMonitor) {  
      validate();
      sendMethodRequest(
        this,
        m_dos, 
        "switchLogFile()", 
        null);
      handlePrimitiveResponse(m_dis);  
    }
  }
  /**
  * Returns true or false depending on if the connection is closed.
  */  
  public boolean isClosed() throws SQLException {
    return m_bClosed;
  }

  /**
  * Returns the DatabaseMetaData associated with this connection.
  */  
  public DatabaseMetaData getMetaData() throws SQLException {
    
    validate();
    // Only the first successful call asks the server; the re-check inside the monitor stops two
    // threads from both creating it. An id of -10 leaves m_Metadata null, so the next call asks
    // again.
    if (m_Metadata == null) {
      synchronized (m_ProtocolMonitor) {
        if (m_Metadata == null) {
          sendMethodRequest(
            this, 
            m_dos, 
            "getMetaData()", 
            null);
          
          int objectId = handleJDBCObjectResponse(m_dis);
          if (objectId != -10)
            m_Metadata = new netJDBCDatabaseMetaData(
              this,m_dos,m_dis,objectId, m_driver);
        }
      }
    }
    return m_Metadata;  
  }

  /**
  * Set the read only state of the connection
  */  
  public void setReadOnly(boolean readOnly) throws SQLException {
    
    validate();
    synchronized (m_ProtocolMonitor) {
      
      Serializable[] InObjectSet = {new Boolean(readOnly)};
      
      sendMethodRequest(
        this, 
        m_dos, 
        "setReadOnly( $boolean )", 
        InObjectSet);
      
      handlePrimitiveResponse(m_dis);
    }
  }
  
  /**
  * Get the read only state of the connection
  */
  public boolean isReadOnly() throws SQLException {
    
    validate();
    synchronized (m_ProtocolMonitor) {
      
      validate();
      sendMethodRequest(
        this, 
        m_dos, 
        "isReadOnly()", 
        null);
      
      return ((Boolean) handlePrimitiveResponse(m_dis)).booleanValue();
    }
  }
  
  /**
  * Set the active catalog name
  */  
  public void setCatalog(String catalog) throws SQLException {
    
    validate();
    synchronized (m_ProtocolMonitor) {
      
      validate();
      Serializable[] InObjectSet = {catalog};
      
      sendMethodRequest(
        this, 
        m_dos, 
        "setCatalog( java.lang.String )", 
        InObjectSet);
      
      handlePrimitiveResponse(m_dis);
    }
  }
  
  /**
  * Get the active catalog name
  */  
  public String getCatalog() throws SQLException {
    
    validate();
    synchronized (m_ProtocolMonitor) {
      
      validate();
      sendMethodRequest(
        this, 
        m_dos, 
        "getCatalog()", 
        null);
      
      return (String) handlePrimitiveResponse(m_dis);
    }
  }
  
  /**
  * Set transaction isolation level
  */  
  public void setTransactionIsolation(int level) throws SQLException {
    
    validate();
    synchronized (m_ProtocolMonitor) {
      
      validate();
      Serializable[] InObjectSet = {new Integer(level)};
      
      sendMethodRequest(
        this, 
        m_dos, 
        "setTransactionIsolation( $int )", 
        InObjectSet);
      
      handlePrimitiveResponse(m_dis);
    }
  }
  
  /**
  * Get transaction isolation level
  */  
  public int getTransactionIsolation() throws SQLException {
    
    validate();
    synchronized (m_ProtocolMonitor) {
      
      validate();
      sendMethodRequest(
        this, 
        m_dos, 
        "getTransactionIsolation()", 
        null);
      
      return ((Integer) handlePrimitiveResponse(m_dis)).intValue();
    }
  }

  /**
  * Disable autoclose state on the connection
  */  
  public void disableAutoClose() throws SQLException {
    
    validate();
    synchronized (m_ProtocolMonitor) {
      
      validate();
      sendMethodRequest(
        this, 
        m_dos, 
        "disableAutoClose()", 
        null);
      
      handlePrimitiveResponse(m_dis);
    }
  }

  /**
  * Retrieve the current successfully executed statements conditions
  */  
  public SQLWarning getWarnings() throws SQLException { 
    
    synchronized (m_ProtocolMonitor) {
      
      validate();
      sendMethodRequest(
        this,
        m_dos, 
        "getWarnings()", 
        null);
      
      return (SQLWarning) handlePrimitiveResponse(m_dis);
    }
  }

  /**
  * Clears all warning objects associated with this connection
  */  
  public void clearWarnings() throws SQLException {
    
    synchronized (m_ProtocolMonitor) {
      
      validate();
      sendMethodRequest(
        this, 
        m_dos, 
        "clearWarnings()", 
        null);
      
      handlePrimitiveResponse(m_dis) ;
    }
  }
  
  /**
  * Returns the auto-commit state of this <code>Connection</code>.
  */
  public boolean getAutoCommit() throws SQLException{ 
    
    validate();
    // The server is asked only while the cache is -1. Afterwards the cached value is returned
    // without a round trip.
    if (m_AutoCommitCache == -1){
      synchronized (m_ProtocolMonitor) {
        
        validate();
        sendMethodRequest(
          this, 
          m_dos, 
          "getAutoCommit()", 
          null);
        
        // cache the autocommit
        m_AutoCommitCache = 
          ( ((Boolean)handlePrimitiveResponse(m_dis)).booleanValue() ) ? 1 : 0;      
      }
    }
    return (m_AutoCommitCache==1);
  }
  
  
  //
  // OTHER PUBLIC METHODS BEYOUND JDBC
  //

  public String getURL() {
    return m_url;
  }
  
  public String getUser() {
    return m_user;
  }

  public jdbcInfoDriver getDriverInfo() {
    return (jdbcInfoDriver)m_driver;
  }

  public Object getMonitor() {
    return m_ProtocolMonitor;
  }

  public int getCurrentTransactionId() throws SQLException {
    synchronized (m_ProtocolMonitor) {
      validate();
        
      sendMethodRequest(
        this, 
        m_dos, 
        "getCurrentTransactionId()", 
        null);
        
      return ((Integer) handlePrimitiveResponse(m_dis)).intValue();
    }
  }

  public void setTransactionName(String Name) throws SQLException {
    synchronized (m_ProtocolMonitor) {
      validate();
      Serializable[] InObjectSet = {Name};
        
      sendMethodRequest(
        this, 
        m_dos, 
        "setTransactionName( java.lang.String )", 
        InObjectSet);
        
      handlePrimitiveResponse(m_dis);
    }
  }

  public void resetEvalPeriod(){
    // no-op for the network driver
    return;
  }  


  /**
  * Creates a <code>Statement</code> object for sending 
  * SQL statements to the database.
  */
  public Statement createStatement(int resultSetType,
            int resultSetConcurrency) throws SQLException{
    
    synchronized (m_ProtocolMonitor) {
      validate();
      
      Serializable[] InObjectSet = {new Integer(resultSetType), 
        new Integer(resultSetConcurrency)};
        
      sendMethodRequest(
        this, 
        m_dos, 
        "createStatement( $int, $int )", 
        InObjectSet);
        
      int objId = handleJDBCObjectResponse(m_dis);
      if (objId == -10)
        return null;
        return new netJDBCStatement(this, m_dos, m_dis, objId); 
    }
  }
    
  /**
  * Creates a <code>PreparedStatement</code> object for sending 
  * SQL statements to the database.  SQL statements with IN 
  * parameters.
  *
  */
  public PreparedStatement prepareStatement(String sql, int resultSetType,
            int resultSetConcurrency) throws SQLException{
    
    synchronized (m_ProtocolMonitor) {
      validate();
      
      Serializable[] InObjectSet = {sql, new Integer(resultSetType), 
        new Integer(resultSetConcurrency)};
        
      sendMethodRequest(
        this, 
        m_dos, 
        "prepareStatement( java.lang.String, $int, $int )", 
        InObjectSet);
        
      int objectID = handleJDBCObjectResponse(m_dis);
      
      if (objectID == -10) return null;
      
        return new netJDBCPreparedStatement(
        this,m_dos,m_dis,objectID,sql);
    }
  }
  
  /**
  * Creates a <code>CallableStatement</code> object for sending 
  * SQL statements to the database that call stored procedures.
  *
  */
  public CallableStatement prepareCall(String sql, int resultSetType,
            int resultSetConcurrency) throws SQLException{
    
    synchronized (m_ProtocolMonitor) {
      validate();
      
      Serializable[] InObjectSet = {sql, new Integer(resultSetType), 
        new Integer(resultSetConcurrency)};
        
      sendMethodRequest(
        this, 
        m_dos, 
        "prepareCall( java.lang.String, $int, $int )", 
        InObjectSet);
            
      int objectID = handleJDBCObjectResponse(m_dis);
      
      if (objectID == -10) return null;
        return new netJDBCCallableStatement(
        this,m_dos,m_dis,objectID,sql);
    }
  }

  /**
  * Returns a type map
  */
  public Map getTypeMap() throws SQLException {
    try {
      // The exception is thrown and caught at once so that it reaches the caller in its
      // SQLException form. This method always throws.
      throw new dbexcpException(dbexcpConstants.dbexcpJDBCAPINotSupported, new Object[]{"2.0"} );
    } catch (dbexcpException e) {
      throw e.getSQLException();
    }
  }

  /**
  * Sets a type map
  */
  public void setTypeMap(Map map) throws SQLException {
    try { 
      throw new dbexcpException(dbexcpConstants.dbexcpJDBCAPINotSupported, new Object[]{"2.0"} );
    } catch (dbexcpException e) {
      throw e.getSQLException();
    }
  }


  public int getHoldability() throws SQLException {
    // functionUnsupported() always throws, so the -1 only satisfies the compiler.
    functionUnsupported("getHoldability");
    return -1;
  }

  public void setHoldability(int holdability) throws SQLException {
    functionUnsupported("setHoldability");
  }


  /**
   * This always throws error 86009 as an SQLException, naming p_Function.
   */
  private void functionUnsupported(String p_Function) throws SQLException {
    try {
      throw new dbexcpException(
        dbexcpConstants.dbexcpMethodNotSupported, p_Function );
    } catch (dbexcpException e) {
      throw e.getSQLException();
    }
  }


  /**
  * Set the connection to be an XA connection 
  */
  public void setXAConnection() throws SQLException {
    
    validate();
    synchronized (m_ProtocolMonitor) {
      
      validate();
      sendMethodRequest(
        this, 
        m_dos, 
        "setXAConnection( )", 
        null);
      
      handlePrimitiveResponse(m_dis);
    }
  }

  /**
  * Get the type of connection
  */
  public boolean isXAConnection() throws SQLException {
    
    validate();
    synchronized (m_ProtocolMonitor) {
      
      validate();
      sendMethodRequest(
        this, 
        m_dos, 
        "isXAConnection()", 
        null);
      
      return ((Boolean) handlePrimitiveResponse(m_dis)).booleanValue();
    }
  }
  
  ///////////////////////////////////
  // XA interface implementation
  ///////////////////////////////////
  
  /**
  * Start an untimed transaction
  * Notes.
  * flags can be TMENDRSCAN. TMFAIL, TMJOIN, TMNOFLAGS, TMRESUME, TMSUCCESS,
  * TMONEPHASE
  * TMONEPHASE is used in prepare only
  */

  public int start(
    int flags, 
    byte[] XAxid,
    byte[] branchQualifier,
    int timeout
  ) throws SQLException {
    
    validate();
    synchronized (m_ProtocolMonitor) {
      
      validate();
      Serializable[] InObjectSet = {
        new Integer(flags), XAxid, branchQualifier, new Integer(timeout)};
        
      sendMethodRequest(
        this, 
        m_dos, 
        "start( $int, $byte[], $byte[], $int )", 
        InObjectSet);
        
      // The id returned by the server is kept until end() succeeds.
      return m_CurrentXATransactionId = 
        ((Integer) handlePrimitiveResponse(m_dis)).intValue();
    }
  }

  /**
  * Indicate to transaction manager that assosiation between transaction and
  * the con should be disassociated.
  *
  * Notes.
  * flags can be TMENDRSCAN. TMFAIL, TMJOIN, TMNOFLAGS, TMRESUME, TMSUCCESS,
  * TMONEPHASE
  * TMONEPHASE is used in prepare only
  */

  public void end(
    int flags, 
    byte[] XAxid, 
    byte[] branchQualifier, 
    int timeout
  ) throws SQLException {
    
    validate();
    synchronized (m_ProtocolMonitor) {
      
      validate();
      Serializable[] InObjectSet = {
        new Integer(flags), XAxid, branchQualifier, new Integer(timeout)};
        
      sendMethodRequest(
        this, 
        m_dos, 
        "end( $int, $byte[], $byte[], $int )", 
        InObjectSet);
        
      handlePrimitiveResponse(m_dis);
        
      // The id is reset only when the server accepts end(). If the call throws, the id is kept.
      m_CurrentXATransactionId = 0;
    }
  }
 
  
  /**
  * flags can be TMENDRSCAN. TMFAIL, TMJOIN, TMNOFLAGS, TMRESUME, TMSUCCESS,
  * TMONEPHASE
  * TMONEPHASE is used in prepare only
  */
  
  public int prepare(int flags, byte[] XAxid, byte[] branchQualifier) throws SQLException {
    
    validate();
    synchronized (m_ProtocolMonitor) {
      
      validate();
      Serializable[] InObjectSet = {new Integer(flags), XAxid, branchQualifier};
      
      sendMethodRequest(
        this, 
        m_dos, 
        "prepare( $int, $byte[], $byte[] )", 
        InObjectSet);
      
      return ((Integer) handlePrimitiveResponse(m_dis)).intValue();
    }
  }

  /**
  * commit
  *
  * flags can be TMENDRSCAN. TMFAIL, TMJOIN, TMNOFLAGS, TMRESUME, TMSUCCESS,
  * TMONEPHASE
  * TMONEPHASE is used in prepare only
  */

  public void commit(
    int flags, 
    byte[] XAxid, 
    byte[] branchQualifier, 
    boolean onephase
  ) throws SQLException {
    
    validate();
    synchronized (m_ProtocolMonitor) {
      
      validate();
      Serializable[] InObjectSet = {
        new Integer(flags), XAxid, branchQualifier, new Boolean(onephase)};
      
      sendMethodRequest(
        this, 
        m_dos, 
        "commit( $int, $byte[], $byte[], $boolean )", 
        InObjectSet);
      
      handlePrimitiveResponse(m_dis);
    }
  }

  /**
  * rollback
  *
  * flags can be TMENDRSCAN. TMFAIL, TMJOIN, TMNOFLAGS, TMRESUME, TMSUCCESS,
  * TMONEPHASE
  * TMONEPHASE is used in prepare only
  */

  public void rollback(int flags, byte[] XAxid, byte[] branchQualifier) throws SQLException {
    
    validate();
    synchronized (m_ProtocolMonitor) {
      
      validate();
      Serializable[] InObjectSet = {new Integer(flags), XAxid, branchQualifier};
      
      sendMethodRequest(
        this, 
        m_dos, 
        "rollback( $int, $byte[], $byte[] )", 
        InObjectSet);
      
      handlePrimitiveResponse(m_dis) ;
    }
  }

  /**
  * recover
  *
  *  These flags may be TMNOFLAGS, TMSTARTRSCAN, TMENDRSCAN.
  */

  public byte[] recover(int flags) throws SQLException {
    
    validate();
    synchronized (m_ProtocolMonitor) {
      
      validate();
      Serializable[] InObjectSet = {new Integer(flags)};
      
      sendMethodRequest(
        this, 
        m_dos, 
        "recover( $int )", 
        InObjectSet);
      
      return (byte[]) handlePrimitiveResponse(m_dis);
    }
  }

  public Object [] recoverOptimize(int flags) throws SQLException {
    // This always returns null without contacting the server.
    return null;
  }

  /**
  * getCurrentXATransactionId
  *
  */
  public int getCurrentXATransactionId() { 
    return m_CurrentXATransactionId;
  } 

  /**
  * Get the Resource Manager Name
  */

  public String getRMName() throws SQLException {
    validate();
    synchronized (m_ProtocolMonitor) {
      
      validate();
      sendMethodRequest(
        this, 
        m_dos, 
        "getRMName()", 
        null);
      
      return (String) handlePrimitiveResponse(m_dis);
    }
  }


  /////////////////////////
  // UTILITIES METHODS
  /////////////////////////

  void cancelAllRS() {
    // Cancel the active RS
    Enumeration enm = m_RSHashTable.elements();
    // Each tracked result set is cancelled on the client, and then the table is emptied. An empty
    // table does nothing.
    while(enm.hasMoreElements()) {
      ((netJDBCResultSet)enm.nextElement()).cancel();
    }
    m_RSHashTable.clear();    
  }

  void condCommit() {
    try{
      // Result sets are cancelled only in auto-commit mode. An SQLException, including one from a
      // closed connection, is swallowed and nothing is cancelled.
      if (getAutoCommit()){
        cancelAllRS();
      }
    } catch (SQLException e) {
    }
  }

  void condRollback() {
    try{
      // This follows the same rule as condCommit(): result sets are cancelled only under
      // auto-commit, and errors are ignored.
      if (getAutoCommit()){
        cancelAllRS();
      }
    } catch (SQLException e) {
    }
  }

  void putRSObject(Object ResultSetObject) {
    // Entries are keyed by hashCode(), so two result sets with equal hash codes replace each other
    // in the table.
    m_RSHashTable.put(new Integer(ResultSetObject.hashCode()), ResultSetObject);
  }

  void removeRSObject(Object ResultSetObject) {
    // Removal is also by hashCode(). An object that was never put, or was already removed, is
    // ignored.
    m_RSHashTable.remove(new Integer(ResultSetObject.hashCode()));
  }

  void validate() throws SQLException {
    try{
      // Every protocol method relies on this check. Once m_bClosed is true, calls fail with error
      // 2003 before any I/O.
      if (m_bClosed){
        throw new dbexcpException(dbexcpConstants.dbexcpNoConnectionExists);
      }
    } catch (dbexcpException e) {
      throw e.getSQLException();
    }
    
  }

  // JDBC 3.0 api
  /** {@inheritDoc} */
  public java.sql.Savepoint setSavepoint() throws SQLException {
    functionUnsupported("setSavepoint");
    return null;
  }

  /** {@inheritDoc} */
  public java.sql.Savepoint setSavepoint(String name) throws SQLException {
    functionUnsupported("setSavepoint");
    return null;
  }

  /** {@inheritDoc} */
  public void rollback(java.sql.Savepoint savepoint) throws SQLException {
    functionUnsupported("rollback");
  }

  /** {@inheritDoc} */
  public void releaseSavepoint(java.sql.Savepoint savepoint) throws SQLException {
    functionUnsupported("releaseSavepoint");
  }

  /** {@inheritDoc} */
  public Statement createStatement(int resultSetType, int resultSetConcurrency,
            int resultSetHoldability) throws SQLException {
    functionUnsupported("createStatement");
    return null;
  }

  /** {@inheritDoc} */
  public PreparedStatement prepareStatement(String sql, int resultSetType,
            int resultSetConcurrency, int resultSetHoldability) throws SQLException {
    functionUnsupported("prepareStatement");
    return null;
  }

  /** {@inheritDoc} */
  public CallableStatement prepareCall(String sql, int resultSetType,
            int resultSetConcurrency, int resultSetHoldability) throws SQLException {
    functionUnsupported("prepareCall");
    return null;
  }

  /** {@inheritDoc} */
  public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException {
    functionUnsupported("prepareStatement");
    return null;
  }

  /** {@inheritDoc} */
  public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException {
    functionUnsupported("prepareStatement");
    return null;
  }

  // JDBC 4.0 api
  /** {@inheritDoc} */
  public java.sql.Clob createClob() throws SQLException {
    functionUnsupported("createClob");
    return null;
  }

  /** {@inheritDoc} */
  public java.sql.Blob createBlob() throws SQLException {
    functionUnsupported("createBlob");
    return null;
  }

  /** {@inheritDoc} */
  public java.sql.NClob createNClob() throws SQLException {
    functionUnsupported("createNClob");
    return null;
  }

  /** {@inheritDoc} */
  public java.sql.SQLXML createSQLXML() throws SQLException {
    functionUnsupported("createSQLXML");
    return null;
  }

  /** {@inheritDoc} */
  public boolean isValid(int timeout) throws SQLException {
    functionUnsupported("isValid");
    return false;
  }

  /** {@inheritDoc} */
  public void setClientInfo(String name, String value)
      throws java.sql.SQLClientInfoException {
    try {
      functionUnsupported("setClientInfo");
    } catch (SQLException e) {
      throw new java.sql.SQLClientInfoException(
        e.getMessage(), e.getSQLState(), e.getErrorCode(), null, e);
    }
  }

  /** {@inheritDoc} */
  public void setClientInfo(java.util.Properties properties)
      throws java.sql.SQLClientInfoException {
    try {
      functionUnsupported("setClientInfo");
    } catch (SQLException e) {
      throw new java.sql.SQLClientInfoException(
        e.getMessage(), e.getSQLState(), e.getErrorCode(), null, e);
    }
  }

  /** {@inheritDoc} */
  public String getClientInfo(String name) throws SQLException {
    functionUnsupported("getClientInfo");
    return null;
  }

  /** {@inheritDoc} */
  public java.util.Properties getClientInfo() throws SQLException {
    functionUnsupported("getClientInfo");
    return null;
  }

  /** {@inheritDoc} */
  public java.sql.Array createArrayOf(String typeName, Object[] elements) throws SQLException {
    functionUnsupported("createArrayOf");
    return null;
  }

  /** {@inheritDoc} */
  public java.sql.Struct createStruct(String typeName, Object[] attributes) throws SQLException {
    functionUnsupported("createStruct");
    return null;
  }

  /** {@inheritDoc} */
  public void setSchema(String schema) throws SQLException {
    functionUnsupported("setSchema");
  }

  /** {@inheritDoc} */
  public String getSchema() throws SQLException {
    functionUnsupported("getSchema");
    return null;
  }

  /** {@inheritDoc} */
  public void abort(java.util.concurrent.Executor executor) throws SQLException {
    functionUnsupported("abort");
  }

  /** {@inheritDoc} */
  public void setNetworkTimeout(java.util.concurrent.Executor executor, int milliseconds)
      throws SQLException {
    functionUnsupported("setNetworkTimeout");
  }

  /** {@inheritDoc} */
  public int getNetworkTimeout() throws SQLException {
    functionUnsupported("getNetworkTimeout");
    return 0;
  }

}
