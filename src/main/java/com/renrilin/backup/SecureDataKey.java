package com.renrilin.backup;

import com.renrilin.crypto.AES256RandomIV;
import com.renrilin.crypto.CryptoException;
import com.renrilin.crypto.MD5Value;
import com.renrilin.sha.SHA256;
import com.renrilin.utils.ByteArray;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The data key encrypted with the user's private password, as the authority keeps it. Only the password opens it:
 * AES-256 keyed with the password's SHA-256 over the key followed by its MD5 checksum.
 */
public class SecureDataKey implements Serializable {
    private static final long serialVersionUID = 1L;

    private final byte[] bytes;

    public SecureDataKey(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    /** Seals the data key with the password, as the authority does for an account with a private password. */
    public SecureDataKey(DataKey dataKey, String password) throws CryptoException {
        this(cipher(password).encrypt(new ByteArray(dataKey.array(), dataKey.getChecksum().array()).array()));
    }

    public byte[] array() {
        return bytes.clone();
    }

    /** The data key, or null when the password is not the one it was sealed with. */
    public DataKey open(String password) {
        try {
            final byte[] plain = cipher(password).decrypt(bytes);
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

    private static AES256RandomIV cipher(String password) {
        return new AES256RandomIV(SHA256.generateChecksum(password.getBytes(StandardCharsets.UTF_8)));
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
