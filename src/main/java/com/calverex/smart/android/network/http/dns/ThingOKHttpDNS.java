package com.calverex.smart.android.network.http.dns;

/**
 * The HTTP client's name lookup. isIpDirect is true while requests go to an address that the
 * app's own DNS gave instead of the system's; this build uses the system's lookup.
 */
public class ThingOKHttpDNS {
    public static volatile boolean isIpDirect;
}
