/*
 * Plays cloud-stored camera video through the parent cloud camera while a fisheye render SDK draws
 * it. The constructor registers this object as the SDK callback, createCloudDevice keeps the
 * device id, and generateCloudCameraView takes the listener as the render view and sets it up with
 * that id. So createCloudDevice has to run before the view is generated, or the view is configured
 * with a null id. deinitCloudCamera destroys and clears the view, so the next view generation sets
 * up a fresh one.
 */
package com.calverex.smart.ipc.fisheye.sdk;


import android.graphics.Bitmap;

import com.eapil.lib.EapilRenderSDK;
import com.eapil.lib.EapilSDKCallback;
import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.ipccamerasdk.cloud.TYCloudCamera;

import java.nio.ByteBuffer;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.utils.L;
import unnamed.EapilConfig;

public class EapilCloudPlayer extends TYCloudCamera implements EapilSDKCallback {
    /**
     * Set by the first generateCloudCameraView call and cleared by deinitCloudCamera; while it is
     * non-null, later view generations leave it as it is.
     */
    private EapilRenderView mVideoView;

    /**
     * Device id kept from createCloudDevice and passed to the render view together with the
     * fisheye video type.
     */
    private String devId;

    public EapilCloudPlayer() {
        // Initialises the render SDK singleton with the application context and registers this
        // player for its callbacks; each new player repeats this.
        EapilRenderSDK.getInstace().initEapilRenderSDK(MicroContext.getApplication(), EapilConfig.key, this);
    }

    @Override
    public void createCloudDevice(String token, String devId) {
        this.devId = devId;
        super.createCloudDevice(token, devId);
    }

    @Override
    public void generateCloudCameraView(IRegistorIOTCListener iRegistorIOTCListener) {
        super.generateCloudCameraView(iRegistorIOTCListener);
        // Only the first listener is kept and configured, and the cast assumes it is a render
        // view.
        if (mVideoView == null) {
            EapilRenderView renderView = (EapilRenderView) iRegistorIOTCListener;
            this.mVideoView = renderView;
            // Sets the fisheye video type for this device, then ball rendering, then fix type 0,
            // once per kept view.
            mVideoView.renderSetSingleFishVideoType(devId, EapilConfig.getFishVideoType());
            mVideoView.renderBall();
            mVideoView.renderSetSingleFishFixType(0);
        }
    }

    @Override
    public void deinitCloudCamera() {
        // The parent is torn down first, then the view is destroyed and cleared so a later view
        // generation can set up a new one.
        super.deinitCloudCamera();
        if (mVideoView != null) {
            mVideoView.destroyView();
            mVideoView = null;
        }
    }

    @Override
    public void receiveFrameYUVData(int i, ByteBuffer byteBuffer, ByteBuffer byteBuffer1, ByteBuffer byteBuffer2, ThingVideoFrameInfo videoFrameInfo, Object o) {
        // Adds nothing of its own; frames go straight to the parent.
        super.receiveFrameYUVData(i, byteBuffer, byteBuffer1, byteBuffer2, videoFrameInfo, o);
    }

    @Override
    public int snapshot(String fileName, OperationDelegateCallBack operationDelegateCallBack) {
        return super.snapshot(fileName, operationDelegateCallBack);
    }

    @Override
    public void onLoadTemplateSuccess() { L.log("EapilCameraPlayer", "------onLoadTemplateSuccess"); }

    @Override
    public void onLoadTemplateFailed() { L.log("EapilCameraPlayer", "------onLoadTemplateFailed"); }

    @Override
    public void onRenderFirstFrameSuccess() { L.log("EapilCameraPlayer", "------onRenderFirstFrameSuccess"); }

    @Override
    public void onMarkerPicCallback(Bitmap bitmap) { }

    @Override
    public void onAuthSuccess() { }

    @Override
    public void onAuthFailed() { L.log("EapilCameraPlayer", "------onAuthFailed"); }

    @Override
    public void onAppKeyExpired() { }

    @Override
    public void onSaveFileSuccess() { }

    @Override
    public void onSaveFileSuccessWithBitmap(Bitmap bitmap) { }

    @Override
    public void onAutoCalSuccess(String s) { }

    @Override
    public void onAutoCallFailed() { }
}
