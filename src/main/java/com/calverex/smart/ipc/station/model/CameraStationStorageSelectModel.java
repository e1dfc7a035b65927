/*
 * Lets the user choose the station's storage. selectStorage writes the choice to the gateway
 * camera, and the outcome comes back as a CameraNotifyModel event. onEventMainThread turns that
 * event into handler message 9014.
 */
package com.calverex.smart.ipc.station.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.model.BaseStationModel;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.station.contract.CameraStationDeviceStorageSelectContract;
import com.calverex.stencil.utils.MessageUtil;

public class CameraStationStorageSelectModel extends BaseStationModel implements CameraStationDeviceStorageSelectContract.ICameraStationDeviceStorageSelectModel {

    public CameraStationStorageSelectModel(Context context, String devId, SafeHandler mHandler) {
        super(context, devId, mHandler);
    }

    @Override
    public boolean isStorageSelectable() {
        if (mMQTTGWCamera == null) {
            return false;
        }
        return mMQTTGWCamera.isSupportStorageSelect();
    }

    @Override
    public void selectStorage(int type) {
        if (mMQTTGWCamera == null) {
            return;
        }
        mMQTTGWCamera.setCurrentStorage(type);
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
    public void onEventMainThread(CameraNotifyModel notifyModelID) {
        super.onEventMainThread(notifyModelID);
        int flag = System.identityHashCode(this);
        if (notifyModelID.getCallerId() != flag) {
            return;
        }
        if (notifyModelID.getAction() == CameraNotifyModel.ACTION.STATION_STORAGE_CUR_SET) {
            if (notifyModelID.getStatus() == 1) {
                mHandler.sendMessage(MessageUtil.getMessage(9014, 0, notifyModelID.getData()));
            } else {
                mHandler.sendMessage(MessageUtil.getMessage(9014, 1, notifyModelID.getData()));
            }
        }
    }
}
