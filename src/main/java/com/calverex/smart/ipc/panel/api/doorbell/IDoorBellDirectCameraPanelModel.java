/*
 * Declares the doorbell call's model as Java methods that take Kotlin function types, so Java
 * callers pass lambdas that return Unit.INSTANCE. The queries (online, connected, playing, talking
 * and the remote unlock flags) answer straight away through their return values. The actions
 * return nothing and report back only through their callbacks.
 */
package com.calverex.smart.ipc.panel.api.doorbell;

import com.calverex.smart.ipc.panel.api.base.basemvp.IBaseModel;
import com.calverex.smart.ipc.panel.api.doorbell.bean.AudioBean;
import com.calverex.smart.ipc.panel.api.doorbell.bean.CameraLockBean;
import com.calverex.smart.ipc.panel.api.doorbell.bean.VoiceTypeBean;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * A doorbell or door lock call's model: the device's camera connection, its stream, sound and talk,
 * the lock it opens and the voice replies. Each operation ends in its success or failure callback
 * (either may be null).
 */
public interface IDoorBellDirectCameraPanelModel extends IBaseModel {

    boolean inOnline();

    boolean isConnect();

    /**
     * Returns nothing, so the connection's outcome reaches the caller only through success or
     * failure.
     */
    void connect(Function0<Unit> success, Function0<Unit> failure);

    void disconnect();

    int getSdkProvider();

    /**
     * Takes the render view as a plain Object, which keeps this interface free of any player view
     * type.
     */
    void generateMonitor(Object view);

    boolean isPlaying();

    void startPlay(Function0<Unit> success, Function0<Unit> failure);

    void stopPlay(Function0<Unit> success, Function0<Unit> failure);

    void startPlaySound(Function0<Unit> success, Function0<Unit> failure);

    void stopPlaySound(Function0<Unit> success, Function0<Unit> failure);

    boolean isTalking();

    void startTalk(Function0<Unit> success, Function0<Unit> failure);

    void stopTalk(Function0<Unit> success, Function0<Unit> failure);

    void changeVoice(VoiceTypeBean voiceType);

    /**
     * Success hands over the bind list as one String.
     */
    void getBindList(Function1<String, Unit> success, Function0<Unit> failure);

    void accessLockSupport(Function0<Unit> done);

    List<CameraLockBean> getLockModel();

    void changeLockStatus(String lockDevId, boolean open, Function0<Unit> success, Function0<Unit> failure);

    /**
     * Unlike changeLockStatus, success here carries a Boolean, so the request can report false
     * without going through failure.
     */
    void openDoorRequest(String lockDevId, Function1<Boolean, Unit> success, Function0<Unit> failure);

    boolean isSupportRemoteUnlockRequest();

    boolean isSupportRemoteUnlockResult();

    boolean isSupportRemoteUnlockMonitor();

    boolean isSupportRemoteUnlockBluetooth();

    void sendRemoteUnlockCloseRequest();

    boolean isSupportReply();

    /**
     * One two-argument callback serves both outcomes: a Boolean and the list of AudioBean replies,
     * instead of a separate success and failure.
     */
    void getReplyData(Function2<Boolean, List<AudioBean>, Unit> callback);

    void replyVoice(String reply, Function0<Unit> success, Function0<Unit> failure);
}
