package com.tuya.smart.rnplugin.tyrctcameramessagemediaplayermanager;

import android.view.View;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.tuya.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.tuya.smart.camera.middleware.widget.TuyaCameraView;
import com.tuya.smart.ipc.camera.rnpanel.RNTuyaCameraManager;

/**
 * Holds only the most recently created view, so host pause and resume reach just that one
 * instance.
 */
public class TYRCTCameraMessageMediaPlayerManager extends SimpleViewManager<TuyaCameraView> implements LifecycleEventListener, ITYRCTCameraMessageMediaPlayerManagerSpec<TuyaCameraView> {

    private TuyaCameraView cameraView;
    private ReactContext mReactContext;

    /**
     * The callback must be set before createVideoView, since the created render view is handed to
     * the camera manager from onCreated.
     */
    private void bindCameraView(final ReactContext context, TuyaCameraView view) {
        view.setViewCallback(new AbsVideoViewCallback() {
            @Override
            public void onCreated(Object view) {
                //设置给sdk
                RNTuyaCameraManager.getInstance().setCloudVideo2CameraP2P(view);
            }
        });
        // The argument 2 is passed as given; this player renders cloud video rather than a device
        // stream.
        view.createVideoView(2);
    }

    public ReactContext getReactApplicationContext() {
        return mReactContext;
    }

    @Override
    public void onHostPause() {
        if (cameraView != null) {
            cameraView.onPause();
        }
    }

    @Override
    public void onHostResume() {
        if (cameraView != null) {
            cameraView.onResume();
        }
    }

    @Override
    public void onHostDestroy() {

    }

    /**
     * Casting overload; a view that is not a TuyaCameraView throws ClassCastException here.
     */
    @ReactProp(name = "doubleClick")
    public void setDoubleClick(View view, boolean enable) {
        setDoubleClick((TuyaCameraView) view,enable);
    }

    @ReactProp(name = "rotateZ")
    public void setRotateZ(View view, float angle) {
        setRotateZ((TuyaCameraView) view,angle);
    }

    @Override
    public String getName() {
        return "TYRCTCameraMessageMediaPlayerManager";
    }

    /**
     * Each call replaces cameraView and mReactContext, so earlier instances stop receiving
     * lifecycle events.
     */
    @Override
    public TuyaCameraView createViewInstance(ThemedReactContext reactContext) {
        mReactContext = reactContext;
        this.cameraView = new TuyaCameraView(mReactContext);
        bindCameraView(mReactContext, cameraView);
        return cameraView;
    }

    @ReactProp(name = "doubleClick")
    public void setDoubleClick(TuyaCameraView view,boolean enable){
        if(view!=null){
            view.setCameraViewDoubleClickEnable(enable);
        }
    }
    @ReactProp(name = "rotateZ")
    public void setRotateZ(TuyaCameraView view,float angle){
        if(view !=null){
            view.setRotateAngle(angle);
        }
    }
}
