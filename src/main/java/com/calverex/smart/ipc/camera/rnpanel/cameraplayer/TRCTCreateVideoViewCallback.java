/*
 * Handles per-device video-view events. It binds each created render object to the camera linker,
 * turns press and release gestures into PTZ start and stop on the helper passed in, and reports
 * taps to JS as "didTapVideoView" with the device id.
 */
package com.calverex.smart.ipc.camera.rnpanel.cameraplayer;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDpHelper;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.ipc.camera.rnpanel.multicamera.RNCameraLinker;
import com.calverex.smart.panel.base.utils.TRCTCommonUtil;

public class TRCTCreateVideoViewCallback extends AbsVideoViewCallback {
    private ReactContext mReactContext;
    private String devId;
    private IThingIPCDpHelper dpHelper;

    public TRCTCreateVideoViewCallback(String devId, ReactContext reactContext, IThingIPCDpHelper dpHelper) {
        this.devId = devId;
        this.mReactContext = reactContext;
        this.dpHelper = dpHelper;
    }

    @Override
    public void onCreated(Object o) {
        RNCameraLinker.getInstance().bindView2Camera(devId, o);
    }

    @Override
    public void onActionUP() {
        // Releasing a press stops any PTZ movement that a gesture started; nothing happens when no
        // helper was given.
        if (null != dpHelper) {
            DpHelperExtendKt.stopPtz(dpHelper);
        }
    }

    @Override
    public void startCameraMove(int direction) {
        if (null != dpHelper) {
            // The gesture's integer direction is converted to a PTZDirection before the movement
            // starts.
            PTZDirection movePosition = PTZDirection.parseDirectionFromString(direction);
            DpHelperExtendKt.startPtz(dpHelper, movePosition);
        }
    }

    @Override
    public void videoViewClick() {
        WritableMap params = Arguments.createMap();
        params.putString("devId", devId);
        TRCTCommonUtil.sendEvent(mReactContext, "didTapVideoView", params);
    }
}
