/*
 * Drives a doorbell call panel by passing view actions to a panel model and turning the model's
 * asynchronous callbacks and observed channel values back into view updates. onCreate loads the
 * bound lock, fills the voice-effect list, queries lock support and asks the model to set up
 * unlock state. onResume reconnects and, once connected, starts playback and, if this client
 * answered the call, talk. The current call is identified by messageId, and every answer, hang-up,
 * refusal or lookup goes to the doorbell manager with that id. Two flags keep repeated channel
 * updates from re-showing the slide view or showing a second unlock result.
 */
package com.calverex.smart.camera.panelimpl.doorbell.video;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDoorbell;
import com.calverex.smart.android.camera.sdk.bean.ThingDoorBellCallModel;
import com.calverex.smart.camera.panelimpl.R;
import com.calverex.smart.camera.panelimpl.base.panelbase.BaseCameraPresenter;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.PermissionUtils;
import com.calverex.smart.ipc.panel.api.base.basemvp.livedata.LiveDataObserver;
import com.calverex.smart.ipc.panel.api.doorbell.IDoorBellDirectCameraPanelModel;
import com.calverex.smart.ipc.panel.api.doorbell.IDoorBellDirectCameraPresenter;
import com.calverex.smart.ipc.panel.api.doorbell.IDoorBellDirectCameraView;
import com.calverex.smart.ipc.panel.api.doorbell.bean.AudioBean;
import com.calverex.smart.ipc.panel.api.doorbell.bean.VoiceTypeBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.component.media.MediaUtils;
import com.calverex.stencil.component.media.PlayMediaEnum;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Presenter for the direct-connect doorbell camera panel: call handling, live view, talk and door lock unlocking.
 */
public class  DoorBellDirectCameraPresenter extends BaseCameraPresenter<IDoorBellDirectCameraPanelModel,IDoorBellDirectCameraView> implements
        IDoorBellDirectCameraPresenter {
    /**
     * Used for ringing, permission requests and string lookups.
     */
    private final Context context;
    /**
     * Id of the current call, set only by setMessageId and passed to every manager call that
     * answers, hangs up, refuses or looks up the call.
     */
    private String messageId;
    /**
     * Id of the lock bound to this doorbell, filled by onBindListReceived; hasBindLock treats null
     * or empty as no bound lock.
     */
    private String bindLockId;
    /**
     * True once an unlock result has been shown; notifyUnlockResult ignores later results until
     * showSlideUnlock clears it for a new attempt.
     */
    private boolean unlockResultShown = false;
    /**
     * True while the slide view opened from channel 4110 is up, so repeated positive values don't
     * re-show it; cleared by closeUnlock, openDoorRequest and a non-positive channel value.
     */
    private boolean slideUnlockShown=false;
    /**
     * Created lazily by getModel and reused afterwards.
     */
    private IDoorBellDirectCameraPanelModel panelModel;

    public DoorBellDirectCameraPresenter(Context context, String devId) {
        super(devId);
        this.context = context;
    }

    @Override
    public void onCreate() {
        loadBindList();
        initVoiceEffects();
        checkLockSupport();
        initUnlockState();
    }

    /**
     * Only the concrete DoorBellDirectCameraPanelModel has initUnlockState; any other model
     * implementation skips this step.
     */
    private void initUnlockState() {
        if (mIModel instanceof DoorBellDirectCameraPanelModel) {
            ((DoorBellDirectCameraPanelModel) mIModel).initUnlockState();
        }
    }

    @Override
    public void stopMedia() {
        MediaUtils.stopMedia(context);
    }

    @Override
    public void initMedia() {
        // Starts the long bell with pattern {2000, 1000}; any exception from the media helper is
        // swallowed, so a ring failure does not stop the caller.
        try {
            long[] pattern = {2000, 1000};
            MediaUtils.startMediaWithPattern(context, true, true, pattern, true, PlayMediaEnum.LONGBELL);
        } catch (Exception e) {
        }
    }

    @Override
    public IDoorBellDirectCameraPanelModel getModel() {
        if (panelModel == null) {
            panelModel = new DoorBellDirectCameraPanelModel(context, b);
        }
        return panelModel;
    }


    @Override
    public int selectLastChangeVoiceMode() {
        return mIModel.selectLastChangeVoiceMode();
    }

    @Override
    public void changeVoice(VoiceTypeBean voiceTypeBean) {
        mIModel.changeVoice(voiceTypeBean);
    }

    @Override
    public boolean isAccept() {
        IThingIPCDoorbell doorbell = ThingIPCSdk.getDoorbell();
        if (doorbell != null) {
            ThingDoorBellCallModel callModel = doorbell.getIPCDoorBellManagerInstance()
                    .getCallModelByMessageId(messageId);
            if (callModel != null) {
                return callModel.isAnsweredBySelf();
            }
        }
        return false;
    }

    @Override
    public void hangOff() {
        if (ThingIPCSdk.getDoorbell() != null) {
            ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().hangupDoorBellCall(messageId);
        }
    }

    public void refuseCall(String messageId) {
        if (ThingIPCSdk.getDoorbell() != null) {
            ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().refuseDoorBellCall(messageId);
        }
    }


    public void checkLockSupport() {
        mIModel.accessLockSupport(this::onLockSupportChanged);
    }

    @Override
    public boolean hasBindLock() {
        return !TextUtils.isEmpty(bindLockId);
    }

    @Override
    public void cancel() {
        // Refuses the call with the stored messageId.
        refuseCall(messageId);
    }


    @Override
    public void doRetry() {
        if (!mIModel.inOnline()) {
            L.e("DoorBellDirectPresenter", "device is offline");
            if (mIView != null) {
                mIView.showCameraInfoFailed();
            }
            return;
        }
        connectCamera(this::onConnectedStartPlay);
    }

    @Override
    public void turnOnSound() {
        mIModel.startPlaySound(this::onSpeakerStartSuccess, this::onSpeakerStartFailed);
    }

    @Override
    public void turnOffSound() {
        mIModel.stopPlaySound(this::onSpeakerStopSuccess, this::onSpeakerStopFailed);
    }

    /**
     * Starts talking: single talk if that is the only mode, otherwise two-way talk,
     * requesting the record permission when it is missing.
     */
    @Override
    public void startTalk() {
        // Returns early when already talking or no view exists, so a second tap does not start
        // another session.
        if (mIModel.isTalking() || mIView == null) {
            return;
        }
        // Single-talk mode shows its own control and goes straight to updateSpeakView(true), which
        // answers the call if needed and turns the speaker on.
        if (mIModel.isOnlySingleTalk()) {
            mIView.showSingleTalk();
            updateSpeakView(true);
        } else if (PermissionUtils.hasAudioPermission()) {
            mIView.showLoading();
            mIModel.startTalk(this::onTalkStarted, this::onTalkFailed);
        } else {
            // Only requests the permission; this method does not start talk afterwards.
            PermissionUtils.requestPermission(context, "android.permission.RECORD_AUDIO", 11);
        }
    }

    @Override
    public void stopTalk() {
        if (mIModel.isTalking()) {
            mIModel.stopTalk(null, null);
        }
    }

    @Override
    public void reply(AudioBean audioBean) {
        mIModel.getBizCodeByPid(bizCode -> sendVoiceReply(audioBean, bizCode));
    }

    @Override
    public void getReplyData(@Nullable Function2<? super Boolean, ? super List<? extends AudioBean>, Unit> callback) {
        mIModel.getReplyData((result, replyData) -> dispatchReplyData(callback, result, replyData));
    }

    @Override
    public void closeUnlock() {
        if (mIModel.isSupportRemoteUnlockRequest()) {
            mIModel.sendRemoteUnlockCloseRequest();
        }
        slideUnlockShown = false;
    }

    @Override
    public void openDoor() {
        if (hasBindLock()) {
            DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(bindLockId);
            if (deviceBean == null) {
                mIView.showToast(R.string.G);
                return;
            }
            if (!deviceBean.getIsOnline()) {
                mIView.showToast(R.string.e);
                return;
            }
            if (!mIModel.isSupportRemoteUnlockRequest()) {
                mIView.showRemoteUnlockNotSupport();
                return;
            }
            showSlideUnlock();
        }
    }

    @Override
    public void openDoorRequest() {
        mIView.showLoading();
        mIModel.openDoorRequest(bindLockId, this::onRemoteUnlockSuccess, this::onRemoteUnlockFailed);
        slideUnlockShown = false;
    }

    @Override
    public void changeLockStatus(String id, boolean isLock) {
        mIModel.changeLockStatus(id, isLock, this::onLockChangeSuccess, this::onLockChangeFailed);
    }

    @Override
    public boolean startSingeSpeaking() {
        boolean isTalking = mIModel.isTalking();
        L.e("DoorBellDirectPresenter", "isTalking " + isTalking);
        if (isTalking) {
            mIModel.stopTalk(null, null);
        }
        if (PermissionUtils.requestPermission(context, "android.permission.RECORD_AUDIO", 11)) {
            mIModel.startTalk(null, null);
            if (mIModel.getCallMode() == 1 && !mIModel.isMuting()) {
                mIModel.setMute(1);
            }
            return true;
        } else {
            PermissionUtils.requestPermission(context, "android.permission.RECORD_AUDIO", 11);
        }
        return false;
    }

    @Override
    public void stopSingleSpeaking() {
        mIModel.stopTalk(this::onSingleTalkStopped, this::onSingleTalkStopFailed);
        mIModel.setMute(0);
    }

    @Override
    public void generateMonitor(@Nullable Object callback) {
        mIModel.generateMonitor(callback);
    }

    @Override
    public boolean isSupportHideVoiceChange() {
        return mIModel.isSupportHideVoiceChange();
    }

    @Override
    public boolean isOnlySingleTalk() {
        return mIModel.isOnlySingleTalk();
    }

    @Override
    public void finishDoorBellCall() {
        stopTalk();
        stopPlayback();
        stopMedia();
        if (isAccept()) {
            hangOff();
        }
        String inPreviewDevId = ActivityUtils.getCameraPage();
        if (!TextUtils.isEmpty(inPreviewDevId) && inPreviewDevId.equals(b)) {
            L.e("DoorBellDirectPresenter", "inPreviewDevId true");
            return;
        }
        mIModel.disconnect();
    }

    protected void initVoiceEffects() {
        // Offers voice types 0 through 4 to the view, rebuilding the list on each call.
        List<VoiceTypeBean> voiceTypeBeans = new ArrayList<>();
        voiceTypeBeans.add(new VoiceTypeBean(0));
        voiceTypeBeans.add(new VoiceTypeBean(1));
        voiceTypeBeans.add(new VoiceTypeBean(2));
        voiceTypeBeans.add(new VoiceTypeBean(3));
        voiceTypeBeans.add(new VoiceTypeBean(4));
        mIView.updateTheIntercomSoundEffects(voiceTypeBeans);
    }

    @Override
    public boolean isSupportReply() {
        return mIModel.isSupportReply();
    }

    protected void loadBindList() {
        // Only a success callback is given; onBindListReceived stores the lock id and may show the
        // door lock.
        mIModel.getBindList(this::onBindListReceived, null);
    }

    protected void showDoorLockIfBound() {
        // The door lock control appears only when a lock is bound and this client answered the
        // call.
        if (hasBindLock() && isAccept()) {
            if (mIView != null) {
                mIView.showDoorLock();
            }
        }
    }

    @Override
    public int getSdkProvider() {
        return mIModel.getSdkProvider();

    }

    @Override
    public void onDestroy() {
        stopMedia();
        mIModel.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        stopTalk();
        turnOffSound();
        stopPlayback();
        mIModel.onPause();
    }

    @Override
    public void onResume() {
        mIModel.onResume();
        doRetry();
    }

    @Override
    public void onObserver() {
        super.onObserver();
        observer("4110", Integer.class);
        observer("4111", Boolean.class);
        observer("4112", Integer.class);
        observer("4113", Integer.class);
        observer("4115", Integer.class);
        observer("4120", Boolean.class);
        observer("4130", Boolean.class);
    }

    @Override
    public void onObserverChanged(String channel, Object message, LiveDataObserver observer) {
        // Channel 4120 closes the call view and 4115 passes its value straight to the view; any
        // other channel is ignored.
        switch (channel) {
            case "4111":
                onRemoteUnlockStatus((Boolean) message);
                break;
            case "4113":
                onBluetoothUnlockResult((Integer) message);
                break;
            case "4110":
                onUnlockSlideChanged((Integer) message);
                break;
            case "4112":
                onUnlockFinished((Integer) message);
                break;
            case "4120":
                if (mIView != null) {
                    mIView.finishDoorBellCall();
                }
                break;
            case "4115":
                if (mIView != null) {
                    mIView.updateSupportLock((Integer) message);
                }
                break;
            case "4130":
                onPrivacyModeChanged((Boolean) message);
                break;
            default:
                break;
        }
    }

    /**
     * Null or false does nothing; true shows a toast, closes the view and refuses the call through
     * cancel.
     */
    private void onPrivacyModeChanged(Boolean isCameraMute) {
        if (isCameraMute != null && isCameraMute) {
            L.e("DoorBellDirectPresenter", "Privacy mode enabled, canceling call");
            if (mIView != null) {
                mIView.showToast(R.string.i);
                mIView.finishDoorBellCall();
            }
            cancel();
        }
    }

    private void onBluetoothUnlockResult(int result) {
        // Like the other unlock handlers, ignored unless this client answered and a view exists.
        if (!isAccept() || mIView == null) {
            return;
        }
        mIView.hideLoading();
        mIView.handleBluetoothUnlockResult(result);
    }

    private void onUnlockSlideChanged(int slideState) {
        if (!isAccept()) {
            return;
        }
        // A positive value shows the slide view once until cleared; zero or less returns to the
        // accept view and clears the flag. For example, values 1, 1, 0, 1 show the slide view,
        // skip, show the accept view, then show the slide view again.
        if (slideState > 0) {
            if (!slideUnlockShown) {
                showSlideUnlock();
                slideUnlockShown = true;
            }
        } else {
            if (mIView != null) {
                mIView.showAcceptOpenView();
            }
            slideUnlockShown = false;
        }
    }

    private void onRemoteUnlockStatus(boolean unlocked) {
        // Ignored unless this client answered and a view exists; the value goes to
        // notifyUnlockResult, which shows only the first result per attempt.
        if (!isAccept() || mIView == null) {
            return;
        }
        mIView.hideLoading();
        notifyUnlockResult(unlocked);
    }

    private void onUnlockFinished(int result) {
        if (!isAccept() || mIView == null) {
            return;
        }
        mIView.hideLoading();
        // Result 0 counts as success; any other code is reported as failure and logged. If channel
        // 4111 already reported this attempt, notifyUnlockResult keeps that first result.
        notifyUnlockResult(result == 0);
        if (result != 0) {
            L.e("DoorBellDirectCameraPresenter", "unlock failed:" + result);
        }
    }

    /**
     * Returns null as the Unit value the model's Kotlin callback type expects; the other Unit
     * callbacks below do the same.
     */
    private Unit onLockSupportChanged() {
        if (mIView != null) {
            mIView.showSupportLocks(mIModel.getLockModel());
        }
        return null;
    }

    private Unit onLockChangeSuccess() {
        if (mIView != null) {
            mIView.showToast(R.string.I);
        }
        return null;
    }

    private Unit onLockChangeFailed() {
        if (mIView != null) {
            mIView.showToast(R.string.f);
        }
        return null;
    }

    private Unit onConnectResult(Function1 callback) {
        // The connect success path still checks isConnect, so a reported success without a live
        // connection shows the failure view and passes false.
        if (mIModel.isConnect()) {
            L.b("DoorBellDirectPresenter", "connect p2p requestCameraInfo success");
            callback.invoke(true);
        } else {
            L.b("DoorBellDirectPresenter", "connect p2p requestCameraInfo failure");
            if (mIView != null) {
                mIView.showCameraInfoFailed();
            }
            callback.invoke(false);
        }
        return null;
    }

    private Unit onConnectFailed(Function1 callback) {
        L.b("DoorBellDirectPresenter", "connect p2p requestCameraInfo failure");
        if (mIView != null) {
            mIView.showCameraInfoFailed();
        }
        callback.invoke(false);
        return null;
    }

    private Unit onConnectedStartPlay(Boolean connected) {
        // Starts playback only when connected and a view exists; talk starts on its own only if
        // this client answered the call.
        if (connected && mIView != null) {
            startPlayback();
            if (isAccept()) {
                startTalk();
            }
        }
        return null;
    }

    private void connectCamera(Function1<Boolean, Unit> callback) {
        L.e("DoorBellDirectPresenter", "connect");
        // An already-connected model skips the progress message and calls back with true
        // synchronously.
        if (mIModel.isConnect()) {
            callback.invoke(true);
            return;
        }
        L.e("DoorBellDirectPresenter", "connect requestCameraInfo --------------");
        mIView.showCameraInfoConnect(context.getString(R.string.j));
        mIModel.connect(
                () -> onConnectResult(callback),
                () -> onConnectFailed(callback));
    }

    private Unit onRemoteUnlockSuccess(Boolean result) {
        if (!isAccept() || mIView == null) {
            return null;
        }
        // When remote unlock result, monitor or Bluetooth reporting is supported, loading stays up
        // because a later channel update hides it; otherwise loading is hidden here. Either way
        // the slide resets and the accept view returns.
        if (mIModel.isSupportRemoteUnlockResult() || mIModel.isSupportRemoteUnlockMonitor() || mIModel.isSupportRemoteUnlockBluetooth()) {
            L.e("DoorBellDirectCameraPresenter", "unlock success, waiting for dp update");
        } else {
            mIView.hideLoading();
            L.e("DoorBellDirectCameraPresenter", "unlock success, no dp ");
        }
        mIView.showResetSlideUnlockView();
        mIView.showAcceptOpenView();
        return null;
    }

    private Unit onRemoteUnlockFailed() {
        if (!isAccept() || mIView == null) {
            return null;
        }
        mIView.hideLoading();
        mIView.showResetSlideUnlockView();
        mIView.showRemoteUnlockFailed();
        return null;
    }

    /**
     * bindLockId is assigned first, so showDoorLockIfBound checks the id from this load.
     */
    private Unit onBindListReceived(String lockId) {
        bindLockId = lockId;
        showDoorLockIfBound();
        return null;
    }

    private Unit onReplySuccess() {
        // A successful reply also closes the call view.
        if (mIView != null) {
            mIView.hideLoading();
            mIView.showReplySuccess();
            mIView.finishDoorBellCall();
        }
        return null;
    }

    private Unit onReplyFailed() {
        if (mIView != null) {
            mIView.hideLoading();
            mIView.showToast(R.string.f);
        }
        return null;
    }

    private Unit sendVoiceReply(AudioBean audioBean, String bizCode) {
        // Builds a JSON object with keys code and id, filled from getBizCodeByPid and the audio's
        // id, and sends its string form.
        JSONObject replyMsg = new JSONObject();
        replyMsg.put("code", bizCode);
        replyMsg.put("id", audioBean.getId());
        L.b("DoorBellDirectPresenter", "chooseAudioId: replyMsg: " + replyMsg.toJSONString() + " toString: " + replyMsg);
        mIModel.replyVoice(replyMsg.toJSONString(), this::onReplySuccess, this::onReplyFailed);
        return null;
    }

    private Unit onPlayStarted() {
        if (mIView != null) {
            mIView.showCameraPlayView(isAccept());
        }
        return null;
    }

    private Unit onPlayFailed() {
        if (mIView != null) {
            mIView.showCameraInfoFailed();
        }
        return null;
    }

    private Unit onTalkFailed() {
        // Hides loading and shows the speak view as not speaking, without answering the call.
        if (mIView != null) {
            mIView.hideLoading();
        }
        updateSpeakView(false);
        return null;
    }

    private Unit onTalkStarted() {
        // Hides loading, then updateSpeakView answers the call if needed and turns the sound on.
        if (mIView != null) {
            mIView.hideLoading();
        }
        updateSpeakView(true);
        return null;
    }

    private Unit onSingleTalkStopped() {
        if (mIView != null) {
            mIView.showSingleTalkBtn(true);
        }
        return null;
    }

    private Unit onSingleTalkStopFailed() {
        if (mIView != null) {
            mIView.showSingleTalkBtn(true);
        }
        return null;
    }

    private Unit onSpeakerStopSuccess() {
        if (mIView != null) {
            mIView.showSpeakerOpera(true);
        }
        return null;
    }

    private Unit onSpeakerStopFailed() {
        if (mIView != null) {
            mIView.showSpeakerOpera(false);
        }
        return null;
    }

    private Unit onSpeakerStartSuccess() {
        if (mIView != null) {
            mIView.showSpeakerOpera(true);
        }
        return null;
    }

    private Unit onSpeakerStartFailed() {
        if (mIView != null) {
            mIView.showSpeakerOpera(false);
        }
        return null;
    }

    private static Unit dispatchReplyData(
            Function2<? super Boolean, ? super List<? extends AudioBean>, Unit> callback,
            Boolean success,
            List<? extends AudioBean> result) {
        if (callback != null) {
            callback.invoke(success, result);
        }
        return null;
    }

    private void showSlideUnlock() {
        // Clears unlockResultShown so the next result of this attempt can be shown.
        unlockResultShown = false;
        if (mIView != null) {
            mIView.showSlideUnlockView();
        }
    }

    private void notifyUnlockResult(boolean success) {
        // Callers check mIView before reaching here.
        if (unlockResultShown) {
            return;
        }
        mIView.showUnlockResult(success);
        unlockResultShown = true;
    }

    private void updateSpeakView(boolean isSpeaking) {
        // Speaking answers the call first if this client hasn't yet, then turns sound on; false
        // only updates the view.
        if (isSpeaking) {
            if (!isAccept()) {
                ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().answerDoorBellCall(messageId);
            }
            turnOnSound();
        }
        if (mIView != null) {
            mIView.showSpeakView(isSpeaking);
        }
    }

    private void startPlayback() {
        // Shows a progress message before asking the model to play; onPlayStarted passes isAccept
        // to the play view.
        if (mIView != null) {
            mIView.showCameraInfoConnect(context.getString(R.string.E));
        }
        mIModel.startPlay(this::onPlayStarted, this::onPlayFailed);
    }

    public void stopPlayback() {
        // Stops only when the model reports playing, so onPause and finishDoorBellCall can both
        // call it.
        if (mIModel.isPlaying()) {
            mIModel.stopPlay(null, null);
        }
    }

    @Override
    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

}
