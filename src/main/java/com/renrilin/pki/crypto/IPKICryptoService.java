package com.renrilin.pki.crypto;

import com.renrilin.pki.keystore.PrivateKeyAndCert;

import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.X509Certificate;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.ContentVerifierProvider;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;

/**
 * Key, certificate and signature operations for one process. Each generate...KeyPair method
 * returns a fresh pair. Each generate...KeyAndCert method pairs that key with a certificate from
 * generateSelfSignedCertificate, whose subject comes from getX500ForGuid. Those certificates are
 * self-signed, so isValid reports false for them by contract. Only certificates issued through
 * autoProcessCSR with a separate CA key can pass isValid, and only while now lies within their
 * validity period. Signing picks its algorithm from the private key's type. Verification takes
 * whatever the public key encodes, so callers never name an algorithm themselves. The returned
 * PKCS #10 request carries the subject and public key that autoProcessCSR copies into the issued
 * certificate.
 */
public interface IPKICryptoService
{
    /**
     * Generate an EC key pair.
     * 
     * @return new EC keypair
     */
    public KeyPair generateECKeyPair();


    /**
     * Generate a new EC key, then generate a certificate with this key. A self-signed certificate will be returned.
     * 
     * @param guid guid to use for the subject of the cert
     * @return combined private key and corresponding certificate
     */
    public PrivateKeyAndCert generateECKeyAndCert(long guid);


    /**
     * Generate an RSA key pair.
     * 
     * @return new RSA keypair
     */
    public KeyPair generateRSAKeyPair();


    /**
     * Generate a new RSA key, then generate a certificate with this key. A self-signed certificate will be returned.
     * 
     * @param guid guid to use for the subject of the cert
     * @return combined private key and corresponding certificate
     */
    public PrivateKeyAndCert generateRSAKeyAndCert(long guid);


    /**
     * Generate a DSA key pair.
     * 
     * @return new DSA keypair
     */
    public KeyPair generateDSAKeyPair();


    /**
     * Generate a new DSA key, then generate a certificate with this key. A self-signed certificate will be returned.
     * 
     * @param guid guid to use for the subject of the cert
     * @return combined private key and corresponding certificate
     */
    public PrivateKeyAndCert generateDSAKeyAndCert(long guid);


    /**
     * Create a new CSR
     * 
     * @param subjectDN dn to use in the CSR
     * @param publicKey public key to associate with the subject of the CSR
     * @param privateKey private key to use for signing the CSR
     * @return new PKCS #10 certification request
     */
    public PKCS10CertificationRequest createCSR(X500Principal subjectDN, PublicKey publicKey, PrivateKey privateKey);


    /**
     * Given an automatically approved CSR, produce the desired certificate.
     * 
     * @param csr the autoapproved CSR
     * @param caCertificate CA certificate to use for signing
     * @param caPrivateKey private key matching caCertificate to use for signing
     * @return new certificate corresponding to the CSR
     */
    public X509Certificate autoProcessCSR(PKCS10CertificationRequest csr, X509Certificate caCertificate,
                                          PrivateKey caPrivateKey);


    /**
     * Generate Self-signed certificate.
     * 
     * @param keyPair keypair for which the certificate should be generated
     * @param guid guid to use for the subject of the cert
     * @return an X509 self-signed certificate containing the specified public key
     */
    public X509Certificate generateSelfSignedCertificate(KeyPair keyPair, long guid);


    /**
     * @param guid generate standard X500 DN for this guid
     * @return X500 format DN
     */
    public X500Name getX500ForGuid(long guid);


    /**
     * Create an object for signing content. A particular signature algorithm will be chosen based on what kind of key
     * is given.
     * 
     * @param privateKey key to use for signing
     * @return object that makes signatures
     */
    public ContentSigner getSignerForKey(PrivateKey privateKey);


    /**
     * Create an object for verifying signatures. The signature algorithm to be used is implied by the type of key
     * supplies.
     * 
     * @param publicKey public key that should have created the signature
     * @return object that can evaluate signatures
     */
    public ContentVerifierProvider getSignatureVerifier(PublicKey publicKey);


    /**
     * @param cert certificate to be validated
     * @return true if cert time range includes now and cert is not self-signed
     */
    public boolean isValid(X509Certificate cert);


    /**
     * @param cert certificate to be checked
     * @return true if the cert was signed by its own key
     */
    public boolean isSelfSigned(X509Certificate cert);

}
