/*
 * Keeps two process-wide maps of millisecond clock readings keyed by device uuid, one filled by
 * addScanTime and one by addStartTime. Each getter reads its own map back, and each clear method
 * empties only its own map.
 */
package com.calverex.sdk.ble.core.scan;

import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum BLEScanTimeCache {

    INSTANCE;

    private static final String TAG = "BLEScanTimeCache";

    private final Map<String, Long> mScanTimeMap = new ConcurrentHashMap<>();

    private final Map<String, Long> mStartTimeMap = new ConcurrentHashMap<>();

    public void addScanTime(String uuid) {
        if (TextUtils.isEmpty(uuid)) {
          return;
        }

        // Keys drop colons and are lower-cased, so "AA:BB" and "aabb" share one entry; the getters
        // normalize the same way before the lookup.
        mScanTimeMap.put(uuid.replace(":", "").toLowerCase(), System.currentTimeMillis());
    }

    public void addStartTime(String uuid) {
        if (TextUtils.isEmpty(uuid)) {
          return;
        }

        mStartTimeMap.put(uuid.replace(":", "").toLowerCase(), System.currentTimeMillis());
    }

    public void clearScanTime() {
        L.i(TAG, "[clearScanTime] clear scan time cache");
        mScanTimeMap.clear();
    }

    public void clearStartTime() {
        L.i(TAG, "[clearStartTime] clear start time cache");
        mStartTimeMap.clear();
    }

    public Long getScanTime(String uuid) {
        if (TextUtils.isEmpty(uuid)) {
            return -1L;
        }
        // An empty uuid returns -1 while an unknown key returns 0, so callers can tell bad input
        // apart from a device with no record.
        String key = uuid.replace(":", "").toLowerCase();
        if (mScanTimeMap.containsKey(key) && mScanTimeMap.get(key) != null) {
            return mScanTimeMap.get(key);
        } else {
            return 0L;
        }
    }

    public Long getStartTime(String uuid) {
        if (TextUtils.isEmpty(uuid)) {
            return -1L;
        }
        String key = uuid.replace(":", "").toLowerCase();
        if (mStartTimeMap.containsKey(key) && mStartTimeMap.get(key) != null) {
            return mStartTimeMap.get(key);
        } else {
            return 0L;
        }
    }
}
