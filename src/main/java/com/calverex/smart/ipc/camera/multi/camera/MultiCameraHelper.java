/*
 * A tile's camera runs in one order: bindCamera picks the bean, takes over a session the cache
 * kept and registers a device manager; bindMonitor attaches the view; fetchData creates the
 * session, connects and then starts the preview from the connect callback. pause and resume stop
 * and restart the stream without dropping the connection. release either closes everything or
 * hands the live session to the cache. The current CounterP2p acts as a generation token: every
 * asynchronous callback compares the counter it captured with the field and ignores itself when
 * they differ.
 */
package com.calverex.smart.ipc.camera.multi.camera;

import android.content.Context;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.camera.middleware.p2p.IFenriRaCameraP2P;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.ipc.camera.multi.listener.OnMultiP2PListener;
import com.calverex.smart.ipc.panel.api.AbsCameraBizService;
import com.calverex.smart.ipc.yuv.monitor.MutliMonitor;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * The core of one multi-camera tile: owns the camera's P2P session (made by the camera biz service)
 * and its MQTT device manager, connects and previews on fetchData, and keeps the tile's
 * {@link CameraStatus} and {@link CounterP2p} in step with what the session answers.
 */
public class MultiCameraHelper {

    private static final String TAG = "MultiCameraHelper";

    /**
     * Made once per helper and never replaced, so its listener stays attached across rebinds;
     * every state change below goes through it.
     */
    private final CameraStatus status;
    private final OnMultiP2PListener p2pListener;
    private MultiCameraBean cameraBean;
    /**
     * Null until fetchData creates it or bindCamera takes one over; disconnect nulls it again, and
     * a helper whose session is taken over has it nulled too.
     */
    private IFenriRaCameraP2P<Object> cameraP2P;
    private MqttIPCCameraDeviceManager deviceManager;
    /**
     * Each connect attempt registers a new counter here; disconnect and updateP2p replace it,
     * which turns answers from older attempts stale.
     */
    private CounterP2p counterP2p;
    private MutliMonitor monitor;
    /**
     * Set by pause and cleared by fetchData; startPreview refuses to start while it is true.
     */
    private boolean paused;

    public MultiCameraHelper(CameraStatus.OnCameraStatusListener statusListener, OnMultiP2PListener p2pListener) {
        this.status = new CameraStatus(statusListener);
        this.p2pListener = p2pListener;
    }

    /**
     * Null when no bean is bound or the bean has no device, which makes fetchData return early and
     * keeps bindCamera from making a device manager.
     */
    private String devId() {
        DeviceBean deviceBean = cameraBean != null ? cameraBean.getDeviceBean() : null;
        return deviceBean != null ? deviceBean.getDevId() : null;
    }

    public void bindCamera(MultiCameraBean bean) {
        // Binding a different bean closes the old session fully; binding the same bean object
        // again keeps it.
        if (cameraBean != null && cameraBean != bean) {
            release(true);
        }
        this.cameraBean = bean;
        // a helper the cache kept connected for this camera hands its session over
        MultiCameraHelper kept = CameraCacheManager.getInstance().removeHelper(bean);
        // The session, counter and manager are copied, then kept's session and manager fields are
        // nulled, so a later disconnect on kept cannot close what this helper now owns.
        if (kept != null && kept != this && kept.cameraP2P != null) {
            this.cameraP2P = kept.cameraP2P;
            this.counterP2p = kept.counterP2p;
            this.deviceManager = kept.deviceManager;
            kept.cameraP2P = null;
            kept.deviceManager = null;
            // Only a counter that already reports ready marks the tile connected; otherwise the
            // next fetchData connects.
            if (counterP2p != null && counterP2p.isConnectReady()) {
                status.setConnectState(CameraStatus.CONNECT.CONNECT_SUCCESS);
            }
        }
        // A manager is made only when none was handed over, so a taken-over camera keeps its
        // existing registration.
        if (deviceManager == null && devId() != null) {
            deviceManager = new MqttIPCCameraDeviceManager(devId(), this);
            deviceManager.register();
        }
    }

    public void bindMonitor(MutliMonitor monitor) {
        this.monitor = monitor;
        // With no session yet, the monitor is only stored.
        if (cameraP2P != null) {
            cameraP2P.generateCameraView(monitor);
        }
    }

    /** Connects (when not yet connected) and starts the live preview. */
    public void fetchData() {
        String devId = devId();
        if (devId == null) {
            return;
        }
        // Clearing paused here is what lets resume go through this same path.
        paused = false;
        status.setPaused(false);
        // The session is made once; a missing service or a null result both end in CONNECT_FAIL,
        // with no retry until the next fetchData.
        if (cameraP2P == null) {
            AbsCameraBizService service = MicroContext.getService(AbsCameraBizService.class.getName());
            if (service != null) {
                cameraP2P = service.createCameraP2PInside(CameraConstant.getSdkProvider(cameraBean.getDeviceBean()), devId, null);
            }
            if (cameraP2P == null) {
                L.e(TAG, "fetchData: no P2P camera for " + devId);
                status.setConnectState(CameraStatus.CONNECT.CONNECT_FAIL);
                return;
            }
        }
        // A ready counter skips reconnecting, for example after resume or a cache handover, and
        // goes straight to the preview.
        if (counterP2p != null && counterP2p.isConnectReady()) {
            startPreview();
            return;
        }
        // A fresh counter is registered before connecting and captured as final, so both callbacks
        // can tell whether they still belong to the newest attempt.
        final CounterP2p counter = CounterP2p.register(cameraBean.getDeviceBean());
        counterP2p = counter;
        status.setConnectState(CameraStatus.CONNECT.CONNECT_DOING);
        cameraP2P.connect(devId, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                // For example, fetchData called twice before the first connect returns registers
                // counter A, then B; A's onSuccess then sees counterP2p == B and returns, so only
                // B marks the tile connected. Success also requires isActive.
                if (counter != counterP2p || !counter.isActive()) {
                    return;
                }
                counter.setConnected(true);
                status.setConnectState(CameraStatus.CONNECT.CONNECT_SUCCESS);
                p2pListener.onP2pUpdated(counter, false);
                p2pListener.onConnectChanged(true);
                startPreview();
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                // Failure checks only that the counter is still current, not isActive.
                if (counter != counterP2p) {
                    return;
                }
                L.e(TAG, "connect failed: " + errCode);
                status.setConnectState(CameraStatus.CONNECT.CONNECT_FAIL);
                p2pListener.onConnectChanged(false);
            }
        });
    }

    /**
     * The field is read once into a final local, so both callbacks compare against the counter
     * that started this preview.
     */
    private void startPreview() {
        final CounterP2p counter = counterP2p;
        // Does nothing while paused or while this counter already previews, so the calls from
        // connect success and from fetchData cannot start a second stream.
        if (cameraP2P == null || counter == null || paused || counter.isPreviewing()) {
            return;
        }
        counter.reset();
        counter.setPreviewStarted(true);
        status.setPreviewState(CameraStatus.PREVIEW.PREVIEW_DOING);
        cameraP2P.startPreview(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                if (counter == counterP2p) {
                    // the stream runs; the tile shows it once a frame is drawn
                    status.setPreviewState(CameraStatus.PREVIEW.PREVIEW_UI);
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                // Undoes setPreviewStarted(true) so the counter matches the failed start; a stale
                // failure leaves both counter and status alone.
                if (counter == counterP2p) {
                    counter.setPreviewStarted(false);
                    status.setPreviewState(CameraStatus.PREVIEW.PREVIEW_FAIL);
                }
            }
        });
    }

    private void stopPreview() {
        // Does nothing without a session, a counter or a running preview; stopPreview gets a null
        // callback, so its result is not awaited.
        if (cameraP2P != null && counterP2p != null && counterP2p.isPreviewing()) {
            counterP2p.setPreviewStopped(true);
            cameraP2P.stopPreview(null);
            status.setPreviewState(CameraStatus.PREVIEW.PREVIEW_NORMAL);
            p2pListener.onStreamStopped();
        }
    }

    public void pause() {
        // paused is set before stopPreview, so a connect success arriving afterwards finds paused
        // true and does not restart the preview.
        paused = true;
        stopPreview();
        status.setPaused(true);
    }

    public void resume() {
        // Only restarts after pause; any other call does nothing.
        if (paused) {
            fetchData();
        }
    }

    /**
     * Stops the preview; disconnects when asked, else leaves the session to the cache, which
     * disconnects its eldest helper when full.
     */
    public void release(boolean disconnect) {
        stopPreview();
        // With no bean there is nothing to key the cache by, so the session is closed; with a bean
        // but no session, nothing is cached.
        if (disconnect || cameraBean == null) {
            disconnect(true);
        } else if (cameraP2P != null) {
            CameraCacheManager.getInstance().addHelper(cameraBean, this);
        }
    }

    public void disconnect(boolean notify) {
        // The field is nulled first, so pending connect and preview callbacks see a different
        // counter and return.
        CounterP2p counter = counterP2p;
        counterP2p = null;
        if (counter != null) {
            counter.setDisconnected();
            counter.unregister(devId());
        }
        // Disconnect, then destroyP2P, then null the field; after this, fetchData must create a
        // new session.
        if (cameraP2P != null) {
            cameraP2P.disconnect(null);
            cameraP2P.destroyP2P();
            cameraP2P = null;
        }
        if (deviceManager != null) {
            deviceManager.unregister();
            deviceManager = null;
        }
        // Status returns to normal even when nothing was connected; only notify decides whether
        // the listener hears onDisconnected.
        status.setConnectState(CameraStatus.CONNECT.CONNECT_NORMAL);
        status.setPreviewState(CameraStatus.PREVIEW.PREVIEW_NORMAL);
        if (notify) {
            p2pListener.onDisconnected();
        }
    }

    /**
     * Replaces the token without touching the session, so callbacks from the previous counter
     * become stale.
     */
    public void updateP2p(CounterP2p counterP2p) {
        this.counterP2p = counterP2p;
    }

    public int getStatus() {
        return status.getStatus();
    }

    public boolean isReady() {
        return status.isPreviewReady();
    }

    public MqttIPCCameraDeviceManager getDeviceManager() {
        return deviceManager;
    }

    public void setMute(ICameraP2P.PLAYMODE playMode, int mute, OperationDelegateCallBack callBack) {
        if (cameraP2P == null) {
            // With no session the callback fails at once with -1 for all three values; a null
            // callback is skipped.
            if (callBack != null) callBack.onFailure(-1, -1, -1);
            return;
        }
        cameraP2P.setMute(playMode, mute, callBack);
    }

    public int getMute(ICameraP2P.PLAYMODE playMode) {
        // Returns 1 when there is no session.
        return cameraP2P != null ? cameraP2P.getMute(playMode) : 1;
    }

    /** Sound can be switched while the live stream runs. */
    public boolean isAudioEnabled() {
        // True only while a session exists and the current counter reports a running preview.
        return cameraP2P != null && counterP2p != null && counterP2p.isPreviewing();
    }

    public void snapshot(Context context, OperationDelegateCallBack callBack) {
        if (cameraP2P == null) {
            // Unlike setMute and the talk calls, snapshot and both record calls need a non-null
            // callBack, since it is called without a check.
            callBack.onFailure(-1, -1, -1);
            return;
        }
        // The file path comes from the bound device's id, and the frame is taken from live mode.
        cameraP2P.snapshot(IPCCameraUtils.getSnapshotPath(devId()), context, ICameraP2P.PLAYMODE.LIVE, callBack);
    }

    public void startRecord(String fileName, Context context, OperationDelegateCallBack callBack) {
        if (cameraP2P == null) {
            callBack.onFailure(-1, -1, -1);
            return;
        }
        cameraP2P.startRecordLocalMp4(fileName, context, callBack);
    }

    public void stopRecord(OperationDelegateCallBack callBack) {
        if (cameraP2P == null) {
            callBack.onFailure(-1, -1, -1);
            return;
        }
        cameraP2P.stopRecordLocalMp4(callBack);
    }

    public void startTalk(OperationDelegateCallBack callBack) {
        // Talk calls accept a null callback and then fail silently when there is no session.
        if (cameraP2P != null) {
            cameraP2P.startAudioTalk(callBack);
        } else if (callBack != null) {
            callBack.onFailure(-1, -1, -1);
        }
    }

    public void stopTalk(OperationDelegateCallBack callBack) {
        if (cameraP2P != null) {
            cameraP2P.stopAudioTalk(callBack);
        } else if (callBack != null) {
            callBack.onFailure(-1, -1, -1);
        }
    }

    public boolean isTalking() {
        // False without a session; otherwise the session's own answer.
        return cameraP2P != null && cameraP2P.isTalking();
    }
}
