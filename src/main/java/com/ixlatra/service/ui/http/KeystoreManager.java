/*
 * Builds an in-memory JKS key store on the first getKeystore call. It holds one RSA key and
 * certificate generated for this computer's guid, under the alias "localhost". The key is
 * protected by a random UUID password made with the manager. Later calls return the same store,
 * and getKeystorePassword gives the password that opens its key entry.
 */
package com.ixlatra.service.ui.http;

import com.ixlatra.common.Computer;
import com.ixlatra.service.model.ServiceModel;
import com.renrilin.pki.crypto.PKICryptoService;
import com.renrilin.pki.keystore.PrivateKeyAndCert;

import java.security.KeyStore;
import java.util.UUID;

/**
 * The key store of the local HTTPS server: a key and a certificate self-signed for this computer's guid,
 * made once per start under a random password.
 */
public class KeystoreManager {
    private final ServiceModel model;
    /**
     * The password is fixed for the life of the instance, so it always matches the key entry.
     */
    private final String password = UUID.randomUUID().toString();
    private KeyStore keystore;

    public KeystoreManager(ServiceModel model) {
        this.model = model;
    }

    public synchronized KeyStore getKeystore() {
        if (keystore == null) {
            // If no computer is marked as self, the guid stays 0. If several are, the last one
            // wins.
            long guid = 0L;
            for (Computer c : model.getSocial().getComputers()) {
                if (c.isSelf()) {
                    guid = c.getGuid();
                }
            }
            final PrivateKeyAndCert kc = PKICryptoService.getInstance().generateRSAKeyAndCert(guid);
            try {
                final KeyStore ks = KeyStore.getInstance("JKS");
                // load(null, null) creates an empty store, which must happen before setKeyEntry.
                ks.load(null, null);
                ks.setKeyEntry("localhost", kc.privateKey, password.toCharArray(), kc.certArray());
                keystore = ks;
            } catch (Exception e) {
                // keystore stays null on failure, so the next call tries again.
                throw new IllegalStateException("Unable to make the HTTPS key store", e);
            }
        }
        return keystore;
    }

    public String getKeystorePassword() {
        return password;
    }
}
