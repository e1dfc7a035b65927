/*
 * Drives a doorbell live view: initData checks the device's online state and connects the P2P
 * session, a successful connect posts startPreview to the main thread, and the panel's taps call
 * the session, with callbacks posting their state and view changes to the main thread. The camera
 * status object from the object manager is made with the session and removed in onDestroy.
 * leavingPage, set while another page opens, keeps the session open through destroy, and paused
 * lets onResume restart a preview that onPause stopped.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.camera.middleware.p2p.IFenriRaCameraP2P;
import com.calverex.smart.camera.panelimpl.base.util.UICameraFactory;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.smart.camera.base.bean.CameraStatusBean;
import com.tuya.smart.camera.base.model.TuyaCameraObjectManager;
import com.tuya.smart.camera.camerasdk.SyteNoCameraFactory;
import com.tuya.smart.ipc.camera.doorbellpanel.view.IDoorBellCameraView;

/**
 * The older doorbell panel's presenter (the live page the doorbell's call screen answers to): it
 * connects to the camera and plays its stream, and turns the panel's taps (mute, talk, clarity,
 * full screen) into the camera session's calls, reporting each state to the page.
 */
public class DoorBellCameraPresenter {
    /**
     * Milliseconds before the full-screen toolbars hide.
     */
    private static final int HIDE_DELAY = 3000;

    private final Context context;
    private final String devId;
    /**
     * True when a ring woke the doorbell; initData then skips its offline check.
     */
    private final boolean wakeUp;
    private final IDoorBellCameraView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideBars = new Runnable() {
        @Override
        public void run() {
            view.screenToolBarShow(false);
        }
    };

    private DeviceBean deviceBean;
    /**
     * Set in the same branch as cameraP2P, so it is non-null whenever a session object exists.
     */
    private CameraStatusBean status;
    private IFenriRaCameraP2P cameraP2P;
    private int sdkProvider;
    private volatile boolean connected;
    private boolean playing;
    private boolean talking;
    private boolean muted;
    private boolean hd = true;
    private boolean fullScreen;
    private boolean leavingPage;
    private boolean paused;
    private volatile boolean released;

    @SuppressWarnings("unchecked")
    public DoorBellCameraPresenter(Context context, String devId, boolean wakeUp, IDoorBellCameraView view) {
        this.context = context;
        this.devId = devId;
        this.wakeUp = wakeUp;
        this.view = view;
        deviceBean = ThingIPCSdk.getHomeProxy() == null ? null
                : ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        if (deviceBean != null) {
            sdkProvider = CameraConstant.getSdkProvider(deviceBean);
            cameraP2P = UICameraFactory.createCameraP2P(sdkProvider, devId);
            // Registers the device with the object manager; onDestroy removes it.
            status = TuyaCameraObjectManager.getInstance().addCameraObject(devId);
        }
    }

    /** A device of the home with a camera session to drive. */
    public boolean checkCameraInit() {
        // changeClarity and toggleMute call cameraP2P directly, so they need this to be true
        // first.
        return cameraP2P != null;
    }

    public int getSdkProvider() {
        return sdkProvider;
    }

    public String getDevId() {
        return devId;
    }

    public String getDeviceName() {
        return deviceBean == null ? "" : deviceBean.getName();
    }

    @SuppressWarnings("unchecked")
    public void generateMonitor(Object monitor) {
        if (cameraP2P != null && monitor != null) {
            cameraP2P.generateCameraView(monitor);
        }
    }

    /**
     * Same as generateMonitor.
     */
    public void attachVideoView(Object monitor) {
        generateMonitor(monitor);
    }

    /** Opens the stream: an offline doorbell says so, unless a ring has woken it. */
    public void initData() {
        view.updateTitle(getDeviceName());
        // Only an explicit false counts as offline; a null online state goes on to connect.
        if (!wakeUp && deviceBean != null && Boolean.FALSE.equals(deviceBean.getIsOnline())) {
            view.noDeviceOnline();
            return;
        }
        connect();
    }

    public void connect() {
        if (cameraP2P == null || released) {
            return;
        }
        // Code 0 with the connecting text as the page's loading message.
        view.showErrorMessage(0, context.getString(CameraStringIds.ipc_errmsg_stream_connect));
        cameraP2P.connect(devId, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                connected = true;
                // Destroyed while connecting: the session is closed unless another page is
                // opening, and connected is cleared either way.
                if (released) {
                    if (!leavingPage) {
                        cameraP2P.disconnect(null);
                    }
                    connected = false;
                    return;
                }
                handler.post(DoorBellCameraPresenter.this::startPreview);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                // A connect failure shows the status text; doRetry can start over.
                handler.post(() -> view.showDeviceStatus(context.getString(CameraStringIds.ipc_errmsg_stream_connectfail)));
            }
        });
    }

    private void startPreview() {
        // A post or retry landing after onDestroy does nothing.
        if (released) {
            return;
        }
        view.showErrorMessage(0, context.getString(CameraStringIds.ipc_status_stream));
        cameraP2P.startPreview(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                handler.post(() -> {
                    playing = true;
                    // status is non-null here, since it was created with the session.
                    status.setPlaying(true);
                    view.hideVideoView();
                    view.setVolume(muted ? 2 : 1);
                    // The talk button is enabled only while hd is true.
                    view.setTalkEnabled(hd);
                });
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                handler.post(() -> view.showDeviceStatus(context.getString(CameraStringIds.ipc_status_stream_failed)));
            }
        });
    }

    /**
     * Retries only the missing step: preview over a live session, otherwise a fresh connect.
     */
    public void doRetry() {
        if (connected) {
            startPreview();
        } else {
            connect();
        }
    }

    public void videoViewClick() {
        // Taps toggle the toolbars only in full screen and not while recording; each one restarts
        // the 3000 ms hide.
        if (fullScreen && !isRecording()) {
            view.screenToolBarShow(!view.isScreenOperatorVisible());
            handler.removeCallbacks(hideBars);
            handler.postDelayed(hideBars, HIDE_DELAY);
        }
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // Any orientation other than portrait counts as full screen.
        fullScreen = newConfig.orientation != Configuration.ORIENTATION_PORTRAIT;
        if (fullScreen) {
            view.fullScreen();
            handler.postDelayed(hideBars, HIDE_DELAY);
        } else {
            view.portraitScreen();
            handler.removeCallbacks(hideBars);
        }
    }

    /** Clarity can be changed while the stream plays. */
    public boolean isClickClarity() {
        return playing;
    }

    public void changeClarity() {
        final boolean next = !hd;
        // Sends 4 when switching to hd and 2 otherwise; hd changes only once the camera accepts,
        // and a failure repaints from the old value.
        cameraP2P.setVideoClarity(next ? 4 : 2, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                handler.post(() -> {
                    hd = next;
                    view.setTalkEnabled(hd);
                });
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                handler.post(() -> view.setTalkEnabled(hd));
            }
        });
    }

    public void toggleMute() {
        final boolean next = !muted;
        // Sends 1 to mute and 0 to unmute; the page's volume state, 2 muted and 1 sound on,
        // follows the camera's answer.
        cameraP2P.setMute(next ? 1 : 0, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                handler.post(() -> {
                    muted = next;
                    view.setVolume(muted ? 2 : 1);
                });
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                handler.post(() -> view.setVolume(muted ? 2 : 1));
            }
        });
    }

    public void talkBackClick() {
        // Talk needs a playing preview.
        if (!playing) {
            return;
        }
        if (talking) {
            // Stopping updates the state at once without waiting for the camera; starting waits
            // for success. Progress 1 is idle, 2 is talking.
            cameraP2P.stopAudioTalk(null);
            talking = false;
            view.setTalkProgress(1);
            return;
        }
        cameraP2P.startAudioTalk(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                handler.post(() -> {
                    talking = true;
                    view.setTalkProgress(2);
                });
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                handler.post(() -> view.setTalkProgress(1));
            }
        });
    }

    public boolean isRecording() {
        return cameraP2P != null && cameraP2P.isRecording();
    }

    public void stopRecording() {
        // Only acts while a local recording runs, then refreshes the record control.
        if (isRecording()) {
            cameraP2P.stopRecordLocalMp4(null);
            view.stopRecordRefresh();
        }
    }

    public void displayWifi() {
        // Passes null as the signal; this presenter reads no signal value.
        view.updateWifiSignal(null);
    }

    /** Set while the page opens another (settings, playback): the session stays up meanwhile. */
    public void setLeavingPage(boolean leavingPage) {
        this.leavingPage = leavingPage;
    }

    public void onResume() {
        // Restarts only a preview that onPause stopped, over a still-open session; paused is
        // cleared either way.
        if (paused && connected && !released) {
            startPreview();
        }
        paused = false;
    }

    public void onPause() {
        // Pause stops talk, local recording and preview in that order, and marks paused only if a
        // preview was actually stopped.
        if (talking) {
            cameraP2P.stopAudioTalk(null);
            talking = false;
        }
        stopRecording();
        if (connected && playing) {
            cameraP2P.stopPreview(null);
            playing = false;
            status.setPlaying(false);
            paused = true;
        }
    }

    public void onDestroy() {
        // A second call returns at once, so the object manager and factory are released only once.
        if (released) {
            return;
        }
        // Set first so callbacks still in flight see it and skip the view and camera.
        released = true;
        handler.removeCallbacksAndMessages(null);
        if (status != null) {
            TuyaCameraObjectManager.getInstance().removeCameraObject(devId);
        }
        // The control grid's model drives the older SDK's camera, which stays cached until the panel lets it go.
        SyteNoCameraFactory.onDestroySyteNoCamera();
        // While another page is opening the session is left open; connected is cleared either way.
        if (cameraP2P != null && connected && !leavingPage) {
            cameraP2P.stopPreview(null);
            cameraP2P.disconnect(null);
        }
        connected = false;
    }
}
