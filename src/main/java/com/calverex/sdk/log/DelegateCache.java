/*
 * Process-wide holder for a single NewReportFilterDelegate: the singleton keeps whichever delegate
 * was cached last, and getDelegate returns null until cacheDelegate has been called.
 */
package com.calverex.sdk.log;

import com.calverex.smart.interior.log.NewReportFilterDelegate;

/**
 * 缓存Delegate
 */
public class DelegateCache {
    private NewReportFilterDelegate delegate = null;

    public static DelegateCache getInstance() {
        return Holder.instance;
    }

    public void cacheDelegate(NewReportFilterDelegate delegate) {
        this.delegate = delegate;
    }

    public NewReportFilterDelegate getDelegate() {
        return delegate;
    }

    /**
     * Initialization-on-demand holder: the instance is created when getInstance first loads this
     * class, and class loading makes that one-time construction thread-safe.
     */
    private static class Holder {
        private static final  DelegateCache instance = new DelegateCache();
    }

    private DelegateCache() {}

}
