/*
 * Runs the screen for an incoming doorbell call on a door-lock device. It plays a bell, connects
 * the camera model and shows video, and starts two-way talk and sound once this client has
 * answered. It also lets the user unlock a bound lock or send a prerecorded voice reply. Each
 * model call takes success and failure lambdas that land in private Unit-returning handlers, which
 * update the view. Most branches depend on isAccept(), which looks up the call for the stored
 * messageId in the doorbell SDK, so setMessageId must run before those calls. Two flags,
 * unlockResultShown and slideUnlockShown, are shared by the unlock request path and the observed
 * value updates, so each attempt shows one result and the slide view is not reopened on repeated
 * requests.
 */
package com.calverex.smart.doorlock.ipc.videodoorbell;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDoorbell;
import com.calverex.smart.android.camera.sdk.bean.ThingDoorBellCallModel;
import com.calverex.smart.base.R;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.doorlock.ipc.presenter.BaseCameraPresenter;
import com.calverex.smart.camera.utils.PermissionUtils;
import com.calverex.smart.ipc.panel.api.base.basemvp.IBaseModel;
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

public class DoorLockCallingBasePresenter extends BaseCameraPresenter<IDoorBellDirectCameraPanelModel, IDoorBellDirectCameraView> implements IDoorBellDirectCameraPresenter {

    /**
     * Identifies the call to the doorbell SDK for answering, refusing, hanging up and the isAccept
     * lookup; it stays null until setMessageId is called.
     */
    private String messageId;

    // Id of the door lock bound to this doorbell
    private String lockDevId;

    // Set once the unlock result has been shown for the current unlock attempt
    private boolean unlockResultShown = false;

    /**
     * Set when a positive remote-unlock request value opens the slide view. It is cleared by a
     * non-positive value, by closeUnlock and by openDoorRequest, so the next positive value opens
     * the view again.
     */
    private boolean slideUnlockShown = false;

    private final Context context;

    /**
     * Passed unchanged to DoorLockCallingBaseModel in getModel.
     */
    private boolean modelFlag;

    public DoorLockCallingBasePresenter(Context context, String devId, boolean modelFlag) {
        super(devId);
        this.context = context;
        this.modelFlag = modelFlag;
    }

    /**
     * Invokes the callback with TRUE at once when already connected. Otherwise it shows the
     * connecting text and asks the model to connect, and the outcome arrives through
     * onConnectFinished. When not connected and the view is null, the callback is not invoked at
     * all; the second connect lambda does nothing, so the callback only runs from the first one.
     */
    private void ensureConnected(Function1<Boolean, Unit> callback) {
        if (this.mIModel.isConnect()) {
            callback.invoke(Boolean.TRUE);
            return;
        }
        if (this.mIView == null) {
            L.warn("DoorBellDirectPresenter", "mIView null");
            return;
        }
        L.info("ThingCameraPlayer", "requestCameraInfo --------------");
        this.mIView.showCameraInfoConnect(this.context.getString(R.string.camera_info_connecting));
        DoorLockCallingBasePresenter presenter = this;
        ((IDoorBellDirectCameraPanelModel) this.mIModel).connect(() -> presenter.onConnectFinished(callback), () -> noOp());
    }

    /**
     * Ignored until this client has answered the call; the raw result is handed to the view after
     * loading is hidden.
     */
    private void onBluetoothUnlockResult(int result) {
        if (!isAccept()) {
            return;
        }
        this.mIView.hideLoading();
        this.mIView.handleBluetoothUnlockResult(result);
    }

    /**
     * On success, answers the call through the SDK if it is not yet answered, then turns sound on;
     * the view is told the outcome either way.
     */
    private void onTalkStarted(boolean success) {
        if (success) {
            if (!isAccept()) {
                ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().answerDoorBellCall(this.messageId);
            }
            turnOnSound();
        }
        this.mIView.showSpeakView(success);
    }

    /**
     * Code 0 counts as success and any other code is logged; the result is shown only if nothing
     * has been shown yet for this unlock attempt.
     */
    private void onUnlockResultCode(int code) {
        if (!isAccept()) {
            return;
        }
        this.mIView.hideLoading();
        showUnlockResultOnce(code == 0);
        if (code != 0) {
            L.error("DoorBellDirectCameraPresenter", "unlock failed:" + code);
        }
    }

    /**
     * A positive value opens the slide view only once; for example, values 1, 1, 0, 1 show the
     * slide view, skip it, show the accept-open view and clear the flag, then show the slide view
     * again.
     */
    private void onRemoteUnlockRequest(int value) {
        if (!isAccept()) {
            return;
        }
        if (value > 0) {
            if (!this.slideUnlockShown) {
                showSlideUnlock();
                this.slideUnlockShown = true;
            }
        } else {
            this.mIView.showAcceptOpenView();
            this.slideUnlockShown = false;
        }
    }

    /**
     * Shares unlockResultShown with onUnlockResultCode, so whichever observed result arrives first
     * is the one displayed.
     */
    private void onUnlockResult(boolean success) {
        if (!isAccept()) {
            return;
        }
        this.mIView.hideLoading();
        showUnlockResultOnce(success);
    }

    /**
     * Pushes the model's lock data to the view after the model reports lock support loaded.
     */
    private Unit onLockSupportLoaded() {
        ((IDoorBellDirectCameraView) this.mIView).showSupportLocks(((IDoorBellDirectCameraPanelModel) this.mIModel).getLockModel());
        return null;
    }

    private Unit onLockStatusChanged() {
        this.mIView.showToast(R.string.lock_status_change_success);
        return null;
    }

    private Unit onLockStatusChangeFailed() {
        this.mIView.showToast(R.string.operation_failed);
        return null;
    }

    /**
     * Checks isConnect again instead of assuming success, then reports TRUE, or shows the failure
     * and reports FALSE.
     */
    private Unit onConnectFinished(Function1 callback) {
        if (this.mIModel.isConnect()) {
            L.info("ThingCameraPlayer", "p2p requestCameraInfo success");
            callback.invoke(Boolean.TRUE);
        } else {
            L.info("ThingCameraPlayer", "p2p requestCameraInfo failure");
            this.mIView.showCameraInfoFailed();
            callback.invoke(Boolean.FALSE);
        }
        return null;
    }

    private static Unit noOp() {
        return null;
    }

    /**
     * After a connection succeeds, video restarts; talk restarts only if this client answered the
     * call.
     */
    private Unit onRetryConnected(Boolean connected) {
        if (connected) {
            startCameraPlay();
            if (isAccept()) {
                startTalk();
            }
        }
        return null;
    }

    /**
     * Forwards reply data only when the caller supplied a callback.
     */
    private static Unit deliverReplyData(Function2 callback, Boolean bool, List list) {
        if (callback != null) {
            callback.invoke(bool, list);
        }
        return null;
    }

    /**
     * If the model supports none of the three remote unlock result reports, no later value update
     * will hide the loading, so it is hidden here. Otherwise loading stays until an observed
     * result arrives. The slide view is reset either way.
     */
    private Unit onOpenDoorSuccess(Boolean bool) {
        if (!isAccept()) {
            return null;
        }
        if (!this.mIModel.isSupportRemoteUnlockResult() && !this.mIModel.isSupportRemoteUnlockMonitor() && !this.mIModel.isSupportRemoteUnlockBluetooth()) {
            this.mIView.hideLoading();
            L.error("DoorBellDirectCameraPresenter", "unlock success, no dp ");
        } else {
            L.error("DoorBellDirectCameraPresenter", "unlock success, waiting for dp update");
        }
        this.mIView.showResetSlideUnlockView();
        this.mIView.showAcceptOpenView();
        return null;
    }

    /**
     * Hides loading and resets the slide view before reporting remote unlock failure.
     */
    private Unit onOpenDoorFailed() {
        if (!isAccept()) {
            return null;
        }
        this.mIView.hideLoading();
        this.mIView.showResetSlideUnlockView();
        this.mIView.showRemoteUnlockFailed();
        return null;
    }

    /**
     * lockDevId is assigned first, so the bound-lock check sees the id from this load.
     */
    private Unit onBindLockLoaded(String boundLockDevId) {
        this.lockDevId = boundLockDevId;
        showDoorLockIfBound();
        return null;
    }

    /**
     * A successful voice reply ends the call screen through the view.
     */
    private Unit onReplySuccess() {
        this.mIView.hideLoading();
        this.mIView.showReplySuccess();
        this.mIView.finishDoorBellCall();
        return null;
    }

    private Unit onReplyFailed() {
        this.mIView.hideLoading();
        this.mIView.showToast(R.string.operation_failed);
        return null;
    }

    private Unit onPlaySuccess() {
        this.mIView.showCameraPlayView(isAccept());
        return null;
    }

    private Unit onPlayFailed() {
        this.mIView.showCameraInfoFailed();
        return null;
    }

    private Unit onTalkSuccess() {
        onTalkStarted(true);
        return null;
    }

    private Unit onTalkFailed() {
        onTalkStarted(false);
        return null;
    }

    private Unit onSoundOffSuccess() {
        this.mIView.showSpeakerOpera(true);
        return null;
    }

    private Unit onSoundOffFailed() {
        this.mIView.showSpeakerOpera(false);
        return null;
    }

    private Unit onSoundOnSuccess() {
        this.mIView.showSpeakerOpera(true);
        return null;
    }

    private Unit onSoundOnFailed() {
        this.mIView.showSpeakerOpera(false);
        return null;
    }

    /**
     * Clearing unlockResultShown lets the result of this new attempt be displayed.
     */
    private void showSlideUnlock() {
        this.unlockResultShown = false;
        this.mIView.showSlideUnlockView();
    }

    /**
     * The first result for an attempt wins; later results are dropped until showSlideUnlock clears
     * the flag.
     */
    private void showUnlockResultOnce(boolean success) {
        if (this.unlockResultShown) {
            return;
        }
        this.mIView.showUnlockResult(success);
        this.unlockResultShown = true;
    }

    /**
     * Playback success shows the play view in answered or unanswered mode, as isAccept reports at
     * that moment.
     */
    private void startCameraPlay() {
        if (this.mIView == null) {
            L.warn("DoorBellDirectPresenter", "startPlay mIView null");
            return;
        }
        DoorLockCallingBasePresenter presenter = this;
        ((IDoorBellDirectCameraPanelModel) this.mIModel).startPlay(() -> presenter.onPlaySuccess(), () -> presenter.onPlayFailed());
    }

    public void accessLockSupport() {
        DoorLockCallingBasePresenter presenter = this;
        ((IDoorBellDirectCameraPanelModel) this.mIModel).accessLockSupport(() -> presenter.onLockSupportLoaded());
    }

    /**
     * Does nothing when the SDK returns no doorbell instance.
     */
    public void refuseCall(String messageId) {
        if (ThingIPCSdk.getDoorbell() != null) {
            ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().refuseDoorBellCall(messageId);
        }
    }

    /**
     * Only a DoorLockCallingBaseModel can answer; for any other model the callback is not invoked.
     */
    public void queryBindLock(Function1<String, Unit> callback) {
        IBaseModel mIModel = this.mIModel;
        if (mIModel instanceof DoorLockCallingBaseModel) {
            ((DoorLockCallingBaseModel) mIModel).queryBindLock(callback, null);
        }
    }

    @Override
    public IDoorBellDirectCameraPanelModel getModel() {
        // Builds a new model on every call, using the device id and modelFlag.
        return new DoorLockCallingBaseModel(this.devId, this.modelFlag);
    }

    /**
     * Offers five intercom sound effects with ids 0 to 4.
     */
    protected void initVoiceTypes() {
        List<VoiceTypeBean> list = new ArrayList<>();
        list.add(new VoiceTypeBean(0));
        list.add(new VoiceTypeBean(1));
        list.add(new VoiceTypeBean(2));
        list.add(new VoiceTypeBean(3));
        list.add(new VoiceTypeBean(4));
        ((IDoorBellDirectCameraView) this.mIView).updateTheIntercomSoundEffects(list);
    }

    @Override
    public void cancel() {
        // Refuses the call using the stored messageId.
        refuseCall(this.messageId);
    }

    @Override
    public void changeLockStatus(String lockDevId, boolean open) {
        DoorLockCallingBasePresenter presenter = this;
        ((IDoorBellDirectCameraPanelModel) this.mIModel).changeLockStatus(lockDevId, open, () -> presenter.onLockStatusChanged(), () -> presenter.onLockStatusChangeFailed());
    }

    @Override
    public void changeVoice(VoiceTypeBean voiceTypeBean) {
        this.mIModel.changeVoice(voiceTypeBean);
    }

    @Override
    public void closeUnlock() {
        // The close request is sent only when the model supports remote unlock requests, but the
        // slide flag is cleared regardless.
        if (this.mIModel.isSupportRemoteUnlockRequest()) {
            this.mIModel.sendRemoteUnlockCloseRequest();
        }
        this.slideUnlockShown = false;
    }

    @Override
    public void doRetry() {
        // Nothing is retried while the model reports the device offline.
        if (!this.mIModel.inOnline()) {
            return;
        }
        DoorLockCallingBasePresenter presenter = this;
        ensureConnected(bool -> presenter.onRetryConnected(bool));
    }

    @Override
    public void finishDoorBellCall() {
        // Talk, video and bell stop first. Hang-up is sent only for a call this client answered,
        // and the model disconnects last.
        stopTalk();
        stopCameraPlay();
        stopMedia();
        if (isAccept()) {
            hangOff();
        }
        this.mIModel.disconnect();
    }

    @Override
    public void generateMonitor(Object view) {
        this.mIModel.generateMonitor(view);
    }

    @Override
    public void getReplyData(@Nullable Function2<? super Boolean, ? super List<? extends AudioBean>, Unit> callback) {
        ((IDoorBellDirectCameraPanelModel) this.mIModel).getReplyData((bool, list) -> deliverReplyData(callback, bool, list));
    }

    @Override
    public int getSdkProvider() {
        return this.mIModel.getSdkProvider();
    }

    @Override
    public void hangOff() {
        if (ThingIPCSdk.getDoorbell() != null) {
            ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().hangupDoorBellCall(this.messageId);
        }
    }

    @Override
    public boolean hasBindLock() {
        // True only for a non-empty lockDevId, which stays null until the bind list loads.
        return !TextUtils.isEmpty(this.lockDevId);
    }

    @Override
    public void initMedia() {
        // Starts the bell with a 2000/1000 ms pattern; any exception is swallowed, so the call
        // screen continues without it.
        try {
            long[] ringPattern = {2000L, 1000L};
            MediaUtils.startMediaWithPattern(this.context, true, true, ringPattern, true, PlayMediaEnum.LONGBELL);
        } catch (Exception unused) {
        }
    }

    @Override
    public boolean isAccept() {
        // False when the SDK has no doorbell instance, when there is no call model for messageId,
        // or when the call was not answered by this client.
        IThingIPCDoorbell doorbell = ThingIPCSdk.getDoorbell();
        boolean accepted = false;
        if (doorbell != null) {
            ThingDoorBellCallModel callModelByMessageId = ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().getCallModelByMessageId(this.messageId);
            if (callModelByMessageId != null && callModelByMessageId.isAnsweredBySelf()) {
                accepted = true;
            }
        }
        return accepted;
    }

    @Override
    public boolean isOnlySingleTalk() {
        // Single-talk mode is not used here.
        return false;
    }

    @Override
    public boolean isSupportHideVoiceChange() {
        return false;
    }

    @Override
    public boolean isSupportReply() {
        return this.mIModel.isSupportReply();
    }

    /**
     * The loaded lock id goes to onBindLockLoaded, which may then show the door lock.
     */
    protected void requestBindList() {
        DoorLockCallingBasePresenter presenter = this;
        ((IDoorBellDirectCameraPanelModel) this.mIModel).getBindList(str -> presenter.onBindLockLoaded(str), null);
    }

    protected void showDoorLockIfBound() {
        // Needs both a bound lock and an answered call, so the door lock stays hidden while the
        // call is still ringing.
        if (hasBindLock() && isAccept()) {
            this.mIView.showDoorLock();
        }
    }

    @Override
    public void onCreate() {
        // Loads the bind list, voice types and lock support in that order; their model results
        // arrive asynchronously.
        requestBindList();
        initVoiceTypes();
        accessLockSupport();
    }

    @Override
    public void onDestroy() {
        // Stops the bell before the model and the base presenter are torn down.
        stopMedia();
        this.mIModel.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onObserver() {
        // Each key is registered with a value type that must match the cast in onObserverChanged,
        // or the cast fails at runtime.
        super.onObserver();
        observer("4110", Integer.class);
        observer("4111", Boolean.class);
        observer("4112", Integer.class);
        observer("4113", Integer.class);
        observer("4115", Integer.class);
    }

    @Override
    public void onObserverChanged(String key, Object value, LiveDataObserver liveDataObserver) {
        // Routes each registered key to its handler; unknown keys are ignored.
        switch (key) {
            case "4110":
                onRemoteUnlockRequest((Integer) value);
                break;
            case "4111":
                onUnlockResult((Boolean) value);
                break;
            case "4112":
                onUnlockResultCode((Integer) value);
                break;
            case "4113":
                onBluetoothUnlockResult((Integer) value);
                break;
            case "4115":
                // The value goes to the view as it is, without the isAccept check the other keys
                // use.
                this.mIView.updateSupportLock((Integer) value);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        // Stops talk, sound and video before pausing the model; onResume restores them through
        // doRetry.
        stopTalk();
        turnOffSound();
        stopCameraPlay();
        this.mIModel.onPause();
    }

    @Override
    public void onResume() {
        // The model resumes first, then doRetry reconnects and restarts video, and talk too if the
        // call is answered.
        this.mIModel.onResume();
        doRetry();
    }

    @Override
    public void openDoor() {
        // Does nothing when no lock is bound. Otherwise the lock must exist and be online, and the
        // model must support remote unlock requests, before the slide view opens.
        if (hasBindLock()) {
            DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(this.lockDevId);
            if (deviceBean == null) {
                this.mIView.showToast(R.string.device_not_found);
                return;
            }
            if (!deviceBean.getIsOnline()) {
                this.mIView.showToast(R.string.device_offline);
                return;
            }
            // When the model does not support remote unlock requests, the slide view is not
            // offered here and the view is told remote unlock is unsupported.
            if (!this.mIModel.isSupportRemoteUnlockRequest()) {
                this.mIView.showRemoteUnlockNotSupport();
                return;
            }
            showSlideUnlock();
        }
    }

    @Override
    public void openDoorRequest() {
        // Loading appears and the slide flag is cleared right away, before either model callback
        // fires.
        this.mIView.showLoading();
        DoorLockCallingBasePresenter presenter = this;
        ((IDoorBellDirectCameraPanelModel) this.mIModel).openDoorRequest(this.lockDevId, bool -> presenter.onOpenDoorSuccess(bool), () -> presenter.onOpenDoorFailed());
        this.slideUnlockShown = false;
    }

    public void stopCameraPlay() {
        // Stops only while playing, with no result callbacks.
        if (this.mIModel.isPlaying()) {
            ((IDoorBellDirectCameraPanelModel) this.mIModel).stopPlay(null, null);
        }
    }

    @Override
    public void reply(AudioBean audioBean) {
        // The reply carries a fixed code and the audio id; for example, an AudioBean with id 7
        // gives id 7 in the JSON sent to the model.
        JSONObject replyMsg = new JSONObject();
        replyMsg.put("code", "DoorbellVoice");
        replyMsg.put("id", Long.valueOf(audioBean.getId()));
        L.info("DoorBellDirectPresenter", "chooseAudioId: replyMsg: " + replyMsg.toJSONString() + " toString: " + replyMsg.toString());
        DoorLockCallingBasePresenter presenter = this;
        ((IDoorBellDirectCameraPanelModel) this.mIModel).replyVoice(replyMsg.toJSONString(), () -> presenter.onReplySuccess(), () -> presenter.onReplyFailed());
    }

    @Override
    public int selectLastChangeVoiceMode() {
        // The last voice mode is always reported as 0.
        return 0;
    }

    @Override
    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    @Override
    public boolean startSingeSpeaking() {
        // Single speaking is not started here and reports false.
        return false;
    }

    @Override
    public void startTalk() {
        // Does nothing while already talking. Without audio permission it requests RECORD_AUDIO
        // with request code 11 and does not start talk, so talk starts on a later call such as
        // doRetry.
        if (this.mIModel.isTalking()) {
            return;
        }
        if (PermissionUtils.hasAudioPermission()) {
            DoorLockCallingBasePresenter presenter = this;
            ((IDoorBellDirectCameraPanelModel) this.mIModel).startTalk(() -> presenter.onTalkSuccess(), () -> presenter.onTalkFailed());
        } else {
            PermissionUtils.requestPermission(this.context, "android.permission.RECORD_AUDIO", 11);
        }
    }

    @Override
    public void stopMedia() {
        MediaUtils.stopMedia(this.context);
    }

    @Override
    public void stopSingleSpeaking() {
    }

    @Override
    public void stopTalk() {
        // Stops only while talking, with no result callbacks.
        if (this.mIModel.isTalking()) {
            ((IDoorBellDirectCameraPanelModel) this.mIModel).stopTalk(null, null);
        }
    }

    @Override
    public void turnOffSound() {
        // As with turnOnSound, the view gets true on success and false on failure.
        DoorLockCallingBasePresenter presenter = this;
        ((IDoorBellDirectCameraPanelModel) this.mIModel).stopPlaySound(() -> presenter.onSoundOffSuccess(), () -> presenter.onSoundOffFailed());
    }

    @Override
    public void turnOnSound() {
        DoorLockCallingBasePresenter presenter = this;
        ((IDoorBellDirectCameraPanelModel) this.mIModel).startPlaySound(() -> presenter.onSoundOnSuccess(), () -> presenter.onSoundOnFailed());
    }
}
