/*
 * Carries the outcome of one backup run: why it stopped and how many files went through the data
 * pipe. Values are made only through the nested Builder, which the running session updates as work
 * proceeds. The built result is then read to decide whether the queue state is toggled and whether
 * the next run gets scheduled.
 */
package com.renrilin.engine.v2.backupsession;

public class BackupResult {

    enum StopReason {
        ERROR,
        REMOTE_STORAGE_UNAVAILABLE,
        LOCAL_STORAGE_UNAVAILABLE,
        INTERRUPTED,
        SUCCESSFUL;
    }

    private StopReason stopReason;
    private long numFilesBackedUp;

    private BackupResult(Builder builder) {
        this.stopReason = builder.stopReason;
        this.numFilesBackedUp = builder.numFilesBackedUp;
    }

    public boolean wasRemoteStorageUnavailable() {
        return StopReason.REMOTE_STORAGE_UNAVAILABLE.equals(stopReason);
    }

    public boolean wasSuccessful() {
        return StopReason.SUCCESSFUL.equals(stopReason);
    }

    public boolean wasInterrupted() {
        return StopReason.INTERRUPTED.equals(stopReason);
    }

    public StopReason getStopReason() {
        return stopReason;
    }

    public long getNumFilesBackedUp() {
        return numFilesBackedUp;
    }

    @Override
    public String toString() {
        return "BackupResult [stopReason=" + stopReason + ", numFilesBackedUp=" + numFilesBackedUp + "]";
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Folds the 64-bit count into 32 bits by XORing its high and low halves.
        result = prime * result + (int) (numFilesBackedUp ^ (numFilesBackedUp >>> 32));
        result = prime * result + ((stopReason == null) ? 0 : stopReason.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        BackupResult other = (BackupResult) obj;
        if (numFilesBackedUp != other.numFilesBackedUp) return false;
        // Enum constants are singletons, so comparing by identity is enough here.
        if (stopReason != other.stopReason) return false;
        return true;
    }

    public static class Builder {
        /**
         * Defaults to ERROR, so a run that ends through an exception before any reason is set
         * reports a failure.
         */
        private StopReason stopReason = StopReason.ERROR;
        /**
         * Starts at zero and only grows by one per call to incrementNumFilesBackedUp; there is no
         * setter.
         */
        private long numFilesBackedUp = 0;

        public Builder stopReason(StopReason stopReason) {
            this.stopReason = stopReason;
            return this;
        }

        public Builder incrementNumFilesBackedUp() {
            this.numFilesBackedUp++;
            return this;
        }

        public BackupResult build() {
            return new BackupResult(this);
        }
    }
}
