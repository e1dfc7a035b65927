/*
 * Test hook that logs and sets DnsResolver's static forceDnsFailure flag, so the change applies to
 * every DnsResolver in the process.
 */
package com.tencent.tvs.common.iplist.resolver;

import unnamed.Logger;

/**
 * Hooks for testing convenience
 */
public final class DnsResolverHook {

    private static final String TAG = "DnsResolverHook";

    private static void setForceDnsFailure(boolean forceDnsFailure) {
        Logger.d(TAG, "setForceDnsFailure() called with: forceDnsFailure = [" + forceDnsFailure + "]");
        DnsResolver.forceDnsFailure = forceDnsFailure;
    }

}
