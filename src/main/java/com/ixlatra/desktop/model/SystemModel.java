/*
 * Keeps the service-side state that the UI shows: the resume countdown, busy and battery flags,
 * data-key status, feed URL, consumer key pair, sender email, default restore path and the
 * service's OS. The setters for visible state call notifyUpdate, inherited from Model, so
 * observers refresh; setServiceOs, setDefaultRestorePath and setMacRootVolumeName change their
 * field without notifying. Each constructor stores the new instance in a static field, so
 * getInstance and the static transformMacRoot work on whichever instance was built last. clear
 * resets the dashboard and messaging fields but leaves key status, OS, restore path and volume
 * name unchanged.
 */
package com.ixlatra.desktop.model;

import com.ixlatra.desktop.utils.DesktopProperties;
import com.ixlatra.service.backup.BackupStatsSummary;
import com.renrilin.backup.DataKey;
import com.renrilin.backup.SecureDataKeyQA;
import com.renrilin.backup.SecurityKeyType;
import com.renrilin.backup.save.BackupStats;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.net.InetAddressUtil;
import com.renrilin.utils.LangUtils;
import com.renrilin.utils.Os;
import com.renrilin.utils.Time;

public class SystemModel extends Model {

    private static final Logger log = LoggerFactory.getLogger(SystemModel.class.getName());

    // System dashboard messages
    private long systemResumeTime = 0;
    private boolean systemBusy;
    private boolean batteryBlocked;
    private String adFeedUrl;
    private SecurityKeyType securityKeyType;
    private boolean dataKeyExists;
    private boolean secureDataKeyExists;
    private SecureDataKeyQA secureDataKeyQA;
    private DataKey customDataKey;
    private String twitterConsumerKey = null;
    private String twitterConsumerSecret = null;
    private String senderEmail = null;
    private String defaultRestorePath = null;
    private Os serviceOs;
    private String macRootVolumeName;
    /**
     * The most recently constructed instance, shared by getInstance and transformMacRoot.
     */
    private static SystemModel self;

    /**
     * serviceOs stays null until setServiceOs is called, and isServiceOs dereferences it, so the
     * OS must be set before that method is used.
     */
    public SystemModel() {
        self = this;
    }

    public SystemModel(Os os) {
        self = this;
        this.serviceOs = os;
    }

    public static SystemModel getInstance() {
        // The assert only runs when assertions are enabled with -ea. Otherwise, before any
        // constructor has run, this returns null.
        assert self != null : "Unable to get SystemModel, instance not created yet.";
        return self;
    }

    /**
     * Only the dashboard and messaging fields are reset, and no notifyUpdate is sent for the
     * cleared values.
     */
    public void clear() {
        systemResumeTime = 0;
        systemBusy = false;
        batteryBlocked = false;
        adFeedUrl = null;
        twitterConsumerKey = null;
        twitterConsumerSecret = null;
        senderEmail = null;
    }

    public boolean isServiceOs(Os os) {
        return this.serviceOs.equals(os);
    }

    public void setServiceOs(Os os) {
        this.serviceOs = os;
    }

    public Os getServiceOs() {
        return this.serviceOs;
    }

    public boolean isServiceLocal() {
        // Reads the host from DesktopProperties rather than from this model, and treats any
        // loopback address as local.
        return InetAddressUtil.isLoopbackAddress(DesktopProperties.getInstance().getServiceHost());
    }

    public long getRemainingSystemResumeInMillis() {
        // Example: with a resume time of 10,000 and now at 4,000, the result is 6,000. With now at
        // 12,000 the else branch returns 0, so the result is never negative.
        if (systemResumeTime > Time.getNowInMillis()) {
            return systemResumeTime - Time.getNowInMillis();
        } else {
            return 0;
        }
    }

    public boolean isSystemBusy() {
        return systemBusy;
    }

    public boolean isBatteryBlocked() {
        return batteryBlocked;
    }

    public void setBackupStatsSummary(BackupStatsSummary bss) {
        // Logs under the BackupStats logger name, so the trace follows that logger's level rather
        // than this class's logger.
        LoggerFactory.getLogger(BackupStats.class.getName()).trace(String.valueOf(bss));
        // A null summary is only traced. The state stays as it was and no update is sent.
        if (bss != null) {
            systemResumeTime = bss.getResumeSystemTime();
            systemBusy = bss.isSystemBusy();
            batteryBlocked = bss.isBatteryBlocked();
            notifyUpdate();
        }
    }

    public void setAdFeedUrl(String adFeedUrl) {
        // Stores the URL and notifies only when LangUtils.equals reports a difference, so setting
        // the same URL twice fires one update at most.
        if (!LangUtils.equals(adFeedUrl, this.adFeedUrl)) {
            this.adFeedUrl = adFeedUrl;
            notifyUpdate();
        }
    }

    public String getAdFeedUrl() {
        return adFeedUrl;
    }

    public void setSecurityKey(SecurityKeyType securityKeyType, boolean dataKeyExists, boolean secureDataKeyExists,
        SecureDataKeyQA secureDataKeyQA, DataKey customDataKey) {
        this.securityKeyType = securityKeyType;
        this.dataKeyExists = dataKeyExists;
        this.secureDataKeyExists = secureDataKeyExists;
        this.secureDataKeyQA = secureDataKeyQA;
        this.customDataKey = customDataKey;
        // Notifies on every call, even when none of the five values changed.
        notifyUpdate();
    }

    public SecurityKeyType getSecurityKeyType() {
        return securityKeyType;
    }

    public boolean isDataKeyExists() {
        return dataKeyExists;
    }

    public boolean isPrivateDataPasswordMissing() {
        // Requires setSecurityKey to have set a non-null type first. Example: with type
        // PrivatePassword and dataKeyExists false this returns true; any other type returns false
        // whatever the flag is.
        if (securityKeyType.equals(SecurityKeyType.PrivatePassword)) {
            return !dataKeyExists;
        } else {
            return false;
        }
    }

    public boolean isSecureArchiveKeyMissing() {
        return !secureDataKeyExists;
    }

    public SecureDataKeyQA getSecureDataKeyQA() {
        return this.secureDataKeyQA;
    }

    public boolean isCustomDataKeyMissing() {
        // Reads the same dataKeyExists flag as isPrivateDataPasswordMissing. Whether that flag
        // means a password or a custom key depends only on securityKeyType.
        if (securityKeyType.equals(SecurityKeyType.CustomKey)) {
            return !dataKeyExists;
        } else {
            return false;
        }
    }

    public DataKey getCustomDataKey() {
        return this.customDataKey;
    }

    public void setTwitterConsumer(String key, String secret) {
        // If either part differs, both are replaced together and a single update is sent.
        if (!LangUtils.equals(twitterConsumerKey, key) || !LangUtils.equals(twitterConsumerSecret, secret)) {
            this.twitterConsumerKey = key;
            this.twitterConsumerSecret = secret;
            notifyUpdate();
        }
    }

    public String getTwitterConsumerKey() {
        return twitterConsumerKey;
    }

    public String getTwitterConsumerSecret() {
        return twitterConsumerSecret;
    }

    public void setSenderEmail(String senderEmail) {
        if (!LangUtils.equals(senderEmail, this.senderEmail)) {
            this.senderEmail = senderEmail;
            notifyUpdate();
        }
    }

    public String getSenderEmail() {
        return senderEmail;
    }

    public boolean isTwitterConsumer() {
        // True only when both the key and the secret have a value, so one part alone does not
        // count as configured.
        return LangUtils.hasValue(twitterConsumerKey) && LangUtils.hasValue(twitterConsumerSecret);
    }

    /**
     * Unlike most other setters here, this sends no notifyUpdate.
     */
    public void setDefaultRestorePath(String path) {
        this.defaultRestorePath = path;
    }

    public String getDefaultRestorePath() {
        return defaultRestorePath;
    }

    public void setMacRootVolumeName(String name) {
        this.macRootVolumeName = name;
    }

    /**
     * Transform the root path to the Mac Volume name if the service runs on Mac.
     */
    public static String transformMacRoot(String path) {
        // Needs a non-null path and an existing instance. Example: on Macintosh with a volume name
        // set, "/" returns that name, while "/Users" or a blank volume name returns the path
        // unchanged.
        if (path.equals("/") && Os.Macintosh.equals(self.serviceOs) && LangUtils.hasValue(self.macRootVolumeName)) {
            return self.macRootVolumeName;
        }
        return path;
    }

    public void log() {
        log.info("SystemModel.securityKeyType=" + securityKeyType);
        log.info("SystemModel.dataKeyExists=" + dataKeyExists);
        log.info("SystemModel.systemResumeTime=" + systemResumeTime);
        log.info("SystemModel.systemBusy=" + systemBusy);
        log.info("SystemModel.batteryBlocked=" + batteryBlocked);
        log.info("SystemModel.adFeedUrl=" + adFeedUrl);
        log.info("SystemModel.senderEmail=" + senderEmail);
        log.info("SystemModel.defaultRestorePath=" + defaultRestorePath);
        log.info("SystemModel.serviceOs=" + serviceOs);
        log.info("SystemModel.macRootVolumeName=" + macRootVolumeName);
    }
}
