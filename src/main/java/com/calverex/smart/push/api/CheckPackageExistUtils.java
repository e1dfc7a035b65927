package com.calverex.smart.push.api;

/**
 * Whether the app carries a push channel SDK that takes the place of FCM (Umeng's or XG's push);
 * FCM registers its token only when none is there. A phone maker's channel falls back to one that
 * is there and not registered yet (skip: registered already).
 */
public final class CheckPackageExistUtils {
    private static final String UMENG = "com.umeng.message.PushAgent";
    private static final String XG = "com.tencent.android.tpush.XGPushManager";
    private static final String[] OTHER_CHANNELS = {UMENG, XG};

    private CheckPackageExistUtils() {
    }

    public static boolean isPackageExist() {
        for (String name : OTHER_CHANNELS) {
            if (exists(name)) {
                return true;
            }
        }
        return false;
    }

    private static boolean exists(String name) {
        try {
            Class.forName(name, false, CheckPackageExistUtils.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException ignored) {
            // not in the app
            return false;
        }
    }

    public static boolean existUmeng() {
        return exists(UMENG);
    }

    public static boolean existXg() {
        return exists(XG);
    }

    public static boolean isUmengExist() {
        return existUmeng();
    }

    public static boolean isXgExist() {
        return existXg();
    }

    public static boolean skipUmeng() {
        return RegisterChannels.isUmengRegistered();
    }

    public static boolean skipXg() {
        return RegisterChannels.isXgRegistered();
    }

    public static boolean isUmengRegistered() {
        return skipUmeng();
    }

    public static boolean isXgRegistered() {
        return skipXg();
    }
}
