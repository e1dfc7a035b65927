/*
 * Runs a full-screen incoming doorbell call screen that shows the camera stream, lets the user
 * accept or reject the call, and offers door-open and lock controls. onCreate reads the intent,
 * builds a DoorBellPresenter, finds the views, binds listeners, registers doorBellObserver with
 * the SDK doorbell manager and starts the connection. The presenter then drives the screen through
 * the IDoorBellDirectCameraView callbacks, such as setMuted, setRecording, showLocks and
 * onSnapshot. Taps in onClick feed back into the presenter. Every exit path ends in exitCall or
 * exitCallWithCleanup, which release the presenter, finish the activity and stop
 * DoorBellCallService.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDoorbell;
import com.calverex.smart.android.camera.sdk.bean.ThingDoorBellCallModel;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDoorbell;
import com.calverex.smart.android.camera.sdk.bean.ThingDoorBellCallModel;
import com.calverex.smart.android.camera.sdk.callback.FenriRaDoorBellObserver;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.base.utils.StatusBarCompat;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderZoomListener;
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.tuya.smart.camera.push.DoorBellCallService;
import com.tuya.smart.camera.uiview.loading.LoadingImageView;
import com.tuya.smart.camera.uiview.slideunlock.SlideUnlockView;
import com.calverex.smart.ipc.yuv.monitor.utils.DoubleClickCheck;
import com.tuya.smart.camera.uiview.view.CameraWaitingTextView;
import com.calverex.smart.camera.uiview.view.ToastUtil;
import com.tuya.smart.ipc.camera.doorbellpanel.adapter.CameraLockAdapter;
import com.calverex.smart.ipc.panel.api.doorbell.bean.CameraLockBean;
import com.tuya.smart.ipc.camera.doorbellpanel.view.DragView;
import com.tuya.smart.ipc.camera.doorbellpanel.view.IDoorBellDirectCameraView;
import com.calverex.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panel.api.AbsCameraDoorbellService;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;

import java.util.List;

import unnamed.ActivityInitHelper;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.ipc.camera.panel.ui.videoedit.view.SpaceItemDecoration;
import unnamed.ActivityConfigurator;
import unnamed.DimenRes;
import unnamed.IdRes2;
import com.calverex.smart.api.service.MicroServiceManager;
import unnamed.LayoutRes4;
import unnamed.DoorBellPresenter;
import unnamed.StringRes5;
import com.calverex.smart.camera.utils.L;

/**
 * Acts both as the presenter's view and as the single click listener for all buttons, which
 * onClick tells apart by view id.
 */
public class DoorBellDirectCameraActivity extends BaseCameraActivity implements IDoorBellDirectCameraView, View.OnClickListener {

    /**
     * Hidden by setRecording and setMuted and never shown again in this class.
     */
    public LinearLayout doorbellVideoLayout;

    public ThingCameraView cameraView;
    public LoadingImageView loadingView;
    public TextView titleText;
    public CameraWaitingTextView waitingText;
    public TextView failedText;
    public LinearLayout operaLayout;
    public LinearLayout acceptLayout;
    public TextView acceptText;
    public TextView rejectText;
    public TextView openDoorText;
    public LinearLayout lockLayout;
    public SlideUnlockView unlockView;
    public TextView closeLockText;
    public RecyclerView lockRecycler;
    public CameraLockAdapter lockAdapter;
    /**
     * Runs the delayed background-timeout task that onStop posts. onResume cancels it while
     * talking, and onDestroy clears it and then drops the reference.
     */
    public Handler handler = new Handler();

    public DoorBellPresenter presenter;
    /**
     * Read from the "doorlock" extra. Only the value 1 changes behaviour: it marks the presenter
     * call as a door-lock call and sends the accept tap to the panel route instead of starting
     * talk here.
     */
    public int doorLockType = 0;
    /**
     * Read from the "msgid" extra. It is used to match observer events to this call and to answer
     * or refuse it through the SDK.
     */
    public String messageId;
    public String cameraType;

    /**
     * Set from the intent in onCreate and in onNewIntent. It is acted on once setMuted(false)
     * enables the accept button, or at once in onNewIntent if the button is already usable.
     */
    public boolean autoAccept = false;
    /**
     * Makes presenter.onFirstWindowFocus run only on the first focus gain of this instance, not
     * each time focus comes back.
     */
    public boolean hasFocused = false;

    /**
     * Scale mode passed to cameraView.setMonitorScaleMultiple. This class only writes -1 or -2
     * itself, and it starts at -2 until initData or the zoom listener changes it.
     */
    public int displayModel = -2;

    /**
     * Guards the accept button: a second accept tap inside the check's interval returns before
     * reaching the presenter.
     */
    public DoubleClickCheck clickCheck = new DoubleClickCheck(500);
    /**
     * SDK callbacks can arrive for any doorbell call, so each handler acts only when isCurrentCall
     * matches the call's message id.
     */
    public final FenriRaDoorBellObserver doorBellObserver = new FenriRaDoorBellObserver() {

        // Returns false when either side is null. For example, messageId "a" against a model id
        // "b" gives false and the event is ignored.
        public final boolean isCurrentCall(ThingDoorBellCallModel model) {
            return model != null && messageId != null && messageId.equals(model.getMessageId());
        }

        @Override
        public void doorBellCallDidAnsweredByOther(ThingDoorBellCallModel model) {
            // Another client took the call, so this side refuses its own leg before leaving,
            // without ever talking.
            if (isCurrentCall(model)) {
                ToastUtil.showToast(DoorBellDirectCameraActivity.this, StringRes5.ipc_video_call_accepted_warning);
                if (ThingIPCSdk.getDoorbell() != null) {
                    ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().refuseDoorBellCall(messageId);
                }
                exitCall();
            }
        }

        @Override
        public void doorBellCallDidCanceled(ThingDoorBellCallModel model, boolean isTimeOut) {
            L.debug("DoorBellDirectCameraActivity", "doorBellCallDidCanceled" + model.toString());

            if (isCurrentCall(model)) {
                // A timed-out cancel closes the screen silently; a cancel from the caller's side
                // shows the hang-up toast first.
                if (!isTimeOut) {
                    ToastUtil.showToast(DoorBellDirectCameraActivity.this, StringRes5.ipc_toast_hungup);
                }
                exitCall();
            }
        }

        @Override
        public void doorBellCallDidHangUp(ThingDoorBellCallModel model) {
            super.doorBellCallDidHangUp(model);
            if (isCurrentCall(model)) {
                ToastUtil.showToast(DoorBellDirectCameraActivity.this, StringRes5.ipc_toast_hungup);
                // Uses the hang-up variant of the cleanup rather than the plain release that
                // exitCall performs.
                exitCallWithCleanup();
            }
        }
    };
    public final AbsVideoViewCallback viewCallback = new AbsVideoViewCallback() {
        @Override
        public void onCreated(Object view) {
            super.onCreated(view);
            presenter.generateMonitor(view);
        }
    };

    /**
     * finish() leads to onPause with isFinishing() true, and onPause calls exitCall again. So
     * presenter.release and stopCallService can run twice on one exit, including after
     * exitCallWithCleanup.
     */
    public final void exitCall() {
        presenter.release();
        finish();
        if (DoorBellCallService.getInstance() != null) {
            DoorBellCallService.getInstance().stopCallService();
        }
    }

    public final void exitCallWithCleanup() {
        presenter.releaseOnHangUp();
        finish();
        if (DoorBellCallService.getInstance() != null) {
            DoorBellCallService.getInstance().stopCallService();
        }
    }

    /**
     * Loads the saved display mode for the signed-in user, keyed by uid. With no user it keeps -2.
     * In landscape a stored or default -2 becomes -1: for a 1920x1080 screen with nothing saved,
     * displayModel ends as -1.
     */
    public final void initData() {
        if (ThingIPCSdk.getHomeProxy().getUserInstance().getUser() != null) {
            String uid = ThingIPCSdk.getHomeProxy().getUserInstance().getUser().getUid();
            displayModel = new SharedPreferencesUtil(this, uid)
                    .getInt("camera_doorbell_display_model", -2);
            if (getScreenWidth() > getScreenHeight() && displayModel == -2) {
                displayModel = -1;
            }
        }
    }

    /**
     * Needs mDevId from the base activity before the presenter is built. The presenter gets the
     * message id and door-lock flag before bindListeners and startCall use it. Opening from a
     * notification tap cancels that call notification.
     */
    public final void initPresenter() {
        presenter = new DoorBellPresenter(this, mDevId, this);
        presenter.init();
        doorLockType = getIntent().getIntExtra("doorlock", 0);
        messageId = getIntent().getStringExtra("msgid");
        cameraType = getIntent().getStringExtra("extra_camera_type");
        L.info("DoorBellDirectCameraActivity", "messageId" + messageId);
        presenter.setMessageId(messageId);
        presenter.setDoorLockCall(doorLockType == 1);
        if (getIntent().getBooleanExtra("extra_from_Notification_click", false)) {
            AbsCameraDoorbellService doorbellService = MicroServiceManager.getInstance().findService(AbsCameraDoorbellService.class.getName());
            if (doorbellService != null) {
                doorbellService.cancelCallNotification(mDevId, cameraType);
            }
        }
    }

    @Override
    public void initSystemBarColor() {
        StatusBarCompat.setStatusBarColor(this, Color.BLACK);
    }

    /**
     * The accept button starts disabled at 0.2 alpha. It stays that way until setMuted(false)
     * enables it, and showTitle and onSnapshot disable it again.
     */
    public final void initView() {
        doorbellVideoLayout = findViewById(IdRes2.camera_doorbell_video);
        cameraView = findViewById(IdRes2.camera_video_view);
        loadingView = findViewById(IdRes2.camera_loading_img);
        titleText = findViewById(IdRes2.tv_doorbell_title);
        waitingText = findViewById(IdRes2.doorbell_sub_title);
        failedText = findViewById(IdRes2.speaker_failed_txt);
        operaLayout = findViewById(IdRes2.speaker_opera_ll);
        acceptLayout = findViewById(IdRes2.speaker_accept_ll);
        acceptText = findViewById(IdRes2.speaker_accept);
        rejectText = findViewById(IdRes2.speaker_reject);
        acceptText.setEnabled(false);
        acceptText.setAlpha(0.2F);
        openDoorText = findViewById(IdRes2.open_door_tv);
        lockLayout = findViewById(IdRes2.lock_ll);
        unlockView = findViewById(IdRes2.doorbell_unlock_suv);
        closeLockText = findViewById(IdRes2.close_lock_tv);
    }

    /**
     * Must run after initPresenter, because it creates the video view from
     * presenter.getSdkProvider() and hooks the slide-unlock gesture to presenter.unlock. The
     * observer added here is removed in onDestroy.
     */
    public final void bindListeners() {
        cameraView.setViewCallback(viewCallback);
        cameraView.createVideoView(presenter.getSdkProvider());
        failedText.setOnClickListener(this);
        rejectText.setOnClickListener(this);
        acceptText.setOnClickListener(this);
        loadingView.getChildView(IdRes2.tv_error).setOnClickListener(this);
        waitingText.setWaitingTxt(StringRes5.ipc_video_call_connecting);

        if (ThingIPCSdk.getDoorbell() != null) {
            ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().addObserver(doorBellObserver);
        } else {
            L.error("DoorBellDirectCameraActivity", "doorbell is null");
        }

        openDoorText.setOnClickListener(this);
        closeLockText.setOnClickListener(this);
        unlockView.setOnSwipeUnlockListener(new SlideUnlockView.OnSwipeUnlockListener() {
            @Override
            public void onSwipeUnlock() {
                presenter.unlock();
            }
        });
    }

    public final void startCall() {
        presenter.startConnect();
    }

    /**
     * Returns false when the SDK has no doorbell or no call model for this id, so the accept path
     * then goes on to talk.
     */
    public boolean isAnsweredByOther(String messageId) {
        IThingIPCDoorbell mITuyaIPCDoorbell = ThingIPCSdk.getDoorbell();
        if (mITuyaIPCDoorbell == null) {
            return false;
        }
        ThingDoorBellCallModel callModel = ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().getCallModelByMessageId(messageId);
        return callModel != null && callModel.isAnsweredByOther();
    }

    /**
     * Always updates the in-memory mode. It persists under the same key initData reads only when a
     * user is signed in.
     */
    public final void saveDisplayModel(int model) {
        displayModel = model;
        if (ThingIPCSdk.getHomeProxy().getUserInstance().getUser() != null) {
            String uid = ThingIPCSdk.getHomeProxy().getUserInstance().getUser().getUid();
            SharedPreferencesUtil modePreferences = new SharedPreferencesUtil(this, uid);
            modePreferences.putInt("camera_doorbell_display_model", model);
        }
    }

    @Override
    public void showLocks(final List<CameraLockBean> locks) {
        DragView view = findViewById(IdRes2.doorbell_dragView);
        view.setBackground(getResources().getDrawable(R.drawable.camera_drag_view_bg));
        view.addArrowImage();
        lockRecycler = findViewById(IdRes2.ryLocks);
        lockAdapter = new CameraLockAdapter(locks, new CameraLockAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                // The position indexes the same list the adapter was given, so the list must not
                // be replaced without rebuilding the adapter.
                CameraLockBean bean = locks.get(position);
                presenter.switchLock(bean.getDpCode(), !bean.isUnLock());
            }
        });
        lockRecycler.setAdapter(lockAdapter);
        lockRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // A single lock gets the wider dp_114 spacing; two or more use the decoration's default
        // spacing.
        SpaceItemDecoration spaceItemDecoration = locks.size() == 1 ? new SpaceItemDecoration(this, getResources().getDimensionPixelSize(DimenRes.dp_114)) : new SpaceItemDecoration(this);
        lockRecycler.addItemDecoration(spaceItemDecoration);
    }

    @Override
    public void hideControls() {
        unlockView.reset();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityConfigurator.init(MicroContext.getApplication());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(LayoutRes4.camera_activity_doorbell_direct_calling);
        autoAccept = getIntent().getBooleanExtra("extra_doorbell_auto_accept", false);
        initData();
        initView();
        initPresenter();
        bindListeners();
        startCall();
    }

    @Override
    public String getPageName() {
        return this.getLocalClassName();
    }


    @Override
    public void onDestroy() {
        // Detaches the observer first so no call events reach the activity while the presenter is
        // being torn down.
        if (doorBellObserver != null && ThingIPCSdk.getDoorbell() != null) {
            ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().removeObserver(doorBellObserver);
        }
        presenter.onDestroy();
        hasFocused = false;
        handler.removeCallbacksAndMessages(null);
        handler = null;
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This reads the new intent, so a later auto-accept request is honoured.
        autoAccept = intent.getBooleanExtra("extra_doorbell_auto_accept", false);
        if (autoAccept) {
            if (acceptText.isEnabled() && acceptLayout.getVisibility() == View.VISIBLE) {
                acceptText.performClick();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ActivityInitHelper.setInForeground(false);
        cameraView.onPause();
        presenter.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (this.isFinishing()) {
            L.debug("Doorbell", "onPause -- finish");
            exitCall();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 11) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtil.showToast(DoorBellDirectCameraActivity.this, getString(StringRes5.pps_not_recording));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityInitHelper.setInForeground(true);
        presenter.generateMonitor(cameraView.createdView());
        cameraView.setMonitorScaleMultiple(displayModel);
        cameraView.onResume();
        cameraView.setZoomListener(new OnRenderZoomListener() {
            @Override
            public void onZoomFree(float zoomScale, float beforeZoomRatio) {
                if (zoomScale == -1.0f) {
                    saveDisplayModel(-1);
                } else if (zoomScale == -2.0f) {
                    saveDisplayModel(-2);
                }
            }
        });
        presenter.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Returning while talking cancels the background timeout posted by onStop, so the call
        // continues.
        if (presenter.isTalking()) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        AbsCameraFloatWindowService floatWindowService = MicroServiceManager.getInstance().findService(
                AbsCameraFloatWindowService.class.getName());
        if (floatWindowService != null) {
            floatWindowService.closeFloatWindow();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        L.debug("Doorbell", "onStop ");
        if (!isFinishing()) {
            handler.removeCallbacksAndMessages(null);
            // After five seconds in the background, end the call or stop waiting
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The app may have returned to the foreground within the delay, in which case
                    // nothing happens.
                    if (!MicroContext.isAppInBackground()) {
                        L.debug("Doorbell", "onStop ignore ");
                        return;
                    }
                    L.debug("Doorbell", "onStop -- ");
                    if (presenter.isTalking()) {
                        exitCall();
                    } else {
                        presenter.stopWaiting();
                    }
                }
            }, 5000);
        }
    }

    @Override
    public void setSpeed(int speed) {
        cameraView.setRotateAngle(speed);
    }

    @Override
    public void onRecordStart() {
        openDoorText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRecordStop() {
        operaLayout.setVisibility(View.VISIBLE);
        openDoorText.setVisibility(View.VISIBLE);
        lockLayout.setVisibility(View.GONE);
    }

    @Override
    public void onSnapshot() {
        acceptText.setEnabled(false);
        acceptText.setAlpha(0.2F);
        loadingView.setErrorState(getString(StringRes5.ipc_status_stream_failed), getString(StringRes5.ipc_video_call_retry));
    }

    @Override
    public void onUpdateFinished() {
        operaLayout.setVisibility(View.GONE);
        openDoorText.setVisibility(View.GONE);
        lockLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setDirectProgress(int progress) {
        lockAdapter.notifyItemChanged(progress);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !hasFocused) {
            presenter.onFirstWindowFocus();
            hasFocused = true;
        }
    }

    @Override
    public void showTitle(String text) {
        waitingText.setWaitingTxt(StringRes5.ipc_video_call_connecting);
        acceptText.setEnabled(false);
        acceptText.setAlpha(0.2F);
        loadingView.setState(1, text);
    }

    @Override
    public void setRecording(boolean isRecording) {
        titleText.setVisibility(isRecording ? View.GONE : View.VISIBLE);
        waitingText.setVisibility(isRecording ? View.GONE : View.VISIBLE);
        acceptLayout.setVisibility(isRecording ? View.GONE : View.VISIBLE);
        doorbellVideoLayout.setVisibility(View.GONE);
        openDoorText.setVisibility(View.GONE);
        if (isRecording) {
            loadingView.setState(2, null);
            if (presenter.canOpenDoor()) {
                openDoorText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setTalking(boolean isTalking) {
        failedText.setVisibility(isTalking ? View.GONE : View.VISIBLE);
    }


    @Override
    public void setMuted(boolean isMuted) {
        if (!isMuted) {
            waitingText.setWaitingTxt(StringRes5.ipc_video_call_waiting);
            acceptText.setEnabled(true);
            acceptText.setAlpha(1.0F);
            if (autoAccept) {
                L.debug("DoorBellDirectCameraActivity", "Auto accept already");
                acceptText.performClick();
            }
        }
        doorbellVideoLayout.setVisibility(View.GONE);
        loadingView.setState(2, null);
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        if (v.getId() == IdRes2.speaker_accept) {
            // The ringing service stops before the double-tap check, so even a rejected repeat tap
            // silences it.
            if (DoorBellCallService.getInstance() != null) {
                DoorBellCallService.getInstance().stopCallService();
            }
            if (!clickCheck.isIntervalElapsed()) {
                return;
            }
            presenter.keepConnect(doorLockType == 1);
            // Door-lock calls are answered in the device panel: the notification is cancelled, the
            // panel opens with the call id, the SDK marks the call answered, and this screen
            // exits.
            if (doorLockType == 1) {
                AbsCameraDoorbellService doorbellService = MicroServiceManager.getInstance().findService(AbsCameraDoorbellService.class.getName());
                if (doorbellService != null) {
                    doorbellService.cancelCallNotification(mDevId, cameraType);
                }
                Bundle bundle = new Bundle();
                bundle.putInt("isDoorlockCall", 1);
                bundle.putString("messageId", messageId);
                UrlRouterUtils.gotoRnPanel(this, mDevId, bundle);
                if (ThingIPCSdk.getDoorbell() != null) {
                    ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().answerDoorBellCall(messageId);
                }
                exitCall();
            } else {
                // Checked at tap time as well as through the observer, in case the other answer
                // arrived before this activity registered.
                if (isAnsweredByOther(messageId)) {
                    ToastUtil.showToast(DoorBellDirectCameraActivity.this, StringRes5.ipc_video_call_accepted_warning);
                    if (ThingIPCSdk.getDoorbell() != null) {
                        ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().refuseDoorBellCall(messageId);
                    }
                    exitCall();
                } else {
                    // Waiting is stopped before talk starts.
                    presenter.stopWaiting();
                    presenter.startTalk();
                }
            }

        } else if (v.getId() == IdRes2.speaker_reject) {
            // Reject hangs up an active talk, or cancels a call that has not been answered, and
            // always exits afterwards.
            AbsCameraDoorbellService doorbellService = MicroServiceManager.getInstance().findService(AbsCameraDoorbellService.class.getName());
            if (doorbellService != null) {
                doorbellService.cancelCallNotification(mDevId, cameraType);
            }
            if (DoorBellCallService.getInstance() != null) {
                DoorBellCallService.getInstance().stopCallService();
            }
            if (presenter.isTalking()) {
                presenter.hangUp();
            } else {
                presenter.cancel();
            }
            exitCall();
        } else if (v.getId() == IdRes2.tv_error) {
            presenter.doRetry();
        } else if (v.getId() == IdRes2.speaker_failed_txt) {
            presenter.retryTalk();
        } else if (v.getId() == IdRes2.open_door_tv) {
            presenter.openDoor();
        } else if (v.getId() == IdRes2.close_lock_tv) {
            // After the presenter closes the lock, onRecordStop swaps the lock panel back to the
            // call controls.
            presenter.closeLock();
            onRecordStop();
        }
    }

}
