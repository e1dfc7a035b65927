/*
 * Keeps one process-wide map from a string key to a SharedPreferencesUtil, and creates each entry
 * the first time its key is looked up. getSharedPreferences fills the map through
 * addSharedPreferences, and getUserSharedPreferences uses the current user's uid as the key. An
 * entry needs a context from AppUtils; without one, nothing is stored and the lookup returns null.
 */
package com.calverex.smart.camera.panelimpl.base.util;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;

import java.util.concurrent.ConcurrentHashMap;

public class SPHelper {

    /**
     * A concurrent map, so lookups and inserts from several threads don't corrupt it; keys are
     * always non-empty strings.
     */
    private ConcurrentHashMap<String, SharedPreferencesUtil> mSharedPreferencesMap = new ConcurrentHashMap<>();
    private static SPHelper instance = null;

    private SPHelper() {
    }


    /**
     * The outer null check skips the lock once the instance exists; the inner check stops two
     * threads that both saw null from each building an instance.
     */
    public static SPHelper getInstance() {
        if (instance == null) {
            synchronized (SPHelper.class) {
                if (instance == null) {
                    instance = new SPHelper();
                }
            }
        }
        return instance;
    }

    public void init(@NonNull Application application) {

    }

    public void addSharedPreferences(String key) {
        // Null or empty keys and keys already present are ignored, so an existing wrapper is never
        // replaced.
        if (TextUtils.isEmpty(key) || mSharedPreferencesMap.containsKey(key)) {
            return;
        }
        Context context = AppUtils.getContext();
        if (context != null) {
            mSharedPreferencesMap.put(key, new SharedPreferencesUtil(context, key));
        }
    }

    public void removeSharedPreferences(String key) {
        if (!TextUtils.isEmpty(key)) {
            mSharedPreferencesMap.remove(key);
        }
    }

    public SharedPreferencesUtil getSharedPreferences(String key) {
        // Returns null for an empty key, and also when addSharedPreferences found no context and
        // stored nothing.
        if (!TextUtils.isEmpty(key)) {
            if (!mSharedPreferencesMap.containsKey(key)) {
                addSharedPreferences(key);
            }
            return mSharedPreferencesMap.get(key);
        }
        return null;
    }

    public SharedPreferencesUtil getUserSharedPreferences() {
        // Each link of the proxy, user instance and user chain is checked, so a missing link
        // returns null instead of throwing; the uid then picks the per-user store.
        if (ThingIPCSdk.getHomeProxy() != null && ThingIPCSdk.getHomeProxy().getUserInstance() != null && ThingIPCSdk.getHomeProxy().getUserInstance().getUser() != null) {
            return getSharedPreferences(ThingIPCSdk.getHomeProxy().getUserInstance().getUser().getUid());
        } else {
            return null;
        }
    }
}
