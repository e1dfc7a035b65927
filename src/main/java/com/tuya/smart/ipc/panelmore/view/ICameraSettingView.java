/*
 * A list view that can show a tip or a toast by resource id, start an Intent for a result, and
 * finish its activity.
 */
package com.tuya.smart.ipc.panelmore.view;

import android.content.Intent;

import com.calverex.smart.camera.base.view.IBaseListView;

public interface ICameraSettingView extends IBaseListView {
    void showTipText(int msgId);

    void gotoActivityForResult(Intent intent, int code);

    void finishActivity();

    void showToast( int id);
}
