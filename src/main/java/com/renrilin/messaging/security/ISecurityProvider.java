package com.renrilin.messaging.security;

import com.renrilin.crypto.ICipherPair;
import com.renrilin.messaging.IMessage;
import com.renrilin.messaging.ISession;
import com.renrilin.messaging.peer.IPeerAgent;

import java.security.KeyPair;

/**
 * Secures sessions: runs the key exchange and encrypts and decrypts with the session's ciphers.
 */
public interface ISecurityProvider extends IPeerAgent {

    void stop();

    void setKeyPair(KeyPair keyPair);

    byte[] encrypt(ISession session, byte[] unencrypted) throws Exception;

    byte[] encrypt(IMessage message) throws Exception;

    byte[] encrypt(ICipherPair cipher, byte[] unencrypted) throws Exception;

    byte[] decrypt(ISession session, byte[] encrypted) throws Exception;

    byte[] decrypt(ICipherPair cipher, byte[] encrypted) throws Exception;

    /**
     * Begins the key exchange on a session that just connected.
     */
    void startSecureSessionExchange(ISession session);
}
