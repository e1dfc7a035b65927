/*
 * Settings list screen that adds navigation to the cloud screens, toasts by error id, starting
 * activities for a result, and exiting with a result code.
 */
package com.tuya.camera.view;

import android.content.Intent;

import com.tuya.smart.camera.view.IBaseListView;

public interface ICameraSettingView extends IBaseListView {

    @Override
    void gotoActivity(Intent intent);

    void gotoCloudListActivity();

    void gotoBuildCloudActivity();

    void showToast(int errorId);

    void gotoActivity(Intent intent, int requestCode);

    void exit(int resultCode);

}
