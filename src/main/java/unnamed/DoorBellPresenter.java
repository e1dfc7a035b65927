/*
 * Drives one doorbell call screen through the camera's P2P session and the SDK's doorbell manager.
 * init builds the DP helper and the P2P session from the device's SDK provider, and must run
 * before startConnect; a successful connect starts the preview, and a failed connect or preview
 * falls back to view.onSnapshot. The flags connected, talking, waiting, keepConnected and released
 * are shared by every step. They decide whether the ring starts, whether preview and audio stop on
 * pause, hang-up or release, and whether the session outlives the screen. Most SDK results reach
 * the view through a main-looper handler, which onDestroy empties.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDpHelper;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.camera.middleware.p2p.IFenriRaCameraP2P;
import com.calverex.smart.camera.panelimpl.base.util.UICameraFactory;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.component.media.MediaUtils;
import com.calverex.stencil.component.media.PlayMediaEnum;
import com.tuya.smart.ipc.camera.doorbellpanel.view.IDoorBellDirectCameraView;

/**
 * The direct doorbell call screen's presenter: it connects to the camera and shows its stream
 * while the doorbell rings, answers (talk), refuses or hangs up the call through the SDK's doorbell
 * manager, and opens the door through the device's "ipc_doorbell_remote_unlock" data point.
 */
public class DoorBellPresenter {

    private static final String TAG = "DoorBellPresenter";
    private static final String DP_REMOTE_UNLOCK = "ipc_doorbell_remote_unlock";

    private final Context context;
    private final String devId;
    private final IDoorBellDirectCameraView view;
    /**
     * Results from SDK callbacks are posted through this handler so the view is updated on the
     * main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private IFenriRaCameraP2P cameraP2P;
    private IThingIPCDpHelper dpHelper;
    private int sdkProvider;
    private String messageId;
    private boolean doorLockCall;
    /**
     * Volatile because the connect callback sets and reads it while release may also change it. It
     * is true only between a successful connect and either release or a late-connect teardown.
     */
    private volatile boolean connected;
    /**
     * True until stopWaiting runs; onFirstWindowFocus starts the ring only while it holds.
     */
    private boolean waiting = true;
    private boolean talking;
    /**
     * When set, onPause and release leave the preview and the session open.
     */
    private boolean keepConnected;
    /**
     * Set once by release and never reset, so a connect that succeeds afterwards is torn down
     * instead of previewed.
     */
    private volatile boolean released;

    public DoorBellPresenter(Context context, String devId, IDoorBellDirectCameraView view) {
        this.context = context;
        this.devId = devId;
        this.view = view;
    }

    public void init() {
        // The connect, talk and unlock methods use the helper and session created here. With no
        // home proxy, the device bean is null and the SDK provider is chosen from that null.
        dpHelper = ThingIPCSdk.createIPCDpHelper(devId);
        DeviceBean deviceBean = ThingIPCSdk.getHomeProxy() == null ? null
                : ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        sdkProvider = CameraConstant.getSdkProvider(deviceBean);
        cameraP2P = UICameraFactory.createCameraP2P(sdkProvider, devId);
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setDoorLockCall(boolean doorLockCall) {
        this.doorLockCall = doorLockCall;
    }

    public int getSdkProvider() {
        return sdkProvider;
    }

    /**
     * Binds the view's monitor to the P2P session; nothing happens when init has made no session
     * or the monitor is null.
     */
    @SuppressWarnings("unchecked")
    public void generateMonitor(Object monitor) {
        if (cameraP2P != null && monitor != null) {
            cameraP2P.generateCameraView(monitor);
        }
    }

    /** Connects and starts the preview; the accept button is enabled once the stream plays. */
    public void startConnect() {
        view.showTitle(context.getString(StringRes5.ipc_video_call_connecting));
        // Without a session, the screen falls back to the snapshot at once instead of connecting.
        if (cameraP2P == null) {
            L.error(TAG, "no camera session for " + devId);
            view.onSnapshot();
            return;
        }
        cameraP2P.connect(devId, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                connected = true;
                // The screen was released while connecting: close the new session unless it is
                // kept, and never start a preview.
                if (released) {
                    if (!keepConnected) {
                        cameraP2P.disconnect(null);
                    }
                    connected = false;
                    return;
                }
                // Runs on the callback's thread; startPreview posts its own view updates.
                startPreview();
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                handler.post(view::onSnapshot);
            }
        });
    }

    private void startPreview() {
        cameraP2P.startPreview(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                // Sound is turned on only once the stream plays.
                handler.post(() -> view.setMuted(false));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                handler.post(view::onSnapshot);
            }
        });
    }

    /** The session stays open when this screen closes (a door-lock call goes on in its panel). */
    public void keepConnect(boolean keep) {
        keepConnected = keep;
    }

    /** Answers the call and opens the talk channel. */
    public void startTalk() {
        if (ThingIPCSdk.getDoorbell() != null) {
            ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().answerDoorBellCall(messageId);
        }
        // Set even if the audio channel later fails, so onPause keeps the preview running and
        // release still stops the talk.
        talking = true;
        view.setRecording(true);
        retryTalk();
    }

    public void retryTalk() {
        // Talk needs a live session. Without one, the view is told at once that talking failed,
        // and retryTalk can be called again later.
        if (cameraP2P == null || !connected) {
            view.setTalking(false);
            return;
        }
        cameraP2P.startAudioTalk(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                handler.post(() -> view.setTalking(true));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                handler.post(() -> view.setTalking(false));
            }
        });
    }

    /** Stops the ringing of this screen. */
    public void stopWaiting() {
        waiting = false;
        MediaUtils.stopMedia(context);
    }

    public boolean isTalking() {
        return talking;
    }

    public void hangUp() {
        // Ends the answered call by messageId, which must have been set before this; then the
        // audio talk stops.
        if (ThingIPCSdk.getDoorbell() != null) {
            ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().hangupDoorBellCall(messageId);
        }
        stopTalk();
    }

    public void cancel() {
        if (ThingIPCSdk.getDoorbell() != null) {
            // Refuses an unanswered call and silences the ring.
            ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().refuseDoorBellCall(messageId);
        }
        stopWaiting();
    }

    public void doRetry() {
        startConnect();
    }

    private void stopTalk() {
        // stopAudioTalk is sent only for an open talk on a live session; talking is cleared in
        // every case.
        if (talking && cameraP2P != null && connected) {
            cameraP2P.stopAudioTalk(null);
        }
        talking = false;
    }

    public boolean canOpenDoor() {
        // False after onDestroy has dropped the helper, or when the device lacks the remote unlock
        // data point.
        return dpHelper != null && dpHelper.querySupportByDPCode(DP_REMOTE_UNLOCK);
    }

    /** Shows the unlock row. */
    public void openDoor() {
        view.onUpdateFinished();
    }

    public void closeLock() {
        view.hideControls();
    }

    public void unlock() {
        if (dpHelper != null) {
            // Publishes true with no callback, so the controls hide whether or not the device
            // takes the write.
            dpHelper.publishDps(DP_REMOTE_UNLOCK, true, null);
        }
        view.hideControls();
    }

    public void switchLock(String dpCode, boolean unlock) {
        // Writes any boolean data point by its code without waiting for a result.
        if (dpHelper != null) {
            dpHelper.publishDps(dpCode, unlock, null);
        }
    }

    public void onFirstWindowFocus() {
        // Rings only while the call is still unanswered and not cancelled.
        if (waiting && !talking) {
            MediaUtils.startMedia(context, true, PlayMediaEnum.DOORBELL);
        }
    }

    public void onResume() {
        // Restarts the preview that onPause stopped; a released screen stays stopped.
        if (connected && !released) {
            startPreview();
        }
    }

    public void onPause() {
        // During a talk or a kept session, the preview keeps running while the screen is paused.
        if (connected && !talking && !keepConnected) {
            cameraP2P.stopPreview(null);
        }
    }

    /** Ends this screen's part of the call: the ring, the talk and (unless kept) the session. */
    public void release() {
        // Guards against a second run, since releaseOnHangUp and onDestroy both call this method.
        if (released) {
            return;
        }
        released = true;
        stopWaiting();
        // Must run before connected is cleared, because stopTalk stops audio only on a live
        // session.
        stopTalk();
        // Clears the app-wide in-call flag and message id held by ActivityUtils.
        ActivityUtils.setDoorbellInCall(false);
        ActivityUtils.setDoorbellMessageId(null);
        if (cameraP2P != null && connected && !keepConnected) {
            cameraP2P.stopPreview(null);
            cameraP2P.disconnect(null);
        }
        connected = false;
    }

    public void releaseOnHangUp() {
        // Clearing talking first makes release skip stopAudioTalk.
        talking = false;
        release();
    }

    public void onDestroy() {
        release();
        if (dpHelper != null) {
            dpHelper.onDestroy();
            dpHelper = null;
        }
        // Drops any view updates still queued, so none runs after the screen is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
