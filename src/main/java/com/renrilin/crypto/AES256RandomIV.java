/*
 * Encrypts and decrypts whole messages with AES-256/CBC, building a new JCE cipher on every call
 * from the stored key and a per-message IV, so calls share no cipher state. Encryption writes 16
 * random IV bytes to the front of the output and encrypts after them; decryption reads them back
 * as the IV. The array forms size their buffers with the output-size methods and delegate to the
 * ByteBuffer forms.
 */
package com.renrilin.crypto;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 256-bit CBC backup data cipher over the first 32 bytes of the data key, with a fresh random
 * IV for every message. The ciphertext is the 16-byte IV followed by the encrypted data.
 */
public class AES256RandomIV implements ICipherPair {
    private static final int IV_LENGTH = 16;
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private final SecretKeySpec key;
    /**
     * Each instance owns its generator; newIv locks it so concurrent encrypts can share it.
     */
    private final SecureRandom random = SecureRandomUtil.getNewInstance();

    public AES256RandomIV(byte[] key) {
        // Longer keys are accepted and cut to their first 32 bytes; shorter ones fail here, not at
        // cipher init.
        if (key.length < 32) {
            throw new IllegalArgumentException("AES-256 needs 32 key bytes, got " + key.length);
        }
        this.key = new SecretKeySpec(Arrays.copyOf(key, 32), "AES");
    }

    private Cipher cipher(int mode, byte[] iv) throws CryptoException {
        try {
            Cipher c = Cipher.getInstance(TRANSFORMATION);
            c.init(mode, key, new IvParameterSpec(iv));
            return c;
        } catch (GeneralSecurityException e) {
            throw new CryptoException("Unable to init " + TRANSFORMATION + ", " + e, e);
        }
    }

    private byte[] newIv() {
        byte[] iv = new byte[IV_LENGTH];
        synchronized (random) {
            random.nextBytes(iv);
        }
        return iv;
    }

    @Override
    public byte[] encrypt(byte[] data) throws CryptoException {
        return encrypt(data, 0, data.length);
    }

    @Override
    public byte[] encrypt(byte[] data, int offset, int length) throws CryptoException {
        byte[] out = new byte[getEncryptOutputSize(length)];
        encrypt(ByteBuffer.wrap(data, offset, length), ByteBuffer.wrap(out));
        return out;
    }

    @Override
    public void encrypt(ByteBuffer src, ByteBuffer dst) throws CryptoException {
        byte[] iv = newIv();
        Cipher c = cipher(Cipher.ENCRYPT_MODE, iv);
        try {
            // The IV goes first so decrypt finds it at the start; a dst too small for it throws
            // BufferOverflowException, wrapped below as CryptoException.
            dst.put(iv);
            c.doFinal(src, dst);
        } catch (GeneralSecurityException | RuntimeException e) {
            throw new CryptoException("Unable to encrypt, " + e, e);
        }
    }

    @Override
    public byte[] decrypt(byte[] data) throws CryptoException {
        return decrypt(data, 0, data.length);
    }

    @Override
    public byte[] decrypt(byte[] data, int offset, int length) throws CryptoException {
        ByteBuffer out = ByteBuffer.allocate(getDecryptOutputSize(length));
        decrypt(ByteBuffer.wrap(data, offset, length), out);
        // The allocated size is only an upper bound because doFinal strips the padding, so the
        // result is cut to the bytes actually written.
        return Arrays.copyOf(out.array(), out.position());
    }

    @Override
    public void decrypt(ByteBuffer src, ByteBuffer dst) throws CryptoException {
        if (src.remaining() < IV_LENGTH) {
            throw new CryptoException("Ciphertext shorter than its IV: " + src.remaining() + " bytes");
        }
        byte[] iv = new byte[IV_LENGTH];
        src.get(iv);
        Cipher c = cipher(Cipher.DECRYPT_MODE, iv);
        try {
            c.doFinal(src, dst);
        } catch (GeneralSecurityException | RuntimeException e) {
            throw new CryptoException("Unable to decrypt, " + e, e);
        }
    }

    @Override
    public int getEncryptOutputSize(int length) {
        // PKCS5 always adds 1 to 16 bytes of padding: 20 bytes gives 16 + 2*16 = 48, and 32 bytes
        // gives 16 + 3*16 = 64.
        return IV_LENGTH + (length / 16 + 1) * 16;
    }

    @Override
    public int getDecryptOutputSize(int length) {
        // An upper bound: 48 ciphertext bytes give 32, though unpadding may leave fewer; inputs
        // under 16 bytes give 0.
        return Math.max(0, length - IV_LENGTH);
    }
}
