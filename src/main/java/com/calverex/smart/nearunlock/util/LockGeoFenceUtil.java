/*
 * Keeps per-device near-unlock state in static maps shared by all callers. The enabled flags live
 * only in memory, while the beacon uuid to devId map is also saved as JSON in preferences so it
 * outlives the process. Writers first merge the stored map with the in-memory one, then change it
 * and save the whole map back. Separate helpers build, test and split ids of the form
 * type_homeId_devId_n_entityId_uid.
 */
package com.calverex.smart.nearunlock.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calverex.smart.android.base.utils.PreferencesUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LockGeoFenceUtil {

    private static final String KEY_UUID_TO_DEV_ID = "uuidToDevId";

    /**
     * Memory-only flags keyed by devId; nothing saves them, so they start empty in each new
     * process.
     */
    private static final Map<String, Boolean> devGeoFenceEnabled = new ConcurrentHashMap<>();

    /**
     * In-memory copy of the uuid to devId map; it can lack stored entries until a save or clear
     * merges them in.
     */
    private static final Map<String, String> uuidToDevIdMap = new ConcurrentHashMap<>();

    private LockGeoFenceUtil() {
    }

    public static void clearAll() {
        devGeoFenceEnabled.clear();

        uuidToDevIdMap.clear();
        PreferencesUtil.remove(KEY_UUID_TO_DEV_ID);
    }

    public static void clearDevNearUnlockInfo(String devId) {
        new StringBuilder().append("clearDevNearUnlockInfo, devId: ").append(devId);
        if (devId == null) {
            return;
        }

        String uuid = getUuidByDevId(devId);
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        new StringBuilder().append("clearDevNearUnlockInfo, remove devId: ").append(devId);
        // stored.putAll(memory) lets in-memory values win on a shared uuid, and copying back
        // leaves memory holding the union, so removing one uuid and saving keeps the other stored
        // entries.
        Map<String, String> stored = getUuidToDevIdMap();
        if (stored != null) {
            stored.putAll(uuidToDevIdMap);
            uuidToDevIdMap.putAll(stored);
        }
        uuidToDevIdMap.remove(uuid);
        devGeoFenceEnabled.remove(devId);
        PreferencesUtil.set(KEY_UUID_TO_DEV_ID, JSON.toJSONString(uuidToDevIdMap));
    }

    public static boolean isBleLockId(String bleLockId) {
        // bleLockId must not be null. split drops trailing empty pieces, so "blelock_1_d_n_e_"
        // gives five parts and fails, as does any id whose parts contain an underscore.
        String[] data = bleLockId.split("_");
        return data.length == 6 && data[0].equals("blelock");
    }

    public static boolean isBleLockForDevId(String bleLockId, String devId) {
        String[] data = bleLockId.split("_");
        return data.length == 6 && data[0].equals("blelock") && data[2].equals(devId);
    }

    public static boolean isBleLockForEntity(String bleLockId, String entityId) {
        String[] data = bleLockId.split("_");
        return data.length == 6 && data[0].equals("blelock") && data[4].equals(entityId);
    }

    public static boolean isBleLockInHome(String bleLockId, long homeId) {
        String[] data = bleLockId.split("_");
        return data.length == 6 && data[0].equals("blelock") && data[1].equals(String.valueOf(homeId));
    }

    public static Map<String, String> getUuidToDevIdMap() {
        String json = PreferencesUtil.getString(KEY_UUID_TO_DEV_ID);
        if (!TextUtils.isEmpty(json)) {
            return JSON.parseObject(json, new TypeReference<LinkedHashMap<String, String>>() {
            });
        }
        // Null, not an empty map, means nothing is stored.
        return null;
    }

    public static String getDevIdByUuid(String uuid) {
        if (uuid == null) {
            return "";
        }
        // Reads only preferences, not memory; gives "" for a null uuid or an empty store, but null
        // when the store lacks this uuid.
        String json = PreferencesUtil.getString(KEY_UUID_TO_DEV_ID);
        if (!TextUtils.isEmpty(json)) {
            Map<String, String> map = JSON.parseObject(json, new TypeReference<LinkedHashMap<String, String>>() {
            });
            return map.get(uuid);
        }
        return "";
    }

    public static String getUuidByDevId(String devId) {
        if (devId == null) {
            return "";
        }
        // Memory is searched first, then the stored JSON; the first entry whose value equals devId
        // wins, and "" means none matched.
        if (uuidToDevIdMap.containsValue(devId)) {
            for (Map.Entry<String, String> entry : uuidToDevIdMap.entrySet()) {
                if (entry.getValue().equals(devId)) {
                    return entry.getKey();
                }
            }
        }
        String json = PreferencesUtil.getString(KEY_UUID_TO_DEV_ID);
        if (!TextUtils.isEmpty(json)) {
            Map<String, String> map = JSON.parseObject(json, new TypeReference<LinkedHashMap<String, String>>() {
            });
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (entry.getValue().equals(devId)) {
                    return entry.getKey();
                }
            }
        }
        return "";
    }

    // Layout: type_homeId_devId_n_entityId_uid
    public static String buildBleLockId(String type, long homeId, String devId, String entityId, String uid) {
        // Example: ("blelock", 12, "d1", "e1", "u1") gives "blelock_12_d1_n_e1_u1", which every
        // isBleLock check accepts.
        return type + "_" + homeId + "_" + devId + "_" + "n" + "_" + entityId + "_" + uid;
    }

    public static boolean isDevNearUnlockEnabled(String devId) {
        if (TextUtils.isEmpty(devId)) {
            return false;
        }
        // An unknown or never-set device counts as disabled.
        Boolean value = devGeoFenceEnabled.get(devId);
        if (value != null) {
            return value;
        }
        return false;
    }

    public static void saveUuidToDevId(String uuid, String devId) {
        Map<String, String> stored = getUuidToDevIdMap();
        if (stored != null) {
            stored.putAll(uuidToDevIdMap);
            uuidToDevIdMap.putAll(stored);
        }
        uuidToDevIdMap.put(uuid, devId);
        PreferencesUtil.set(KEY_UUID_TO_DEV_ID, JSON.toJSONString(uuidToDevIdMap));
    }

    public static void setDevNearUnlockEnabled(String devId, boolean enabled) {
        if (TextUtils.isEmpty(devId)) {
            return;
        }
        devGeoFenceEnabled.put(devId, enabled);
    }

    public static Map<String, String> parseBleLockId(String bleLockId) {
        Map<String, String> result = new HashMap<>();
        if (bleLockId == null) {
            return result;
        }

        String[] splits = bleLockId.split("_");
        // Fewer than six parts gives an empty map; the type is not checked, and devId goes under
        // the literal key "DEV_ID_KEY".
        if (splits.length >= 6) {
            result.put("type", splits[0]);

            result.put("homeId", splits[1]);

            result.put("DEV_ID_KEY", splits[2]);

            result.put("devType", splits[3]);

            result.put("entityId", splits[4]);

            result.put("uid", splits[5]);
        }
        return result;
    }
}
