package com.taldevex.dbga;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * The property values in force. They are read once, from the first file named dbgaPropsFile on
 * the folders of dbgaPropsPathDefault; a key that the file lacks takes its default from
 * dbgaIDefaults. setProperty changes a value in force.
 */
public class dbgaProperties implements dbgaIDefaults {

    private static Properties m_Properties = null;

    private static synchronized Properties getProperties() {
        if (m_Properties == null) {
            m_Properties = new Properties();
            StringTokenizer st = new StringTokenizer(dbgaPropsPathDefault, ";", false);
            while (st.hasMoreTokens()) {
                File file = new File(st.nextToken(), dbgaPropsFile);
                if (file.isFile()) {
                    try (InputStream in = new FileInputStream(file)) {
                        m_Properties.load(in);
                    }
                    catch (IOException e) {
                        // an unreadable file leaves the defaults in force
                    }
                    break;
                }
            }
        }
        return m_Properties;
    }

    /**
     * Sets the value in force for this process; p_Persist asks for nothing more here.
     */
    public static synchronized void setProperty(String key, String value, boolean p_Persist) {
        getProperties().setProperty(key, value);
    }

    private static String getString(String key, String defaultValue) {
        return getProperties().getProperty(key, defaultValue);
    }

    private static boolean getBoolean(String key, boolean defaultValue) {
        String value = getProperties().getProperty(key);
        return (value == null) ? defaultValue : Boolean.valueOf(value.trim()).booleanValue();
    }

    public static int getPropertyNetPort() {
        String value = getProperties().getProperty(netPortNumberKey);
        try {
            return (value == null) ? netPortNumberDefault : Integer.parseInt(value.trim());
        }
        catch (NumberFormatException e) {
            return netPortNumberDefault;
        }
    }

    public static String getPropertiesKeyCommunicationEncryption() {
        return getString(cryptoKeyCommunicationKey, cryptoKeyCommunicationDefault);
    }

    public static String getPropertiesCommunicationCryptoAlgorithm() {
        return getString(cryptoCommCryptoAlgorithm, cryptoCommCryptoAlgorithmDefault);
    }

    public static boolean getPropertiesCommunicationCryptoAlgorithmEnabled() {
        return getBoolean(cryptoCommCryptoAlgorithmEnabled, cryptoCommCryptoAlgorithmEnabledDefault);
    }

    public static boolean getPropertiesDebugLog() {
        return getBoolean(debugLogKey, debugLogDefault);
    }

    public static String getPropertiesDatabaseHome() {
        return getString(cacheDatabaseHomeKey, cacheDatabaseHomeDefault);
    }
}
