/*
 * Carries a dps map with its timestamp and three flags: update to cache, to cloud and to local.
 * The constructor sets every field once, and only getters are exposed afterwards.
 */
package com.tuya.smart.android.ble.bean;

import java.util.Map;

public class ThirdDpsUpdate {

    /**
     * 数据点
     */
    private Map<String, Object> dpsMap;
    /**
     * 数据点时间戳
     */
    private long dpsTime = 0;
    /**
     * 更新时是否更新到缓存
     */
    private boolean updateDpsToCache;
    /**
     * 更新时是否更新到云端
     */
    private boolean updateDpsToCloud;
    /**
     * 更新时是否更新到本地
     */
    private boolean updateDpsToLocal;

    /**
     * Argument order is cache, local, cloud, which differs from the field order. Swapping the last
     * two booleans at a call site still compiles and silently exchanges local and cloud.
     */
    public ThirdDpsUpdate(Map<String, Object> dpsMap, boolean updateDpsToCache, boolean updateDpsToLocal, boolean updateDpsToCloud, long dpsTime) {
        this.dpsMap = dpsMap;
        this.updateDpsToCache = updateDpsToCache;
        this.updateDpsToLocal = updateDpsToLocal;
        this.updateDpsToCloud = updateDpsToCloud;
        this.dpsTime = dpsTime;
    }

    public Map<String, Object> getDpsMap() {
        return dpsMap;
    }

    public long getDpsTime() {
        return dpsTime;
    }

    public boolean isUpdateDpsToCache() {
        return updateDpsToCache;
    }

    public boolean isUpdateDpsToCloud() {
        return updateDpsToCloud;
    }

    public boolean isUpdateDpsToLocal() {
        return updateDpsToLocal;
    }

}
