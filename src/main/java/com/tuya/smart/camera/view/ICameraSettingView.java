/*
 * Adds an exit with an error code, two dialog prompts and an int-id toast to the list-screen
 * callbacks.
 */
package com.tuya.smart.camera.view;

import android.content.Intent;

public interface ICameraSettingView extends IBaseListView {
    /**
     * Redeclares the inherited method unchanged; the overload below adds an int code.
     */
    @Override
    void gotoActivity(Intent intent);

    void gotoActivity(Intent intent, int code);

    void exit(int errorCode);

    void showMotionTrackingDialog();

    void showPIRDialog();

    void showToast(int msgRefreshId);

}
