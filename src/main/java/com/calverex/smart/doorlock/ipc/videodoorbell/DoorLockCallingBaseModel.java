/*
 * Adapts the door lock's P2P camera to the doorbell calling panel's model interface. Each camera
 * request (connect, preview start and stop, mute, talk start and stop) goes to binding, and
 * callback wraps the panel's success and failure functions so the camera's answer reaches them.
 * Without a binding, each of these requests calls failure at once and returns. The playing flag is
 * the model's own record of whether the stream runs. The lock and reply members answer at once
 * with a fixed result and never touch the camera.
 */
package com.calverex.smart.doorlock.ipc.videodoorbell;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.camera.base.utils.DeviceInfoUtils;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.middleware.p2p.IFenriRaCameraP2P;
import com.calverex.smart.camera.panelimpl.base.panelbase.BaseCameraModel;
import com.calverex.smart.ipc.panel.api.doorbell.IDoorBellDirectCameraPanelModel;
import com.calverex.smart.ipc.panel.api.doorbell.bean.AudioBean;
import com.calverex.smart.ipc.panel.api.doorbell.bean.CameraLockBean;
import com.calverex.smart.ipc.panel.api.doorbell.bean.VoiceTypeBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * A door lock call's model on the lock's P2P camera (binding; null when the camera SDK gives none,
 * and then every camera operation fails): connect, the stream, its sound and talk. The lock that
 * the call opens is the calling lock itself. This model sends no remote unlock, lock change or
 * voice reply (the lock's data points for them are named in no file), so those are unsupported and
 * fail. isDoorbellCallingImgShow: the call shows the lock's picture instead of a stream.
 */
public class DoorLockCallingBaseModel extends BaseCameraModel implements IDoorBellDirectCameraPanelModel {

    protected IFenriRaCameraP2P binding;
    protected final boolean isDoorbellCallingImgShow;
    private boolean playing;
    private VoiceTypeBean voiceType;

    public DoorLockCallingBaseModel(String devId, boolean isDoorbellCallingImgShow) {
        super(devId);
        // Copied once after the base constructor has run, so binding keeps whatever cameraP2P held
        // at that moment.
        this.binding = cameraP2P;
        this.isDoorbellCallingImgShow = isDoorbellCallingImgShow;
    }

    /**
     * onSuccess runs success and onFailure runs failure through invoke, so a null failure is
     * skipped; the session, request, type and data values are dropped. success runs directly and
     * must not be null; every caller passes a lambda.
     */
    private static OperationDelegateCallBack callback(final Runnable success, final Function0<Unit> failure) {
        return new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                success.run();
            }

            @Override
            public void onFailure(int sessionId, int requestId, int type) {
                invoke(failure);
            }
        };
    }

    /**
     * Null-safe, so panel callers may pass no success or failure function.
     */
    private static void invoke(Function0<Unit> function) {
        if (function != null) {
            function.invoke();
        }
    }

    /**
     * Looked up again on every call, so it is null whenever the home's data lacks the device.
     */
    private DeviceBean deviceBean() {
        return ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(getDevId());
    }

    @Override
    public boolean inOnline() {
        DeviceBean deviceBean = deviceBean();
        // A device missing from the home's data counts as offline.
        return deviceBean != null && deviceBean.getIsOnline();
    }

    @Override
    public boolean isConnect() {
        return binding != null && binding.isConnecting();
    }

    @Override
    public void connect(Function0<Unit> success, Function0<Unit> failure) {
        if (binding == null) {
            invoke(failure);
            return;
        }
        // Wrapping success in invoke lets a null success pass silently when the connection
        // succeeds.
        binding.connect(getDevId(), callback(() -> invoke(success), failure));
    }

    @Override
    public void disconnect() {
        // Cleared before disconnecting; the null callback means the disconnect's outcome is never
        // reported.
        playing = false;
        if (binding != null) {
            binding.disconnect(null);
        }
    }

    @Override
    public int getSdkProvider() {
        return DeviceInfoUtils.getSDKProviderByDeviceBean(deviceBean());
    }

    @Override
    public void generateMonitor(Object view) {
        // A null view is skipped rather than handed to the camera.
        if (binding != null && view != null) {
            binding.generateCameraView(view);
        }
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void startPlay(Function0<Unit> success, Function0<Unit> failure) {
        if (binding == null) {
            invoke(failure);
            return;
        }
        binding.startPreview(callback(() -> {
            // Set only when the preview's success arrives; a failed start leaves the flag as it
            // was.
            playing = true;
            invoke(success);
        }, failure));
    }

    @Override
    public void stopPlay(Function0<Unit> success, Function0<Unit> failure) {
        // Cleared before the camera answers, so even a failed stop reads as not playing.
        playing = false;
        if (binding == null) {
            invoke(failure);
            return;
        }
        binding.stopPreview(callback(() -> invoke(success), failure));
    }

    @Override
    public void startPlaySound(Function0<Unit> success, Function0<Unit> failure) {
        // The mute value follows these two callers: startPlaySound sends setMute(0) to turn sound
        // on, and stopPlaySound sends setMute(1) to turn it off.
        setMute(0, success, failure);
    }

    @Override
    public void stopPlaySound(Function0<Unit> success, Function0<Unit> failure) {
        setMute(1, success, failure);
    }

    private void setMute(int mute, Function0<Unit> success, Function0<Unit> failure) {
        if (binding == null) {
            invoke(failure);
            return;
        }
        binding.setMute(mute, callback(() -> invoke(success), failure));
    }

    @Override
    public boolean isTalking() {
        // False when there is no binding.
        return binding != null && binding.isTalking();
    }

    @Override
    public void startTalk(Function0<Unit> success, Function0<Unit> failure) {
        if (binding == null) {
            invoke(failure);
            return;
        }
        binding.startAudioTalk(callback(() -> invoke(success), failure));
    }

    @Override
    public void stopTalk(Function0<Unit> success, Function0<Unit> failure) {
        if (binding == null) {
            invoke(failure);
            return;
        }
        binding.stopAudioTalk(callback(() -> invoke(success), failure));
    }

    @Override
    public void changeVoice(VoiceTypeBean voiceType) {
        this.voiceType = voiceType;
    }

    /** The lock that this call opens: the calling lock. */
    public void queryBindLock(Function1<String, Unit> success, Function0<Unit> failure) {
        // failure is never called; with a null success the caller gets no answer at all.
        if (success != null) {
            success.invoke(getDevId());
        }
    }

    @Override
    public void getBindList(Function1<String, Unit> success, Function0<Unit> failure) {
        queryBindLock(success, failure);
    }

    @Override
    public void accessLockSupport(Function0<Unit> done) {
        // Calls done at once, with no check against the lock.
        invoke(done);
    }

    @Override
    public List<CameraLockBean> getLockModel() {
        // A new empty list on each call, so a caller's changes to it have no effect here.
        return new ArrayList<>();
    }

    @Override
    public void changeLockStatus(String lockDevId, boolean open, Function0<Unit> success, Function0<Unit> failure) {
        // Fails at once without sending anything to the lock.
        invoke(failure);
    }

    @Override
    public void openDoorRequest(String lockDevId, Function1<Boolean, Unit> success, Function0<Unit> failure) {
        // Fails at once, so success never receives an answer.
        invoke(failure);
    }

    @Override
    public boolean isSupportRemoteUnlockRequest() {
        return false;
    }

    @Override
    public boolean isSupportRemoteUnlockResult() {
        return false;
    }

    @Override
    public boolean isSupportRemoteUnlockMonitor() {
        return false;
    }

    @Override
    public boolean isSupportRemoteUnlockBluetooth() {
        return false;
    }

    @Override
    public void sendRemoteUnlockCloseRequest() {
    }

    @Override
    public boolean isSupportReply() {
        return false;
    }

    @Override
    public void getReplyData(Function2<Boolean, List<AudioBean>, Unit> callback) {
        // Answers at once with false and an empty list, matching isSupportReply.
        if (callback != null) {
            callback.invoke(false, new ArrayList<>());
        }
    }

    @Override
    public void replyVoice(String reply, Function0<Unit> success, Function0<Unit> failure) {
        // Fails at once; the reply text is not sent.
        invoke(failure);
    }
}
