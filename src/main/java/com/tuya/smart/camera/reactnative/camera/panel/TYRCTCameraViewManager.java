/*
 * Exposes a TutkMoniterVideoView to JS as "TYRCTCameraPlayer" and binds the device's camera to it.
 * The camera is resolved once, in the constructor, from the device id. Each new view is attached
 * to it when created, and attached again when JS sets action 2, which also sends a "preview" event
 * on "topChange".
 */
package com.tuya.smart.camera.reactnative.camera.panel;

import android.content.Context;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.tuya.smart.camera.camerasdk.ISyteNoCamera;
import com.tuya.smart.camera.camerasdk.SyteNoCameraFactory;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.tutk.view.TutkMoniterVideoView;

public class TYRCTCameraViewManager  extends SimpleViewManager<TutkMoniterVideoView> {

    private static final String TAG = "TYRCTCameraPlayer";
    /**
     * Resolved once per manager. It is null-checked before use, so with no camera the views are
     * created unbound.
     */
    private ISyteNoCamera mSyteNoCamera;

    @Override
    public String getName() {
        return TAG;
    }

    private ThemedReactContext mContext;

    public TYRCTCameraViewManager(Context context, String devId){
        DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        mSyteNoCamera = SyteNoCameraFactory.generateSyteNoCamera(deviceBean);
    }

    @Override
    protected TutkMoniterVideoView createViewInstance(ThemedReactContext themedReactContext) {
        // changeAction uses this context to send events; props reach a view only after
        // createViewInstance has run, so it is set by then.
        mContext = themedReactContext;
        TutkMoniterVideoView view =new TutkMoniterVideoView(themedReactContext,null);
        if(mSyteNoCamera!=null){
            mSyteNoCamera.generateCameraView(view);
        }
        return view;
    }

    /** Action 2 attaches the camera to the view and sends a preview event to JS. */
    @ReactProp(name="action")
    public void changeAction(TutkMoniterVideoView view ,int action){
        // Any value other than 2 is ignored.
        switch (action){
            case 2:
                if(mSyteNoCamera!=null){
                    mSyteNoCamera.generateCameraView(view);
                }

                WritableMap event = Arguments.createMap();
                event.putString("key","preview");
                mContext.getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), "topChange", event);
                break;
            default:
                break;
        }
    }


}
