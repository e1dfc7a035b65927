package com.calverex.smart.thingpackconfig;

import android.app.Application;
import android.content.res.Resources;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.thingtangramapi.TangramApiService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's pack settings: the values that the app's package gives under a key name, as its
 * resources of that name (a bool, an integer or a string resource, looked up in that order).
 * A key that the package doesn't give answers the caller's default. Values are read once and kept.
 * The one-letter names are the short forms that part of the callers use.
 */
public final class PackConfig {

    /** Stands in the cache for a key that the package doesn't give. */
    private static final Object ABSENT = new Object();

    private static final Map<String, Object> values = new ConcurrentHashMap<>();

    private PackConfig() {
    }

    private static Object read(String key) {
        Application application = LauncherApplicationAgent.getInstance().getApplication();
        if (application == null) {
            return ABSENT;
        }
        Resources resources = application.getResources();
        String pkg = application.getPackageName();
        int id = resources.getIdentifier(key, "bool", pkg);
        if (id != 0) {
            return resources.getBoolean(id);
        }
        id = resources.getIdentifier(key, "integer", pkg);
        if (id != 0) {
            return resources.getInteger(id);
        }
        id = resources.getIdentifier(key, "string", pkg);
        if (id != 0) {
            return resources.getString(id);
        }
        return ABSENT;
    }

    /** The value under key (a Boolean, Integer or String), or defaultValue. */
    public static Object getValue(String key, Object defaultValue) {
        if (key == null || key.isEmpty()) {
            return defaultValue;
        }
        Object value = values.get(key);
        if (value == null) {
            value = read(key);
            if (value != ABSENT || LauncherApplicationAgent.getInstance().getApplication() != null) {
                values.put(key, value);
            }
        }
        return value == ABSENT ? defaultValue : value;
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        Object value = getValue(key, null);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Integer) {
            return (Integer) value != 0;
        }
        if (value instanceof String) {
            String text = ((String) value).trim();
            if ("true".equalsIgnoreCase(text) || "1".equals(text)) {
                return true;
            }
            if ("false".equalsIgnoreCase(text) || "0".equals(text)) {
                return false;
            }
        }
        return defaultValue;
    }

    public static String getString(String key, String defaultValue) {
        Object value = getValue(key, null);
        return value == null ? defaultValue : String.valueOf(value);
    }

    public static boolean getFlag(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public static boolean getBooleanValue(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public static boolean getConfigBoolean(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public static boolean staticValueBoolean(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public static String getStringValue(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public static String getConfigString(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public static String staticValueString(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    /** The config centre, as the service locator finds it, or null when it is absent. */
    public static TangramApiService getTangramService() {
        return (TangramApiService) MicroContext.getService(TangramApiService.class.getName());
    }
}
