package com.calverex.netdiagnosis.panel.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.net.InetAddress;

/**
 * The network check's look-ups: a URL's host, whether a host name resolves and one ping's time.
 */
public final class NetUtils {
    private static final int PING_TIMEOUT = 1000;

    private NetUtils() {
    }

    /** The host of a URL such as the API's; a bare host name is given back as it is. */
    public static String parseHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String host = Uri.parse(url).getHost();
        return host == null ? url : host;
    }

    public static boolean isDomainReachable(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        try {
            return InetAddress.getByName(host) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * One ping's round trip in ms (at least 1); -1 when the host gives no answer in time, 0 when
     * its name does not resolve.
     */
    public static int ping(String host) {
        InetAddress address;
        try {
            address = InetAddress.getByName(host);
        } catch (Exception e) {
            return 0;
        }
        long start = System.currentTimeMillis();
        try {
            if (!address.isReachable(PING_TIMEOUT)) {
                return -1;
            }
        } catch (Exception e) {
            return -1;
        }
        return (int) Math.max(1, System.currentTimeMillis() - start);
    }
}
