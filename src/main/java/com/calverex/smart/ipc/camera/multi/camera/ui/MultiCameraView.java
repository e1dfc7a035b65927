/*
 * A single camera tile that layers a video monitor, a loading overlay, a tip overlay and an
 * optional PTZ focus frame in one FrameLayout, and passes user actions (mute, snapshot, recording,
 * talk, PTZ and zoom) to a MultiCameraHelper that owns the device session. Status and P2P
 * callbacks from the helper may arrive on any thread, so they go through runOnMainThread before
 * they touch views or local flags. Operation results reach listeners through an OnOperateCallBack
 * that carries the bound device id. Callers bind a camera with bindCamera, start it with fetchData
 * and tear it down with release. The monitor view is only created once the connection callback
 * reports success.
 */
package com.calverex.smart.ipc.camera.multi.camera.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.calverex.smart.android.camera.sdk.api.IThingIPCPTZ;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.mode.CameraFocus;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.PermissionUtils;
import com.calverex.smart.ipc.camera.multi.camera.CameraCacheManager;
import com.calverex.smart.ipc.camera.multi.camera.CameraStatus;
import com.calverex.smart.ipc.camera.multi.camera.CounterP2p;
import com.calverex.smart.ipc.camera.multi.camera.MultiCameraHelper;
import com.calverex.smart.ipc.camera.multi.camera.OnOperateCallBack;
import unnamed.MultiOperate;
import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.ipc.camera.multi.listener.OnMultiP2PListener;
import com.calverex.smart.ipc.camera.multi.utils.ViewUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.yuv.monitor.MutliMonitor;
import com.calverex.smart.ipc.yuv.monitor.texture.GLESTextureView;

/**
 * The type Multi camera view.
 */
public class MultiCameraView extends FrameLayout {

    /**
     * The Operate call back.
     */
    private final OnOperateCallBack operateCallBack = new OnOperateCallBack();

    /**
     * The Camera bean.
     */
    private MultiCameraBean cameraBean;

    /**
     * Set to true in startRecord before the result arrives, and cleared on a failed start or at
     * the start of stopRecord. The P2P listener reads it to stop an active recording when the
     * device disconnects or the stream stops.
     */
    private boolean recording;                  //是否在录像中
    /**
     * While true, status changes are forwarded to statusListener, and each successful connection
     * applies the cached mute mode for the device.
     */
    private boolean ptzFocus;

    /**
     * Stays null until the first successful connection calls showMonitor, so release and fetchData
     * check for null before use.
     */
    private MutliMonitor monitorView;         //画面视图
    private IMultiCameraLoading loadingView;   //loading视图
    private IMultiCameraTip tipView;           //提示视图
    /**
     * Created on the first setPTZFocus(true) call; after that it is only shown or hidden, never
     * created again.
     */
    private View ptzFocusView;
    private MultiCameraHelper helper;           //核心业务类
    /**
     * Only called while ptzFocus is true. setPTZFocus(false) clears it.
     */
    private CameraStatus.OnCameraStatusListener statusListener;

    private int mute = 1;                           //1:静音 0:开启声音 -1:视频/视音频停止

    /**
     * Instantiates a new Multi camera view.
     *
     * @param context the context
     */
    public MultiCameraView(@NonNull Context context) {
        super(context);
        init(context);
    }

    /**
     * Only checks cameraBean for null; used for log lines.
     */
    private String getDeviceName() {
        return cameraBean != null ? cameraBean.getDeviceBean().getName() : null;
    }

    /**
     * Runs the task inline on the main thread, or when the context is not an Activity and so
     * cannot post to the UI thread. In that second case it runs on the caller's thread. Otherwise
     * the task is posted and runs later, after this method has returned.
     */
    private void runOnMainThread(Runnable runnable) {
        Context context = getContext();
        if (Thread.currentThread() == Looper.getMainLooper().getThread() || !(context instanceof Activity)) {
            //主线程或非Activity时直接执行
            runnable.run();
        } else {
            //切换到主线程执行
            ((Activity) context).runOnUiThread(runnable);
        }
    }

    /**
     * The first call creates a full-size monitor at the lowest level, so overlays stay above it.
     * Every call rebinds it to the helper and resumes it, so a reconnect attaches the existing
     * monitor again.
     */
    private void showMonitor() {
        if (monitorView == null) {
            Context context = getContext();
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            monitorView = new MutliMonitor(context);
            monitorView.setLayoutParams(layoutParams);
            // The loading view's visibility listener later swaps this in or out.
            monitorView.setOnRenderListener(renderListener);
            //将view添加到低层级
            ViewUtil.addViewByLevel(this, monitorView, ViewUtil.ViewLevel.NONE);
        }
        if (monitorView != null) {
            helper.bindMonitor(monitorView);
            monitorView.onResume();
            if (monitorView.getVisibility() == GONE) {
                monitorView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Passes no callback to the helper, so no talk-start result is reported. The tip shows the
     * talk state straight away.
     */
    private void beginTalk() {
        helper.startTalk(null);
        tipView.startTalk();
    }


    /**
     * Treats the stopped value -1 as muted. For example, -1 gives 1, 0 gives 0 and 1 gives 1.
     */
    private int getMuteValue() {
        return mute == -1 ? 1 : mute;
    }

    /**
     * Returns null until the helper has a device manager. The PTZ and zoom methods treat null as
     * "unsupported" or do nothing.
     */
    private IThingIPCPTZ getPTZManager() {
        MqttIPCCameraDeviceManager iThingIPCCamera = helper.getDeviceManager();
        if (iThingIPCCamera != null) {
            return iThingIPCCamera.getPTZManager();
        }
        return null;
    }

    /**
     * The loading and tip views are built before the helper, because the helper's status callback
     * writes to loadingView.
     */
    private void init(Context context) {
        // Lets overlay children draw beyond this view's bounds and padding.
        setClipChildren(false);
        setClipToPadding(false);
        //加载中动画
        loadingView = createLoadingView(context);
        tipView = createTipView(context);
        //核心业务类
        helper = new MultiCameraHelper(new CameraStatus.OnCameraStatusListener() {
            @Override
            public void onChanged(int status) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        L.e("MultiCameraView", "onChanged: name: " + (cameraBean != null ? cameraBean.getDeviceBean().getName() : null) + " status: " + status +" isFocus: "+ptzFocus);
                        if (loadingView != null) {
                            loadingView.updateStatus(status);
                        }
                        // Only the focused tile passes status changes on to the outside listener.
                        if (ptzFocus && statusListener != null) {
                            statusListener.onChanged(status);
                        }
                    }
                });
            }
        }, p2pListener);

        // 初始状态
        loadingView.updateStatus(helper.getStatus());
    }

    /**
     * Every callback except onP2pUpdated moves its work to the main thread, because that work
     * changes flags and views.
     */
    private final OnMultiP2PListener p2pListener = new OnMultiP2PListener() {

        /**
         * 停止录像
         */
        private void stopRecordIfRecording() {
            if (recording) {
                stopRecord();
            }
        }

        // A false flag is ignored. On a true flag with focus, the device's cached mute mode is
        // applied through switchPlayMode, which returns early if the value already matches. The
        // monitor is then shown.
        private void handleConnected(boolean flag) {
            if (!flag) {
                return;
            }
            L.e("MultiCameraView", "isFocus=" + ptzFocus + " name: " + getDeviceName());
            if (ptzFocus) {
                // Assumes cameraBean is bound when the tile is focused.
                int mode = CameraCacheManager.getInstance().getIntPref(cameraBean.getDeviceBean().getDevId());
                switchPlayMode(ICameraP2P.PLAYMODE.LIVE, mode);
            }
            showMonitor();
        }

        // On disconnect, ends any active recording and talk so the local flags and tips reset.
        private void handleStop() {
            if (recording) {
                stopRecord();
            }
            if (helper.isTalking()) {
                stopTalk();
            }
        }

        @Override
        public void onDisconnected() {
            runOnMainThread(this::handleStop);
        }

        @Override
        public void onConnectChanged(boolean flag) {
            runOnMainThread(() -> handleConnected(flag));
        }

        @Override
        public void onStreamStopped() {
            runOnMainThread(this::stopRecordIfRecording);
        }

        // Only reconnect updates are passed to the helper. This runs on the caller's thread
        // because it touches no views.
        @Override
        public void onP2pUpdated(CounterP2p counterP2p, boolean reconnect) {
            if (!reconnect) {
                return;
            }
            helper.updateP2p(counterP2p);
        }
    };


    /**
     * Called for rendered frames. Status is checked before posting to avoid posting a task per
     * frame. It is checked again on the main thread because the status may change before the task
     * runs.
     */
    private final GLESTextureView.OnRenderListener renderListener = new GLESTextureView.OnRenderListener() {
        @Override
        public void onRender() {
            if (helper.getStatus() == 12) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (helper.getStatus() == 12) {
                            loadingView.onRendered();
                        }
                    }
                });
            }
        }
    };

    /**
     * Is recording boolean.
     *
     * @return the boolean
     */
    public boolean isRecording() {
        return this.recording;
    }

    /**
     * Is zoom supported boolean.
     *
     * @return the boolean
     */
    public boolean isZoomSupported() {
        IThingIPCPTZ ptzManager = this.getPTZManager();
        return ptzManager != null && ptzManager.querySupportByDPCode("zoom_control");
    }

    /**
     * Is ptz supported boolean.
     *
     * @return the boolean
     */
    public boolean isPtzSupported() {
        IThingIPCPTZ ptzManager = this.getPTZManager();
        return ptzManager != null && ptzManager.querySupportByDPCode("ptz_control");
    }

    /**
     * Is audio enabled boolean.
     *
     * @return the boolean
     */
    public boolean isAudioEnabled() {
        return helper.isAudioEnabled();
    }

    /**
     * Hide tip.
     */
    public void hideTip() {
        tipView.hide();
    }

    /**
     * Release.
     */
    public void release() {
        // Releases the helper's data but only pauses the monitor, leaving it attached so fetchData
        // can resume it.
        L.e("MultiCameraView", "release: name: " + this.getDeviceName());
        //释放相关业务数据
        helper.release(true);
        //释放画面
        if (null != monitorView) {
            //释放画面
            this.monitorView.onPause();
        }
    }

    /**
     * Add operate listener.
     *
     * @param listener the listener
     */
    public void addOperateListener(OnOperateCallBack.OnOperateListener listener) {
        operateCallBack.addListener(listener);
    }

    /**
     * Bind camera.
     *
     * @param bean the bean
     */
    public void bindCamera(MultiCameraBean bean, int position) {
        // Updated on every call, even when the same bean is passed again.
        tipView.setPosition(position);
        // The same bean reference skips the rebind, so the helper keeps its current session.
        if (cameraBean == bean) {
            return;
        }
        this.cameraBean = bean;
        // The device id becomes null when the bean or its device bean is null.
        operateCallBack.setDevId(bean != null && bean.getDeviceBean() != null ? bean.getDeviceBean().getDevId() : null);
        helper.bindCamera(bean);
    }

    /**
     * Switch play mode.
     *
     * @param playMode the play mode
     * @param muteValue the mute value
     */
    public void switchPlayMode(final ICameraP2P.PLAYMODE playMode, final int muteValue) {
        // The local mute value is set before the request is sent, so a repeat call with the same
        // value returns early even while the first request is pending. On failure the value is
        // rolled back to the previous one, and listeners receive the restored value.
        if (mute == muteValue) {
            return;
        }
        final int previousMute = mute;
        mute = muteValue;
        helper.setMute(playMode, muteValue, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, final String data) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        //更新mute
                        mute = Integer.parseInt(data);
                        operateCallBack.notifyMute(mute, true);
                    }
                });
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Rolls back only if no later call has changed mute. For example, call A
                        // sets 1 to 0, then call B sets 0 to 1; when A fails, mute is 1, not 0, so
                        // B's value stays.
                        if (mute == muteValue) {
                            mute = previousMute;
                        }
                        operateCallBack.notifyMute(mute, false);
                    }
                });
            }
        });
    }

    /**
     * Capture snapshot.
     *
     * @param context the context
     */
    public void captureSnapshot(Context context) {
        // On success, listeners get the helper's data. On failure, they get null and false.
        helper.snapshot(context, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, final String data) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        operateCallBack.notifySnapshot(data, true);
                    }
                });
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        operateCallBack.notifySnapshot(null, false);
                    }
                });
            }
        });
    }

    /**
     * Control ptz.
     *
     * @param direction the direction
     */
    public void controlPtz(final PTZDirection direction) {
        final IThingIPCPTZ ptzManager = getPTZManager();
        if (ptzManager != null) {
            // Does nothing when no device manager is available.
            ptzManager.publishDps("ptz_control", direction.getDpValue(), null);
        }
    }

    /**
     * Start record.
     *
     * @param context the context
     */
    public void startRecord(Context context) {
        // Does nothing without a bound camera. The record path comes from the device id.
        if (cameraBean != null) {
            // Set before the request, so a disconnect while the start is pending still triggers
            // stopRecord.
            recording = true;
            String fileName = IPCCameraUtils.getRecordPath(cameraBean.getDeviceBean().getDevId());
            helper.startRecord(fileName, context, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // Record codes on this path: 1 for a successful start and 2 for a
                            // failed one. stopRecord sends 3 or 4.
                            operateCallBack.notifyRecord(data, 1);
                            tipView.startRecord();
                        }
                    });
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            recording = false;
                            operateCallBack.notifyRecord(null, 2);
                        }
                    });
                }
            });
        }
    }

    /**
     * Start talk boolean.
     *
     * @param activity the activity
     * @return the boolean
     */
    public boolean startTalk(Activity activity) {
        // Acts as a toggle. When talk is active, it stops talk and returns false. It returns true
        // only when talk actually begins.
        if (this.helper.isTalking()) {
            //按钮触发停止对讲
            stopTalk();
        } else {
            if (PermissionUtils.hasPermission(activity, Manifest.permission.RECORD_AUDIO)) {
                //启动对讲前准备
                beginTalk();
                // Switches live audio from 0 to 1 when starting talk. getMuteValue makes a stopped
                // stream (-1) count as 1, so that case is not switched.
                if (getMuteValue() == 0) {
                    switchPlayMode(ICameraP2P.PLAYMODE.LIVE, 1);
                }
                return true;
            } else {
                // Without permission, it asks with request code 11 and returns false. The caller
                // has to call again once permission is granted.
                PermissionUtils.requestPermission(activity, Manifest.permission.RECORD_AUDIO, 11);
            }
        }
        return false;
    }

    /**
     * Stop ptz.
     */
    public void stopPtz() {
        final IThingIPCPTZ ptzManager = getPTZManager();
        if (ptzManager != null) {
            // Publishes zoom_stop. stopPtzFocus calls this method.
            ptzManager.publishDps("zoom_stop", true, null);
        }
    }

    /**
     * Stop ptz direction.
     */
    public void stopPtzDirection() {
        final IThingIPCPTZ ptzManager = getPTZManager();
        if (ptzManager != null) {
            ptzManager.publishDps("ptz_stop", true, null);
        }
    }

    /**
     * Stop record.
     */
    public void stopRecord() {
        // The flag is cleared before the result arrives. Either outcome resets the tip's record
        // state; listeners get 3 on success and 4 on failure.
        recording = false;
        helper.stopRecord(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, final String data) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        operateCallBack.notifyRecord(data, 3);
                        tipView.stopRecord();
                    }
                });
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        operateCallBack.notifyRecord(null, 4);
                        tipView.stopRecord();
                    }
                });
            }
        });
    }

    /**
     * Stop talk.
     */
    public void stopTalk() {
        // The tip is reset even when no talk is active.
        tipView.stopTalk();
        //按钮触发停止对讲
        if (!helper.isTalking()) {
            return;
        }
        if (mute == 1) {
            //若是开麦静音的状态，停止对讲需要打开声音
            switchPlayMode(ICameraP2P.PLAYMODE.LIVE, 0);
        }
        // Either outcome marks talk as stopped on the tip.
        helper.stopTalk(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, final String data) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        tipView.onTalkStopped();
                    }
                });
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        tipView.onTalkStopped();
                    }
                });
            }
        });
    }

    /**
     * Gets camera bean.
     *
     * @return the camera bean
     */
    public MultiCameraBean getCameraBean() {
        return cameraBean;
    }

    /**
     * Gets mute.
     *
     * @return the mute
     */
    public int getMute() {
        // Replaces the local field with the helper's live mute value, so later switchPlayMode
        // calls compare against it.
        return mute = helper.getMute(ICameraP2P.PLAYMODE.LIVE);
    }

    /**
     * Gets camera status.
     *
     * @return the camera status
     */
    public int getStatus() {
        return helper.getStatus();
    }

    public void setOperateListener(MultiOperate.OnMultiOperateListener listener) {
        // Passes the listener to addOperateListener.
        addOperateListener(listener);
    }

    public boolean canControlPTZ() {
        // Same result as isPtzSupported.
        return isPtzSupported();
    }

    public boolean canControlZoom() {
        // Same result as isZoomSupported.
        return isZoomSupported();
    }

    public void stopPtzFocus() {
        stopPtz();
    }

    /**
     * Remove operate listener.
     *
     * @param listener the listener
     */
    public void removeOperateListener(OnOperateCallBack.OnOperateListener listener) {
        operateCallBack.removeListener(listener);
    }

    /**
     * Pause.
     */
    public void pause() {
        helper.pause();
    }

    /**
     * Resume.
     */
    public void resume() {
        helper.resume();
    }

    /**
     * Sets ptz focus.
     *
     * @param focus the focus
     */
    public void setPTZFocus(boolean focus) {
        // Turning focus on creates the frame the first time and shows it after that. Turning it
        // off hides the frame and drops statusListener, but only if a frame exists.
        // setStatusListener must therefore be called again after focus returns.
        ptzFocus = focus;
        if (focus) {
            if (ptzFocusView == null) {
                ptzFocusView = createPtzFocusView(getContext());
            } else {
                ptzFocusView.setVisibility(VISIBLE);
            }
        } else {
            if (ptzFocusView != null) {
                ptzFocusView.setVisibility(GONE);
                this.statusListener = null;
            }
        }
    }

    /**
     * Sets status listener.
     *
     * @param listener the listener
     */
    public void setStatusListener(CameraStatus.OnCameraStatusListener listener) {
        this.statusListener = listener;
    }

    /**
     * Sets view size.
     *
     * @param viewSize the view size
     */
    public void setViewSize(int viewSize) {
        // Passes the size to the loading view.
        loadingView.setViewSize(viewSize);
    }

    /**
     * Fetch data.
     */
    public void fetchData() {
        L.e("MultiCameraView", "fetchData: name: " + this.getDeviceName());
        //初始化操作对象
        helper.fetchData();
        if (null != monitorView) {
            //恢复画面
            this.monitorView.onResume();
        }
    }

    /**
     * 创建PTZ聚焦视图
     *
     * @param context the context
     * @return the view
     */
    public View createPtzFocusView(Context context) {
        //ptz焦点视图
        View view = new View(context);
        // Creates the view and also attaches it at the medium level, so each direct call adds
        // another frame.
        view.setBackgroundResource(R.drawable.m0);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        //将view添加到中层级view上面
        ViewUtil.addViewByLevel(this, view, ViewUtil.ViewLevel.MEDIUM);
        return view;
    }

    /**
     * 创建提示视图
     *
     * @param context the context
     * @return the i multi camera tip
     */
    public IMultiCameraTip createTipView(Context context) {
        // Called from the constructor. An override runs before any subclass fields are
        // initialized.
        return new MultiCameraTip(context, this);
    }

    /**
     * 创建loading视图
     *
     * @param context the context
     * @return the i multi camera loading
     */
    public IMultiCameraLoading createLoadingView(Context context) {
        // Called from the constructor, like createTipView.
        return new MultiCameraLoading(context, this, new MultiCameraLoading.OnVisibleListener() {
            @Override
            public void onVisibleChanged(boolean visible) {
                if (monitorView != null) {
                    // The render listener is attached only while loading is visible, so the first
                    // rendered frame can end loading. While hidden, frames are not checked.
                    monitorView.setOnRenderListener(visible ? renderListener : null);
                }
            }
        });
    }

    /**
     * Is streaming.
     *
     * @return the boolean
     */
    public boolean isStreaming() {
        // True only when the helper status is exactly 3.
        return getStatus() == 3;
    }

    /**
     * Is ready.
     *
     * @return the boolean
     */
    public boolean isReady() {
        return helper.isReady();
    }

    public void setPTZFocus(CameraFocus cameraFocus) {
        MqttIPCCameraDeviceManager iThingIPCCamera = helper.getDeviceManager();
        if (iThingIPCCamera != null) {
            // Publishes the focus value to zoom_control through the device manager. Unlike the
            // boolean overload, it does not touch the focus frame or the ptzFocus flag.
            iThingIPCCamera.publishDps("zoom_control", cameraFocus.getDpValue(), null);
        }
    }
}
