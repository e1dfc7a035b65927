/*
 * Shows one camera's live stream in a multi-camera grid, with a status overlay under a lazily
 * created video monitor. setData binds a camera, installs its disconnect and frame listener and
 * shows an initial hint. fetchData then runs prepareDevice, which resumes the camera, checks its
 * state and calls connect. Camera callbacks only post codes to messageHandler, whose handleMessage
 * drives the chain from connect through startPreview to showMonitor and the error overlays.
 * onPause removes the monitor and deinitialises the camera, while onStop, bound to the observed
 * lifecycle's ON_PAUSE, stops preview and disconnects.
 */
package com.tuya.smart.homearmed.camera.proxy.widget;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleObserver;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.homearmed.camera.proxy.bean.HomeSecurityMutilCamera;
import com.calverex.smart.ipc.yuv.monitor.MutliMonitor;

import java.io.File;

import com.calverex.smart.camera.utils.L;
import unnamed.CameraEvent;
import androidx.lifecycle.Lifecycle;
import unnamed.DeviceEventDispatcher;
import androidx.lifecycle.OnLifecycleEvent;
import unnamed.ResourceStrings;

public class HomeSecurityMultiCameraVideoView extends FrameLayout implements LifecycleObserver {
    public final Context context;
    public HomeSecurityMutilCamera camera;
    public MutliMonitor monitor;
    public HomeSecurityLoadingImageView loadingView;
    /**
     * Set true by fetchData and by checkPreviewState when a connected camera is ready for preview.
     * Cleared by onResume, onPause and the status checks. Here it is only logged and read through
     * isViewInitiated.
     */
    public boolean viewInitiated;
    /**
     * Camera callbacks post codes here instead of touching views themselves; handleMessage runs
     * the next step for each code and ignores unknown codes.
     */
    public SafeHandler messageHandler = new SafeHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // preview started
                case 2041:
                    camera.setPreview(true);
                    showMonitor();
                    break;
                // preview failed
                case 2102:
                    camera.setPreview(false);
                    showRetryError(context.getString(ResourceStrings.ipc_status_stream_failed));
                    break;
                // frame received
                case 3105:
                    if (loadingView.getVisibility() == View.VISIBLE) {
                        loadingView.setVisibility(View.GONE);
                    }
                    showMonitor();
                    break;
                // connection failed
                case 2103:
                    showRetryError(context.getString(ResourceStrings.ipc_errmsg_stream_connectfail));
                    break;
                // connected
                case 2033:
                    // This code always leads to startPreview, which returns at once if a preview
                    // is already running.
                    camera.isConnect();
                    startPreview();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public HomeSecurityMultiCameraVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * prepareDevice clears the flag again, through onResume or showDeviceStatus, and
     * checkPreviewState may set it back.
     */
    public synchronized boolean fetchData() {
        this.viewInitiated = true;
        return prepareFetchData(false);
    }

    /**
     * With no camera bound it only logs position -1 and returns false; otherwise it starts
     * prepareDevice and returns true.
     */
    public boolean prepareFetchData(boolean isFixedView) {
        int position = -1;
        StringBuilder sb = new StringBuilder();
        sb.append("prepareFetchData");
        if (camera != null) {
            position = camera.getPosition();
        }
        sb.append(position).append(" isViewInitiated ").append(viewInitiated);
        L.log("MultiCameraVideoView", sb.toString());
        if (camera != null) {
            prepareDevice();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Requires a bound camera. An empty device id gives a blank overlay with no retry label, an
     * unsupported camera shows the unsupported hint, and otherwise the overlay is left as it is.
     */
    public synchronized void showDeviceStatus() {
        this.viewInitiated = false;
        if (TextUtils.isEmpty(camera.getDevId())) {
            showMessage("");
        } else if (camera.isNotSupport()) {
            showHint(ResourceStrings.ipc_multi_view_unsupport_hint);
        }
    }

    public final void showPreviewLoading() {
        showStatusText(ResourceStrings.ipc_status_stream);
    }

    public final void showStatusText(int stringId) {
        loadingView.showStatus(1, context.getString(stringId));
    }

    /**
     * Creates the monitor once per bind and adds it after loadingView so it draws above the
     * overlay, then hands it to the camera and resumes it. onPause removes it and nulls it, so the
     * next call builds a fresh one.
     */
    public final void showMonitor() {
        if (monitor == null) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams
                    (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            MutliMonitor mutliMonitor = new MutliMonitor(context);
            monitor = mutliMonitor;
            mutliMonitor.setLayoutParams(lp);
            addView(monitor);
            camera.generateView(monitor);
            monitor.onResume();
        }
        if (monitor != null) {
            if (monitor.getVisibility() == View.GONE) {
                monitor.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the stream loading text and requests a preview; the result comes back as code 2041 or
     * 2102 through the handler.
     */
    public final void startPreview() {
        int position = -1;
        StringBuilder sb = new StringBuilder();
        sb.append("startPreview ");
        if (camera != null) {
            position = camera.getPosition();
        }
        sb.append(position).append(" isViewInitiated ").append(viewInitiated);
        L.log("MultiCameraVideoView", sb.toString());
        if (camera.isPreview()) {
            return;
        }
        showPreviewLoading();
        camera.setVideoClarity(2, null);
        camera.startPreview(2, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int i, int i1, String s) {
                messageHandler.sendEmptyMessage(2041);
                // Events are tracked only for the focused camera and are tagged with this view's
                // identity hash; failures while the device sleeps are not tracked.
                if (camera.isFocused()) {
                    DeviceEventDispatcher.trackEvent(camera.getDevId(),
                            ((CameraEvent.CameraEventType) null).NVR_PREVIEW, CameraEvent.CameraEventAction.START,
                            System.identityHashCode(HomeSecurityMultiCameraVideoView.this));
                }
            }

            @Override
            public void onFailure(int i, int i1, int errCode) {
                messageHandler.sendEmptyMessage(2102);
                if (!camera.isDeviceSleep() && camera.isFocused()) {
                    DeviceEventDispatcher.trackErrorEvent(camera.getDevId(),
                            ((CameraEvent.CameraEventType) null).NVR_PREVIEW, CameraEvent.CameraEventAction.START,
                            String.valueOf(errCode), "",
                            System.identityHashCode(HomeSecurityMultiCameraVideoView.this));
                }
            }
        });
    }

    public HomeSecurityMutilCamera getCameraBean() {
        return camera;
    }

    /**
     * The connecting text shows even with no camera bound, and then nothing else happens. On
     * success it posts 2033, which starts the preview; on failure it posts 2103, which shows the
     * retry error.
     */
    public final void connect() {
        showStatusText(ResourceStrings.ipc_errmsg_stream_connect);
        int position = -1;
        StringBuilder sb = new StringBuilder();
        sb.append("connect ");
        if (camera != null) {
            position = camera.getPosition();
        }
        sb.append(position).append(" isViewInitiated ").append(viewInitiated);
        L.log("MultiCameraVideoView", sb.toString());
        if (camera != null) {
            camera.connect(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int i, int i1, String s) {
                    messageHandler.sendEmptyMessage(2033);
                }

                @Override
                public void onFailure(int i, int i1, int i2) {
                    messageHandler.sendEmptyMessage(2103);
                }
            });
        }
    }


    public final void showHint(int stringId) {
        loadingView.showStatus(4, context.getString(stringId));
    }

    /**
     * Status 4 is the error panel without a retry label, so an empty message gives a blank
     * overlay.
     */
    public final void showMessage(String message) {
        loadingView.showStatus(4, message);
    }

    public void showRetryError(String error) {
        loadingView.showErrorWithRetry(error, context.getString(ResourceStrings.ipc_video_call_retry));
    }


    /**
     * Requires a bound camera. A missing id or an unsupported camera only shows its status and
     * skips the resume. Otherwise the camera is resumed and its state checked. An online, awake
     * camera then connects, a sleeping one shows the sleep hint, and an offline one shows the
     * offline hint.
     */
    public final void prepareDevice() {
        if (TextUtils.isEmpty(camera.getDevId()) || camera.isNotSupport()) {
            showDeviceStatus();
            return;
        }
        onResume();
        checkPreviewState();
        if (camera.isOnline()) {
            if (camera.isDeviceSleep() || !camera.isDeviceWakeup()) {
                showHint(ResourceStrings.ipc_errmsg_device_sleep_tip);
            } else {
                connect();
            }
        } else {
            showHint(ResourceStrings.equipment_offline);
        }
    }

    /**
     * Despite its name it runs on ON_PAUSE. It stops the preview and disconnects but leaves the
     * monitor and viewInitiated untouched, and it does nothing without a camera.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onStop() {
        if (camera != null) {
            int position = this.camera.getDesplayOrder();
            StringBuilder sb = new StringBuilder();
            sb.append("onStop ").append(position);
            camera.stopPreview(null);
            camera.disconnect(null);
        }
    }

    /**
     * Makes sure a Camera folder exists under the app's files directory, then lets the camera
     * build the cover path from that folder and the token; without a camera the result is the
     * empty string.
     */
    public String getCoverPath(String token) {
        String path = "";
        if (camera != null) {
            path = this.context.getFilesDir().getAbsolutePath() + "/Camera/";
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            path = camera.getCover(path, token);
        }
        return path;
    }

    public void onConnectFailed() {
        messageHandler.sendEmptyMessage(2103);
    }

    /**
     * The log reports the previously bound camera's position before it is replaced. The listener
     * is installed only for cameras with a device id.
     */
    public void setData(HomeSecurityMutilCamera camera) {
        int position = -1;
        StringBuilder sb = new StringBuilder();
        sb.append("initData ");
        if (this.camera != null) {
            position = this.camera.getPosition();
        }
        sb.append(position).append(" isViewInitiated ").append(viewInitiated);
        L.log("MultiCameraVideoView", sb.toString());
        this.camera = camera;
        if (!TextUtils.isEmpty(camera.getDevId())) {
            camera.setICameraListener(new HomeSecurityMutilCamera.ICameraListener() {
                @Override
                public void handleDisconnect() {
                    int i = -1;
                    StringBuilder sb = new StringBuilder();
                    sb.append("handleDisconnect ");
                    if (HomeSecurityMultiCameraVideoView.this.camera != null) {
                        i = HomeSecurityMultiCameraVideoView.this.camera.getPosition();
                    }
                    sb.append(i).append(" isViewInitiated ").append(viewInitiated);
                    L.log("MultiCameraVideoView", sb.toString());
                    // A disconnect is ignored while this view is not visible; otherwise code 2103
                    // shows the connection-failed retry error.
                    if (getVisibility() == View.VISIBLE) {
                        onConnectFailed();
                        if (HomeSecurityMultiCameraVideoView.this.camera.isFocused()) {
                            DeviceEventDispatcher.trackEvent(HomeSecurityMultiCameraVideoView.this.camera.getDevId(),
                                    ((CameraEvent.CameraEventType) null).CONNECT, CameraEvent.CameraEventAction.STOP,
                                    System.identityHashCode(HomeSecurityMultiCameraVideoView.this));
                        }
                    }
                }

                @Override
                public void receiveFrame() {
                    messageHandler.sendEmptyMessage(3105);
                }
            });
        }
        checkDeviceStatus();
    }

    public void setLoadingView(int ratioValue) {
        loadingView.setViewSize(ratioValue);
    }

    /**
     * Checks run in order and the first match wins. For example, an offline camera with no id gets
     * the blank message, not the offline hint. An online, awake camera matches none, which leaves
     * the stream loading text from initView.
     */
    public final void checkDeviceStatus() {
        this.viewInitiated = false;
        if (TextUtils.isEmpty(camera.getDevId())) {
            showMessage("");
        } else if (camera.isNotSupport()) {
            showHint(ResourceStrings.ipc_multi_view_unsupport_hint);
        } else if (!camera.isOnline()) {
            showHint(ResourceStrings.equipment_offline);
        } else if (camera.isDeviceSleep() || !camera.isDeviceWakeup()) {
            showHint(ResourceStrings.ipc_errmsg_device_sleep_tip);
        }
    }

    /**
     * Built with a progress bar and left showing the stream loading text until a status check or a
     * message replaces it.
     */
    public final void initView() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams
                (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        this.loadingView = new HomeSecurityLoadingImageView(context, true);
        loadingView.setLayoutParams(lp);
        addView(loadingView);
        showPreviewLoading();
    }

    public boolean isViewInitiated() {
        return viewInitiated;
    }

    public void onPause() {
        int i = -1;
        StringBuilder sb = new StringBuilder();
        sb.append("onPause ");
        if (this.camera != null) {
            i = this.camera.getPosition();
        }
        sb.append(i);
        L.log("MultiCameraVideoView", sb.toString());
        // Dropping queued messages first keeps codes posted by earlier callbacks from acting after
        // teardown, such as 3105 rebuilding the monitor removed next.
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }
        if (monitor != null) {
            removeView(monitor);
            monitor = null;
        }
        if (camera != null) {
            showMessage("");
            camera.deinit();
        }
        this.viewInitiated = false;
    }

    /**
     * Clears queued messages so that results from before the resume are not applied, then resumes
     * the camera; prepareDevice calls this before each state check.
     */
    public void onResume() {
        int i = -1;
        StringBuilder sb = new StringBuilder();
        sb.append("onResume ");
        if (this.camera != null) {
            i = this.camera.getPosition();
        }
        sb.append(i);
        L.log("MultiCameraVideoView", sb.toString());
        this.viewInitiated = false;
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }
        if (camera != null) {
            camera.resume();
        }
    }

    /**
     * Extends checkDeviceStatus's checks to connection and preview state. Only a camera that
     * passes every check marks the view initiated and shows the stream loading text; the
     * unconnected and failed-preview cases show a blank overlay.
     */
    public final void checkPreviewState() {
        if (TextUtils.isEmpty(camera.getDevId())) {
            showMessage("");
        } else if (camera.isNotSupport()) {
            showHint(ResourceStrings.ipc_multi_view_unsupport_hint);
        } else if (!camera.isOnline()) {
            showHint(ResourceStrings.equipment_offline);
        } else if (camera.isDeviceSleep() || !camera.isDeviceWakeup()) {
            showHint(ResourceStrings.ipc_errmsg_device_sleep_tip);
        } else if (!camera.isConnected()) {
            showMessage("");
        } else if (!camera.isConnect()) {
            showMessage("");
        } else if (camera.getPreviewState() == HomeSecurityMutilCamera.PreviewState.FAIL) {
            showMessage("");
        } else {
            if (camera.isConnect() && camera.getPreviewState() != HomeSecurityMutilCamera.PreviewState.FAIL) {
                this.viewInitiated = true;
                showPreviewLoading();
            }
        }
    }
}
