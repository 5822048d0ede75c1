package com.renrilin.transport;

import com.renrilin.protos.shared.common.CoreStructure;

/**
 * The kind of a backed-up file. The byte form is the ordinal, and the ordinals equal the numbers
 * of the proto enum CoreStructure.FileType; the names equal those of V2LocalStorage.FileType.
 */
public enum FileType {
    UNKNOWN, FILE, DIR, SYMLINK;

    private static final FileType[] VALUES = values();

    public static byte toByte(FileType type) {
        return (byte) type.ordinal();
    }

    /** UNKNOWN for a byte that names no type. */
    public static FileType fromByte(byte b) {
        return b >= 0 && b < VALUES.length ? VALUES[b] : UNKNOWN;
    }

    public static FileType fromProto(CoreStructure.FileType proto) {
        return fromByte((byte) proto.getNumber());
    }
}
