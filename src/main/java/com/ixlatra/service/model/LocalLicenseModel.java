/*
 * Reads development keys from a properties file and hands them out as typed values. load parses
 * the file or returns null, isValid checks the two required properties, and each getter turns one
 * property into its key type.
 */
package com.ixlatra.service.model;

import com.renrilin.backup.DataKey;
import com.renrilin.backup.SecureDataKey;
import com.renrilin.backup.SecurityKeyType;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.utils.Base64;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 * Development only: keys for a test computer read from a properties file (securityKeyType, dataKey,
 * secureDataKey, loginKey, password). It carries keys only; a licence comes from the authority alone.
 */
public class LocalLicenseModel {
    private static final Logger log = LoggerFactory.getLogger(LocalLicenseModel.class);

    private final Properties props;

    private LocalLicenseModel(Properties props) {
        this.props = props;
    }

    /** Null if the file cannot be read. */
    public static LocalLicenseModel load(String filename) {
        final Properties p = new Properties();
        // try-with-resources closes the stream. Any failure, whether a missing file or a malformed
        // escape, is logged and gives null.
        try (InputStream in = new FileInputStream(filename)) {
            p.load(in);
            return new LocalLicenseModel(p);
        } catch (Exception e) {
            log.warn("Unable to read dev licence file {}", filename, e);
            return null;
        }
    }

    public boolean isValid() {
        // Only loginKey and securityKeyType are required; dataKey, secureDataKey and password may
        // be absent.
        return props.getProperty("loginKey") != null && props.getProperty("securityKeyType") != null;
    }

    public SecurityKeyType getSecurityKeyType() {
        // Throws if the property is missing or is not the name of an enum constant, so check
        // isValid first.
        return SecurityKeyType.valueOf(props.getProperty("securityKeyType"));
    }

    public DataKey getDataKey() {
        return key("dataKey");
    }

    public DataKey getLoginKey() {
        return key("loginKey");
    }

    public SecureDataKey getSecureDataKey() {
        final String s = props.getProperty("secureDataKey");
        try {
            // The property is base64 text, and a missing property gives null. Any failure decoding
            // it or building the key is rethrown as IllegalArgumentException.
            return s == null ? null : new SecureDataKey(Base64.decode(s));
        } catch (Exception e) {
            throw new IllegalArgumentException("secureDataKey is not base64", e);
        }
    }

    public String getPassword() {
        return props.getProperty("password");
    }

    private DataKey key(String name) {
        final String s = props.getProperty(name);
        // Builds the DataKey from the raw property text, or returns null when the property is
        // absent.
        return s == null ? null : new DataKey(s);
    }
}
