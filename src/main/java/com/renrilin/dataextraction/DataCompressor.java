/*
 * Deflates a byte array with zlib and keeps the result only when it is strictly smaller than the
 * input; otherwise the input itself goes back with NO_COMPRESSION. Any exception is logged and
 * yields a failed result with null data and code.
 */
package com.renrilin.dataextraction;

import com.renrilin.backup.CompressionCode;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;

import java.io.ByteArrayOutputStream;
import java.util.zip.Deflater;

/**
 * Compresses block data with zlib, the form {@link DataDecompressor} detects. Data that does not
 * get smaller is kept as it is, with NO_COMPRESSION.
 */
public class DataCompressor {
    private static final Logger log = LoggerFactory.getLogger(DataCompressor.class);

    public static DataCompressionResult compress(byte[] data) {
        try {
            final Deflater deflater = new Deflater();
            try {
                deflater.setInput(data);
                deflater.finish();
                final ByteArrayOutputStream out = new ByteArrayOutputStream(data.length / 2 + 64);
                final byte[] buf = new byte[8192];
                // finish() was called, so deflate drains all output in chunks of up to 8192 bytes
                // until finished.
                while (!deflater.finished()) {
                    out.write(buf, 0, deflater.deflate(buf));
                }
                // Equal size counts as no gain: 100 bytes deflating to 100 stays raw.
                if (out.size() < data.length) {
                    return new DataCompressionResult(out.toByteArray(), CompressionCode.ZLIB, true);
                }
                return new DataCompressionResult(data, CompressionCode.NO_COMPRESSION, true);
            } finally {
                // Frees the deflater's native memory on both return paths and on exceptions.
                deflater.end();
            }
        } catch (Exception e) {
            log.error("Failed to compress data", e);
            return new DataCompressionResult(null, null, false);
        }
    }
}
