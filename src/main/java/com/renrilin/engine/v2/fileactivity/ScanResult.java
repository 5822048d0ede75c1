/*
 * Outcome of one scan: why it stopped and how many entries it visited. It is built through
 * Builder, which refuses to build until both values are set.
 */
package com.renrilin.engine.v2.fileactivity;

import com.google.common.base.Preconditions;

public class ScanResult {
    private StopReason stopReason;
    private long numFilesScanned;

    public enum StopReason {
        SUCCESSFUL, INTERRUPTED, ERROR;
    }

    private ScanResult(Builder builder) {
        this.stopReason = builder.stopReason;
        this.numFilesScanned = builder.numFilesScanned;
    }

    public StopReason getStopReason() {
        return stopReason;
    }

    public long getNumFilesScanned() {
        return numFilesScanned;
    }

    @Override
    public String toString() {
        return "ScanResult [stopReason=" + stopReason + ", numFilesScanned=" + numFilesScanned + "]";
    }

    public static class Builder {
        private StopReason stopReason;
        /**
         * Boxed so that an unset count stays null and validate can tell it apart from zero.
         */
        private Long numFilesScanned;

        public Builder stopReason(StopReason stopReason) {
            this.stopReason = stopReason;
            return this;
        }
        public Builder numFilesScanned(long numFilesScanned) {
            this.numFilesScanned = numFilesScanned;
            return this;
        }

        public ScanResult build() {
            validate();
            return new ScanResult(this);
        }

        /**
         * Throws NullPointerException when either value was never set. For example, new
         * Builder().stopReason(SUCCESSFUL).build() fails on the count.
         */
        private void validate() {
            Preconditions.checkNotNull(stopReason, "stopReason may not be null");
            Preconditions.checkNotNull(numFilesScanned, "numFilesScanned should be set");
        }
    }
}
