/*
 * Runs one block through four steps in order: a source checksum using the plan's hash strategy,
 * compression, encryption with the plan's settings, and an MD5 of the encrypted bytes. Each step's
 * output is recorded on one builder. The first step that reports failure ends the run with an
 * unsuccessful result.
 */
package com.renrilin.dataextraction;

import com.renrilin.plan.PlanArchiveSpec;

/**
 * Performs compression, encryption, and checksums for blockData as necessary for block transforms.
 */
public class BlockDataTransformer {

    public static BlockDataTransformResult transform(byte[] blockData, PlanArchiveSpec planArchiveSpec) {
        BlockDataTransformResult.Builder resultBuilder = new BlockDataTransformResult.Builder();

        resultBuilder.sourceBlockData(blockData);
        // Reading the length requires non-null blockData; a null array throws here rather than
        // producing a failed result.
        resultBuilder.sourceLength(blockData.length);

        DataChecksumResult sourceChecksumResult = DataChecksummer.sourceBlockChecksum(blockData, planArchiveSpec);
        if (!sourceChecksumResult.isSuccessful()) {
            resultBuilder.successful(false);
            // build discards anything set earlier because the flag is false.
            return resultBuilder.build();
        }
        resultBuilder.sourceChecksum(sourceChecksumResult.getMd5());

        DataCompressionResult compressionResult = DataCompressor.compress(blockData);
        if (!compressionResult.isSuccessful()) {
            resultBuilder.successful(false);
            return resultBuilder.build();
        }
        resultBuilder.compressionCode(compressionResult.getCompressionCode());

        // Encryption works on the compressed bytes, so the transformed data is compressed and then
        // encrypted. Its length can therefore differ from the source length.
        DataEncryptionResult encryptionResult = DataEncryptor.encrypt(
            compressionResult.getCompressedData(),
            planArchiveSpec
        );
        if (!encryptionResult.isSuccessful()) {
            resultBuilder.successful(false);
            return resultBuilder.build();
        }
        resultBuilder.transformedBlockData(encryptionResult.getEncryptedData());
        resultBuilder.transformedBlockDataLength(encryptionResult.getEncryptedData().length);

        // This checksum covers the final encrypted bytes, not the source bytes.
        DataChecksumResult transformedChecksumResult = DataChecksummer
            .transformedBlockChecksum(encryptionResult.getEncryptedData());
        if (!transformedChecksumResult.isSuccessful()) {
            resultBuilder.successful(false);
            return resultBuilder.build();
        }
        resultBuilder.transformedBlockDataChecksum(transformedChecksumResult.getMd5());

        resultBuilder.successful(true);
        return resultBuilder.build();
    }
}
