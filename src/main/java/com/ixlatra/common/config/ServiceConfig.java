/*
 * Holds the service's persistent settings as annotated config items that the AppConfig base reads
 * from and writes to XML. After XML is read, fromXmlPost runs the chained version upgrades and
 * reorders the backup sets; load then fills in the install version, the cache and manifest
 * folders, each set's OS and last-modified time, and an app-directory exclusion, and then saves.
 * applyConfig merges an incoming XML document into this object. It can move user-home paths, names
 * unnamed backup sets, and keeps the prior authority when the new one has no address. A static
 * upgrade tool interface, set through init and shared by every instance, decides whether upgrades
 * run or are deferred; log and toString mask password fields before output.
 */
package com.ixlatra.common.config;

import com.ixlatra.common.AuthorityLocation;
import com.ixlatra.common.OrgType;
import com.renrilin.backup.config.BackupSetConfig;
import com.renrilin.config.AConfigItemModifiedEvent;
import com.renrilin.config.ConfigItem;
import com.renrilin.config.ConfigMap;
import com.renrilin.config.ConfigProperties;
import com.renrilin.config.annotation.ConfigClientOnly;
import com.renrilin.config.annotation.ConfigDev;
import com.renrilin.config.annotation.ConfigId;
import com.renrilin.config.annotation.ConfigIgnoreDefaults;
import com.renrilin.exception.DebugException;
import com.renrilin.io.FileUtility;
import com.renrilin.io.WriteLogger;
import com.renrilin.io.path.Path;
import com.renrilin.io.path.PathSet;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.ILocation;
import com.renrilin.messaging.Location;
import com.renrilin.net.HostAndPortUtil;
import com.renrilin.os.ClientCommonFolders;
import com.renrilin.os.mac.io.MacIOPriority;
import com.renrilin.os.win.process.WindowsPriorityClass;
import com.renrilin.utils.LangUtils;
import com.renrilin.utils.Os;
import com.renrilin.utils.SystemProperties;
import com.renrilin.utils.Time;
import com.renrilin.utils.Utf8;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class ServiceConfig extends AppConfig {

	private static final long serialVersionUID = 268806888902039370L;

	private static final Logger log = LoggerFactory.getLogger(ServiceConfig.class, "ServiceConfig:: ");

	public static final String SERVICE_LOG_NAME = "service.log";
	public static final String HISTORY_LOG_NAME = "history.log";

	/**
	 * Resolves to "service.log.0", the first numbered file of the service log.
	 */
	public static final String DEFAULT_LOG = SERVICE_LOG_NAME + ".0";

	public static final String CONFIG_ID = "service";

	/**
	 * Current schema version: upgrade() steps older configs up to this value one version at a
	 * time, while a stored value above it only triggers a warning.
	 */
	public static final long VERSION = 8;

	public interface Events {
		public class LocationModifiedEvent extends AConfigItemModifiedEvent {
		}

		public class UserIdleDelayModifiedEvent extends AConfigItemModifiedEvent {
		}

		public class SystrayOnStartupModifiedEvent extends AConfigItemModifiedEvent {
		}

		public class UserHomeModifiedEvent extends AConfigItemModifiedEvent {
		}
	}

	/* CLASS MEMBERS */
	private long version = VERSION;
	@Deprecated
	@ConfigId("configDate")
	public ConfigItem<Date> configDate = new ConfigItem<Date>();
	/**
	 * Millisecond config date: incrementConfigDate bumps it by a count, incrementConfigDateToNow
	 * sets it to the clock, and load sets it to 0 when loading failed and no value exists.
	 */
	@ConfigId("configDateMs")
	public ConfigItem<Long> configDateMs = new ConfigItem<Long>();
	@ConfigId("installVersion")
	@ConfigClientOnly
	// Note: null installVersion means we will set it to our version in the load method so we have a reference for
	// determining if we have ever upgraded past a given version.
	public ConfigItem<Long> installVersion = new ConfigItem<Long>();

	/**
	 * Default of 3600000 ms is one hour.
	 */
	@ConfigId("serviceErrorInterval")
	public ConfigItem<Long> serviceErrorInterval = new ConfigItem<Long>(3600000L);

	/**
	 * Default of 900000 ms is fifteen minutes.
	 */
	@ConfigId("userIdleDelay")
	public ConfigItem<Long> userIdleDelay = new ConfigItem<Long>(900000L);
	/**
	 * When true, fromXmlPostDefault turns a consumer org type into ENTERPRISE.
	 */
	@ConfigId("channelPartner")
	@ConfigIgnoreDefaults
	@Deprecated
	public ConfigItem<Boolean> channelPartner = new ConfigItem<Boolean>(false);
	@ConfigId("orgType")
	@ConfigIgnoreDefaults
	public OrgTypeConfigItem<String> orgType = new OrgTypeConfigItem<String>(OrgType.CONSUMER);
	@ConfigId("systrayOnStartup")
	public ConfigItem<Boolean> systrayOnStartup = new ConfigItem<Boolean>(true);
	/* server location */
	@ConfigId("location")
	@ConfigIgnoreDefaults
	public ConfigItem<String> location = new ConfigItem<String>(HostAndPortUtil.from("0.0.0.0", 4242));

	@ConfigId("helpNovice")
	public HelpNoviceConfigItem<String> helpNovice = new HelpNoviceConfigItem<String>();

	@ConfigId("licenseFile")
	@ConfigDev
	@ConfigIgnoreDefaults
	public ConfigItem<String> licenseFile = new ConfigItem<String>();

	@ConfigId("userHome")
	@ConfigIgnoreDefaults
	@ConfigClientOnly
	public ConfigItem<String> userHome = new ConfigItem<String>();

	@ConfigId("windowsPriorityClass")
	public WindowsPriorityClassConfigItem<String> windowsPriorityClass = new WindowsPriorityClassConfigItem<String>(
			WindowsPriorityClass.NORMAL);

	@ConfigId("windowsPriorityBoost")
	public ConfigItem<Boolean> windowsPriorityBoost = new ConfigItem<Boolean>(false);

	@ConfigId("macIOPriority")
	public MacIOPriorityConfigItem<String> macIOPriority = new MacIOPriorityConfigItem<String>(MacIOPriority.IOPOL_THROTTLE);

	@ConfigId("javaMemoryHeapMax")
	public ConfigItem<String> javaMemoryHeapMax = new ConfigItem<String>();

	@ConfigId("serviceUIConfig")
	public ServiceUIConfig serviceUI = new ServiceUIConfig();

	@ConfigId("servicePeerConfig")
	public ServicePeerConfig servicePeer = new ServicePeerConfig();

	@ConfigId("serviceBackupConfig")
	public ServiceBackupConfig serviceBackup = new ServiceBackupConfig();
	
	@ConfigId("socialNetworkConfig")
	public SocialNetworkConfig socialNetwork = new SocialNetworkConfig();

	@ConfigId("migrationConfig")
	public MigrationConfig migrationConfig = new MigrationConfig();

	/**
	 * Set only by the Long constructor; upgrade() passes it to the V2 step and uses it to choose
	 * between stamping the config date with the current time and adding one to it.
	 */
	private Long serverConfigId = null;

	// CONSTRUCTORS

	public ServiceConfig() {
		super(null);
	}

	public ServiceConfig(Long configId) {
		// A non-null id becomes the label "configId=<id>", for example "configId=42"; a null id
		// passes null.
		super(configId != null ? "configId=" + configId : null);
		serverConfigId = configId;
	}

	public ServiceConfig(File configXmlFile, String appBaseName) {
		super(configXmlFile, appBaseName, null);
	}

	@Override
	public void fromXmlPost() {
		// Upgrades run before the reorder so the reorder works on already-upgraded backup sets.
		upgrade();
		serviceBackup.backup.backupSets.reorderBackupSets();
	}

	@Override
	public void toXmlPre() {
		serviceBackup.backup.backupSets.reorderBackupSets();
	}

	/**
	 * The version checks are separate ifs rather than else-ifs, so each step falls through to the
	 * next; a version-3 config runs V4, V5, V6, V7 and V8 in one call and ends at 8.
	 */
	private void upgrade() {
		if (getVersion() == VERSION) {
			// A config already at the current version clears the deferred flag, so later upgrades
			// are no longer held back.
			if (upgradeToolInterface != null) {
				upgradeToolInterface.setDeferred(false);
			}
			return;
		} else if (getVersion() > VERSION) {
			String msg = "ServiceConfig version higher than it should be. " + getLogId();
			// The assert fails only when assertions are enabled; otherwise the warning is logged
			// and the config is left at its higher version.
			assert (false) : msg;
			log.warn(msg);
			return;
		}

		// else we have a ServiceConfig from an older version of the app and may have upgrades to do

		if (upgradeToolInterface != null && !upgradeToolInterface.isDeferred()) {
			// Each step runs its upgrade before it records the new version, so an exception thrown
			// inside a step leaves the old version number in place.
			if (getVersion() == 1) {
				new ConfigUpgradeV2BackupSets(this, upgradeToolInterface, serverConfigId).run();
				setVersion(2);
			}
			if (getVersion() == 2) {
				new ConfigUpgradeV3(this).run();
				setVersion(3);
			}
			if (getVersion() == 3) {
				new ConfigUpgradeV4(this).run();
				setVersion(4);
			}
			if (getVersion() == 4) {
				new ConfigUpgradeV5(this).run();
				setVersion(5);
			}
			if (getVersion() == 5) {
				new ConfigUpgradeV6(this).run();
				setVersion(6);
			}
			if (getVersion() == 6) {
				new ConfigUpgradeV7(this).run();
				setVersion(7);
			}
			if (getVersion() == 7) {
				new ConfigUpgradeV8(this).run();
				setVersion(8);
			}

			// bump the config date after upgrading: to now when a server config id is known, otherwise by one
			if (serverConfigId != null) {
				incrementConfigDateToNow();
			} else {
				incrementConfigDate(1);
			}
		} else {
			// Reached when no tool interface is set or it is deferred; the version stays
			// unchanged, so the next fromXmlPost attempts the upgrade again.
			log.info("ServiceConfig deferred upgrade.");
		}
	}

	@Override
	public void fromXmlPostDefault() {
		// Legacy check for channel partners. Should all be ENTERPRISE now.
		Boolean cp = channelPartner.getValue();
		// A null value counts as false, and only a consumer org type is changed.
		if (cp != null && cp.booleanValue() == true) {
			if (orgType.isConsumer()) {
				log.info("Legacy check. channel partners are ENTERPRISE orgs");
				orgType.setValue(OrgType.ENTERPRISE.name());
			}
		}
		return;
	}

	@Override
	public long getVersion() {
		return version;
	}

	/**
	 * @param version
	 *            the version to set
	 */
	@Override
	public void setVersion(long version) {
		this.version = version;
	}

	// CLASS METHODS

	@Override
	public String getConfigId() {
		return CONFIG_ID;
	}

	public ILocation getLocation() {
		return new Location(location.getValue());
	}

	/**
	 * A null date is left untouched; otherwise the value grows by the amount and the item is
	 * marked clean, for example 1000 plus 1 gives 1001.
	 */
	public void incrementConfigDate(int incrementAmount) {
		Long confDate = configDateMs.getValue();
		if (confDate != null) {
			configDateMs.setValue(new Long(confDate.longValue() + incrementAmount));
			configDateMs.markClean();
		}
	}

	/**
	 * Sets the configDate and the configDateMs to the current time.
	 *
	 */
	public void incrementConfigDateToNow() {
		// Both the deprecated Date item and the millisecond item get the same instant.
		Date now = new Date();
		configDate.setValue(now);
		configDateMs.setValue(now.getTime());
	}

	/**
	 * Return true if there was an error loading the config.
	 *
	 * @throws Exception
	 */
	@Override
	public boolean load(String appBaseName, long currentVersion) throws Exception {
		// The base load returns true when this config could not be read.
		boolean errorLoadingMyConfig = super.load(appBaseName, currentVersion);

		// if client config could not be loaded from client config path we MUST
		// set configDate to 0 so we try to get the newest config from the server.
		if (errorLoadingMyConfig && configDateMs.getValue() == null) {
			log.warn("ERROR LOADING MY CONFIG, SETTING CONFIG DATE TO GET CONFIG FROM SERVER!");
			configDateMs.setValue(0L);
		}

		// A missing last known version is treated as a first install, and only a first install
		// moves the default folders.
		boolean newInstall = servicePeer.lastKnownVersion.getValue() == null;

		// the version installed for the very first time
		if (installVersion.getValue() == null) {
			log.info("  Setting installVersion to " + currentVersion);
			installVersion.setValue(currentVersion);
		}

		log.info("  Loading ServiceConfig, newInstall={}, configVersion={}, configDateMs={}, installVersion={}, currentVersion={}",
				newInstall, getVersion(), configDateMs, installVersion.getValue(), currentVersion);

		// a common data folder property counts like Mac or Windows for the default folder locations
		String commonPath = SystemProperties.getOptional("c42.app.commonDataFolder");
		boolean macOrWin = SystemProperties.isOs(Os.Macintosh) || SystemProperties.isOs(Os.Windows)
				|| LangUtils.hasValue(commonPath);
		// Set cache path
		String cachePath = serviceBackup.backup.cachePath.getValue();

		// Only the relative default "cache" is moved to the common cache folder, and only on a new
		// install on Mac, on Windows, or when the common data folder property is set.
		if (newInstall && cachePath.equals("cache") && macOrWin) {
			cachePath = ClientCommonFolders.getCacheFolder(appBaseName, cachePath);
			log.info("  Configuring cache to " + cachePath);
		}
		// A relative path resolves against the working directory; the folder is created and the
		// absolute form is stored, so later loads see an absolute path.
		File cache = new File(cachePath).getAbsoluteFile();
		FileUtility.mkdirs(cache);
		serviceBackup.backup.cachePath.setValue(cache.getAbsolutePath());

		// Set manifest path
		String manifestPath = serviceBackup.backup.manifestPath.getValue();
		if (newInstall
				&& macOrWin
				&& (manifestPath.equals("backupArchives") || manifestPath
				.equals("manifest"))) {
			manifestPath = ClientCommonFolders.getCommonData(appBaseName) + "/backupArchives";
			log.info("  Configuring manifest to " + manifestPath);
		}
		File manifest = new File(manifestPath).getAbsoluteFile();
		// A slash is always appended, so "/data/backupArchives" is stored as
		// "/data/backupArchives/", and a path ending in "/Volumes" also matches the check below.
		String absPath = manifest.getAbsolutePath() + "/";

		// Don't create manifest folders under /Volumes/ on Mac, except in dev.
		if (!SystemProperties.isOs(Os.Macintosh)
				|| !absPath.contains("/Volumes/")
				|| SystemProperties.isDevEnv()) {
			// Creation is skipped only on Mac for a non-dev path containing "/Volumes/"; the path
			// is stored either way.
			FileUtility.mkdirs(manifest);
		}
		serviceBackup.backup.manifestPath.setValue(absPath);

		ConfigMap<Long, BackupSetConfig> backupSets = serviceBackup.backup.backupSets;

		log.info("  OS = {}", SystemProperties.getOs());
		// Each backup set's path set is tagged with the running OS.
		for (BackupSetConfig bs : backupSets.values()) {
			bs.backupPaths.pathSet.getValue().setOs(SystemProperties.getOs());
		}

		// Add app dir for excluding anything that lives there.
		if (!SystemProperties.isDevEnv()) {
			// The parent of the config file's path is taken as the app directory; this exclusion
			// is not added in a dev environment.
			File confPath = new File(getConfPath());

			File appDir = confPath.getParentFile();
			if (appDir != null) {
				// The trailing slash makes the exclusion pattern cover the app directory's
				// contents.
				String appPathRegex = FileUtility.getSafePath(appDir) + "/";
				log.info("  Add APPDIR to systemExcludes, appDir={}", appPathRegex);
				serviceBackup.backup.systemExcludes.addPattern(appPathRegex);
			}
		}

		for (BackupSetConfig bs : backupSets.values()) {
			// A last-modified value of 0 or 1 is treated as never set.
			if (bs.backupPaths.lastModified.getValue() <= 1L) {
				// Make sure this is initialized to now.
				log.info("  Initializing backup paths last modified to now. lastModified={}", bs.backupPaths.lastModified);
				bs.backupPaths.setLastModifiedToNow();
			}
		}

		// Persists everything set above, including installVersion, the absolute folder paths and
		// any new exclusion.
		save();

		return errorLoadingMyConfig;
	}

	/**
	 * Load a config with defaults as valid.
	 * 
	 * @param xml
	 * @param applyingDefaults
	 * @param defaultBackupSetName
	 */
	public void applyConfig(String xml, boolean applyingDefaults, String defaultBackupSetName) {
		// Applies the XML as client-only settings without swapping user homes.
		ConfigProperties props = new ConfigProperties();
		props.setApplyingDefaults(applyingDefaults);
		props.setClientOnly(true);
		applyConfig(xml, defaultBackupSetName, false, props);
	}

	/**
	 * Load the xml config, optionally moving backup paths from the config's user home to the current user home, and name
	 * unnamed backup sets.
	 * applyingDefaults=true will store the config for any cleared items so the next load will pick up a 'default' value.
	 */
	public void applyConfig(String xml, String defaultBackupSetName, boolean swapUserHome, ConfigProperties properties) {
		// Every exception is caught and logged; nothing here rolls back steps that finished before
		// the failure.
		try {
			log.info("applyConfig() BEGIN with {}", properties);

			// The current authority is captured before loading so it can be restored when the
			// incoming one has no address.
			AuthorityLocation authorityLocation = servicePeer.authority.getValue();

			String userHome = this.userHome.getValue();
			if (!LangUtils.hasValue(userHome)) {
				log.debug("Invalid user home when converting path set variables! userHome={}", userHome);
				// An empty or missing user home is normalized to null, which also rules out the
				// swap below.
				userHome = null;
			}

			String originalUserHome = null;
			boolean userHomeChanged = false;

			if (swapUserHome) {
				// create a copy of this to get the userHome path
				ServiceConfig tempSC = new ServiceConfig();
				ConfigProperties tempProps = new ConfigProperties();
				tempProps.setFormat(false);
				tempSC.fromXml(xml, tempProps);
				originalUserHome = tempSC.userHome.getValue();
				userHomeChanged = (userHome != null && originalUserHome != null && !userHome.equals(originalUserHome));
			}

			// replace all userHome variables before loading the config.
			serviceBackup.backup.backupSets.convertVariables(userHome);

			// load the Config
			this.fromXml(xml, properties);

			int nameUsedCount = 0;
			List<BackupSetConfig> sets = this.serviceBackup.backup.backupSets.values();

			// replace the userHome for all the BackupSetConfig paths.
			for (BackupSetConfig set : sets) {
				if (swapUserHome && userHomeChanged) {
					String safeOldHomePath = FileUtility.replaceBackSlashes(originalUserHome);
					String safeNewUserHome = FileUtility.replaceBackSlashes(userHome);
					PathSet pathSet = set.backupPaths.pathSet.getValue();
					// The swapped copies are added to the path set; this step does not remove the
					// original paths.
					Collection<Path> swappedPaths = swapUserHome(pathSet.getAllPaths(), safeOldHomePath, safeNewUserHome);
					pathSet.addPaths(swappedPaths);

					this.userHome.setValue(userHome);
				}

				ConfigItem<String> name = set.name;
				if (!name.hasValue()) {
					// Unnamed sets get the default name plus a counter: with "Backup", the first
					// becomes "Backup", the second "Backup 1" and the third "Backup 2".
					name.setValue(defaultBackupSetName + (nameUsedCount > 0 ? " " + nameUsedCount : ""));
					nameUsedCount++;
				}
			}

			// keep the previous authority if the applied one is invalid
			AuthorityLocation newAuthorityLocation = servicePeer.authority.getValue();
			// The earlier authority is restored only when the applied one is null or has no
			// address and the earlier one has an address; when both lack one, only a warning is
			// logged.
			if (newAuthorityLocation == null || !LangUtils.hasValue(newAuthorityLocation.getAddress())) {
				if (authorityLocation != null && LangUtils.hasValue(authorityLocation.getAddress())) {
					log.warn("AuthorityLocation from CPC is INVALID, retaining authorityLocation={}", authorityLocation);
					servicePeer.authority.setValue(authorityLocation);
				} else {
					log.warn(
							"AuthorityLocation from CPC is INVALID and so is LOCAL value! authorityLocation={}, newAuthorityLocation={}",
							authorityLocation, newAuthorityLocation);
				}
			}
		} catch (Exception e) {
			DebugException de = new DebugException("Unable to update config from CPC.", e);
			log.warn(de.getMessage(), de);
		} finally {
			log.info("applyConfig() END");
		}
	}

	/*
	 * Swap out the old installing user home for the new logging user home on any paths that were for the old default userhome.
	 */
	private static Collection<Path> swapUserHome(Collection<Path> p_allPaths, String p_safeOriginalHomePath,
			String p_safeNewUserHome) {
		// Paths under the old home are rebuilt under the new one. For old "C:/Users/a", new
		// "D:/home/b" and path "C:/Users/a/docs", the suffix after the old home's length is
		// "/docs", which gives "D:/home/b/docs". Paths outside the old home are not returned.
		Path origUserHomePath = new Path(p_safeOriginalHomePath, true);
		int beginIndex = p_safeOriginalHomePath.length();

		Collection<Path> pathsToAdd = new ArrayList<Path>();
		for (Path path : p_allPaths) {
			if (origUserHomePath.contains(path)) {
				String p = path.getSafePath();
				log.trace("Swapping newUserHome={} for oldUserHomePath={} in path={}", p_safeNewUserHome, p_safeOriginalHomePath, p);
				Path newPath = null;

				// The home folder itself has no suffix, so it maps straight to the new home and
				// keeps its directory and selected flags.
				if (p.equals(p_safeOriginalHomePath)) {
					newPath = new Path(p_safeNewUserHome, path.isDirectory(), path.isSelected());
				} else {
					String pathWithoutUserhome = p.substring(beginIndex);
					File newPathFile = new File(p_safeNewUserHome, pathWithoutUserhome);
					// Backslashes from the platform File path are turned back into forward
					// slashes.
					String safePath = FileUtility.replaceBackSlashes(newPathFile.getPath());
					newPath = new Path(safePath, path.isDirectory(), path.isSelected());
				}

				log.info("Adding new path={}", newPath);
				pathsToAdd.add(newPath);
			}
		}
		return pathsToAdd;
	}

	/**
	 * With true, the millisecond config date is bumped by one before saving; with false, it is
	 * left as is.
	 */
	public void save(boolean incrementConfigDate) {
		if (incrementConfigDate) {
			incrementConfigDate(1);
		}
		super.save();
		WriteLogger.log("ServiceConfig");
	}

	public static String configDateToString(Date d) {
		// A null date prints as "null" rather than throwing.
		return (d != null ? Time.getTimeString(d, "yyyy-MM-dd'T'HH:mm:ss:SSS") : "null");
	}

	@Override
	public void log(ConfigProperties properties) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// The XML is built in memory and decoded as UTF-8 before masking; any failure is
			// logged, not thrown.
			toXml(out, properties);
			String xml = Utf8.newString(out);
			xml = stripSensitiveData(xml);
			log.info("CONFIG XML:\n" + xml);
		} catch (Exception e) {
			log.warn("Exception logging AConfig xml! " + e, e);
		}
	}

	@Override
	public void log() {
		log(new ConfigProperties());
	}

	/**
	 * Pattern.quote makes the tags and attribute text literal; the '.*' between them does not
	 * match line breaks, so each masked match stays on one line.
	 */
	public static String stripSensitiveData(String xml) {
		String autoLoginPasswordHashRegex = Pattern.quote("<autoLoginPasswordHash>") + ".*"
				+ Pattern.quote("</autoLoginPasswordHash>");
		String passwordRegex = Pattern.quote("password=\"") + ".*" + Pattern.quote("\"");
		xml = xml.replaceAll(autoLoginPasswordHashRegex, "<autoLoginPasswordHash>******</autoLoginPasswordHash>");
		xml = xml.replaceAll(passwordRegex, "password=\"********\"");
		return xml;
	}

	@Override
	public String toString() {
		try {
			// Any Throwable yields an empty string, so toString never throws.
			String xml = toXmlString();
			xml = stripSensitiveData(xml);
			return xml;
		} catch (Throwable e) {
			log.warn("Unable to get ServiceConfig as string", e);
			return "";
		}
	}

	// STATIC DATA

	// STATIC METHODS
	private static ConfigUpgradeToolInterface upgradeToolInterface = null;

	/**
	 * Stored statically and read by every instance's upgrade(); version upgrades only run once
	 * this is set and not deferred.
	 */
	public static void init(ConfigUpgradeToolInterface upgradeToolInterface) {
		ServiceConfig.upgradeToolInterface = upgradeToolInterface;
	}

	public static ConfigUpgradeToolInterface getUpgradeToolInterface() {
		return upgradeToolInterface;
	}
}
