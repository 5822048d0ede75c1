package com.renrilin.crypto;

import java.nio.ByteBuffer;

/**
 * A matched encrypt and decrypt cipher over one key.
 */
public interface ICipherPair {
    byte[] encrypt(byte[] data) throws CryptoException;

    byte[] encrypt(byte[] data, int offset, int length) throws CryptoException;

    /** Encrypts the remaining bytes of src into dst. */
    void encrypt(ByteBuffer src, ByteBuffer dst) throws CryptoException;

    byte[] decrypt(byte[] data) throws CryptoException;

    byte[] decrypt(byte[] data, int offset, int length) throws CryptoException;

    /** Decrypts the remaining bytes of src into dst. */
    void decrypt(ByteBuffer src, ByteBuffer dst) throws CryptoException;

    /** The ciphertext length for a plaintext of the given length. */
    int getEncryptOutputSize(int length);

    /** The largest plaintext length for a ciphertext of the given length. */
    int getDecryptOutputSize(int length);
}
