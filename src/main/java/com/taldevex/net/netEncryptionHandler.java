package com.taldevex.net;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Builds the streams of a connection. With communication crypto enabled and an algorithm named,
 * each direction is enciphered with that javax.crypto algorithm in CFB8 mode (unless the name
 * gives its own mode), so every byte is out of the cipher at each flush. The key is the SHA-256
 * digest of the key text, cut to the algorithm's key size; each output stream first sends a
 * fresh random IV in the clear. Otherwise the plain streams are used.
 */
public class netEncryptionHandler {

    private Socket m_Socket = null;

    public netEncryptionHandler() {
    }

    public void setSocket(Socket socket) {
        m_Socket = socket;
    }

    /**
     * The stream on which the crypto settings are sent, before any cipher is agreed.
     */
    public DataOutputStream getInitialDataOutputStream(boolean p_Unbuffered) throws IOException {
        if (p_Unbuffered) {
            return new DataOutputStream(m_Socket.getOutputStream());
        }
        return new DataOutputStream(new BufferedOutputStream(m_Socket.getOutputStream()));
    }

    public DataOutputStream getRequestedDataOutputStream(BufferedOutputStream out,
        String algorithm, String key, boolean enabled) throws IOException
    {
        if (!isEnciphered(algorithm, enabled)) {
            return new DataOutputStream(out);
        }
        try {
            Cipher cipher = Cipher.getInstance(getTransformation(algorithm));
            byte[] iv = new byte[cipher.getBlockSize()];
            new SecureRandom().nextBytes(iv);
            cipher.init(Cipher.ENCRYPT_MODE, getKey(algorithm, key), new IvParameterSpec(iv));
            out.write(iv);
            return new DataOutputStream(new CipherOutputStream(out, cipher));
        }
        catch (GeneralSecurityException e) {
            throw new IOException(e.toString());
        }
    }

    public DataInputStream getRequestedDataInputStream(BufferedInputStream input,
        final String algorithm, final String key, boolean enabled) throws IOException
    {
        if (!isEnciphered(algorithm, enabled)) {
            return new DataInputStream(input);
        }
        // The peer's IV is read at the first read, so building the stream does not wait for it.
        return new DataInputStream(new FilterInputStream(input) {
            private boolean m_Started = false;

            private void start() throws IOException {
                if (m_Started)
                    return;
                try {
                    Cipher cipher = Cipher.getInstance(getTransformation(algorithm));
                    byte[] iv = new byte[cipher.getBlockSize()];
                    new DataInputStream(in).readFully(iv);
                    cipher.init(Cipher.DECRYPT_MODE, getKey(algorithm, key), new IvParameterSpec(iv));
                    in = new CipherInputStream(in, cipher);
                    m_Started = true;
                }
                catch (GeneralSecurityException e) {
                    throw new IOException(e.toString());
                }
            }

            public int read() throws IOException {
                start();
                return in.read();
            }

            public int read(byte[] b, int off, int len) throws IOException {
                start();
                return in.read(b, off, len);
            }
        });
    }

    private static boolean isEnciphered(String algorithm, boolean enabled) {
        return enabled && algorithm != null && algorithm.length() > 0
            && !algorithm.equals("<none>");
    }

    private static String getTransformation(String algorithm) {
        return (algorithm.indexOf('/') >= 0) ? algorithm : algorithm + "/CFB8/NoPadding";
    }

    private static SecretKeySpec getKey(String algorithm, String key)
        throws GeneralSecurityException
    {
        String name = algorithm.split("/")[0];
        int size = name.equalsIgnoreCase("DES") ? 8 : name.equalsIgnoreCase("DESede") ? 24 : 16;
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(
            java.nio.charset.StandardCharsets.UTF_8));
        return new SecretKeySpec(Arrays.copyOf(digest, size), name);
    }
}
