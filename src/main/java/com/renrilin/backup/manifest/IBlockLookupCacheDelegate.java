package com.renrilin.backup.manifest;

import java.io.IOException;

/**
 * Where a {@link BlockLookupCache} reads the blocks it caches.
 */
public interface IBlockLookupCacheDelegate {
    SourceBlock getSourceBlock(long blockNumber) throws IOException;

    SourceBlock getSourceBlockForRecordNum(long recordNum) throws IOException;
}
