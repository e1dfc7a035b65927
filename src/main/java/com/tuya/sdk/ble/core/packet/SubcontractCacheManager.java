/*
 * Holds the partly reassembled multi-packet payloads for the whole process, keyed by a hash code,
 * "-" and a record id, so that AbsSubcontractReps objects built with the same key share reassembly
 * state. Get, put and remove each log the key before acting on the map.
 */
package com.tuya.sdk.ble.core.packet;

import com.tuya.sdk.ble.core.packet.bean.SubcontractCacheData;
import com.calverex.smart.android.common.utils.L;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum SubcontractCacheManager {
    INSTANCE;

    public static final String TAG = "tyble_SubcontractCacheManager";

    /**
     * A ConcurrentHashMap keeps single calls thread-safe, but a get followed by a put is not
     * atomic.
     */
    public final Map<String/*key : hashCode + "-" + recordId*/, SubcontractCacheData> subcontractCacheDataMap
            = new ConcurrentHashMap<>();

    public SubcontractCacheData getSubcontractCacheData(String key) {
        L.i(TAG, "getSubcontractCacheData()," + "key:" + key);
        // Returns null for an unknown or removed key, which AbsSubcontractReps treats as a failed
        // packet.
        return subcontractCacheDataMap.get(key);
    }

    public void putSubcontractCacheData(String key, SubcontractCacheData subcontractCacheData) {
        L.i(TAG, "putSubcontractCacheData()," + "key:" + key);
        // Replaces any entry already stored under the key.
        subcontractCacheDataMap.put(key, subcontractCacheData);
    }

    public void removeSubcontractCacheData(String key) {
        L.i(TAG, "removeSubcontractCacheData()," + "key:" + key);
        subcontractCacheDataMap.remove(key);
    }
}
