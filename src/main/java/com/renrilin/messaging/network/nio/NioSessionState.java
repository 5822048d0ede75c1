package com.renrilin.messaging.network.nio;

import com.renrilin.crypto.ICipherPair;
import com.renrilin.messaging.INetworkLayerSessionState;
import com.renrilin.messaging.ISession;

import java.nio.ByteBuffer;

/**
 * What an NIO session keeps once the key exchange has run: the message and header ciphers, the MAC
 * secrets, whether headers are encrypted, and the nonce counters of each direction. The "client write"
 * secret is always the local one, the "server write" secret the remote one.
 */
public class NioSessionState implements INetworkLayerSessionState {

    private volatile ICipherPair sessionCipherPair;
    private volatile ICipherPair headerCipherPair;
    private volatile byte[] clientWriteMacSecret;
    private volatile byte[] serverWriteMacSecret;
    private volatile boolean encryptedHeaders;
    private final NonceManager sendingNonceManager = new NonceManager();
    private final NonceManager receivingNonceManager = new NonceManager();

    public static NioSessionState getState(ISession session) {
        return session.getNetworkLayerSessionState(NioSessionState.class);
    }

    public ICipherPair getSessionCipherPair() {
        return sessionCipherPair;
    }

    public void setSessionCipherPair(ICipherPair sessionCipherPair) {
        this.sessionCipherPair = sessionCipherPair;
    }

    public ICipherPair getHeaderCipherPair() {
        return headerCipherPair;
    }

    public void setHeaderCipherPair(ICipherPair headerCipherPair) {
        this.headerCipherPair = headerCipherPair;
    }

    public byte[] getClientWriteMacSecret() {
        return clientWriteMacSecret;
    }

    public void setClientWriteMacSecret(byte[] clientWriteMacSecret) {
        this.clientWriteMacSecret = clientWriteMacSecret;
    }

    public byte[] getServerWriteMacSecret() {
        return serverWriteMacSecret;
    }

    public void setServerWriteMacSecret(byte[] serverWriteMacSecret) {
        this.serverWriteMacSecret = serverWriteMacSecret;
    }

    public boolean hasEncryptedHeaders() {
        return encryptedHeaders;
    }

    public void setHasEncryptedHeaders(boolean encryptedHeaders) {
        this.encryptedHeaders = encryptedHeaders;
    }

    public NonceManager getSendingNonceManager() {
        return sendingNonceManager;
    }

    public NonceManager getReceivingNonceManager() {
        return receivingNonceManager;
    }

    @Override
    public String toString() {
        return "NioSessionState[secure=" + (sessionCipherPair != null) + ", encryptedHeaders=" + encryptedHeaders + "]";
    }

    /**
     * 4-byte message counter. Each side counts up by one per message sent with a nonce, so the receiver takes
     * only the next number and a replayed or dropped message is refused.
     */
    public static final class NonceManager {
        private int last;

        public synchronized byte[] next() {
            last++;
            return ByteBuffer.allocate(4).putInt(last).array();
        }

        public synchronized boolean isValid(byte[] nonce) {
            return nonce != null && nonce.length == 4 && ByteBuffer.wrap(nonce).getInt() == last + 1;
        }

        public synchronized void setNonce(byte[] nonce) {
            last = ByteBuffer.wrap(nonce).getInt();
        }
    }
}
