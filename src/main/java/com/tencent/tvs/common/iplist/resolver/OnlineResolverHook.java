/*
 * Test hooks that log and set static override fields on OnlineResolver. These fields make the
 * cache file unavailable, make IP list fetches fail, or override the timeout and retry durations
 * in milliseconds. Because the fields are static, each value applies to every OnlineResolver in
 * the process until it is set again. The two long values are stored exactly as given.
 */
package com.tencent.tvs.common.iplist.resolver;

import unnamed.Logger;

/**
 * Hooks for testing convenience
 */
public final class OnlineResolverHook {

    private static final String TAG = "OnlineResolverHook";

    private static void setForceCacheFileUnavailable(boolean forceCacheFileUnavailable) {
        Logger.d(TAG, "setForceCacheFileUnavailable() called with: forceCacheFileUnavailable = [" + forceCacheFileUnavailable + "]");
        OnlineResolver.forceCacheFileUnavailable = forceCacheFileUnavailable;
    }

    private static void setForceFetchIpListFailure(boolean forceFetchIpListFailure) {
        Logger.d(TAG, "setForceFetchIpListFailure() called with: forceFetchIpListFailure = [" + forceFetchIpListFailure + "]");
        OnlineResolver.forceFetchIpListFailure = forceFetchIpListFailure;
    }

    private static void setForceTimeoutMillisecond(long forceTimeoutMillisecond) {
        Logger.d(TAG, "setForceTimeoutMillisecond() called with: forceTimeoutMillisecond = [" + forceTimeoutMillisecond + "]");
        OnlineResolver.forceTimeoutMillisecond = forceTimeoutMillisecond;
    }

    private static void setForceRetryMillisecond(long forceRetryMillisecond) {
        Logger.d(TAG, "setForceRetryMillisecond() called with: forceRetryMillisecond = [" + forceRetryMillisecond + "]");
        OnlineResolver.forceRetryMillisecond = forceRetryMillisecond;
    }
}
