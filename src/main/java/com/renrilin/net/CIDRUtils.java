package com.renrilin.net;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;

import com.google.common.net.InetAddresses;

/**
 * An IPv4 or IPv6 network in CIDR notation ("10.0.0.0/8"), to test addresses against.
 */
public class CIDRUtils {
    private final String cidr;
    private final int addressLength;
    private final BigInteger start;
    private final BigInteger end;

    /** IllegalArgumentException when the text is no address/prefix pair. */
    public CIDRUtils(String cidr) {
        this.cidr = cidr;
        int slash = cidr.indexOf('/');
        if (slash < 0) {
            throw new IllegalArgumentException("Not a CIDR (no prefix length): " + cidr);
        }
        byte[] address = InetAddresses.forString(cidr.substring(0, slash).trim()).getAddress();
        int prefix = Integer.parseInt(cidr.substring(slash + 1).trim());
        int bits = address.length * 8;
        if (prefix < 0 || prefix > bits) {
            throw new IllegalArgumentException("Bad prefix length in CIDR: " + cidr);
        }
        this.addressLength = address.length;
        BigInteger hostMask = BigInteger.ONE.shiftLeft(bits - prefix).subtract(BigInteger.ONE);
        this.start = new BigInteger(1, address).andNot(hostMask);
        this.end = start.or(hostMask);
    }

    /** True when the address (IP or host name) lies in this network; other IP versions never do. */
    public boolean isInRange(String address) throws UnknownHostException {
        byte[] bytes = InetAddress.getByName(address).getAddress();
        if (bytes.length != addressLength) {
            return false;
        }
        BigInteger value = new BigInteger(1, bytes);
        return value.compareTo(start) >= 0 && value.compareTo(end) <= 0;
    }

    @Override
    public String toString() {
        return "CIDRUtils[" + cidr + "]";
    }
}
