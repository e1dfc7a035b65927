package com.calverex.smart.android.network.http.dns.manager;

import com.calverex.smart.android.common.utils.L;

/**
 * The app's own name lookup. This build looks names up through the system only, so a domain that
 * failed has nothing to fall back from; the failure is logged.
 */
public class ThingDnsManager {
    private static final ThingDnsManager INSTANCE = new ThingDnsManager();

    public static ThingDnsManager getInstance() {
        return INSTANCE;
    }

    public void downgradeDomain(String hostName, String errMsg) {
        L.w("ThingDnsManager", "downgrade " + hostName + ": " + errMsg);
    }
}
