/*
 * Holds the login key in memory and on disk. init reads it from the login key file if one exists,
 * saveLoginKey writes the file and then the field, and teardown clears only the field. The field
 * is volatile, so getLoginKey sees the latest key from any thread without locking.
 */
package com.ixlatra.service.model;

import com.ixlatra.service.CpsFolders;
import com.renrilin.backup.DataKey;
import com.renrilin.io.FileUtility;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;

import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 * Keeps the login key the authority gave at login in the conf folder's .login file.
 */
public class DataKeyStorage implements IDataKeyStorage {
    private static final Logger log = LoggerFactory.getLogger(DataKeyStorage.class);

    private volatile DataKey loginKey;

    public void init() {
        final File file = new File(CpsFolders.getLoginKeyFile());
        if (file.exists()) {
            try {
                // Trimming keeps a trailing newline out of the key. A read or parse failure leaves
                // the key null.
                loginKey = new DataKey(FileUtility.readTextFile(file.getPath()).trim());
            } catch (Exception e) {
                log.warn("Unable to read login key {}", file, e);
            }
        }
    }

    public void teardown() {
        loginKey = null;
    }

    public synchronized void saveLoginKey(DataKey key) {
        try {
            FileUtility.writeBytesParanoid(CpsFolders.getLoginKeyFile(), key.encode().getBytes(StandardCharsets.UTF_8));
            // Set only after the write succeeded, so a failed write keeps the previous key in
            // memory.
            loginKey = key;
        } catch (Exception e) {
            log.warn("Unable to save login key", e);
        }
    }

    @Override
    public DataKey getLoginKey() {
        return loginKey;
    }
}
