package com.renrilin.dataextraction;

import com.renrilin.io.FileUtility;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.plan.PlanArchiveSpec;
import com.renrilin.utils.Utf8;

import java.io.File;

/**
 * Encrypt data based on a {@link PlanArchiveSpec}.
 */
public class DataEncryptor {

    private static final Logger log = LoggerFactory.getLogger(DataEncryptor.class);

    /**
     * Encrypt the specified data based on the {@link PlanArchiveSpec}.
     *
     * @return the encryption result.
     */
    public static DataEncryptionResult encrypt(byte[] data, PlanArchiveSpec planArchiveSpec) {
        final DataEncryptionResult.Builder resultBuilder = new DataEncryptionResult.Builder();

        // Any exception, including one from a null spec, becomes an unsuccessful result. Callers
        // check isSuccessful() rather than catching.
        try {
            final byte[] encryptedData = planArchiveSpec.getCipherPair().encrypt(data);
            resultBuilder.encryptedData(encryptedData);
            resultBuilder.cipherCode(planArchiveSpec.getCipherCode());
            // Set last, so a failure in either call above leaves the result unsuccessful even if
            // the data was already stored.
            resultBuilder.successful(true);
        } catch (final Exception e) {
            log.error("Failed to encrypt data", e);

            resultBuilder.successful(false);
        }

        return resultBuilder.build();
    }

    /**
     * Encrypt a file path based on the {@link PlanArchiveSpec}.
     *
     * @return the encryption result.
     */
    public static DataEncryptionResult encryptFilePath(File filePath, PlanArchiveSpec planArchiveSpec) {
        // The path is encrypted as the UTF-8 bytes of its safe-path form.
        return encrypt(Utf8.getBytes(FileUtility.getSafePath(filePath)), planArchiveSpec);
    }
}
