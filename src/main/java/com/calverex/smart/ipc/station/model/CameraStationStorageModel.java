/*
 * Reads storage state from the gateway camera the base class sets up and reports it through
 * resultSuccess/resultError. startStorageCheck reports a storage check result, and loadStorageInfo
 * reports which storage is current.
 */
package com.calverex.smart.ipc.station.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.model.BaseStationModel;
import com.calverex.smart.ipc.station.contract.CameraStationStorageContract;

public class CameraStationStorageModel extends BaseStationModel implements CameraStationStorageContract.ICameraStationStorageModel {

    public CameraStationStorageModel(Context context, String devId, SafeHandler mHandler) {
        super(context, devId, mHandler);
    }

    @Override
    public void startStorageCheck() {
        if (mMQTTGWCamera == null ) {
            return;
        }
        if (!mMQTTGWCamera.isSupportStorageCheck()) {
            return;
        }
        Object o = mMQTTGWCamera.getStorageCheckResult();
        if (o instanceof Integer) {
            resultSuccess(101, o);
        } else {
            resultError(102, null, null);
        }
    }

    @Override
    public void loadStorageInfo() {
        if (mMQTTGWCamera == null) {
            return;
        }
        if (!mMQTTGWCamera.isSupportStorageSelect()) {
            return;
        }
        Object o = mMQTTGWCamera.getCurrentStorage();
        if (o instanceof Integer) {
            resultSuccess(103, o);
        }
    }

    @Override
    public boolean isConnect() {
        return false;
    }

    @Override
    public boolean isInitCamera() {
        return false;
    }

    @Override
    public String getDeviceName() {
        return super.getDeviceName();
    }

    @Override
    public boolean inOnline() {
        return super.inOnline();
    }
}
