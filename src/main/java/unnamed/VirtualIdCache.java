package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The single-BLE link's store of the virtual ids that the cloud registered (missing in the first
 * commit; its caller is com.tuya.smart.ble.model.BLELinkModel): one id per register key, kept in
 * the app's preferences.
 */
public final class VirtualIdCache {
    private static VirtualIdCache instance;
    private final SharedPreferences preferences;

    private VirtualIdCache(Context context) {
        preferences = context.getSharedPreferences("ble_virtual_id", Context.MODE_PRIVATE);
    }

    public static synchronized VirtualIdCache getInstance(Context context) {
        if (instance == null) {
            instance = new VirtualIdCache(context);
        }
        return instance;
    }

    public String get(String key) {
        return preferences.getString(key, null);
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
