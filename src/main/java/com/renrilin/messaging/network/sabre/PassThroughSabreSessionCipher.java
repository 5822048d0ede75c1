/*
 * Implements the cipher pair as an identity transform. Array methods return fresh copies, and
 * buffer methods copy src into dst, so the output size always equals the input size.
 */
package com.renrilin.messaging.network.sabre;

import com.renrilin.crypto.ICipherPair;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * The session cipher of a session that TLS already encrypts: every call returns the data unchanged.
 */
public class PassThroughSabreSessionCipher implements ICipherPair {

    @Override
    public byte[] encrypt(byte[] data) {
        // The result is a copy, not the same array, so a caller changing it leaves the input
        // untouched.
        return data.clone();
    }

    @Override
    public byte[] encrypt(byte[] data, int offset, int length) {
        return Arrays.copyOfRange(data, offset, offset + length);
    }

    @Override
    public void encrypt(ByteBuffer src, ByteBuffer dst) {
        // Moves src's position to its limit and dst's position forward by the same count; dst
        // needs that much room or put throws BufferOverflowException.
        dst.put(src);
    }

    @Override
    public byte[] decrypt(byte[] data) {
        return data.clone();
    }

    @Override
    public byte[] decrypt(byte[] data, int offset, int length) {
        return Arrays.copyOfRange(data, offset, offset + length);
    }

    @Override
    public void decrypt(ByteBuffer src, ByteBuffer dst) {
        dst.put(src);
    }

    @Override
    public int getEncryptOutputSize(int length) {
        return length;
    }

    @Override
    public int getDecryptOutputSize(int length) {
        return length;
    }
}
