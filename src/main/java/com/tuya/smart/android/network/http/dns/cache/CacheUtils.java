/*
 * Wraps one MMKV-backed store, named by GLOBAL_KEY, in static get, put, remove and clear helpers.
 * The manager is built on first use with double-checked locking. reset drops it so that the next
 * call builds a fresh one.
 */
package com.tuya.smart.android.network.http.dns.cache;

import android.content.Context;

import com.calverex.smart.android.base.mmkv.manager.MMKVManager;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.android.network.FenriRaNetWork;

public class CacheUtils {

    public static final String GLOBAL_KEY = "key_network_cache";

    public static volatile MMKVManager sMMKVManager;

    public static MMKVManager getMMKVManager() {
        if (sMMKVManager == null) {
            synchronized (CacheUtils.class) {
                if (sMMKVManager == null) {
                    // Falls back to ThingUtil.getSystemApp when the network module has no context
                    // yet.
                    Context appContext = FenriRaNetWork.getAppContext();
                    if (appContext == null) {
                        appContext = ThingUtil.getSystemApp();
                    }
                    // Built once per reset cycle; every helper below goes through getMMKVManager,
                    // so none of them needs its own null check.
                    sMMKVManager = new MMKVManager(appContext, GLOBAL_KEY,false);
                }
            }
        }
        return sMMKVManager;
    }

    public static void set(final String key, String object) {
        getMMKVManager().putString(key, object);
    }

    /**
     * Only the reference is cleared; stored data stays. The next call re-creates the manager and
     * may then pick up an app context that has since become available.
     */
    public static void reset() {
        synchronized (CacheUtils.class) {
            sMMKVManager = null;
        }
    }

    public static String getString(final String key) {
        // A missing key yields an empty string rather than null; TuyaDNSCacheManager treats that
        // as no cache.
        return getMMKVManager().getString(key, "");
    }

    public static String getString(final String key, final String defaultValue) {
        return getMMKVManager().getString(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getMMKVManager().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        getMMKVManager().putBoolean(key, value);
    }

    public static void remove(String key) {
        getMMKVManager().remove(key);
    }

    public static void clear() {
        getMMKVManager().clear();
    }
}
