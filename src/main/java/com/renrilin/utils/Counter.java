package com.renrilin.utils;

/**
 * Counts amounts over fixed intervals and gives the rate per second of the last complete interval, and the average
 * over the last few intervals.
 */
public class Counter {
    private final long interval;
    private final double[] rates;
    private int numRates;
    private int next;
    private long intervalStart = -1;
    private long amount;
    private long total;

    /**
     * @param interval length of one interval in ms
     * @param numRates how many past intervals the average covers
     */
    public Counter(long interval, int numRates) {
        this.interval = interval;
        this.rates = new double[numRates];
    }

    public synchronized void add(long value, long now) {
        roll(now);
        amount += value;
        total += value;
    }

    /** Per second rate of the last complete interval. */
    public synchronized double getRate() {
        roll(System.currentTimeMillis());
        return numRates == 0 ? 0 : rates[(next + rates.length - 1) % rates.length];
    }

    /** Per second rate averaged over the kept intervals. */
    public synchronized double getAverageRate() {
        roll(System.currentTimeMillis());
        double sum = 0;
        for (int i = 0; i < numRates; i++) {
            sum += rates[i];
        }
        return numRates == 0 ? 0 : sum / numRates;
    }

    /** Closes every interval that ended by now; intervals with nothing added count as rate 0. */
    private void roll(long now) {
        if (intervalStart < 0) {
            intervalStart = now;
            return;
        }
        while (now - intervalStart >= interval) {
            rates[next] = amount * 1000.0 / interval;
            next = (next + 1) % rates.length;
            numRates = Math.min(numRates + 1, rates.length);
            amount = 0;
            intervalStart += interval;
            if (now - intervalStart >= interval * rates.length) {
                intervalStart = now - (now - intervalStart) % interval;
                java.util.Arrays.fill(rates, 0);
                numRates = rates.length;
            }
        }
    }

    @Override
    public synchronized String toString() {
        return "Counter[total=" + total + ", rate=" + String.format("%.1f", getRate()) + "/s, avg="
                + String.format("%.1f", getAverageRate()) + "/s]";
    }
}
