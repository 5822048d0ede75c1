package com.renrilin.bandwidth;

import com.ixlatra.service.CPService;

import java.util.EnumMap;
import java.util.Map;

/**
 * Keeps the bandwidth rate limits by type and answers the rate to send at.
 */
public class BandwidthDatarateServiceManager {

    public enum ServiceType {
        SITE
    }

    private final Map<ServiceType, AbstractBandwidthRateLimit> limits = new EnumMap<>(ServiceType.class);

    public BandwidthDatarateServiceManager(CPService app) {
        register(new SiteBandwidthRateLimit(app));
    }

    public synchronized void register(AbstractBandwidthRateLimit limit) {
        limits.put(limit.getType(), limit);
    }

    public synchronized void startService() {
        for (AbstractBandwidthRateLimit limit : limits.values()) {
            limit.start();
        }
    }

    public synchronized void stopService() {
        for (AbstractBandwidthRateLimit limit : limits.values()) {
            limit.stop();
        }
    }

    /**
     * The limit in bytes per second of the first active rate limit, in type order; 0 (no limit)
     * when none is active.
     */
    public synchronized long getBandwidthRate(boolean userIsPresent) {
        for (AbstractBandwidthRateLimit limit : limits.values()) {
            if (limit.isActive()) {
                return userIsPresent ? limit.getUserPresentBandwidth() : limit.getUserAwayBandwidth();
            }
        }
        return 0L;
    }
}
