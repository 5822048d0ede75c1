/*
 * Holds one peer's settings as public ConfigItem fields, each tagged with a @ConfigId key and, for
 * some, further annotations from the configuration library, plus a nested CentralConfig stored
 * under its own key. Most items are created with a default value, while several, such as
 * authority, the upgrade version numbers and identity, are created with no value at all. Events
 * groups three empty event classes kept beside the items, and toString builds a one-line summary
 * of part of the state for logging.
 */
package com.ixlatra.common.config;

import com.ixlatra.common.AuthorityLocation;
import com.renrilin.config.AConfigItemModifiedEvent;
import com.renrilin.config.ConfigItem;
import com.renrilin.config.IConfigComponent;
import com.renrilin.config.annotation.ConfigClientOnly;
import com.renrilin.config.annotation.ConfigDev;
import com.renrilin.config.annotation.ConfigId;
import com.renrilin.config.annotation.ConfigIgnoreDefaults;
import com.renrilin.messaging.network.NetworkLayerOptions;
import com.renrilin.xml.annotation.XmlTransformer;

public final class ServicePeerConfig implements IConfigComponent {

    private static final long serialVersionUID = -4802156361379952709L;

    /**
     * Special bindings for events
     */
    public interface Events {
        /**
         * The three event classes declare no members of their own, so only the class type tells
         * one event from another.
         */
        public static class AuthorityModifiedEvent extends AConfigItemModifiedEvent {}

        public static class ProxyModifiedEvent extends AConfigItemModifiedEvent {}

        public static class ListenForBackupModifiedEvent extends AConfigItemModifiedEvent {}
    }

    /**
     * XML conversion of this item goes through AuthorityLocationXmlTransformer named in the
     * annotation, and the item starts with no value.
     */
    @ConfigId("authority")
    @ConfigIgnoreDefaults
    @XmlTransformer(AuthorityLocationXmlTransformer.class)
    public ConfigItem<AuthorityLocation> authority = new ConfigItem<AuthorityLocation>();

    @ConfigId("lastKnownVersion")
    @ConfigIgnoreDefaults
    @ConfigClientOnly
    public ConfigItem<Long> lastKnownVersion = new ConfigItem<Long>();

    @ConfigId("lastKnownBuildNumber")
    @ConfigIgnoreDefaults
    @ConfigClientOnly
    public ConfigItem<Long> lastKnownBuildNumber = new ConfigItem<Long>();

    @ConfigId("upgradeVersion")
    @ConfigIgnoreDefaults
    @ConfigClientOnly
    public ConfigItem<Long> upgradeVersion = new ConfigItem<Long>();

    @ConfigId("upgradeBuildNumber")
    @ConfigIgnoreDefaults
    @ConfigClientOnly
    public ConfigItem<Long> upgradeBuildNumber = new ConfigItem<Long>();

    @ConfigId("upgradePath")
    @ConfigIgnoreDefaults
    @ConfigClientOnly
    public ConfigItem<String> upgradePath = new ConfigItem<String>("upgrade");

    /**
     * Default 15000, held as a Long.
     */
    @ConfigId("upgradeDelay")
    public ConfigItem<Long> upgradeDelay = new ConfigItem<Long>(15000L);

    @ConfigId("inboundWorkers")
    public ConfigItem<Integer> inboundWorkers = new ConfigItem<Integer>(4);

    @ConfigId("securityProviderWorkers")
    public ConfigItem<Integer> securityProviderWorkers = new ConfigItem<Integer>(1);

    @ConfigId("securityProviderCipherId")
    public ConfigItem<Integer> securityProviderCipherId = new ConfigItem<Integer>(0);

    /**
     * Both socket buffer sizes default to -1, so any code reading them must handle a negative
     * value.
     */
    @ConfigId("socketSendBufferSize")
    public ConfigItem<Integer> socketSendBufferSize = new ConfigItem<Integer>(-1);

    @ConfigId("socketReceiveBufferSize")
    public ConfigItem<Integer> socketReceiveBufferSize = new ConfigItem<Integer>(-1);

    /**
     * Default 2 * 1024 * 1024 = 2,097,152, the same as siteLocalInboundMessageBufferSize.
     */
    @ConfigId("inboundMessageBufferSize")
    public ConfigItem<Integer> inboundMessageBufferSize = new ConfigItem<Integer>(2 * 1024 * 1024);

    /**
     * Default 5 * 256 * 1024 = 1,310,720, half of the site-local outbound default.
     */
    @ConfigId("outboundMessageBufferSize")
    public ConfigItem<Integer> outboundMessageBufferSize = new ConfigItem<Integer>(5 * 256 * 1024);

    @ConfigId("siteLocalInboundMessageBufferSize")
    public ConfigItem<Integer> siteLocalInboundMessageBufferSize = new ConfigItem<Integer>(2 * 1024 * 1024);

    /**
     * Default 10 * 256 * 1024 = 2,621,440, twice the outbound default above.
     */
    @ConfigId("siteLocalOutboundMessageBufferSize")
    public ConfigItem<Integer> siteLocalOutboundMessageBufferSize = new ConfigItem<Integer>(10 * 256 * 1024);

    /**
     * The default comes from NetworkLayerOptions.DEFAULT_MAX_MESSAGE_SIZE, so it follows that
     * constant rather than a literal kept here.
     */
    @ConfigId("maxMessageSize")
    public ConfigItem<Integer> maxMessageSize = new ConfigItem<Integer>(NetworkLayerOptions.DEFAULT_MAX_MESSAGE_SIZE);

    /**
     * identity and identityFile are both created with no value and carry the same three
     * annotations.
     */
    @ConfigId("identity")
    @ConfigIgnoreDefaults
    @ConfigDev
    public ConfigItem<String> identity = new ConfigItem<String>();

    @ConfigId("identityFile")
    @ConfigIgnoreDefaults
    @ConfigDev
    public ConfigItem<String> identityFile = new ConfigItem<String>();

    /**
     * Boolean defaults: listenForBackup true, portMappingEnabled true, useProxy false.
     */
    @ConfigId("listenForBackup")
    public ConfigItem<Boolean> listenForBackup = new ConfigItem<Boolean>(true);

    @ConfigId("maxConnectAttempts")
    public ConfigItem<Integer> maxConnectAttempts = new ConfigItem<Integer>(2);

    @ConfigId("portMappingEnabled")
    public ConfigItem<Boolean> portMappingEnabled = new ConfigItem<Boolean>(true);

    @ConfigId("useProxy")
    public ConfigItem<Boolean> useProxy = new ConfigItem<Boolean>(false);

    @ConfigId("remotePACFileUrl")
    public ConfigItem<String> remotePACFileUrl = new ConfigItem<String>();

    /**
     * A nested configuration object rather than a ConfigItem, so it is not wrapped and carries its
     * own items.
     */
    @ConfigId("centralConfig")
    public CentralConfig centralConfig = new CentralConfig();

    /**
     * Prints only a subset of the items, each through its ConfigItem's own toString;
     * lastKnownVersion appears under the shorter label lastKnownVer, and items such as the socket
     * buffer sizes, maxMessageSize and useProxy are left out.
     */
    @Override
    public String toString() {
        final StringBuilder buffer = new StringBuilder();
        buffer.append(getClass().getSimpleName()).append("@").append(hashCode()).append("[ ");
        buffer.append("authority=").append(authority);
        buffer.append(", lastKnownVer=").append(lastKnownVersion);
        buffer.append(", upgradeVersion=").append(upgradeVersion);
        buffer.append(", upgradePath=").append(upgradePath);
        buffer.append(", upgradeDelay=").append(upgradeDelay);
        buffer.append(", inboundWorkers=").append(inboundWorkers);
        buffer.append(", inboundMessageBufferSize=").append(inboundMessageBufferSize);
        buffer.append(", outboundMessageBufferSize=").append(outboundMessageBufferSize);
        buffer.append(", siteLocalInboundMessageBufferSize=").append(siteLocalInboundMessageBufferSize);
        buffer.append(", siteLocalOutboundMessageBufferSize=").append(siteLocalOutboundMessageBufferSize);
        buffer.append(", identity=").append(identity);
        buffer.append(", listenForBackup=").append(listenForBackup);
        buffer.append(", maxConnectAttempts=").append(maxConnectAttempts);
        buffer.append(", portMappingEnabled=").append(portMappingEnabled);
        buffer.append(", centralConfig=").append(centralConfig);
        buffer.append("]");
        return buffer.toString();
    }
}
