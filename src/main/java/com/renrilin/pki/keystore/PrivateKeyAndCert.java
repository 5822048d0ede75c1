package com.renrilin.pki.keystore;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;

/**
 * A private key with the certificate of its public key.
 */
public class PrivateKeyAndCert {
    public final PrivateKey privateKey;
    public final X509Certificate cert;

    public PrivateKeyAndCert(PrivateKey privateKey, X509Certificate cert) {
        this.privateKey = privateKey;
        this.cert = cert;
    }

    /** The certificate as a one-element chain, as key stores take it. */
    public X509Certificate[] certArray() {
        return new X509Certificate[] { cert };
    }
}
