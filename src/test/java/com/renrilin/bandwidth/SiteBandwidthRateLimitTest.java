package com.renrilin.bandwidth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.common.collect.ImmutableMap;
import com.google.common.eventbus.EventBus;
import com.ixlatra.common.Computer;
import com.ixlatra.service.CPService;
import com.ixlatra.service.backup.BackupController;
import com.renrilin.keys.PlanUid;
import com.renrilin.messaging.NetworkLayerConfig;
import com.renrilin.messaging.network.NetworkLayerOptions;
import com.renrilin.messaging.peer.ClientPeerLayerFactory;
import com.renrilin.messaging.peer.PeerLayer;
import com.renrilin.peer.PeerLocation;
import com.renrilin.service.settings.ISettingsManager;
import com.renrilin.service.settings.SettingValue;
import com.renrilin.service.settings.SettingsUpdateNotification;

import java.time.Instant;

import org.junit.After;
import org.junit.Test;

/**
 * The site limit as CPService wires it: its bandwidth manager starts the site limiter on the sites setting, and
 * BackupController.idleCheck hands the granted rate (bytes/s) to the peer layer's write limit.
 */
public class SiteBandwidthRateLimitTest {
    private static final String RATE = "{'userPresentKilobitsPerSecond':%d,'userAwayKilobitsPerSecond':%d}";
    // site 10.1.0.0/16: 800/8000 kbit/s, 80 kbit/s at peak (Mon-Fri 09-17 UTC); anywhere else unlimited (0)
    private static final String SITES = ("{'version':1.0,'enabled':true,'scheduleEnabled':%b,'ignoreLanWanOverrides':false,"
            + "'defaultTimeZone':'UTC','defaultSchedule':{'days':[2,3,4,5,6],'startTime':'09:00','endTime':'17:00'},"
            + "'defaultSite':{'lanRate':" + RATE + ",'wanRate':" + RATE + "},'sites':[{'name':'HQ','enabled':true,"
            + "'clientNetworks':['10.1.0.0/16'],'siteScheduleEnabled':true,'siteRate':" + RATE + ",'sitePeakRate':" + RATE + "}]}")
            .replace('\'', '"');

    private String sites(boolean scheduled) {
        return String.format(SITES, scheduled, 0, 0, 0, 0, 800, 8000, 80, 80);
    }

    private String setting = sites(false);
    private final Computer me = new Computer(1L, "me", 1);
    private final EventBus bus = new EventBus();
    private final ISettingsManager settings = new ISettingsManager() {
        public String getGeneralSetting(String key, String defaultValue) {
            return SiteBandwidthRateLimit.DEVICE_NETWORK_UTILIZATION_SITES.equals(key) ? setting : defaultValue;
        }

        public String getPlanSetting(PlanUid planUid, String key, String defaultValue) {
            return defaultValue;
        }

        public void setPlanSetting(PlanUid planUid, String key, String value) {
        }

        public void tearDown() {
        }
    };
    private final PeerLayer peerLayer = ClientPeerLayerFactory.getInstance().create(new PeerLocation(1L, "127.0.0.1", 4242),
            new NetworkLayerConfig(() -> settings, new NetworkLayerOptions()));
    private final CPService app = new CPService() {
        final BackupController backup = new BackupController(this, peerLayer);

        public Computer getMyComputer() {
            return me;
        }

        public ISettingsManager getSettingsManager() {
            return settings;
        }

        public EventBus getEventBus() {
            return bus;
        }

        public BackupController getBackupController() {
            return backup;
        }
    };

    @After
    public void close() {
        peerLayer.close();
    }

    private long writeLimitAt(String address) {
        me.setAddress(address + ":4242");
        app.getBackupController().idleCheck();
        return peerLayer.getGlobalWriteRateLimit();
    }

    private void update(String value) {
        bus.post(new SettingsUpdateNotification(ImmutableMap.of(SiteBandwidthRateLimit.DEVICE_NETWORK_UTILIZATION_SITES,
                new SettingValue(value, 1L)), null, null));
    }

    @Test
    public void theSiteLimitThrottlesWritesFromAddressesInTheSite() {
        assertEquals(100000L, writeLimitAt("10.1.2.3")); // 800 kbit/s = 100,000 B/s
        assertEquals(1000000L, app.getBandwidthRateService().getBandwidthRate(false));
        assertEquals(0L, writeLimitAt("192.168.7.7"));

        update("{not json"); // a setting that does not parse keeps the limit in force
        assertEquals(100000L, writeLimitAt("10.1.2.3"));
        update(""); // a blank one switches it off
        assertEquals(0L, writeLimitAt("10.1.2.3"));
    }

    @Test
    public void atPeakTimeTheSitePeakRateHolds() {
        setting = sites(true);
        SiteBandwidthRateLimit limit = new SiteBandwidthRateLimit(app);
        limit.start();
        long tuesdayNoon = Instant.parse("2023-11-14T12:00:00Z").toEpochMilli();
        long saturdayNoon = Instant.parse("2023-11-18T12:00:00Z").toEpochMilli();
        me.setAddress("10.1.2.3:4242");
        assertEquals(10000L, limit.getBandwidthRate(true, tuesdayNoon, false));
        assertEquals(100000L, limit.getBandwidthRate(true, saturdayNoon, false));
        me.setAddress("192.168.7.7:4242");
        assertEquals(0L, limit.getBandwidthRate(true, tuesdayNoon, false));

        limit.stop();
        limit.nus = null; // inactive: callers must not ask it for a rate
        assertThrows(IllegalArgumentException.class, () -> limit.getBandwidthRate(true, tuesdayNoon, false));
    }
}
