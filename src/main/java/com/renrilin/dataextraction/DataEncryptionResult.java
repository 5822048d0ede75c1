/*
 * Holds the outcome of one encryption attempt: the encrypted bytes, the cipher code used and a
 * success flag, all fixed once the object is built. Instances are made only through the nested
 * Builder. Its build method validates the collected fields before the private constructor copies
 * them into the final fields.
 */
package com.renrilin.dataextraction;

import com.renrilin.backup.BackupCiphers;
import com.google.common.base.Preconditions;

/**
 * The result of encrypting data with a {@link com.renrilin.plan.PlanArchiveSpec}.
 */
public class DataEncryptionResult {

    private final byte[] encryptedData;
    private final BackupCiphers.CipherCode cipherCode;
    private final boolean successful;

    private DataEncryptionResult(Builder builder) {
        this.encryptedData = builder.encryptedData;
        this.cipherCode = builder.cipherCode;
        this.successful = builder.successful;
    }

    public byte[] getEncryptedData() {
        return this.encryptedData;
    }

    public BackupCiphers.CipherCode getCipherCode() {
        return this.cipherCode;
    }

    public boolean isSuccessful() {
        return this.successful;
    }

    public static class Builder {

        private byte[] encryptedData;
        private BackupCiphers.CipherCode cipherCode;
        /**
         * Boxed so that validate can tell a flag that was never set (null) apart from an explicit
         * false.
         */
        private Boolean successful;

        public Builder encryptedData(byte[] encryptedData) {
            this.encryptedData = encryptedData;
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

        public DataEncryptionResult build() {
            validate();
            return new DataEncryptionResult(this);
        }

        private void validate() {
            // Throws NullPointerException when successful(...) was never called. It must run
            // before the if below, because unboxing a null Boolean there would also throw, but
            // with no message.
            Preconditions.checkNotNull(this.successful, "successful may not be null");
            // a failed result carries no data or cipher code
            if (this.successful) {
                // For example, successful(true) with data but no cipherCode fails at the second
                // check. successful(false) with nothing else set builds fine, and both getters
                // then return null.
                Preconditions.checkNotNull(this.encryptedData, "encryptedData may not be null");
                Preconditions.checkNotNull(this.cipherCode, "cipherCode may not be null");
            }
        }
    }
}
