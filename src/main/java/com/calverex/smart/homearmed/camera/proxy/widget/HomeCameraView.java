/*
 * Hosts a camera live view in a FrameLayout: a HomeLoadingView overlay shows loading, status and
 * error text, and a MutliMonitor is inserted beneath it once preview succeeds. initData must
 * supply the HomeCameraManager before retry, prepareFetchData or the preview calls are used.
 * fetchData checks the device state and connects, and a successful connect starts preview. The
 * manager's operation results come back as Messages on messageHandler, which stamps the device id,
 * forwards each message to an optional outside SafeHandler, and only then updates this view. A
 * network event during preview, or a session status change, tears the session down into an error
 * state.
 */
package com.calverex.smart.homearmed.camera.proxy.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.android.base.FenriRaSdk;
import com.calverex.smart.android.base.event.NetWorkStatusEvent;
import com.calverex.smart.android.base.event.NetWorkStatusEventModel;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.ICameraConfigInfo;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.homearmed.camera.bean.HomeCameraBean;
import com.calverex.smart.homearmed.camera.bean.HomeCameraPreviewStatus;
import com.calverex.smart.homearmed.camera.proxy.bean.HomeCameraManager;
import com.calverex.smart.ipc.yuv.monitor.MutliMonitor;
import com.calverex.smart.security.camera.R;
import com.calverex.stencil.utils.MessageUtil;

public class HomeCameraView extends FrameLayout implements NetWorkStatusEvent {

    private final Context context;
    /**
     * Each message has the device id written into its data when a manager is set, goes to
     * handlerListener first, and only then reaches the switch. Codes outside the switch, such as
     * 2018 to 2023, reach only the listener.
     */
    SafeHandler messageHandler = new SafeHandler() {
        @Override
        public void handleMessage(Message msg) {
            if (cameraManager != null) {
                Bundle bundle = msg.getData();
                bundle.putString("intent_devid", cameraManager.getDevId());
                msg.setData(bundle);
            }
            if (handlerListener != null) {
                handlerListener.handleMessage(msg);
            }

            // A missing key reads as 0, so success messages, which carry no errCode, add no code
            // to any text.
            int errCode = msg.getData().getInt("errCode", 0);
            logWithDevId("handleMessage handler=" + messageHandler + "  handlerListener="
                + handlerListener + " message what " + msg.what + " devId " + msg.getData()
                .getString("intent_devid") + " errCode=" + errCode);
            switch (msg.what) {
                // Posted when connect succeeds, so preview starts only after a connection exists.
                case 2033: {
                    HomeCameraView.this.cameraManager.isConnect();
                    HomeCameraView.this.startPreview();
                }
                break;

                // Mute results: only a negative errCode reaches CameraToastUtil.k, with the code
                // in parentheses, so -3 appends "(-3)". Successes and non-negative codes do
                // nothing here.
                case 2024: {
                    if (errCode < 0) {
                        CameraToastUtil.k(context, context.getString(R.string.r)
                            + "(" + errCode + ")");
                    }
                }
                break;

                case 2041: {
                    cameraManager.setPreviewStatus(HomeCameraPreviewStatus.SUCCESS);
                    showPreviewUI();
                }
                break;

                // The preview failed, so the status is set to FAIL. The code is appended only when
                // nonzero, so errCode -10 gives the R.string.G text followed by "(-10)". The view
                // is made visible so the error shows even if the view had been hidden.
                case 2102: {
                    cameraManager.setPreviewStatus(HomeCameraPreviewStatus.FAIL);
                    String errMessage = context.getString(R.string.G);
                    if (errCode != 0) {
                        errMessage += "(" + errCode + ")";
                    }
                    setVisibility(VISIBLE);
                    showErrorMessage(errMessage);
                }
                break;

                // Shows the preview without changing the recorded preview status.
                case 3105: {
                    showPreviewUI();
                }
                break;

                // Queued by handleConnectError, and reruns the whole fetch sequence.
                case 2034: {
                    retry();
                }
                break;

                // A connect failure or a session teardown. The suffix rule matches 2102, but this
                // case leaves the preview status alone; handleSessionStatus sets FAIL itself
                // before posting.
                case 2103: {
                    String errMessage = context.getString(R.string.w);
                    if (errCode != 0) {
                        errMessage += "(" + errCode + ")";
                    }
                    setVisibility(VISIBLE);
                    showErrorMessage(errMessage);
                }
                break;

                default:

                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Created lazily by showPreviewUI at child index 0, below loadingView, and dropped by
     * removeMonitor.
     */
    public MutliMonitor monitor;
    HomeCameraManager cameraManager;
    private HomeLoadingView loadingView;
    /**
     * Optional outside handler that receives each message, with the device id already set, before
     * this view reacts to it.
     */
    private SafeHandler handlerListener = null;
    private HomeCameraBean cameraBean;
    /**
     * Guards registration so that attach and detach neither register twice nor unregister when not
     * registered.
     */
    private boolean eventBusRegistered;

    public HomeCameraView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initView();
    }

    private void showLoading() {
        logWithDevId("showLoading");
        loadingView.setStatus(1, context.getString(R.string.F));
    }

    private void showLoadingResId(final int resId) {
        logWithDevId("showLoading resId " + resId);
        loadingView.setStatus(1, context.getString(resId));
    }

    /**
     * Returns with no changes when no manager is set. On the first call it creates the monitor and
     * makes it visible if gone; every call binds the monitor to the manager before onResume and
     * hides the loading overlay last.
     */
    private void showPreviewUI() {
        logWithDevId("showPreviewUI enter");
        if (cameraManager == null) {
            logWithDevId("showPreviewUI mHomeCameraManager null");
            return;
        }
        if (monitor == null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            monitor = new MutliMonitor(context);
            monitor.setLayoutParams(params);
            // Index 0 keeps the monitor under loadingView, which initView added earlier, so later
            // status or error text draws on top of it.
            addView(monitor, 0);
        }
        if (monitor != null && monitor.getVisibility() == View.GONE) {
            logWithDevId("showPreviewUI");
            monitor.setVisibility(View.VISIBLE);
        }
        if (monitor != null) {
            cameraManager.generateView(monitor);
            monitor.onResume();
        }
        loadingView.setVisibility(GONE);
    }

    public void startPreview() {
        logWithDevId("startPreview enter");
        // Requires initData first, because cameraManager is used here without a null check. If a
        // preview is already running, this call does nothing.
        if (cameraManager.isPreview()) {
            logWithDevId("startPreview isPreview true");
            return;
        }
        showLoading();
        // The definition falls back to 4 when the SDK instance or its config is missing, or when
        // the config's default is negative, so -1 becomes 4.
        int definition = 4;
        ICameraConfigInfo config = null;
        if (ThingIPCSdk.getCameraInstance() != null) {
            config = ThingIPCSdk.getCameraInstance().getCameraConfig(cameraManager.getDevId());
        }
        if (config != null) {
            definition = config.getDefaultDefinition();
        }
        if (definition < 0) {
            definition = 4;
        }
        // The callbacks only post messages; the UI changes happen when messageHandler handles 2041
        // or 2102.
        cameraManager.startPreview(definition, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                messageHandler.sendEmptyMessage(2041);
                // Re-applies the stored mute value once preview is up; the result of that call
                // comes back as 2024.
                setMute(cameraManager.getMuteValue());
            }


            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                Message msg = Message.obtain();
                msg.what = 2102;
                msg.getData().putString("intent_devid", cameraManager.getDevId());
                msg.getData().putInt("errCode", errCode);
                messageHandler.sendMessage(msg);

            }
        });
    }

    /**
     * 停止录像
     */
    private void stopRecordAndNotify() {
        // Both outcomes post 2020: a success with 0 and the callback data, a failure with 1.
        stopRecord(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                Message msg = MessageUtil.getMessage(2020, 0, data);
                msg.getData().putString("intent_devid", cameraManager.getDevId());
                logWithDevId("startRecord MSG_VIDEO_RECORD_OVER ARG1_OPERATE_SUCCESS handler="
                    + messageHandler);
                messageHandler.sendMessage(msg);
            }


            @Override
            public void onFailure(int sessionId, int requestId,  int errCode) {
                Message msg = MessageUtil.getMessage(2020, 1);
                msg.getData().putString("intent_devid", cameraManager.getDevId());
                logWithDevId("startRecord MSG_VIDEO_RECORD_OVER ARG1_OPERATE_FAIL handler="
                    + messageHandler);
                messageHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Does nothing without a manager, and in that case the callback is never invoked.
     */
    private void stopRecord(OperationDelegateCallBack operationDelegateCallBack) {
        if (cameraManager != null) {
            logWithDevId("stopRecord");
            cameraManager.stopRecord(context, operationDelegateCallBack);
        }

    }

    private void stopTalkAndNotify() {
        // Both outcomes post 2023; only a failure adds errCode.
        stopTalk(new OperationDelegateCallBack() {


            @Override
            public void onFailure(int sessionId, int requestId,  int errCode) {
                Message msg = Message.obtain();
                msg.what = 2023;
                msg.getData().putString("intent_devid", cameraManager.getDevId());
                msg.getData().putInt("errCode", errCode);
                messageHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                Message msg = Message.obtain();
                msg.what = 2023;
                msg.getData().putString("intent_devid", cameraManager.getDevId());
                messageHandler.sendMessage(msg);
            }
        });
    }

    private void connectCamera() {
        // The loading text appears even when no manager is set and no connect is started.
        showLoadingResId(R.string.v);
        if (cameraManager != null) {
            logWithDevId("connect enter");
            cameraManager.connect(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    messageHandler.sendEmptyMessage(2033);
                }

                @Override
                public void onFailure(int sessionId, int requestId,  int errCode) {
                    // A connect failure becomes 2103, which shows the error overlay with the code.
                    Message msg = Message.obtain();
                    msg.what = 2103;
                    msg.getData().putString("intent_devid", cameraManager.getDevId());
                    msg.getData().putInt("errCode", errCode);
                    messageHandler.sendMessage(msg);

                }
            });
        }
    }

    private void stopAndDisconnect() {
        // Mute is requested first, while the session is still up. Stop and disconnect pass null
        // callbacks, so no completion message follows them.
        setMute(1);
        if (cameraManager != null) {
            cameraManager.stopPreview(null);
            cameraManager.disconnect(null);
        }
    }

    private void showStatusRes(int resId) {
        loadingView.setStatus(4, context.getString(resId));
    }

    private void showStatusText(String text) {
        loadingView.setStatus(4, text);
    }

    private void fetchData() {
        logWithDevId("fetchData");
        // Requires cameraManager, which prepareFetchData checks for. An empty device id or an
        // unsupported device ends at the default view without connecting.
        if (TextUtils.isEmpty(cameraManager.getDevId()) || cameraManager.isNotSupport()) {
            setDefaultView();
            return;
        }

        // onResume clears queued messages and resumes the manager; onResumeAction then sets the
        // overlay for the current state before any connect starts.
        onResume();
        onResumeAction();
        // Connects only when the device is online and awake. A sleeping or not-woken device shows
        // R.string.s, and an offline one shows R.string.a.
        if (cameraManager.isOnline()) {
            if (cameraManager.isDeviceSleep() || !cameraManager.isDeviceWakeup()) {
                showStatusRes(R.string.s);
            } else {

                connectCamera();
            }
        } else {
            showStatusRes(R.string.a);
        }
    }

    /**
     * Called from initData to set the overlay from device state alone. The first failing check
     * wins; when all checks pass, the overlay is left as it was.
     */
    private void initDefaultView() {
        logWithDevId("initDefaultView");
        if (TextUtils.isEmpty(cameraManager.getDevId())) {
            showStatusText("");
            return;
        }
        if (cameraManager.isNotSupport()) {
            showStatusRes(R.string.A);
            return;
        }
        if (!cameraManager.isOnline()) {
            showStatusRes(R.string.a);
            return;
        }
        if (cameraManager.isDeviceSleep() || !cameraManager.isDeviceWakeup()) {
            showStatusRes(R.string.s);
            return;
        }
    }

    private void initView() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        loadingView = new HomeLoadingView(context, true);
        // The loading view's retry button reruns prepareFetchData through retry.
        loadingView.setRetryClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                retry();
            }
        });
        loadingView.setLayoutParams(params);
        addView(loadingView);
        showLoading();
        // Registered during construction; onAttachedToWindow registers again only if a detach has
        // cleared the flag.
        FenriRaSdk.getEventBus().register(this);
        eventBusRegistered = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!eventBusRegistered) {
            FenriRaSdk.getEventBus().register(this);
            eventBusRegistered = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters before the base detach and clears the flag, so a later attach registers
        // again.
        if (eventBusRegistered) {
            FenriRaSdk.getEventBus().unregister(this);
            eventBusRegistered = false;
        }
        super.onDetachedFromWindow();
    }

    final void logWithDevId(String msg) {
        // Appends the device id, or "null" when no manager is set, and passes the text to L.e.
        L.e("HomeCameraView", msg + " devId " + (cameraManager != null ? cameraManager.getDevId() : null));
    }

    /**
     * 在Resume的时候更新一次当前状态
     */
    private void onResumeAction() {
        // The checks run in order and the first match sets the overlay: empty id, unsupported
        // device, offline, asleep, not connected, failed preview. A connected session whose
        // preview has not failed shows loading.
        logWithDevId("onResumeAction");
        if (TextUtils.isEmpty(cameraManager.getDevId())) {
            showStatusText("");
            return;
        }
        if (cameraManager.isNotSupport()) {
            showStatusRes(R.string.A);
            return;
        }
        if (!cameraManager.isOnline()) {
            showStatusRes(R.string.a);
            return;
        }
        if (cameraManager.isDeviceSleep() || !cameraManager.isDeviceWakeup()) {
            showStatusRes(R.string.s);
            return;
        }
        if (!cameraManager.isConnect()) {
            showStatusText("");
            return;
        }
        if (cameraManager.getPreviewState() == HomeCameraPreviewStatus.FAIL) {
            showStatusText("");
            return;
        }
        if (cameraManager.isConnect()
            && cameraManager.getPreviewState() != HomeCameraPreviewStatus.FAIL) {
            showLoading();
        }
    }

    /**
     * @param errorCode 连接错误码
     */
    private void handleConnectError(int errorCode) {
        // Only session codes -105 and -3 queue 2034. The session listener calls
        // handleSessionStatus first, so its 2103 error is handled before this 2034 starts a retry.
        if (errorCode == -105 || errorCode == -3) {
            Message msg = MessageUtil.getMessage(2034, 0);
            messageHandler.sendMessage(msg);
        }
    }

    /**
     * 移除MonitorView
     */
    public void removeMonitor() {
        // The next showPreviewUI call builds a fresh monitor.
        if (monitor != null) {
            logWithDevId("removeMonitor");
            removeView(monitor);
            monitor = null;
        }
    }

    /**
     * Requires a manager. Only an empty id or an unsupported device changes the overlay; any other
     * state leaves it unchanged.
     */
    public synchronized void setDefaultView() {
        logWithDevId("setDefaultView");
        if (TextUtils.isEmpty(cameraManager.getDevId())) {
            showStatusText("");
        } else if (cameraManager.isNotSupport()) {
            showStatusRes(R.string.A);
        }
    }

    public void captureCoverImage() {
        if (cameraManager != null) {
            cameraManager.snapshotCoverImage();
        }
    }

    public void stopPreview() {
        if (cameraManager == null) {
            return;
        }
        logWithDevId("stopPreview");
        // Talk takes precedence over recording, so when both are active only talk is stopped
        // before the disconnect. In either branch, the disconnect waits for the stop callback.
        if (cameraManager.isTalking()) {
            stopTalk(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    Message msg = Message.obtain();
                    msg.what = 2023;
                    msg.getData().putString("intent_devid", cameraManager.getDevId());
                    messageHandler.sendMessage(msg);
                    stopAndDisconnect();
                }

                @Override
                public void onFailure(int sessionId, int requestId,  int errCode) {
                    Message msg = Message.obtain();
                    msg.what = 2023;
                    msg.getData().putString("intent_devid", cameraManager.getDevId());
                    msg.getData().putInt("errCode", errCode);
                    messageHandler.sendMessage(msg);
                    stopAndDisconnect();
                }
            });
        } else if (cameraManager.isRecording()) {
            stopRecord(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    Message msg = MessageUtil.getMessage(2020, 0, data);
                    msg.getData().putString("intent_devid", cameraManager.getDevId());
                    logWithDevId("startRecord MSG_VIDEO_RECORD_OVER ARG1_OPERATE_SUCCESS handler="
                        + messageHandler);
                    messageHandler.sendMessage(msg);
                    stopAndDisconnect();
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    Message msg = MessageUtil.getMessage(2020, 1);
                    msg.getData().putString("intent_devid", cameraManager.getDevId());
                    logWithDevId("startRecord MSG_VIDEO_RECORD_OVER ARG1_OPERATE_FAIL handler="
                        + messageHandler);
                    messageHandler.sendMessage(msg);
                    stopAndDisconnect();
                }
            });
        } else {
            // Neither talk nor recording is active, so teardown happens at once.
            stopAndDisconnect();
        }

    }

    public void handleSessionStatus(int sessionStatus) {
        // Marks the wrapped device as not playing, stops talk and recording with their
        // notifications, disconnects and records FAIL, and then posts the error.
        if (cameraBean != null && cameraBean.getDeviceWrapperBean() != null) {
            cameraBean.getDeviceWrapperBean().setPlay(false);
        }
        if (cameraManager != null && cameraManager.isTalking()) {
            stopTalkAndNotify();
        }
        if (cameraManager != null && cameraManager.isRecording()) {
            stopRecordAndNotify();
        }
        if (cameraManager != null) {
            cameraManager.disconnect(null);
            cameraManager.setPreviewStatus(HomeCameraPreviewStatus.FAIL);
        }
        Message msg = Message.obtain();
        // sessionStatus travels as errCode, so the 2103 handler shows it in parentheses when it is
        // nonzero; onEvent's -52, for example, appears as "(-52)".
        msg.what = 2103;
        msg.getData().putString("intent_devid", cameraManager.getDevId());
        msg.getData().putInt("errCode", sessionStatus);
        messageHandler.sendMessage(msg);
    }

    public void stopTalk(OperationDelegateCallBack operationDelegateCallBack) {
        if (cameraManager != null) {
            logWithDevId("stopTalk");
            cameraManager.stopTalk(operationDelegateCallBack);
        }
    }

    public void switchMute() {
        if (cameraManager == null) {
            L.c("HomeCameraView", "switchMute mHomeCameraManager is null");
            return;
        }
        // Mute cannot change while recording; CameraToastUtil.k is called with R.string.D instead.
        if (cameraManager.isRecording()) {
            CameraToastUtil.k(context, context.getString(R.string.D));
            return;
        }
        toggleMute(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                // data must parse as an integer. Otherwise Integer.valueOf throws, the exception
                // is caught and no 2024 message is sent.
                try {
                    messageHandler.sendMessage(
                        MessageUtil.getMessage(2024, 0, Integer.valueOf(data)));
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                // A failure sends 2024 with 1 and errCode; the handler then calls
                // CameraToastUtil.k only if the code is negative.
                Message msg = MessageUtil.getMessage(2024, 1);
                msg.getData().putInt("errCode", errCode);
                messageHandler.sendMessage(msg);
            }

        });
    }

    public void toggleMute(OperationDelegateCallBack operationDelegateCallBack) {
        logWithDevId("switchMute");
        if (cameraManager != null) {
            // A value of 1 becomes 0 and any other value becomes 1, so 0 and 2 both give 1.
            int mute = cameraManager.getMuteValue() == 1 ? 0 : 1;
            cameraManager.setMute(mute, operationDelegateCallBack);
        }
    }

    /**
     * Returns the HomeCameraManager set by initData, not the HomeCameraBean.
     */
    public HomeCameraManager getCameraBean() {
        return cameraManager;
    }

    public void showPreview() {
        showPreviewUI();
    }

    /**
     * 移除handler消息，断开camera
     */
    public void disconnect() {
        logWithDevId("disconnect");
        // Dropping queued messages first stops a pending result, such as a 2033 that would start
        // preview, from acting after the disconnect.
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }
        if (cameraManager != null) {
            cameraManager.disconnect(null);
        }
    }

    public void retry() {
        prepareFetchData();
    }

    @Override
    public void onEvent(NetWorkStatusEventModel eventModel) {
        // Any network status event during preview tears the session down with code -52, whatever
        // the event contains.
        if (cameraManager != null && cameraManager.isPreview()) {
            handleSessionStatus(-52);
        }
    }

    public void showErrorMessage(String errorMessage) {
        // R.string.I supplies the second text of the error display.
        loadingView.showError(errorMessage,
            context.getString(R.string.I));
    }

    public void initData(HomeCameraManager cameraManager) {
        this.cameraManager = cameraManager;
        logWithDevId("initData");
        // Session callbacks are wired only when the device id is non-empty; receiveFrame is left
        // empty.
        if (!TextUtils.isEmpty(this.cameraManager.getDevId())) {
            this.cameraManager.setICameraListener(new HomeCameraManager.ICameraListener() {

                @Override
                public void receiveFrame() {
                }

                @Override
                public void onSessionStatusChanged(Object camera, int sessionId, int sessionStatus) {
                    logWithDevId("onSessionStatusChanged sessionStatus " + sessionStatus);
                    handleSessionStatus(sessionStatus);
                    handleConnectError(sessionStatus);
                }
            });
        }
        // 初始化展示状态
        initDefaultView();
    }

    public void setHandlerListener(SafeHandler handlerListener) {
        // Each later message is forwarded to this handler; passing null stops the forwarding.
        this.handlerListener = handlerListener;
        L.e("HomeCameraView", "setHandlerListener handler" + this.handlerListener);
    }

    public void setHomeCameraBean(HomeCameraBean homeCameraBean) {
        this.cameraBean = homeCameraBean;
    }

    public void setLoadingView(int adRes) {
        loadingView.setViewSize(adRes);
    }

    /**
     * Called with the stored value when preview succeeds and with 1 during teardown. The result
     * comes back as 2024, just as it does for switchMute.
     */
    public void setMute(int muteValue) {
        logWithDevId("setMute");
        if (cameraManager != null) {
            cameraManager.setMute(muteValue, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    try {
                        messageHandler.sendMessage(
                            MessageUtil.getMessage(2024, 0,
                                Integer.valueOf(data)));
                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(int sessionId, int requestId,  int errCode) {
                    Message msg = MessageUtil
                        .getMessage(2024, 1);
                    msg.getData().putInt("errCode", errCode);
                    messageHandler.sendMessage(msg);
                }
            });
        }
    }

    public void onResume() {
        logWithDevId("onResume");
        if (messageHandler != null) {
            // Clears every pending message, so any result queued before the resume is discarded
            // and never acted on.
            messageHandler.removeCallbacksAndMessages(null);
        }
        if (cameraManager != null) {
            cameraManager.resume();
        }
    }

    public synchronized boolean prepareFetchData() {
        // Returns false and does nothing until initData has set a manager; otherwise it runs
        // fetchData and returns true.
        logWithDevId("prepareFetchData");
        boolean result = false;
        if (cameraManager != null) {
            fetchData();
            result = true;
        }
        return result;
    }
}
