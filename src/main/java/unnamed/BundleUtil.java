package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Turns the device and group maps that a panel starts with into Bundles, as React Native reads them. */
public final class BundleUtil {
    private BundleUtil() {
    }

    /** Each entry under its key: numbers, texts and flags as they are, maps as nested Bundles; a null map gives an empty Bundle. */
    public static Bundle mapToBundle(Map<String, ?> map) {
        Bundle bundle = new Bundle();
        if (map == null) {
            return bundle;
        }
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            put(bundle, entry.getKey(), entry.getValue());
        }
        return bundle;
    }

    @SuppressWarnings("unchecked")
    private static void put(Bundle bundle, String key, Object value) {
        if (value == null) {
            bundle.putString(key, null);
        } else if (value instanceof Boolean) {
            bundle.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            bundle.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            bundle.putLong(key, (Long) value);
        } else if (value instanceof Number) {
            bundle.putDouble(key, ((Number) value).doubleValue());
        } else if (value instanceof Map) {
            bundle.putBundle(key, mapToBundle((Map<String, ?>) value));
        } else if (value instanceof List) {
            ArrayList<String> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(String.valueOf(item));
            }
            bundle.putStringArrayList(key, list);
        } else {
            bundle.putString(key, String.valueOf(value));
        }
    }
}
