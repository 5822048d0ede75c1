package com.renrilin.backup;

import java.io.Serializable;
import java.util.Arrays;

/**
 * The data key encrypted with the user's private password, as the authority keeps it. Only the password opens it.
 */
public class SecureDataKey implements Serializable {
    private static final long serialVersionUID = 1L;

    private final byte[] bytes;

    public SecureDataKey(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public byte[] array() {
        return bytes.clone();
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
