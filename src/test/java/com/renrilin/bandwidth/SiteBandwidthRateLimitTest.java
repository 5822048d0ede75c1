package com.renrilin.bandwidth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.ixlatra.common.Computer;
import com.ixlatra.service.CPService;
import com.ixlatra.service.ServiceFixture;
import com.renrilin.messaging.peer.PeerLayer;
import com.renrilin.protos.shared.authority.SettingsNotificationMessages;
import com.renrilin.protos.shared.authority.SettingsStructure;
import com.renrilin.service.settings.SettingsMessageHandler;

import java.time.Instant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The site limit as CPService wires it: its bandwidth manager starts the site limiter on the sites setting, and
 * BackupController.idleCheck hands the granted rate (bytes/s) to the peer layer's write limit. Runs in the shared
 * running service of ServiceFixture; its computer's address and the sites setting are put back after each test.
 */
public class SiteBandwidthRateLimitTest {
    private static final String RATE = "{'userPresentKilobitsPerSecond':%d,'userAwayKilobitsPerSecond':%d}";
    // site 10.1.0.0/16: 800/8000 kbit/s, 80 kbit/s at peak (Mon-Fri 09-17 UTC); anywhere else unlimited (0)
    private static final String SITES = ("{'version':1.0,'enabled':true,'scheduleEnabled':%b,'ignoreLanWanOverrides':false,"
            + "'defaultTimeZone':'UTC','defaultSchedule':{'days':[2,3,4,5,6],'startTime':'09:00','endTime':'17:00'},"
            + "'defaultSite':{'lanRate':" + RATE + ",'wanRate':" + RATE + "},'sites':[{'name':'HQ','enabled':true,"
            + "'clientNetworks':['10.1.0.0/16'],'siteScheduleEnabled':true,'siteRate':" + RATE + ",'sitePeakRate':" + RATE + "}]}")
            .replace('\'', '"');

    private static String sites(boolean scheduled) {
        return String.format(SITES, scheduled, 0, 0, 0, 0, 800, 8000, 80, 80);
    }

    private CPService app;
    private Computer me;
    private String address;
    private PeerLayer peerLayer;

    @Before
    public void keep() throws Exception {
        app = ServiceFixture.service();
        me = app.getMyComputer();
        address = me.getFullAddress();
        peerLayer = app.getPeer().getPeerLayer();
    }

    @After
    public void restore() {
        me.setAddress(address);
    }

    private long writeLimitAt(String host) {
        me.setAddress(host + ":4242");
        app.getBackupController().idleCheck();
        return peerLayer.getGlobalWriteRateLimit();
    }

    /**
     * Hands the sites setting to the service's settings manager as its settings agent hands the authority's update
     * (removed again with it when asked); the manager stores it and posts it on the service's asynchronous event bus.
     * The limiter's idle check then sets the write limit again, so -1 (no limit) marks it as not yet handled.
     */
    private long update(String value, boolean remove) throws Exception {
        final SettingsStructure.Setting setting = SettingsStructure.Setting.newBuilder()
                .setKey(SiteBandwidthRateLimit.DEVICE_NETWORK_UTILIZATION_SITES).setValue(value)
                .setTimestamp(System.currentTimeMillis()).build();
        final SettingsNotificationMessages.SettingsUpdateNotification.Builder update = SettingsNotificationMessages.SettingsUpdateNotification
                .newBuilder().addUpdated(setting);
        if (remove) {
            update.addRemoved(setting);
        }
        peerLayer.setGlobalWriteRateLimit(-1);
        ((SettingsMessageHandler) app.getSettingsManager()).handleSettingsUpdate(update.build());
        for (long end = System.currentTimeMillis() + 30000; peerLayer.getGlobalWriteRateLimit() == -1
                && System.currentTimeMillis() < end;) {
            Thread.sleep(10);
        }
        return peerLayer.getGlobalWriteRateLimit();
    }

    @Test
    public void theSiteLimitThrottlesWritesFromAddressesInTheSite() throws Exception {
        try {
            // no sites setting: no limit; the idle check also starts the bandwidth manager again after a reset
            assertEquals(0L, writeLimitAt("10.1.2.3"));
            assertEquals(100000L, update(sites(false), false)); // 800 kbit/s = 100,000 B/s
            assertEquals(1000000L, app.getBandwidthRateService().getBandwidthRate(false));
            assertEquals(0L, writeLimitAt("192.168.7.7"));
            assertEquals(100000L, writeLimitAt("10.1.2.3"));

            // a setting that does not parse keeps the limit in force
            assertEquals(100000L, update("{not json", false));
            assertEquals(0L, update("", false)); // a blank one switches it off
        } finally {
            update("", true); // off, and gone from the settings storage as before
        }
    }

    @Test
    public void atPeakTimeTheSitePeakRateHolds() throws Exception {
        SiteBandwidthRateLimit limit = new SiteBandwidthRateLimit(app);
        limit.nus = NetworkUtilizationSitesJSONAdapter.fromJson(sites(true));
        long tuesdayNoon = Instant.parse("2023-11-14T12:00:00Z").toEpochMilli();
        long saturdayNoon = Instant.parse("2023-11-18T12:00:00Z").toEpochMilli();
        me.setAddress("10.1.2.3:4242");
        assertEquals(10000L, limit.getBandwidthRate(true, tuesdayNoon, false));
        assertEquals(100000L, limit.getBandwidthRate(true, saturdayNoon, false));
        me.setAddress("192.168.7.7:4242");
        assertEquals(0L, limit.getBandwidthRate(true, tuesdayNoon, false));

        limit.nus = null; // inactive: callers must not ask it for a rate
        assertThrows(IllegalArgumentException.class, () -> limit.getBandwidthRate(true, tuesdayNoon, false));
    }
}
