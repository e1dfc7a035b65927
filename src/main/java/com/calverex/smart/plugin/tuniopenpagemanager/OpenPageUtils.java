package com.calverex.smart.plugin.tuniopenpagemanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.alibaba.fastjson.JSON;
import com.calverex.android.universal.base.TUNIContext;

import java.util.Map;

/**
 * What the open-page plug-in hands to the pages it opens: a mini app's properties as a bundle, the
 * result intent, and the app's notification settings.
 */
public class OpenPageUtils {

    private OpenPageUtils() {
    }

    /**
     * Each property under its key: text, numbers and booleans as they are, anything else (maps,
     * lists) as JSON text.
     */
    public static Bundle mapToBundle(Map<String, Object> props, TUNIContext context) {
        Bundle bundle = new Bundle();
        if (props == null) {
            return bundle;
        }
        for (Map.Entry<String, Object> entry : props.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value == null) {
                continue;
            }
            if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Double) {
                bundle.putDouble(key, (Double) value);
            } else if (value instanceof Float) {
                bundle.putFloat(key, (Float) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else {
                bundle.putString(key, JSON.toJSONString(value));
            }
        }
        return bundle;
    }

    /**
     * The intent a page sets as its result, its data as extras.
     */
    public static Intent buildResultIntent(Map<String, Object> data) {
        Intent intent = new Intent();
        intent.putExtras(mapToBundle(data, null));
        return intent;
    }

    /**
     * Opens the system's notification settings of this app.
     */
    public static void openNotificationSetting(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        activity.startActivityForResult(intent, requestCode);
    }
}
