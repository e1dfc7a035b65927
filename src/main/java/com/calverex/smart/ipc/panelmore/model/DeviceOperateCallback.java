/*
 * Forwards an IResultCallback outcome to outer's mHandler, 1406 on error and 1407 on success;
 * outer must be set before either call.
 */
package com.calverex.smart.ipc.panelmore.model;

import com.calverex.smart.sdk.api.IResultCallback;

class DeviceOperateCallback implements IResultCallback {
    CameraSettingModel outer;

    @Override
    public void onError(String code, String error) {
        outer.mHandler.sendEmptyMessage(1406);
    }

    @Override
    public void onSuccess() {
        outer.mHandler.sendEmptyMessage(1407);

    }
}
