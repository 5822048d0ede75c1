package com.renrilin.backup;

import com.renrilin.protos.shared.TransportStructure;

/**
 * How a block's bytes are compressed. The ordinal is the number of the matching
 * TransportStructure.TransportBlockCompressionType on the wire.
 */
public enum CompressionCode {
    NO_COMPRESSION,
    ZLIB,
    GZIP;

    public static CompressionCode fromTransportBlockComrpessionType(TransportStructure.TransportBlockCompressionType type) {
        final int number = type.getNumber();
        if (number < 0 || number >= values().length) {
            throw new IllegalArgumentException("Bad CompressionCode " + type);
        }
        return values()[number];
    }
}
