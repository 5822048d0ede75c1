/*
 * Holds connection, display, login and locale settings as ConfigItem fields, each keyed by the
 * name in its @ConfigId annotation. Callers read or change the public fields directly.
 * getServiceLocation turns the host and port into a messaging Location, and getLocale resolves the
 * stored locale string into a java.util.Locale. toString reports only part of the settings.
 */
package com.ixlatra.common.config;

import com.renrilin.config.AConfigItemModifiedEvent;
import com.renrilin.config.ConfigItem;
import com.renrilin.config.IConfigComponent;
import com.renrilin.config.annotation.ConfigId;
import com.renrilin.config.annotation.ConfigIgnoreDefaults;
import com.renrilin.i18n.LocaleUtil;
import com.renrilin.messaging.ILocation;
import com.renrilin.messaging.Location;
import com.renrilin.net.InetAddressUtil;

import java.util.Locale;

public final class ServiceUIConfig implements IConfigComponent {

    private static final long serialVersionUID = -4100887834355083533L;

    /**
     * Defaults to localhost. getServiceLocation runs the value through
     * InetAddressUtil.convertLoopbackAddress before using it, so the Location may hold a different
     * string than this setting.
     */
    @ConfigId("serviceHost")
    @ConfigIgnoreDefaults
    public ConfigItem<String> serviceHost = new ConfigItem<String>("localhost");

    @ConfigId("servicePort")
    @ConfigIgnoreDefaults
    public ConfigItem<Integer> servicePort = new ConfigItem<Integer>(4243);

    @ConfigId("connectCheck")
    public ConfigItem<Long> connectCheck = new ConfigItem<Long>(new Long(0));

    @ConfigId("showFullFilePath")
    public ConfigItem<Boolean> showFullFilePath = new ConfigItem<Boolean>(false);

    @ConfigId("autoLoginPasswordHash")
    @ConfigIgnoreDefaults
    public ConfigItem<String> autoLoginPasswordHash = new ConfigItem<String>();

    @ConfigId("autoLogin")
    public ConfigItem<Boolean> autoLogin = new ConfigItem<Boolean>(true);

    @ConfigId("locale")
    public ConfigItem<String> locale = new ConfigItem<String>();

    public interface Events {

        /**
         * Declares no members of its own, so only its type tells a locale change apart from other
         * config modifications.
         */
        public class LocaleModifiedEvent extends AConfigItemModifiedEvent {
        }
    }

    /**
     * Constructs an ILocation for the service, using the hostname, and port number
     * that the user has entered.
     * 
     * @return Location
     */
    public ILocation getServiceLocation() {
        // The host is converted first and the port is read as stored. Both items are read on every
        // call, so a changed setting takes effect the next time a location is built.
        String address = InetAddressUtil.convertLoopbackAddress(serviceHost.getValue());
        return new Location(address, servicePort.getValue());
    }

    public Locale getLocale() {
        return LocaleUtil.getLocale(locale.getValue());
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append(getClass().getSimpleName()).append("@").append(hashCode()).append("[ ");
        b.append("serviceHost=").append(serviceHost);
        b.append(", servicePort=").append(servicePort);
        b.append(", connectCheck=").append(connectCheck);
        b.append(", showFullFilePath=").append(showFullFilePath);
        // Prints the resolved Locale rather than the raw string. The autoLogin flag and the
        // password hash field are not part of the output.
        b.append(", locale=").append(getLocale());
        b.append(" ]");
        return b.toString();
    }
}
