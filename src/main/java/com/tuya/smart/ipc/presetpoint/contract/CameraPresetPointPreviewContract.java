/*
 * Pairs a view that reacts to camera connection and live-stream states (no device online, errors
 * with a video count, live view shown, loading) with a panel model that handles the device id,
 * connection, playback, sleep, and PTZ and focus control.
 */
package com.tuya.smart.ipc.presetpoint.contract;

import com.calverex.smart.camera.base.model.IPanelModel;

import unnamed.FocusZoomDirection;
import unnamed.PtzDirection;

public interface CameraPresetPointPreviewContract {

    interface ICameraPresetPointPreviewView {

        void noDeviceOnline();

        void errorMonitorUI(int result, int videoCount);

        void showCameraLiveUI();

        void errorCameraLiveUI(int mBroadcastError, int videoCount);

        void showVideoLoading(int what, int extra);

    }

    /**
     * The model extends IPanelModel, so implementations carry that interface's members as well as
     * the ones listed here.
     */
    interface ICameraPresetPointPreviewModel extends IPanelModel {

        void setDeviceId(String deviceId);

        void startPlay();

        void setDataPoint(String deviceId);

        void stopPlay();

        void disconnect();

        void enableDeviceSleep(boolean enable);

        boolean isDeviceSleep();

        void generateMonitor(Object object);

        int getPlayState();

        boolean isSupportPTZ();

        boolean isSupportFocus();

        boolean isSupportStopFocus();

        void stopPtz();

        void startPtz(PtzDirection ptzDirection);

        void setFocus(FocusZoomDirection focusZoomDirection);

        void stopFocus();

        void connect();

    }

}
