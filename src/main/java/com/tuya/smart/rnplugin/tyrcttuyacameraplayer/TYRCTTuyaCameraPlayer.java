/*
 * React Native view manager that creates a Monitor view and forwards its gesture "up" callback to
 * JavaScript as a "didTapVideoView" event with no payload. When the host activity's launch intent
 * carries a device id, it also creates a cloud camera and binds it to the view. It registers as a
 * lifecycle listener so that host resume and pause reach the most recently created Monitor. The
 * view and the camera are held in single fields, so each new view instance replaces the references
 * to the previous one.
 */
package com.tuya.smart.rnplugin.tyrcttuyacameraplayer;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OnCameraGestureListener;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.ipccamerasdk.monitor.Monitor;
import com.calverex.smart.ipc.camera.rnpanel.RNThingCameraManager;

import unnamed.RNEventEmitter;

/**
 * <p>The view manager of syteNoCameraPlayer. You need to init syteNoCameraPlayer here.</p>
 */
public class TYRCTTuyaCameraPlayer extends SimpleViewManager<Monitor> implements ITYRCTTuyaCameraPlayerSpec<Monitor>, LifecycleEventListener {

    /**
     * Intent extra key read from the current activity's launch intent in initCamera; if the extra
     * is absent, no cloud camera is created.
     */
    public static final String EXTRA_DEVID = "devId";
    /**
     * Last view returned by createViewInstance; it stays null until a view is created, which is
     * why the lifecycle callbacks check it first.
     */
    private Monitor videoView;
    private IThingCloudCamera mSyteNoCameraCloud;


    @Override
    public void onHostResume() {
        if (videoView != null) {
            videoView.onResume();
        }
    }

    @Override
    public void onHostPause() {
        if (videoView != null) {
            videoView.onPause();
        }
    }

    @Override
    public void onHostDestroy() {

    }

    @Override
    public Monitor createViewInstance(ThemedReactContext reactContext) {
        videoView = new Monitor(reactContext);
        reactContext.addLifecycleEventListener(this);
        videoView.setOnCameraGestureListener(new OnCameraGestureListener() {
            @Override
            public void onActionUp() {
                RNEventEmitter.emit(reactContext, "didTapVideoView", null);
            }
        });
        initCamera(reactContext, videoView);
        return videoView;
    }

    private void initCamera(ThemedReactContext reactContext, final Monitor monitor) {
        Activity activity = reactContext.getCurrentActivity();
        // With no current activity, or no devId extra, the view is still returned to React, but no
        // camera is bound to it.
        if (activity == null) return;
        Intent intent = activity.getIntent();
        String devId = intent.getStringExtra(EXTRA_DEVID);
        if (devId == null) {
            return;
        }
        mSyteNoCameraCloud = RNThingCameraManager.getInstance().createCloudCamera();
        // The hop to the native modules thread, then to the UI queue, means
        // generateCloudCameraView runs on the UI thread. The runnable reads the field when it
        // runs, so a camera created by a later view would be the one bound here.
        reactContext.runOnNativeModulesQueueThread(new Runnable() {
            @Override
            public void run() {
                reactContext.runOnUiQueueThread(new Runnable() {
                    @Override
                    public void run() {
                        mSyteNoCameraCloud.generateCloudCameraView(monitor);
                    }
                });
            }
        });

    }

    @Override
    public String getName() {
        // Name the JavaScript side uses to find this view component.
        return "TYRCTTuyaCameraPlayer";
    }
}
