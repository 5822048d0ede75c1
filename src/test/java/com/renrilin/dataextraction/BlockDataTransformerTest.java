/*
 * Follows one block through BlockDataTransformer: it is compressed, then encrypted under the
 * plan's archive spec, with MD5 checksums of both the source and the result. The block then comes
 * back through DataDecryptor and DataDecompressor in reverse order. The other tests check that
 * data which would not shrink is kept uncompressed, and that a spec whose third argument is 2
 * fails the transform.
 */
package com.renrilin.dataextraction;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renrilin.backup.BackupCiphers;
import com.renrilin.backup.CompressionCode;
import com.renrilin.backup.DataKey;
import com.renrilin.crypto.MD5Value;
import com.renrilin.plan.PlanArchiveSpec;
import com.twmacinta.util.MD5;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

public class BlockDataTransformerTest {
    /**
     * A DataKey built with no argument supplies the key for every spec in these tests.
     */
    private final BackupCiphers ciphers = new BackupCiphers(new DataKey());

    @Test
    public void aBlockIsCompressedEncryptedAndComesBackWhole() {
        // 100000 equal bytes compress far below their length, so ZLIB is chosen and the result is
        // shorter than the block.
        byte[] block = new byte[100000];
        Arrays.fill(block, (byte) 'x');
        PlanArchiveSpec spec = new PlanArchiveSpec(ciphers, BackupCiphers.getCipherCodeEnterprise(), 1);

        BlockDataTransformResult result = BlockDataTransformer.transform(block, spec);
        assertTrue(result.isSuccessful());
        assertEquals(CompressionCode.ZLIB, result.getCompressionCode());
        assertEquals(new MD5Value(MD5.generateChecksum(block)), result.getSourceChecksum());
        assertTrue(result.getTransformedBlockDataLength() < block.length);
        // This second checksum covers the transformed bytes as produced, not the source block.
        assertEquals(new MD5Value(MD5.generateChecksum(result.getTransformedBlockData())), result.getTransformedBlockDataChecksum());

        // Decryption comes first because encryption was the last step of transform.
        DataDecryptionResult decrypted = DataDecryptor.decrypt(result.getTransformedBlockData(), spec);
        assertTrue(decrypted.isSuccessful());
        DataDecompressionResult decompressed = DataDecompressor.decompress(decrypted.getDecryptedData());
        assertTrue(decompressed.isSuccessful());
        assertEquals(CompressionCode.ZLIB, decompressed.getCompressionCode());
        assertArrayEquals(block, decompressed.getUncompressedData());
    }

    @Test
    public void dataThatDoesNotShrinkIsKeptAsItIs() {
        // Two bytes cannot shrink under compression, so the result keeps NO_COMPRESSION and the
        // same bytes.
        byte[] data = "ab".getBytes(StandardCharsets.UTF_8);
        DataCompressionResult result = DataCompressor.compress(data);
        assertEquals(CompressionCode.NO_COMPRESSION, result.getCompressionCode());
        assertArrayEquals(data, result.getCompressedData());
    }

    @Test
    public void anUnknownHashStrategyFailsTheTransform() {
        PlanArchiveSpec spec = new PlanArchiveSpec(ciphers, BackupCiphers.getCipherCodeEnterprise(), 2);
        assertFalse(BlockDataTransformer.transform(new byte[10], spec).isSuccessful());
    }
}
