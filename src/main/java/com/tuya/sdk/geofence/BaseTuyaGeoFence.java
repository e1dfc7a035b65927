/*
 * Keeps a persisted set of geofence IDs that mirrors the fences registered in this app and wipes
 * it once per device boot. The set is loaded from preferences when an instance is built, and the
 * constructor then runs the reboot check. Each add, remove or clear writes the whole set back
 * under the same key, so memory and storage stay in step.
 */
package com.tuya.sdk.geofence;

import android.os.SystemClock;

import androidx.annotation.Keep;

import com.calverex.smart.android.base.utils.PreferencesUtil;

import java.util.HashSet;

/**
 * 地理围栏基础类
 */
@Keep
public abstract class BaseTuyaGeoFence {

    /**
     * Tolerance in milliseconds between two computed boot times before they count as different
     * boots.
     */
    public final static int REBOOT_INTERVALS_TIME =  5000;

    //地理围栏的ID缓存，reboot 后清空
    public HashSet<String> mGeoFenceIds = PreferencesUtil.getStringSet("key_geofence_ids");

    public BaseTuyaGeoFence() {
        //如果是reboot，将本地的数据清除
        if (isReboot()) {
            clearLocalGeoFenceIds();
        }
    }

    /**
     * 是否是开机启动
     */
    private boolean isReboot() {
        long pre = PreferencesUtil.getLong("key_start_time");
        // Boot time is wall clock minus time since boot. For example, 1,700,000,000,000 minus
        // 3,600,000 gives the moment the device started. This stays nearly constant within one
        // boot.
        long now = System.currentTimeMillis() - SystemClock.elapsedRealtime();
        // The new boot time is stored on every call, so only the first instance built after a boot
        // sees a jump; later ones compare nearly equal values.
        PreferencesUtil.set("key_start_time", now);
        // Only a forward jump of more than 5000 ms counts. For example, a stored 1,000,000 against
        // a new 1,020,000 is a reboot, while a few ms of clock drift is not.
        if (now - pre > REBOOT_INTERVALS_TIME) {
            return true;
        }
        return false;
    }

    /**
     * 校验地理围栏
     * @param geofenceId 地理围栏 ID
     */
    public boolean isExistGeoFenceByLocal(String geofenceId) {
        return mGeoFenceIds.contains(geofenceId);
    }

    /**
     * 获取地理围栏
     */
    public  HashSet<String> getGeoFenceIds() {
        return mGeoFenceIds;
    }

    /**
     * 缓存地理围栏
     * @param geofenceId 地理围栏 ID
     */
    public void addGeoFenceByLocal(String geofenceId) {
        mGeoFenceIds.add(geofenceId);
        PreferencesUtil.set("key_geofence_ids", mGeoFenceIds);
    }

    /**
     * 移除地理围栏
     * @param geofenceId 地理围栏 ID
     */
    public void removeGeoFenceByLocal(String geofenceId) {
        mGeoFenceIds.remove(geofenceId);
        PreferencesUtil.set("key_geofence_ids", mGeoFenceIds);
    }

    /**
     * 清空地理围栏
     */
    public void clearLocalGeoFenceIds() {
        mGeoFenceIds.clear();
        PreferencesUtil.set("key_geofence_ids",  new HashSet<String>());
    }
}
