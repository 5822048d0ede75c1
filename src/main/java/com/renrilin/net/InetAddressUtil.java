package com.renrilin.net;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.utils.LangUtils;
import com.google.common.net.HostAndPort;
import com.google.common.net.InetAddresses;
import com.google.common.net.InternetDomainName;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.regex.Pattern;

public class InetAddressUtil {
    private static final Logger log = LoggerFactory.getLogger(InetAddressUtil.class);

    public static final int MAX_PORT = 65_535;

    public static final String WILD4 = "0.0.0.0";
    public static final String WILD6 = "::";

    public static final String LOOPBACK4 = "127.0.0.1";
    public static final String LOOPBACK6 = "::1";
    public static final String LOOPBACK_NAME = "localhost";

    public static final int ADDR_LEN_4 = 4;
    public static final int ADDR_LEN_6 = 16;

    /**
     * Matches a trailing IPv6 zone suffix such as "%eth0" or "%12", in any case, so it can be
     * stripped before validation.
     */
    public static final Pattern V6_SCOPE_ID_PATTERN = Pattern.compile("(?i)%[a-z0-9]+$");

    /**
     * Returns true if and only if <code>address</code> is of the form of a wild card address.
     */
    public static boolean isWildcardAddress(String address) {
        // Is IP wildcard
        if (!isValidIP(address)) {
            return false;
        }
        try {
            return InetAddress.getByName(address).isAnyLocalAddress();
        } catch (UnknownHostException e) {
            log.trace("Failed to check for wildcard ip address {}. {}", address, e.getMessage());
        }
        return false;
    }

    /**
     * @return true if and only if <code>host</code> is of the form of a local host address.
     */
    public static boolean isLoopbackAddress(String host) {

        // "localhost" is accepted by name without resolving it. Any other name fails the IP check
        // and returns false.
        if (LOOPBACK_NAME.equals(host)) {
            // localhost
            return true;
        }

        if (!isValidIP(host)) {
            return false;
        }

        try {
            return InetAddress.getByName(host).isLoopbackAddress();
        } catch (UnknownHostException e) {
            log.trace("Failed to check for loopback ip address {}. {}", host, e.getMessage());
        }

        return false;
    }

    /**
     * Returns the textual form of the given raw address bytes.
     */
    public static String getAddressString(byte[] addr) throws UnknownHostException {
        return getAddress(addr).getHostAddress();
    }

    public static InetAddress getAddress(byte[] addr) throws UnknownHostException {
        return InetAddress.getByAddress(addr);
    }

    public static byte[] getAddressBytes(String address) throws UnknownHostException {
        return InetAddress.getByName(address).getAddress();
    }

    /**
     * Returns true if the address is site local, link local or loopback.
     */
    public static boolean isSiteLocal(InetAddress ia) {
        return ia.isSiteLocalAddress() || ia.isLinkLocalAddress() || ia.isLoopbackAddress();
    }

    private static String removeScopeId(String ipAddress) {
        return V6_SCOPE_ID_PATTERN.matcher(ipAddress).replaceAll("");
    }

    /**
     * Returns true if and only if <code>potentialIP</code> is a valid ipv4 or ipv6 address.
     *
     * This does not validate that the IP pointing to an actual system on the network.
     */
    private static boolean isValidIP(String potentialIP) {
        String strippedIP = removeScopeId(potentialIP);
        // The URI form also accepts bracketed IPv6, such as "[::1]".
        return InetAddresses.isInetAddress(strippedIP) || InetAddresses.isUriInetAddress(strippedIP);
    }

    public static boolean isValidHostnameOrIP(String hostOrIP) {
        return LangUtils.hasValue(hostOrIP) && (InternetDomainName.isValid(hostOrIP) || isValidIP(hostOrIP));
    }

    /**
     * Validate a string representation of an address.
     *
     * @param address The address to validate
     *
     * @return true if and only if specified <code>address</code> is deemed valid and has a port. Localhost addresses
     *         are allowed, wildcard addresses are not.
     * @see InetAddressUtil#isValidHostnameOrIP(String)
     */
    public static boolean isValidAddress(String address) {
        return isValidAddress(address, true, false);
    }

    /**
     * Same as the four argument form with localhost addresses allowed.
     */
    public static boolean isValidAddress(String address, boolean portRequired, boolean wildcardAllowed) {
        return isValidAddress(address, portRequired, wildcardAllowed, true);
    }

    /**
     * Validates a host[:port] string, optionally requiring a port and rejecting wildcard or loopback hosts.
     */
    public static boolean isValidAddress(String address, boolean portRequired, boolean wildcardAllowed, boolean localhostAllowed) {

        // Null or empty input is rejected before parsing.
        if (!LangUtils.hasValue(address)) {
            return false;
        }

        HostAndPort hostAndPort;
        try {
            // Malformed input, such as a port above 65535 or unbalanced brackets, makes fromString
            // throw. Any exception counts as invalid.
            hostAndPort = HostAndPort.fromString(address);
        } catch (Exception e) {
            return false;
        }

        // The host comes back without brackets, so "[::1]:80" yields "::1".
        final String host = hostAndPort.getHostText();

        if (!isValidHostnameOrIP(host)) {
            return false;
        }

        // Port 0 is rejected as well as a missing port.
        if (portRequired && (!hostAndPort.hasPort() || hostAndPort.getPort() <= 0)) {
            return false;
        }

        if (!wildcardAllowed && isWildcardAddress(host)) {
            return false;
        }

        if (!localhostAllowed && isLoopbackAddress(host)) {
            return false;
        }

        return true;
    }

    /**
     * Replaces any loopback address with the name localhost, so the destination can be reached over either ipv4 or
     * ipv6.
     *
     * @param address to return possibly adjusted for loopback
     * @return loopback adjusted address
     */
    public static String convertLoopbackAddress(String address) {

        if (isLoopbackAddress(address)) {
            return LOOPBACK_NAME;
        }

        return address;
    }

    /**
     * @return The address with all spaces removed from it
     */
    public static String getTrimmedHostPort(String address) {
        // Null and empty input are returned as given.
        if (!LangUtils.hasValue(address)) {
            return address;
        }
        // Only the space character is removed. Tabs and other whitespace remain.
        return address.replaceAll(" ", "");
    }

    /**
     * @return true if <code>port</code> is a usable TCP port, 1 to {@link #MAX_PORT}
     */
    public static boolean isValidPort(int port) {
        return port > 0 && port <= MAX_PORT;
    }

    /**
     * Returns the address of an IP literal (also bracketed IPv6) without a lookup, or resolves a
     * host name. A missing address is unknown, never the loopback.
     */
    public static InetAddress forString(String address) throws UnknownHostException {
        if (!LangUtils.hasValue(address)) {
            throw new UnknownHostException("No address: " + address);
        }
        return InetAddress.getByName(address);
    }
}
