package com.calverex.smart.push.api;

/**
 * Whether the app carries a push channel SDK that takes the place of FCM (Umeng's or XG's push);
 * FCM registers its token only when none is there.
 */
public final class CheckPackageExistUtils {
    private static final String[] OTHER_CHANNELS = {
            "com.umeng.message.PushAgent",
            "com.tencent.android.tpush.XGPushManager",
    };

    private CheckPackageExistUtils() {
    }

    public static boolean isPackageExist() {
        for (String name : OTHER_CHANNELS) {
            try {
                Class.forName(name, false, CheckPackageExistUtils.class.getClassLoader());
                return true;
            } catch (ClassNotFoundException ignored) {
                // not in the app
            }
        }
        return false;
    }
}
