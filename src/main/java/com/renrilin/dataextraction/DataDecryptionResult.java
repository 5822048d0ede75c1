/*
 * Holds decrypted bytes, the cipher code used and a success flag, created only through its
 * Builder. build requires the flag and, for a success, both the data and the cipher code. A failed
 * result keeps any values set before the failure.
 */
package com.renrilin.dataextraction;

import com.renrilin.backup.BackupCiphers;
import com.google.common.base.Preconditions;

public class DataDecryptionResult {
    private final byte[] decryptedData;
    private final BackupCiphers.CipherCode cipherCode;
    private final boolean successful;

    private DataDecryptionResult(Builder builder) {
        this.decryptedData = builder.decryptedData;
        this.cipherCode = builder.cipherCode;
        this.successful = builder.successful;
    }

    public byte[] getDecryptedData() {
        return decryptedData;
    }

    public BackupCiphers.CipherCode getCipherCode() {
        return cipherCode;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public static class Builder {
        private byte[] decryptedData;
        private BackupCiphers.CipherCode cipherCode;
        /**
         * Boxed so build rejects a builder on which successful was never called.
         */
        private Boolean successful;

        public Builder decryptedData(byte[] decryptedData) {
            this.decryptedData = decryptedData;
            return this;
        }

        public Builder cipherCode(BackupCiphers.CipherCode cipherCode) {
            this.cipherCode = cipherCode;
            return this;
        }

        public Builder successful(boolean successful) {
            this.successful = successful;
            return this;
        }

        public DataDecryptionResult build() {
            validate();
            return new DataDecryptionResult(this);
        }

        private void validate() {
            Preconditions.checkNotNull(successful, "successful may not be null");
            // Failed results skip these checks, so their getters may return null.
            if (successful) {
                Preconditions.checkNotNull(decryptedData, "decryptedData may not be null");
                Preconditions.checkNotNull(cipherCode, "cipherCode may not be null");
            }
        }
    }
}
