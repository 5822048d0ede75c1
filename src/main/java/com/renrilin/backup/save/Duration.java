package com.renrilin.backup.save;

/**
 * Time spent and bytes moved over a number of steps, for a transfer rate in the logs.
 */
public class Duration {
    private long millis;
    private long bytes;
    private int count;

    public synchronized void addTimeAndBytes(long ms, long numBytes) {
        millis += ms;
        bytes += numBytes;
        count++;
    }

    public synchronized long getBytes() {
        return bytes;
    }

    /** Bytes per second, 0 before any time was spent. */
    public synchronized long getRate() {
        return millis > 0 ? bytes * 1000 / millis : 0;
    }

    @Override
    public synchronized String toString() {
        return "[" + count + " x, " + millis + "ms, " + bytes + "B, " + getRate() + "B/s]";
    }
}
