/*
 * Decrypts bytes with the cipher pair from a plan spec and wraps the outcome in a result.
 * decryptFilePath builds on this to turn an encrypted path into a UTF-8 string.
 */
package com.renrilin.dataextraction;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.plan.PlanArchiveSpec;
import com.renrilin.utils.Utf8;
import com.google.common.base.Optional;

public class DataDecryptor {

    private static final Logger log = LoggerFactory.getLogger(DataDecryptor.class);

    public static DataDecryptionResult decrypt(byte[] data, PlanArchiveSpec planArchiveSpec) {
        DataDecryptionResult.Builder resultBuilder = new DataDecryptionResult.Builder();
        try {
            // Any exception, including a null spec or a null cipher pair, is caught below and
            // becomes a failed result.
            byte[] decryptedData = planArchiveSpec.getCipherPair().decrypt(data);

            resultBuilder.decryptedData(decryptedData);
            // The reported cipher code is read from the spec, not detected from the data.
            resultBuilder.cipherCode(planArchiveSpec.getCipherCode());
            resultBuilder.successful(true);
        } catch (Exception e) {
            log.error("Failed to decrypt data", e);
            resultBuilder.successful(false);
        }
        return resultBuilder.build();
    }

    public static Optional<String> decryptFilePath(byte[] encryptedFilePath, PlanArchiveSpec planArchiveSpec) {
        DataDecryptionResult result = decrypt(encryptedFilePath, planArchiveSpec);
        // A failed decryption yields absent instead of an exception, so callers must handle the
        // empty case.
        if (!result.isSuccessful()) {
            return Optional.absent();
        }
        return Optional.of(Utf8.newString(result.getDecryptedData()));
    }
}
