package com.ixlatra.common.net;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.os.CPNative;
import com.renrilin.utils.PatternList;

import java.net.InetAddress;
import java.net.NetworkInterface;

/** Decides whether a connection's local address lies on a network the user excluded from backup. */
public final class NetworkBlacklist {
    private static final Logger log = LoggerFactory.getLogger(NetworkBlacklist.class);

    private NetworkBlacklist() {
    }

    /**
     * True if the interface holding the local address matches an excluded interface pattern (by name or display
     * name). Excluded wireless networks need the current SSID, which the native helper does not give here, so they
     * exclude nothing.
     */
    public static boolean isBlackListed(String localAddress, PatternList excludedInterfaces, PatternList excludedWireless,
            CPNative nativeHelper) {
        if (excludedInterfaces == null || excludedInterfaces.size() == 0) {
            return false;
        }
        try {
            final NetworkInterface ni = NetworkInterface.getByInetAddress(InetAddress.getByName(localAddress));
            if (ni != null && (excludedInterfaces.match(ni.getName())
                    || (ni.getDisplayName() != null && excludedInterfaces.match(ni.getDisplayName())))) {
                return true;
            }
        } catch (Exception e) {
            log.info("Unable to find the network interface of {}: {}", localAddress, e.toString());
        }
        return false;
    }
}
