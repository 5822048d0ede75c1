/*
 * Wraps an already initialised encrypt cipher and decrypt cipher and passes each call straight to
 * doFinal, so every call is one complete message. Each method that touches a cipher locks the
 * instance, because doFinal and getOutputSize change or read the cipher's state; the one-argument
 * array forms lock through the overloads they call.
 */
package com.renrilin.crypto;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

/**
 * An {@link ICipherPair} over two initialised JCE ciphers. Each call is one whole message
 * (doFinal), after which a cipher is back at its initial IV. Calls are serialised because a JCE
 * cipher is not thread-safe.
 */
public class CipherPair implements ICipherPair {
    private final Cipher encryptCipher;
    private final Cipher decryptCipher;
    /**
     * Key length in bits, read only by toString.
     */
    private final int keySize;

    public CipherPair(Cipher encryptCipher, Cipher decryptCipher, int keySize) {
        this.encryptCipher = encryptCipher;
        this.decryptCipher = decryptCipher;
        this.keySize = keySize;
    }

    @Override
    public byte[] encrypt(byte[] data) throws CryptoException {
        return encrypt(data, 0, data.length);
    }

    @Override
    public synchronized byte[] encrypt(byte[] data, int offset, int length) throws CryptoException {
        try {
            // doFinal resets the cipher to its initial IV, so the next message starts fresh; a
            // failure is rethrown as the checked CryptoException naming the length.
            return encryptCipher.doFinal(data, offset, length);
        } catch (GeneralSecurityException e) {
            throw new CryptoException("Unable to encrypt " + length + " bytes, " + e, e);
        }
    }

    @Override
    public synchronized void encrypt(ByteBuffer src, ByteBuffer dst) throws CryptoException {
        try {
            // Reads src's remaining bytes into dst; too little room in dst shows up as
            // ShortBufferException, a GeneralSecurityException, so it is wrapped as well.
            encryptCipher.doFinal(src, dst);
        } catch (GeneralSecurityException e) {
            throw new CryptoException("Unable to encrypt buffer, " + e, e);
        }
    }

    @Override
    public byte[] decrypt(byte[] data) throws CryptoException {
        return decrypt(data, 0, data.length);
    }

    @Override
    public synchronized byte[] decrypt(byte[] data, int offset, int length) throws CryptoException {
        try {
            return decryptCipher.doFinal(data, offset, length);
        } catch (GeneralSecurityException e) {
            throw new CryptoException("Unable to decrypt " + length + " bytes, " + e, e);
        }
    }

    @Override
    public synchronized void decrypt(ByteBuffer src, ByteBuffer dst) throws CryptoException {
        try {
            decryptCipher.doFinal(src, dst);
        } catch (GeneralSecurityException e) {
            throw new CryptoException("Unable to decrypt buffer, " + e, e);
        }
    }

    @Override
    public String toString() {
        return "CipherPair[" + encryptCipher.getAlgorithm() + ", " + keySize + " bits]";
    }

    @Override
    public synchronized int getEncryptOutputSize(int length) {
        // Locked like the crypt calls, since getOutputSize also counts any input the cipher still
        // holds.
        return encryptCipher.getOutputSize(length);
    }

    @Override
    public synchronized int getDecryptOutputSize(int length) {
        return decryptCipher.getOutputSize(length);
    }
}
