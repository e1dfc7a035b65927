/*
 * Keeps one MMKVManager-backed key-value store for each pair of signed-in user id and app key,
 * cached in a static map so that every request for the same pair reuses the same instance.
 * getInstance builds the store name from both ids and creates the instance on first use. The other
 * methods read, write, list, size and clear that one store. Keys beginning with 'STAMP_' stay in
 * the store but are left out of the key list.
 */
package com.calverex.smart.plugin.tunistoragemanager.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIExtraEnv;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.api.IThingUserAggregationPlugin;
import com.calverex.sdk.user.model.IUser;
import com.calverex.smart.android.base.mmkv.manager.MMKVManager;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.mmkv.MMKV;
import com.calverex.smart.modular.annotation.ThingRequireApi;
import com.calverex.smart.plugin.tunistoragemanager.ITYKVStorageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@ThingRequireApi
public class ThingStorageUtils implements ITYKVStorageUtils {
    private final MMKVManager mmkvManager;
    // one storage instance per user and app key
    private static final Map<String, ThingStorageUtils> instances = new ConcurrentHashMap<>();

    /**
     * The name given to MMKVManager selects the store, so instances built with equal names would
     * share data.
     */
    private ThingStorageUtils(@NonNull String name) {
        this.mmkvManager = new MMKVManager(MicroContext.getApplication(), name);
    }

    /**
     * Walks from the user plugin to the user manager, the user object and its uid, falling back to
     * an empty string if any step is null. With no signed-in user, the store name therefore
     * carries an empty id.
     */
    @NonNull
    private static String getUserId() {
        String userId = "";
        IThingUserAggregationPlugin userPlugin = PluginManager.service(IThingUserAggregationPlugin.class);
        if (userPlugin != null) {
            IUser user = userPlugin.getUserCoreManager();
            if (user != null) {
                User userInstance = user.getUser();
                if (userInstance != null) {
                    String uid = userInstance.getUid();
                    if (uid != null) {
                        userId = uid;
                    }
                }
            }
        }
        return userId;
    }

    public static ThingStorageUtils getInstance(TUNIContext context) {
        String appKey = "";
        if (context != null) {
            TUNIExtraEnv extraEnv = context.getExtraEnv();
            if (extraEnv != null) {
                String envAppKey = extraEnv.getAppKey();
                appKey = envAppKey != null ? envAppKey : "";
            }
        }
        // For example, uid "u1" and app key "k" give "thing_uni_storage_u1_k"; with neither, the
        // name is "thing_uni_storage__".
        String name = "thing_uni_storage_" + getUserId() + "_" + appKey;
        // Instances are never taken out of the map, so each name keeps its instance for the life
        // of the process.
        if (instances.containsKey(name)) {
            ThingStorageUtils instance = instances.get(name);
            if (instance != null) {
                return instance;
            }
        }
        ThingStorageUtils instance = new ThingStorageUtils(name);
        instances.put(name, instance);
        return instance;
    }

    /**
     * Returns 0 when no MMKV is attached; TUNIStorageManager treats the value as bytes, both in
     * limit checks and in KB reporting.
     */
    public long getTotalSize() {
        MMKV mmkv = mmkvManager.mMMKV;
        return mmkv != null ? mmkv.actualSize() : 0;
    }

    @Override
    public boolean clearAll() {
        mmkvManager.clear();
        return true;
    }

    @Override
    @NonNull
    public List<String> getKeys() {
        List<String> keys = new ArrayList<>();
        // Returns an empty list rather than null when nothing backs the store.
        if (mmkvManager == null || mmkvManager.mMMKV == null) {
            return keys;
        }
        String[] mmkvKeys = mmkvManager.mMMKV.allKeys();
        if (mmkvKeys == null) {
            return keys;
        }
        for (String key : mmkvKeys) {
            // Skips null keys and reserved 'STAMP_' keys.
            if (key != null && !key.startsWith("STAMP_")) keys.add(key);
        }
        return keys;
    }

    @Override
    @Nullable
    public String getStringOrNull(@NonNull String key) {
        // Passing null as the default lets callers tell an absent key from one stored as an empty
        // string.
        return getStringOrDefault(key, null);
    }

    @Override
    public String getStringOrDefault(@NonNull String key, @Nullable String defValue) {
        return mmkvManager.getString(key, defValue);
    }

    /**
     * Returns true whatever the manager call does.
     */
    @Override
    public boolean putString(@NonNull String key, String value) {
        mmkvManager.putString(key, value);
        return true;
    }

    /**
     * Returns true whether or not the key existed.
     */
    @Override
    public boolean removeKey(@NonNull String key) {
        mmkvManager.remove(key);
        return true;
    }
}
