package com.renrilin.protos.api;

/**
 * How a message body is compressed on the wire when its options ask for compression.
 */
public enum CompressionType {
    GZIP
}
