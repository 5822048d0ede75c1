/*
 * Presents one block-manifest interface backed by a ManifestSiloManager of SourceBlockManifest
 * silos, with most calls passing straight through to the silo manager. Beside it sits an optional
 * BlockLookupCache that is not consulted here but is closed with the manifest. It is cleared and
 * deleted whenever records are cleared, reset, removed or truncated. The silo manager owns the
 * folders, open state and record numbering. This class only adds the source-block lookups, the
 * skipped-count total and the cache upkeep around mutations.
 */
package com.renrilin.backup.manifest;

import com.renrilin.io.DataFileClosedException;
import com.renrilin.io.IDataFile;
import com.renrilin.io.ProgressControl;
import com.renrilin.logging.Logger;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public final class MultiSourceBlockManifest implements IMultiBlockManifest, IBlockLookupCacheDelegate {

	/**
	 * Holds every silo and routes each block or record number to the silo that owns it; all
	 * delegating methods share it.
	 */
	private final ManifestSiloManager<SourceBlockManifest> siloManager;
	/**
	 * Optional and possibly null until set; every use checks for null first.
	 */
	private BlockLookupCache blockLookupCache;

	/**
	 * Shared by all instances; tells the silo manager how to create a silo's manifest and how to
	 * recognise a silo folder.
	 */
	private static final ManifestSiloManager.IManifestSource<SourceBlockManifest> manifestSource = new ManifestSiloManager.IManifestSource<SourceBlockManifest>() {
		@Override
		public SourceBlockManifest newManifest(final String path, final long numSlots) {
			// Each silo keeps its manifest in a file named cpbmf directly inside the silo folder,
			// so a silo at /data/s1 uses /data/s1/cpbmf.
			return new SourceBlockManifest(path + "/" + "cpbmf", numSlots);
		}

		@Override
		public Long getManifestSize(final SourceBlockManifest blockManifest) throws IOException {
			return null;
		}

		@Override
		public boolean isFolderValid(final File folder) {
			// A folder counts as a silo only when its cpbmf file is present, matching the file
			// name newManifest builds.
			final String path = folder.getPath();
			final File bmfFile = new File(path + "/" + "cpbmf");
			return bmfFile.exists();
		}
	};

	public MultiSourceBlockManifest(final String path) {
		this.siloManager = new ManifestSiloManager<SourceBlockManifest>(path, -1, MultiSourceBlockManifest.manifestSource);
	}

	ManifestSiloManager<SourceBlockManifest> getSiloManager() {
		return siloManager;
	}

	public void setBlockLookupCache(final BlockLookupCache blockLookupCache) {
		this.blockLookupCache = blockLookupCache;
	}

	public BlockLookupCache getBlockLookupCache() {
		return blockLookupCache;
	}

	@Override
	public final synchronized SourceBlock getSourceBlock(final long blockNumber) throws IOException {
		// Resolves which silo holds the block; a null pointer means no open silo covers the
		// number.
		final ManifestSiloManager<SourceBlockManifest>.Pointer pointer = siloManager.getOpenPointer(blockNumber);
		if (pointer != null) {
			return pointer.blockManifest.getSourceBlock(blockNumber);
		}
		else {
			// Logs and returns null instead of throwing, so callers must handle a null block.
			siloManager.logNullPointer("getSourceBlock(): blockNumber=" + blockNumber);
			return null;
		}
	}

	@Override
	public final synchronized SourceBlock getSourceBlockForRecordNum(final long overallRecordNum) throws IOException {
		// Splits a manifest-wide record number into a silo pointer and the record's index inside
		// that silo, which is the number the silo's manifest expects.
		final ManifestSiloManager<SourceBlockManifest>.RecordLocator recordLocator = siloManager.findRecordNumber(overallRecordNum);
		return recordLocator.pointer.blockManifest.getSourceBlockForRecordNum(recordLocator.recordNumberInPointer);
	}

	public final synchronized long getNumSkipped() throws IOException {
		// Works on a copy of the pointer array so the sum is not affected if the silo list changes
		// during the loop.
		final ManifestSiloManager<SourceBlockManifest>.Pointer[] pointers = siloManager.getOpenCopyOfPointers();
		long numSkipped = 0;
		for (int i = 0; i < pointers.length; ++i) {
			final ManifestSiloManager<SourceBlockManifest>.Pointer pointer = pointers[i];
			// Silos without a loaded manifest add nothing, so the total covers only silos whose
			// manifest is present.
			if (pointer.blockManifest != null) {
				numSkipped += pointer.blockManifest.getNumSkipped();
			}
		}
		return numSkipped;
	}

	public File getPath() {
		return siloManager.getPath();
	}

	public IDataFile open() throws IOException {
		return siloManager.open();
	}

	public void checkOpen() throws DataFileClosedException {
		siloManager.checkOpen();
	}

	@Override
	public final void close() {
		// The silos are closed first; the cache, if set, is closed afterwards either way.
		siloManager.close();
		if (blockLookupCache != null) {
			blockLookupCache.close();
		}
	}

	@Override
	public void clear() throws IOException {
		siloManager.clear();
		clearCache();
	}

	private void clearCache() {
		if (blockLookupCache != null) {
			// Clearing empties the cache and deleting removes it, so later lookups cannot see
			// entries built from records that have changed.
			blockLookupCache.clear();
			blockLookupCache.delete();
		}
	}

	@Override
	public final synchronized boolean delete() {
		final boolean deleted = siloManager.delete();
		clearCache();
		return deleted;
	}

	public boolean exists() {
		return siloManager.exists();
	}

	public long length() {
		return siloManager.length();
	}

	public boolean canWrite() {
		return siloManager.canWrite();
	}

	public long getNumRecords() throws IOException {
		return siloManager.getNumRecords();
	}

	public long getNumSlots() throws IOException {
		return siloManager.getNumSlots();
	}

	@Override
	public final synchronized void reset() throws IOException {
		siloManager.reset();
		clearCache();
	}

	public void setModifiedHandler(final IBlockManifestHandler modifiedHandler) {
		siloManager.setModifiedHandler(modifiedHandler);
	}

	public long addBlockRecord(final BlockRecord blockRecord) throws IOException {
		return siloManager.addBlockRecord(blockRecord);
	}

	public void addExistingBlockRecord(final BlockRecord blockRecord) throws IOException {
		siloManager.addExistingBlockRecord(blockRecord);
	}

	public boolean removeBlockForRecordNumber(final long recordNumber) throws IOException {
		// The cache is dropped before the removal, so it is already gone even if the removal
		// throws.
		clearCache();
		return siloManager.removeBlockForRecordNumber(recordNumber);
	}

	public boolean removeBlock(final long blockNum) throws IOException {
		clearCache();
		return siloManager.removeBlock(blockNum);
	}

	public boolean containsBlock(final long blockNum) throws IOException {
		return siloManager.containsBlock(blockNum);
	}

	public BlockRecord getBlockRecordIndex(final long blockNum) throws IOException {
		return siloManager.getBlockRecordIndex(blockNum);
	}

	public BlockRecord getBlockRecord(final long blockNum) throws IOException {
		return siloManager.getBlockRecord(blockNum);
	}

	public BlockRecord getBlockRecordForRecordNum(final long recordNum) throws IOException {
		return siloManager.getBlockRecordForRecordNum(recordNum);
	}

	public long getNumberOfNonRemovedRecords() throws IOException {
		return siloManager.getNumberOfNonRemovedRecords();
	}

	public long getLastBlockNum() throws IOException {
		return siloManager.getLastBlockNum();
	}

	public long getNextBlockNum() throws IOException {
		return siloManager.getNextBlockNum();
	}

	public void resetNewBlockNumber() throws IOException {
		siloManager.resetNewBlockNumber();
	}

	public long getNewBlockNum() throws IOException {
		return siloManager.getNewBlockNum();
	}

	public void truncateRecords(final long numRecordsToRemove) throws IOException {
		// As with removals, the cache is discarded before records are cut from the end.
		clearCache();
		siloManager.truncateRecords(numRecordsToRemove);
	}

	@Override
	public final synchronized void truncateAfterBlockNumber(final long blockNumber) throws IOException {
		// Here the cache is discarded only after the silo manager truncates, so a truncation that
		// throws leaves the cache in place.
		siloManager.truncateAfterBlockNumber(blockNumber);
		clearCache();
	}

	public long verify(final boolean verifyMD5, final ProgressControl progressControl) throws IOException {
		return siloManager.verify(verifyMD5, progressControl);
	}

	public byte[] generateChecksum() throws IOException {
		return siloManager.generateChecksum();
	}

	public void dumpHeader(final Logger log, final OutputStream out) throws IOException {
		siloManager.dumpHeader(log, out);
	}

	public void dumpBMF(final long timeStamp) throws IOException {
		siloManager.dumpBMF(timeStamp);
	}

	public void dumpBMF(final String path) throws IOException {
		siloManager.dumpBMF(path);
	}

	public void markAsKeep(final long blockNumber, final byte keep) throws IOException {
		siloManager.markAsKeep(blockNumber, keep);
	}

	public long removeReductionBlocks(final byte maxReductionLevel, final ProgressControl progressControl) throws IOException {
		// Reduction can remove many blocks, so the cache is dropped before any are touched.
		clearCache();
		return siloManager.removeReductionBlocks(maxReductionLevel, progressControl);
	}

}
