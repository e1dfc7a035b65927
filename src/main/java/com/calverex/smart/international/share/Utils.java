package com.calverex.smart.international.share;

import android.content.Context;

import com.tiktok.open.sdk.core.appcheck.TikTokAppCheckUtil;

/** Checks for the share's platforms. */
public final class Utils {
    private Utils() {
    }

    /** Whether a build of the video app that takes a share is installed. */
    public static boolean isTiktokInstalled(Context context) {
        return TikTokAppCheckUtil.isTikTokInstalled(context) != null;
    }
}
