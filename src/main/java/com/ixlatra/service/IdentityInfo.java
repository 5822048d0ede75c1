/*
 * Keeps this computer's identity as a Properties file named .identity in the conf folder, loaded
 * once in the constructor. Every setter changes the in-memory properties and then calls save,
 * which rewrites the whole file. The transport keys are stored Base64-encoded and are decoded into
 * an RSA KeyPair on each read. The key, account, reset and clean methods are synchronized on the
 * instance.
 */
package com.ixlatra.service;

import com.renrilin.backup.SecurityKeyType;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.utils.Base64;
import com.renrilin.utils.UniqueId;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Properties;

/**
 * This computer's identity, kept in the .identity file of the conf folder: its guid (made once, on the
 * first start), the transport key pair, the account it was authorized for and the offline password hash.
 */
public class IdentityInfo {
    private static final Logger log = LoggerFactory.getLogger(IdentityInfo.class);

    /**
     * Used to read the security key type from the model and the conf path at construction.
     */
    private final CPService app;
    private final File file;
    private final Properties props = new Properties();
    /**
     * Where the guid came from: the file's path after a successful read, or "new" when a guid had
     * to be made.
     */
    private String origin;

    public IdentityInfo(CPService app) {
        this.app = app;
        this.file = new File(app.getConfig().getConfPath(), ".identity");
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                props.load(in);
                origin = file.getPath();
            } catch (IOException e) {
                log.warn("Unable to read identity {}", file, e);
            }
        }
        // A missing or unreadable file leaves no guid, so a new one is made and saved at once, and
        // later starts read it back.
        if (props.getProperty("guid") == null) {
            props.setProperty("guid", Long.toString(UniqueId.generateId()));
            origin = "new";
            save();
        }
    }

    public long getGuid() {
        // Throws NumberFormatException if the stored guid is not a number.
        return Long.parseLong(props.getProperty("guid"));
    }

    public String getOrigin() {
        return origin;
    }

    public String getUsername() {
        return props.getProperty("username");
    }

    public SecurityKeyType getSecurityKeyType() {
        return app.getModel().getSecurityKeyType();
    }

    public synchronized KeyPair getTransportKeyPair() {
        final String pub = props.getProperty("transportPublicKey");
        final String priv = props.getProperty("transportPrivateKey");
        // Null when either half is missing, the same result as a pair that fails to decode below.
        if (pub == null || priv == null) {
            return null;
        }
        try {
            final KeyFactory f = KeyFactory.getInstance("RSA");
            // The public half is decoded as X.509 and the private half as PKCS#8, the encodings
            // getEncoded gives for RSA keys in setTransportKeyPair.
            return new KeyPair(f.generatePublic(new X509EncodedKeySpec(Base64.decode(pub))),
                    f.generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(priv))));
        } catch (Exception e) {
            log.warn("Unable to read the transport key pair, a new one will be made", e);
            return null;
        }
    }

    public synchronized void setTransportKeyPair(KeyPair keyPair) {
        props.setProperty("transportPublicKey", Base64.encode(keyPair.getPublic().getEncoded()));
        props.setProperty("transportPrivateKey", Base64.encode(keyPair.getPrivate().getEncoded()));
        save();
    }

    public String getOfflinePasswordHash() {
        return props.getProperty("offlinePasswordHash");
    }

    public synchronized void setOfflinePasswordHash(String hash) {
        set("offlinePasswordHash", hash);
        save();
    }

    /** Records the account this computer was authorized for; a new guid from the authority replaces ours. */
    public synchronized void authorize(String username, String orgName, String orgUid, Long authDate, Long newGuid) {
        set("username", username);
        set("orgName", orgName);
        set("orgUid", orgUid);
        set("authDate", authDate == null ? null : authDate.toString());
        // Only a positive guid replaces ours; null or zero keeps the current one.
        if (newGuid != null && newGuid > 0) {
            props.setProperty("guid", newGuid.toString());
        }
        save();
    }

    /** Forgets the account and takes the given guid; the transport key pair is kept. */
    public synchronized void reset(long guid, String reason) {
        log.info("Identity reset to guid={}, reason={}", guid, reason);
        // The transport keys are not in the cleared list, so the pair survives a reset.
        clearAccount();
        props.setProperty("guid", Long.toString(guid));
        save();
    }

    /** Forgets the account; with all, the whole identity goes and the next start makes a new guid. */
    public synchronized void clean(boolean all) {
        if (all) {
            // Deletes only the file; the in-memory properties are left as they are.
            log.info("Identity deleted: {}", file.delete());
        } else {
            clearAccount();
            save();
        }
    }

    private void clearAccount() {
        // The account fields and the offline password hash; the guid and the transport keys stay.
        for (String k : new String[] { "username", "orgName", "orgUid", "authDate", "offlinePasswordHash" }) {
            props.remove(k);
        }
    }

    /**
     * A null value removes the key, since Properties cannot hold null values.
     */
    private void set(String key, String value) {
        if (value == null) {
            props.remove(key);
        } else {
            props.setProperty(key, value);
        }
    }

    /** Readable by the owner only: the file holds the transport private key. */
    private void save() {
        try (OutputStream out = new FileOutputStream(file)) {
            // Taking read access from everyone and then granting it back to the owner alone leaves
            // the file readable only by its owner. This runs after the stream has created the file
            // and before the properties are written.
            file.setReadable(false, false);
            file.setReadable(true, true);
            // Stored with no header comment; a write failure is only logged, so memory and the
            // file can differ afterwards.
            props.store(out, null);
        } catch (IOException e) {
            log.warn("Unable to write identity {}", file, e);
        }
    }

    public void log() {
        log.info("IdentityInfo guid={}, username={}, orgName={}, authDate={}, origin={}", getGuid(), getUsername(),
                props.getProperty("orgName"), props.getProperty("authDate"), origin);
    }

    @Override
    public String toString() {
        // The guid alone, so logs show the identity without its account or keys.
        return Long.toString(getGuid());
    }
}
