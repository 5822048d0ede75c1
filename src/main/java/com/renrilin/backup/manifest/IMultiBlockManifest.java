/*
 * Lets callers look up blocks by block number or by overall record number, and close, clear,
 * delete, reset or truncate the manifest as one.
 */
package com.renrilin.backup.manifest;

import java.io.IOException;

/**
 * A block manifest kept in several parts.
 */
public interface IMultiBlockManifest {
    SourceBlock getSourceBlock(long blockNumber) throws IOException;

    SourceBlock getSourceBlockForRecordNum(long recordNum) throws IOException;

    void close();

    void clear() throws IOException;

    boolean delete();

    void reset() throws IOException;

    void truncateAfterBlockNumber(long blockNumber) throws IOException;
}
