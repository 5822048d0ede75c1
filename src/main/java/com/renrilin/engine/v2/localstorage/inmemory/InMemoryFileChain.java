package com.renrilin.engine.v2.localstorage.inmemory;

import com.renrilin.crypto.MD5Value;
import com.renrilin.engine.v2.localstorage.FileChainEntry;
import com.renrilin.engine.v2.localstorage.IFileChain;
import com.renrilin.io.path.FileId;
import com.google.common.collect.Lists;
import com.twmacinta.util.MD5;

import java.util.Deque;
import java.util.Iterator;

/**
 * IFileChain implementation that maintains the file chain in memory, with a rolling checksum
 * kept on each entry.
 */
public class InMemoryFileChain implements IFileChain {
	/**
	 * The newest entry sits at the head. Push, peek and pop all work on the front, so iteration
	 * runs from newest to oldest.
	 */
	private final Deque<FileChainEntry> fileChain = Lists.newLinkedList();
	/**
	 * One digest is shared by every rolling-checksum computation. init() resets it first so no
	 * earlier input carries over.
	 */
	private final MD5 md5 = new MD5();

	/**
	 * Adds a new entry for the given file id to the top of the chain. The entry's rolling checksum
	 * is computed from the previous entry's rolling checksum and the file id. Entries are always
	 * recorded as placeholders; the given type is not used.
	 */
	@Override
	public void update(TxType type, FileId fileId) {	
		FileChainEntry lastEntry = peek();
		FileChainEntry newEntry = null;
		// On the first update to the data file, we seed the rolling checksum simply with this files checksum
		if (lastEntry == null) {
			newEntry = new FileChainEntry(TxType.PLACEHOLDER, fileId, fileId.getChecksum());
		} else {
			// Otherwise we compute the rolling checksum using the last know rolling checksum and appending
			// the new file id.
			newEntry = new FileChainEntry(TxType.PLACEHOLDER, fileId, computeRollingChecksum(lastEntry.getRollingChecksum(), fileId));
		}
		push(newEntry);
	}
	
	@Override
	public FileChainEntry getLatestEntry() {
		return peek();
	}
	
	/**
	 * Throws NoSuchElementException on an empty chain, whereas getLatestEntry returns null.
	 */
	@Override
	public FileChainEntry removeLatestEntry() {
		return pop();
	}
	
	@Override
	public Iterator<FileChainEntry> iterator() {
		return fileChain.iterator();
	}

	@Override
	public void reset() {
		fileChain.clear();
	}
	
	/**
	 * Compares rolling checksums, so a match stands for the chain from the oldest entry up to that
	 * one, not for a single file.
	 */
	@Override
	public boolean containsChecksum(MD5Value checksum) {
		for (FileChainEntry entry : fileChain) {
			if (entry.getRollingChecksum().equals(checksum)) {
				return true;
			}
		}
		return false;
	}
	
	private void push(FileChainEntry entry) {
		fileChain.addFirst(entry);
	}

	private FileChainEntry peek() {
		return fileChain.peekFirst();
	}
	
	private FileChainEntry pop() {
		return fileChain.removeFirst();
	}
	
	/**
	 * Creates the rolling checksum represented as prev checksum + file id.
	 */
	private MD5Value computeRollingChecksum(MD5Value lastValue, FileId fileId) {
		md5.init();
		md5.update(lastValue.array());
		md5.update(fileId.array());
		return new MD5Value(md5.getValue());
	}
}
