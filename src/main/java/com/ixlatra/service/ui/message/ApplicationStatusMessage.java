package com.ixlatra.service.ui.message;

import com.ixlatra.common.OrgType;
import com.renrilin.featuretoggle.FeatureToggle;
import com.renrilin.utils.Os;

import java.util.Set;

/**
 * Because this implements IHttpNoAuthLegacyMessage, the web socket channel sends it even to
 * clients that have not authenticated. Until a setter runs, references are null, booleans are
 * false and guid is 0.
 */
public class ApplicationStatusMessage extends AbstractServiceResponseMessage implements IWebSocketEventMessage,
        IHttpNoAuthLegacyMessage {

    private static final long serialVersionUID = -7170505781474720290L;

    private long guid;
    private String productVersion;
    private String buildNumber;
    private String locale;
    private boolean authorized;
    private boolean blocked;
    private String username;
    private String firstName;
    private String lastName;
    private OrgType orgType;
    private boolean trialLicense;
    private boolean dataKeyExists;
    private Os os;
    private String macRootVolumeName;
    private Set<FeatureToggle> disabledFeatures;

    /**
     * Get the application guid that represents this device.
     *
     * @return an application guid
     */
    public long getGuid() {
        return this.guid;
    }

    /**
     * Set this message's application guid.
     *
     * @param guid
     */
    public void setGuid(long guid) {
        this.guid = guid;
    }

    /**
     * Get the product version.
     *
     * @return a version
     */
    public String getProductVersion() {
        return this.productVersion;
    }

    /**
     * Set the product version.
     *
     * @param productVersion
     */
    public void setProductVersion(String productVersion) {
        this.productVersion = productVersion;
    }

    /**
     * Get the build number that this version represents.
     *
     * @return a build number
     */
    public String getBuildNumber() {
        return this.buildNumber;
    }

    /**
     * Set the build number.
     *
     * @param buildNumber
     */
    public void setBuildNumber(String buildNumber) {
        this.buildNumber = buildNumber;
    }

    /**
     * Get the locale in use.
     *
     * @return a locale
     */
    public String getLocale() {
        return this.locale;
    }

    /**
     * Set the locale.
     *
     * @param locale
     */
    public void setLocale(String locale) {
        this.locale = locale;
    }

    /**
     * Get the authorized indicator.
     *
     * @return the authorized indicator
     */
    public boolean isAuthorized() {
        return this.authorized;
    }

    /**
     * Set the authorized indicator.
     *
     * @param authorized
     */
    public void setAuthorized(boolean authorized) {
        this.authorized = authorized;
    }

    /**
     * Indicate if the service is blocked.
     *
     * @return <code>true</code> if the service is blocked
     */
    public boolean isBlocked() {
        return blocked;
    }

    /**
     * Set the indicator returned by isBlocked.
     */
    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    /**
     * Get the username that is the current user of the system.
     *
     * @return a username
     */
    public String getUsername() {
        return this.username;
    }

    /**
     * Set the username (current user of the system).
     *
     * @param username
     */
    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Get the friendly first name of the current user.
     *
     * @return a first name
     */
    public String getFirstName() {
        return this.firstName;
    }

    /**
     * Set the friendly first name of the current user.
     *
     * @param firstName
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * Get the friendly last name of the current user.
     *
     * @return a last name
     */
    public String getLastName() {
        return this.lastName;
    }

    /**
     * Set the friendly last name of the current user.
     *
     * @param lastName
     */
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * Get the type of org.
     *
     * @return org type
     */
    public OrgType getOrgType() {
        return orgType;
    }

    /**
     * Set the org type.
     *
     * @param orgType
     */
    public void setOrgType(OrgType orgType) {
        this.orgType = orgType;
    }

    /**
     * Indicate if the current activation is a trial license.
     *
     * @return <code>true</code> if trial license
     */
    public boolean isTrialLicense() {
        return this.trialLicense;
    }

    /**
     * Set the trial license indicator.
     *
     * @param trialLicense
     */
    public void setTrialLicense(boolean trialLicense) {
        this.trialLicense = trialLicense;
    }

    /**
     * A datakey exists indicator.
     *
     * @return a boolean indicating it a datakey exists
     */
    public boolean isDataKeyExists() {
        return dataKeyExists;
    }

    /**
     * Set the datakey exists indicator.
     *
     * @param dataKeyExists
     */
    public void setDataKeyExists(boolean dataKeyExists) {
        this.dataKeyExists = dataKeyExists;
    }

    /**
     * The serialVersionUID doubles as the remote id, so changing it changes the id this message is
     * known by.
     */
    @Override
    public long getRemoteId() {
        return serialVersionUID;
    }

    /**
     * Null until setOs is called.
     */
    public Os getOs() {
        return os;
    }

    public void setOs(Os os) {
        this.os = os;
    }

    /**
     * Null until setMacRootVolumeName is called.
     */
    public String getMacRootVolumeName() {
        return macRootVolumeName;
    }

    public void setMacRootVolumeName(String macRootVolumeName) {
        this.macRootVolumeName = macRootVolumeName;
    }

    /**
     * The set is returned as stored, so changes made by a caller are seen by this message.
     */
    public Set<FeatureToggle> getDisabledFeatures() {
        return disabledFeatures;
    }

    /**
     * Keeps the caller's set itself rather than a copy.
     */
    public void setDisabledFeatures(Set<FeatureToggle> disabledFeatures) {
        this.disabledFeatures = disabledFeatures;
    }

    /**
     * Copies the state of o into this message after the superclass has copied its own part. o must
     * be an ApplicationStatusMessage, or the cast throws ClassCastException.
     */
    @Override
    public void fromObject(Object o) {
        super.fromObject(o);
        final ApplicationStatusMessage msg = (ApplicationStatusMessage) o;
        setGuid(msg.getGuid());
        setProductVersion(msg.getProductVersion());
        setBuildNumber(msg.getBuildNumber());
        setLocale(msg.getLocale());
        setAuthorized(msg.isAuthorized());
        setBlocked(msg.isBlocked());
        setUsername(msg.getUsername());
        setFirstName(msg.getFirstName());
        setLastName(msg.getLastName());
        setOrgType(msg.getOrgType());
        setTrialLicense(msg.isTrialLicense());
        setDataKeyExists(msg.isDataKeyExists());
        setOs(msg.getOs());
        setMacRootVolumeName(msg.getMacRootVolumeName());
        // The disabled feature set is shared with o, not copied.
        setDisabledFeatures(msg.getDisabledFeatures());
    }
}
