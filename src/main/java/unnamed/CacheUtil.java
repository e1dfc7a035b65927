package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.utils.PreferencesUtil;

/** Reads the per-user lists that the panel pages keep in preferences ({"uid": ["key", ...]} under one type). */
public final class CacheUtil {
    private CacheUtil() {
    }

    /** Whether the list stored under type for uid holds key. */
    public static Boolean readBoolean(String type, String uid, String key) {
        String stored = PreferencesUtil.getString(type, "");
        if (stored == null || stored.isEmpty()) {
            return false;
        }
        JSONObject object = JSON.parseObject(stored);
        JSONArray keys = object == null ? null : object.getJSONArray(uid);
        return keys != null && keys.contains(key);
    }
}
