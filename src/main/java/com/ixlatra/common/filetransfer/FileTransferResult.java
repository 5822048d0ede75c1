/*
 * Tallies one transfer's progress in atomic counters, so several threads can update them without
 * locks, and reports the counts with the stopwatch in toString. Each num method adds to one
 * counter, and add counts one listing. Only the source byte count and the stopwatch can be read
 * back.
 */
package com.ixlatra.common.filetransfer;

import com.renrilin.utils.Stopwatch;

import java.util.concurrent.atomic.AtomicLong;

/** Counts of one transfer; its stopwatch runs from the transfer's start. */
public class FileTransferResult {
    private final long transferId;
    private final Stopwatch st = new Stopwatch();
    private final AtomicLong listings = new AtomicLong();
    private final AtomicLong skipped = new AtomicLong();
    private final AtomicLong completed = new AtomicLong();
    private final AtomicLong failed = new AtomicLong();
    private final AtomicLong ioBytes = new AtomicLong();
    private final AtomicLong srcBytes = new AtomicLong();

    public FileTransferResult(long transferId) {
        this.transferId = transferId;
    }

    /**
     * Only counts the listing; its contents are not kept.
     */
    public void add(FileListing listing) {
        listings.incrementAndGet();
    }

    /**
     * Each call adds one to the skipped count.
     */
    public void numSkipped() {
        skipped.incrementAndGet();
    }

    public void numCompleted() {
        completed.incrementAndGet();
    }

    public void numFailed() {
        failed.incrementAndGet();
    }

    /** Bytes as received (compressed or not). */
    public void numIOBytes(long n) {
        // With compression, this can differ from srcBytes; for example, 400 bytes here against
        // 1000 there.
        ioBytes.addAndGet(n);
    }

    /** Bytes of the files themselves. */
    public void numSrcBytes(long n) {
        srcBytes.addAndGet(n);
    }

    public long getNumSrcBytes() {
        return srcBytes.get();
    }

    public Stopwatch getSt() {
        return st;
    }

    @Override
    public String toString() {
        // Each AtomicLong prints its current value, read one at a time, so under concurrent
        // updates the counts are not one consistent snapshot.
        return "FileTransferResult[tid=" + transferId + ", listings=" + listings + ", completed=" + completed + ", skipped="
                + skipped + ", failed=" + failed + ", ioBytes=" + ioBytes + ", srcBytes=" + srcBytes + ", " + st + "]";
    }
}
