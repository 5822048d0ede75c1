/*
 * Declares configuration key names as String constants, and for some keys a typed fallback value
 * in a constant whose name ends in _DEFAULT. Nothing here reads, parses or checks a value: a key
 * only takes effect through code that looks it up by its exact text. Every field is a compile-time
 * constant, so the compiler copies its value into each class that uses it. Changing a key string
 * or a default here therefore needs those classes recompiled, or they keep the old value.
 */
package com.renrilin.utils;

/**
 * As an interface, every field is implicitly public, static and final, so the modifiers written
 * below add nothing. A class that implements the interface can use the names unqualified.
 */
public interface SystemProperty {

    // Bind address for network adapter.
    public final static String BIND_ADDRESS = "c42.bind.address";

    // email
    public final static String EMAIL_HOST_NAME = "c42.system.email.host";
    public final static String EMAIL_USER_NAME = "c42.system.email.username";
    public final static String EMAIL_PASSWORD = "c42.system.email.password";
    public final static String EMAIL_SSL = "c42.system.email.ssl";
    public final static String EMAIL_DISCONNECT_DELAY = "c42.system.email.disconnectDelay";
    /**
     * The fallback for EMAIL_DISCONNECT_DELAY is a long rather than text, unlike the keys around
     * it. The literal needs no L suffix, since an int literal widens to long on assignment.
     */
    public final static long EMAIL_DISCONNECT_DELAY_DEFAULT = 120000;
    public final static String ERROR_EMAIL_SENDER = "c42.system.error.email.sender";
    public final static String ERROR_EMAIL_RECIPIENT = "c42.system.error.email.recipient";
    public final static String ERROR_EMAIL_ENABLED = "c42.system.error.email.enabled";
    public final static String ERROR_EMAIL_DELAY = "c42.system.error.email.delay";
    public final static String EMAIL_DISABLED = "c42.system.email.disabled";
    /**
     * The key text says disableSendingToUsers, not the constant's wording. Configuration has to
     * use the string, while Java code uses the constant name.
     */
    public final static String EMAIL_TO_USERS_DISABLED = "c42.system.email.disableSendingToUsers";

    public final static String BUILD_ENV = "c42.system.build.env";

    // url vals
    public final static String HOST = "c42.system.host";
    public final static String FARM_JNDI_HOSTS = "c42.system.farm.jndi.hosts";
    public final static String SERVER_PORT_PREFIX = "c42.port.prefix";
    public final static String SSL_ENABLED = "c42.system.ssl.enabled";
    public final static String SSL_HOST = "c42.system.ssl.host";

    public final static String NOW = "c42.system.now";
    public final static String PRIMARY_GUID = "c42.system.primary.guid";
    public final static String TIME_OFFSET_IN_MS = "c42.system.time.offset";
    public final static String BATCH_JOB_STATUS_ROOT_DIR = "c42.batchjob.status.dir";
    /**
     * Unlike most keys here, user.name has no c42 prefix. It is the standard JVM system property
     * for the account the process runs under.
     */
    public final static String USER_NAME = "user.name";
    public final static String USER_INSTALL = "user.install";
    public final static String UPGRADE_DIR = "c42.upgrade.path";
    public final static String UPGRADE_KEEP = "c42.upgrade.numOldUpgradesToKeep";
    public final static String COMMON_DATA_FOLDER = "c42.app.commonDataFolder";
    /**
     * This key is all capitals and unprefixed, matching the Windows environment variable for the
     * machine name rather than the dotted style of the other keys.
     */
    public final static String COMPUTER_NAME = "COMPUTERNAME";
    public final static String C42_LIBRARY_PATH = "c42.library.path";

    // rest mapping properties
    public final static String REST_SOURCE = "c42.rest.groovy.source";
    /**
     * Code that uses this deprecated constant still compiles but gets a compiler warning, and the
     * key string is still inlined into it.
     */
    @Deprecated
    public final static String REST_AUTH = "c42.rest.authenticator";
    public final static String REST_MAPPING = "c42.rest.mapping";
    public final static String REST_URL_MAPPER = "c42.rest.urlmapper";
    public final static String REST_CALCULATE_TOTAL_COUNT = "c42.rest.calculate.total.count";
    /**
     * This boolean fallback is paired with the key above. Being a primitive constant, it is
     * inlined into callers just like the strings.
     */
    public final static boolean REST_CALCULATE_TOTAL_COUNT_DEFAULT = true;

    // merchant/paypal http notification mapping properties
    public final static String GOOGLE_NOTIFY_MAPPING = "c42.merchantnotification.mapping";
    public final static String PAYPAL_NOTIFY_MAPPING = "c42.paypalnotification.mapping";

    // master licence key properties
    public final static String MLK_KEYSTORE_PATH = "c42.masterlicense.keystore.path";
    public final static String MLK_KEYSTORE_PASS = "c42.masterlicense.keystore.pass";
    public final static String MLK_KEYSTORE_ALIAS = "c42.masterlicense.keystore.alias";

    public final static String SCHEDULING_INTERVAL = "c42.scheduler.interval";
    public final static String SCHEDULING_STAGGERED_START = "c42.scheduler.staggerstart";
    public final static String SCHEDULING_STARTUP_DELAY = "c42.scheduler.startup.delay";

    public final static String ACTIVEMQ_DATA_STORE = "c42.activemq.data.store.name";

    public final static String HTTP_PORT = "c42.http.port";
    public final static String HTTP_MAX_THREADS = "c42.http.max.threads";
    public final static String HTTP_MIN_THREADS = "c42.http.min.threads";
    public final static String HTTP_CONNECTION_TIMEOUT = "c42.http.connection.timeout";
    public final static String HTTP_SSL_PORT = "c42.https.port";
    /**
     * This key starts with b42.app rather than c42, so it is a different key from c42.https.port
     * two lines up, even though the constant names are similar.
     */
    public static final String HTTP_EXTERNAL_SSL_PORT = "b42.app.https.port";
    public final static String HTTP_SSL_BIND_ADDRESS = "c42.https.bind.address";
    public final static String HTTP_SSL_INCLUDE_CIPHERS = "c42.https.include.ciphers";
    public final static String HTTP_SSL_EXCLUDE_CIPHERS = "c42.https.exclude.ciphers";
    public final static String HTTP_SSL_EXCLUDE_PROTOCOLS = "c42.https.exclude.protocols";
    public final static String HTTP_SSL_ALLOW_RENEGOTIATE = "c42.https.allow.renegotiate";
    public final static String HTTP_LOW_RESOURCE_CONNECTION_TIMEOUT = "c42.http.lowResource.connection.timeout";

    /**
     * These keys share the b42.app prefix too, so looking only for the c42 prefix will miss them.
     */
    public static final String DAILY_DEFAULT_RUNTIME = "b42.app.daily.services.defaultRuntime";
    public static final String DAILY_STORAGE_NODE_ENABLED = "b42.app.daily.services.storageNodeSyncService.enabled";
    public static final String HOURLY_ENABLED = "b42.app.hourly.services.enabled";
    public static final String HOURLY_DISKSPACE_ENABLED = "b42.app.hourly.services.diskSpaceAlerter.enabled";
    public static final String HOURLY_LICENSE_ENABLED = "b42.app.hourly.services.licenseAlerter.enabled";

    public final static String APP_LOG_ENABLED = "c42.applog.enabled";
    public final static String APP_LOG_FREQ = "c42.applog.freq";

    public final static String AUTH_SCHEME = "c42.auth.scheme";
    public final static String AUTH_TOKEN_REAPER_ENABLED = "c42.auth.token.reaper.enabled";
    public final static String RADIUS_RETRY = "c42.auth.radius.retry";
    public final static String RADIUS_TIMEOUT = "c42.auth.radius.timeout";
    public final static String RADIUS_STATUS_REQUEST_USERNAME = "c42.auth.radius.statusRequestUsername";
    public final static String RADIUS_STATUS_REQUEST_USERNAME_DEFAULT = "c42-auth-radius-status-request";
    public final static String RADIUS_STATUS_REQUEST_PASSWORD = "c42.auth.radius.statusRequestPassword";
    public final static String RADIUS_STATUS_REQUEST_PASSWORD_DEFAULT = "password";

    public final static String QUERY_LIMIT = "c42.query.limit";
    public final static String QUERY_MAX_IN_CLAUSE_SIZE = "c42.query.maxInClauseSize";

    public static final String REALTIME_ALL_ENABLED = "c42.realtime.all.enabled";
    public static final String SYSTEMALERT_EMAIL_ENABLED = "c42.systemAlert.email.enabled";
    public static final String DATAKEY_SHARING_ENABLED = "c42.dataKeySharing.enabled";

    public static final String NETWORK_INTERFACES_CACHE_TIMEOUT = "c42.networkInterfacesCache.timeoutInMinutes";

    public static final String SAFETY_CHECKS_ENABLED = "c42.safetyChecks.enabled";

    /**
     * The key text speaks of parallel directory searching, while the constant says concurrent. The
     * boolean default on the next line goes with this key.
     */
    public static final String CONCURRENT_DIRECTORY_SEARCHES = "c42.system.parallelDirectorySearching.enabled";
    public static final boolean CONCURRENT_DIRECTORY_SEARCHES_DEFAULT = true;
    
    public static final String SEED_ADMIN_EMAIL_ADDRESS = "c42.seed.email";
    public static final String SEED_INTERVAL_IN_MINUTES   = "c42.seed.intervalInMinutes";
    /**
     * This int default is read in minutes, the unit given in the key's own name.
     */
    public static final int SEED_INTERVAL_IN_MINUTES_DEFAULT = 5;
    public static final String SEED_MAINTAIN_ARCHIVE_ENABLED = "c42.seed.maintain.archive.enabled";
    public static final boolean SEED_MAINTAIN_ARCHIVE_ENABLED_DEFAULT = true;

    public static final String SEAT_USAGE_EVALUATION_PERIOD_IN_DAYS = "c42.seat.usage.evaluation.period.in.days";
    /**
     * This default's name drops the IN_DAYS of its key constant. Not every default can be found by
     * adding _DEFAULT to the key constant's name.
     */
    public static final int SEAT_USAGE_EVALUATION_PERIOD_DEFAULT = 90;

    public static final String SYNC_HISTORY_SLUSH_DAYS = "c42.sync.balance.history.interval.slush.days";
    public static final int SYNC_HISTORY_SLUSH_DAYS_DEFAULT = 30;

    public static final String SYNC_RESTORE_RECORDS_SLUSH_DAYS = "c42.sync.restoreRecords.interval.slush.days";
    public static final int SYNC_RESTORE_RECORDS_SLUSH_DAYS_DEFAULT = 7;

    public static final String LOCKED_PROPERTIES = "c42.system.lockedProperties";

    public static final String PLAN_EVENT_COORDINATOR_QUEUE_STATS_INTERVAL = "c42.queue.planEventCoordinator.stats.interval";

    public static final String PLAN_EVENT_DIRECT_CHANNEL_LOG_INTERVAL = "c42.planEventDirectChannel.log.interval";
    /**
     * This is written as a long literal with an L suffix. EMAIL_DISCONNECT_DELAY_DEFAULT is also a
     * long, though written without one.
     */
    public static final long PLAN_EVENT_DIRECT_CHANNEL_LOG_INTERVAL_DEFAULT = 300000L;

    public static final String ADMIN_HAS_LOGGED_IN = "c42.adminHasLoggedIn";

    public static final String HIGH_AVAILABILITY = "c42.highavailability.enabled";
    public static final boolean HIGH_AVAILABILITY_DEFAULT = true;

    public static final String SP_ALPHA_CLOUD_ORG_ID = "c42.shareplan.alpha_cloud.org_id";
    public static final String SP_ALPHA_SERVER_ADDRESS = "c42.shareplan.alpha_server_address";
    public static final String SP_ALPHA_SENDER_EMAIL = "c42.shareplan.alpha_sender_email";

    public static final String CUSTOMER_PRIVATE_SERVER_PHONE_HOME_ADDRESS = "c42.customerPrivateServer.phoneHomeAddress";
    public static final String CUSTOMER_PRIVATE_SERVER_PHONE_HOME_ADDRESS_DEFAULT = "https://www.vendor.example";

    public static final String ENTERPRISE_CONSOLE_STORE_ENABLED = "c42.web.console.public.enterpriseConsoleStoreEnabled";
    public static final boolean ENTERPRISE_CONSOLE_STORE_ENABLED_DEFAULT = true;

    public static final String MAX_SEATS_FOR_FCU_SORTING = "c42.query.maxSeatsForFcuSorting";
    public static final int MAX_SEATS_FOR_FCU_SORTING_DEFAULT = 5000;

    public static final String EFFECTIVE_ORG_NOTIFY_SETTINGS_BATCH_SIZE= "c42.orgNotifySettings.effectiveOnsUpdateBatchSize";
    /**
     * The int default of 250 sits beside a key whose text speaks of a batch size for updating
     * effective org notify settings.
     */
    public static final int EFFECTIVE_ORG_NOTIFY_SETTINGS_BATCH_SIZE_DEFAULT= 250;

    public static final String PUBLISH_CONFIG_WORKER_THROTTLE = "c42.publishConfigWorker.throttle";
    /**
     * This is the only double default here. Writing 1.0 makes the literal a double, though an int
     * literal would also widen to double.
     */
    public static final double PUBLISH_CONFIG_WORKER_THROTTLE_DEFAULT = 1.0;

    /**
     * The last key, like most above, only names a setting and has no fallback declared beside it.
     */
    public static final String OS_VERSION_OVERRIDE = "c42.os.version";
}
