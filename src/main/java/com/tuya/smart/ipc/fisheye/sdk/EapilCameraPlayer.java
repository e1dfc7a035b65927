/*
 * Plays live camera video over the peer-to-peer camera base while the fisheye render SDK draws it.
 * The constructor registers this object as the SDK callback, generateCameraView keeps the first
 * render view it is given, and destroyCameraView destroys and releases it. Each connect first
 * calls the parent's connect, then reads the device's raw camera config JSON, parses its panoramic
 * info into clarity entries, and passes the SD and HD fisheye parameters to static setters on
 * EapilConfig.
 */
package com.tuya.smart.ipc.fisheye.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.eapil.lib.EapilRenderSDK;
import com.eapil.lib.EapilSDKCallback;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.ICameraConfigInfo;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.ipccamerasdk.IPCTuyaP2PCamera;
import com.calverex.smart.camera.ipccamerasdk.bean.CameraInfoBean;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.ipc.fisheye.sdk.EapilRenderView;

import java.nio.ByteBuffer;
import java.util.List;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.utils.L;
import unnamed.EapilConfig;

@Keep
public class EapilCameraPlayer extends IPCTuyaP2PCamera implements EapilSDKCallback {

    /**
     * Set by the first generateCameraView call with a render view and cleared by
     * destroyCameraView.
     */
    private EapilRenderView mVideoView;

    public EapilCameraPlayer() {
        EapilRenderSDK.getInstace().initEapilRenderSDK(MicroContext.getApplication(), EapilConfig.key, this);
    }

    /**
     * If the SDK instance is missing, there is no config for mDevID, or the raw JSON is null or
     * empty, the method returns without touching the fisheye parameters.
     */
    private void setEapilConfig() {
        String rawJSONStr = null;
        IThingIPCCore iCameraInstance = ThingIPCSdk.getCameraInstance();
        if (iCameraInstance != null) {
            ICameraConfigInfo cameraConfig = iCameraInstance.getCameraConfig(mDevID);
            if (cameraConfig != null) {
                rawJSONStr = cameraConfig.getRawDataJsonStr();
            }
        }
        if (TextUtils.isEmpty(rawJSONStr)) {
            return;
        }

        try {
            // A parse failure, a null clarity list, or an entry with a null clarity throws into
            // the catch below, which only logs, so parameters already set before the failure stay
            // in place.
            CameraInfoBean cameraInfoBean = JSON.parseObject(rawJSONStr, CameraInfoBean.class);
            List<CameraInfoBean.FishEyeClarity> fishEyeClaritySet = JSON.parseArray(cameraInfoBean.getPanoramicInfo(), CameraInfoBean.FishEyeClarity.class);
            for (CameraInfoBean.FishEyeClarity fec : fishEyeClaritySet) {
                // Clarity must equal "SD" or "HD" exactly; other entries are skipped, and for
                // duplicates the later entry wins, so with entries SD, HD, SD the second SD param
                // is the one set.
                if (fec.getClarity().equals("SD")) {
                    EapilConfig.setSdFishEyeParam(fec.getParam());
                } else if (fec.getClarity().equals("HD")) {
                    EapilConfig.setHdFishEyeParam(fec.getParam());
                }
            }
        } catch (Exception e) {
            L.log("EapilCameraPlayer", "panoramicInfo parse error");
        }


    }

    @Override
    public void generateCameraView(Object obj) {
        super.generateCameraView(obj);

        // Objects that are not render views are ignored instead of being cast.
        if (mVideoView == null && obj instanceof EapilRenderView) {
            EapilRenderView renderView = (EapilRenderView) obj;
            this.mVideoView = renderView;
        }
    }

    @Override
    public void destroyCameraView() {
        super.destroyCameraView();
        // The parent view is destroyed first; clearing the field lets the next generateCameraView
        // keep a new view.
        if (mVideoView != null) {
            mVideoView.destroyView();
            mVideoView = null;
        }
    }

    @Override
    public void connect(final OperationDelegateCallBack operationDelegateCallBack) {
        super.connect(operationDelegateCallBack);
        // Runs right after the parent's connect call returns, so the parameters are read again on
        // every connect.
        setEapilConfig();
    }

    @Override
    public void receiveFrameYUVData(int nSessionId, ByteBuffer y,
                                    ByteBuffer u, ByteBuffer v,
                                    ThingVideoFrameInfo frameInfo,
                                    Object camera) {
        // Adds nothing of its own; frames go straight to the parent.
        super.receiveFrameYUVData(nSessionId, y, u, v, frameInfo, camera);
    }

    @Override
    public int snapshot(String path, Context context, ICameraP2P.PLAYMODE playmode, OperationDelegateCallBack operationDelegateCallBack) {
        // Adds nothing of its own; the snapshot is taken by the parent.
        return super.snapshot(path, context, playmode, operationDelegateCallBack);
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
    public void onAuthFailed() { L.log("EapilCameraPlayer", "------onAuthFailed");  }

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
