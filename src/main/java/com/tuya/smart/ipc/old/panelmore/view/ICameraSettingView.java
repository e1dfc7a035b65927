/*
 * Extends IBaseListView with success, error and toast feedback, panel hiding, and Intent starts
 * that expect a result under a request code.
 */
package com.tuya.smart.ipc.old.panelmore.view;

import android.content.Intent;

public interface ICameraSettingView extends IBaseListView {

    void showSaveSuccess();

    void hideSettingPanel();

    void showErrorTip(int errorCodeToast);

    void showToast(int resId);

    void gotoActivityForResult(Intent intent, int requestCode);

    @Override
    void gotoActivity(Intent intent);
}
