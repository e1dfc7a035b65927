/*
 * When a push token is registered, reports an event with the token, its provider, whether the app
 * may post notifications, and the current time. Notification permission is read through
 * NotificationManagerCompat on API 19 and up, and through reflection on AppOpsManager below that.
 */
package com.tuya.smart.pushcenter.stat;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.tuya.smart.pushcenter.track.AbsTrackStatService;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.statapi.StatService;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import com.calverex.smart.api.MicroContext;

public class TrackStatImpl extends AbsTrackStatService {
    private final static String TY_EVENT_PUSH_APP_AVAILABLE = "ty_5gd1f8qkbqmjx8pqj33ark46cd0f6x32";

    @Override
    public void trackRegister(String pushToken, String pushProvider) {
        StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(
                StatService.class.getName());
        // Computed before the service lookup, so it runs even when no StatService is registered.
        boolean isNotifyEnable = isNotificationEnabled(ThingBaseSdk.getApplication());
        if (null != statService) {
            Map<String, Object> map = new HashMap<>();
            map.put("pushToken", pushToken);
            map.put("pushProvider", pushProvider);
            map.put("isNotifyEnable", isNotifyEnable);
            // The timestamp is sent as a string of epoch milliseconds, while isNotifyEnable stays
            // a Boolean.
            map.put("timestamp", String.valueOf(System.currentTimeMillis()));
            statService.trackSimpleParams(TY_EVENT_PUSH_APP_AVAILABLE, map);
        }
    }

    private boolean isNotificationEnabled(final Context mContext) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return NotificationManagerCompat.from(mContext).areNotificationsEnabled();
        } else {
            // Older platforms: query the hidden AppOpsManager API via reflection
            AppOpsManager mAppOps = (AppOpsManager) mContext.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = mContext.getApplicationInfo();
            String pkg = mContext.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            Class<?> appOpsClass;
            try {
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
                // OP_POST_NOTIFICATION is a static field, so the argument passed to get is
                // ignored.
                int value = (Integer) opPostNotificationValue.get(Integer.class);
                // checkOpNoThrow returns an AppOpsManager mode, and 0 is MODE_ALLOWED, so only an
                // allowed op counts as enabled.
                return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == 0);
            } catch (Exception e) {
                // Any lookup or invoke failure falls through to false, which treats notifications
                // as disabled.
                e.printStackTrace();
            }
            return false;
        }
    }
}
