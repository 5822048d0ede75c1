/*
 * Runs the client service process. main checks the JVM temp directory and the locale, builds one
 * CPService, runs start, and then blocks on MAIN_MONITOR until a shutdown path notifies it. start
 * wires everything in a fixed order: arguments, executors and event bus, native libraries, config
 * (with custom overrides and environment fallbacks), logging, model and keys, networking, UI,
 * upgrade and patch checks, messengers, settings, plan network, security manager and the service
 * manager. The same object then answers callbacks from the peer, download, license and plan
 * layers, while deauthorize tears most of that down, wipes local state and rebuilds it. Shared
 * state lives in instance fields plus the static service, stopped and cleanAndExit flags that
 * stop, exit and the shutdown hook read.
 */
package com.ixlatra.service;

import com.ixlatra.common.AuthorityLocation;
import com.ixlatra.common.CPErrors;
import com.ixlatra.common.CPVersion;
import com.ixlatra.common.Computer;
import com.ixlatra.common.IClientBackupApp;
import com.ixlatra.common.ILegacyPeerController;
import com.ixlatra.common.IMigrationService;
import com.ixlatra.common.OrgType;
import com.ixlatra.common.TargetComputerUsage;
import com.ixlatra.common.User;
import com.ixlatra.common.alert.ApplyingPatchAlert;
import com.ixlatra.common.alert.DownloadingPatchAlert;
import com.ixlatra.common.alert.FriendInvitationAcceptedAlert;
import com.ixlatra.common.alert.FriendInviteRequestAlert;
import com.ixlatra.common.alert.FriendSpaceRequestAlert;
import com.ixlatra.common.alert.PatchFailedAlert;
import com.ixlatra.common.application.event.CpsAppEventPublisher;
import com.ixlatra.common.command.CliExecutor;
import com.ixlatra.common.command.CommandResult;
import com.ixlatra.common.command.ServiceCommand;
import com.ixlatra.common.config.ComputerConfig;
import com.ixlatra.common.config.ConfigUpgradeToolInterface;
import com.ixlatra.common.config.ServiceConfig;
import com.ixlatra.common.config.ServicePeerConfig;
import com.ixlatra.common.config.ServiceUIConfig;
import com.ixlatra.common.config.UserConfig;
import com.ixlatra.common.cpc.message.CPCLoginMessage;
import com.ixlatra.common.cpc.message.CPCLoginResponseMessage;
import com.ixlatra.common.cpc.message.PatchFile;
import com.ixlatra.common.filetransfer.FileTransferService;
import com.ixlatra.common.io.FileCopierWorker;
import com.ixlatra.common.license.CPLicense;
import com.ixlatra.common.net.NetworkBlacklist;
import com.ixlatra.common.perm.C42PermissionPro;
import com.ixlatra.common.util.CPFormatter;
import com.ixlatra.common.util.CPValidation;
import com.ixlatra.service.application.event.PublishToCpcStrategy;
import com.ixlatra.service.backup.BackupController;
import com.ixlatra.service.detect.DetectionService;
import com.ixlatra.service.history.HistoryLogger;
import com.ixlatra.service.migration.IMigrationRestoreService;
import com.ixlatra.service.migration.MigrationRestoreService;
import com.ixlatra.service.migration.MigrationService;
import com.ixlatra.service.migration.MigrationUtils;
import com.ixlatra.service.model.AddPushRestoreComputersCmd;
import com.ixlatra.service.model.AlertModel;
import com.ixlatra.service.model.DataKeyStorage;
import com.ixlatra.service.model.IDataKeyStorage;
import com.ixlatra.service.model.LocalLicenseModel;
import com.ixlatra.service.model.MergeProviderCmd;
import com.ixlatra.service.model.ProviderSocialNetworkModel;
import com.ixlatra.service.model.ReplaceDeviceModel;
import com.ixlatra.service.model.ServiceModel;
import com.ixlatra.service.model.SocialNetworkModel;
import com.ixlatra.service.model.UsingNewStorageNodesCmd;
import com.ixlatra.service.model.VerifyMountInfoCmd;
import com.ixlatra.service.peer.Authorizer;
import com.ixlatra.service.peer.ConfigUpdater;
import com.ixlatra.service.peer.PeerController;
import com.ixlatra.service.peer.PeerNetwork;
import com.ixlatra.service.proxy.ProxyAutoConfigService;
import com.ixlatra.service.ui.UIController;
import com.ixlatra.service.ui.UIInfoUtility;
import com.ixlatra.service.ui.http.HttpTokenAuthorizer;
import com.ixlatra.service.ui.http.KeystoreManager;
import com.ixlatra.service.upgrade.ConfigUpgradeToolServiceImpl;
import com.ixlatra.service.upgrade.DownloadManager;
import com.ixlatra.service.upgrade.PatchManager;
import com.ixlatra.service.upgrade.UpgradeManager;
import com.renrilin.auth.ILicense;
import com.renrilin.backup.BackupCiphers;
import com.renrilin.backup.BackupClient;
import com.renrilin.backup.BackupId;
import com.renrilin.backup.BackupManager;
import com.renrilin.backup.C42PermissionBackup;
import com.renrilin.backup.DataKey;
import com.renrilin.backup.SecureDataKey;
import com.renrilin.backup.SecureDataKeyQA;
import com.renrilin.backup.SecurityKeyType;
import com.renrilin.backup.config.BackupSetConfig;
import com.renrilin.backup.handler.rule.BackupRuleFactory;
import com.renrilin.backup.manifest.HashStrategyHandler;
import com.renrilin.bandwidth.BandwidthDatarateServiceManager;
import com.renrilin.config.ConfigMap;
import com.renrilin.crypto.ClientStringHasher;
import com.renrilin.crypto.CryptoPermissions;
import com.renrilin.crypto.MD5Value;
import com.renrilin.crypto.RSAKeyUtility;
import com.renrilin.crypto.StringHasher;
import com.renrilin.crypto.SymmetricAlgorithm;
import com.renrilin.detect.IDetectionContextProvider;
import com.renrilin.event.IListener;
import com.renrilin.event.Listener;
import com.renrilin.exception.DebugException;
import com.renrilin.exception.DebugRuntimeException;
import com.renrilin.featuretoggle.FeatureToggle;
import com.renrilin.featuretoggle.FeatureToggles;
import com.renrilin.featuretoggle.FeatureTogglesConfigurer;
import com.renrilin.io.FileUtility;
import com.renrilin.io.path.Path;
import com.renrilin.io.path.PathSet;
import com.renrilin.keys.ComputerGuid;
import com.renrilin.keys.EventUid;
import com.renrilin.keys.PlanUid;
import com.renrilin.lang.ClassPathHacker;
import com.renrilin.lang.JavaOptionUpdater;
import com.renrilin.lang.NativeLibraryLoader;
import com.renrilin.lang.ThreadUtils;
import com.renrilin.logging.C42LoggerConfig;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.ClientLegacyMessageIdMap;
import com.renrilin.messaging.ILocation;
import com.renrilin.messaging.ISession;
import com.renrilin.messaging.Location;
import com.renrilin.messaging.NetworkLayerConfig;
import com.renrilin.messaging.network.NetworkLayerOptions;
import com.renrilin.messaging.network.nio.NioNetworkLayer;
import com.renrilin.messaging.network.nio.ProxyCapableNioNetworkLayer;
import com.renrilin.messaging.network.sabre.SabreNetworkLayerOptions;
import com.renrilin.messaging.network.sabre.SabreSocketOptions;
import com.renrilin.messaging.network.sabre.logging.C42NettyLoggerFactory;
import com.renrilin.messaging.peer.ClientPeerLayerFactory;
import com.renrilin.messaging.peer.IPeerLayer;
import com.renrilin.messaging.peer.PeerLayer;
import com.renrilin.messaging.peer.RemotePeer;
import com.renrilin.net.CIDRUtils;
import com.renrilin.net.HostAndPortUtil;
import com.renrilin.net.Network;
import com.renrilin.net.WGet;
import com.renrilin.os.CPNative;
import com.renrilin.os.ClientCommonFolders;
import com.renrilin.os.mac.io.IOPolicy;
import com.renrilin.os.mac.io.MacIOPriority;
import com.renrilin.os.posix.PosixProcessCommands;
import com.renrilin.os.win.process.ProcessUtil;
import com.renrilin.os.win.process.WindowsPriorityClass;
import com.renrilin.os.win.process.WindowsPriorityClassMapper;
import com.renrilin.os.win.registry.NativeRegistryEditor;
import com.renrilin.os.win.registry.RegistryEditor;
import com.renrilin.os.win.vss.VolumeShadowService;
import com.renrilin.peer.PeerLocation;
import com.renrilin.peer.exception.AgentExistsException;
import com.renrilin.peer.exception.PeerException;
import com.renrilin.perm.C42PermissionBase;
import com.renrilin.perm.PermissionUtils;
import com.renrilin.pki.crypto.PKICryptoService;
import com.renrilin.plan.IPlanArchiveSpecProvider;
import com.renrilin.plan.InvalidPlanArchiveSpecException;
import com.renrilin.plan.PlanArchiveSpec;
import com.renrilin.plan.planevent.IPlanEventExternalPayloadProcessorCreateFunction;
import com.renrilin.plan.planevent.PlanDestinationEventTodoSetCreateFunction;
import com.renrilin.plan.planevent.PlanEventManager;
import com.renrilin.protos.api.SharedMessageIdMap;
import com.renrilin.security.LoginAttemptMonitor;
import com.renrilin.security.plan.SecurityPlanMessageFactory;
import com.renrilin.service.AuthorizedModule;
import com.renrilin.service.IApiClientRuntime;
import com.renrilin.service.MessageReceiptExecutor;
import com.renrilin.service.MessageValidator;
import com.renrilin.service.license.ILicenseProvider;
import com.renrilin.service.peer.AuthorityMessenger;
import com.renrilin.service.peer.AuthorizedMessageSender;
import com.renrilin.service.peer.DefaultMessenger;
import com.renrilin.service.peer.StorageAuthorizer;
import com.renrilin.service.plan.ClientPlanEventAdapter;
import com.renrilin.service.plan.IPlanNetworkManager;
import com.renrilin.service.plan.IPlanNetworkMessageHandler;
import com.renrilin.service.plan.Plan;
import com.renrilin.service.plan.PlanEventExternalPayloadProcessorCreateFunction;
import com.renrilin.service.plan.PlanNetworkAgent;
import com.renrilin.service.plan.PlanNetworkManager;
import com.renrilin.service.plan.PlanNetworkMessageFactory;
import com.renrilin.service.plan.PlanNetworkMessenger;
import com.renrilin.service.plan.PlanNetworkModel;
import com.renrilin.service.plan.StorageManager;
import com.renrilin.service.security.ISecurityManager;
import com.renrilin.service.security.PlanEventTodoSetPathFunction;
import com.renrilin.service.security.SecurityPlanAgent;
import com.renrilin.service.settings.AuthoritySettingsProxy;
import com.renrilin.service.settings.ISettingsManager;
import com.renrilin.service.settings.MessageFactory;
import com.renrilin.service.settings.SettingsAgent;
import com.renrilin.service.settings.SettingsManager;
import com.renrilin.service.settings.SettingsMessageHandler;
import com.renrilin.service.settings.SettingsResolver;
import com.renrilin.service.settings.SettingsStorageModel;
import com.renrilin.service.settings.SettingsUpdater;
import com.renrilin.shareplan.planevent.PlanEventIdGenerator;
import com.renrilin.shareplan.planevent.coordination.ISharePlanTimeProvider;
import com.renrilin.util.SafeAsyncEventBus;
import com.renrilin.utils.AppUtil;
import com.renrilin.utils.Formatter;
import com.renrilin.utils.LangUtils;
import com.renrilin.utils.Os;
import com.renrilin.utils.OsPatternList;
import com.renrilin.utils.OsVersion;
import com.renrilin.utils.PatternList;
import com.renrilin.utils.PropertiesUtil;
import com.renrilin.utils.Stopwatch;
import com.renrilin.utils.SystemProperties;
import com.renrilin.utils.Time;
import com.renrilin.watcher.ISystemCheck;
import com.renrilin.watcher.SystemWatcher;
import com.renrilin.xml.XmlTool;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.eventbus.EventBus;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.jniwrapper.win32.process.CurrentProcess;

import io.netty.util.internal.logging.InternalLoggerFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;

import jtux.UProcess;

import org.apache.logging.log4j.Level;

/**
 * One instance serves as the whole client service and also as the callback target for several
 * provider interfaces. The download manager, license checks, plan archive specs, detection context
 * and share-plan time therefore all reach back into this same object and its fields rather than
 * into separate adapters.
 */
public class CPService implements IClientBackupApp, DownloadManager.IDownloadHandler, ILicenseProvider, IPlanArchiveSpecProvider, IDetectionContextProvider, ISharePlanTimeProvider, IServiceConfig, NetworkLayerConfig.ISettingsManagerProvider {

    private static final Logger log = LoggerFactory.getLogger(CPService.class);

    /**
     * Periodic watcher check added near the end of start. Each run looks for the default config
     * file; if the file has been removed, the service is stopped and the check reports failure,
     * otherwise it reports success.
     */
    public class FilesRemovedSystemCheck implements ISystemCheck
    {

        @Override
        public long getDelay()
        {
            // The delay handed to SystemWatcher is 5 × 60 × 1000 = 300000, in whatever unit
            // SystemWatcher schedules with.
            return 5 * 60 * 1000;
        }

        @Override
        public boolean performCheck()
        {
            File defaultConfigFile = getConfig().getDefaultConfig();
            if (!defaultConfigFile.exists())
            {
                String msg = "Default config file has been removed!! Stopping CPService";
                log.error("Default config file has been removed!! Stopping CPService", new DebugException(msg));
                // stop goes through exit, which ends the JVM through System.exit outside Windows,
                // so the false return below is only reached on Windows, where exit runs cleanup
                // and then returns.
                CPService.stop();
                return false;
            }
            return true;
        }
    }

    /**
     * Names used when pulling customization files in at startup. The two source folder names, old
     * and new, are looked up both in the working directory and in the common data folder by
     * copyCustomWait. The DST_ values are relative to the custom parent folder, and MARK is the
     * empty file created there after the copy step.
     */
    public interface Custom {
        public static final String MARK = "~custom";

        public static final String SRC_DIR_OLD = ".Custom";

        public static final String SRC_DIR_NEW = "custom";

        public static final String SKIN_DIR = "skin";

        public static final String LANG_DIR = "lang";

        public static final String CUSTOM_PROPERTIES = "custom.properties";

        public static final String DST_SKIN_CUSTOM_DIR = "skin/custom/";

        public static final String DST_LANG_CUSTOM_DIR = "lang/custom/";

        public static final String DST_CUSTOM_PROPERTIES = "conf/custom.properties";
    }

    /**
     * Marker file names written outside Windows by loadConfig: a business org type gets BUSINESS
     * and every other non-consumer org type gets ENTERPRISE; consumer installs get no marker.
     */
    public interface IndicatorFilename {
        public static final String ENTERPRISE = ".cpp";
        public static final String BUSINESS = ".cpb";
    }

    /**
     * Lock and wait object for the main thread. main waits on it after start returns; the
     * non-Windows shutdown hook and the Windows branch of exit call notifyAll on it so main can
     * fall through and return.
     */
    public static final Object MAIN_MONITOR = new Object[0];

    private static final String DEFAULT_LOG_XML_FILENAME = "conf/service.log.xml";

    /**
     * Content of the provided security key file that makes authorize create a fresh DataKey
     * instead of parsing the file as a key; it is compared after trimming and ignoring case.
     */
    private static final String GENERATE = "generate";

    /**
     * Registry location and value name for the tray app's autostart entry. configureStartMenu
     * writes the value when the tray should start with the system and deletes it otherwise,
     * choosing the local-machine or current-user hive by install type.
     */
    private static final String WIN_RUN_REGISTRY_KEY_PATH = "Software\\Microsoft\\Windows\\CurrentVersion\\Run";

    private static final String WIN_RUN_REGISTRY_KEY_NAME = "CrashPlanTray";
    private static final String WIN_TRAY_LEGACY_EXE_PATH = "CrashPlanTray.exe";
    /**
     * Tray executable paths are relative to the working directory and are resolved to canonical
     * paths by getWindowsTrayRunRegistryValue. The root and user argument strings differ only by
     * the trailing --user.install flag.
     */
    private static final String WIN_TRAY_EXE_PATH = "electron\\CrashPlanDesktop.exe";
    private static final String WIN_TRAY_ARGUMENTS_ROOT = "--menubar --desktop=false";
    private static final String WIN_TRAY_ARGUMENTS_USER = "--menubar --desktop=false --user.install";

    /**
     * The one service built by main. exit reads it for the stopped history entry and, on Windows,
     * to run cleanup, so exit relies on main having set it.
     */
    private static CPService service = null;
    /**
     * Set by stop and cleared at the top of start. main skips waiting on MAIN_MONITOR when it is
     * already set, and start returns early when it sees the flag after the patch check.
     */
    private static boolean stopped = false;
    /**
     * When set, cleanup closes the model without saving it. It is set by cleaning() or, in a dev
     * environment, by a start command string that contains both "exit" and "clean".
     */
    private static boolean cleanAndExit = false;
    /**
     * Cached by getAppBaseName on first use; later changes to the system property are not seen.
     */
    private static String appBaseName;

    /**
     * Start arguments parsed into properties. The CP_ARGS value, if present, is parsed as a second
     * property string and merged in after the command-line ones. loadConfig and start read options
     * such as config, command, version, license, waitForCustom and the CP_* fallbacks from here.
     */
    private final PropertiesUtil arguments = new PropertiesUtil(new Properties(), true, false);
    private final long startTimeInMillis = Time.getNowInMillis();
    /**
     * Runs command strings against this service using the ServiceCommand set. start runs the
     * optional "command" argument through it, and runCommand passes strings from elsewhere to the
     * same runAll.
     */
    private final CliExecutor command = CliExecutor.buildFromClass(this, ServiceCommand.class);
    /**
     * Customization properties, cleared and reloaded from the custom parent folder on every
     * loadConfig. readCustom turns them into config overrides, the SSO getters read them directly,
     * and checkLocale installs them as text overrides when a configured locale is applied.
     */
    private final PropertiesUtil customProps = new PropertiesUtil(new Properties(), false, false);
    /**
     * Dispatches the config events registered in loadConfig to the matching handleEvent overloads
     * on this object.
     */
    private final IListener listener = new Listener(this);
    /**
     * Locale in effect when the service object was built, before any configured locale was
     * applied; checkLocale returns to it when the config's locale is blank.
     */
    private final Locale machineDefaultLocale;
    private BackupController backup;
    private KeystoreManager keystoreManager;
    private UIController ui;
    private PeerController peer;
    private ServiceConfig config;
    private ConfigUpdater configUpdater;
    private String[] startArgs;
    private ServiceModel model;
    private IdentityInfo identityInfo;
    private FileCopierWorker fileCopier;
    private IMigrationService migrationService;
    private IMigrationRestoreService migrationRestoreService;
    private DataKeyStorage dataKeyStorage;
    /**
     * Set only once native libraries are on the path. configureStartMenu returns at once while it
     * is false, since its registry work needs those libraries.
     */
    private boolean librariesLoaded = false;
    private DownloadManager downloadMgr;
    private ISettingsManager settingsMgr;
    private IPlanNetworkManager planNetworkMgr;
    private ISecurityManager securityMgr;
    /**
     * True from construction until start finishes, whether it succeeds or not, because the finally
     * block clears it. deauthorize checks it: while starting, it skips rebuilding UI hooks, the
     * PAC service and the peer stack, since start builds those itself afterwards.
     */
    private boolean starting = true;
    private CPNative nativeHelper;
    /**
     * A single options object reused by every constructPeerControllers call; the proxy event
     * handler writes useProxy straight into it.
     */
    private final NetworkLayerOptions networkLayerOptions = new NetworkLayerOptions();
    /**
     * Heap size parsed from the -Xmx value stored in config, taken before loadConfigJavaOptions
     * replaces it with the current one; null if none was stored or it could not be parsed.
     */
    private Integer maxMemoryHeapSize;
    private BandwidthDatarateServiceManager bandwidthRateService;
    private LoginAttemptMonitor loginMonitor;
    private EventBus eventBus;
    private ScheduledExecutorService scheduledExecutorService;
    private MessageReceiptExecutor msgReceiptExecutor;
    private AuthorityMessenger authorityMessenger;
    private AuthorizedMessageSender authorizedMessenger;
    private DefaultMessenger noAuthMessenger;
    private CpsAppEventPublisher appEventPublisher;
    private PlanEventIdGenerator planEventIdGenerator;
    private ClientServiceManager serviceManager;
    private IApiClientRuntime runtime;

    /**
     * Authorizer learns of this app first, so authorization calls made during startup can reach
     * it. The config upgrade tool is registered in deferred mode, so ServiceConfig leaves its
     * post-load upgrade work for later; loadModel finishes that work with fromXmlPost once the
     * model exists.
     */
    public CPService() {
        machineDefaultLocale = Locale.getDefault();
        Authorizer.setApp(this);
        final ConfigUpgradeToolServiceImpl upgradeTool = new ConfigUpgradeToolServiceImpl(this);
        upgradeTool.setDeferred(true);
        ServiceConfig.init(upgradeTool);
        appEventPublisher = new CpsAppEventPublisher(new PublishToCpcStrategy(this));
    }

    /**
     * The flag is set before exit so that main does not wait on the monitor and a start still in
     * progress returns at its stopped check.
     */
    public static void stop() {
        stopped = true;
        exit(false);
    }

    /**
     * Brings the service up in a fixed order where each step relies on the ones before it. It
     * returns early after a patch request, a stop during startup, or a command containing "exit".
     * A BindException or PeerException only logs and exits; any other Throwable dumps all thread
     * stacks before exiting.
     */
    public void start(String[] args) {
        // Crypto providers and the Netty logger factory are installed before any network layer or
        // key code runs.
        PKICryptoService.addSecurityProviders();
        InternalLoggerFactory.setDefaultFactory(new C42NettyLoggerFactory());
        stopped = false;
        this.startArgs = args;

        // Caps XML entity expansion at 1000 for the JDK's parsers before any XML, such as the
        // config file, is read.
        SystemProperties.setProperty("jdk.xml.entityExpansionLimit", "1000");

        // Outside Windows, shutdown runs through this hook. exit's System.exit triggers it; it
        // runs cleanup, sleeps 2000 ms, wakes main and then halts, so the JVM ends without waiting
        // on other hooks or non-daemon threads. On Windows exit does the equivalent with
        // WindowsShutdownThread.
        if (!SystemProperties.isOs(Os.Windows)) {
            log.info("Adding shutdown hook.");
            Runtime.getRuntime().addShutdownHook(new Thread() {
                public void run() {
                    try {
                        log.debug("ShutdownHook...calling cleanup");
                        cleanup();
                        log.debug("ShutdownHook...sleeping 2 seconds");
                        Thread.sleep(2000);
                        synchronized (MAIN_MONITOR) {
                            log.debug("ShutdownHook...notify main of shutdown.");
                            MAIN_MONITOR.notifyAll();
                        }
                    } catch (InterruptedException ex) {
                        // just let it go
                    }

                    log.debug("ShutdownHook...calling halt.");
                    Runtime.getRuntime().halt(0);
                }
            });
        }

        // Thread pools and the event bus are built first because settings, message agents and the
        // peer controller register with them or submit to them later in start.
        try {
            Properties argProps = AppUtil.getCommandLineProperties(args);
            this.arguments.setFromAnother(argProps);
            final String cpargs = arguments.getOptional("CP_ARGS");
            if (LangUtils.hasValue(cpargs)) {
                Properties cpArgProps = AppUtil.fromString(cpargs);
                this.arguments.setFromAnother(cpArgProps);
            }

            // initialize thread pools for service execution
            initServiceExecutors();

            // initialize internal event propagation service
            createEventBus();

            // check for system property version override (dev env only)
            final String version = this.arguments.getOptional("version");
            // A version override is honoured only in a dev environment. A value that is not a long
            // makes parseLong throw, which the Throwable catch below turns into a full exit.
            if (LangUtils.hasValue(version) && SystemProperties.isDevEnv()) {
                CPVersion.setVersion(Long.parseLong(version));
                log.info("VERSION CHANGED to " + CPVersion.asString());
            }

            // loadNativeLibraries ends the process with status 1 if the libraries cannot be added
            // to the path, so the rest of start always has them. Its path log is written later
            // with the other diagnostics.
            final String libLog = loadNativeLibraries();

            PermissionUtils.init(C42PermissionBackup.Backup.class,
                C42PermissionBase.Admin.class,
                C42PermissionBase.None.class,
                C42PermissionPro.CPD.class,
                C42PermissionPro.CPS.class,
                C42PermissionPro.SecurityTools.class );

            // The config updater exists before loadConfig because saveConfig calls
            // getConfigUpdater().schedule(), and config changes can be saved from this point on.
            configUpdater = initConfigUpdater();

            // In dev only, conf/custom.properties is copied into a custom folder, so that
            // copyCustom, run inside loadConfig, finds it and applies it like a real
            // customization.
            setupCustomForDev();

            // loadConfig calls CpsFolders.init, so the local system properties file, the log
            // folder and every other CpsFolders path below are valid only after this call.
            loadConfig();

            // Load any local system property configurations
            loadLocalSystemPropertiesFile(CpsFolders.getLocalSystemPropertiesFile());

            // Logging is reconfigured only after the config and local system properties are in,
            // since both can change where logs go and which logging config file is used.
            readLoggingConfiguration();

            if (SystemProperties.isOs(Os.Windows)) {
                final VolumeShadowService vss = VolumeShadowService.getInstance();
                vss.setFilename(CpsFolders.getVssShadowFile());
            }

            // run some diagnostics first and report any errors in the log
            log.info("*************************************************************");
            log.info("*************************************************************");
            log.info("STARTED " + CPService.getAppBaseName() + "Service - " + config.serviceUI.getServiceLocation());
            log.info("CPVERSION = " + CPVersion.asString());
            // IdentityInfo supplies the GUID. loadModel, the history log and the peer key setup
            // all read it, so it must exist before them.
            identityInfo = new IdentityInfo(this);
            log.info(String.format("CPGUID = %s from %s", identityInfo, identityInfo.getOrigin()));
            SystemProperties.logEnvironment(Level.INFO);
            log.info("Locale = " + Locale.getDefault().getDisplayName(Locale.ENGLISH));
            log.info("OrgType = " + config.orgType);
            try {
                // Reading the JVM's input arguments through the management bean is wrapped so that
                // any Throwable only produces a warning.
                final List<String> arguments = ManagementFactory.getRuntimeMXBean().getInputArguments();
                log.info("JavaOptions = " + arguments);
            } catch (Throwable t) {
                log.warn(t);
            }
            log.info("ARGS = " + Arrays.toString(this.startArgs));
            log.info(config.servicePeer.authority.getValue().toString());
            log.info(libLog);
            ClassPathHacker.logURLs(Level.INFO);
            writeAppLog(true);

            log.info("*** PROGRAM ARGUMENT PROPERTIES ***");
            this.arguments.dumpProperties(log.getName(), Level.INFO);
            SystemProperties.dumpProperties(log.getName(), Level.INFO);
            XmlTool.log();

            // On Windows the process priority boost comes from config and the priority class is
            // set to normal. On Mac, except Tiger, the IO policy comes from config. Failures in
            // either are only logged.
            if (SystemProperties.isOs(Os.Windows)) {
                try {
                    final CurrentProcess cp = new CurrentProcess();
                    final boolean windowsPriorityBoost = config.windowsPriorityBoost.getValue();
                    cp.setPriorityBoost(windowsPriorityBoost);
                    cp.setPriorityClass(WindowsPriorityClassMapper.getPriorityClass(WindowsPriorityClass.NORMAL));
                } catch (Exception e) {
                    log.warn("Exception setting process priority and boost! " + e, e);
                }
            } else if (SystemProperties.isOs(Os.Macintosh)) {
                if (!SystemProperties.isOsVersion(OsVersion.MacTiger)) {
                    try {
                        final MacIOPriority macIOPriority = config.macIOPriority.get();
                        IOPolicy.getInstance().setIoPolicy(macIOPriority);
                        final MacIOPriority after = IOPolicy.getInstance().getIoPolicy();
                        log.info("IOPriority after setting=" + after);
                    } catch (Exception e) {
                        log.warn("Exception setting io policy! " + e, e);
                    }
                }
            }

            // The data key storage is initialised before loadModel because the dev license path in
            // loadModel saves a login key into it.
            dataKeyStorage = new DataKeyStorage();
            dataKeyStorage.init();
            loadModel();

            // Runs after loadModel because whether to lift the restrictions is read from the
            // model.
            checkAndRemoveCryptoRestrictions();

            // init language changes and history log
            checkHistoryLogLocale(false);
            // checkHistoryLogLocale(false) runs just before this without re-initialising the
            // history logger, since init follows here.
            HistoryLogger.init();
            final String appName = CPText.getAppName();
            HistoryLogger.info(this.getClass().getSimpleName() + ".started", appName, CPVersion.getProductVersion(), "" + identityInfo.getGuid());

            // checkAuthority reads the CPC computer from the model, so it must run after
            // loadModel.
            checkAuthority();
            config.log();

            log.info("*************************************************************");
            SystemProperties.logMemory("", Level.INFO);
            logIds();

            StringHasher.C42.verifyMethodsExist(log);

            getNativeHelper();

            // write the vars file used by scripts on non-Windows systems
            writeSystemScript();

            // The file transfer service must be initialised before initPeerAndBackupController,
            // which registers its peer agent on the peer layer.
            initFileTransferService();

            this.fileCopier = new FileCopierWorker(this.model.getCopyQueue());
            this.fileCopier.start();

            // The download manager is built before checkUpgrade, which may call removeUpgrades on
            // it after a failed upgrade.
            this.downloadMgr = new DownloadManager(this, new File(config.servicePeer.upgradePath.getValue()));

            // Builds the peer controller with the transport key pair from identityInfo and
            // registers it on the event bus. The peer layer itself is created later by
            // initPeerAndBackupController.
            constructPeerControllers();

            this.keystoreManager = new KeystoreManager(model);

            // Ports are checked, and possibly moved, before the UI controller is built from the
            // config's service UI location.
            writeUIInfoFile();

            loginMonitor = LoginAttemptMonitor.newUsingSystemProperties();
            this.ui = new UIController(this, config.serviceUI.getServiceLocation(), loginMonitor);

            try {
                ProxyAutoConfigService.start(getConfig(), getNativeHelper(), getUI());
            } catch (Exception ex) {
                log.warn("Failed to start PAC service, will use any existing local pac config", ex);
            }

            checkUpgrade();

            final OsPatternList patternList = config.serviceBackup.backup.noCompressionPatterns.getValue();
            BackupRuleFactory.initialize(patternList);

            // When PatchManager says patches must be applied, start returns here and leaves
            // messengers, settings, peer, backup and UI unstarted; the finally block still clears
            // starting.
            if (PatchManager.run(this, true, false)) {
                log.info("PatchManager indicated that patches must be applied!");
                return;
            }
            // stopped can already be set here, for example by an invalid org type in loadConfig.
            // On Windows exit returns instead of ending the JVM, so this check is what ends
            // startup there.
            if (stopped) {
                log.info("CPService has already been stopped!");
                return;
            }

            // The order of the following calls matters and is repeated in deauthorize. Messengers
            // are built on the peer network, and settings use the authority messenger. Peer init
            // creates the peer layer and adds the backup and file transfer agents. The messengers
            // and the settings agent are then bound to that layer, and the plan network and
            // security manager add their agents. Only then does the peer start listening.
            configureStartMenu(this.config.systrayOnStartup.getValue());
            initMessengers(model.getPeerNetwork());
            initSettings(authorityMessenger);
            initPeerAndBackupController();
            finalizeMessengers(getPeer().getPeerLayer());
            finalizeSettings(getPeer().getPeerLayer());
            initPlanNetwork(noAuthMessenger, authorizedMessenger, getPeer().getPeerLayer(), model.getPeerNetwork());
            initSecurityManager(getPeer().getPeerLayer());
            this.peer.start();

            // The backup layer is set up now only when the model is authorized; otherwise
            // changeLicense sets it up once authorization completes.
            if (model.isAuthorized()) {
                this.backup.setUp();
            } else {
                log.info("Not authorized, skip setting up backup layer.");
            }

            SystemWatcher.addSystemCheck(new FilesRemovedSystemCheck());

            initMigrationServices();
            initBandwidthRateModules();
            // startServiceManager can throw; that reaches the Throwable catch, which dumps threads
            // and exits.
            startServiceManager();

            this.ui.start();

            this.starting = false;

            writeAppLog(true);

            // The HTTP port is not stored separately; it is logged as the UI port plus one, so a
            // UI port of 5000 is logged as HTTP=5001.
            final int uiPort = getUI().getLocation().getPort();
            final int peerPort = getPeerController().getPeerLayer().getLocation().getPort();
            log.info("*************************************************************");
            log.info("  READY!   Listening ports are PEER={}, CPD={}, HTTP={}", peerPort, uiPort, uiPort + 1);
            log.info("*************************************************************");

            final String commands = arguments.getOptional("command");
            if (commands != null && LangUtils.hasValue(commands)) {
                // These are substring matches. In a dev environment, a command string such as
                // "clean exit" sets cleanAndExit, so cleanup later skips saving the model.
                cleanAndExit = SystemProperties.isDevEnv() && LangUtils.hasValue(commands) && commands.indexOf("exit") > -1 && commands.indexOf("clean") > -1; // For debug testing
                this.command.runAll(commands);
                // Any command string containing "exit" ends start here, before the reauthorization
                // check.
                if (LangUtils.hasValue(commands) && commands.indexOf("exit") > -1) {
                    log.info("Command-line EXIT, skipping setup and start.");
                    return;
                }
            }

            // check to see if we have a model and are authorized
            final boolean reauthorize = getModel().isAuthenticated() && !getModel().isAuthorized();
            // Authenticated but not authorized means credentials exist without an authorized
            // model, so authorization is requested again.
            if (reauthorize) {
                log.info("AUTH:: REAUTH - reauth to get model. NOT AUTHORIZED  but authenticated");
                Authorizer.reauthorize();
            }
        } catch (BindException e) {
            // we can't proceed because we couldn't bind, just log
            // the exception without a big stack trace and exit
            log.error("Cannot bind to {}", config.serviceUI.getServiceLocation().getFullAddress(), e);
            // Bind and listen failures exit without a thread dump; only the Throwable case passes
            // true.
            exit(false);
        } catch (PeerException e) {
            // we can't proceed because we couldn't listen, just log
            // the exception without a big stack trace and exit
            log.error("Cannot listen on {}", config.location, e);
            exit(false);
        } catch (Throwable t) {
            // catastrophic error, we're dead -- log and printstack then exit
            log.error("Error starting up", t);
            exit(true);
        } finally {
            // Cleared on every path, including early returns and exceptions.
            starting = false;
        }
    }

    /**
     * Acts only in a dev environment, and only when conf/custom.properties exists; the copy goes
     * to a custom folder in the working directory.
     */
    private void setupCustomForDev() throws IOException {
        if (SystemProperties.isDevEnv()) {
            final File originalCustom = new File("conf" + File.separator + "custom.properties");
            if (originalCustom.exists()) {
                final File customDir = new File("custom");
                FileUtility.mkdir(customDir);
                FileUtility.copyFile(originalCustom, new File(customDir, "custom.properties"));
            }
        }
    }

    /**
     * Builds the pool behind the async event bus from CpsProperty values. The queue holds at most
     * QUEUE_SIZE tasks, and the abort policy makes a submission throw RejectedExecutionException
     * once all max threads are busy and the queue is full. Threads are daemons, so they never keep
     * the JVM alive, and the core threads are started up front.
     */
    private void createEventBus() {
        final int core = CpsProperty.EventBus.INIT_THREAD_COUNT.getValue();
        final int max = CpsProperty.EventBus.MAX_THREAD_COUNT.getValue();
        final TimeUnit keepAliveUnits = TimeUnit.SECONDS;
        final long keepAlive = CpsProperty.EventBus.KEEP_ALIVE_SECONDS.getValue(keepAliveUnits);
        final int queueSize = CpsProperty.EventBus.QUEUE_SIZE.getValue();

        final BlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>(queueSize);

        final ThreadFactoryBuilder builder = new ThreadFactoryBuilder();
        // ThreadFactoryBuilder fills %1$d with a counter starting at 0, giving names EventBus 0,
        // EventBus 1 and so on.
        builder.setNameFormat("EventBus %1$d");
        builder.setDaemon(true);

        final ThreadPoolExecutor.AbortPolicy abortPolicy = new ThreadPoolExecutor.AbortPolicy();

        final ThreadPoolExecutor executor = new ThreadPoolExecutor(core, max, keepAlive, keepAliveUnits,
                queue, builder.build(), abortPolicy);
        executor.prestartAllCoreThreads();

        eventBus = new SafeAsyncEventBus(executor);
    }

    /**
     * Builds two pools. The scheduled pool has a fixed core size and is used by the settings
     * updater. The other backs the message receipt executor shared by the settings, plan and
     * security agents, and its work queue has no bound. Both use daemon threads.
     */
    private void initServiceExecutors() {
        int core;
        int max;
        TimeUnit keepAliveUnits;
        long keepAlive;
        ThreadFactoryBuilder builder;

        core = CpsProperty.ServiceExecutors.SCHEDULED_INIT_THREAD_COUNT.getValue();
        builder = new ThreadFactoryBuilder();
        builder.setNameFormat("ScheduledSrvc-%1$d");
        builder.setDaemon(true);
        scheduledExecutorService = Executors.newScheduledThreadPool(core, builder.build());

        core = CpsProperty.ServiceExecutors.MSG_INIT_THREAD_COUNT.getValue();
        max = CpsProperty.ServiceExecutors.MSG_MAX_THREAD_COUNT.getValue();
        keepAliveUnits = TimeUnit.SECONDS;
        keepAlive = CpsProperty.ServiceExecutors.MSG_KEEP_ALIVE_SECONDS.getValue(keepAliveUnits);
        builder = new ThreadFactoryBuilder();
        builder.setNameFormat("MsgRcptExec-%1$d");
        builder.setDaemon(true);
        msgReceiptExecutor = new MessageReceiptExecutor(
                new ThreadPoolExecutor(core, max, keepAlive, keepAliveUnits, new LinkedBlockingQueue<Runnable>(), builder.build()),
                new MessageValidator(this));
    }

    private ConfigUpdater initConfigUpdater() {
        // The config updater gets its own single-thread scheduler, separate from the shared pools.
        return new ConfigUpdater(this, Executors.newSingleThreadScheduledExecutor());
    }

    /**
     * Builds the messenger chain: the authorized sender wraps the plain one, and the authority
     * messenger wraps the authorized sender. When this is rebuilt from deauthorize, the previous
     * authorized sender is unregistered first, so the bus never holds two.
     */
    private void initMessengers(PeerNetwork peerNetwork) {
        if (authorizedMessenger != null) {
            eventBus.unregister(authorizedMessenger);
        }
        noAuthMessenger = new DefaultMessenger(peerNetwork);
        authorizedMessenger = new AuthorizedMessageSender(this.noAuthMessenger, peerNetwork);
        eventBus.register(authorizedMessenger);
        authorityMessenger = new AuthorityMessenger(authorizedMessenger, peerNetwork);
    }

    /**
     * The peer layer only exists after initPeerAndBackupController, so the two lower messengers
     * get it in this second step; the authority messenger sends through the authorized one.
     */
    private void finalizeMessengers(IPeerLayer peerLayer) {
        this.noAuthMessenger.setPeerLayer(peerLayer);
        this.authorizedMessenger.setPeerLayer(peerLayer);
    }

    public void checkAndRemoveCryptoRestrictions() {
        try {
            final int maxKeyLen = Cipher.getMaxAllowedKeyLength("AES");
            // Logs 256 whenever the JCE limit is at least 256 bits and 128 otherwise, so an
            // unlimited policy (Integer.MAX_VALUE) is logged as 256.
            log.info("AES keyLen={}", maxKeyLen >= 256 ? 256 : 128);
        } catch (NoSuchAlgorithmException e) {
            // ignored
        }

        // Restrictions are lifted only when the model asks for it. A failure is logged, and the
        // service carries on with the limits in place.
        final boolean removeCryptoRestrictions = getModel().isRemoveCryptoRestrictions();
        if (removeCryptoRestrictions) {
            try {
                log.info("Removing crypto restrictions.");
                CryptoPermissions.removeCryptoRestrictions();
                final int maxKeyLen = Cipher.getMaxAllowedKeyLength("AES");
                log.info("After, AES keyLen={}", maxKeyLen >= 256 ? 256 : 128);
            } catch (Exception e) {
                log.warn("Exception removing crypto restrictions.", e);
            }
        }
    }

    /**
     * Writes the app log through a fresh CPServiceAppLogWriter on each call; the private overload
     * passes immediate to it.
     */
    public void writeAppLog() {
        new CPServiceAppLogWriter(this).write();
    }

    private void writeAppLog(boolean immediate) {
        new CPServiceAppLogWriter(this).write(immediate);
    }

    public String[] getStartArgs() {
        return this.startArgs;
    }

    public boolean isStarting() {
        return starting;
    }

    private void initFileTransferService() {
        // After init, the log folder is exposed as a transfer module named client-logs. A missing
        // folder only logs a warning and leaves the module out.
        FileTransferService.init(1, 2);
        try {
            final String moduleName = "client-logs";
            final String logDirectory = CpsFolders.getLogFolder();
            FileTransferService.getInstance().addModule(moduleName, new File(logDirectory));
            FileTransferService.getInstance().setModuleLogLevel(moduleName, Level.INFO);
        } catch (FileNotFoundException e) {
            final DebugException d = new DebugException("Exception adding 'client-logs' module! " + e, e);
            log.warn(d.getMessage(), d);
        }
    }

    /**
     * Message id maps are initialised before any network layer is built. A missing transport RSA
     * key pair is generated at 2048 bits and stored in identityInfo, so later runs reuse it. Each
     * call builds a new proxy-capable NIO layer, a new certificate for the GUID and a new
     * PeerController, then registers the controller on the bus; deauthorize calls this again to
     * replace it.
     */
    private void constructPeerControllers() {

        SharedMessageIdMap.init();
        ClientLegacyMessageIdMap.init();

        KeyPair transportKeyPair = identityInfo.getTransportKeyPair();
        if (transportKeyPair == null) {
            log.info("Generating new transport RSA key pair");
            transportKeyPair = RSAKeyUtility.generateKeyPair(2048);
            identityInfo.setTransportKeyPair(transportKeyPair);
        }

        // Options go into the shared field object, so a later proxy change from handleEvent lands
        // in the same object.
        NetworkLayerOptions options = this.networkLayerOptions;
        options.name = "Peer";
        options.numWorkers = config.servicePeer.inboundWorkers.getValue();
        options.numSecurityProviderWorkers = config.servicePeer.securityProviderWorkers.getValue();
        options.symmetricAlgorithm = SymmetricAlgorithm.fromId(config.servicePeer.securityProviderCipherId.getValue().byteValue());
        options.socketSendBufferSize = config.servicePeer.socketSendBufferSize.getValue();
        options.socketReceiveBufferSize = config.servicePeer.socketReceiveBufferSize.getValue();
        options.siteLocalTrafficClass = config.serviceBackup.lanTcpTrafficClass.getValue();
        options.trafficClass = config.serviceBackup.wanTcpTrafficClass.getValue();
        options.tcpNoDelay = config.serviceBackup.tcpNoDelay.getValue();
        options.securityEnabled = true;
        options.numSecurityProviderWorkers = config.servicePeer.securityProviderWorkers.getValue();
        options.keyPair = transportKeyPair;
        final int cipherId = config.servicePeer.securityProviderCipherId.getValue();
        options.symmetricAlgorithm = SymmetricAlgorithm.fromId((byte) cipherId);
        options.watchNetworkInterfaces = true;
        options.inboundMessageBufferSize = config.servicePeer.inboundMessageBufferSize.getValue();
        options.outboundMessageBufferSize = config.servicePeer.outboundMessageBufferSize.getValue();
        options.siteLocalInboundMessageBufferSize = config.servicePeer.siteLocalInboundMessageBufferSize.getValue();
        options.siteLocalOutboundMessageBufferSize = config.servicePeer.siteLocalOutboundMessageBufferSize.getValue();
        options.maxMessageSize = config.servicePeer.maxMessageSize.getValue();
        options.useProxy = config.servicePeer.useProxy.getValue();
        options.localPACFile = CpsFolders.getPACFile();

        log.info("Creating NetworkLayer with options={}", options);
        if (!options.securityEnabled) {
            log.info("Disabling NetworkLayer Security Provider!");
        }
        // The NIO layer is built here and handed in as preconfigured, so NetworkLayerConfig uses
        // this instance.
        final NioNetworkLayer proxyNioNetworkLayer = new ProxyCapableNioNetworkLayer(options);
        proxyNioNetworkLayer.logSocketDefaults();

        // The Sabre layer gets a fresh RSA key and certificate generated for this computer's GUID
        // on every call.
        SabreNetworkLayerOptions.Builder builder = new SabreNetworkLayerOptions.Builder()
                .setPrivateKeyAndCert(PKICryptoService.getInstance().generateRSAKeyAndCert(identityInfo.getGuid()))
                .setSabreSocketOptions(new SabreSocketOptions());

        NetworkLayerConfig networkLayerConfig = new NetworkLayerConfig(this, options, builder.build());
        networkLayerConfig.setPreconfiguredNioLayer(proxyNioNetworkLayer);
        this.peer = new PeerController(this, networkLayerConfig);

        eventBus.register(this.peer);
    }

    /**
     * Must follow constructPeerControllers, because init creates the peer layer that the backup
     * controller and the agents are attached to. An agent that is already registered only logs a
     * warning, and the existing one stays in place.
     */
    private void initPeerAndBackupController() throws PeerException {

        this.peer.init();

        this.backup = new BackupController(this, this.peer.getPeerLayer());

        try {
            this.peer.getPeerLayer().addRegularAgent(this.backup);
            this.peer.getPeerLayer().addRegularAgent(FileTransferService.getInstance().getPeerAgent());
        } catch (AgentExistsException e) {
            log.warn("Backup agent already exists!", e);
        }
    }

    private void initMigrationServices() {
        this.migrationService = new MigrationService(this);
        this.migrationRestoreService = new MigrationRestoreService(this);
    }

    /**
     * Runs only outside Windows and only when the vars file is missing. Each line has the form SET
     * NAME=value. For a base name Acme it writes APP_BASE_NAME=Acme and APP_BASE_NAME_LOWER=acme,
     * plus OEM=true because the name differs from the built-in default. PRO_CLIENT=true is added
     * for enterprise org types. Any failure is only logged, so the next start tries again.
     */
    private void writeSystemScript() {
        if (SystemProperties.isOs(Os.Windows)) {
            return;
        }

        final File varsFile = CpsFolders.getSystemVarsFile();
        final String filename = varsFile.getAbsolutePath();
        if (!varsFile.exists())
        {
            try {
                log.info("Missing vars file; " + filename);
                final String newline = System.getProperty("line.separator");
                final boolean oem = !CPService.getAppBaseName().equals("CrashPlan");
                final StringBuilder script = new StringBuilder();
                script.append("SET APP_BASE_NAME=" + CPService.getAppBaseName()).append(newline);
                script.append("SET APP_BASE_NAME_LOWER=" + CPService.getAppBaseName().toLowerCase()).append(newline);
                script.append("SET APP_DIR=" + new File(".").getCanonicalPath()).append(newline);
                final boolean proClient = config.orgType.isEnterprise();
                if (proClient) {
                    script.append("SET PRO_CLIENT=true").append(newline);
                }
                script.append("SET PRODUCT_CLASS=" + config.orgType.getValue()).append(newline);
                if (oem) {
                    script.append("SET OEM=true").append(newline);
                }

                FileUtility.writeBytes(filename, script.toString().getBytes());
                log.info("Written vars file; " + filename);
            } catch (Throwable t) {
                log.warn("Unable to write vars file, " + filename + ". " + t.getMessage(), t);
            }
        }
    }

    public FileCopierWorker getFileCopier() {
        return this.fileCopier;
    }

    /**
     * Builds the config and applies each source of settings in turn: the config file,
     * customization files, environment fallbacks for user name, user home and registration key,
     * default backup set names and Java options. Changes are saved once near the end. Any
     * Throwable is logged as a warning, and startup continues with whatever was loaded.
     */
    private void loadConfig() throws Exception {

        log.info("loadConfig", "BEGIN Loading Configuration");

        try {
            final File configXmlFile = arguments.getOptionalFile("config");

            String configName = null;
            // Set the common app data path to match the configuration name
            if (SystemProperties.isDevEnv() && configXmlFile != null) {
                // In dev only, the common data folder is made specific to the config file name.
                // With config alpha.xml and folder /data, the name becomes alpha and the property
                // is set to the absolute form of /data/alpha; a folder already ending in alpha is
                // left alone.
                String appDataPath = SystemProperties.getOptional("c42.app.commonDataFolder");
                if (LangUtils.hasValue(appDataPath)) {
                    configName = configXmlFile.getName();
                    final int index = configName.indexOf(".xml");
                    if (index > 0) {
                        configName = configName.substring(0, index);
                    }
                    // Ensure that the correct name is referenced
                    if (!appDataPath.endsWith(configName)) {
                        appDataPath = appDataPath + "/" + configName;
                        final String absoluteAppDataPath = new File(appDataPath).getAbsolutePath();
                        SystemProperties.setProperty("c42.app.commonDataFolder", absoluteAppDataPath);
                    }
                }
            }

            // CpsFolders.init must run right after the config is built, because copyCustom and
            // every later folder lookup depend on it.
            this.config = new ServiceConfig(configXmlFile, CPService.getAppBaseName());
            CpsFolders.init(this.config);
            copyCustom();
            // The MARK file is created in the custom parent folder after every copy attempt,
            // whether or not customizations were found.
            new File(CpsFolders.getCustomParent(appBaseName), Custom.MARK).createNewFile();
            CpsFoldersDeprecated.moveConfigFiles(configXmlFile, config);
            // Listeners are attached before load, so that later locale, systray-on-startup and
            // proxy changes reach the handleEvent methods.
            this.config.serviceUI.locale.addListener(this.listener, ServiceUIConfig.Events.LocaleModifiedEvent.class);
            this.config.systrayOnStartup.addListener(this.listener, ServiceConfig.Events.SystrayOnStartupModifiedEvent.class);
            this.config.servicePeer.useProxy.addListener(this.listener, ServicePeerConfig.Events.ProxyModifiedEvent.class);
            this.config.load(CPService.getAppBaseName(), CPVersion.getVersion());

            // An org type that OrgType.valueOf rejects stops the service, because text, marker
            // files and feature setup all depend on it.
            try {
                OrgType.valueOf(this.config.orgType.getValue());
            } catch (Throwable t) {
                // we can't proceed w/ an invalid orgtype
                log.error("SYSTEM ERROR: SHUTDOWN!!! Unable to read OrgType from config! orgType={}", this.config.orgType.getValue(), t);
                CPService.stop();
            }
            CPText.setOrgType(this.config.orgType.get());

            boolean configChanged = false;

            // A missing authority is replaced by a default one and marks the config changed. An
            // authority that exists but has no address is kept and handled further below.
            AuthorityLocation authority = getConfig().servicePeer.authority.getValue();
            if (authority == null || !LangUtils.hasValue(authority.getAddress())) {
                if (authority == null) {
                    // create default authority
                    authority = new AuthorityLocation();
                    config.servicePeer.authority.setValue(authority);
                    configChanged = true;
                    log.info("  No authority, use default. " + authority);
                }
            }
            assert (authority != null);

            // Clearing first means a reload from deauthorize does not keep keys from a custom file
            // that has since gone.
            this.customProps.getProperties().clear();
            this.customProps.load(new File(CpsFolders.getCustomParent(appBaseName), Custom.DST_CUSTOM_PROPERTIES), false);
            configChanged |= readCustom();

            // When the authority lacks a parameter, a user name is looked up in order: start
            // arguments, then a Java system property, then the environment, each under
            // CP_USER_NAME. It is trimmed, and AuthorityLocationUtil decides whether to apply it.
            final boolean missingParam = this.config.servicePeer.authority.getValue().isMissingParam();
            if (missingParam) {
                String username = null;

                String usernameSource = "ARGS";
                username = arguments.getOptional("CP_USER_NAME");
                if (!LangUtils.hasValue(username)) {
                    usernameSource = "JAVA";
                    username = SystemProperties.getOptional("CP_USER_NAME");
                    if (!LangUtils.hasValue(username)) {
                        usernameSource = "ENV";
                        username = System.getenv("CP_USER_NAME");
                    }
                }
                if (LangUtils.hasValue(username)) {
                    username = username.trim();
                }
                if (AuthorityLocationUtil.useMachineUsername(this.config.servicePeer.authority.getValue(), username)) {
                    configChanged = true;
                    log.info("  SET config.servicePeer.authority.username to " + username + ", src=" + usernameSource);
                }
            }

            // User home is filled only when the config has none, from the same three sources in
            // the same order under CP_USER_HOME.
            String userhome = config.userHome.getValue();
            if (!LangUtils.hasValue(userhome)) {
                userhome = arguments.getOptional("CP_USER_HOME");
                String userhomeSource = "ARGS";
                if (!LangUtils.hasValue(userhome)) {
                    userhome = SystemProperties.getOptional("CP_USER_HOME");
                    userhomeSource = "JAVA";
                    if (!LangUtils.hasValue(userhome)) {
                        userhome = System.getenv("CP_USER_HOME");
                        userhomeSource = "ENV";
                    }
                }
                if (LangUtils.hasValue(userhome)) {
                    // In dev only, the literal value testdata is resolved to the first existing
                    // folder. For each candidate name the home folder is tried before the
                    // filesystem root, so /testdata/selected wins over a later
                    // ~/cp/testdata/selected.
                    if (SystemProperties.isDevEnv() && LangUtils.equals(userhome, "testdata")) {
                        final String tilda = SystemProperties.getUserHome();
                        final String root = SystemProperties.isOs(Os.Windows) ? "C:/" : "/";
                        final String[] dirs = { "testdata/selected", "cp/testdata/selected", "work/testdata/selected",
                                "testdata", "cp/testdata", "work/testdata" };
                        for (String name : dirs) {
                            File dir = new File(tilda + "/" + name);
                            if (dir.exists() && dir.isDirectory()) {
                                userhome = dir.getAbsolutePath();
                                break;
                            }
                            dir = new File(root + name);
                            if (dir.exists() && dir.isDirectory()) {
                                userhome = dir.getAbsolutePath();
                                break;
                            }
                        }
                    }
                    // storeUserHome also seeds empty backup sets with this path; it returns false
                    // if the config already had a user home.
                    if (this.storeUserHome(userhome)) {
                        configChanged = true;
                        log.info("  SET config.userHome to {}, src={}", userhome, userhomeSource);
                    }
                }
            }

            // A missing registration key is taken from the arguments, then a system property, then
            // the environment, under CP_REG_KEY. This branch does not mark the config changed, so
            // the key is saved only if another step does.
            if (!LangUtils.hasValue(this.config.servicePeer.authority.getValue().getRegistrationKey())) {
                String regKey = null;

                regKey = arguments.getOptional("CP_REG_KEY");
                if (!LangUtils.hasValue(regKey)) {
                    regKey = SystemProperties.getOptional("CP_REG_KEY");
                    if (!LangUtils.hasValue(regKey)) {
                        regKey = System.getenv("CP_REG_KEY");
                    }
                }
                if (LangUtils.hasValue(regKey)) {
                    this.config.servicePeer.authority.getValue().setRegistrationKey(regKey);
                }
            }

            // With no address, hideAddress is forced off.
            if (!LangUtils.hasValue(authority.getAddress())) {
                log.info("  SET config.servicePeer.authority.hideAddress=false, no address exists.");
                authority.setHideAddress(false);
                configChanged = true;
            }

            final List<BackupSetConfig> sets = config.serviceBackup.backup.backupSets.values();
            for (final BackupSetConfig set : sets) {
                // Unnamed backup sets get a localized default name built from the computer's
                // network name.
                if (!set.name.hasValue()) {
                    final String defaultBackupSetName = CPText.getString("Settings.Backup.defaultBackupSetName",
                            Network.getComputerName());
                    set.name.setValue(defaultBackupSetName);
                    configChanged = true;
                }
            }

            // The config is saved once, only after all merging and only if anything changed.
            configChanged |= loadConfigJavaOptions();

            if (configChanged) {
                this.config.save();
            }

            // check enterprise
            if (!SystemProperties.isOs(Os.Windows)) {
                // Outside Windows, non-consumer installs get a marker file in the marker folder,
                // created once.
                if (!this.getConfig().orgType.isConsumer()) {
                    final String filename = this.getConfig().orgType.isBusiness() ? IndicatorFilename.BUSINESS
                            : IndicatorFilename.ENTERPRISE;
                    final File file = new File(CpsFolders.getMarkerFileParent() + "/" + filename);
                    if (!file.exists()) {
                        log.info("  Created ProClient indicator file at " + file);
                        file.createNewFile();
                    }
                }
            }

            // In dev only, this applies a license argument, sets COMPUTERNAME to the config name,
            // and prunes backup paths that are invalid for this OS; the config is then saved
            // unconditionally.
            if (SystemProperties.isDevEnv()) {
                final String lic = arguments.getOptional("license");
                if (LangUtils.hasValue(lic)) {
                    config.licenseFile.setValue(lic);
                }
                if (LangUtils.hasValue(configName)) {
                    System.setProperty("COMPUTERNAME", configName);
                }

                final ConfigMap<Long, BackupSetConfig> sets2 = config.serviceBackup.backup.backupSets;
                for (BackupSetConfig set : sets2.values()) {
                    set.backupPaths.pathSet.getValue().setOsAndPruneInvalidPaths(SystemProperties.getOs());
                }

                config.save();
            }
        } catch (Throwable e) {
            log.warn("Failed to load config, using default.", e);
        } finally {
            log.info("END Loading Configuration");
        }
    }

    /**
     * A custom properties file for local properties that cannot be configured in the normal application
     * configuration file.
     */
    @VisibleForTesting
    static void loadLocalSystemPropertiesFile(String filePath) {
        // Each property in the file is copied into the JVM's system properties, replacing any
        // value of the same key. SystemProperties.init then runs again so its cached view picks
        // them up. A missing, unreadable or non-regular file is skipped; any other failure is
        // logged and nothing is thrown.
        File file = new File(filePath);
        try {
            if (!file.exists()) {
                log.debug("Local System Properties file does not exist={}", file);
                return;
            }
            if (!file.canRead()) {
                log.warn("Local System Properties file cannot be read={}", file);
                return;
            }
            if (!file.isFile()) {
                log.warn("Local System Properties file is not a file={}", file);
                return;
            }

            Properties props = new Properties();
            try (FileInputStream in = new FileInputStream(file)) {
                props.load(in);
            }
            for (Object keyObj : props.keySet()) {
                String key = (String) keyObj;
                // Keys and values are cast to String; a file loaded by Properties.load only holds
                // strings.
                System.setProperty(key, (String) props.get(key));
            }
            // initialize our SystemProperties
            SystemProperties.init();
        } catch (Exception e) {
            log.error("Failed to load local system properties={}", file, e);
        }
    }

    /**
     * TEST (only) method to get the custom properties value.
     * 
     * @param name
     * @return
     */
    @VisibleForTesting
    public String getCustomProperty(String name) {
        return this.customProps.getProperty(name);
    }

    /**
     * TEST (only) method to set the custom properties value.
     * 
     * @param name
     * @param value
     */
    @VisibleForTesting
    public void setCustomProperty(String name, String value) {
        this.customProps.setProperty(name, value);
    }

    /**
     * Only non-empty string values and explicitly present booleans override the authority and
     * proxy settings. A registration key must pass validation and is reformatted before it is
     * stored. The key and the password are logged masked. Returns true if any override was applied; an empty
     * custom file changes nothing.
     */
    @VisibleForTesting
    public boolean readCustom() {

        // Each recognised key overrides one field. An absent or blank string key leaves its field
        // alone, as does an absent boolean.
        boolean configChanged = false;

        final AuthorityLocation authority = getConfig().servicePeer.authority.getValue();

        if (!this.customProps.getProperties().isEmpty()) {

            String strValue = this.customProps.getOptional("address");
            if (LangUtils.hasValue(strValue)) {
                log.info("  Custom overrides authority.address=" + strValue);
                authority.setAddress(strValue);
                configChanged = true;
            }

            strValue = this.customProps.getOptional("secondaryAddress");
            if (LangUtils.hasValue(strValue)) {
                log.info("  Custom overrides authority.secondaryAddress=" + strValue);
                authority.setSecondaryAddress(strValue);
                configChanged = true;
            }

            strValue = this.customProps.getOptional("registrationKey");
            // A registration key that fails validation is ignored without a log entry; a valid one
            // is reformatted by CPFormatter.formatKey before it is stored.
            if (LangUtils.hasValue(strValue) && CPValidation.isValidRegistrationKey(strValue)) {
                log.info("  Custom overrides authority.registrationKey=********");
                // optional clean up, if they give us a key w/o dashes insert them
                String formatKey = CPFormatter.formatKey(strValue);
                authority.setRegistrationKey(formatKey);
                configChanged = true;
            }

            strValue = this.customProps.getOptional("username");
            if (LangUtils.hasValue(strValue)) {
                log.info("  Custom overrides authority.username=" + strValue);
                authority.setUsername(strValue);
                configChanged = true;
            }

            strValue = this.customProps.getOptional("password");
            if (LangUtils.hasValue(strValue)) {
                log.info("  Custom overrides authority.password=********");
                authority.setPassword(strValue);
                configChanged = true;
            }

            Boolean boolValue = this.customProps.getOptionalBoolean("hideAddress");
            if (boolValue != null) {
                log.info("  Custom overrides authority.hideAddress=" + boolValue);
                authority.setHideAddress(boolValue);
                configChanged = true;
            }

            boolValue = this.customProps.getOptionalBoolean("lockedAddress");
            if (boolValue != null) {
                log.info("  Custom overrides authority.locked=" + boolValue);
                authority.setLocked(boolValue);
                configChanged = true;
            }

            boolValue = this.customProps.getOptionalBoolean("proxy.enable");
            if (boolValue != null) {
                log.info("  Custom overrides proxy.enabled=" + boolValue);
                getConfig().servicePeer.useProxy.setValue(boolValue);
                configChanged = true;
            }

            strValue = this.customProps.getOptional("proxy.pacUrl");
            if (LangUtils.hasValue(strValue)) {
                log.info("  Custom overrides proxy.pac_url=" + strValue);
                getConfig().servicePeer.remotePACFileUrl.setValue(strValue);
                configChanged = true;
            }
        }

        // summarize
        log.info("  " + authority);
        // The authority is logged whether or not anything was overridden.
        return configChanged;
    }

    /**
     * Resolves the configured UI host to an IP string; an unknown host falls back to 127.0.0.1.
     * Only the address part of the socket address is returned, so its port plays no part.
     */
    private String resolveUILocation() {
        ILocation configLocation= config.serviceUI.getServiceLocation();
        InetSocketAddress newAddress;
        try {
            InetAddress resolvedAddress = InetAddress.getByName(configLocation.getAddress());
            newAddress = new InetSocketAddress(resolvedAddress.getHostAddress(), 1);
        } catch (UnknownHostException e) {
            log.error("Couldn't resolve ip for host={} for service UI to bind to, defaulting to address={}", configLocation.getAddress(), "127.0.0.1", e);
            newAddress = new InetSocketAddress("127.0.0.1", configLocation.getPort());
        }

        return newAddress.getAddress().getHostAddress();
    }

    /**
     * Finds the next usable port starting at the last service port and takes the UI port from the
     * same result. The config is updated and saved only if either port differs. The UI connection
     * details are rewritten when the ports changed or when none are recorded for this UI
     * port.
     */
    private void writeUIInfoFile() {
        // The search for free ports starts from the last service port, and PortTester picks the UI
        // port in the same result.
        String resolvedIp = resolveUILocation();
        Integer servicePort = this.config.getLocation().getPort();
        Integer uiPort = this.config.serviceUI.servicePort.getValue();
        log.debug("Last used port was port={}", servicePort);
        PortTester.PortTesterResult newPorts = PortTester.nextAvailablePort(servicePort);
        Integer newUIPort = newPorts.getUIPort();

        boolean configChanged = false;
        if (!LangUtils.equals(servicePort, newPorts.getServicePort()) || !LangUtils.equals(uiPort, newUIPort)) {
            log.info("Ports have changed, updating config. oldServicePort={}, newServicePort={}, newUIPort={}", 
                servicePort, newPorts.getServicePort(), newPorts.getUIPort());
            this.config.location.setValue(HostAndPortUtil.from("0.0.0.0", newPorts.getServicePort()));
            this.config.serviceUI.servicePort.setValue(newUIPort);
            this.config.save();
            configChanged = true;
        }

        // Connection details are written when the ports moved, and also when none exist yet for
        // this UI port, such as on a first run.
        if (configChanged || !UIInfoUtility.hasUIConnectionDetails(newUIPort.toString())) {
            UIInfoUtility.setUIConnectionDetails(newUIPort.toString());
        }
    }

    /**
     * @return true if any config value was set or updated
     */
    private boolean loadConfigJavaOptions() {
        // In a dev environment the option file is read only when c42.cps.javaOptions is set;
        // without it nothing is checked.
        if (SystemProperties.isDevEnv()) {
            String filename = SystemProperties.getOptional("c42.cps.javaOptions");
            if (!LangUtils.hasValue(filename)) {
                log.warn("  Unable to run in dev unless c42.cps.javaOptions property is set.");
                return false;
            }
        }

        boolean set = false;

        log.info("  Checking Java memory heap max.");
        try {
            // The stored -Xmx value is parsed first and kept as maxMemoryHeapSize before it is
            // replaced.
            final Integer oldSize = JavaOptionUpdater.getMemorySize(this.config.javaMemoryHeapMax.getValue());
            if (oldSize != null) {
                log.info("    Previous Java memory max heap size was " + oldSize);
                this.maxMemoryHeapSize = oldSize;
            }

            final JavaOptionUpdater updater = ServiceJavaOptionUpdaterFactory.getServiceJavaOptionUpdater(SystemProperties.getOs());
            updater.loadFile();
            // The comparison ignores case, so a stored 1024m and a file value of 1024M count as
            // unchanged. A missing option file is only logged at debug and other failures at warn;
            // both return false.
            final String mx = updater.getOption("-Xmx");
            if (!LangUtils.equalsIgnoreCase(mx, config.javaMemoryHeapMax.getValue())) {
                log.info("    Save Java memory max heap as " + mx);
                this.config.javaMemoryHeapMax.setValue(mx);
                set = true;
            }
        } catch (FileNotFoundException e) {
            log.debug("    Unable to determine Java max heap size, file not found.", e);
            set = false;
        } catch (Throwable t) {
            log.warn("    Unable to determine Java max heap size.", t);
            set = false;
        }

        return set;
    }

    /**
     * Only fills a missing user home; with one already set it returns false and changes nothing.
     * The trimmed home is stored and added as a path to each backup set whose path set is empty
     * and not explicitly cleared.
     */
    public boolean storeUserHome(String newUserHome) {
        // this is used to create a backup set if one doesn't exist
        boolean needsUserHome = !LangUtils.hasValue(this.config.userHome.getValue());
        if (needsUserHome && LangUtils.hasValue(newUserHome)) {
            log.info("SET config.userHome to {}", newUserHome);
            this.config.userHome.setValue(newUserHome.trim());
            final String configUserHome = this.config.userHome.getValue();

            // we need to ensure that the backup paths aren't empty nor
            // cleared, they will need defaults
            boolean pathChanged = false;
            final ConfigMap<Long, BackupSetConfig> sets = this.config.serviceBackup.backup.backupSets;
            for (BackupSetConfig set : sets.values()) {
                final PathSet backupPaths = set.backupPaths.pathSet.getValue();
                final boolean needsDefaultPath = backupPaths.isEmpty() && !backupPaths.isCleared();
                if (needsDefaultPath) {
                    log.info("No default backup path, using {}", configUserHome);
                    set.backupPaths.pathSet.addPath(new Path(configUserHome, true));
                    pathChanged = true;
                }
            }

            // The backup layer is told about new paths only once it is set up.
            if (pathChanged && this.isBackupSetup()) {
                getBackupController().getBackupSetsManager().backupPathsChanged();
            }

            return true;
        }

        return false;
    }

    /**
     * A config locale change re-applies the locale and re-initialises the history logger.
     */
    public void handleEvent(ServiceUIConfig.Events.LocaleModifiedEvent ev) {
        this.checkLocale(true);
    }

    public void handleEvent(ServicePeerConfig.Events.ProxyModifiedEvent ev) {
        // Copies the new proxy flag into the shared options object used by later network layer
        // builds.
        this.networkLayerOptions.useProxy = config.servicePeer.useProxy.getValue();
    }

    /**
     * A configured locale is applied when it differs from the current default; a blank one
     * restores the locale captured at construction. Either way the text instance, the time
     * formatting pool and the history bundle are rebuilt. Only in the configured-locale branch are
     * the custom properties installed as text overrides.
     */
    private void checkLocale(boolean reinitHistory) {
        if (LangUtils.hasValue(this.config.serviceUI.locale.getValue())) {
            final Locale confLocale = this.config.serviceUI.getLocale();
            final Locale currentLocale = Locale.getDefault();
            if (!currentLocale.equals(confLocale)) {
                log.info("Locale changed to " + confLocale.getDisplayName(Locale.ENGLISH));
                Locale.setDefault(confLocale);

                // reinit locale specific stuff
                CPText.clearInstance();
                com.renrilin.i18n.Text.setInstance(CPText.getTextInstance());
                CPText.setOrgType(this.config.orgType.get());
                com.renrilin.i18n.Text.getInstance().setOverride(this.customProps.getProperties());
                Time.reinitializePool();
                checkHistoryLogLocale(reinitHistory);
                HistoryLogger.reinitBundle();
            }
        } else {
            final Locale currentLocale = Locale.getDefault();
            if (!currentLocale.equals(this.machineDefaultLocale)) {
                log.info("Locale changed to " + this.machineDefaultLocale.getDisplayName(Locale.ENGLISH));
                Locale.setDefault(this.machineDefaultLocale);

                // reinit locale specific stuff
                CPText.clearInstance();
                com.renrilin.i18n.Text.setInstance(CPText.getTextInstance());
                CPText.setOrgType(this.config.orgType.get());
                Time.reinitializePool();
                checkHistoryLogLocale(reinitHistory);
                HistoryLogger.reinitBundle();
            }
        }
    }

    /**
     * Keeps the history log in one language. Without a model it does nothing. If either the stored
     * or the configured locale is missing, the configured one is stored. If they differ, the
     * history log files are deleted before the new locale is stored, and with reinitHistory the
     * logger starts again with a fresh started entry.
     */
    private void checkHistoryLogLocale(boolean reinitHistory) {
        if (model == null) {
            return;
        }
        final Locale conf = this.config.serviceUI.getLocale();
        final Locale history = model.getHistoryLocale();
        if (history == null || conf == null) {
            model.setHistoryLocale(conf);
            model.save();
        } else if (!conf.equals(history)) {
            log.info("Deleting history files since the locale has changed from " + history + " to " + conf);
            final String pattern = CpsFolders.getLogFolder() + "/" + "history.log";
            final File historyFile = HistoryLogger.getFile(pattern);
            final boolean deleted = FileUtility.deleteAll(historyFile);
            if (deleted) {
                log.info("Deleted history file, " + historyFile);
            }
            model.setHistoryLocale(conf);
            model.save();
            if (reinitHistory) {
                try {
                    HistoryLogger.init();
                    String appName = CPText.getAppName();
                    HistoryLogger.info(this.getClass().getSimpleName() + ".started", appName, CPVersion.getProductVersion(),
                            "" + identityInfo.getGuid());
                } catch (IOException e) {
                    log.warn("Unable to reinit history logger. " + e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Candidates are checked in a fixed order: the old then the new folder name in the working
     * directory, then the same two in the common data folder. The first existing folder wins.
     */
    private File copyCustomWait() {
        final File common = new File(ClientCommonFolders.getCommonData(CPService.getAppBaseName()));
        final List<File> customDirs = new ArrayList<File>();
        customDirs.add(new File(Custom.SRC_DIR_OLD));
        customDirs.add(new File(Custom.SRC_DIR_NEW));
        customDirs.add(new File(common, Custom.SRC_DIR_OLD));
        customDirs.add(new File(common, Custom.SRC_DIR_NEW));

        log.info("  Directories: " + customDirs);

        // With waitForCustom, the list is polled every 250 ms for up to 10000 ms. Whether or not a
        // folder turns up, the same list is then checked once more below.
        final boolean waitForCustom = arguments.getOptionalBoolean("waitForCustom", false);
        if (waitForCustom) {
            log.info("  Waiting for custom skin to appear");
            try {
                final Stopwatch sw = new Stopwatch();
                final long maxWait = 10 * 1000;
                while (sw.getElapsed() < maxWait) {
                    Thread.sleep(250);
                    for (File dir : customDirs) {
                        if (dir.exists() && dir.isDirectory()) {
                            log.info("  Waited " + Formatter.getDurationString(sw.getElapsed()) + " for custom skin to appear");
                            log.info("  Found custom dir: " + dir);
                            return dir;
                        }
                    }
                }
                log.info("  Waited " + Formatter.getDurationString(sw.getElapsed()) + " for custom skin to appear, no custom dir found.");
            } catch (InterruptedException e) {
                log.info("  InterruptedException while waiting for custom skin to appear");
            }
        } else {
            log.info("  NOT waiting for custom skin to appear");
        }

        // if we have any custom dirs, return them
        for (java.io.File dir : customDirs) {
            if (dir.exists() && dir.isDirectory()) {
                log.info("  Found custom dir: " + dir);
                return dir;
            }
        }

        // no custom dirs found 
        return null;
    }

    /**
     * Applies a customization folder once and removes it. After a 2000 ms pause, custom.properties
     * is moved rather than copied to the custom parent. The skin and lang subfolders go through
     * their own handlers, any other files are copied into the custom parent, and the source folder
     * is deleted. Any failure is logged and ends the step without stopping startup.
     */
    private void copyCustom() {

        log.info("BEGIN Copy Custom");

        try {
            final File customDir = copyCustomWait();
            if (customDir == null) {
                log.info("  NO customizations found.");
                return;
            }
            final String parentName = customDir.getAbsolutePath() + "/";

            log.info("  Copying custom from " + parentName);
            log.info("  Waiting 2s...");
            Thread.sleep(2000);

            final File parentFile = new File(parentName);
            log.info("  Parent = " + parentFile.toString());
            log.info("  Children = " + Arrays.toString(parentFile.list()));

            final File customProps = new File(parentName + Custom.CUSTOM_PROPERTIES);
            if (customProps.exists()) {
                final File dstCustomPropertiesFile = new File(CpsFolders.getCustomParent(appBaseName), Custom.DST_CUSTOM_PROPERTIES);
                // renameTo returns false instead of throwing, so a failed move only logs a
                // warning, and the file stays in the source folder, which is deleted further on.
                final boolean success = customProps.renameTo(dstCustomPropertiesFile);
                if (success) {
                    log.info("Copied custom properties FROM " + customProps + " TO " + dstCustomPropertiesFile);
                } else {
                    log.warn("Failed to copy custom properties FROM " + customProps + " TO " + dstCustomPropertiesFile);
                }
            }

            copyCustomSkin(parentName + Custom.SKIN_DIR);
            copyCustomLang(parentName + Custom.LANG_DIR);

            // copy any remaining custom files to the ~custom folder
            copyCustom(customDir, new File(CpsFolders.getCustomParent(appBaseName)));

            log.info("  Delete " + customDir);
            FileUtility.deleteAll(customDir);
            log.info("  DONE copying custom.");
        } catch (Throwable e) {
            final String msg = "  Exception copying custom config - " + e;
            log.warn(msg);
            e.printStackTrace();
        } finally {
            log.info("END Copy Custom");
        }
    }

    private void copyCustomSkin(String folderName) throws Exception {
        // Skin files are compared against the installed skin folder in the working directory. In
        // dev, when there is no such folder, nothing is copied.
        final java.io.File skinDir = new java.io.File(Custom.SKIN_DIR);
        if (SystemProperties.isDevEnv() && !skinDir.exists()) {
            return;
        }

        final java.io.File srcSkinDir = new java.io.File(folderName);
        if (srcSkinDir.exists() && srcSkinDir.isDirectory()) {
            log.info("Custom src skin dir found: " + srcSkinDir);

            final java.io.File[] files = srcSkinDir.listFiles();
            if (files != null && files.length > 0) {
                for (java.io.File file : files) {
                    if (file.isFile()) {
                        String name = file.getName();
                        // The name kept is the part after the first /skin/ in the path. For
                        // /x/custom/skin/img/a.png, the index of /skin/ plus its 6 characters
                        // leaves img/a.png. Separators are normalized before the search.
                        final int index = FileUtility.fixSeparators(file.getAbsolutePath()).indexOf("/skin/");
                        if (index >= 0) {
                            name = file.getAbsolutePath().substring(index + 6);
                        }

                        File skinFile = new File(skinDir, name);
                        // A file whose MD5 matches the installed skin file of the same name is
                        // skipped, so only real differences land in the custom skin folder.
                        if (skinFile.exists()) {
                            final MD5Value skinFileMD5 = FileUtility.generateFileChecksum(skinFile);
                            final MD5Value customFileMD5 = FileUtility.generateFileChecksum(file);
                            if (skinFileMD5.equals(customFileMD5)) {
                                continue;
                            }
                        }
                        final String to = CpsFolders.getCustomParent(appBaseName) + "/" + Custom.DST_SKIN_CUSTOM_DIR + name;
                        try {
                            FileUtility.copyFile(file, new java.io.File(to));
                            log.info("Copied custom skin FROM " + file + " TO " + to);
                        } catch (Throwable t) {
                            log.warn("Failed to copy custom skin FROM " + file + " TO " + to, t);
                        }
                    } else if (file.isDirectory()) {
                        // Subfolders are handled by recursion, and each level deletes its own
                        // source folder when it is done.
                        copyCustomSkin(file.getAbsolutePath());
                    }
                }
            }

            FileUtility.deleteAll(srcSkinDir);
        }
    }

    private void copyCustomLang(String folderName) throws Exception {
        final java.io.File srcLangDir = new java.io.File(folderName);
        if (srcLangDir.exists() && srcLangDir.isDirectory()) {
            log.info("Custom src lang dir found: " + srcLangDir);

            final java.io.File[] files = srcLangDir.listFiles();
            if (files != null && files.length > 0) {
                // Lang files are flattened by file name into the custom lang folder.
                final java.io.File parentLang = new java.io.File(CpsFolders.getCustomParent(appBaseName) + "/" + Custom.DST_LANG_CUSTOM_DIR);
                log.info("Create parent lang dirs: " + parentLang);
                final boolean dirsCreated = parentLang.mkdirs();
                if (dirsCreated) {
                    log.info("Parent lang dirs created: " + parentLang);
                } else {
                    log.warn("FAILED to create parent lang dirs: " + parentLang);
                }
                for (java.io.File file : files) {
                    if (file.isFile()) {
                        final String to = CpsFolders.getCustomParent(appBaseName) + "/" + Custom.DST_LANG_CUSTOM_DIR + file.getName();
                        // Try to prune duplicate files.
                        java.io.File orig = new java.io.File("lang/" + file.getName());
                        // When an installed lang file of the same name exists, the destination is
                        // written from pruneLang's result with a timestamped header; otherwise the
                        // custom file is copied as is.
                        if (orig.exists()) {

                            // prune the custom with the original
                            final Properties pruned = pruneLang(orig, file);

                            // write the properties to the file
                            final FileOutputStream out = new FileOutputStream(to);
                            pruned.store(out, "This file contains the differences only.  Pruned and written on "
                                    + new Date(System.currentTimeMillis()));
                            out.close();
                            log.info("Copied custom lang differences only TO " + to);
                        } else {

                            // the copy lang from src to the custom folder
                            try {
                                FileUtility.copyFile(file, new java.io.File(to));
                                log.info("Copied custom lang FROM " + file + " TO " + to);
                            } catch (Throwable t) {
                                log.warn("Failed to copy custom lang FROM " + file + " TO " + to, t);
                            }
                        }
                    }
                }
            }

            FileUtility.deleteAll(srcLangDir);
        }
    }

    private Properties pruneLang(java.io.File orig, java.io.File custom) throws Exception {
        final Properties origProps = new Properties();
        final Properties customProps = new Properties();

        // Both files are read fully; failing to open either throws to copyCustomLang's caller.
        try (FileInputStream in = new FileInputStream(orig)) {
            origProps.load(in);
        }

        try (FileInputStream in = new FileInputStream(custom)) {
            customProps.load(in);
        }

        // loop through every custom prop
        for (Iterator<String> iterator = customProps.stringPropertyNames().iterator(); iterator.hasNext();) {
            String key = iterator.next();
            String value = customProps.getProperty(key);
            String origValue = origProps.getProperty(key);
            // if there's an equal value in the orig bundle
            if (origValue != null && origValue.equals(value)) {
                // remove the property
                log.debug("Pruning identical custom lang key=" + key + ", custom file=" + custom.getName());
                iterator.remove();
            }
        }
        return customProps;
    }

    /**
     * Read the files from the source directory and copy them to the destination overwriting previous files.
     */
    private void copyCustom(java.io.File sourceDir, java.io.File destinationDir) throws Exception {
        // listFiles returns null for a missing or unreadable folder, and then nothing happens.
        // Subfolders are merged only into destination folders that already exist. A failed file
        // copy is logged, and the remaining files are still copied.
        final java.io.File[] files = sourceDir.listFiles();
        if (files != null) {
            for (java.io.File file : files) {
                if (file.isDirectory()) {
                    // only copy the file if the destination exists
                    final java.io.File newDestinationDir = new java.io.File(destinationDir, file.getName());
                    if (newDestinationDir.exists()) {
                        copyCustom(file, newDestinationDir);
                    } else {
                        log.warn("Failed to copy custom FROM " + file + " TO " + newDestinationDir + ", destination folder doesn't exist.");
                    }
                } else {
                    // copy files
                    try {
                        FileUtility.copyFile(file, destinationDir);
                        log.info("Copying custom file FROM " + file + " TO " + destinationDir);
                    } catch (Throwable t) {
                        log.warn("Failed to copy custom file FROM " + file + " TO " + destinationDir, t);
                    }
                }
            }
        }
    }

    /**
     * @return a log of ldpath
     */
    private String loadNativeLibraries() {
        String libLog = null;
        try {
            // On failure the process exits with status 1 instead of running without native
            // support.
            libLog = NativeLibraryLoader.appendToPath();
            librariesLoaded = true;
        } catch (Exception e) {
            log.warn("Unable to load native libraries, exiting!", e);
            System.exit(1);
        }
        return libLog;
    }

    /**
     * Created on first use; synchronized so that concurrent first calls share one instance.
     */
    public synchronized CPNative getNativeHelper() {
        if (nativeHelper == null) {
            nativeHelper = new CPNative();
        }
        return nativeHelper;
    }

    public void logIds() {
        if (SystemProperties.isOs(Os.Macintosh) || SystemProperties.isOs(Os.Linux) || SystemProperties.isOs(Os.Solaris)) {
            log.info("uid: " + PosixProcessCommands.getuid());
            log.info("gid: " + PosixProcessCommands.getgid());
            log.info("pid: " + PosixProcessCommands.getpid());
            // The open files limit is logged as its current and maximum values.
            final UProcess.s_rlimit rlimit = PosixProcessCommands.getOpenFilesLimit();
            log.info("open files: cur=" + rlimit.rlim_cur + ", max=" + rlimit.rlim_max);
        }
        if (SystemProperties.isOs(Os.Windows)) {
            log.info("pid: " + ProcessUtil.getProcessID());
        }
    }

    /**
     * Works in two parts. First, if the config records an upgrade target, the running build is
     * compared with it to detect a failed upgrade, and the record is then cleared and saved either
     * way. Second, shouldUpgrade decides whether upgrade steps run for this build. All errors are
     * logged, never thrown.
     */
    private void checkUpgrade() {
        try {
            final long currentVersion = CPVersion.getVersion();
            Long currentBuildNumber;
            try {
                // A non-numeric build number counts as 0.
                currentBuildNumber = Long.parseLong(CPVersion.getBuildNumber());
            } catch(NumberFormatException nfe) {
                log.debug("couldn't parse current build number, defaulting to 0; build number was {}", CPVersion.getBuildNumber());
                currentBuildNumber = 0L;
            }
            
            final Long upgradeVersion = config.servicePeer.upgradeVersion.getValue();
            if (upgradeVersion != null && upgradeVersion > 0) {
                /*
                 * Two consecutive builds may share a version number but differ in build number, so when the config
                 * holds a build number it is compared as well.
                 */
                boolean upgradeFailed = false;
                // Example with target version 5 and recorded build 12: running version 4 fails;
                // version 5 with build 12 passes; version 5 with build 11 fails; version 5 with no
                // recorded build passes on the version alone.
                if (upgradeVersion.longValue() != currentVersion) {
                    log.debug("upgrade failed, upgradeVersion and currentVersion didn't match; upgradeVersion={}, currentVersion={}", upgradeVersion, currentVersion);
                    upgradeFailed = true;
                } else {
                    final Long upgradeBuildNumber = config.servicePeer.upgradeBuildNumber.getValue();
                    if (upgradeBuildNumber == null || upgradeBuildNumber < 0) {
                        // no build number on the config: the version matches, so assume the upgrade passed
                        log.debug("no upgrade build number on config, assuming we passed since version number matches what was expected;"
                            + " currentVersion={}, currentBuildNumber={}", currentVersion, currentBuildNumber);
                    } else {
                        if (!upgradeBuildNumber.equals(currentBuildNumber)) {
                            upgradeFailed = true;
                        }
                    }
                }
                // found upgrades with the last version we just upgraded to so clean them up
                if (upgradeFailed) {
                    String msg = "Upgrade failed, cleaning failed upgrades - "
                        + "upgradeVersion=" + upgradeVersion + ", "
                        + "currentVersion=" + currentVersion + ", "
                        + "productVersion=" + CPVersion.getProductVersion();
                    log.warn(msg, new DebugException(msg, this.toString()));
                    // A failed upgrade removes downloaded upgrades for the current version.
                    this.downloadMgr.removeUpgrades(currentVersion);
                }

                config.servicePeer.upgradeVersion.setValue(null);
                config.servicePeer.upgradeBuildNumber.setValue(null);
                config.save();
            }

            if (shouldUpgrade(currentVersion, currentBuildNumber)) {
                String upgradeString = CPVersion.getProductVersion() + "(" + currentVersion + ")";
                HistoryLogger.info(getClass().getSimpleName() + "upgrade.applying", upgradeString);
                // After UpgradeManager runs, the running version and build are stored as last
                // known, so the same upgrade does not run again.
                UpgradeManager.run(this);
                HistoryLogger.info(getClass().getSimpleName() + "upgrade.complete", upgradeString);
                config.servicePeer.lastKnownVersion.setValue(currentVersion);
                config.servicePeer.lastKnownBuildNumber.setValue(currentBuildNumber);
                config.save();
            }
        } catch (Throwable e) {
            log.error("Exception checking for upgrades! " + e, e);
        }
    }

    @VisibleForTesting
    boolean shouldUpgrade(long currentVersion, long currentBuildNumber) {
        // Examples: no stored version, or one ≤ 0, gives false; stored 4 with current 5 gives
        // true; stored 6 with current 5 gives false. Equal versions compare builds, with a missing
        // stored build counting as 0, so a null stored build with current build 7 gives true.
        Long lastKnownVersion = config.servicePeer.lastKnownVersion.getValue();
        if(lastKnownVersion == null || lastKnownVersion <= 0L) {
            return false;
        } else if(lastKnownVersion < currentVersion) {
            return true;
        } else if(lastKnownVersion == currentVersion) {
            Long lastKnownBuildNumber = config.servicePeer.lastKnownBuildNumber.getValue();
            if(lastKnownBuildNumber == null) {
                lastKnownBuildNumber = 0l;
            }
            
            if(lastKnownBuildNumber < currentBuildNumber) {
                return true;
            }
        }
        
        return false;
    }

    /**
     * Loads or reuses the model, applies a dev license, fills an empty social network and checks
     * this computer's GUID. It then clears stale patch alerts, completes the deferred config
     * upgrade and seeds fallbacks on first run, saving the model and config once if any of these
     * changed something.
     */
    private void loadModel() {
        log.trace("BackupService", "loadServiceModel");
        log.info("**** LOAD MODEL ****");
        // Loads only when the field is null; deauthorize nulls it to force a fresh load.
        if (this.model == null) {
            this.model = ServiceModel.load(this.config, this);
        }

        LocalLicenseModel dm = null;
        if (SystemProperties.isDevEnv()) {
            final String licenseFilename = this.config.licenseFile.getValue();
            if (LangUtils.hasValue(licenseFilename)) {
                dm = LocalLicenseModel.load(licenseFilename);
                if ((dm != null) && dm.isValid()) {
                    // Keys from the dev license are used only when the model has no data key yet.
                    if (!this.model.dataKeyExists()) {
                        this.model.setKeys(dm.getSecurityKeyType(), dm.getDataKey(), dm.getSecureDataKey(), null);
                    }
                    this.model.loadDevLicense(dm);
                    this.dataKeyStorage.saveLoginKey(dm.getLoginKey());
                    this.identityInfo.setOfflinePasswordHash((dm.getPassword()));
                }
            }
        }

        // if we don't have any social network (not authorized)
        // add a default cpc computer to the network
        if (this.model.getSocial().isEmpty()) {
            this.model.getSocial().reset(this);
        }

        loadModelCheckGuidAgainstModel();

        populateHashStrategyCache();

        boolean save = false;
        // Patch alerts left from a previous run are dropped at every load; each removal that
        // succeeds marks the model for saving.
        save |= this.model.getAlerts().remove(DownloadingPatchAlert.GUID);
        save |= this.model.getAlerts().remove(ApplyingPatchAlert.GUID);
        save |= this.model.getAlerts().remove(PatchFailedAlert.GUID);

        final ConfigUpgradeToolInterface configUpgradeTool = ServiceConfig.getUpgradeToolInterface();
        // The upgrade deferred in the constructor finishes here. deauthorize defers the tool again
        // before reloading the config, so this runs again then.
        if (configUpgradeTool != null && configUpgradeTool.isDeferred()) {
            log.info("Completing deferred config upgrade.");
            configUpgradeTool.setDeferred(false);
            final Stopwatch sw = new Stopwatch();
            getConfig().fromXmlPost(); // Do deferred config upgrades
            log.info("ServiceConfig.fromXmlPost() took: {}", sw);
            save = true;
        }
        
        // initialize an authority fallback set with the default authority on first run
        if(getModel().getAppState().isFirstRun()) {
            log.debug("First run, populating authority fallbacks with default authority");
            AuthorityLocation authority = getConfig().servicePeer.authority.getValue();
            if(authority != null) {
                log.debug("Adding authority to fallbacks list; authority={}", authority);
                // The configured authority's full and secondary addresses seed the fallback list
                // on first run.
                getModel().getFallbacks().addFallback(authority.getFullAddress(), authority.getSecondaryAddress());
                save = true;
            } else {
                log.debug("Authority was null, nothing was added to authority fallbacks for first run");
            }
        }
        
        // The model and config are saved only when a step above changed something, and each save
        // is timed.
        if (save) {
            Stopwatch sw = new Stopwatch();
            getModel().save();
            log.info("ServiceModel.save() took: {}", sw);

            sw.reset();
            getConfig().save();
            log.info("ServiceConfig.save() took: {}", sw);
        }

        log.info("GUID is " + getMyGuid());
        if (this.model.isAuthorized()) {
            log.info("AUTHORIZED!");
            identityInfo.log();
            model.log();
        } else {
            log.info("NOT AUTHORIZED " + (this.model.isAuthenticated() ? " but authenticated" : ""));
            identityInfo.log();
            model.log();
        }
    }

    private void loadModelCheckGuidAgainstModel() {
        // do a sanity check with my guid
        final Computer myComputer = this.model.getSocial().getComputer(this.getMyGuid());
        // When the model lacks this GUID, or the entry is not marked as self, the computer is
        // deauthorized. The reauthorize error is set only if the model claimed to be authorized,
        // so an unauthorized model is reset without one.
        if (myComputer == null || !myComputer.isSelf()) {
            Enum<?> reauthorizeError = null;
            if (getModel().isAuthorized()) {
                final DebugException e = new DebugException("INVALID MODEL! My computer not found for guid=" + this.getMyGuid());
                log.warn(e.toString(), e);
                reauthorizeError = CPErrors.Reauthorize.INVALID_MODEL;
            }
            deauthorize(reauthorizeError, "Invalid model! My computer not found for guid=" + this.getMyGuid());
        } else {
            log.info("Model valid for GUID " + identityInfo);
        }
    }

    public Computer getCPC() {
        return this.model.getSocial().getCPC();
    }

    /** The authority is the CPC computer of the social network. */
    public boolean isAuthority(long guid) {
        // False when there is no CPC computer.
        final Computer cpc = getCPC();
        return cpc != null && cpc.getGuid() == guid;
    }

    private void readLoggingConfiguration() throws IOException {
        final String logDir = CpsFolders.getLogFolder();
        // The log folder is created and its path put in a system property before reconfiguring, so
        // the logging config can refer to it. The config file comes from c42.log.config and
        // defaults to conf/service.log.xml.
        FileUtility.ensureDir(logDir);

        // in case this changed at run time, update the value before instantiating an appender
        System.setProperty("c42.log.path", logDir);

        final String configFile = SystemProperties.getOptional("c42.log.config", DEFAULT_LOG_XML_FILENAME);
        C42LoggerConfig.reconfigure(configFile);
    }

    /**
     * Stops the service manager and event publisher, then the model (saved unless cleanAndExit),
     * settings, plan network, security, bandwidth, file transfer, PAC, UI, peer, backup, migration
     * and downloads, with the file copier, peer layer factory and system watcher last. Instance
     * parts are null-checked, so cleanup also runs after a partial start.
     */
    public void cleanup() {
        log.info("Stopping service...");
        if (this.serviceManager != null) {
            this.serviceManager.stop();
        }
        if (appEventPublisher != null) {
            appEventPublisher.stop();
        }
        if (this.model != null) {
            this.model.close();
            if (!cleanAndExit) {
                this.model.save();
            }
        }
        if (settingsMgr != null) {
            settingsMgr.tearDown();
        }
        if (planNetworkMgr != null) {
            planNetworkMgr.tearDown();
        }
        tearDownSecurityManager();
        if (this.bandwidthRateService != null) {
            this.bandwidthRateService.stopService();
            this.bandwidthRateService = null;
        }
        FileTransferService.stop();
        ProxyAutoConfigService.stop();
        if (this.ui != null) {
            this.ui.stop();
        }
        if (this.peer != null) {
            // stop peer listening, "breaking" peer connections
            eventBus.unregister(this.peer);
            this.peer.stop();
        }
        if (this.backup != null) {
            this.backup.tearDown();
        }
        if (this.migrationService != null) {
            this.migrationService.stop();
        }
        if (this.migrationRestoreService != null) {
            this.migrationRestoreService.stop();
        }
        if (this.downloadMgr != null) {
            this.downloadMgr.stop();
        }
        if (this.fileCopier != null) {
            // final step is to terminate the copier
            this.fileCopier.stop();
        }
        
        ClientPeerLayerFactory.getInstance().stop();
        
        SystemWatcher.stop();
        log.info("Service stopped");
    }

    public IApiClientRuntime getRuntime() {
        // Set only by startServiceManager; before that, checkNotNull throws NullPointerException.
        Preconditions.checkNotNull(this.runtime);
        return this.runtime;
    }

    public KeystoreManager getKeystoreManager() {
        return keystoreManager;
    }

    public IDataKeyStorage getDataKeyStorage() {
        return this.dataKeyStorage;
    }

    public UIController getUI() {
        return this.ui;
    }

    public HttpTokenAuthorizer getHttpTokenAuthorizer() {
        return getUI().getHttpTokenAuthorizer();
    }

    public CliExecutor getCliExecutor() {
        return this.command;
    }

    public BackupManager getBackup() {
        // Throws NullPointerException until initPeerAndBackupController has built the backup
        // controller.
        Preconditions.checkNotNull(backup);
        return backup;
    }

    public BackupController getBackupController() {
        Preconditions.checkNotNull(backup);
        return backup;
    }

    /**
     * Unlike getBackupController, this does not throw before the backup controller exists; it
     * returns false then.
     */
    public boolean isBackupSetup() {
        return this.backup != null && this.backup.isSetUp();
    }

    public ILegacyPeerController getPeerController() {
      return getPeer();
    }

    public PeerController getPeer() {
        return this.peer;
    }

    public ConfigUpdater getConfigUpdater() {
        return this.configUpdater;
    }

    public ServiceConfig getConfig() {
        return this.config;
    }

    public IMigrationService getMigrationService() {
        return this.migrationService;
    }

    public IMigrationRestoreService getMigrationRestoreService() {
        return this.migrationRestoreService;
    }

    public ServiceModel getModel() {
        return this.model;
    }

    public BandwidthDatarateServiceManager getBandwidthRateService() {
        // Starts the bandwidth service on the first call, or again after cleanup or deauthorize
        // has cleared it.
        initBandwidthRateModules();
        return this.bandwidthRateService;
    }

    public EventBus getEventBus() {
        return this.eventBus;
    }

    public ScheduledExecutorService getScheduledExecutorService() {
        return this.scheduledExecutorService;
    }

    public Computer getMyComputer() {
        return this.getModel().getSocial().getComputer(identityInfo.getGuid());
    }

    public User getMyUser() {
        final SocialNetworkModel social = this.model.getSocial();
        return social.getMyUser(identityInfo.getGuid());
    }

    public ISettingsManager getSettingsManager() {
        return settingsMgr;
    }

    public IPlanNetworkManager getPlanNetworkManager() {
        return planNetworkMgr;
    }

    public ISecurityManager getSecurityManager() {
        return securityMgr;
    }

    @VisibleForTesting
    ClientServiceManager getServiceManager() {
        return serviceManager;
    }

    protected void showUsage() {
        System.out.println("Usage: java " + this.getClass() + " <properties config file>");
    }

    public static void main(String[] args) {
        // Startup is refused with status 1 unless the JVM temp directory is configured, exists, is
        // a directory and is writable.
        String tmpdirname = System.getProperty("java.io.tmpdir");
        if (tmpdirname == null) {
            log.info("No JVM temp directory configured!");
            System.exit(1);
        }
        File tmpdir = new File(tmpdirname);
        if (!tmpdir.exists()) {
            log.info("JVM temp directory " + tmpdirname + " does not exist!");
            System.exit(1);
        }
        if (!tmpdir.isDirectory()) {
            log.info("JVM temp directory " + tmpdirname + " is not a directory!");
            System.exit(1);
        }
        if (!tmpdir.canWrite()) {
            log.info("JVM temp directory " + tmpdirname + " exists but we can't write to it!");
            System.exit(1);
        }

        System.setProperty("networkaddress.cache.ttl", "300");

        System.setProperty("file.encoding", "UTF-8");

        // Make sure we know of the current Locale
        if (!isSupportedLocale()) {
            // A default locale that is not exactly in the supported list is replaced by English.
            Locale.setDefault(Locale.ENGLISH);
            log.info("Locale changed to " + Locale.ENGLISH.getDisplayName());
        }

        log.info("*************************************************************");
        log.info("*************************************************************");
        log.info("STARTED " + CPService.getAppBaseName() + "Service");
        log.info("CPVERSION = " + CPVersion.asString());
        log.info("LOCALE = " + Locale.getDefault().getDisplayName(Locale.ENGLISH));
        log.info("ARGS = " + Arrays.toString(args));
        log.info("*************************************************************");

        // Explicitly use the java internal document builder so that we don't incorrectly use the Xerces implementation.
        XmlTool.useInternalDocumentBuilderFactory();

        // do the start startup and initialization
        service = new CPService();
        // start returns after startup completes, after an early stop, or after a command-line
        // exit.
        service.start(args);

        // main then blocks until the shutdown hook or exit notifies MAIN_MONITOR; if the service
        // is already stopped, it returns at once.
        if (!stopped) {
            synchronized (CPService.MAIN_MONITOR) {
                try {
                    CPService.MAIN_MONITOR.wait();
                } catch (InterruptedException e) {
                    log.info("  Interrupted");
                    // Thread.interrupted clears the interrupt flag before main finishes.
                    Thread.interrupted();
                }
            }
        } else {
            log.info("Already stopped, don't wait.");
        }
        log.debug("Exiting main()...");
    }

    private static boolean isSupportedLocale() {
        Locale locale = Locale.getDefault();
        // Matching uses Locale.equals, so language, country and variant must all match. A locale
        // whose country is not in the list is unsupported even if its language is listed.
        for (Locale l : CPText.getSupportedLocales()) {
            if (l.equals(locale)) {
                return true;
            }
        }
        return false;
    }

    public static void cleaning() {
        // Makes cleanup skip saving the model.
        cleanAndExit = true;
    }

    /**
     * Writes the stopped history entry, with the GUID when identityInfo exists. Outside Windows it
     * calls System.exit(0) and leaves cleanup to the shutdown hook. On Windows it starts a daemon
     * thread that halts the JVM after about 8 seconds, runs cleanup on the caller's thread, and
     * wakes main. When printStack is true, every thread's stack is dumped first.
     */
    public static void exit(boolean printStack) {
        if (printStack) {
            ThreadUtils.logThreadsAndStackTraces();
        }

        final String appName = CPText.getAppName();
        HistoryLogger.info(CPService.class.getSimpleName() + ".stopped", appName, CPVersion.getProductVersion(),
                service.identityInfo != null ? "" + service.identityInfo.getGuid() : "");

        log.info("*****  STOPPING  *****");
        if (!SystemProperties.isOs(Os.Windows)) {
            log.debug("Calling System.exit(0)");
            System.exit(0);
        } else {
            // silly windows
            (new WindowsShutdownThread()).start();
            service.cleanup();
            synchronized (CPService.MAIN_MONITOR) {
                log.debug("Notify main of shutdown.");
                CPService.MAIN_MONITOR.notifyAll();
            }
        }
    }

    public void restart() {
        // In dev, a restart is just an exit.
        if (SystemProperties.isDevEnv()) {
            // this is just timesaving during development
            exit(false);
            return;
        }

        try {
            final String path = "bin";
            final String logPath = CpsFolders.getLogFolder();
            if (SystemProperties.isOs(Os.Windows)) {
                // On Windows, restart.bat in bin is started in the background, with its output
                // redirected to a timestamped file in the log folder such as restart_123.log.
                final String cmd = "cmd /c start /b restart.bat > \"" + logPath + File.separator + "restart_" + System.currentTimeMillis() + ".log\"";
                log.info("RESTART COMMAND = " + cmd);
                final com.jniwrapper.win32.process.Process p = ProcessUtil.execute(cmd, false, "bin");
                p.close();
                log.info("After executing restart command");
            } else {
                final File dir = new File("bin");
                String script = null;
                // Other systems pick a script for their OS from bin and run it with bin as the
                // working directory. An unsupported OS throws, and the catch below logs it.
                if (SystemProperties.isOs(Os.Macintosh)) {
                    script = "restart.sh";
                } else if (SystemProperties.isOs(Os.Linux)) {
                    script = "restartLinux.sh";
                } else if (SystemProperties.isOs(Os.Solaris)) {
                    script = "restart_solaris.sh";
                } else {
                    throw new DebugRuntimeException("UNSUPPORTED OS!");
                }
                final String cmd = FileUtility.fixSeparators(dir.getAbsolutePath()) + "/" + script;
                log.info("Issuing restart command " + cmd);
                final ProcessBuilder pb = new ProcessBuilder(cmd);
                pb.directory(dir.getAbsoluteFile());
                pb.start();
            }
        } catch (Throwable t) {
            log.error("Exception trying to run restart command!", t);
        }
    }

    public String toString() {
        final StringBuffer buffer = new StringBuffer();
        buffer.append(this.getClass().getSimpleName()).append("@").append(this.hashCode()).append("[ ");
        buffer.append("myComputer=").append(this.getMyComputer());
        if (this.startArgs == null) {
            buffer.append(", startArgs=").append("null");
        } else {
            buffer.append(", startArgs=").append(Arrays.asList(this.startArgs).toString());
        }
        buffer.append(", peer=").append(this.peer);
        buffer.append(", backup=").append(this.backup);
        buffer.append(", ui=").append(this.ui);
        buffer.append(", config=").append(this.config);
        buffer.append(" ]");
        return buffer.toString();
    }

    public Computer getComputer(long id) {
        return getModel().getSocial().getComputer(id);
    }

    public User getUser(int userId) {
        return getModel().getSocial().getUser(userId);
    }

    public String getAppCode() {
        return ("CPS");
    }

    public void deauthorize(Enum<?> reauthorizeError, String reason) {
        // Keeps the current GUID and marks this as not a login.
        long newGuid = getMyGuid();
        deauthorize(newGuid, false, reauthorizeError, reason);
    }

    /**
     * Tears down authorized state and rebuilds an unauthorized one. Services are stopped; the
     * model, key, copier and PAC files and the cache folder are deleted; identity is reset to
     * newGuid; the config is deleted and reloaded. A fresh model is loaded that keeps only user
     * home, replace-device state, fallbacks and the last authorized time. Outside startup, UI
     * hooks, PAC and the peer stack are then rebuilt, and so is the service manager if the new
     * model is authorized. The app log is written in every case.
     */
    public void deauthorize(long newGuid, boolean loggingIn, Enum<?> reauthorizeError, String reason) {
        try {
            boolean authenticated = getModel().isAuthenticated();
            if (getModel().isAuthenticated()) {
                log.warn("DEAUTHORIZE - {}, oldGuid={}, newGuid={}, loggingIn={}, reauthorizeError={}", new Object[] { reason,
                        identityInfo.getGuid(), newGuid, loggingIn, reauthorizeError });
            } else {
                log.info("DEAUTHORIZE - {}, oldGuid={}, newGuid={}, loggingIn={}, reauthorizeError={}", new Object[] { reason,
                        identityInfo.getGuid(), newGuid, loggingIn, reauthorizeError });
            }
            // Read before the model is deleted so it can be put back on the fresh model.
            long lastAuth = getModel().getAppState().getLastAuthorizedTime();
            if (this.serviceManager != null) {
                this.serviceManager.deauthorize(false);
            }
            if (this.settingsMgr != null) {
                this.settingsMgr.tearDown();
            }
            if (this.planNetworkMgr != null) {
                this.planNetworkMgr.tearDown();
            }
            tearDownSecurityManager();
            if (this.backup != null && this.backup.isSetUp()) {
                this.backup.tearDown();
            }
            if (this.peer != null) {
                // stop peer listening, "breaking" peer connections
                eventBus.unregister(this.peer);
                this.peer.deauthorize();
            }
            if (this.fileCopier != null) {
                this.fileCopier.stop();
            }
            if (this.migrationService != null) {
                this.migrationService.stop();
            }
            if (this.migrationRestoreService != null) {
                this.migrationRestoreService.stop();
            }
            if (this.bandwidthRateService != null) {
                this.bandwidthRateService.stopService();
                this.bandwidthRateService = null;
            }
            // From here local state is wiped. Each file deletion logs its result and prints it to
            // standard output, and a failure does not stop the rest.
            resetMigrationConfig();
            getModel().delete();
            deleteFile(CpsFolders.getLoginKeyFile());
            deleteFile(CpsFolders.getProvidedSecurityKeyFile());
            deleteFile(CpsFolders.getFileCopierFile());
            deleteFile(CpsFolders.getPACFile());
            final File cacheDir = new File(this.config.serviceBackup.backup.cachePath.getValue());
            final boolean cachedDeleted = FileUtility.deleteAll(cacheDir, true, false);
            if (cachedDeleted) {
                log.info("CACHE DELETED cacheDir=" + cacheDir);
                System.out.println("CACHE DELETED cacheDir=" + cacheDir);
            }
            // Identity takes the new GUID before the config and model are reloaded, so the fresh
            // model is checked against it in loadModel.
            identityInfo.reset(newGuid, reason);
            dataKeyStorage.teardown();
            // User home is captured before the config is deleted, so it can be restored
            // afterwards.
            final String userhome = config.userHome.getValue();
            try {
                final ConfigUpgradeToolInterface configUpgradeTool = ServiceConfig.getUpgradeToolInterface();
                // Deferring the upgrade tool again means loadModel completes the config upgrade
                // for the newly loaded config.
                configUpgradeTool.setDeferred(true);
                this.config.delete();
                loadConfig();
            } catch (Exception e) {
                final DebugException d = new DebugException("Exception reloading config " + e, e);
                log.warn(d.getMessage(), d);
            }
            // repeat the start menu
            configureStartMenu(this.config.systrayOnStartup.getValue());

            dataKeyStorage.init();

            // save current replace device model
            ReplaceDeviceModel replaceDeviceModel = this.model.getReplaceDeviceModel();

            // save fallbacks model
            AuthorityFallbacks fallbacks = getModel().getFallbacks();

            // Nulling the field forces loadModel to load a new model instead of reusing this one.
            this.model = null;
            // clean load of the model, w/o the user's config
            loadModel();
            // After the load, first run is turned off, and the saved replace-device state (with
            // replacing cleared) and fallbacks replace the fresh ones, so any first-run seeding
            // inside loadModel is overwritten.
            model.getAppState().setFirstRun(false);
            replaceDeviceModel.setReplacingDevice(false);
            this.model.setReplaceDeviceModel(replaceDeviceModel);
            this.model.setFallbacks(fallbacks);

            boolean configChanged = false;
            // storeUserHome also seeds empty backup sets in the reloaded config with the home
            // path.
            if (LangUtils.hasValue(userhome)) {
                configChanged |= this.storeUserHome(userhome);
                if (configChanged) {
                    log.info("DEAUTH:: Retained userhome={}", userhome);
                    getConfig().save();
                }
            }

            // The copier was stopped above, so a new one is started on the fresh model's copy
            // queue.
            this.fileCopier = new FileCopierWorker(this.model.getCopyQueue());
            this.fileCopier.start();

            // Set the last authorized time back to what it was
            this.getModel().getAppState().setLastAuthorizedTime(lastAuth);

            // if this was just an authentication error save the reauthorizeError
            if (authenticated && (reauthorizeError != null)) {
                // The reauthorize error is kept only when the computer was authenticated before,
                // so it survives the reset of the model.
                model.getAppState().setReauthorizeError(reauthorizeError);
            }

            this.model.getSocial().notifyObservers();
            this.model.save();

            // While starting, start builds these parts itself afterwards, so they are skipped
            // here. When loggingIn is true, the license is not sent to the UI.
            if (!this.starting) {

                // ui
                this.ui.addObservers();
                if (!loggingIn) {
                    this.ui.sendComputerLicense(false);
                }
                this.ui.clearHttpAuthTokens();

                ProxyAutoConfigService.stop();
                try {
                    ProxyAutoConfigService.start(getConfig(), getNativeHelper(), getUI());
                } catch (Exception ex) {
                    log.warn("Failed to start PAC service, will use any existing local pac config", ex);
                }

                // peer
                constructPeerControllers();
                // The backup layer is set up only if the newly loaded model is authorized.
                if (this.backup != null && model.isAuthorized()) {
                    this.backup.setUp();
                }
                // migration
                initMigrationServices();
                if (this.peer != null) {
                    try {
                        initMessengers(model.getPeerNetwork());
                        initSettings(authorityMessenger);
                        initPeerAndBackupController();
                        finalizeMessengers(getPeer().getPeerLayer());
                        finalizeSettings(getPeer().getPeerLayer());
                        initPlanNetwork(noAuthMessenger, authorizedMessenger, getPeer().getPeerLayer(), model.getPeerNetwork());
                        initSecurityManager(getPeer().getPeerLayer());
                        // Same order as in start; a PeerException is logged and leaves the peer
                        // stack unstarted.
                        this.peer.start();
                    } catch (PeerException e) {
                        final DebugException d = new DebugException("Exception restarting peer layer! " + e, e);
                        log.warn(d.getMessage(), d);
                    }
                }
                if (model.isAuthorized() && this.serviceManager != null) {
                    try {
                        this.serviceManager.authorize(false);
                    } catch (Exception e) {
                        log.error("Failed to start authorized services during deauthorize()", e);
                    }
                }
            }
        } finally {
            writeAppLog();
            log.info("DEAUTHORIZE FINISHED");
        }
    }

    /**
     * Authorizes this computer with the keys and license from the login response, including starting the backup layers.
     */
    public void authorize(CPCLoginMessage request, CPCLoginResponseMessage msg, String passwordHashv1_1, boolean userManuallyEnteredPassword, boolean autoAuth, boolean deferred) {
        int myUserId = msg.getUserId();
        CPLicense lic = msg.getLicense();
        DataKey loginKey = msg.getLoginKey();
        DataKey dataKey = msg.getDataKey();
        SecureDataKey secureDataKey = msg.getSecureDataKey();
        SecureDataKeyQA secureDataKeyQA = msg.getSecureDataKeyQA();
        Long authDate = msg.getAuthDate();
        Long newGuid = msg.getNewGuid();

        log.trace("BackupService", "authorize", new Object[] { "myUserId=" + myUserId, lic, userManuallyEnteredPassword });
        log.info("AUTHORIZE with CPC - " + lic);

        User myUser = getModel().getSocial().getUser(myUserId);
        // These assertions run only when the JVM has assertions enabled; without -ea a missing
        // user or login key is not caught here.
        assert myUser != null : "Should have already added the user to the model.";

        assert ((loginKey != null) || (dataKeyStorage.getLoginKey() != null)) : "We must have a login key before we authorize.";
        // A login key from the response replaces the stored one; without one, the stored key is
        // kept.
        if (loginKey != null) {
            dataKeyStorage.saveLoginKey(loginKey);
        }

        SecurityKeyType securityKeyType = SecurityKeyType.fromKeys(dataKey, secureDataKey);
        boolean enterprise = config.orgType.isEnterprise();
        boolean custom = SecurityKeyType.CustomKey == securityKeyType;

        // only use the IMPORT key if we don't have one, we're ENTERPRISE and were given a custom key
        if (enterprise && !getModel().dataKeyExists() && custom) {
            // An enterprise computer without a data key that receives a custom key may import its
            // own key from the provided key file.
            String filename = CpsFolders.getProvidedSecurityKeyFile();
            File securityKeyFile = new File(filename);
            if (securityKeyFile.exists())
            {
                boolean read = false;
                log.info("IMPORT custom security key from " + filename);
                try {
                    byte[] bytes = FileUtility.readBytes(filename);
                    if (bytes != null && bytes.length > 0)
                    {
                        String key = new String(bytes);
                        // The file holds either the word generate, which makes a new DataKey, or
                        // key text passed to DataKey(String). A successful read deletes the file.
                        // An empty file or a read error leaves the file and logs a warning.
                        if (key.trim().equalsIgnoreCase(GENERATE)) {
                            // generate a default key
                            dataKey = new DataKey();
                        } else {
                            dataKey = new DataKey(key);
                        }
                        read = true;
                        deleteFile(securityKeyFile);
                        log.info("  Security key imported");
                    }
                } catch (FileNotFoundException e) {
                    log.debug("Unable to read import_key, no file found. " + filename);
                } catch (Throwable t) {
                    log.warn("Unable to read local security key file, " + t.getMessage());
                }

                if (!read) {
                    log.warn("Unable to import custom security key file from " + filename);
                }
            }
        }

        // Change flags are computed against the model before setKeys overwrites it. A secure key
        // change counts only when the response carries a secure key, while the QA value counts any
        // difference, including null against non-null.
        boolean typeChanged = getModel().getSecurityKeyType() != securityKeyType;
        boolean sdkChanged = ((secureDataKey != null) && !LangUtils.equals(secureDataKey, getModel().getSecureDataKey()));
        boolean sdkQAChanged = !LangUtils.equals(secureDataKeyQA, getModel().getSecureDataKeyQA());
        // When the response has no data key but the model still has one and is waiting for an
        // archive password, the existing key is passed on to setKeys.
        if (dataKey == null && getModel().dataKeyExists() && getModel().isSecureDataKeyBad()) {
            // the CPC server re-auth'ed us, save the data key in case another slave needs it 
            dataKey = getModel().getDataKey();
        }

        User user = getMyUser();
        // Identity takes the user and org names from the model, and the auth date and new GUID
        // from the response.
        identityInfo.authorize(user.getUsername(), user.getOrgName(), null, authDate, newGuid);
        identityInfo.log();

        getModel().setKeys(securityKeyType, dataKey, secureDataKey, secureDataKeyQA);

        // Runs after setKeys and may replace the keys again when an archive password prompt is
        // needed.
        checkForBadSecureDataKey(request, msg, autoAuth, deferred, sdkChanged);

        // The backup layer gets the model's data key; the last flag is true when the key type,
        // secure key or QA changed.
        getBackupController().setDataKey(getModel().getDataKey(), false, typeChanged || sdkChanged || sdkQAChanged);

        // changeLicense saves the license and sets up the backup layer if it is not running yet.
        changeLicense(lic, passwordHashv1_1, userManuallyEnteredPassword);

        initBandwidthRateModules();

        if (this.serviceManager != null) {
            try {
                this.serviceManager.authorize(false);
            } catch (Exception e) {
                log.error("Failed to start authorized services during authorize()", e);
            }
        }

        this.model.getSocial().notifyObservers();
    }

    /**
     * Keeps the flag that prompts for an archive password in step with the login. A flagged model
     * with no data key clears the flag. An interactive deferred login with a secure key but no
     * data key sets the flag, using the request's data key, unless the secure key changed. An
     * automatic login on a flagged model clears the flag once the secure key has changed. Any
     * Throwable is logged.
     */
    private void checkForBadSecureDataKey(CPCLoginMessage request, CPCLoginResponseMessage msg, boolean autoAuthorize, boolean deferred, boolean isSecureDataKeyChanged) {
        try {
            log.trace("CREATE_ARCHIVE_KEY:: autoAuthorize={}, deferred={}, messageSecureDataKey={}, isSecureDataKeyChanged={}, dataKeyExists={}",
                autoAuthorize, deferred, isSecureDataKeyChanged, msg.getSecureDataKey(), getModel().dataKeyExists(), msg);

            if (getModel().isSecureDataKeyBad() && !getModel().dataKeyExists()) {
                // we can't create an archive password w/o a data key
                log.info("CREATE_ARCHIVE_KEY:: DISABLE. We lost our data key so we can't create an archive password.");
                getModel().setSecureDataKeyBad(false);
                getModel().save();
            } else if (!autoAuthorize && deferred && msg.getDataKey() == null && msg.getSecureDataKey() != null) {
                // CPC authorizing, data key not given, secure data key given
                // PROMPT USER TO CREATE A PW
                assert request.getDataKey() != null;
                // guard against prompting the user if the key changed (the user already existed)
                if (!isSecureDataKeyChanged) {
                    log.info("CREATE_ARCHIVE_KEY:: ENABLE. Need to prompt user to create an archive password.");
                    // The request's data key is stored with type PrivatePassword, alongside the
                    // response's secure key and QA.
                    getModel().setKeys(SecurityKeyType.PrivatePassword, request.getDataKey(), msg.getSecureDataKey(), msg.getSecureDataKeyQA());
                    getModel().setSecureDataKeyBad(true);
                    getModel().save();
                    getUI().sendComputerLicense(false);
                } else {
                    log.trace("CREATE_ARCHIVE_KEY:: Not enabling prompt, key changed. User already existed.");
                }
            } else if (autoAuthorize && getModel().isSecureDataKeyBad()) {
                // CPS auto-authorizing, secure data key was bad
                if (isSecureDataKeyChanged) {
                    log.info("CREATE_ARCHIVE_KEY:: DISABLE. User has created an archive password.");
                    getModel().setSecureDataKeyBad(false);
                    getModel().save();
                    getUI().sendComputerLicense(false);
                } else {
                    // keep the dangling prompt until they create one
                    log.trace("CREATE_ARCHIVE_KEY:: Not disabling, key didn't change. Still waiting for user to create.");
                }
            }
        } catch (Throwable t) {
            log.warn("CREATE_ARCHIVE_KEY:: Unexpected exception.", t);
        }
    }

    private void deleteFile(String filename) {
        deleteFile(new File(filename));
    }

    private void deleteFile(File file) {
        boolean deleted = false;
        try {
            deleted = FileUtility.deleteAll(file);
        } catch (Exception e) {
            log.warn("" + e.getMessage(), e);

        }
        // The outcome is logged and also printed to standard output.
        if (deleted) {
            log.info("DELETED file=" + file);
            System.out.println("DELETED file=" + file);
        } else {
            log.warn("FAILED to delete file=" + file);
            System.out.println("FAILED to delete file=" + file);
        }
    }

    /**
     * The new license has just been received - do things based on it.
     */
    public void changeLicense(CPLicense lic, String passwordHashv1_1, boolean userManuallyEnteredPassword) {
        log.trace("CPService", "changeLicense", lic);

        boolean updatedConfigPassword = false;
        ServiceUIConfig uiConfig = config.serviceUI;

        // With a password hash present, the auto-login hash is refreshed only if the user typed
        // the password or the stored hashes already agree, auto-login is on, and the hash differs.
        // The offline hash is stored whenever a hash is passed in.
        if (LangUtils.hasValue(passwordHashv1_1)) {
            // check for changed password make sure its valid first
            if (userManuallyEnteredPassword || validateAutoLogin()) {
                if (uiConfig.autoLogin.getValue()) {
                    // the password has changed since we originally set it, resave it
                    if (!LangUtils.equals(passwordHashv1_1, uiConfig.autoLoginPasswordHash.getValue())) {
                        uiConfig.autoLoginPasswordHash.setValue(passwordHashv1_1);
                        saveConfig();
                        updatedConfigPassword = true;
                    }
                }
            }

            // save this password always to the identity info file
            getIdentityInfo().setOfflinePasswordHash(passwordHashv1_1);
        }

        // it made it this far we have authorized. clear out any error stored in model
        getModel().getAppState().setReauthorizeError(null);

        // Once the license is saved, the backup layer is started if it is not set up, or told that
        // the license changed. The UI is then told whether the stored password hash was updated.
        getModel().setLicense(lic, false);
        getModel().save();

        if (!this.backup.isSetUp()) {
            // starts the backup
            this.backup.setUp();
        } else {
            // update the backup layer of backup changes
            this.backup.licenseChanged();
        }
        getModel().save();

        getUI().sendComputerLicense(updatedConfigPassword);
    }

    /**
     * True only when both hashes are present and equal; a blank value on either side gives false.
     */
    private boolean validateAutoLogin() {
        String autoLoginPasswordHash = getConfig().serviceUI.autoLoginPasswordHash.getValue();
        String offlinePasswordHash = getIdentityInfo().getOfflinePasswordHash();
        if (LangUtils.hasValue(autoLoginPasswordHash) && LangUtils.hasValue(offlinePasswordHash)) {
            // check the offline 1.1 hash matches the one already saved as auto login
            return offlinePasswordHash.equals(autoLoginPasswordHash);
        }

        return false;
    }

    public boolean isPasswordMatch(String clearTextPassword) {
        String currentHashV1_1 = getIdentityInfo().getOfflinePasswordHash();
        // Rebuilds the stored two-stage hash from the clear text. It is first hashed with the
        // model's auth salt, then re-hashed with the salt taken from the stored v1.1 hash, and the
        // result is compared. Returns false when not authorized or when either value is blank.
        if (getModel().isAuthorized() && LangUtils.hasValue(clearTextPassword) && LangUtils.hasValue(currentHashV1_1)) {

            byte[] saltV1 = getModel().getAuthRules().getSalt();
            String hashV1 = StringHasher.C42.hash(clearTextPassword, saltV1);
            byte[] saltV1_1 = ClientStringHasher.C42V2.getSalt(currentHashV1_1);
            String hashV1_1 = ClientStringHasher.C42V2.hash(hashV1, saltV1_1);
            return hashV1_1.equals(currentHashV1_1);
        } else {
            return false;
        }
    }

    public List<CommandResult> runCommand(String flat) {
        return this.command.runAll(flat);
    }

    // Made into a static method so we can test the logic
    @VisibleForTesting
    protected static String getWindowsTrayRunRegistryValue(boolean isRoot) throws IOException {

        // Newer versions of the tray app support running as root or user
        if (CPVersion.getVersion() >= 1440997200510L) {
            // For versions at or above the threshold, the value is the quoted canonical tray path
            // followed by the root or user arguments, for example "<dir>\electron\<tray>.exe"
            // --menubar --desktop=false; older versions get the unquoted legacy exe path.
            String absoluteTrayExePath = new File(".", WIN_TRAY_EXE_PATH).getCanonicalPath();
            if (isRoot) {
                // run as global dashboard
                return new StringBuilder().append("\"")
                        .append(absoluteTrayExePath)
                        .append("\" ")
                        .append(WIN_TRAY_ARGUMENTS_ROOT).toString();
            } else {
                // run as user dashboard
                return new StringBuilder().append("\"")
                    .append(absoluteTrayExePath)
                    .append("\" ")
                    .append(WIN_TRAY_ARGUMENTS_USER).toString();
            }
        } else {
            // Go with the legacy tray app
            return new File(".", WIN_TRAY_LEGACY_EXE_PATH).getCanonicalPath();
        }

    }

    public void configureStartMenu(boolean includeCPT) {
        // Does nothing until native libraries are loaded, and acts only on Windows outside dev.
        if (!librariesLoaded) {
            return;
        }
        try {
            if (!SystemProperties.isOs(Os.Windows) || SystemProperties.isDevEnv()) {
                log.trace("NOT IMPLEMENTED - configure show or hide CPT");
            } else {
                // Root installs use the local-machine hive and user installs the current-user
                // hive. Writing goes through RegistryEditor and deletion through
                // NativeRegistryEditor.
                boolean root = SystemProperties.isRootInstall();
                if (includeCPT) {
                    String value = getWindowsTrayRunRegistryValue(root);
                    if (root) {
                        log.info("Creating CrashPlanTray run registry key in HKLM. cptExePath={}", value);
                        RegistryEditor.getLocalMachine().setValue(WIN_RUN_REGISTRY_KEY_PATH, WIN_RUN_REGISTRY_KEY_NAME, value);
                    } else {
                        log.info("Creating CrashPlanTray run registry key in HKCU. cptExePath={}", value);
                        RegistryEditor.getCurrentUser().setValue(WIN_RUN_REGISTRY_KEY_PATH, WIN_RUN_REGISTRY_KEY_NAME, value);
                    }
                } else {
                    boolean deleted = false;
                    if (root) {
                        deleted = NativeRegistryEditor.getLocalMachine().deleteValue(WIN_RUN_REGISTRY_KEY_PATH, WIN_RUN_REGISTRY_KEY_NAME);
                    } else {
                        deleted = NativeRegistryEditor.getCurrentUser().deleteValue(WIN_RUN_REGISTRY_KEY_PATH, WIN_RUN_REGISTRY_KEY_NAME);
                    }
                    
                    // A failed delete is only logged.
                    if (!deleted) {
                        // only warn, a failed delete does not fail the configuration
                        log.warn("Unable to delete CrashPlanTray registry key. Delete failed.");
                    } else {
                        log.info("Deleted CrashPlanTray registry key.");
                    }
                }
                
                
                String shortcutBase = CPService.getAppBaseName();
                
                // Old startup shortcuts are removed for three suffixes: with base name X, the
                // files are X Tray.lnk, X PRO Tray.lnk and X PROe Tray.lnk in the common startup
                // folder read from the registry.
                List<String> shortcutPaths = Lists.newArrayList("", " PRO", " PROe");
                
                String startupPath = RegistryEditor.getLocalMachine()
                        .getValue("Software/Microsoft/Windows/CurrentVersion/Explorer/Shell Folders", "Common Startup");
                
                for (String sPath: shortcutPaths) {
                    String cptFileName =  shortcutBase + sPath + " Tray.lnk";
                    // delete old shortcuts
                    File startupShortcut = new File(startupPath + "/" + cptFileName);
                    if (startupShortcut.exists() && startupShortcut.isFile()) {
                        log.info("Deleting old common startup shortcut; startupShortcut={}", startupShortcut);
                        startupShortcut.delete();
                    }
                }
            }
        } catch (Throwable t) {
            // Any failure is logged and not rethrown.
            log.error("Exception configuring start menu! " + t, t); // purposely not re-throwing
        }
    }

    public void downloadPatches(Collection<PatchFile> patchFiles) {
        // The downloading alert replaces any existing one, and an old failure alert is cleared.
        // Observers are told before the download starts.
        getModel().getAlerts().addReplace(new DownloadingPatchAlert());
        getModel().getAlerts().remove(PatchFailedAlert.GUID); // clear out any existing failure messages in case user restarted download from client

        getModel().save();
        getModel().getAlerts().notifyObservers();

        this.downloadMgr.start(patchFiles);
    }

    /**
     * Picks the host in this order: the remote address of a live session to the authority, then
     * the CPC computer's address when not connected, then the configured authority address. The
     * first two need an authorized model and a CPC computer. Returns null if no source yields an
     * address.
     */
    public String getDownloadHost() {
        String downloadHost = null;
        final Computer cpc = getCPC();
        if (cpc != null && getModel().isAuthorized()) {
            RemotePeer cpcPeer = getPeer().getCPC();
            ISession session = null;

            if (cpcPeer.isConnected() && (session = cpcPeer.getSession()) != null) {
                // If currently connected, use the remote location address
                ILocation remoteLocation = session.getRemoteLocation();
                downloadHost = remoteLocation.getAddress();
                log.info("Connected to authority. Using remote location address - downloadHost={}", downloadHost);
            } else {
                downloadHost = cpc.getAddress();
                log.info("Not connected to authority. Using primary address - downloadHost={}", downloadHost);
            }
        }

        // Backup plan ... in case we can't connect to get the remote location address
        if (downloadHost == null) {
            AuthorityLocation loc = this.getConfig().servicePeer.authority.getValue();
            downloadHost = loc != null ? loc.getAddress() : null;
            log.info("Using authority from config - downloadHost={}", downloadHost);
        }
        return downloadHost;
    }

    public long getMyGuid() {
        return identityInfo.getGuid();
    }

    public IdentityInfo getIdentityInfo() {
        return identityInfo;
    }

    /** IDownload Handler */
    public void filesDownloaded() {
        // Both patch alerts are cleared; the model is saved and observers are told only if one was
        // removed.
        boolean removed = getModel().getAlerts().remove(DownloadingPatchAlert.GUID);
        boolean removedFail = getModel().getAlerts().remove(PatchFailedAlert.GUID);
        if (removed || removedFail) {
            getModel().save();
            getModel().getAlerts().notifyObservers();
        }

        // When PatchManager reports a patch to apply, the service waits for the upgrade script to
        // stop it, and then stops itself.
        if (PatchManager.run(this, false, false)) {
            log.info("Waiting 30 seconds for upgrade script to shutdown service...");
            ThreadUtils.sleep(30000);
            log.info("Stopping to run a patch.");
            this.stop();
        }
    }

    /** IDownload Handler */
    public void downloadFailed() {
        // Replaces the downloading alert with a failure alert.
        getModel().getAlerts().remove(DownloadingPatchAlert.GUID);
        getModel().getAlerts().addReplace(new PatchFailedAlert());
        getModel().save();
        getModel().getAlerts().notifyObservers();
    }

    /** IDownload Handler */
    public void restartDownload() {
        // Restarting the download reconnects to the authority.
        reconnectAuthority();
    }

    public void reconnectAuthority() {
        // Without a CPC computer nothing happens. Otherwise any failure alert is cleared and the
        // authority is disconnected. After a 500 delay, the peer is reconnected at its stored and
        // public locations.
        final Computer cpc = getCPC();
        if (cpc != null) {
            boolean removed = getModel().getAlerts().remove(PatchFailedAlert.GUID);
            if (removed) {
                getModel().save();
                getModel().getAlerts().notifyObservers();
            }

            final long guid = cpc.getGuid();
            getPeer().disconnect(guid);

            // shake off the lingering connections
            ThreadUtils.delay(500);

            final PeerLocation location = cpc.getLocation();
            final ILocation publicLocation = cpc.getPublicLocation();
            getPeer().getPeer().getPeerGroup().connectPeer(location, publicLocation);
            getPeer().connectCPC(true);
        }
    }

    /**
     * Runs on each new peer connection. On Windows and Mac, the session is blacklisted when its
     * local address matches an excluded network interface or wireless network. The default LAN/WAN
     * classification can then be flipped by CIDR lists, and the UI and the restore queue observers
     * are told.
     */
    public void connected(long remoteGuid) {
        boolean blackListed = false;

        RemotePeer rp = getPeer().getRemotePeer(remoteGuid);
        if (rp != null) {
            final ISession s = rp.getSession();
            if (s != null) {
                final Location localLocation = s.getLocalLocation();
                String address = (localLocation != null) ? localLocation.getAddress() : null;
                if (address != null) {
                    if (SystemProperties.isOs(Os.Windows) || SystemProperties.isOs(Os.Macintosh)) {
                        blackListed = NetworkBlacklist.isBlackListed(address,
                                this.config.serviceBackup.networkInterfacesExcluded.getValue(),
                                this.config.serviceBackup.wirelessNetworksExcluded.getValue(),
                                this.getNativeHelper());
                        if (blackListed) {
                            log.info("Session blacklisted. remoteGuid=" + remoteGuid + ", localLocation=" + localLocation);
                            s.setBlacklisted(true);
                        }
                    }

                    // check the default network assignment
                    boolean wasLAN = s.isSiteLocal();
                    final PatternList networks = wasLAN ? this.config.serviceBackup.wanNetworks.getValue()
                            : this.config.serviceBackup.lanNetworks.getValue();
                    log.debug("Determine network type, LAN or WAN. lan={}, address={}, networks={}",
                            new Object[] { wasLAN, address, networks });
                    for (String cidr : networks.getPatternStrings()) {
                        try {
                            CIDRUtils subnet = new CIDRUtils(cidr);
                            boolean override = subnet.isInRange(address);
                            log.debug("  Determine network type result -- address={}, isInRange={}, networks={}", new Object[] { address,
                                    override, networks });
                            if (override) {
                                boolean newNetworkTypeLAN = !wasLAN;
                                final String networkType = newNetworkTypeLAN ? "LAN" : "WAN";
                                log.info("Use network type {}, override default. cidr={}, address={}", networkType, cidr, address);
                                s.setSiteLocal(newNetworkTypeLAN);
                                break;
                            }
                        } catch (Throwable t) {
                            final String msg = "Unable to determine network type LAN or WAN. lan=" + wasLAN + ", cidr=" + cidr + ", address="
                                    + address;
                            log.warn(msg, t);
                        }
                    }
                    if (wasLAN == s.isSiteLocal()) {
                        log.debug("Keep using default network type. lan={}, address={}", wasLAN, address);
                    }
                }
            }
        }

        getUI().sendComputerConnected(remoteGuid, blackListed);
        // in case the local name is used and therefore the restore needs to be updated
        getModel().getRestoreQueue().notifyObservers();
    }

    public boolean isUpgrading() {
        final AlertModel alerts = this.model.getAlerts();
        // True while either the downloading or the applying patch alert is present.
        return alerts.get(DownloadingPatchAlert.GUID) != null || alerts.get(ApplyingPatchAlert.GUID) != null;
    }

    private void checkAuthority() {
        // Use the model version of authority if the config is corrupted
        AuthorityLocation authority = this.config.servicePeer.authority.getValue();
        // When the config has no authority address but the model's CPC computer has one, the
        // authority is rebuilt from the CPC's full and public addresses and saved.
        if (authority == null || !LangUtils.hasValue(authority.getAddress())) {
            Computer cpc = getCPC();
            if (cpc != null && LangUtils.hasValue(cpc.getAddress())) {
                // Starts from a copy of the configured authority, so its other settings are kept.
                AuthorityLocation newAuthority = AuthorityLocation.copy(authority);
                newAuthority.setAddress(cpc.getFullAddress());
                newAuthority.setSecondaryAddress(cpc.getPublicAddress());
                log.warn("MISSING authority in config, saving from model! " + newAuthority);
                this.config.servicePeer.authority.setValue(newAuthority);
                this.config.save();
            }
        }
    }

    public long getStartTimeInMillis() {
        return startTimeInMillis;
    }

    /**
     * Gives the Windows shutdown a few seconds to clean up, then halts the JVM.
     */
    private static class WindowsShutdownThread extends Thread {
        public WindowsShutdownThread() {
            super("WindowsShutdownThread");
            // A daemon thread, so it does not by itself hold the JVM open.
            super.setDaemon(true);
        }

        @Override
        public void run() {
            super.run();
            synchronized (this) {
                try {
                    // Waits up to 8000 ms on its own monitor, giving cleanup time to run, then
                    // halts the JVM with status 0.
                    wait(8000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            log.debug("WindowsShutdownThread...calling halt.");
            Runtime.getRuntime().halt(0);
        }
    }

    // config
    /** IService */
    public boolean isListenForBackup() {
        return config.servicePeer.listenForBackup.getValue();
    }

    /** IService */
    public PeerLocation getListenLocation() {
        final ILocation loc = config.getLocation();
        return new PeerLocation(getMyGuid(), loc);
    }

    /**
     * The three save variants all write the config, push it to the UI and write the app log. They
     * differ in how the updater sends: scheduled, sent now, or sent and waited for up to
     * waitMillis.
     */
    public void saveConfig() {
        _saveConfig();
        getConfigUpdater().schedule();
    }

    public void saveConfigNow() {
        _saveConfig();
        getConfigUpdater().send();
    }

    public ConfigUpdater.Result saveConfig(long waitMillis) {
        _saveConfig();
        return getConfigUpdater().sendAndBlock(waitMillis);
    }

    private void _saveConfig() {
        // save(true) writes the config; the UI gets a config response for all connected clients,
        // and the tray gets the app state.
        getConfig().save(true);
        getUI().sendConfigResponse(null); // broadcast to all slaves
        getUI().sendAppStateToTray();
        writeAppLog();
    }

    /**
     * Utility method to get the script name of the service. This is used for customization.
     */
    public static String getAppBaseName() {
        if (appBaseName == null) {
            // Uses the built-in base name when the appBaseName property is absent.
            appBaseName = SystemProperties.getOptional("appBaseName", "CrashPlan");
        }
        return appBaseName;
    }

    /**
     * Utility method to get the service's support email. This is used for customization.
     */
    public static String getSupportEmail() {
        // The whole address is lowercased, so a mixed-case base name gives a lowercase domain.
        return ("support@" + CPService.getAppBaseName() + ".com").toLowerCase();
    }

    public void addComputerProperties(Properties props) {
        // os.name always comes from SystemProperties; the other three are added only when present,
        // and the time zone is added as its ID.
        props.setProperty("os.name", SystemProperties.getOsName());
        addProperty(props, "os.version");
        addProperty(props, "os.arch");
        addProperty(props, "java.version");
        props.setProperty("timezone", "" + TimeZone.getDefault().getID());
    }

    private void addProperty(Properties props, String name) {
        String value = SystemProperties.getOptional(name);
        if (value != null) {
            props.setProperty(name, value);
        }
    }

    public void updateSocialNetwork() {
        final SocialNetworkModel social = getModel().getSocial();
        // Replays the model's current social network through the full update, with reset and
        // notify on and no date.
        updateSocialNetwork(getMyUser().getUserId(), null, social.getUsers(), social.getComputers(),
                social.getTargetComputerUsages(), true, true);
    }

    /**
     * Applies a social network update in stages: authority changes first, then backup computers,
     * provider models, storage node and org checks, the model update itself, config cleanup for
     * removed users and computers, manifest path resets, automatic listening for backups and
     * friend alerts. The config is saved once if changed, and reauthorization, when needed, runs
     * last.
     */
    public void updateSocialNetwork(int myUserId, Long socialNetworkDate, Collection<User> users, Collection<Computer> computers,
            Collection<TargetComputerUsage> targetComputerUsages, boolean reset, boolean notifySocial) {

        AlertModel alerts = getModel().getAlerts();
        boolean alertsChanged = false;
        boolean configChanged = false;

        // get the current CPC
        Computer cpc = getCPC();

        // check for a change in AUTHORITY guid
        for (Computer c : computers) {
            // Only the first CPC computer in the list is considered, because of the break below.
            if (c.isCpc()) {
                // A different GUID for the authority means a merge or split, and the social
                // observers are then notified.
                if (cpc.getGuid() != c.getGuid()) {
                    mergeOrSplitAuthority(cpc, c, true);
                    notifySocial = true;
                }

                // Only save the authority URL config if the authority has changed
                String existingPrimaryAddress = cpc.getFullAddress();
                String existingSecondaryAddress = cpc.getPublicAddress();
                Location primaryAddress = Location.getValidLocation(c.getFullAddress());
                // A valid primary address from the server is used. On enterprise installs, the
                // config and fallbacks are updated only when either address differs from the
                // current CPC addresses.
                if (primaryAddress != null) {
                    Location secondaryAddress = Location.getValidLocation(c.getPublicAddress());
                    log.info("Using authority provided addresses. primaryAddress=" + primaryAddress 
                            + (secondaryAddress != null ? ", secondaryAddress=" + secondaryAddress : ""));

                    if (getConfig().orgType.isEnterprise()
                            && (!LangUtils.equals(existingPrimaryAddress, primaryAddress.getFullAddress()) 
                            || !LangUtils.equals(existingSecondaryAddress, secondaryAddress != null ? secondaryAddress.getFullAddress() : null))) {
                        log.info("Setting authority addresses from server in config. primaryAddress=" + primaryAddress 
                                + ", secondaryAddress=" + secondaryAddress 
                                + ", existingPrimaryAddress=" + existingPrimaryAddress 
                                + ", existingSecondaryAddress=" + existingSecondaryAddress);
                        AuthorityLocation auth = getConfig().servicePeer.authority.getValue();
                        auth.setAddress(primaryAddress.getFullAddress());
                        auth.setSecondaryAddress(secondaryAddress != null ? secondaryAddress.getFullAddress() : null);
                        // The transport public key is replaced only when the server sends one.
                        if (c.getTransportPublicKey() != null) {
                            auth.setTransportPublicKey(c.getTransportPublicKey());
                        }
                        getConfig().servicePeer.authority.setValue(auth);
                        saveConfig();
                        configChanged = true;
                        
                        // also add the authority addresses to the fallbacks list
                        log.debug("Got new authority address from authority, adding to authority fallbacks list; primaryAddress={}, secondaryAddress={}", primaryAddress, secondaryAddress);
                        getModel().getFallbacks().addFallback(primaryAddress.getFullAddress(), (secondaryAddress != null ? secondaryAddress.getFullAddress() : null));
                        getModel().save();
                    }
                } else {
                    // With no valid primary address, the incoming computer takes the existing
                    // addresses, so the update keeps them.
                    log.info("Retaining original authority addresses! newPrimaryAddress=" + c.getFullAddress() 
                            + ", newSecondaryAddress=" + c.getPublicAddress()
                            + ", existingPrimaryAddress: " + existingPrimaryAddress
                            + ", existingSecondaryAddress: " + existingSecondaryAddress);
                    // keep using the original address locations
                    c.setAddress(existingPrimaryAddress);
                    c.setPublicAddress(existingSecondaryAddress);
                }
                break;
            }
        }

        // Backup computers are swapped before the social model is updated.
        getBackupController().swapBackupComputers(computers);

        // remove any existing space request alerts
        if (reset) {
            // Request alerts are removed on reset and re-added below for users that still qualify.
            alertsChanged |= alerts.removeType(FriendSpaceRequestAlert.class);
            alertsChanged |= alerts.removeType(FriendInviteRequestAlert.class);
        }

        // find an existing friendships
        final Set<Integer> invitedFriendsByUserId = new HashSet<Integer>();
        // Invited users are captured before the model update, so an accepted alert fires only for
        // users who were pending invitations before this update.
        List<User> localUsers = getModel().getSocial().getUsers();
        for (User u : localUsers) {
            if (u.getUserId() != myUserId) {
                if (u.isInvited()) {
                    invitedFriendsByUserId.add(u.getUserId());
                }
            }
        }

        // cleanup any arc-verifier mounts that no longer have backups
        new VerifyMountInfoCmd(getPeer(), getModel().getSocial(), targetComputerUsages).execute();

        addRemoveProviderModels(computers);

        boolean reauthorize = false;

        // check that we are using a storage node purchased in its own org (we're ENTERPRISE).
        if (getConfig().orgType.isEnterprise()) {
            // Reauthorization is decided here but performed at the very end.
            reauthorize = new UsingNewStorageNodesCmd(getModel().getSocial(), computers).execute();
        }

        // Check for before/after msg differences and handle changes to this computer's org
        int oldOrgId = getMyUser().getOrgId();

        // update our model
        getModel().getSocial().update(users, computers, targetComputerUsages, reset);

        // update our social network date
        if (socialNetworkDate != null) {
            log.info("Setting social network date. socialNetworkDate=" + socialNetworkDate);
            getModel().getSocial().setSocialNetworkDate(socialNetworkDate);
        }

        int orgId = getMyUser().getOrgId();
        // A change of this user's org resets the migration config.
        if (orgId != oldOrgId) {
            this.resetMigrationConfig();
        }

        // look for any change in provider priority and possible provider merge
        mergeProviders();

        // check for newly added push restore-only friends
        boolean notifyRestore = new AddPushRestoreComputersCmd(getModel()).execute();

        // save our model
        getModel().save();
        getModel().getSocial().log();

        // by this time we have completed the state updating
        if (notifySocial || notifyRestore) {
            getModel().getSocial().notifyObservers();
            getUI().sendComputerLicense(false);
        }
        if (notifyRestore) {
            getModel().getRestoreQueue().notifyObservers();
        }

        // now clean up any computers that were removed from the social network
        // from our config

        // check the user configs to ensure they still exist
        final List<UserConfig> userConfigs = getConfig().socialNetwork.userConfigs.values();
        // Config entries for users and computers no longer in the social model are removed.
        for (UserConfig userConfig : userConfigs) {
            final int userId = userConfig.userId.getValue();
            final User user = getModel().getSocial().getUser(userId);
            if (user == null) {
                // remove this config item, the user has been removed from our social network
                getConfig().socialNetwork.userConfigs.remove(userConfig);
                configChanged = true;
            }
        }

        // check the computer configs to ensure they still exist
        final List<ComputerConfig> computerConfigs = getConfig().socialNetwork.computerConfigs.values();
        for (ComputerConfig computerConfig : computerConfigs) {
            final long guid = computerConfig.guid.getValue();
            final Computer computer = getModel().getSocial().getComputer(guid);
            if (computer == null) {
                // remove this config item, the computer has been removed from our social network
                getConfig().socialNetwork.computerConfigs.remove(computerConfig);
                configChanged = true;
            }
        }

        // rules, (1) if a given guid is not a source and manifestPath is not 
        // locked, clear manifestPath; (2) if a given userid does 
        // not have any sources, clear user.manifestPath
        boolean sourceExists;

        // Computers first
        for (Computer computer : computers) {
            ComputerConfig cc = getConfig().socialNetwork.computerConfigs.get(computer.getGuid());
            // A computer that is not a source has its manifest path cleared only when the path is
            // set, not locked, and still the default.
            if (!computer.isSource() && cc != null && !cc.manifestPath.isLocked() && LangUtils.hasValue(cc.manifestPath.getValue()) && cc.manifestPathDefault.getValue()) {
                if (LangUtils.hasValue(cc.manifestPath.getValue())) {
                    log.info("Resetting manifest path  --  guid={}, source={}, locked={}, manifestPath={}, manifestPathDefault={}",
                            new Object[] { computer.getGuid(), computer.isSource(), cc.manifestPath.isLocked(),
                                    cc.manifestPath.getValue(), cc.manifestPathDefault.getValue() });
                }
                cc.manifestPath.setValue(null);
                configChanged = true;
            }
        }

        // Now users
        for (User user : users) {
            sourceExists = false;
            List<Computer> userComputers = getModel().getSocial().getUserComputers(user.getUserId());
            for (Computer userComputer : userComputers) {
                sourceExists |= userComputer.isSource();
            }

            UserConfig uc = getConfig().socialNetwork.userConfigs.get(user.getUserId());
            // A user with no source computers gets the same treatment for the user manifest path.
            if (!sourceExists && uc != null && !uc.manifestPath.isLocked() && LangUtils.hasValue(uc.manifestPath.getValue()) && uc.manifestPathDefault.getValue()) {
                uc.manifestPath.setValue(null);
                configChanged = true;
            }
        }

        // Check if we need to automatically enable backups to this account
        if (!getConfig().servicePeer.listenForBackup.getValue()) {
            // toggle it automatically if we are not listening for backups 
            sourceExists = false;
            // When not listening for backups, listening is turned on if any computer in the update
            // is a backup source other than this one, or belongs to another user marked as
            // offered.
            for (Computer computer : computers) {
                // we're a source for a backup to this computer
                sourceExists |= computer.isSource() && !computer.isSelf();
                // we received an invite from this account
                if (!computer.isOwn()) {
                    User user = getModel().getSocial().getUser(computer.getUserId());
                    if (user.isOffered()) {
                        sourceExists = true;
                    }
                }
                if (sourceExists) {
                    break;
                }
            }
            if (sourceExists) {
                getConfig().servicePeer.listenForBackup.setValue(true);
                configChanged = true;
            }
        }

        if (configChanged) {
            saveConfig();
        }

        for (User user : users) {
            if (user.getUserId() == myUserId) {
                continue;
            }

            // the original invitation
            boolean invitation = user.getUserId() != myUserId && user.isInvited() && user.isFriendshipInitiator();
            // The invitation alert is shown only for users who were invited and initiated the
            // friendship. A space request alert appears only when there is no invitation. An
            // accepted alert appears only for users invited before this update who are now
            // accepted and did not initiate.
            FriendInviteRequestAlert inviteReqAlert = new FriendInviteRequestAlert(user.getUserId(), user.getDisplayName());
            if (invitation) {
                alertsChanged |= alerts.add(inviteReqAlert);
            } else {
                alertsChanged |= alerts.remove(inviteReqAlert.getGuid());
            }

            // space request
            FriendSpaceRequestAlert spaceReqAlert = new FriendSpaceRequestAlert(user.getUserId(), user.getDisplayName());
            if (user.isRequestForSpace() && !invitation) {
                alertsChanged |= alerts.add(spaceReqAlert);
            } else {
                alertsChanged |= alerts.remove(spaceReqAlert.getGuid());
            }

            // original invitation accepted
            FriendInvitationAcceptedAlert acceptedAlert = new FriendInvitationAcceptedAlert(user.getUserId(), user.getDisplayName());
            if (user.isAccepted() && invitedFriendsByUserId.contains(user.getUserId()) && !user.isFriendshipInitiator()) {
                alertsChanged |= alerts.add(acceptedAlert);
            }
        }

        // Alert changes are saved and announced once.
        if (alertsChanged) {
            getModel().save();
            alerts.notifyObservers();
        }

        if (reauthorize) {
            log.info("Reauthorizing due to social model change.");
            Authorizer.reauthorize();
        }
    }

    /**
     * Deletes the migration tool's output files and clears the migration file paths and timestamp
     * in the model.
     */
    private void resetMigrationConfig() {
        // clean up all usmt output directories and output files
        MigrationUtils.deleteUsmtConfFiles();

        this.getModel().setMigrationCoreConfigFilePath(null);
        this.getModel().setMigrationCustomConfigFilesPaths(null);
        this.getModel().setMigrationLatestStoredFileTimestamp(null);
    }

    /**
     * Updates one provider's social model, then replays the main social network update.
     */
    public void updateProviderSocialNetwork(final long providerClusterGuid, final Collection<User> users, final Collection<Computer> computers,
            final Collection<TargetComputerUsage> targetComputerUsages) {
        final ProviderSocialNetworkModel providerModel = getModel().getProviderSocial(providerClusterGuid);

        // cleanup any arc-verifier mounts that no longer have backups
        new VerifyMountInfoCmd(getPeer(), providerModel.getProviderSocial(), targetComputerUsages, providerClusterGuid).execute();

        providerModel.updateProviderSocialNetwork(users, computers, targetComputerUsages);

        updateSocialNetwork();
    }

    /**
     * Chooses merge or split from whether the old authority's GUID is marked as an authority GUID.
     * The old authority is disconnected, then the new one, followed by a 500 pause so old
     * connections drop. A split only clears the old backup client's authority flag. A merge
     * removes the old backup client and, for this computer's own authority, marks the new one as
     * authority.
     */
    private void mergeOrSplitAuthority(Computer oldAuth, Computer newAuth, boolean myAuthority) {

        String prefix = (myAuthority ? "MY" : "PROVIDER") + " AUTHORITY CHANGE:: ";

        boolean authorityGuid = oldAuth.isAuthorityGuid();
        boolean merge = authorityGuid;
        log.info(prefix + "OLD=" + oldAuth + ", NEW=" + newAuth + ", merge=" + merge);

        // DISCONNECT AUTHORITY
        if (myAuthority) {
            getPeer().disconnectAndRemoveCPC();
        } else {
            getPeer().getPeer().getPeerGroup().removeAndDisconnectPeer(oldAuth.getGuid());
        }

        // happens if we refresh, don't merge the same providers again
        if (!myAuthority && merge && getPeer().isConnected(newAuth.getGuid())) {
            // For providers, a merge whose new authority is already connected ends here, so a
            // refresh does not merge twice.
            return;
        }

        // DISCONNECT POSSIBLE MERGE AUTHORITY
        getPeer().getPeer().getPeerGroup().removeAndDisconnectPeer(newAuth.getGuid());

        // shake off the deadmen
        ThreadUtils.sleep(500);

        if (!merge) {
            log.info(prefix + "SPLIT. authorityGuid=" + authorityGuid);

            // ensure the old one is not authority
            BackupClient backupClient = getBackupController().getBackupClient(oldAuth.getGuid());
            if (backupClient != null) {
                backupClient.setAuthority(false);
            }
        } else {
            log.info(prefix + "MERGE. authorityGuid=" + authorityGuid);

            // merge (anything at the old guid will be swapped to the new guid)
            getBackupController().removeBackupClient(oldAuth.getGuid());

            // ensure the new one is authority
            BackupClient backupClient = getBackupController().getBackupClient(newAuth.getGuid());
            if (backupClient != null && myAuthority) {
                backupClient.setAuthority(true);
            }
        }
    }

    private void addRemoveProviderModels(Collection<Computer> computers) {
        // 1) PROVIDER ADD/REMOVE
        HashSet<Long> newProviderGuids = new HashSet<Long>();
        // Provider guids come from computers marked as provider authorities.
        for (Computer c : computers) {
            if (c.isProviderAuthority()) {
                newProviderGuids.add(c.getProviderAuthorityGuid());
            }
        }

        // Compare to existing provider model
        List<Long> providerGuids = getModel().getProviderGuids();

        // Remove Old
        for (Long existingProviderGuid : providerGuids) {
            if (!newProviderGuids.contains(existingProviderGuid)) {
                // existing provider is not in new, remove
                log.info("PROVIDER: Removing old provider model. existingProviderGuid=" + existingProviderGuid);
                // Providers missing from the update are removed from the model.
                getModel().removeProviderSocial(existingProviderGuid);
            }
        }

        // Add New
        for (Long newProviderGuid : newProviderGuids) {
            // Each current provider guid is looked up. The result is not kept, so the call is made
            // for its effect on the model.
            getModel().getProviderSocial(newProviderGuid);
        }
    }

    private void mergeProviders() {

        // 1) PROVIDER MERGE
        List<Long> providerGuids = getModel().getProviderGuids();
        for (Long providerGuid : providerGuids) {
            ProviderSocialNetworkModel providerSocial = getModel().getProviderSocial(providerGuid);
            // Each provider model is merged against the main social model; a null result means
            // there is nothing to do.
            MergeProviderCmd pm = new MergeProviderCmd(getModel().getSocial(), providerSocial);
            MergeProviderCmd.ProviderMergeResult result = pm.execute();
            if (result != null) {
                if (result.hasAuthorityGuidChanged()) {
                    mergeOrSplitAuthority(result.oldProviderAuthority, result.newProviderAuthority, false);
                }

                // Reconnects to the new provider authority when any destination of that cluster
                // has a null address.
                if (getModel().getSocial().hasNullAddressProviderDestinations(providerGuid) || providerSocial.hasNullAddressDestinations()) {
                    // reconnect whenever a destination for the cluster has a null address
                    getPeer().reconnect(result.newProviderAuthority.getGuid());
                }
            }
        }

    }

    public void handleEvent(ServiceConfig.Events.SystrayOnStartupModifiedEvent event) {
        this.configureStartMenu(getConfig().systrayOnStartup.getValue());
    }

    public Integer getMaxMemoryHeapSize() {
        return maxMemoryHeapSize;
    }

    public boolean isSsoEnabled() {
        // Read from custom properties; false when absent.
        return customProps.getOptionalBoolean("ssoAuth.enabled", false);
    }

    public boolean isSsoRequired() {
        // Required counts only when SSO is also enabled.
        boolean required = customProps.getOptionalBoolean("ssoAuth.required", false);
        return isSsoEnabled() && required;
    }

    public String getSsoProvider() {
        // Falls back to the text single sign-on.
        return customProps.getOptional("ssoAuth.provider", "single sign-on");
    }

    public void stopDownloadManager() {
        // Stops the download manager only while it is running.
        if (downloadMgr.isRunning()) {
            this.downloadMgr.stop();
        }
    }

    public void populateHashStrategyCache() {
        // Ensure that locally cached nodes still have the correct cached hashstrategy
        final SocialNetworkModel social = model.getSocial();
        final Collection<TargetComputerUsage> usages = social.getTargetComputerUsages();
        // Each target usage records its archive hash strategy version for its source and target
        // pair, so cached nodes keep the right version.
        for (TargetComputerUsage usage : usages) {
            HashStrategyHandler.setHashStrategyVersionForBackupId(
                new BackupId(usage.getSourceGuid(), usage.getTargetGuid()),
                usage.getArchiveHashStrategyVersion());
        }
    }
    
    @Override
    public File downloadByHttp(URL url, File outputPath) throws IOException {
        return WGet.download(url, outputPath);
    }

    @Override
    public void downloadByMessaging(String srcPath, File outputPath) throws IOException {
        final RemotePeer transferPeer = peer.getCPC();
        // Fetches srcPath from the CPC peer's installs module into outputPath.
        FileTransferService.getInstance().transfer(transferPeer, "installs", srcPath, outputPath.getPath(), 900000L, Level.DEBUG );
    }

    public CpsAppEventPublisher getAppEventPublisher() {
        return appEventPublisher;
    }

    /**
     * Synchronized so that only one bandwidth service starts; callers may invoke it repeatedly,
     * and cleanup or deauthorize null the field to allow a new one.
     */
    private synchronized void initBandwidthRateModules() {
        // prevent re-initialization of this service
        if (this.bandwidthRateService != null) {
            return;
        }
        this.bandwidthRateService = new BandwidthDatarateServiceManager(this);
        this.bandwidthRateService.startService();
    }

    private void startServiceManager() throws Exception {
        // Feature toggles are configured before the service manager and its modules are created.
        FeatureTogglesConfigurer.configure();
        serviceManager = new ClientServiceManager();

        GuiceClientRuntime rt = new GuiceClientRuntime(serviceManager);
        this.runtime = rt;

        UniversalModule generalModule = new UniversalModule(rt, this);
        AuthorizedModule authorizedModule = new AuthorizedModule(this);

        this.serviceManager.init(generalModule, authorizedModule);
        this.serviceManager.start();

        // Authorized services start now only for an authorized model; otherwise authorize or
        // deauthorize starts them later.
        if (getModel().isAuthorized()) {
            this.serviceManager.authorize(true);
        } else {
            log.info("Not authorized, authorized services wait for authorization (V2 push engine enabled={}); those of disabled features {} are filtered out",
                FeatureToggles.isEnabled(FeatureToggle.V2_PUSH_ENGINE), FeatureToggles.getDisabledFeatures());
        }
    }

    private void initSettings(AuthorityMessenger messenger) {
        // Settings are stored in the model and published through the authority messenger. Failed
        // publishes are retried on the shared scheduled pool after the configured delay in
        // milliseconds.
        SettingsStorageModel storage = getModel().getSettingsStorage();
        SettingsResolver resolver = new SettingsResolver();
        MessageFactory messageFactory = new MessageFactory();
        AuthoritySettingsProxy authProxy = new AuthoritySettingsProxy(messenger, messageFactory, storage);
        long retryDelay = CpsProperty.Settings.PUBLISH_RETRY_WORKER_DELAY_MILLIS.getValue(TimeUnit.MILLISECONDS);
        SettingsUpdater updater = new SettingsUpdater(storage, authProxy, model, this.scheduledExecutorService, retryDelay);
        this.settingsMgr = new SettingsManager(storage, resolver, updater, authProxy, this.eventBus);
    }

    private void finalizeSettings(PeerLayer peer) {
        try {
            // The settings manager is cast to its message handler role for the agent; an agent
            // that already exists is kept.
            peer.addRegularAgent(new SettingsAgent((SettingsMessageHandler) settingsMgr, this.msgReceiptExecutor));
        } catch (AgentExistsException e) {
            log.debug("Settings agent already exists, will use existing");
        }
    }

    private void initPlanNetwork(DefaultMessenger noAuthMessenger, AuthorizedMessageSender messenger, PeerLayer peer,
            PeerNetwork peerNetwork) {
        OrgType orgType = getConfig().orgType.get();
        // Only enterprise org types get the plan network; otherwise the manager field is left as
        // it is.
        if (orgType != OrgType.ENTERPRISE) {
            log.info("Not initializing V2 plan manager, unavailable for orgType {}", orgType);
            return;
        }
        PlanNetworkModel planNetworkModel = getModel().getPlanNetwork();
        PlanNetworkMessageFactory messageFactory = new PlanNetworkMessageFactory();
        StorageManager storageManager = new StorageManager(planNetworkModel, peer, peerNetwork, messageFactory, eventBus);
        PlanNetworkMessenger authProxy = new PlanNetworkMessenger(messenger, messageFactory);
        this.planNetworkMgr = new PlanNetworkManager(peerNetwork, planNetworkModel, this, storageManager, authProxy,
            this.model.getSocial(), this.eventBus, this.getMyGuid());

        // The storage authorizer uses the plain messenger and the data key storage, and is added
        // as an agent alongside the plan network agent.
        StorageAuthorizer storageAuthorizer = new StorageAuthorizer(
            this.noAuthMessenger,
            this.dataKeyStorage,
            this.model.getSocial(),
            peerNetwork,
            this.eventBus);
        try {
            peer.addRegularAgent(storageAuthorizer);
        } catch (AgentExistsException e) {
            log.debug("StorageAuthorizer already registered as a peer agent, will use existing");
        }

        try {
            peer.addRegularAgent(new PlanNetworkAgent((IPlanNetworkMessageHandler) planNetworkMgr, this.msgReceiptExecutor));
        } catch (AgentExistsException e) {
            log.debug("Plan network agent already exists, will use existing");
        }
    }

    private void initSecurityManager(PeerLayer peer) {
        OrgType orgType = getConfig().orgType.get();
        // Requires an enterprise org type and an OS that the detection service supports.
        if (orgType != OrgType.ENTERPRISE) {
            log.info("Not initializing security manager, unavailable for orgType {}", orgType);
            return;
        }
        if(!DetectionService.isOSSupported(SystemProperties.getOs())) {
            log.info("Not initializing security manager because current OS ({}) is unsupported", SystemProperties.getOs());
            return;
        }
        ClientPlanEventAdapter adapter = ClientPlanEventAdapter.getInstance();
        PlanEventTodoSetPathFunction pathFn = new PlanEventTodoSetPathFunction(this.getConfig().serviceBackup.backup);
        // The event id generator is created here, and getNextEventUid depends on it.
        planEventIdGenerator = PlanEventIdGenerator.create(this, getMyGuid());
        IPlanEventExternalPayloadProcessorCreateFunction payloadProcessorCreateFn = new PlanEventExternalPayloadProcessorCreateFunction(
            pathFn, this, this, planEventIdGenerator);
        PlanDestinationEventTodoSetCreateFunction pdTodoSetCreateFn =
            new PlanDestinationEventTodoSetCreateFunction(adapter, pathFn, payloadProcessorCreateFn);
        PlanEventManager eventManager = new PlanEventManager(pdTodoSetCreateFn);
        String cachePath = this.getConfig().serviceBackup.backup.cachePath.getValue();
        // Detection data lives in four subfolders of the backup cache path, named re, yr, pe and
        // stft.
        DetectionService detectionService =
            new DetectionService(this, eventManager,
                Paths.get(cachePath, "re").toString(),
                Paths.get(cachePath, "yr").toString(),
                Paths.get(cachePath, "pe").toString(),
                Paths.get(cachePath, "stft").toString(), this, this.eventBus);
        SecurityPlanMessageFactory factory = new SecurityPlanMessageFactory(adapter);
        // The security manager is built on the plan network manager, event manager, authorized
        // messenger and settings manager, so all of those must exist first.
        this.securityMgr = new com.renrilin.service.security.SecurityManager(
            this,
            this.planNetworkMgr,
            eventManager,
            this.eventBus,
            this.authorizedMessenger,
            factory,
            this.settingsMgr,
            detectionService);
        try {
            peer.addRegularAgent(new SecurityPlanAgent(this.securityMgr.getEventMessageHandler(), this.msgReceiptExecutor));
        } catch (AgentExistsException e) {
            log.debug("Security plan agent already exists, will use existing");
        }
    }

    public void tearDownSecurityManager() {

        log.info("Tearing down security manager.");

        if (securityMgr != null) {
            // Nulled after teardown, so repeated calls do nothing.
            securityMgr.tearDown();
            securityMgr = null;
        }
    }

    public boolean hasV2PlanPermission() {
        // Requires the client detection permission in the license and an account password key type
        // in identity info.
        if(hasSecurityToolsPermission()) {
            SecurityKeyType securityKeyType = this.getIdentityInfo().getSecurityKeyType();
            if(SecurityKeyType.AccountPassword.equals(securityKeyType)) {
                return true;
            }
            log.debug("V2 Plans are not supported for securityKeyType={}", securityKeyType);
        }
        return false;
    }

    public boolean hasSecurityToolsPermission() {
        ILicense license = this.getModel().getLicense();
        // No license means no permission.
        return (license != null) ? license.isAuthorized(C42PermissionPro.SecurityTools.CLIENT_DETECTION) : false;
    }

    @Override
    public ComputerGuid getMyDeviceGuid() {
        return ComputerGuid.of(this.getMyGuid());
    }
    
    @Override
    public String getMyUserUid() {
        return this.getMyUser().getUserUid();
    }

    @Override
    public String getMyAddress() {
        return this.getMyComputer().getAddress();
    }

    @Override
    public String getMyRemoteAddress() {
        return this.getMyComputer().getPublicAddress();
    }

    @Override
    public Optional<PlanUid> getMySecurityPlanUid() {
        // Absent when there is no security plan.
        Plan plan = getSecurityPlan();
        return plan == null ? Optional.<PlanUid>absent() : Optional.of(plan.getPlanUid());
    }

    @Override
    public PlanArchiveSpec getMySecurityPlanArchiveSpec() throws InvalidPlanArchiveSpecException {
        Plan plan = getSecurityPlan();
        // Null when there is no security plan; otherwise the archive spec for that plan.
        return plan == null ? null : getPlanArchiveSpec(plan.getPlanUid());
    }

    @Override
    public EventUid getNextEventUid() {
        return EventUid.of(planEventIdGenerator.nextId());
    }


    private Plan getSecurityPlan() {
        // Returns the first plan whose type is security, or null.
        for(Plan plan : this.getPlanNetworkManager().getPlans()) {
            if(plan.getType().isSecurity()) {
                return plan;
            }
        }
        return null;
    }

    @Override
    public PlanArchiveSpec getPlanArchiveSpec(PlanUid planUid) throws InvalidPlanArchiveSpecException {

        // Fails with InvalidPlanArchiveSpecException until the backup controller and its ciphers
        // exist.
        if(this.backup == null) {
            throw new InvalidPlanArchiveSpecException("backup not initialized");
        }

        BackupCiphers backupCiphers = this.backup.getBackupCiphers();
        if(backupCiphers == null) {
            throw new InvalidPlanArchiveSpecException("backup ciphers not initialized");
        }

        BackupCiphers.CipherCode cipherCode = BackupCiphers.getCipherCodeEnterprise();

        Plan plan = planNetworkMgr.getPlan(planUid);

        // Uses the enterprise cipher code and the plan's hash strategy version, or 1 when the plan
        // is unknown.
        return new PlanArchiveSpec(
                  backupCiphers,
                  cipherCode,
                  plan == null ? 1 : plan.getArchiveHashStrategyVersion());
    }

    @Override
    public Date currentTime() {
        // Share-plan time is the local wall clock with an offset of zero.
        return new Date();
    }

    @Override
    public long offset() {
        return 0;
    }
}
