/*
 * Supplies a Netty trust manager factory whose one shared X509TrustManager accepts a client or
 * server peer when the first certificate it presents is within its validity dates and
 * PKICryptoService finds it self-signed. Key stores and parameters passed to init are ignored, and
 * each getInstance call returns a new factory around the same manager.
 */
package com.renrilin.pki;

import com.renrilin.pki.crypto.PKICryptoService;

import io.netty.handler.ssl.util.SimpleTrustManagerFactory;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.ManagerFactoryParameters;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trust for peers that identify themselves with self-signed certificates (each peer makes its
 * own, see PKICryptoService): a peer's certificate is trusted when it is signed by its own key
 * and is within its validity dates.
 */
public class SelfSignedTrustManagerFactory extends SimpleTrustManagerFactory {

    /**
     * Keeps no state, so one instance serves every factory.
     */
    private static final X509TrustManager TRUST_MANAGER = new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            check(chain);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            check(chain);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    };

    public static TrustManagerFactory getInstance() {
        return new SelfSignedTrustManagerFactory();
    }

    /**
     * Only the first certificate of the chain is checked, and any further entries are ignored. A
     * null or empty chain fails at once.
     */
    static void check(X509Certificate[] chain) throws CertificateException {
        if (chain == null || chain.length == 0) {
            throw new CertificateException("No certificate presented");
        }
        X509Certificate cert = chain[0];
        // Throws a subclass of CertificateException when the current time falls outside the
        // certificate's dates, before the signature is looked at.
        cert.checkValidity();
        if (!PKICryptoService.getInstance().isSelfSigned(cert)) {
            throw new CertificateException("Certificate is not self-signed: " + cert.getSubjectX500Principal());
        }
    }

    @Override
    protected void engineInit(KeyStore keyStore) {
    }

    @Override
    protected void engineInit(ManagerFactoryParameters params) {
    }

    @Override
    protected TrustManager[] engineGetTrustManagers() {
        return new TrustManager[] { TRUST_MANAGER };
    }
}
