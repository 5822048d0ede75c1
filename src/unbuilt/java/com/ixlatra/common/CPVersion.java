/*
 * Reports this build's version identity: a millisecond timestamp used as the version number, a
 * minimum version, product and client version strings and a build number. Timestamps become text
 * through one shared SimpleDateFormat, set to GMT and used under the class lock. Run as a program
 * with a file path argument, main writes these values to a Properties file for the build scripts.
 * It prints the combined version string whether or not an argument is given.
 */
package com.ixlatra.common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class CPVersion {

    /**
     * Date-time pattern with milliseconds after a colon and a numeric zone offset. Because
     * formatting is done in GMT, the offset prints as +0000.
     */
    public final static String FORMAT = "yyyy-MM-dd'T'HH:mm:ss:SSSZ";

    /**
     * Format for displaying a date in the User Interface
     */
    public final static String DISPLAY_FORMAT = "M.d.yyyy";

    /**
     * SimpleDateFormat holds mutable pattern and zone state, so it is only used inside the
     * synchronized getVersionAsString.
     */
    private final static SimpleDateFormat sdf = new SimpleDateFormat();
    private final static TimeZone gmt = TimeZone.getTimeZone("GMT");

    /**
     * VERSION_TIMESTAMP : timestamp identifying this build (same as Release.V430B).
     */
    private static final long VERSION_TIMESTAMP = 1427864410430L;

    /**
     * There is no setter for minimumVersion, so getMinimumVersion always returns this release
     * value.
     */
    private static final long MIN_VER_TIMESTAMP = Release.V303;

    /**
     * Starts at VERSION_TIMESTAMP and can be replaced through setVersion. Every string form built
     * from getVersion follows the replaced value.
     */
    private static long version = VERSION_TIMESTAMP;
    private static long minimumVersion = MIN_VER_TIMESTAMP;

    private static final String PRODUCT_VERSION = "4.3.0";

    /**
     * Product version shown to end users of the client.
     */
    private static final String CLIENT_PRODUCT_VERSION = "4.3.0";

    private static final String BUILD_NUMBER = "31";

    public static final Pattern PATTERN_NUMERIC_VERSION = Pattern.compile("\\d+");

    public static long getVersion() {
        return version;
    }

    public static long getMinimumVersion() {
        return minimumVersion;
    }

    public static void setVersion(long version) {
        CPVersion.version = version;
    }

    public static String asString() {
        StringBuilder version = new StringBuilder();
        // Produces "4.3.0 - <version> (<formatted version>) - Build: 31" with the current
        // constants.
        version.append(PRODUCT_VERSION).append(" - ").append(asString(getVersion()));
        // The build part is added only when BUILD_NUMBER is non-empty.
        if (BUILD_NUMBER.length() > 0) {
            version.append(" - Build: " + BUILD_NUMBER);
        }
        return version.toString();
    }

    public static String asString(final long lVersion) {
        return lVersion + " (" + getVersionAsString(lVersion, FORMAT) + ")";
    }

    public static String getVersionAsString(String format) {
        return getVersionAsString(getVersion(), format);
    }

    public synchronized static String getVersionAsString(long lVersion, String format) {
        // The zone and pattern are reapplied on every call because the shared formatter may still
        // hold another caller's pattern. The lock keeps another thread from changing them between
        // applyPattern and format.
        sdf.setTimeZone(gmt); // Always set the time zone to GMT so we don't have to deal with it.
        sdf.applyPattern(format);
        String result = sdf.format(new Date(lVersion));
        return result;
    }

    @Deprecated
    public static String getVersionAsDisplayString(long lVersion) {
        return getVersionAsString(lVersion, DISPLAY_FORMAT);
    }

    public static String getProductVersion() {
        return PRODUCT_VERSION;
    }

    /**
     * This version param is for the end user client. See comments for static String CLIENT_PRODUCT_VERSION.
     *
     * @return the client product version
     */
    public static String getClientProductVersion() {
        return CLIENT_PRODUCT_VERSION;
    }

    public static String getProductVersionAndBuildVersion() {
        // Gives the product version followed by the raw numeric version in parentheses, with no
        // date formatting.
        return getProductVersion() + " (" + getVersion() + ")";
    }

    private static long getTimeForDate() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, 2015);
        cal.set(Calendar.MONTH, Calendar.MARCH);
        cal.set(Calendar.DAY_OF_MONTH, 2);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 420);
        return cal.getTimeInMillis();
    }

    public static void main(String[] args) throws Exception {
        // With no argument, no file is written and only the version line is printed.
        if (args.length > 0) {
            final Properties versionProps = new Properties();
            versionProps.setProperty("cp_version", getVersion() + "");
            versionProps.setProperty("cp_version_name", PRODUCT_VERSION);
            versionProps.setProperty("cp_client_version_name", CLIENT_PRODUCT_VERSION);
            versionProps.setProperty("cp_build_number", BUILD_NUMBER);
            // The version date is the current version formatted as yyyyMMdd in GMT.
            versionProps.setProperty("cp_version_date", getVersionAsString("yyyyMMdd"));

            // store it in the given file path.
            final OutputStream out = new FileOutputStream(args[0]);
            versionProps.store(out, "Version properties used by Ant and build scripts.");
            out.close();
            System.out.println("Output File: " + new File(args[0]).getAbsolutePath());
        }
        System.out.println("Version: " + asString());
    }

    /**
     * Named release timestamps in ascending numeric order, so a later release always compares
     * greater as a long. V430B repeats the literal used for VERSION_TIMESTAMP.
     */
    public interface Release {
        public static final long M20 = 1231130849047L;
        public static final long M21 = 1231227744094L;
        public static final long M22_R02 = 1244688987125L;
        public static final long M24 = 1268066820719L;
        public static final long V301 = 1296150374530L;
        public static final long V303 = 1300223300091L;
        public static final long V321 = 1332824401321L;
        public static final long V330 = 1341810000330L;
        public static final long V340 = 1349845200340L;
        public static final long V352 = 1360908000352L;
        public static final long V353 = 1364274000353L;
        public static final long V355 = 1370062800355L;
        public static final long V361 = 1375333200361L;
        public static final long V3614 = 1375333203614L;
        public static final long V363A = 1388556000363L;
        public static final long V363B = 1388556100363L;
        public static final long V364 = 1388642400364L;
        public static final long V370 = 1388728800370L;
        public static final long V420 = 1425276000420L;
        public static final long V421 = 1426136400421L;
        public static final long V430 = 1427864400430L;
        public static final long V430B = 1427864410430L; // V430 + 10s
    }
}
