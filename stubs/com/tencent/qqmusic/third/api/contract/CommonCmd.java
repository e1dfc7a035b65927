// Stand-in for a music app's client SDK (no registry serves it): the music app is not on this
// device, so none of its screens or services can be started.
package com.tencent.qqmusic.third.api.contract;

import android.content.Context;

/** Commands that open the music app's own screens or start its service process. */
public class CommonCmd {
    private static String platform;

    public static void init(String platformName) {
        platform = platformName;
    }

    /** Would open the app's sign-in screen; the app is not installed, so nothing opens. */
    public static boolean loginQQMusic(Context context, String callbackUrl) {
        return false;
    }

    /** Would start the app's service process; the app is not installed. */
    public static boolean startQQMusicProcess(Context context, String packageName) {
        return false;
    }

    /** Would open the app's caller-verification screen; the app is not installed. */
    public static boolean verifyCallerIdentity(Context context, String prompt, String callerPackage,
                                               String encryptedString, String callbackUrl) {
        return false;
    }
}
