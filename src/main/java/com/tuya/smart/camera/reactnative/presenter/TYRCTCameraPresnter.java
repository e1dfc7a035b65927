/*
 * Thin presenter subclass that passes context and device id to BaseCameraPresenter and adds no
 * behaviour of its own.
 */
package com.tuya.smart.camera.reactnative.presenter;

import android.content.Context;

import unnamed.BaseCameraPresenter;

public class TYRCTCameraPresnter extends BaseCameraPresenter {
    public TYRCTCameraPresnter(Context context, String devId) {
        super(context, devId);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
