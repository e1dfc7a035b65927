package com.tuya.smart.android.crashhunter.bundle;

/**
 * Receives what the bundle hunter finds: each formatted saved-state or launch bundle, and each
 * key's size (in decimal KB) as it is measured.
 */
public interface IMonitorInfoProcessor {

    void cacheBundle(String bundleInfo);

    void checkBundleSize(String msg, float kb);
}
