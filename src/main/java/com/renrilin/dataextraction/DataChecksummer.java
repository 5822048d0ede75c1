/*
 * Produces checksums for source blocks, source files, directories and transformed blocks. Source
 * block and file checksums go through BaseArchiveHashStrategyHandler with the plan spec. Any
 * exception there is logged and becomes an unsuccessful result. File checksums start either from a
 * DataChecksumHandle fed with the file's bytes or, for a directory, from hashing its path. The
 * transformed-block checksum is a plain MD5 of the bytes given.
 */
package com.renrilin.dataextraction;

import com.renrilin.backup.manifest.BaseArchiveHashStrategyHandler;
import com.renrilin.crypto.MD5Value;
import com.renrilin.crypto.SHA256Value;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.plan.PlanArchiveSpec;
import com.renrilin.sha.SHA256;
import com.renrilin.utils.Utf8;
import com.twmacinta.util.MD5;

/**
 * Generates checksums for blocks and files.
 */
public class DataChecksummer {

    private static final Logger log = LoggerFactory.getLogger(DataChecksummer.class);

    public static DataChecksumResult sourceBlockChecksum(byte[] blockData, PlanArchiveSpec planArchiveSpec) {
        DataChecksumResult.Builder resultBuilder = new DataChecksumResult.Builder();
        try {

            // Blocks get only an MD5, which DataChecksumResult accepts as a success.
            MD5Value sourceChecksum = BaseArchiveHashStrategyHandler.getSourceBlockChecksum(blockData, planArchiveSpec);
            resultBuilder.md5(sourceChecksum);
            resultBuilder.successful(true);
        } catch (Exception e) {
            log.error("Failed to get checksum for data", e);
            resultBuilder.successful(false);
        }
        return resultBuilder.build();
    }

    public static DataChecksumResult sourceFileChecksum(DataChecksumHandle checksumHandle,
            PlanArchiveSpec planArchiveSpec) {
        return sourceFileChecksum(checksumHandle.digestMd5(), checksumHandle.digestSha256(), planArchiveSpec);
    }

    public static DataChecksumResult sourceFileChecksumForDirectory(String directoryPath,
            PlanArchiveSpec planArchiveSpec) {
        // A directory is checksummed from its UTF-8 path bytes, so equal paths give equal digests
        // before the plan-specific step.
        byte[] pathBytes = Utf8.getBytes(directoryPath);

        MD5Value md5 = new MD5Value(MD5.generateChecksum(pathBytes));
        SHA256Value sha256 = new SHA256Value(SHA256.generateChecksum(pathBytes));

        return sourceFileChecksum(md5, sha256, planArchiveSpec);
    }

    public static DataChecksumResult transformedBlockChecksum(byte[] blockData) {
        DataChecksumResult.Builder resultBuilder = new DataChecksumResult.Builder();
        // There is no plan-specific step and no try block here, so an exception from MD5 reaches
        // the caller.
        MD5Value transformedChecksum = new MD5Value(MD5.generateChecksum(blockData));
        resultBuilder.md5(transformedChecksum);
        resultBuilder.successful(true);
        return resultBuilder.build();
    }

    public static DataChecksumHandle newDataChecksumHandle() {
        return new DataChecksumHandle();
    }

    /**
     * Shared by both public file-checksum methods. Both digests pass through the plan-specific
     * handler, and both are set on success.
     */
    private static DataChecksumResult sourceFileChecksum(MD5Value md5, SHA256Value sha256,
            PlanArchiveSpec planArchiveSpec) {
        DataChecksumResult.Builder resultBuilder = new DataChecksumResult.Builder();
        try {
            MD5Value sourceChecksumMd5 = BaseArchiveHashStrategyHandler.getSourceFileChecksumMd5(md5, planArchiveSpec);
            SHA256Value sourceChecksumSha256 = BaseArchiveHashStrategyHandler.getSourceFileChecksumSha256(sha256,
                planArchiveSpec);
            resultBuilder.md5(sourceChecksumMd5);
            resultBuilder.sha256(sourceChecksumSha256);
            resultBuilder.successful(true);
        } catch (Exception e) {
            log.error("Failed to get checksum for data", e);
            resultBuilder.successful(false);
        }
        return resultBuilder.build();
    }
}
