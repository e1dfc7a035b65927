/*
 * Runs a station's SD card commands through the inherited mMQTTGWCamera and passes results to the
 * handler given to the constructor. Every command returns silently when the camera is null or when
 * a check on it fails. Results arrive two ways: format_status data-point updates and notifications
 * received in onEventMainThread. Both are turned into handler messages numbered 9010 to 9021 by
 * sendStorageMessage.
 */
package com.calverex.smart.ipc.station.model;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.model.BaseStationModel;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.station.contract.CameraStationDeviceStorageContract;
import com.calverex.stencil.utils.MessageUtil;

public class CameraStationDeviceStorageModel extends BaseStationModel implements CameraStationDeviceStorageContract.ICameraStationDeviceStorageModel {
    public CameraStationDeviceStorageModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
    }

    /**
     * A non-null args value is sent with 0 as the second argument. A null value uses the shorter
     * overload with 1 instead, so null is never attached as a payload.
     */
    private void sendStorageMessage(int what, Object args) {
        Message msg;
        if (args != null) {
            msg = MessageUtil.getMessage(what, 0, args);
        } else {
            msg = MessageUtil.getMessage(what, 1);
        }
        mHandler.sendMessage(msg);
    }


    /**
     * Each command below follows the same pattern: return when there is no camera, then act only
     * if a check on the camera passes. Nothing tells the caller that a command was skipped.
     */
    @Override
    public void enableSdStatusReport(int delay) {
        if (mMQTTGWCamera == null) {
            return;
        }
        if (mMQTTGWCamera.O0()) {
            mMQTTGWCamera.U();
        }
    }

    @Override
    public void disableSdStatusReport(int type) {
        if (mMQTTGWCamera == null) {
            return;
        }
        if (mMQTTGWCamera.v0()) {
            mMQTTGWCamera.e2();
        }
    }

    @Override
    public boolean isSdCardReady() {
        if (mMQTTGWCamera != null) {
            return mMQTTGWCamera.H();
        }
        return false;
    }

    @Override
    public boolean isSdFormatting() {
        if (mMQTTGWCamera != null) {
            return mMQTTGWCamera.s1();
        }
        return false;
    }

    /**
     * Gated by the same s1() check that isSdFormatting returns, so stopping is attempted only
     * while that method would report true.
     */
    @Override
    public void stopSdCardFormat() {
        if (mMQTTGWCamera == null) {
            return;
        }
        if (mMQTTGWCamera.s1()) {
            mMQTTGWCamera.R3();
        }
    }

    /**
     * Uses the same H() check as isSdCardReady, so formatting is requested only when that method
     * would return true.
     */
    @Override
    public void format(int delay) {
        if (mMQTTGWCamera == null) {
            return;
        }
        if (mMQTTGWCamera.H()) {
            mMQTTGWCamera.y4();
        }
    }

    @Override
    public void unmountSdCard(int storage) {
        if (mMQTTGWCamera == null) {
            return;
        }
        if (mMQTTGWCamera.s0()) {
            mMQTTGWCamera.J4();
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
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Base handling runs first. Then only the format_status point is forwarded: it is read back
     * from the camera as an Integer and sent as message 9012, the same code used for
     * STATION_SD_FORMAT_STATE notifications. A null read-back goes out in the no-payload form.
     */
    @Override
    public void onDeviceDpUpdate(String pMsg) {
        super.onDeviceDpUpdate(pMsg);
        if ("format_status".equals(pMsg)) {
            sendStorageMessage(9012, mMQTTGWCamera.q3("format_status", Integer.class));
        }
    }

    @Override
    public void onEventMainThread(CameraNotifyModel notification) {
        super.onEventMainThread(notification);
        // Only notifications whose e() equals this instance's identity hash are handled; the rest
        // return right after base handling.
        if (notification.e() != System.identityHashCode(this)) {
            return;
        }

        // Each known kind maps to one message code carrying the value of f(): status 9010, format
        // 9011, format state 9012, storage 9013, unmount 9021. Any other kind sends nothing.
        switch (notification.a()) {
            case STATION_SD_STATUS:
                sendStorageMessage(9010, notification.f());
                break;
            case STATION_SD_FORMAT:
                sendStorageMessage(9011, notification.f());
                break;
            case STATION_SD_FORMAT_STATE:
                sendStorageMessage(9012, notification.f());
                break;
            case STATION_SD_STORAGE:
                sendStorageMessage(9013, notification.f());
                break;
            case STATION_SD_UMOUNT:
                sendStorageMessage(9021, notification.f());
                break;
        }
    }
}
