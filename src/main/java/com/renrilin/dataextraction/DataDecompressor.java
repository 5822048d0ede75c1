/*
 * Detects whether a byte array is gzip or zlib and decompresses it with the matching method. Data
 * in neither format passes through unchanged. Every outcome is reported as a result carrying the
 * detected compression code.
 */
package com.renrilin.dataextraction;

import com.renrilin.backup.CompressionCode;
import com.renrilin.io.CompressUtility;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;

import java.nio.ByteBuffer;

/**
 * <p>
 * Data Decompressor, example usage detailed below.
 * </p>
 * 
 * <pre>
 * {@code
 * 
 * byte[] originalData = ...; // Get data for decompressing.
 * byte[] uncompressedData = originalData;
 * 
 * DataDecompressionResult decompressionResult = DataDecompressor.decompress(originalData);
 * if (decompressionResult.isSuccessful()) {
 * 	uncompressedData = decompressionResult.getUncompressedData();
 * }
 * }
 * </pre>
 */
public class DataDecompressor {
    private static final Logger log = LoggerFactory.getLogger(DataDecompressor.class);

    public static DataDecompressionResult decompress(byte[] data) {
        DataDecompressionResult.Builder decompressionResult = new DataDecompressionResult.Builder();
        try {
            // gzip is tested before zlib, so data that passes both checks is treated as gzip.
            if (CompressUtility.isGzip(data)) {
                decompressionResult.uncompressedData(CompressUtility.decompressGzip(data));
                decompressionResult.compressionCode(CompressionCode.GZIP);
                decompressionResult.successful(true);
            } else if (CompressUtility.isZlib(data)) {
                // zlib output comes back as a ByteBuffer. Its remaining bytes, from position to
                // limit, are copied into a new array of exactly that size.
                ByteBuffer uncompressedDataBuffer = CompressUtility.decompressZlib(ByteBuffer.wrap(data));
                byte[] uncompressedData = new byte[uncompressedDataBuffer.remaining()];
                uncompressedDataBuffer.get(uncompressedData, 0, uncompressedData.length);
                decompressionResult.uncompressedData(uncompressedData);
                decompressionResult.compressionCode(CompressionCode.ZLIB);
                decompressionResult.successful(true);
            } else {
                // Data in neither format still counts as a success, with NO_COMPRESSION and the
                // very same array returned, not a copy.
                decompressionResult.uncompressedData(data);
                decompressionResult.compressionCode(CompressionCode.NO_COMPRESSION);
                decompressionResult.successful(true);
            }
        } catch (Exception e) {
            // Any exception from detection or decompression gives a failed result, and callers
            // then keep the original bytes as in the usage example.
            log.error("Failed to decompress data", e);
            decompressionResult.successful(false);
        }

        return decompressionResult.build();
    }
}
