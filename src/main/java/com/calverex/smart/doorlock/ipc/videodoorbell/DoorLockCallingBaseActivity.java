/*
 * Runs the screen for an incoming door-lock doorbell call: it reads the call's message id from the
 * intent, builds either a live camera view or a still-image view, and lets the user accept, hang
 * up, cancel, retry or turn on sound. Call and media work is passed to the presenter made in
 * initPresenter, which reports back through the IDoorBellDirectCameraView methods that switch the
 * calling text, accept button and speak controls. A doorbell observer, added in setupListeners and
 * removed in onDestroy, closes the page when the same call is answered elsewhere, cancelled or
 * hung up. Media is started once on first window focus, the monitor is rebuilt on each onResume,
 * and onStop schedules a five-second background check.
 */
package com.calverex.smart.doorlock.ipc.videodoorbell;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calverex.drawee.view.DecryptImageView;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.bean.ThingDoorBellCallModel;
import com.calverex.smart.android.camera.sdk.callback.FenriRaDoorBellObserver;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderZoomListener;
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.AudioUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.doorlock.ipc.R;
import com.calverex.smart.doorlock.ipc.base.BaseAction;
import com.calverex.smart.doorlock.ipc.base.BaseCameraMVPActivity;
import com.calverex.smart.doorlock.ipc.push.DoorLockCallHandler;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.ipc.yuv.monitor.utils.DoubleClickCheck;
import com.calverex.smart.camera.base.utils.StatusBarCompat;
import com.tuya.smart.camera.uiview.view.CameraWaitingTextView;
import com.tuya.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;
import com.calverex.smart.ipc.panel.api.base.basemvp.IBasePresenter;
import com.calverex.smart.ipc.panel.api.doorbell.IDoorBellDirectCameraPanelModel;
import com.calverex.smart.ipc.panel.api.doorbell.IDoorBellDirectCameraPresenter;
import com.calverex.smart.ipc.panel.api.doorbell.IDoorBellDirectCameraView;
import com.calverex.smart.ipc.panel.api.doorbell.bean.CameraLockBean;
import com.calverex.smart.ipc.panel.api.doorbell.bean.VoiceTypeBean;

import java.util.List;
import java.util.Map;

public class DoorLockCallingBaseActivity extends BaseCameraMVPActivity<IDoorBellDirectCameraPresenter> implements IDoorBellDirectCameraView, View.OnClickListener {
    protected ThingCameraView cameraView;
    protected LoadingImageView loadingImageView;
    protected DecryptImageView decryptImageView;
    private TextView tvDoorLockTip;
    private CameraWaitingTextView tvCalling;
    private LinearLayout llAcceptOpen;
    private LinearLayout llDefaultBtns;
    private TextView ibVoice;
    private ImageView ivHangUp;
    private ImageView ivAccept;
    /**
     * Message id of the call on screen, from the "msgid" extra; the observer, isAnsweredByOther
     * and refuseDoorBellCall all key on it, and while it is null isSameCall never matches.
     */
    private String msgId;
    private Handler handler = new Handler();
    private String cameraType;
    /**
     * When true, the accept button is clicked in code as soon as the preview is ready
     * (showCameraPlayView) or when a repeated intent arrives (onNewIntent).
     */
    protected boolean autoAccept = false;
    /**
     * Guards initMedia so it runs only on the first focus gain, not on every return to the window;
     * reset in onDestroy.
     */
    private boolean hasInitMedia = false;
    /**
     * Scale mode passed to setMonitorScaleMultiple in onResume; the zoom listener only ever stores
     * -1 or -2, and -2 is kept when no logged-in user is found in initData.
     */
    private int displayModel = -2;
    /**
     * Accept clicks less than 500 ms apart are dropped in onClick, so a tap plus an auto-accept
     * cannot start the talk twice.
     */
    DoubleClickCheck doubleClickCheck = new DoubleClickCheck(500L);

    /**
     * Every callback first checks isSameCall, so notifications about other doorbell calls are
     * logged but otherwise ignored.
     */
    private final FenriRaDoorBellObserver mDoorBellObserver = new FenriRaDoorBellObserver() {
        // True only when both ids are non-null and equal, e.g. msgId "a1" and a message id of
        // "a1"; a null message or a null msgId gives false.
        private boolean isSameCall(ThingDoorBellCallModel message) {
            return message != null && msgId != null && msgId.equals(message.getMessageId());
        }

        // Refuses the call on this device before closing the page, so the SDK does not keep the
        // call pending here after another device picked it up.
        @Override
        public void doorBellCallDidAnsweredByOther(ThingDoorBellCallModel message) {
            if (message!=null) {
                L.e("DoorLockCallingBaseActivity", "doorBellCallDidAnsweredByOther" + message);
            }
            if (isSameCall(message)){
                CameraToastUtil.showToast(DoorLockCallingBaseActivity.this, R.string.h);
                if (ThingIPCSdk.getDoorbell()!=null) {
                    ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().refuseDoorBellCall(msgId);
                }
                finishDoorBellCall();
            }
        }

        // isByOther is not consulted: any cancel of this call shows the toast and closes the page.
        @Override
        public void doorBellCallDidCanceled(ThingDoorBellCallModel message, boolean isByOther) {
            if (message!=null) {
                L.e("DoorLockCallingBaseActivity", "doorBellCallDidCanceled" + message);
            }
            if (isSameCall(message)){
                CameraToastUtil.showToast(DoorLockCallingBaseActivity.this, R.string.g);
                finishDoorBellCall();
            }
        }

        @Override
        public void doorBellCallDidHangUp(ThingDoorBellCallModel message) {
            super.doorBellCallDidHangUp(message);
            if (message!=null){
                L.e("DoorLockCallingBaseActivity", "doorBellCallDidHangUp"+message);
            }
            if (isSameCall(message)){
                CameraToastUtil.showToast(DoorLockCallingBaseActivity.this, R.string.g);
                finishDoorBellCall();
            }
        }
    };

    /**
     * Runs from the end of initView, so every view field is already set. The "image" extra selects
     * still-image mode: accept is enabled at once, the camera view is hidden and the loading view
     * is put in state 1. Otherwise videoViewCallback is attached before the video view is created,
     * so onCreated can hand the new view to the presenter. If the SDK returns no doorbell, no
     * observer is added and remote hang-ups will not close the page.
     */
    private void setupListeners() {
        // 初始化监听
        String type = getIntent().getStringExtra("image");
        if (type != null && type.equals("image")) {

            ivAccept.setEnabled(true);
            ivAccept.setAlpha(1);

            cameraView.setVisibility(View.GONE);
            loadingImageView.setState(1, getString(R.string.n));
        } else {
            cameraView.setViewCallback(videoViewCallback);
            cameraView.createVideoView(mPresenter.getSdkProvider());
        }

        ibVoice.setOnClickListener(this);
        ivHangUp.setOnClickListener(this);
        ivAccept.setOnClickListener(this);
        loadingImageView.getChildView(R.id.q).setOnClickListener(this);
         tvCalling.setWaitingTxt(R.string.i);
        if (ThingIPCSdk.getDoorbell()!=null) {
            ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().addObserver(mDoorBellObserver);
        }else {
            L.c("DoorLockCallingBaseActivity","doorbell is null");
        }
    }

    private void handleVoiceTypes(List<VoiceTypeBean> effectsBeanList) {
    }

    /**
     * Updates the field at once but persists it only when a user is logged in, in preferences
     * scoped by that user's uid; with no user the choice lasts only for this page.
     */
    private void saveDisplayModel(int displayModel) {
        this.displayModel=displayModel;
        if (ThingIPCSdk.getHomeProxy().getUserInstance().getUser()!=null) {
            String uid = ThingIPCSdk.getHomeProxy().getUserInstance().getUser().getUid();
            SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(this, uid);
            sharedPreferencesUtil.putInt("camera_doorbell_display_model", displayModel);
        }
    }

    /**
     * Passes each newly created video view to the presenter so the monitor is bound to it.
     */
    private final AbsVideoViewCallback videoViewCallback = new AbsVideoViewCallback() {
        @Override
        public void onCreated(Object view) {
            super.onCreated(view);
            mPresenter.generateMonitor(view);
        }
    };

    /**
     * Read both by initPresenter and initView; false leaves accept disabled at 0.2 alpha until
     * showCameraPlayView or image mode enables it.
     */
    protected boolean acceptEnabled = false;

    @NonNull
    @Override
    public IBasePresenter<IDoorBellDirectCameraPanelModel, IDoorBellDirectCameraView> initPresenter() {
        // The presenter gets this view, so its callbacks arrive in the IDoorBellDirectCameraView
        // methods below.
        return new DoorLockCallingBasePresenter(this, b, acceptEnabled);
    }

    @Override
    public void d9(Map<String, Class<? extends BaseAction>> actions) {

    }

    @Override
    public int Vc() {
        return 1;
    }

    @Override
    public void initSystemBarColor() {
        StatusBarCompat.setStatusBarColor(this, Color.BLACK);
    }

    @Override
    protected String getPageName() {
        return getLocalClassName();
    }

    @Override
    public int getLayoutId() {
        return R.layout.a;
    }

    /**
     * Sets msgId on the presenter before any call action can use it. The stored display mode is
     * read only for a logged-in user; if the screen is wider than it is tall and the stored value
     * is -2, -1 is used instead.
     */
    @Override
    protected void initData() {
        msgId = getIntent().getStringExtra("msgid");
        cameraType = getIntent().getStringExtra("extra_camera_type");
        L.e("DoorLockCallingBaseActivity", "messageId"+msgId);
        mPresenter.setMessageId(msgId);
        if (ThingIPCSdk.getHomeProxy() != null && ThingIPCSdk.getHomeProxy().getUserInstance().getUser() != null) {
            String uid = ThingIPCSdk.getHomeProxy().getUserInstance().getUser().getUid();
            SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(this, uid);
            displayModel = sharedPreferencesUtil.f("camera_doorbell_display_model", -1);
            // 横屏时调整显示模式
            if (getScreenWidth() > getScreenHeight() && displayModel == -2) {
                displayModel = -1;
            }
        }
    }

    /**
     * Accept is disabled before setupListeners runs, because image mode there re-enables it and
     * must win.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        cameraView = findViewById(R.id.b);
        loadingImageView = findViewById(R.id.a);
        decryptImageView = findViewById(R.id.e);
        tvDoorLockTip = findViewById(R.id.p);
        tvCalling = findViewById(R.id.d);
        ibVoice = findViewById(R.id.l);
        llAcceptOpen = findViewById(R.id.m);
        llDefaultBtns = findViewById(R.id.k);
        ivAccept = findViewById(R.id.j);
        ivHangUp = findViewById(R.id.n);
        if (!acceptEnabled) {
            ivAccept.setEnabled(false);
            ivAccept.setAlpha(0.2f);
        }
        setupListeners();
    }

    @Override
    public void onSupportVoiceType(List<VoiceTypeBean> effectsList) {
        handleVoiceTypes(effectsList);
    }

    /**
     * Only the non-HD report changes the UI: the calling text switches, accept is enabled, and
     * with autoAccept set performClick goes through onClick, so the 500 ms check still applies.
     */
    @Override
    public void showCameraPlayView(boolean isHD) {
        if (!isHD) {
            tvCalling.setWaitingTxt(R.string.l);
            ivAccept.setEnabled(true);
            ivAccept.setAlpha(1);
            if (autoAccept) {
                L.e("DoorLockCallingBaseActivity", "Auto accept：showCameraPlayView");
                ivAccept.performClick();
            }
        }
    }

    /**
     * true hides the tip, calling text and default buttons while talking; false brings them back
     * and shows a toast.
     */
    @Override
    public void showSpeakView(boolean visible) {
        tvDoorLockTip.setVisibility(visible ? View.GONE : View.VISIBLE);
        tvCalling.setVisibility(visible ? View.GONE : View.VISIBLE);
        llDefaultBtns.setVisibility(visible ? View.GONE : View.VISIBLE);
        if (!visible) {
            showToast(R.string.k);
        }
    }

    @Override
    public void showSpeakerOpera(boolean isSpeaking) {
        ibVoice.setVisibility(isSpeaking ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showAcceptOpenView() {
        llAcceptOpen.setVisibility(View.VISIBLE);
    }

    /**
     * The hang-up button does two things: after acceptance it hangs up the talk, before acceptance
     * it cancels the ringing call; both paths end in finishDoorBellCall.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.j) {
            if (!doubleClickCheck.isIntervalElapsed())
                return;
            acceptCall();
        } else if (v.getId() == R.id.n) {
            if (mPresenter.isAccept()) {
                hangUpCall();
            } else {
                cancelCall();
            }
        } else if (v.getId() == R.id.q) {
            mPresenter.doRetry();
        } else if (v.getId() == R.id.l) {
            mPresenter.turnOnSound();
        }
    }

    /**
     * False when the SDK has no doorbell or no call model exists for this id, so an unknown call
     * is treated as not answered elsewhere.
     */
    boolean isAnsweredByOther(String msgId) {
        if (ThingIPCSdk.getDoorbell()==null)return false;
        ThingDoorBellCallModel callModelByMessageId = ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().getCallModelByMessageId(msgId);
         if (callModelByMessageId!=null&&callModelByMessageId.isAnsweredByOther()){
             return true;
         }
        return false;
    }

    /**
     * Checks for an answer on another device first, so a late accept refuses and closes instead of
     * starting audio. The preview media is stopped before startTalk.
     */
    protected void acceptCall() {
        if (isAnsweredByOther(msgId)) {
            CameraToastUtil.showToast(this, R.string.h);
            if (ThingIPCSdk.getDoorbell()!=null) {
                ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().refuseDoorBellCall(msgId);
            }
            finishDoorBellCall();
            return;
        }
        mPresenter.stopMedia();
        mPresenter.startTalk();
    }

    /**
     * Ends an accepted talk through the presenter, then closes the page.
     */
    protected void hangUpCall() {
        mPresenter.hangOff();
        finishDoorBellCall();
    }

    /**
     * Also reached from onPause when the activity is finishing, so after hangUpCall or cancelCall
     * the presenter's finishDoorBellCall can be called a second time.
     */
    @Override
    public void finishDoorBellCall() {
        L.e("DoorLockCallingBaseActivity", "finishDoorBellCall"+this.hashCode());
        mPresenter.finishDoorBellCall();
        finish();
    }

    /**
     * Cancels a call that was never accepted, then closes the page.
     */
    protected void cancelCall() {
        mPresenter.cancel();
        finishDoorBellCall();
    }


    @Override
    public void showSlideUnlockView() {
        llAcceptOpen.setVisibility(View.GONE);
    }

    @Override
    public void showResetSlideUnlockView() {

    }

    @Override
    public void showSupportLocks(List<CameraLockBean> locks) {

    }

    /**
     * Each time the page becomes visible, any global floating camera window is closed, if that
     * service is registered.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // 关闭全局浮窗
        AbsCameraFloatWindowService absDoorLockFloatWindowService = (AbsCameraFloatWindowService) MicroServiceManager.b().a(AbsCameraFloatWindowService.class.getName());
        if (absDoorLockFloatWindowService != null) {
            absDoorLockFloatWindowService.closeFloatWindow();
        }
    }

    /**
     * Auto-accepts only while accept is enabled and the default buttons are visible, i.e. before
     * talking has started; if the preview is not ready yet, autoAccept stays true and
     * showCameraPlayView clicks later.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 如果重复界面重复弹出，则自动接听
        if ((autoAccept = intent.getBooleanExtra("extra_doorbell_auto_accept", false))) {
            if (ivAccept.isEnabled() && llDefaultBtns.getVisibility() == View.VISIBLE) {
                ivAccept.performClick();
                L.e("DoorLockCallingBaseActivity", "Auto accept:onNewIntent");
            }

        }
    }

    @Override
    public void showSingleTalkBtn(boolean isFullScreen) {

    }

    @Override
    public void showSingleTalk() {
    }



    /**
     * Applies the presenter's rotation to the camera view.
     */
    @Override
    public void setCameraViewRotateAngle(int rotate) {
        L.e("DoorLockCallingBaseActivity", "rotate:" + rotate+"  videoView:"+cameraView);
        cameraView.setRotateAngle(rotate);
    }

    @Override
    public void showDoorLock() {

    }

    @Override
    public void updateSupportLock(int voltage) {

    }

    @Override
    public void showRemoteUnlockFailed() {
        showToast(R.string.d);
    }

    @Override
    public void showRemoteUnlockNotSupport() {
        showToast(R.string.f);
    }

    @Override
    public void updateTheIntercomSoundEffects(List<VoiceTypeBean> effectsBeanList) {
        handleVoiceTypes(effectsBeanList);
    }

    @Override
    public void showCameraInfoFailed() {
    }

    @Override
    public void showCameraInfoConnect(String name) {
    }

    @Override
    public void showReplySuccess() {

    }

    /**
     * Success and failure map to two different toasts; failure uses the same string as
     * showRemoteUnlockFailed.
     */
    @Override
    public void showUnlockResult(boolean result) {
        if (result) {
            showToast(R.string.e);
        } else {
            showToast(R.string.d);
        }
    }

    @Override
    public void handleBluetoothUnlockResult(int result) {
        // Only result 1 counts as success; every other value, including 0 or negative codes, is
        // reported as failure.
        showUnlockResult(result == 1);
    }

    /**
     * For request code 11, an empty result array or a first result that is not granted shows a
     * toast; other codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 11:
                if ((grantResults.length <= 0) || (grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
                    CameraToastUtil.showToast(this, getString(com.calverex.smart.base.R.string.p1));
                }
                break;
            default:
                break;
        }
    }

    /**
     * requestWindowFeature must run before content is set, and autoAccept and the call-page-shown
     * flag are set before super.onCreate, so they are in place before the base class builds the
     * page.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        autoAccept = getIntent().getBooleanExtra("extra_doorbell_auto_accept", false);
        if (DoorLockCallHandler.getInstance()!=null) {
            DoorLockCallHandler.getInstance().setCallPageShown(true);
        }
        L.e("DoorLockCallingBaseActivity", "onCreate"+this.hashCode());
        super.onCreate(savedInstanceState);
    }

    /**
     * Removes the observer so callbacks stop reaching this page, and clears pending handler posts
     * so the delayed onStop check cannot run after destroy.
     */
    @Override
    protected void onDestroy() {
        L.e("DoorLockCallingBaseActivity", "onDestroy"+this.hashCode());
        if (mDoorBellObserver != null&&ThingIPCSdk.getDoorbell()!=null) {
            ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().removeObserver(mDoorBellObserver);
        }
        mPresenter.onDestroy();
        hasInitMedia = false;
        handler.removeCallbacksAndMessages(null);
        handler = null;
        super.onDestroy();
    }

    /**
     * Marks a call in progress, binds the monitor to the current video view and applies the saved
     * scale. The zoom listener persists only zoomX values of -1 or -2; any other zoom is not
     * saved. If the call is already accepted, a pending background check from onStop is cancelled.
     */
    @Override
    protected void onResume() {
        super.onResume();
        L.e("DoorLockCallingBaseActivity", "onResume");
        ActivityUtils.setDoorbellInCall(true);
        mPresenter.generateMonitor(cameraView.createdView());
        cameraView.setMonitorScaleMultiple(displayModel);
        cameraView.onResume();
        cameraView.setZoomListener(new OnRenderZoomListener() {
            @Override
            public void onZoomFree(float zoomX, float zoomY) {
                if (zoomX == -1)
                    saveDisplayModel(-1);
                else if (zoomX == -2)
                    saveDisplayModel(-2);
            }
        });

        mPresenter.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mPresenter.isAccept()) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Clears the in-call flag and keep-screen-on; when the activity is finishing, the call is
     * ended here so closing by any route releases it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        L.e("DoorLockCallingBaseActivity", "onPause");
        ActivityUtils.setDoorbellInCall(false);
        cameraView.onPause();
        mPresenter.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (isFinishing()) {
            L.b("Doorbell", "onPause -- finish");
            finishDoorBellCall();
        }
    }

    /**
     * A finishing activity has already ended the call in onPause, so no background check is
     * scheduled.
     */
    @Override
    protected void onStop() {
        super.onStop();
        L.e("DoorLockCallingBaseActivity", "onStop ");
        if (isFinishing()) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        // Five seconds after leaving the foreground, if AppUtils.isAppInBackground() still holds, an accepted call
        // is ended and a ringing call only has its media stopped. Earlier posts are removed first,
        // so only one is pending.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AppUtils.isAppInBackground()) {
                    L.b("Doorbell", "onStop -- ");
                    if (mPresenter.isAccept()) {
                        finishDoorBellCall();
                    } else {
                        mPresenter.stopMedia();
                    }
                } else {
                    L.b("Doorbell", "onStop ignore ");
                }
            }
        }, 5 * 1000L);
    }

    /**
     * Switches audio to call mode before the content view exists, and adds window flags so the
     * page shows over the lock screen, turns the screen on and keeps it on.
     */
    @Override
    protected void setContentViewBefore(Bundle savedInstanceState) {
        super.setContentViewBefore(savedInstanceState);
        AudioUtils.setCallAudioMode(AppUtils.getAppContext());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED // 在屏幕锁定状态，解开后显示
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON // 点亮屏幕
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        );

    }

    /**
     * Media is started on the first focus gain rather than in onCreate, and only once per activity
     * instance.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (!hasInitMedia) {
                mPresenter.initMedia();
                hasInitMedia = true;
            }
        }
    }
}
