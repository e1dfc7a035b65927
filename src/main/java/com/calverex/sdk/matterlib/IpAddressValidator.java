package com.calverex.sdk.matterlib;

import com.google.common.net.InetAddresses;

import java.net.Inet4Address;
import java.net.Inet6Address;

/**
 * Tells IPv4 and IPv6 literals apart (no name lookup). Written from its callers.
 */
public final class IpAddressValidator {
    private IpAddressValidator() {
    }

    public static boolean isIpv4Address(String ip) {
        return ip != null && InetAddresses.isInetAddress(ip) && InetAddresses.forString(ip) instanceof Inet4Address;
    }

    public static boolean isIpv6Address(String ip) {
        return ip != null && InetAddresses.isInetAddress(ip) && InetAddresses.forString(ip) instanceof Inet6Address;
    }
}
