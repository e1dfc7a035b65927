package com.calverex.smart.camera.base.utils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;

/**
 * The type Camera multi life cycle utils.
 */
public final class CameraMultiLifeCycleUtils {
    /**
     * Holds process-wide state for the multi-camera panel, shared through the singleton below.
     */
    private boolean isInMultiCameraPanel = false;
    /**
     * isWakeup and isNeed stay false until updateSpCache() runs, whatever the stored values are.
     */
    public boolean isWakeup;
    public boolean isNeed;
    private SharedPreferencesUtil sharedPreferencesUtil;

    private CameraMultiLifeCycleUtils() {
        sharedPreferencesUtil = new SharedPreferencesUtil(MicroContext.getApplication(), "ipc_multi_wakeup");
    }

    /**
     * The holder class loads lazily, so the SharedPreferences file is opened on the first
     * getInstance() call.
     */
    public static class SingletonHolder {
        private static final CameraMultiLifeCycleUtils INSTANCE = new CameraMultiLifeCycleUtils();

        private SingletonHolder() {
        }
    }

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static CameraMultiLifeCycleUtils getInstance() {
        return CameraMultiLifeCycleUtils.SingletonHolder.INSTANCE;
    }

    /**
     * Is in multi camera panel boolean.
     *
     * @return the boolean
     */
    public boolean isInMultiCameraPanel() {
        return isInMultiCameraPanel;
    }

    /**
     * Is need boolean.
     *
     * @return the boolean
     */
    public boolean isNeed() {
        return isNeed;
    }

    /**
     * Is wakeup boolean.
     *
     * @return the boolean
     */
    public boolean isWakeup() {
        return isWakeup;
    }

    /**
     * Sets in multi camera panel.
     *
     * @param inMultiCameraPanel the in multi camera panel
     */
    public void setInMultiCameraPanel(boolean inMultiCameraPanel) {
        isInMultiCameraPanel = inMultiCameraPanel;
    }

    /**
     * Update sp cache.
     */
    public void updateSpCache() {
        // Defaults apply when the keys are absent: wakeup is true and need is false.
        isWakeup = sharedPreferencesUtil.getBoolean("camera_multi_wakeup_set", true);
        isNeed = sharedPreferencesUtil.getBoolean("camera_multi_wakeup_set_need", false);
    }



}
