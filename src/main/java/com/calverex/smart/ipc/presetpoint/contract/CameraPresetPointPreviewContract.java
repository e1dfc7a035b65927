/*
 * Declares both sides of the preset preview screen. The view shows loading, error and offline
 * states. The model owns the camera session, the live preview, sleep, pan-tilt, zoom and preset
 * point commands.
 */
package com.calverex.smart.ipc.presetpoint.contract;

import com.calverex.smart.camera.base.model.IPanelModel;
import com.calverex.smart.camera.devicecontrol.mode.CameraFocus;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;

public interface CameraPresetPointPreviewContract {
    interface ICameraPresetPointPreviewView{
        void showVideoLoading(int loadingType, int times);

        void hideVideoLoading();

        void errorMonitorUI(int errorType, int errorCode);

        void errorCameraLiveUI(int errorType, int errorCode);

        void noDeviceOnline();

    }

    interface ICameraPresetPointPreviewModel extends IPanelModel {
        void connect();

        void disconnect();

        void generateMonitor(Object monitor);

        void startLivePreview();

        void stopPlay();

        void enableDeviceSleep(boolean enable);

        boolean isDeviceSleep();

        boolean isSupportFocus();

        boolean isSupportStopFocus();

        boolean isSupportPTZ();

        int getPtzDirectionMode();

        void startPtz(PTZDirection direction);

        void stopPtz();

        void setFocus(CameraFocus focus);


        void stopFocus();
        /**
         * These are two separate paths in the shown model: sendPresetPointCommand goes through the
         * camera's preset action, and publishPresetPoint publishes the ipc_preset_set DP.
         */
        void sendPresetPointCommand(String presetPoint);
        void publishPresetPoint(String presetPoint);
    }
}
