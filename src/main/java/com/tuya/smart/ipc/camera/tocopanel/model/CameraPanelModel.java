/*
 * Camera panel model that builds on the base model's device lookup by uuid and serves the device
 * name to the panel presenter.
 */
package com.tuya.smart.ipc.camera.tocopanel.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;

import com.tuya.smart.camera.utils.TimerFormatCounter;

public class CameraPanelModel extends BaseCameraModel implements ICameraPanelModel {

    private static final String TAG = "CameraPanelModel";

    /**
     * -1 means no mode has been set yet.
     */
    private int mode = -1;
    private boolean talkStatus;

    protected TimerFormatCounter mTimerFormatCounter = new TimerFormatCounter();

    /**
     * The argument order differs from the base constructor, which takes uuid before handler.
     */
    public CameraPanelModel(Context context, SafeHandler handler, String uuid) {
        super(context, uuid, handler);
    }

    /**
     * Reads the name from mDeviceBean, falling back to the base class when the device is missing.
     */
    @Override
    public String getDeviceName() {
        if (mDeviceBean == null) {
            return super.getDeviceName();
        }
        return mDeviceBean.getName();
    }

}
