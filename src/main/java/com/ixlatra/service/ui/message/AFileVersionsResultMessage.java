/*
 * Carries encrypted file names by file id and turns them into readable names and a set of hidden
 * ids. decrypt has to run before setHiddenFileIds, because the hidden check walks only the
 * decrypted map. fromObject copies only the encrypted names from another message, so the decrypted
 * names and hidden ids have to be rebuilt locally.
 */
package com.ixlatra.service.ui.message;

import com.renrilin.backup.BackupCiphers;
import com.renrilin.backup.DataKey;
import com.renrilin.crypto.CryptoException;
import com.renrilin.crypto.ICipherPair;
import com.renrilin.utils.OsPatternList;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * File versions from an archive, by file id: the names as the archive keeps them (encrypted with the data
 * key), the names decrypted, and the ids of the files the hidden patterns match.
 */
public abstract class AFileVersionsResultMessage extends AbstractServiceResponseMessage {
    private static final long serialVersionUID = 1L;

    /**
     * Insertion order is kept, so after decrypt the paths map lists ids in the same order.
     */
    private final Map<Long, byte[]> encryptedPaths = new LinkedHashMap<Long, byte[]>();
    private final Map<Long, String> paths = new LinkedHashMap<Long, String>();
    private final Set<Long> hiddenFileIds = new HashSet<Long>();

    public void decrypt(DataKey key) throws CryptoException {
        if (key == null) {
            throw new CryptoException("No data key to decrypt the file names with");
        }
        // The cipher is built from the data key with the consumer-high cipher code, so names
        // encrypted any other way will not decrypt here.
        final ICipherPair cipher = new BackupCiphers(key).getCipherPair(BackupCiphers.getCipherCodeConsumerHigh());
        for (Map.Entry<Long, byte[]> e : encryptedPaths.entrySet()) {
            // Decrypted bytes are read as UTF-8; an id that is already present is overwritten, so
            // a second decrypt gives the same map.
            paths.put(e.getKey(), new String(cipher.decrypt(e.getValue()), StandardCharsets.UTF_8));
        }
    }

    public void setHiddenFileIds(OsPatternList hidden) {
        // Cleared first, so a call with a different pattern list keeps no stale matches; a null
        // list leaves the set empty.
        hiddenFileIds.clear();
        for (Map.Entry<Long, String> e : paths.entrySet()) {
            if (hidden != null && hidden.match(e.getValue())) {
                hiddenFileIds.add(e.getKey());
            }
        }
    }

    @Override
    public void fromObject(Object o) {
        super.fromObject(o);
        // putAll merges into the names already held rather than replacing them.
        encryptedPaths.putAll(((AFileVersionsResultMessage) o).encryptedPaths);
    }
}
