package com.renrilin.backup.manifest;

import com.renrilin.crypto.MD5Value;

/**
 * Marks of a stored file version.
 */
public final class Version {
    /** The MD5 recorded for a version that stands for a deleted file: all zero bytes. */
    public static final MD5Value DELETED = new MD5Value(new byte[MD5Value.LENGTH]);

    private Version() {
    }
}
