/*
 * Drives the preset preview screen for one device. It connects and previews through
 * mFenriRaCamera, and it sends pan-tilt, zoom, sleep and preset commands through mMQTTCamera and
 * its PTZ manager, posting results as messages on mHandler. Results come back three ways:
 * callbacks passed to the SDK, CameraNotifyModel events filtered by onEventMainThread, and DP
 * updates pushed to onPTZDeviceDpUpdate while this model is a registered PTZ listener. Across
 * these posts, 0 beside the message code marks success and 1 marks failure.
 */
package com.calverex.smart.ipc.presetpoint.model;

import android.content.Context;

import com.calverex.smart.android.camera.sdk.callback.IThingIPCPTZListener;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.device.bean.EnumSchemaBean;
import com.calverex.smart.camera.base.model.BaseCameraModel;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.devicecontrol.mode.CameraFocus;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.utils.event.CameraEventSender;
import com.calverex.smart.camera.utils.event.CameraNotifyEvent;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.presetpoint.contract.CameraPresetPointPreviewContract;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.stencil.utils.MessageUtil;

import java.util.Set;

public class CameraPresetPointPreviewModel extends BaseCameraModel implements CameraNotifyEvent, IThingIPCPTZListener, CameraPresetPointPreviewContract.ICameraPresetPointPreviewModel {

    public CameraPresetPointPreviewModel(Context context, String devId, SafeHandler mHandler) {
        super(context, devId, mHandler);
        // The listener is registered at construction, so onPTZDeviceDpUpdate can fire before
        // connect. onDestroy removes it again.
        mMQTTCamera.getPTZManager().addPTZListener(this);
    }

    @Override
    public void onEventMainThread(CameraNotifyModel event) {
        // Base handling runs before the screen-specific cases below.
        super.onEventMainThread(event);
        switch (event.a()) {
            case SESSION:
                // isFont gates the session, preset and sleep cases, so none of them posts anything
                // while it is false.
                if (isFont) {
                    this.mHandler.sendMessage(MessageUtil.getMessage(2033, 1, event.d()));
                }
                break;
            case  PRESET_SET:
                // Only preset events tagged with this instance's identity hash are handled. This
                // is the same kind of tag this class puts on its connect and preview events, so
                // events meant for other instances on the same device are ignored.
                if (this.isFont && event.e() == System.identityHashCode(this)) {
                    handlePresetEvent(event);
                    return;
                }
                break;
            case SLEEP:
                if (isFont) {
                    sleepEventDeal(event);
                }
                break;
            default:
                break;
        }
    }

    private void sleepEventDeal(CameraNotifyModel cameraEvent) {
        // Case 1 posts a 2082 success and case 2 posts a 2082 error. Any other value posts
        // nothing.
        switch (cameraEvent.g()) {
            case 1:
                resultSuccess(2082, mMQTTCamera.J0());
                break;
            case 2:
                resultError(2082, cameraEvent.c(), cameraEvent.d());
                break;
        }
    }

    private void handlePresetEvent(CameraNotifyModel cameraEvent) {
        // Case 1 posts 7201 with 0 and case 2 posts 7201 with 1. This is the code
        // onPTZDeviceDpUpdate and publishPresetPoint also use, so the view gets preset results
        // under one code from every path.
        switch (cameraEvent.g()) {
            case 1:
                mHandler.sendMessage(MessageUtil.getMessage(7201,0,cameraEvent.f()));
                return;
            case 2:
                this.mHandler.sendMessage(MessageUtil.getMessage(7201, 1, cameraEvent.d()));
                return;
            default:
                return;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the listener added in the constructor, so DP updates stop reaching this model.
        mMQTTCamera.getPTZManager().removePTZListener(this);
    }

    @Override
    public boolean isConnect() {
        // Reports false when no mFenriRaCamera exists, and otherwise whatever its isConnecting()
        // returns.
        return this.mFenriRaCamera != null && this.mFenriRaCamera.isConnecting();
    }

    @Override
    public boolean isInitCamera() {
        return this.mFenriRaCamera != null;
    }

    @Override
    public void connect() {
        if (this.mFenriRaCamera != null) {
            // Success posts 2033 with 0, and failure posts 2033 with 1 and the error code. Both
            // also broadcast a CONNECT START event tagged with this instance's identity hash.
            this.mFenriRaCamera.connect(this.getDevId(), new OperationDelegateCallBack() {
                public void onSuccess(int sessionId, int requestId, String data) {
                    CameraPresetPointPreviewModel.this.mHandler.sendMessage(MessageUtil.getMessage(2033, 0));
                    CameraEventSender.sendSuccessEvent(CameraPresetPointPreviewModel.this.getDevId(), CameraNotifyModel.ACTION.CONNECT, CameraNotifyModel.SUB_ACTION.START, System.identityHashCode(CameraPresetPointPreviewModel.this));
                }

                public void onFailure(int sessionId, int requestId, int errCode) {
                    CameraPresetPointPreviewModel.this.mHandler.sendMessage(MessageUtil.getMessage(2033, 1, errCode));
                    CameraEventSender.sendFailureEvent(CameraPresetPointPreviewModel.this.getDevId(), CameraNotifyModel.ACTION.CONNECT, CameraNotifyModel.SUB_ACTION.START, String.valueOf(errCode), "", System.identityHashCode(CameraPresetPointPreviewModel.this));
                }
            });
        }

    }

    @Override
    public void disconnect() {
        if (this.mFenriRaCamera != null) {
            this.mFenriRaCamera.disconnect(null);
        }

    }

    @Override
    public void generateMonitor(Object monitor) {
        if (this.mFenriRaCamera != null) {
            this.mFenriRaCamera.generateCameraView(monitor);
        }
    }

    @Override
    public void startLivePreview() {
        if (this.mFenriRaCamera != null) {
            // In the failure callback, a sessionId of -1 makes this model disconnect before it
            // posts the 2041 failure.
            this.mFenriRaCamera.startPreview(4, new OperationDelegateCallBack() {
                public void onSuccess(int sessionId, int requestId, String data) {
                    CameraPresetPointPreviewModel.this.mHandler.sendMessage(MessageUtil.getMessage(2041, 0));
                    CameraEventSender.sendSuccessEvent(CameraPresetPointPreviewModel.this.getDevId(), CameraNotifyModel.ACTION.PREVIEW, CameraNotifyModel.SUB_ACTION.START, System.identityHashCode(CameraPresetPointPreviewModel.this));
                }

                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (sessionId == -1) {
                        CameraPresetPointPreviewModel.this.disconnect();
                    }

                    CameraPresetPointPreviewModel.this.mHandler.sendMessage(MessageUtil.getMessage(2041, 1));
                    CameraEventSender.sendFailureEvent(CameraPresetPointPreviewModel.this.getDevId(), CameraNotifyModel.ACTION.PREVIEW, CameraNotifyModel.SUB_ACTION.START, "10004", "", System.identityHashCode(CameraPresetPointPreviewModel.this));
                }
            });
        } else if (this.mHandler != null) {
            this.mHandler.sendMessage(MessageUtil.getMessage(2041, 1));
            CameraEventSender.sendFailureEvent(this.getDevId(), CameraNotifyModel.ACTION.PREVIEW, CameraNotifyModel.SUB_ACTION.START, "10004", "", System.identityHashCode(this));
        }

    }

    @Override
    public void stopPlay() {
        if (this.mFenriRaCamera != null) {
            this.mFenriRaCamera.stopPreview(null);
        }
    }

    @Override
    public void enableDeviceSleep(boolean enable) {
        mMQTTCamera.enableDeviceSleep(enable);
    }

    @Override
    public boolean isDeviceSleep() {
        return mMQTTCamera.J0();
    }

    @Override
    public boolean isSupportFocus() {
        // Each support check asks the PTZ manager whether the device declares the named DP code.
        return this.mMQTTCamera.getPTZManager().querySupportByDPCode("zoom_control");
    }

    @Override
    public boolean isSupportStopFocus() {
        return this.mMQTTCamera.getPTZManager().querySupportByDPCode("zoom_stop");
    }

    @Override
    public boolean isSupportPTZ() {
        return this.mMQTTCamera.getPTZManager().querySupportByDPCode("ptz_control");
    }

    // 0: both axes, 1: horizontal only, 2: vertical only, -1: none or unknown
    @Override
    public int getPtzDirectionMode() {
        // Each axis needs both of its directions. A range holding the UP, DOWN, LEFT and RIGHT
        // values gives 0, a range holding only LEFT and RIGHT gives 1, and a range holding only UP
        // gives -1.
        if (mMQTTCamera != null&&mMQTTCamera.getPTZManager()!=null
                &&mMQTTCamera.getPTZManager().getSchemaProperty("ptz_control", EnumSchemaBean.class)!=null) {
            Set<String> ptzSet=mMQTTCamera.getPTZManager().getSchemaProperty("ptz_control", EnumSchemaBean.class).getRange();
            if (ptzSet==null){
                return -1;
            }
            boolean isVertical=(ptzSet.contains(PTZDirection.UP.getDpValue())&&ptzSet.contains(PTZDirection.DOWN.getDpValue()));
            boolean isHorizontal=(ptzSet.contains(PTZDirection.LEFT.getDpValue())&& ptzSet.contains(PTZDirection.RIGHT.getDpValue()));
            if (isVertical&&isHorizontal){
                return 0;
            }
            if (isHorizontal){
                return 1;
            }
            if (isVertical){
                return 2;
            }
        }
        return -1;
    }

    @Override
    public void onPTZDeviceDpUpdate(String dpCode) {
        // Other DP codes are ignored. A change to ipc_preset_set posts 7201 with 0 and the current
        // value, and this is how a successful publishPresetPoint shows up.
        if ("ipc_preset_set".equals(dpCode)){
            String data=mMQTTCamera.getPTZManager().getCurrentValue("ipc_preset_set", String.class);
            this.mHandler.sendMessage(MessageUtil.getMessage(7201, 0, data));
        }
    }

    @Override
    public void startPtz(PTZDirection ptzDirection) {
        // An error posts 7200 with 1 and the error text. Success posts 7200 with 0 and the
        // ptz_control value read back after publishing.
        mMQTTCamera.getPTZManager().publishDps("ptz_control", ptzDirection.getDpValue(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                mHandler.sendMessage(MessageUtil.getMessage(7200, 1, error));
            }

            @Override
            public void onSuccess() {
                String data = mMQTTCamera.getPTZManager().getCurrentValue("ptz_control", String.class);
                mHandler.sendMessage(MessageUtil.getMessage(7200, 0, data));
            }
        });
    }

    @Override
    public void stopPtz() {
        // Stopping publishes the separate ptz_stop DP as true, with no callback, rather than a
        // ptz_control value.
        mMQTTCamera.getPTZManager().publishDps("ptz_stop", true, null);
    }

    @Override
    public void setFocus(CameraFocus cameraFocus) {
        mMQTTCamera.E3("zoom_control", cameraFocus.getDpValue(), null);
    }

    @Override
    public void stopFocus() {
        mMQTTCamera.getPTZManager().publishDps("zoom_stop", true, null);
    }

    @Override
    public void sendPresetPointCommand(String presetPoint) {
        // The command is dropped without notice when isSupportPresetAction() is false.
        if (mMQTTCamera.isSupportPresetAction()) {
            mMQTTCamera.setPresetAction(presetPoint);
        }
    }

    @Override
    public void publishPresetPoint(String presetPoint) {
        // Only errors post here, as 7201 with 1 and no data. Success arrives later through
        // onPTZDeviceDpUpdate.
        mMQTTCamera.getPTZManager().publishDps("ipc_preset_set", presetPoint, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                mHandler.sendMessage(MessageUtil.getMessage(7201,1,null));
            }

            @Override
            public void onSuccess() {
            }
        });
    }
}
