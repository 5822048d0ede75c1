package com.renrilin.net;

import com.renrilin.utils.Counter;

/**
 * Bytes read and written on a connection or a whole network layer, with their rates and the
 * optional rate limits (bytes per second, 0 or less for none).
 */
public class IOCounter {
    private static final long RATE_INTERVAL_MS = 1000;
    private static final int RATES_FOR_AVERAGE = 10;

    private final Counter readCounter = new Counter(RATE_INTERVAL_MS, RATES_FOR_AVERAGE);
    private final Counter writeCounter = new Counter(RATE_INTERVAL_MS, RATES_FOR_AVERAGE);
    private volatile long readRateLimit;
    private volatile long writeRateLimit;

    public void addRead(int bytes, long now) {
        readCounter.add(bytes, now);
    }

    public void addWrite(int bytes, long now) {
        writeCounter.add(bytes, now);
    }

    public Counter getReadCounter() {
        return readCounter;
    }

    public Counter getWriteCounter() {
        return writeCounter;
    }

    public long getReadRateLimit() {
        return readRateLimit;
    }

    public long getWriteRateLimit() {
        return writeRateLimit;
    }

    public void setWriteRateLimit(long writeRateLimit) {
        this.writeRateLimit = writeRateLimit;
    }
}
