/*
 * Relays one device's video-view events to the camera linker and to JS. Creation binds the new
 * render object to the device, direction gestures start PTZ moves, and lifting the finger stops
 * them. A tap sends "didTapVideoView" to JS with the device id. The device id and React context
 * are fixed when the callback is built.
 */
package com.tuya.smart.ipc.camera.rnpanel.cameraplayer;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.ipc.camera.rnpanel.multicamera.RNCameraLinker;

import unnamed.RnEventSender;
import unnamed.PtzDirection;

public class TYRCTCreateVideoViewCallback extends AbsVideoViewCallback {
    private String devId;
    private ReactContext mReactContext;
    
    public TYRCTCreateVideoViewCallback(String devId, ReactContext rctContext) {
        this.devId = devId;
        this.mReactContext = rctContext;
    }

    @Override
    public void onActionUP() {
        RNCameraLinker.getInstance().stopPtz(devId);
    }

    @Override
    public void onCreated(Object obj) {
        // bind the created video view to the camera
        RNCameraLinker.getInstance().bindView2Camera(devId, obj);
    }

    @Override
    public void startCameraMove(int PTZDirection) {
        // start moving the PTZ in the given direction
        RNCameraLinker.getInstance().startPtz(devId, PtzDirection.parseDirectionFromString(PTZDirection));
    }

    @Override
    public void videoViewClick() {
        // trigger the device click callback
        WritableMap map = Arguments.createMap();
        map.putString("devId", devId);
        // The device id is the only entry in the event payload.
        RnEventSender.sendEvent(mReactContext, "didTapVideoView", map);
    }
}
