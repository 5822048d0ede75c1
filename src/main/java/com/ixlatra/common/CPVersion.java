/*
 * Holds the application's version data in static state: a version timestamp, a pinned minimum
 * version, product and client product version strings and a build number. The timestamp starts at
 * VERSION_TIMESTAMP but can be replaced through setVersion, and every getter or formatter that
 * reads getVersion then reports the new value. Formatting of the timestamp is delegated to
 * CPVersionUtil. main writes these values to a properties file for build scripts and prints the
 * combined version string, and Release keeps the timestamps of past releases.
 */
package com.ixlatra.common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Properties;

/**
 * CPVersion - Version information of the current application.
 */
public class CPVersion {

    // *** UPDATE VERSION HERE *** date +%s000
    private static final long VERSION_TIMESTAMP = 1435813200470L;

    /**
     * Only assigned here and never changed later, so getMinimumVersion always returns the V303
     * release timestamp.
     */
    private static final long MIN_VER_TIMESTAMP = Release.V303;

    /**
     * Mutable copy of the timestamp; setVersion overwrites it for the whole JVM, as it is static.
     */
    private static long version = VERSION_TIMESTAMP;
    private static long minimumVersion = MIN_VER_TIMESTAMP;

    private static final String PRODUCT_VERSION = "4.7.0";  // *** UDPATE VERSION HERE ***

    private static final String CLIENT_PRODUCT_VERSION = "4.7.0";  // *** UDPATE VERSION HERE ***

    private static final String BUILD_NUMBER = "344";  // *** UDPATE BUILD HERE ***

    public static long getVersion() {
        return (version);
    }

    public static long getMinimumVersion() {
        return (minimumVersion);
    }

    public static String getBuildNumber() {
        return (BUILD_NUMBER);
    }

    public static void setVersion(final long version) {
        CPVersion.version = version;
    }

    /**
     * With build "344" the result is "4.7.0 - " plus the timestamp formatted by CPVersionUtil plus
     * " - Build: 344"; an empty build number drops the last part.
     */
    public static String asString() {
        final StringBuilder version = new StringBuilder();
        version.append(PRODUCT_VERSION).append(" - ").append(CPVersionUtil.asString(CPVersion.getVersion()));
        if (BUILD_NUMBER.length() > 0) {
            version.append(" - Build: ").append(BUILD_NUMBER);
        }
        return (version.toString());
    }

    public static String getVersionAsString(final String format) {
        return CPVersionUtil.getVersionAsString(CPVersion.getVersion(), format);
    }

    public static String getProductVersion() {
        return PRODUCT_VERSION;
    }

    public static String getClientProductVersion() {
		return CLIENT_PRODUCT_VERSION;
	}

    /**
     * Uses the raw numeric timestamp, not a formatted one; with version 12345 this gives "4.7.0
     * (12345)".
     */
    public static String getProductVersionAndBuildVersion() {
		return getProductVersion() + " (" + getVersion() + ")";
	}

    /**
     * Calendar.getInstance uses the JVM's default time zone, so the same fields give different
     * milliseconds on machines in different zones.
     */
    private static long getTimeForDate() {
        final Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, 2015);
        cal.set(Calendar.MONTH, Calendar.JULY);
        cal.set(Calendar.DATE, 3);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 470);
        return cal.getTimeInMillis();
    }

    /**
     * If a file is given as the first argument, writes the version properties
     * (cp_version, cp_version_name, cp_client_version_name, cp_build_number and
     * cp_version_date) to it. Always prints the version.
     *
     * These properties are used by the Ant and build scripts.
     */
    public static void main(final String[] args) throws Exception {
        // args[0] is the output file path; without arguments nothing is written and only the
        // version line is printed.
        if (args.length > 0) {
            final Properties versionProps = new Properties();

            versionProps.setProperty("cp_version", "" + getVersion());
            versionProps.setProperty("cp_version_name", getProductVersion());
            versionProps.setProperty("cp_client_version_name", getClientProductVersion());
            versionProps.setProperty("cp_build_number", getBuildNumber());
            // The date property is the current version timestamp formatted with the "yyyyMMdd"
            // pattern, so it follows any setVersion call made earlier.
            versionProps.setProperty("cp_version_date", getVersionAsString("yyyyMMdd"));

            final OutputStream out = new FileOutputStream(args[0]);
            versionProps.store(out, "Version properties used by Ant and build scripts.");
            out.close();

            System.out.println("Output File: " + new File(args[0]).getAbsolutePath());
        }

        System.out.println("Version: " + CPVersion.asString());
    }

    /**
     * Version timestamps of past releases.
     */
    public static interface Release {
        /**
         * Each value is a millisecond timestamp in the same form as getVersion, so versions can be
         * ordered by numeric comparison.
         */
        static final long M20 = 1231130849047L;
        static final long M21 = 1231227744094L;
        static final long M22_R02 = 1244688987125L;
        static final long M24 = 1268066820719L;
        static final long V301 = 1296150374530L;
        static final long V303 = 1300223300091L;
        static final long V321 = 1332824401321L;
        static final long V330 = 1341810000330L;
        static final long V340 = 1349845200340L;
        static final long V352 = 1360908000352L;
        static final long V353 = 1364274000353L;
        static final long V355 = 1370062800355L;
        static final long V361 = 1375333200361L;
        static final long V3614 = 1375333203614L;
        static final long V363A = 1388556000363L;
        static final long V363B = 1388556100363L;
        static final long V364 = 1388642400364L;
        static final long V365 = 1388642400365L;
        static final long V370 = 1388728800370L;
        static final long V371 = 1388728800371L;
        static final long V420 = 1425276000420L;
        static final long V430 = 1427864400430L;
        static final long V434 = 1430802000434L;
        static final long V440 = 1435726800440L;
        static final long V441 = 1435726800441L;
        static final long V442 = 1435726800442L;
        static final long V443 = 1435726800443L;
        static final long V450 = 1435726800450L;
        static final long V452 = 1435726800452L;
        static final long V460 = 1435813200460L;
        static final long V461 = 1435813200461L;
        /**
         * Aliases VERSION_TIMESTAMP, so changing that constant also moves this release value.
         */
        static final long V470 = VERSION_TIMESTAMP;
        static final long V500 = 1437714000500L;
        static final long V501 = 1437714000501L;
        static final long V502 = 1437714000502L;
        static final long V503 = 1437714000503L;
        static final long V510 = 1440997200510L;
        static final long V512 = 1446267600512L;
        static final long V520 = 1448517600520L;
        static final long V521 = 1448949600521L;
        static final long V530 = 1452924000530L;
    }

}
