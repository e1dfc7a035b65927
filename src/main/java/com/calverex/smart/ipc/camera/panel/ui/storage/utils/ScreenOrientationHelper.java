/*
 * Locks an activity to its current screen orientation and later restores a previously stored
 * orientation. The stored value is static, so it is shared by every caller in the process until
 * setSavedOrientation replaces it.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * 屏幕方向工具类
 * 封装本界面单独使用的屏幕方向管理逻辑
 */
public class ScreenOrientationHelper {

    /** 保存的屏幕方向 */
    private static int savedOrientation = -1;

    /** 是否已锁定屏幕方向 */
    private static boolean orientationLocked = false;

    /**
     * 锁定屏幕为当前方向
     *
     * @param activity 目标Activity
     */
    public static void lockOrientation(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        orientationLocked = true;
    }

    /**
     * Must be called before unlockOrientation, which otherwise applies the initial -1, the
     * platform's unspecified orientation.
     */
    public static void setSavedOrientation(int orientation) {
        savedOrientation = orientation;
    }

    /**
     * 解锁屏幕方向，恢复为保存的屏幕方向
     *
     * @param activity 目标Activity
     */
    public static void unlockOrientation(Activity activity) {
        activity.setRequestedOrientation(savedOrientation);
        orientationLocked = false;
    }
}
