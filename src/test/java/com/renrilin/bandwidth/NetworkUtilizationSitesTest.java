/*
 * Tests parsing and writing of the sites setting by NetworkUtilizationSitesJSONAdapter, and the
 * peak time helpers of NetworkUtilizationSites. SITES is a full setting written with single quotes
 * and turned into JSON's double quotes. It has a default schedule on days 2 to 6 from 09:00 to
 * 17:00 and one New York site with a destination of uid 42. The first test reads fields, checks
 * peak time and the time to the next peak change in the site's zone, and writes the setting back
 * to JSON and reads it again. The second test checks that malformed input throws
 * IllegalArgumentException.
 */
package com.renrilin.bandwidth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.time.Instant;
import java.util.TimeZone;

import org.junit.Test;

public class NetworkUtilizationSitesTest {
    /**
     * One rate object used for the default LAN and WAN rates, the site and its destination: 800
     * kbit/s while the user is present and 8000 while away.
     */
    private static final String RATE = "{'userPresentKilobitsPerSecond':800,'userAwayKilobitsPerSecond':8000}";
    private static final String SITES = ("{'version':1.0,'enabled':true,'scheduleEnabled':true,'ignoreLanWanOverrides':false,"
            + "'defaultTimeZone':'UTC','defaultSchedule':{'days':[2,3,4,5,6],'startTime':'09:00','endTime':'17:00'},"
            + "'defaultSite':{'lanRate':" + RATE + ",'wanRate':" + RATE + "},"
            + "'sites':[{'name':'NY','enabled':true,'clientNetworks':['10.1.0.0/16'],'siteScheduleEnabled':true,"
            + "'timeZone':'America/New_York','siteRate':" + RATE + ",'destinations':[{'destinationUids':[42],'destinationRate':" + RATE + "}]}]}")
            .replace('\'', '"');

    /**
     * Swaps single quotes for double quotes as SITES does, then fails if parsing succeeds.
     */
    private static void refused(String json) {
        try {
            NetworkUtilizationSitesJSONAdapter.fromJson(json.replace('\'', '"'));
            fail(json);
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void readsTheSitesSettingAndJudgesPeakTimeInTheSiteZone() {
        NetworkUtilizationSites nus = NetworkUtilizationSitesJSONAdapter.fromJson(SITES);
        assertTrue(nus.getEnabled());
        NetworkUtilizationSites.Site site = nus.getSites().get(0);
        assertEquals("NY", site.getName());
        assertEquals(800, site.getSiteRate().getUserPresentKilobitsPerSecond());
        // Uids come back as Long values, so contains needs 42L; an int 42 would be boxed to an
        // Integer and would not match.
        assertTrue(site.getDestinations().get(0).getDestinationUids().contains(42L));

        // Tuesday 21:00 UTC is 16:00 in New York: peak there, not in UTC
        long tuesday = Instant.parse("2023-11-14T21:00:00Z").toEpochMilli();
        // Turns the site's zone id string into a TimeZone for the peak checks.
        TimeZone ny = NetworkUtilizationSites.getTimeZoneFromTimeZoneId(site.getTimeZone());
        assertTrue(NetworkUtilizationSites.isPeakTime(nus.getDefaultSchedule(), ny, tuesday));
        assertFalse(NetworkUtilizationSites.isPeakTime(nus.getDefaultSchedule(), TimeZone.getTimeZone("UTC"), tuesday));
        // A null schedule is never peak time.
        assertFalse(NetworkUtilizationSites.isPeakTime(null, ny, tuesday));
        // peak ends at 17:00 New York time, an hour later
        assertEquals(3600000L, NetworkUtilizationSites.getNextPeakChangeInterval(nus.getDefaultSchedule(), ny, tuesday, 25000));
        // after Friday's peak the next change is Monday 09:00
        long friday = Instant.parse("2023-11-17T22:00:00Z").toEpochMilli();
        // Friday 22:00 UTC is 17:00 in New York (UTC-5 in November), when peak ends, and Monday
        // 09:00 New York is 14:00 UTC. That makes 64 hours, or 230,400,000 ms.
        assertEquals(Instant.parse("2023-11-20T14:00:00Z").toEpochMilli() - friday,
                NetworkUtilizationSites.getNextPeakChangeInterval(nus.getDefaultSchedule(), ny, friday, 25000));

        // Writing with toJson and reading the result back keeps the site's zone id.
        NetworkUtilizationSites again = NetworkUtilizationSitesJSONAdapter.fromJson(NetworkUtilizationSitesJSONAdapter.toJson(nus));
        assertEquals("America/New_York", again.getSites().get(0).getTimeZone());
    }

    @Test
    public void refusesSettingsThatAreNotStrictlyWellFormed() {
        // A JSON array where an object is expected.
        refused("[1]");
        // An object that has enabled but none of the other fields.
        refused("{'enabled':true}");
        // Only the top-level enabled is followed by "schedule", so this changes that one value
        // from the boolean true to the string "true".
        refused(SITES.replace("\"enabled\":true,\"schedule", "\"enabled\":\"true\",\"schedule"));
        // The defaultSite key is replaced by a name the adapter does not know.
        refused(SITES.replace("\"defaultSite\"", "\"otherSite\""));
        // A time zone id that does not exist.
        refused(SITES.replace("America/New_York", "Mars/Olympus"));
        // An end time of 08:00, earlier than the 09:00 start.
        refused(SITES.replace("17:00", "08:00"));
    }
}
