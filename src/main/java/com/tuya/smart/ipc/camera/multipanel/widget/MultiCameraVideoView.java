/*
 * A grid cell that shows one camera's live stream, or a status message in its place, inside a
 * multi-camera panel. The cell always holds a LoadingImageView for status text and, once a preview
 * succeeds or frames arrive, a MutliMonitor video surface added over it. Camera callbacks are
 * turned into messages for messageHandler, which updates the views and drives the next step:
 * connect success leads to startPreview, preview success or a frame attaches the monitor, failures
 * show an error with retry. refreshDevice chooses from the camera's id, support, online and sleep
 * flags whether to connect or only show a status, and onPause tears the monitor and camera down.
 */
package com.tuya.smart.ipc.camera.multipanel.widget;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.uiview.loading.LoadingImageView;
import com.tuya.smart.ipc.camera.multipanel.bean.MutilCamera;
import com.calverex.smart.ipc.yuv.monitor.MutliMonitor;

import com.calverex.smart.camera.utils.L;
import unnamed.CameraEvent;
import unnamed.DeviceEventDispatcher;
import unnamed.StringRes5;
import unnamed.ViewLayoutHelper;

public class MultiCameraVideoView extends FrameLayout {

    public final Context context;
    public LoadingImageView loadingView;
    /**
     * Set by initData; startPreview, refreshDevice, updateDeviceStatus, updateDisplayState and
     * resetState dereference it without a null check, so initData must run before them.
     */
    public MutilCamera camera;
    /**
     * Cleared by onResume, onPause, updateDeviceStatus and resetState; set by startFetchData and
     * when updateDisplayState finds a connected, non-failed stream.
     */
    public boolean viewInitiated;

    private static final int MSG_CALLBACK_LOADING = 2033;

    private static final int MSG_PREVIEW_SUCCESS = 2041;

    private static final int MSG_PREVIEW_FAILED = 2102;

    private static final int MSG_CONNECT_FAILED = 2103;

    private static final int MSG_RECEIVE_FRAME = 3105;
    public SafeHandler messageHandler = new SafeHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CALLBACK_LOADING:
                    camera.isConnect();
                    // Connect succeeded, so preview starts right away; startPreview returns early
                    // if a preview is already running.
                    startPreview();
                    break;
                case MSG_RECEIVE_FRAME:
                    // A frame arrived: hide the loading overlay and make sure the video surface
                    // exists and is visible.
                    if (loadingView.getVisibility() == View.VISIBLE) {
                        loadingView.setVisibility(View.GONE);
                    }
                    attachMonitor();
                    break;
                case MSG_CONNECT_FAILED:
                    showError(context.getString(StringRes5.ipc_errmsg_stream_connectfail));
                    break;
                case MSG_PREVIEW_FAILED:
                    // Clearing the preview flag lets a later startPreview try again, since
                    // startPreview returns early while isPreview is true.
                    camera.setPreview(false);
                    showError(context.getString(StringRes5.ipc_status_stream_failed));
                    break;
                case MSG_PREVIEW_SUCCESS:
                    camera.setPreview(true);
                    attachMonitor();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public MutliMonitor monitor1;

    /**
     * The surface is created once per bind cycle: onPause removes it and nulls monitor1, so the
     * next preview success or frame builds a fresh one. Both MSG_PREVIEW_SUCCESS and
     * MSG_RECEIVE_FRAME call this, so whichever comes first creates it and the other only ensures
     * it is visible.
     */
    public final void attachMonitor() {
        if (monitor1 == null) {
            LayoutParams videoLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            monitor1 = new MutliMonitor(context);
            monitor1.setLayoutParams(videoLayoutParams);
            ViewLayoutHelper.addView(this, monitor1, ViewLayoutHelper.Position.NONE);
            camera.generateView(monitor1);
            monitor1.onResume();
        }

        if (monitor1 != null && monitor1.getVisibility() == View.GONE) {
            monitor1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts the loading view into its error state with the message and a retry label.
     */
    public void showError(String error) {
        loadingView.setErrorState(error, context.getString(StringRes5.ipc_video_call_retry));
    }

    public final void startPreview() {
        // The log tolerates a null camera, but the isPreview check below does not.
        L.debug("MultiCameraVideoView", "startPreview " + (camera != null ? camera.getPosition() : -1) + " isViewInitiated " + viewInitiated);
        if (camera.isPreview()) {
            return;
        }
        // Shows the streaming text, sets clarity and starts preview with the same value 2, and
        // posts the result to messageHandler. Events are reported only for a focused camera, and
        // failures are not reported while the device sleeps.
        showStreaming();
        camera.setVideoClarity(2, null);
        camera.startPreview(2, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                messageHandler.sendEmptyMessage(MSG_PREVIEW_SUCCESS);
                //操作事件上报
                if (camera.isFocused()) {
                    DeviceEventDispatcher.reportEvent(camera.getDevId(), CameraEvent.EventType.NVR_PREVIEW, CameraEvent.Phase.START, System.identityHashCode(MultiCameraVideoView.this));
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                messageHandler.sendEmptyMessage(MSG_PREVIEW_FAILED);
                if (!camera.isDeviceSleep() && camera.isFocused()) {
                    //操作事件上报
                    DeviceEventDispatcher.reportFailure(camera.getDevId(), CameraEvent.EventType.NVR_PREVIEW, CameraEvent.Phase.START, String.valueOf(errCode), "", System.identityHashCode(MultiCameraVideoView.this));
                }
            }
        });
    }


    public final void connect() {
        // The connecting text is shown even when no camera is bound; only the connect call is
        // skipped.
        showLoadingRes(StringRes5.ipc_errmsg_stream_connect);
        L.debug("MultiCameraVideoView", "connect " + (camera != null ? camera.getPosition() : -1) + " isViewInitiated " + viewInitiated);
        if (null != camera) {
            camera.connect(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    // Leads to startPreview on the handler; failure instead shows the
                    // connect-failed error with retry.
                    messageHandler.sendEmptyMessage(MSG_CALLBACK_LOADING);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    messageHandler.sendEmptyMessage(MSG_CONNECT_FAILED);
                }
            });
        }
    }

    public void awake() {
        if (camera != null) {
            // Shows the waking text and calls enableSleep on the camera; enableSleep on this view
            // routes here.
            showLoadingRes(StringRes5.ipc_status_awake);
            camera.enableSleep();
        }
    }

    public final void showStatusRes(int res) {
        // Status messages use state 4 of the loading view, while showStreaming and showLoadingRes
        // use state 1.
        loadingView.setState(4, context.getString(res));
    }

    public final void showStatusText(String text) {
        loadingView.setState(4, text);
    }

    /**
     * check net und device status
     */
    public final void refreshDevice() {
        // An empty id, an unsupported model or a running preview all end in resetState, which
        // changes the text only for the first two; a previewing cell keeps its current display.
        if (TextUtils.isEmpty(camera.getDevId()) || camera.isNotSupport() || camera.isPreview()) {
            resetState();
            return;
        }
        // Resuming clears queued messages before a new connect, so stale results from an earlier
        // attempt are not handled afterwards.
        onResume();
        updateDisplayState();
        if (camera.isOnline()) {
            // Connects only when the device is both not sleeping and awake; failing either check
            // shows the sleep tip instead.
            if (!camera.isDeviceSleep() && camera.isDeviceWakeup()) {
                connect();
            } else {
                showStatusRes(StringRes5.ipc_errmsg_device_sleep_tip);
            }
        } else {
            showStatusRes(StringRes5.equipment_offline);
        }
    }

    public void postConnectFailed() {
        messageHandler.sendEmptyMessage(MSG_CONNECT_FAILED);
    }

    public MultiCameraVideoView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public void initData(MutilCamera camera) {
        // Logs the previous camera's position, because it runs before the assignment.
        L.debug("MultiCameraVideoView", "initData " + (this.camera != null ? this.camera.getPosition() : -1) + " isViewInitiated " + viewInitiated);
        this.camera = camera;
        if (!TextUtils.isEmpty(camera.getDevId())) {
            // Frame and disconnect callbacks go through messageHandler or postConnectFailed; a
            // camera without a device id gets no listener.
            this.camera.setICameraListener(new MutilCamera.ICameraListener() {

                @Override
                public void receiveFrame() {
                    messageHandler.sendEmptyMessage(MSG_RECEIVE_FRAME);
                }

                @Override
                public void receiveFrameChange() {
                    // Only reports the change; the view itself is not updated.
                    if (MultiCameraVideoView.this.camera.isFocused()) {
                        DeviceEventDispatcher.reportEvent(MultiCameraVideoView.this.camera.getDevId(), CameraEvent.EventType.FRAME_CHANGED, CameraEvent.Phase.START, System.identityHashCode(MultiCameraVideoView.this));
                    }
                }

                @Override
                public void handleDisconnect() {
                    MutilCamera current = MultiCameraVideoView.this.camera;
                    L.debug("MultiCameraVideoView", "handleDisconnect " + (current != null ? current.getPosition() : -1) + " isViewInitiated " + viewInitiated);
                    // A hidden cell ignores the disconnect; a visible one shows the connect-failed
                    // error.
                    if (getVisibility() == View.VISIBLE) {
                        postConnectFailed();
                        // Like the other reports, this checks the camera's focus.
                        if (MultiCameraVideoView.this.camera.isFocused()) {
                            DeviceEventDispatcher.reportEvent(MultiCameraVideoView.this.camera.getDevId(), CameraEvent.EventType.CONNECT, CameraEvent.Phase.STOP, System.identityHashCode(MultiCameraVideoView.this));
                        }
                    }
                }
            });
        }
        // Runs even for a camera without id, which ends with empty status text.
        updateDeviceStatus();
    }

    public final void updateDeviceStatus() {
        viewInitiated = false;
        // Same order of checks as updateDisplayState; for an online, awake device it returns
        // without touching the loading view, leaving the connecting text to connect.
        if (TextUtils.isEmpty(camera.getDevId())) {
            showStatusText("");
        } else if (camera.isNotSupport()) {
            showStatusRes(StringRes5.ipc_multi_view_unsupport_hint);
        } else if (!camera.isOnline()) {
            showStatusRes(StringRes5.equipment_offline);
        } else {
            if (!camera.isDeviceSleep() && camera.isDeviceWakeup()) {
                return;
            }
            showStatusRes(StringRes5.ipc_errmsg_device_sleep_tip);
        }
    }

    public final void initView() {
        // The loading view is added first, filling the cell with a dark background and the
        // streaming text, so the cell shows something before any camera is bound.
        FrameLayout.LayoutParams loadingLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        loadingView = new LoadingImageView(context, true);
        loadingView.setBackgroundColor(0xFF323232);
        loadingView.setLayoutParams(loadingLayoutParams);
        ViewLayoutHelper.addView(this, loadingView, ViewLayoutHelper.Position.LOW);
        showStreaming();
    }

    public void onPause() {
        L.debug("MultiCameraVideoView", "onPause " + (camera != null ? camera.getPosition() : -1));
        // Pending messages are dropped first so a queued success or frame cannot reattach a
        // monitor after it is removed; then the surface is removed, the text blanked and the
        // camera deinitialized.
        if (null != messageHandler) {
            messageHandler.removeCallbacksAndMessages(null);
        }
        if (monitor1 != null) {
            removeView(monitor1);
            monitor1 = null;
        }
        if (camera != null) {
            showStatusText("");
            camera.deinit();
        }
        viewInitiated = false;
    }

    public void onResume() {
        L.debug("MultiCameraVideoView", "onResume " + (camera != null ? camera.getPosition() : -1));
        viewInitiated = false;
        // Clears queued messages but, unlike onPause, leaves any attached monitor in place.
        if (null != messageHandler) {
            messageHandler.removeCallbacksAndMessages(null);
        }
        if (camera != null) {
            camera.resume();
        }
    }

    public final void updateDisplayState() {
        // Priority: no id, unsupported, offline, sleeping. For an awake device, not connected, not
        // connect or a failed preview each blank the text; only a connected, non-failed stream
        // sets viewInitiated and shows the streaming text.
        if (TextUtils.isEmpty(camera.getDevId())) {
            showStatusText("");
        } else if (camera.isNotSupport()) {
            showStatusRes(StringRes5.ipc_multi_view_unsupport_hint);
        } else if (!camera.isOnline()) {
            showStatusRes(StringRes5.equipment_offline);
        } else if (camera.isDeviceSleep() || !camera.isDeviceWakeup()) {
            showStatusRes(StringRes5.ipc_errmsg_device_sleep_tip);
        } else {
            if (!camera.isConnected()) {
                showStatusText("");
            } else if (!camera.isConnect()) {
                showStatusText("");
            } else if (camera.getPreviewState() == MutilCamera.PreviewState.FAIL) {
                showStatusText("");
            } else {
                if (camera.isConnect() && camera.getPreviewState() != MutilCamera.PreviewState.FAIL) {
                    viewInitiated = true;
                    showStreaming();
                }
            }
        }
    }

    public void setLoadingView(int viewSize) {
        loadingView.setViewSize(viewSize);
    }

    public void checkConnection() {
        if (camera != null) {
            // A sleeping device has its preview and connection stopped with null callbacks; an
            // awake but unconnected one goes through refreshDevice. A connected, awake camera is
            // left as it is.
            if (camera.isDeviceSleep()) {
                showStatusRes(StringRes5.ipc_errmsg_device_sleep_tip);
                camera.stopPreview(null);
                camera.disconnect(null);
            } else if (!camera.isConnect()) {
                refreshDevice();
            }
        }
    }

    public synchronized boolean startFetchData() {
        // refreshDevice calls onResume, which clears this flag again; updateDisplayState may set
        // it back.
        viewInitiated = true;
        return prepareFetchData(false);
    }

    public boolean prepareFetchData(boolean ignore) {
        L.debug("MultiCameraVideoView", "prepareFetchData" + (camera != null ? camera.getPosition() : -1) + " isViewInitiated " + viewInitiated);
        // Returns false only when no camera is bound; otherwise refreshes and returns true
        // whatever the outcome.
        if (camera != null) {
            refreshDevice();
            return true;
        }
        return false;
    }

    public synchronized void resetState() {
        viewInitiated = false;
        // Only an empty id or an unsupported camera changes the text; any other camera keeps its
        // current display.
        if (TextUtils.isEmpty(camera.getDevId())) {
            showStatusText("");
        } else if (camera.isNotSupport()) {
            showStatusRes(StringRes5.ipc_multi_view_unsupport_hint);
        }
    }

    /** The adapter's names: a cell binds its camera, fetches it (connect and preview), wakes it, shows its sleep, lets it go. */
    public void bindCamera(MutilCamera camera) {
        initData(camera);
    }

    public void fetchData() {
        startFetchData();
    }

    public void enableSleep() {
        awake();
    }

    public void showSleepStatus() {
        // Refreshes the whole status through updateDisplayState, not only the sleep tip.
        updateDisplayState();
    }

    public void release() {
        // Same teardown as onPause.
        onPause();
    }

    public final void showStreaming() {
        loadingView.setState(1, context.getString(StringRes5.ipc_status_stream));
    }

    public final void showLoadingRes(int res) {
        loadingView.setState(1, context.getString(res));
    }
}
