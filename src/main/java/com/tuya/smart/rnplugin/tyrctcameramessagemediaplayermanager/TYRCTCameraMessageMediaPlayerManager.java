/*
 * React Native view manager for a camera view that plays message video. createViewInstance builds
 * a ThingCameraView, and bindCameraView passes the inner video object to the shared
 * RNThingCameraManager once the view reports it created. The doubleClick and rotateZ props forward
 * to the view. Host pause and resume forward to the most recently created view.
 */
package com.tuya.smart.rnplugin.tyrctcameramessagemediaplayermanager;

import android.view.View;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.ipc.camera.rnpanel.RNThingCameraManager;

public class TYRCTCameraMessageMediaPlayerManager extends SimpleViewManager<ThingCameraView> implements LifecycleEventListener, ITYRCTCameraMessageMediaPlayerManagerSpec<ThingCameraView> {

    /**
     * Overwritten by every createViewInstance, so lifecycle events reach only the latest view.
     */
    private ThingCameraView cameraView;
    private ReactContext mReactContext;

    /**
     * Sets the callback before creating the video view. The object passed to onCreated, not the
     * ThingCameraView wrapper, goes to setCloudVideo2CameraP2P.
     */
    private void bindCameraView(final ReactContext context, ThingCameraView view) {
        view.setViewCallback(new AbsVideoViewCallback() {
            @Override
            public void onCreated(Object view) {
                //设置给sdk
                RNThingCameraManager.getInstance().setCloudVideo2CameraP2P(view);
            }
        });
        view.createVideoView(2);
    }

    public ReactContext getReactContext() {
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
     * Casting overload; a view that is not a ThingCameraView throws ClassCastException here.
     */
    @ReactProp(name = "doubleClick")
    public void setDoubleClick(View view, boolean enable) {
        setDoubleClick((ThingCameraView) view,enable);
    }

    @ReactProp(name = "rotateZ")
    public void setRotateZ(View view, float angle) {
        setRotateZ((ThingCameraView) view,angle);
    }

    @Override
    public String getName() {
        return "TYRCTCameraMessageMediaPlayerManager";
    }

    @Override
    public ThingCameraView createViewInstance(ThemedReactContext reactContext) {
        // Recording the themed context here means getReactContext returns the context of the last
        // view made.
        mReactContext = reactContext;
        this.cameraView = new ThingCameraView(mReactContext);
        bindCameraView(mReactContext, cameraView);
        return cameraView;
    }

    @ReactProp(name = "doubleClick")
    public void setDoubleClick(ThingCameraView view,boolean enable){
        // A null view is skipped rather than dereferenced; the same guard is used for rotateZ.
        if(view!=null){
            view.setCameraViewDoubleClickEnable(enable);
        }
    }
    @ReactProp(name = "rotateZ")
    public void setRotateZ(ThingCameraView view,float angle){
        if(view !=null){
            view.setRotateAngle(angle);
        }
    }
}
