package com.renrilin.bandwidth;

import com.ixlatra.common.Computer;
import com.ixlatra.service.CPService;
import com.renrilin.net.HostAndPortUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * A source of bandwidth limits, in bytes per second, for a user who is present or away. Kept by
 * {@link BandwidthDatarateServiceManager} under its {@link BandwidthDatarateServiceManager.ServiceType}.
 */
public abstract class AbstractBandwidthRateLimit {
    protected final CPService app;

    protected AbstractBandwidthRateLimit(CPService app) {
        this.app = app;
    }

    abstract long getUserAwayBandwidth();

    abstract long getUserPresentBandwidth();

    abstract void start();

    abstract void stop();

    abstract boolean isActive();

    abstract BandwidthDatarateServiceManager.ServiceType getType();

    /**
     * Whether the computer backed up to now has a site-local (LAN) address; also when it is
     * unknown or its address does not resolve.
     */
    boolean isCurrentBackupEntitySiteLocal() {
        Computer computer = app.getBackupController().getCurrentBackupTargetComputer();
        String address = computer != null ? computer.getAddress() : null;
        if (address == null) {
            return true;
        }
        try {
            return InetAddress.getByName(HostAndPortUtil.getHostText(address)).isSiteLocalAddress();
        } catch (UnknownHostException e) {
            return true;
        }
    }
}
