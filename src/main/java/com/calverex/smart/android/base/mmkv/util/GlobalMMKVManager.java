package com.calverex.smart.android.base.mmkv.util;

import com.calverex.smart.android.base.mmkv.manager.MMKVManager;
import com.calverex.smart.sdk.ThingSdk;

/** The app's one store for values that hold for every account. */
public class GlobalMMKVManager {
    private static volatile MMKVManager sMMKVManager;

    public static MMKVManager getMMKVManager() {
        if (sMMKVManager == null) {
            synchronized (GlobalMMKVManager.class) {
                if (sMMKVManager == null) {
                    sMMKVManager = new MMKVManager(ThingSdk.getApplication(), "global_mmkv");
                }
            }
        }
        return sMMKVManager;
    }
}
