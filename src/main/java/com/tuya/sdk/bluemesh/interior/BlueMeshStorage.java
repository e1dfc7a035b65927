/*
 * Keeps each user's mesh list as one JSON array string in a shared-preferences file, through a
 * lazily created singleton. Reads parse the stored string back into a mutable list. Every change
 * reads the whole list, edits it in memory and writes the whole list back with an asynchronous
 * apply. Adding replaces entries with the same mesh id or appends. Removing drops the first match
 * and writes only when something changed.
 */
package com.tuya.sdk.bluemesh.interior;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.android.user.bean.User;
import com.tuya.smart.interior.api.ITuyaUserPlugin;
import com.calverex.smart.sdk.bean.BlueMeshBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Blue mesh local storage
 */
public class BlueMeshStorage {

    private static BlueMeshStorage mBuleMeshStorage;
    private SharedPreferences mSharedPref;

    private static final String SHARED_NAME = "bule_mesh_storage";

    private BlueMeshStorage(Context context) {
        // The file is opened once here, and every read and write of the instance goes through this
        // handle.
        mSharedPref = context.getSharedPreferences(SHARED_NAME, Context.MODE_MULTI_PROCESS);
    }

    /**
     * Being synchronized means concurrent first calls still create one instance, built from the
     * application returned by ThingSdk.
     */
    public synchronized static BlueMeshStorage getInstance() {
        if (mBuleMeshStorage == null) {
            mBuleMeshStorage = new BlueMeshStorage(ThingSdk.getApplication());
        }
        return mBuleMeshStorage;
    }

    /**
     * The stored key is resolved from the signed-in user on each access, so each user's mesh list
     * is stored under its own key and a later change of user changes the key.
     */
    private static String getKey() {
        ITuyaUserPlugin userPlugin = PluginManager.service(ITuyaUserPlugin.class);
        if (userPlugin != null) {
            User user = userPlugin.getUserInstance().getUser();
            if (user != null) {
                // The sid is appended with no separator, so a sid of "abc" gives the key
                // "bule_meshabc".
                return "bule_mesh" + user.getSid();
            }
        }
        // The shared fallback key, used when no user plugin is registered or no user is signed in.
        return "bule_mesh";
    }

    public List<BlueMeshBean> queryBlueMesh() {
        // A null default lets a missing key be told apart from a stored value.
        String blueMeshStr = mSharedPref.getString(getKey(), null);
        List<BlueMeshBean> blueMeshBeans = null;
        if (blueMeshStr != null) {
            blueMeshBeans = JSONObject.parseArray(blueMeshStr, BlueMeshBean.class);
        }
        // A missing key, or a parse that yields null, becomes an empty list, so callers never get
        // null and can add to the result.
        if (blueMeshBeans == null) {
            blueMeshBeans = new ArrayList<>();
        }
        return blueMeshBeans;
    }

    public void setBlueMesh(List<BlueMeshBean> blueMeshBeans) {
        // The whole list is rewritten on every call; apply updates the in-memory preferences at
        // once and saves to disk in the background, so an immediate query already sees the change.
        mSharedPref.edit().putString(getKey(), JSONObject.toJSONString(blueMeshBeans)).apply();
    }

    public void addBlueMeshBean(BlueMeshBean blueMeshBean) {
        if (blueMeshBean == null) {
            return;
        }
        List<BlueMeshBean> blueMeshBeans = queryBlueMesh();
        int count = blueMeshBeans.size();
        boolean add = false;
        // There is no break, so every entry with a matching mesh id is replaced: with entries A,
        // B, A and a new A, both A slots take the new bean.
        for (int index = 0; index < count; index++) {
            if (TextUtils.equals(blueMeshBeans.get(index).getMeshId(), blueMeshBean.getMeshId())) {
                blueMeshBeans.set(index, blueMeshBean);
                add = true;
            }
        }
        // Appended only when no entry shared its mesh id.
        if (!add) {
            blueMeshBeans.add(blueMeshBean);
        }
        setBlueMesh(blueMeshBeans);
    }

    public void removeBlueMesh(String meshId) {
        List<BlueMeshBean> blueMeshBeans = queryBlueMesh();
        int count = blueMeshBeans.size();
        boolean remove = false;
        // Only the first match is removed; the break also stops the loop before the now-shorter
        // list could be read past its end with the stale count.
        for (int index = 0; index < count; index++) {
            if (TextUtils.equals(blueMeshBeans.get(index).getMeshId(), meshId)) {
                blueMeshBeans.remove(index);
                remove = true;
                break;
            }
        }
        // Nothing is written when no entry matched.
        if (remove) {
            setBlueMesh(blueMeshBeans);
        }
    }

    /**
     * Only the current user's key is removed; lists stored under other users' keys stay.
     */
    public void clear(){
        mSharedPref.edit().remove(getKey()).apply();
    }
}
