/*
 * Reports errors through outer.resultError with 1205 plus the given code and text; success does
 * nothing, and outer must be set first.
 */
package com.calverex.smart.ipc.panelmore.model;

import com.calverex.smart.sdk.api.IResultCallback;

class ResultErrorCallback implements IResultCallback {
    CameraSettingModel outer;

    @Override
    public void onError(String code, String error) {
        outer.resultError(1205, code, error);
    }

    @Override
    public void onSuccess() {

    }
}
