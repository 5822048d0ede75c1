package com.renrilin.backup;

import com.renrilin.crypto.AES256RandomIV;
import com.renrilin.crypto.CryptoException;
import com.renrilin.crypto.MD5Value;
import com.renrilin.crypto.SecureRandomUtil;
import com.renrilin.utils.ByteArray;

import java.io.Serializable;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * The data key encrypted with the user's private password, as the authority keeps it. Only the password opens it:
 * a random salt, then AES-256 keyed with PBKDF2 (HMAC-SHA-256) of the password and that salt, over the key followed
 * by its MD5 checksum.
 */
public class SecureDataKey implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final int SALT_LENGTH = 16;
    private static final int ITERATIONS = 100000;

    private final byte[] bytes;

    public SecureDataKey(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    /** Seals the data key with the password, as the authority does for an account with a private password. */
    public SecureDataKey(DataKey dataKey, String password) throws CryptoException {
        this(seal(dataKey, password));
    }

    private static byte[] seal(DataKey dataKey, String password) throws CryptoException {
        final byte[] salt = new byte[SALT_LENGTH];
        SecureRandomUtil.getNewInstance().nextBytes(salt);
        return new ByteArray(salt, cipher(password, salt).encrypt(new ByteArray(dataKey.array(), dataKey.getChecksum().array()).array())).array();
    }

    public byte[] array() {
        return bytes.clone();
    }

    /** The data key, or null when the password is not the one it was sealed with. */
    public DataKey open(String password) {
        try {
            final byte[] plain = cipher(password, Arrays.copyOf(bytes, SALT_LENGTH))
                    .decrypt(Arrays.copyOfRange(bytes, Math.min(SALT_LENGTH, bytes.length), bytes.length));
            if (plain.length == DataKey.LENGTH + MD5Value.LENGTH) {
                final DataKey key = new DataKey(Arrays.copyOf(plain, DataKey.LENGTH));
                if (Arrays.equals(key.getChecksum().array(), Arrays.copyOfRange(plain, DataKey.LENGTH, plain.length))) {
                    return key;
                }
            }
        } catch (CryptoException e) {
            // a wrong password mostly ends in bad padding
        }
        return null;
    }

    private static AES256RandomIV cipher(String password, byte[] salt) throws CryptoException {
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, ITERATIONS, 256);
            return new AES256RandomIV(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded());
        } catch (GeneralSecurityException e) {
            throw new CryptoException("Unable to derive the key from the password, " + e, e);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SecureDataKey && Arrays.equals(bytes, ((SecureDataKey) o).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}
