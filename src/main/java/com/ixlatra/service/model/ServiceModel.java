/*
 * Holds what the service remembers between starts and writes it as one Java-serialized object
 * graph to the model file. load reads the file through C42WhitelistObjectInputStream and starts a
 * new, empty model on any failure. save serializes the whole graph into memory before writing the
 * bytes. The final parts, such as the social network, alerts and restore queue, are handed to
 * callers by reference, while keys, licence and migration fields are read and written under the
 * instance lock. The transient file is set only by load, so save and delete need a model that came
 * from load.
 */
package com.ixlatra.service.model;

import com.ixlatra.common.config.ServiceConfig;
import com.ixlatra.common.io.FileCopyQueue;
import com.ixlatra.service.AuthorityFallbacks;
import com.ixlatra.service.CPService;
import com.ixlatra.service.CpsFolders;
import com.ixlatra.service.peer.PeerNetwork;
import com.renrilin.auth.ILicense;
import com.renrilin.backup.DataKey;
import com.renrilin.backup.SecureDataKey;
import com.renrilin.backup.SecureDataKeyQA;
import com.renrilin.backup.SecurityKeyType;
import com.renrilin.io.C42WhitelistObjectInputStream;
import com.renrilin.io.FileUtility;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.service.plan.PlanNetworkModel;
import com.renrilin.service.settings.SettingsStorageModel;
import com.renrilin.service.settings.SettingsUpdater;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * What the service knows and keeps between starts, in the conf folder's .model file: the social network,
 * alerts, app state, keys and licence from the last login, and the parts the plan and settings services
 * keep. A missing or unreadable file gives a new, unauthorized model.
 */
public class ServiceModel implements Serializable, SettingsUpdater.IAuthorizationState {
    /**
     * A mismatch with a saved model makes deserialization fail, and load then falls back to a new
     * model, losing the saved state.
     */
    private static final long serialVersionUID = 2783659612460190425L;
    private static final Logger log = LoggerFactory.getLogger(ServiceModel.class);

    private final SocialNetworkModel social = new SocialNetworkModel();
    private final AlertModel alerts = new AlertModel();
    private final AppState appState = new AppState();
    private final PeerNetwork peerNetwork = new PeerNetwork();
    private final SettingsStorageModel settingsStorage = new SettingsStorageModel();
    private final PlanNetworkModel planNetwork = new PlanNetworkModel();
    private final RestoreQueue restoreQueue = new RestoreQueue();
    private final AuthRules authRules = new AuthRules();
    private final FileCopyQueue copyQueue = new FileCopyQueue();
    /**
     * Keyed by provider guid. LinkedHashMap keeps the order in which providers were first added,
     * and getProviderGuids returns that order.
     */
    private final Map<Long, ProviderSocialNetworkModel> providerSocials = new LinkedHashMap<Long, ProviderSocialNetworkModel>();
    /**
     * A set, so each restore server guid is recorded once and addRestoreComputer can tell a new
     * one from a known one.
     */
    private final Set<Long> restoreComputers = new HashSet<Long>();
    private AuthorityFallbacks fallbacks = new AuthorityFallbacks();
    private ReplaceDeviceModel replaceDeviceModel = new ReplaceDeviceModel();
    private SecurityKeyType securityKeyType;
    private DataKey dataKey;
    private SecureDataKey secureDataKey;
    private SecureDataKeyQA secureDataKeyQA;
    private boolean secureDataKeyBad;
    private ILicense license;
    /**
     * Only setLicense sets it, with a non-null licence, and nothing here clears it. It stays true
     * after the licence is removed and across saves.
     */
    private boolean authenticated;
    private boolean removeCryptoRestrictions;
    private Locale historyLocale;
    private String migrationCoreConfigFilePath;
    private List<String> migrationCustomConfigFilesPaths;
    private Long migrationLatestStoredFileTimestamp;

    /**
     * Not serialized; load sets it after reading, so the model points at the current model file
     * path whether it was read or made new.
     */
    private transient File file;

    public static ServiceModel load(ServiceConfig config, CPService app) {
        final File file = new File(CpsFolders.getModelFile());
        ServiceModel model = null;
        if (file.exists()) {
            // The whole file is read into memory before deserializing. A corrupt file or an
            // incompatible class version is logged here and leads to a new model, so the start
            // goes on with the saved state lost.
            try (ObjectInputStream in = new C42WhitelistObjectInputStream(new ByteArrayInputStream(FileUtility.readBytes(file.getPath())))) {
                model = (ServiceModel) in.readObject();
            } catch (Exception e) {
                log.warn("Unable to read model {}, starting with a new one", file, e);
            }
        }
        // Covers both a missing file and a failed read.
        if (model == null) {
            model = new ServiceModel();
        }
        model.file = file;
        return model;
    }

    public synchronized void save() {
        try {
            final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Serializing into a byte buffer first means a failure partway through never touches
            // the file on disk. Only complete bytes reach writeBytesParanoid.
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(this);
            }
            // Needs file set by load. Otherwise the exception is caught and the save is only
            // logged as failed.
            FileUtility.writeBytesParanoid(file.getPath(), bytes.toByteArray());
        } catch (Exception e) {
            log.warn("Unable to save model {}", file, e);
        }
    }

    public void close() {
        // Detaches the observers of the three observed parts so they get no more notifications.
        // The data itself stays.
        alerts.deleteObservers();
        social.deleteObservers();
        restoreQueue.deleteObservers();
    }

    public void delete() {
        // Deletes the model file but not the in-memory model, so a later save writes the file
        // again.
        log.info("Model {} deleted: {}", file, FileUtility.deleteAll(file));
    }

    public SocialNetworkModel getSocial() {
        return social;
    }

    public AlertModel getAlerts() {
        return alerts;
    }

    public AppState getAppState() {
        return appState;
    }

    /** The authority the peer network names is the social network's CPC, once it is known. */
    public PeerNetwork getPeerNetwork() {
        // Each call copies the current CPC guid into the peer network, so a CPC that changes after
        // login is picked up on the next call. Before any CPC is known, the previous value stays.
        final com.ixlatra.common.Computer cpc = social.getCPC();
        if (cpc != null) {
            peerNetwork.setAuthorityGuid(com.renrilin.keys.ComputerGuid.of(cpc.getGuid()));
        }
        return peerNetwork;
    }

    public SettingsStorageModel getSettingsStorage() {
        return settingsStorage;
    }

    public PlanNetworkModel getPlanNetwork() {
        return planNetwork;
    }

    public FileCopyQueue getCopyQueue() {
        return copyQueue;
    }

    public RestoreQueue getRestoreQueue() {
        return restoreQueue;
    }

    public AuthRules getAuthRules() {
        return authRules;
    }

    public synchronized AuthorityFallbacks getFallbacks() {
        return fallbacks;
    }

    public synchronized void setFallbacks(AuthorityFallbacks fallbacks) {
        this.fallbacks = fallbacks;
    }

    public synchronized ReplaceDeviceModel getReplaceDeviceModel() {
        return replaceDeviceModel;
    }

    public synchronized void setReplaceDeviceModel(ReplaceDeviceModel replaceDeviceModel) {
        this.replaceDeviceModel = replaceDeviceModel;
    }

    // keys

    public synchronized void setKeys(SecurityKeyType type, DataKey dataKey, SecureDataKey secureDataKey, SecureDataKeyQA qa) {
        // Replaces all four values together. A null dataKey makes dataKeyExists report false.
        this.securityKeyType = type;
        this.dataKey = dataKey;
        this.secureDataKey = secureDataKey;
        this.secureDataKeyQA = qa;
    }

    public synchronized boolean dataKeyExists() {
        return dataKey != null;
    }

    public synchronized DataKey getDataKey() {
        return dataKey;
    }

    public synchronized SecurityKeyType getSecurityKeyType() {
        return securityKeyType;
    }

    public synchronized SecureDataKey getSecureDataKey() {
        return secureDataKey;
    }

    public synchronized SecureDataKeyQA getSecureDataKeyQA() {
        return secureDataKeyQA;
    }

    public synchronized boolean isSecureDataKeyBad() {
        return secureDataKeyBad;
    }

    public synchronized void setSecureDataKeyBad(boolean bad) {
        this.secureDataKeyBad = bad;
    }

    /** A dev licence file carries keys only; nothing in it authorizes this computer. */
    public void loadDevLicense(LocalLicenseModel dm) {
        // Only logs the key type and changes nothing in the model. getSecurityKeyType throws when
        // the file lacks that property.
        log.info("Dev licence file read for keys of type {}; authorization still comes from the authority", dm.getSecurityKeyType());
    }

    // licence

    /**
     * The licence the authority granted at login; with notify the social network's watchers are told.
     * Setting one marks the model authenticated.
     */
    public synchronized void setLicense(ILicense license, boolean notify) {
        // A null licence clears it but leaves authenticated and the last authorized time
        // unchanged. A non-null licence stamps the current wall-clock time in appState.
        this.license = license;
        if (license != null) {
            authenticated = true;
            appState.setLastAuthorizedTime(System.currentTimeMillis());
        }
        if (notify) {
            // Model.notifyObservers calls setChanged first, so observers are told even when the
            // social data did not change. They run on this thread while this model's lock is held.
            social.notifyObservers();
        }
    }

    public synchronized ILicense getLicense() {
        return license;
    }

    @Override
    public synchronized boolean isAuthorized() {
        // Depends only on the current licence, unlike isAuthenticated, so clearing the licence
        // makes this false.
        return license != null;
    }

    /** Logged in once; the licence may since have been lost. */
    public synchronized boolean isAuthenticated() {
        return authenticated;
    }

    public synchronized boolean isRemoveCryptoRestrictions() {
        return removeCryptoRestrictions;
    }

    // providers

    public synchronized List<Long> getProviderGuids() {
        // Returns a copy of the provider guids in insertion order.
        return new ArrayList<Long>(providerSocials.keySet());
    }

    /** Made on first use. */
    public synchronized ProviderSocialNetworkModel getProviderSocial(long providerGuid) {
        // Runs under the model lock, so two callers asking for the same new provider get the same
        // instance.
        ProviderSocialNetworkModel m = providerSocials.get(providerGuid);
        if (m == null) {
            m = new ProviderSocialNetworkModel(providerGuid);
            providerSocials.put(providerGuid, m);
        }
        return m;
    }

    public synchronized void removeProviderSocial(long providerGuid) {
        providerSocials.remove(providerGuid);
    }

    /** True if the guid was not recorded yet. */
    synchronized boolean addRestoreComputer(long guid) {
        // Package-private. AddPushRestoreComputersCmd ORs the results to learn whether any restore
        // server was new.
        return restoreComputers.add(guid);
    }

    // history and migration

    public synchronized Locale getHistoryLocale() {
        return historyLocale;
    }

    public synchronized void setHistoryLocale(Locale locale) {
        this.historyLocale = locale;
    }

    public synchronized void setMigrationCoreConfigFilePath(String path) {
        this.migrationCoreConfigFilePath = path;
    }

    public synchronized void setMigrationCustomConfigFilesPaths(List<String> paths) {
        this.migrationCustomConfigFilesPaths = paths;
    }

    public synchronized Long getMigrationLatestStoredFileTimestamp() {
        return migrationLatestStoredFileTimestamp;
    }

    public synchronized void setMigrationLatestStoredFileTimestamp(Long timestamp) {
        this.migrationLatestStoredFileTimestamp = timestamp;
    }

    public synchronized void log() {
        // Logs only whether a data key exists, never the key itself.
        log.info("ServiceModel authorized={}, authenticated={}, keyType={}, dataKey={}, appState={}, fallbacks={}, migration={}/{}",
                isAuthorized(), authenticated, securityKeyType, dataKey != null, appState, fallbacks, migrationCoreConfigFilePath,
                migrationCustomConfigFilesPaths);
        social.log();
        replaceDeviceModel.log();
    }

    /** State of the application between starts. */
    public static class AppState implements Serializable {
        /**
         * Each accessor locks the AppState itself, not the enclosing model.
         */
        private static final long serialVersionUID = -5286404402658473931L;

        /**
         * True for a new model; a model read from disk keeps the value it was saved with.
         */
        private boolean firstRun = true;
        private long lastAuthorizedTime;
        /**
         * Typed as any enum so different error kinds fit; here it is only set and shown in
         * toString.
         */
        private Enum<?> reauthorizeError;
        private long resumeSystemTime;

        public synchronized boolean isFirstRun() {
            return firstRun;
        }

        public synchronized void setFirstRun(boolean firstRun) {
            this.firstRun = firstRun;
        }

        /**
         * Milliseconds since the epoch, set by setLicense with a licence or by the setter; 0 until
         * then.
         */
        public synchronized long getLastAuthorizedTime() {
            return lastAuthorizedTime;
        }

        public synchronized void setLastAuthorizedTime(long time) {
            this.lastAuthorizedTime = time;
        }

        /** When the paused system resumes backing up (absolute ms); 0 when not paused. */
        public synchronized long getResumeSystemTime() {
            return resumeSystemTime;
        }

        public synchronized void setResumeSystemTime(long time) {
            this.resumeSystemTime = time;
        }

        public synchronized void setReauthorizeError(Enum<?> error) {
            this.reauthorizeError = error;
        }

        @Override
        public synchronized String toString() {
            return "AppState[firstRun=" + firstRun + ", lastAuthorizedTime=" + lastAuthorizedTime + ", reauthorizeError="
                    + reauthorizeError + "]";
        }
    }

    /** The authority's password rules: the salt of the v1 password hash. */
    public static class AuthRules implements Serializable {
        private static final long serialVersionUID = 6402717016402312318L;

        /**
         * getSalt returns this array itself, not a copy.
         */
        private byte[] salt;

        public synchronized byte[] getSalt() {
            return salt;
        }
    }
}
