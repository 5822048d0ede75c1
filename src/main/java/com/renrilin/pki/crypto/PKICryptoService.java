package com.renrilin.pki.crypto;

import com.renrilin.crypto.SecureRandomUtil;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.pki.keystore.PrivateKeyAndCert;
import com.renrilin.utils.Time;
import com.renrilin.utils.properties.IntProperty;
import com.renrilin.utils.properties.Property;
import com.renrilin.utils.properties.PropertyContainer;
import com.renrilin.utils.properties.PropertyDescription;
import com.renrilin.utils.properties.StringProperty;
import com.google.common.base.Preconditions;

import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Date;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.jce.ECNamedCurveTable;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.jce.spec.ECNamedCurveParameterSpec;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.ContentVerifierProvider;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.pkcs.PKCS10CertificationRequestBuilder;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;
import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.Period;

/**
 * Implementation of certain common actions that deal with key and cert generation, validation and signature.
 * 
 */
public class PKICryptoService implements IPKICryptoService
{
    private static final Logger log = LoggerFactory.getLogger(PKICryptoService.class);

    /**
     * Key generation and certificate conversion request this provider by name, so
     * addSecurityProviders must have run first. Otherwise generation fails with
     * PKICryptoException.
     */
    private static final String PROVIDER_NAME = BouncyCastleProvider.PROVIDER_NAME;
    // The algorithm name at which keys are identified
    private static final String EC_KEY_ALG = "EC";
    /**
     * These constants double as switch labels in getSignerForKey, so they must equal what
     * getAlgorithm() reports for each key type.
     */
    private static final String RSA_KEY_ALG = "RSA";
    private static final String DSA_KEY_ALG = "DSA";

    /**
     * One SecureRandom shared by key-size generation and serial numbers.
     */
    private final SecureRandom random;
    private static PKICryptoService instance;


    /**
     * Return singleton instance of this service
     * 
     * @return the service
     */
    public static PKICryptoService getInstance()
    {
        // Creation is guarded by the class lock, so concurrent first callers build only one
        // instance.
        synchronized (PKICryptoService.class)
        {
            if (instance == null) instance = new PKICryptoService();
        }
        return instance;
    }


    private PKICryptoService()
    {
        random = SecureRandomUtil.getNewInstance();
    }


    /** {@inheritDoc} */
    @Override
    public KeyPair generateECKeyPair()
    {
        // Read on every call, so a changed curve applies to the next key without restart.
        String curveName = Config.ECC_CURVE_NAME.getValue();
        ECNamedCurveParameterSpec curveSpec = ECNamedCurveTable.getParameterSpec(curveName);
        return generateKeyPair(PKICryptoService.EC_KEY_ALG, curveSpec, null);
    }


    /** {@inheritDoc} */
    @Override
    public PrivateKeyAndCert generateECKeyAndCert(long guid)
    {
        KeyPair keyPair = generateECKeyPair();
        X509Certificate cert = generateSelfSignedCertificate(keyPair, guid);
        return new PrivateKeyAndCert(keyPair.getPrivate(), cert);
    }


    /** {@inheritDoc} */
    @Override
    public KeyPair generateRSAKeyPair()
    {
        // RSA is initialized by size only and uses the shared random.
        return generateKeyPair(PKICryptoService.RSA_KEY_ALG, null, Config.RSA_KEY_SIZE.getValue());
    }


    /** {@inheritDoc} */
    @Override
    public PrivateKeyAndCert generateRSAKeyAndCert(long guid)
    {
        KeyPair keyPair = generateRSAKeyPair();
        X509Certificate cert = generateSelfSignedCertificate(keyPair, guid);
        return new PrivateKeyAndCert(keyPair.getPrivate(), cert);
    }


    /** {@inheritDoc} */
    @Override
    public KeyPair generateDSAKeyPair()
    {
        // DSA key sizes must be between 512 and 1024 bits in multiples of 64.
        int keySize = Config.DSA_KEY_SIZE.getValue().intValue();
        // Example: 768 passes (12 × 64); 1000 and 1088 are rejected.
        if (keySize < 512 || keySize > 1024 || keySize % 64 != 0)
            throw new PKICryptoException("Invalid key size of DSA: " + keySize);
        return generateKeyPair(PKICryptoService.DSA_KEY_ALG, null, keySize);
    }


    /** {@inheritDoc} */
    @Override
    public PrivateKeyAndCert generateDSAKeyAndCert(long guid)
    {
        KeyPair keyPair = generateDSAKeyPair();
        X509Certificate cert = generateSelfSignedCertificate(keyPair, guid);
        return new PrivateKeyAndCert(keyPair.getPrivate(), cert);
    }


    /** {@inheritDoc} */
    @Override
    public PKCS10CertificationRequest createCSR(X500Principal subjectDN, PublicKey publicKey, PrivateKey privateKey)
    {
        // next need to create a PKCS10CertificationRequestBuilder
        PKCS10CertificationRequestBuilder p10Builder = new JcaPKCS10CertificationRequestBuilder(subjectDN, publicKey);

        // Now do the actual signing of the CSR
        ContentSigner signer = getSignerForKey(privateKey);
        return p10Builder.build(signer);
    }


    /** {@inheritDoc} */
    @Override
    public X509Certificate autoProcessCSR(PKCS10CertificationRequest csr, X509Certificate caCertificate,
                                          PrivateKey caPrivateKey)
    {
        // The issuer is the CA certificate's subject, so the new certificate names the CA that
        // signs it. Subject and public key are taken from the CSR.
        X500Name issuer = X500Name.getInstance(caCertificate.getSubjectX500Principal().getEncoded());
        // A random positive value of at most 64 bits.
        BigInteger serialNum = genSerialNumber();
        // Starts now and lasts CERT_VALID_DAYS, 40 by default.
        Interval validInterval = getValidityIntervalFromNow();
        Date startDate = validInterval.getStart().toDate();
        Date endDate = validInterval.getEnd().toDate();
        X509v3CertificateBuilder certBuilder = new X509v3CertificateBuilder(issuer, serialNum, startDate, endDate,
            csr.getSubject(), csr.getSubjectPublicKeyInfo());

        ContentSigner signer = getSignerForKey(caPrivateKey);
        return certFromHolder(certBuilder.build(signer));
    }


    /** {@inheritDoc} */
    @Override
    public X509Certificate generateSelfSignedCertificate(KeyPair keyPair, long guid)
    {
        // Put together the subject's DN
        X500Name subject = getX500ForGuid(guid);

        // Then some various time related things
        DateTime startDate = new DateTime(Time.getNow());
        // Uses the same CERT_VALID_DAYS as CSR-issued certificates. With the default, it expires
        // 40 days after startDate.
        Date expireDate = getExpireDateForNewCert(startDate);

        // Then encapsulate the public key for the certificate builder
        SubjectPublicKeyInfo subjectInfo = getPublicKeyInfo(keyPair.getPublic());
        BigInteger serialNum = genSerialNumber();

        // Then create the certificate builder with everything together
        X509v3CertificateBuilder certBuilder = new X509v3CertificateBuilder(
            subject, serialNum, startDate.toDate(), expireDate, subject, subjectInfo);

        // Get a signer to use and then finally create our certificate
        ContentSigner signer = getSignerForKey(keyPair.getPrivate());
        // Signed with the key it certifies, which makes it self-signed, so isValid returns false
        // for it.
        X509CertificateHolder certHolder = certBuilder.build(signer);

        return certFromHolder(certHolder);
    }


    /** {@inheritDoc} */
    @Override
    public X500Name getX500ForGuid(long guid)
    {
        // CN is the guid in decimal, e.g. 42 gives "CN=42"; the other attributes are fixed.
        String DNString = String.format("CN=%d,O=ExampleCorp,OU=TEST,ST=MN,C=US", guid);
        return new X500Name(DNString);
    }


    /** {@inheritDoc} */
    @Override
    public ContentSigner getSignerForKey(PrivateKey privateKey)
    {
        // Methods that create signers require an algorithm name; map the key algorithms to the appropriate prop
        String signatureAlgorithm;
        // Only EC, RSA and DSA keys are supported; any other algorithm name throws.
        switch (privateKey.getAlgorithm())
        {
            case EC_KEY_ALG:
                signatureAlgorithm = Config.ECC_SIG_ALG.getValue();
                break;
            case RSA_KEY_ALG:
                signatureAlgorithm = Config.RSA_SIG_ALG.getValue();
                break;
            case DSA_KEY_ALG:
                signatureAlgorithm = Config.DSA_SIG_ALG.getValue();
                break;
            default:
                throw new PKICryptoException("Unsupported key type for signing: " + privateKey.getAlgorithm());
        }

        try
        {
            return new JcaContentSignerBuilder(signatureAlgorithm).build(privateKey);
        }
        catch (OperatorCreationException e)
        {
            // Bogus value or something is wrong with the algorithm providers
            throw new PKICryptoException(
                "Failed to create content signer for signature algorithm: " + signatureAlgorithm);
        }
    }


    /** {@inheritDoc} */
    @Override
    public ContentVerifierProvider getSignatureVerifier(PublicKey publicKey)
    {
        try {
            // The key's algorithm name is embedded in the public key structures, so the builder can pick it up.
            return new JcaContentVerifierProviderBuilder().build(publicKey);
        }
        catch (OperatorCreationException e)
        {
            throw new PKICryptoException("Failed to build content signature verifier");
        }
    }


    /** {@inheritDoc} */
    @Override
    public boolean isValid(X509Certificate cert)
    {
        Preconditions.checkNotNull(cert);

        // If now is before the start date then the certificate isn't valid...
        if (Time.getNow().before(cert.getNotBefore())) return false;

        // before and after are strict, so a certificate exactly at notBefore or notAfter still
        // counts as in range.
        if (Time.getNow().after(cert.getNotAfter())) return false;

        // Self-signed certificates are rejected even when their dates are current.
        if (isSelfSigned(cert)) return false;

        return true;
    }


    /** {@inheritDoc} */
    @Override
    public boolean isSelfSigned(X509Certificate cert)
    {
        Preconditions.checkNotNull(cert);
        try
        {
            PublicKey key = cert.getPublicKey();
            // Only the signature is checked against the certificate's own key; issuer and subject
            // names are not compared. Any GeneralSecurityException from verify means not
            // self-signed.
            cert.verify(key);
            return true;
        }
        catch (GeneralSecurityException ex)
        {
            return false;
        }
    }


    /**
     * Registers the Bouncy Castle provider unless it is already installed.
     */
    public static void addSecurityProviders()
    {
        Provider bcProvider = Security.getProvider(BouncyCastleProvider.PROVIDER_NAME);
        // Adds the provider only when absent, so repeated calls register it once.
        if (bcProvider == null) Security.addProvider(new BouncyCastleProvider());
    }


    /**
     * Generate a key pair using the BC provider.
     * 
     * @param keyAlgName key algorithm to use
     * @param algoSpec optional algorithm parameters
     * @param keySize optional desired keysize in bits for key
     * @return the new keypair
     */
    private KeyPair generateKeyPair(String keyAlgName, AlgorithmParameterSpec algoSpec, Integer keySize)
    {
        try
        {
            KeyPairGenerator generator = KeyPairGenerator.getInstance(keyAlgName, PKICryptoService.PROVIDER_NAME);

            // EC passes only a curve spec and RSA/DSA only a size. If both were given, the size
            // call would apply last.
            if (algoSpec != null) generator.initialize(algoSpec);
            if (keySize != null) generator.initialize(keySize, random);

            return generator.generateKeyPair();
        }
        catch (GeneralSecurityException e)
        {
            // Installed providers are logged to show whether the named provider was registered.
            Provider[] providers = Security.getProviders();
            log.warn("Failed to generate key pair.  algoName={}, providerName={}, known providers={}", keyAlgName,
                PROVIDER_NAME, providers);
            throw new PKICryptoException("Failed to generate key pair. " + "algoName=" + keyAlgName + ", providerName="
                + PROVIDER_NAME + ", keySize=" + keySize, e);
        }
    }


    private BigInteger genSerialNumber()
    {
        return new BigInteger(63, random).add(BigInteger.ONE);
    }


    /**
     * Get the CERT_VALID_DAYS from now.
     * 
     * @return Interval containing the certs valid time frame
     */
    private Interval getValidityIntervalFromNow()
    {
        // Period.days counts calendar days from now in the default time zone.
        Period validPeriod = Period.days(Config.CERT_VALID_DAYS.getValue().intValue());
        return new Interval(new DateTime(Time.getNow()), validPeriod);
    }


    /**
     * @param start time the new certificate will become valid
     * @return the expire date for newly generated certificates
     */
    private Date getExpireDateForNewCert(DateTime start)
    {
        int validityDays = Config.CERT_VALID_DAYS.getValueAsPrimitive();
        return start.plusDays(validityDays).toDate();
    }


    private SubjectPublicKeyInfo getPublicKeyInfo(PublicKey publicKey)
    {
        // Re-parses the key's X.509 encoding into the structure the certificate builder expects.
        // The stream is closed by try-with-resources.
        try (ASN1InputStream aIn = new ASN1InputStream(publicKey.getEncoded()))
        {
            return SubjectPublicKeyInfo.getInstance(aIn.readObject());
        }
        catch (IOException e)
        {
            throw new PKICryptoException("Unable to build public key info. " + publicKey);
        }
    }


    private static X509Certificate certFromHolder(X509CertificateHolder holder)
    {
        try
        {
            return new JcaX509CertificateConverter().setProvider(PROVIDER_NAME).getCertificate(holder);
        }
        catch (CertificateException e)
        {
            throw new PKICryptoException("Failed to get certificate from holder", e);
        }
    }


    @PropertyContainer
    public static class Config
    {
        /**
         * With requiresRestart false, each value is read at use time, so changes affect the next
         * key or certificate.
         */
        @Property(name = "c42.pki.crypto.ecc.sigalg", defaultValue = "SHA256withECDSA", requiresRestart = false)
        @PropertyDescription(
            "Signature algorithm to use when signing content with an EC key. Since this is for an"
                + "EC key it should always have ECDSA in the name. The main thing being changed is the hash function.")
        public static final StringProperty ECC_SIG_ALG = StringProperty.create();

        @Property(name = "c42.pki.crypto.rsa.sigalg", defaultValue = "SHA256withRSA", requiresRestart = false)
        @PropertyDescription(
            "Signature algorithm to use when signing content with a RSA key. Since this is for an"
                + "RSA key it should always have RSA in the name. The main thing being changed is the hash function.")
        public static final StringProperty RSA_SIG_ALG = StringProperty.create();

        @Property(name = "c42.pki.crypto.dsa.sigalg", defaultValue = "SHA256withDSA", requiresRestart = false)
        @PropertyDescription(
            "Signature algorithm to use when signing content with a DSA key. Since this is for a"
                + "DSA key it should always have DSA in the name. The main thing being changed is the hash function.")
        public static final StringProperty DSA_SIG_ALG = StringProperty.create();

        @Property(name = "c42.pki.crypto.ecc.curve", defaultValue = "secp256r1", requiresRestart = false)
        @PropertyDescription("Elliptic curve function to use when generating EC keys")
        public static final StringProperty ECC_CURVE_NAME = StringProperty.create();

        @Property(name = "c42.pki.crypto.rsa.keysize", defaultValue = "2048", requiresRestart = false)
        @PropertyDescription("The key size to use when generating RSA key pairs")
        public static final IntProperty RSA_KEY_SIZE = IntProperty.create();

        /**
         * The default of 1024 is the largest size generateDSAKeyPair accepts.
         */
        @Property(name = "c42.pki.crypto.dsa.keysize", defaultValue = "1024", requiresRestart = false)
        @PropertyDescription(
            "The key size to use when generating DSA key pairs. Because of implementation "
                + "restrictions, DSA keys are limited to between 512 and 1024 bits in multiples of 64. FIPS 186-3 from "
                + "2009 changes this but Javav 7 does not include this.")
        public static final IntProperty DSA_KEY_SIZE = IntProperty.create();

        /**
         * Shared by self-signed certificates and certificates issued from a CSR.
         */
        @Property(name = "c42.pki.crypto.cert.validity.days", defaultValue = "40", requiresRestart = false)
        @PropertyDescription("The validity duration of newly signed certificates")
        public static final IntProperty CERT_VALID_DAYS = IntProperty.create();

    }
}
