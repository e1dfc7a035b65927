/*
 * Wraps the NVR sub-camera P2P base class with app-level behaviour. The constructor registers a
 * foreground-status listener, so a connection still in progress is dropped when the app leaves the
 * foreground. Before connecting, connect may publish a wake command. The underlying P2P object is
 * built through CameraP2pManager, silent snapshots are encrypted after they are written, and the
 * stop-recording result is routed through the media scanner. The ignoreAwaking flag set by
 * setIgnoreAwaking is read inside connect, so it must be set before connect is called to take
 * effect.
 */
package com.calverex.smart.camera.biz.impl;

import android.app.Activity;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDpHelper;
import com.calverex.smart.android.device.event.ForeGroundStatusModel;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.camera.middleware.p2p.FenriRaNvrSubCameraP2P;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.ImageEncryptionUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.MediaScannerUtils;
import com.calverex.smart.ipc.panel.api.AbsCameraUiService;
import com.calverex.smart.ipc.panel.api.IPCEventCallback;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.lang.ref.WeakReference;

class InternalThingSubCameraP2P extends FenriRaNvrSubCameraP2P {
    /**
     * Starts false, so every eligible connect publishes the wake DP until setIgnoreAwaking(true)
     * is called.
     */
    private boolean ignoreAwaking = false;
    private final ForegroundStatusCallback foregroundStatusCallback = new ForegroundStatusCallback();

    // Drops the connection when the app goes to the background
    class ForegroundStatusCallback implements IPCEventCallback<Object> {
        ForegroundStatusCallback() {
        }

        @Override
        public void onResult(Object obj) {
            // Events that are not a ForeGroundStatusModel, or that report foreground, are ignored.
            // A background event also does nothing unless a connection attempt is still running.
            if ((obj instanceof ForeGroundStatusModel) && !((ForeGroundStatusModel) obj).isForeground() && InternalThingSubCameraP2P.this.isConnecting()) {
                // Calls the base disconnect with no callback, so nobody is notified of the result.
                InternalThingSubCameraP2P.super.disconnect(null);
            }
        }
    }

    // Passes the recorded file through the media scanner before reporting success
    class RecordStopCallback implements OperationDelegateCallBack {
        final OperationDelegateCallBack callback;

        RecordStopCallback(OperationDelegateCallBack operationDelegateCallBack) {
            this.callback = operationDelegateCallBack;
        }

        @Override
        public void onFailure(int i, int i2, int i3) {
            // Failures are forwarded with their codes unchanged; with no wrapped callback they are
            // dropped.
            OperationDelegateCallBack operationDelegateCallBack = this.callback;
            if (operationDelegateCallBack != null) {
                operationDelegateCallBack.onFailure(i, i2, i3);
            }
        }

        @Override
        public void onSuccess(int i, int i2, String str) {
            OperationDelegateCallBack operationDelegateCallBack = this.callback;
            if (operationDelegateCallBack != null) {
                // The scan runs only when there is a callback to receive the result. The callback
                // gets the path returned by the scanner instead of the raw path str.
                String scannedPathName = new MediaScannerUtils(ThingSdk.getApplication()).scanFile(str, "video/mp4");
                operationDelegateCallBack.onSuccess(i, i2, scannedPathName);
            }
        }
    }

    InternalThingSubCameraP2P(String str, Activity activity) {
        // Passes the fixed provider value 3 to the base class together with the device id.
        super(3, str);
        // If the service lookup returns null, no listener is registered, and going to the
        // background will not drop a connection attempt.
        AbsCameraUiService absCameraUiService = (AbsCameraUiService) MicroContext.getService(AbsCameraUiService.class.getName());
        if (absCameraUiService != null) {
            // The service holds the listener only through a WeakReference; this class keeps a
            // strong reference in a field so it lives as long as this wrapper.
            absCameraUiService.addWeakCallback(new WeakReference(this.foregroundStatusCallback));
        }
    }

    @Override
    public void connect(String str, OperationDelegateCallBack operationDelegateCallBack) {
        DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(str);
        if (deviceBean != null) {
            IThingIPCDpHelper iThingIPCDpHelper = this.dpHelper;
            // The wake is published only when the device bean exists, a DP helper is set, the
            // device supports the wireless_awake DP, its SDK provider is 3 and ignoreAwaking is
            // false. For example, provider 2 is logged but nothing is published.
            if (iThingIPCDpHelper != null && iThingIPCDpHelper.querySupportByDPCode("wireless_awake")) {
                int sdkProvider = CameraConstant.getSdkProvider(deviceBean);
                L.info("InternalThingSubCameraP2P", "IPC wireless_awake sdkProvider =" + sdkProvider);
                if (sdkProvider == 3 && !this.ignoreAwaking) {
                    // The publish passes no callback and is not awaited, so the connect below
                    // starts at once whether or not the wake succeeds.
                    this.dpHelper.publishDps("wireless_awake", Boolean.TRUE, null);
                }
            }
        }
        // Runs in every case, including when the device bean is not found.
        super.connect(str, operationDelegateCallBack);
    }

    @Override
    public Object createCameraP2P(int i, String str) {
        L.info("InternalThingSubCameraP2P", "createCameraP2P, provider: " + i + ", devId: " + str);
        // Creation is delegated to the CameraP2pManager singleton using the provider and device id
        // the base class supplies.
        return CameraP2pManager.getInstance().createCameraP2P(i, str);
    }

    @Override
    public void disconnectDirect(OperationDelegateCallBack operationDelegateCallBack) {
        super.disconnect(operationDelegateCallBack);
    }

    @Override
    public void setIgnoreAwaking(boolean z) {
        this.ignoreAwaking = z;
    }

    @Override
    public void snapshotSilence(String str, String str2) {
        // A non-negative result means the snapshot was written. The file path is the plain
        // concatenation of str and str2, so str must end with a separator, for example "/snaps/" +
        // "a.jpg".
        int iSnapshotSilenceV2 = super.snapshotSilenceV2(str, str2);
        if (iSnapshotSilenceV2 >= 0) {
            String str3 = str + str2;
            // The file is encrypted in place with a key derived from devId. Its Fresco cache entry
            // is then evicted, so later loads read the encrypted file and not a stale decoded
            // image.
            ImageEncryptionUtil.encryptImage(AppUtils.getContext(), ImageEncryptionUtil.getEncryptKey(this.devId), str3);
            FrescoUtils.evictFromCache(str3);
        }
    }

    @Override
    public void stopRecordLocalMp4(OperationDelegateCallBack operationDelegateCallBack) {
        super.stopRecordLocalMp4(new RecordStopCallback(operationDelegateCallBack));
    }
}
