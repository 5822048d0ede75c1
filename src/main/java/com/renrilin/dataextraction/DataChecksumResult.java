/*
 * Holds an MD5 value, a SHA-256 value and a success flag from one checksum run, built through its
 * Builder. A successful result needs only one of the two checksums. A failed result keeps whatever
 * values were set before the failure.
 */
package com.renrilin.dataextraction;

import com.renrilin.crypto.MD5Value;
import com.renrilin.crypto.SHA256Value;
import com.google.common.base.Preconditions;

/**
 * Container for the results of a checksum operation.
 */
public class DataChecksumResult {
    private final MD5Value md5;
    private final SHA256Value sha256;
    private final boolean successful;

    private DataChecksumResult(Builder builder) {
        this.md5 = builder.md5;
        this.sha256 = builder.sha256;
        this.successful = builder.successful;
    }

    public MD5Value getMd5() {
        return md5;
    }

    public SHA256Value getSha256() {
        return sha256;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public static class Builder {
        private MD5Value md5;
        private SHA256Value sha256;
        /**
         * Boxed so validate catches a builder on which successful was never called.
         */
        private Boolean successful;

        public Builder md5(MD5Value md5) {
            this.md5 = md5;
            return this;
        }

        public Builder sha256(SHA256Value sha256) {
            this.sha256 = sha256;
            return this;
        }

        public Builder successful(boolean successful) {
            this.successful = successful;
            return this;
        }

        public DataChecksumResult build() {
            validate();
            return new DataChecksumResult(this);
        }

        private void validate() {
            Preconditions.checkNotNull(successful, "successful may not be null");
            if (successful) {
                // checkArgument throws IllegalArgumentException. Block checksums in
                // DataChecksummer set only md5, while file checksums set both.
                Preconditions.checkArgument(md5 != null || sha256 != null, "md5 and sha256 may not both be null");
            }
        }
    }
}
