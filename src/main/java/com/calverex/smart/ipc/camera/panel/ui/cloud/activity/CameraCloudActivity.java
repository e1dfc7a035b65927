/*
 * Runs a screen that plays back a camera's cloud-stored recordings. It is built around a presenter
 * obtained from a cloud-pane micro service and a set of assist objects, each owning part of the
 * layout: time bar, day and clip lists, video view, dialogs, calendar, AI tags, speed controls and
 * control visibility. User actions arrive through onClickAction and the time bar listener and are
 * forwarded to the presenter, which reports back through the ICameraCloudView callbacks that this
 * class turns into assist calls. onCreate must run initPresenter before initView, because several
 * assists receive the presenter, and initView before initToolbar and initBirdIdentify, which use
 * viewVisibilityAssist and birdIdentifyButton. Orientation follows real configuration changes,
 * simulated ones from fakeConfigurationChanged, a sensor listener and a fold-state listener, while
 * an optional recognition service adds a snapshot-and-identify button whose visibility follows two
 * asynchronous capability queries.
 */
package com.calverex.smart.ipc.camera.panel.ui.cloud.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.ICameraConfigInfo;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.base.callback.RecordCallback;
import com.tuya.smart.camera.base.pad.FakeConfigurator;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.base.utils.FamilyManagerUtils;
import com.calverex.smart.camera.base.utils.StatusBarCompat;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectConfigBean;
import com.calverex.smart.camera.middleware.cloud.bean.AITimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.camera.panelimpl.cloud.DefaultICloudPaneMicroServiceImpl;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.panelimpl.util.HandlerUtil;
import com.calverex.smart.camera.uiview.calendar.CalendarManager;
import com.calverex.smart.camera.uiview.scan.BirdIdentificationScanDialog;
import com.calverex.smart.camera.uiview.timerrulerview.CloudTimebarView;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.OrientationListener;
import com.calverex.smart.camera.utils.PermissionUtils;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.cloud.activity.assist.CloudAITagsAssist;
import com.calverex.smart.ipc.camera.panel.ui.cloud.activity.assist.CloudCalenderAssist;
import com.calverex.smart.ipc.camera.panel.ui.cloud.activity.assist.CloudDialogAssist;
import com.calverex.smart.ipc.camera.panel.ui.cloud.activity.assist.CloudRecyclerViewAssist;
import com.calverex.smart.ipc.camera.panel.ui.cloud.activity.assist.CloudSpeedAssist;
import com.calverex.smart.ipc.camera.panel.ui.cloud.activity.assist.CloudTimeLineAssist;
import com.calverex.smart.ipc.camera.panel.ui.cloud.activity.assist.CloudVideoViewAssist;
import com.calverex.smart.ipc.camera.panel.ui.cloud.activity.assist.CloudViewVisibilityAssist;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;
import com.calverex.smart.ipc.panel.api.base.mircoservice.MicroServiceHelper;
import com.calverex.smart.ipc.panel.api.base.utils.FoldableManager;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudModel;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudPresenter;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudView;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudDeleteStatus;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudDownLoadStatus;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudRecordStatus;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudTimeRangeGroupBean;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudVideoPlayStatus;
import com.calverex.smart.ipc.panel.api.cloud.service.AbsCloudPaneMicroService;
import com.calverex.smart.ipc.panel.api.cloud.service.ICloudPaneMicroService;
import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerBean;
import com.calverex.smart.ipc.panel.api.recognition.AbsCameraBirdIdentityService;
import com.calverex.smart.ipc.panel.api.recognition.IRecognitionView;
import com.calverex.smart.ipc.panel.api.recognition.bean.RecognitionServiceEnum;
import com.calverex.smart.ipc.panel.api.storage.bean.DetectConfigBean;
import com.calverex.smart.modular.annotation.ThingOptionalApi;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.dialog.FamilyDialog;
import com.calverex.smart.uispecs.component.dialog.FooterConfirmAndCancelManager;
import com.calverex.smart.uispecs.component.dialog.TitleAndTipManager;

import java.io.File;
import java.util.List;

/**
 * Acts as the presenter's view through ICameraCloudView, accepts simulated orientation changes
 * through FakeConfigurator, and receives button taps from CloudViewVisibilityAssist through
 * ViewClickListener, all routed into the same assist objects.
 */
@ThingOptionalApi
public class CameraCloudActivity extends BaseCameraActivity implements ICameraCloudView, FakeConfigurator, CloudViewVisibilityAssist.ViewClickListener {
    /**
     * Assigned in initPresenter during onCreate; most methods, including onResume and every view
     * callback, dereference it without a null check and so assume onCreate has finished.
     */
    protected ICameraCloudPresenter presenter;
    public String logTag = "CameraCloudActivity111";

    /**
     * Guards destroyPresenter so presenter.onDestroy runs at most once, although onPause (when
     * finishing) and onDestroy both call it.
     */
    private boolean destroyed = false;
    /**
     * Carries the delayed snapshot-preview runnable under message id 2096 so a later snapshot can
     * cancel it; released in onDestroy.
     */
    private HandlerUtil handlerUtil = new HandlerUtil();
    CloudViewVisibilityAssist viewVisibilityAssist;
    private CloudRecyclerViewAssist recyclerViewAssist;
    private CloudTimeLineAssist timeLineAssist;
    private CloudVideoViewAssist videoViewAssist;
    private CloudDialogAssist dialogAssist;
    private CloudCalenderAssist calenderAssist;
    private CloudAITagsAssist aiTagsAssist;
    private CloudSpeedAssist speedAssist;
    private View.OnClickListener backClickListener;
    private OrientationListener orientationListener;

    /**
     * Starts FALSE and is flipped by the capability callbacks in initBirdIdentify; each assignment
     * there sits behind an if (!birdIdentifySupported) guard, so once true it stays true whatever
     * the other query later reports.
     */
    private Boolean birdIdentifySupported = Boolean.FALSE;
    private AbsCameraBirdIdentityService birdIdentityService = null;
    private IRecognitionView recognitionView;
    private ImageView birdIdentifyButton = null;
    /**
     * Replaced on every tap of the identify button after the previous instance is dismissed, and
     * dismissed again by the recognition-result and service-expire handlers.
     */
    private BirdIdentificationScanDialog scanDialog;
    private FoldableManager foldableManager;

    /**
     * While the bar is dragged, the controls are disabled, or only the record state is adjusted if
     * recording; when the drag ends, either the previous control state is restored or the chosen
     * span is played after a record check.
     */
    private CloudTimebarView.OnBarMoveListener timeBarMoveListener = new CloudTimebarView.OnBarMoveListener() {
        @Override
        public void onBarActionDown() {
        }

        @Override
        public void onBarMove(long time, long slideTime, long barChangeTime) {
            // During a recording the record-specific state is applied instead of disabling every
            // control, so the recording controls are handled separately from the rest.
            if (presenter.isRecording()) {
                viewVisibilityAssist.applyRecordState(false);
            } else {
                viewVisibilityAssist.setControlsEnabled(false);
            }
        }

        @Override
        @SuppressLint("CheckResult")
        public void onBarMoveFinish(final long startTime, final long endTime, final long playTime) {
            viewVisibilityAssist.hideSnapshot(true);
            // All three values at -1 means the drag ended with no span to play, so controls are
            // restored from the current play state and nothing new is requested; for example a
            // PLAY_PAUSE state re-enables controls with the record permission and re-applies the
            // paused UI.
            if (-1 == startTime && -1 == endTime && -1 == playTime) {
                if (presenter.isRecording()) {
                    viewVisibilityAssist.applyRecordState(false);
                } else if (presenter.getPlayState() == CloudVideoPlayStatus.PlayStatus.PLAY_PAUSE) {
                    viewVisibilityAssist.setControlsEnabledWithRecord(true, presenter.getPermission());
                    pausePlaybackUi();
                } else if (presenter.getPlayState() == CloudVideoPlayStatus.PlayStatus.PLAYING) {
                    viewVisibilityAssist.setControlsEnabledWithRecord(true, presenter.getPermission());
                } else {
                    viewVisibilityAssist.setControlsEnabled(false);
                }
                // Each exit of onBarMoveFinish calls setCanQueryData, here and in both
                // record-check callbacks below, so the time bar can query data again whichever
                // branch is taken.
                timeLineAssist.getTimebarView().setCanQueryData();
                return;
            }
            // Captured before the record check, because the wrapping onStop in runWithRecordCheck
            // calls stopCloudRecordLocalMP4 before this callback's onStop runs, and the branch
            // below must follow the state at the moment the drag ended.
            final boolean recording = presenter.isRecording();
            // On onContinue the wrapper has already reset the time line, and this path only
            // re-enables querying without playing the dragged span; only the onStop path plays it.
            runWithRecordCheck(new RecordCallback() {
                @Override
                public void onContinue() {
                    timeLineAssist.getTimebarView().setCanQueryData();
                }

                @Override
                public void onStop() {
                    if (recording) {
                        viewVisibilityAssist.applyRecordState(true);
                    } else {
                        viewVisibilityAssist.setControlsEnabledWithRecord(true, presenter.getPermission());
                    }
                    // The long bounds are narrowed to int, so callers must pass values no larger
                    // than 2,147,483,647; anything larger would wrap to a different number.
                    TimePieceBean piece = new TimePieceBean();
                    piece.setStartTime((int) startTime);
                    piece.setPlayTime((int) playTime);
                    piece.setEndTime((int) endTime);
                    presenter.playByTimePieceData(piece);
                    timeLineAssist.getTimebarView().setCanQueryData();
                    viewVisibilityAssist.setPlayButtonState(false);
                }
            });
        }
    };
    /**
     * True until handleFoldableChange sees a foldable posture with direction 0, after which it
     * stays false for the life of the activity, blocking sensor-driven unlocking and the
     * full-screen button.
     */
    private boolean autoRotateAllowed = true;
    /**
     * Forwards each value from OrientationListener to handleOrientationChange, which compares it
     * with 1 and 2 rather than treating it as degrees.
     */
    private final OrientationListener.OnChangedListener orientationChangedListener = angle -> handleOrientationChange(angle);

    /**
     * Reads the system auto-rotate switch with a default of 0, so a missing setting is treated as
     * auto-rotate off.
     */
    private boolean isSystemAutoRotateEnabled() {
        return Settings.System.getInt(
                MicroContext.getApplication().getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION,
                0
        ) == 1;
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onVideoViewTapped() {
        presenter.videoViewClick(isPortrait());
    }

    /**
     * Never picks an orientation itself; it only releases a lock. With system auto-rotate on and
     * rotation allowed, a value of 1 while locked to landscape, or 2 while locked to portrait,
     * switches to UNSPECIFIED so the sensor takes over. Example: requested LANDSCAPE and value 1
     * gives landscapeToPortrait true and unlocks; value 2 in the same state changes nothing.
     */
    private void handleOrientationChange(int currentOrientation) {
        boolean isSystemAutoRotateEnabled = isSystemAutoRotateEnabled();
        L.e(logTag, "isSystemAutoRotateEnabled=" + isSystemAutoRotateEnabled + " currentOrientation " + currentOrientation);
        if (isSystemAutoRotateEnabled && autoRotateAllowed) {
            boolean landscapeToPortrait = (currentOrientation == 1
                    && getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            boolean portraitToLandscape = (currentOrientation == 2
                    && getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            if (landscapeToPortrait || portraitToLandscape) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }
    }

    /**
     * Only the combination foldable true with direction 0 acts: it locks portrait and disables
     * auto-rotation for good. Any other combination is ignored, so a later different direction
     * does not restore rotation.
     */
    private void handleFoldableChange(boolean foldable, int foldDirection) {
        L.e(logTag, "FoldableManager callback foldable " + foldable + " foldDirection " + foldDirection);
        if (foldable && foldDirection == 0) {
            autoRotateAllowed = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Posts the fold callback to the UI thread, since it changes the requested orientation and a
     * field read by UI-thread code.
     */
    private void onFoldableChange(boolean foldable, int foldDirection) {
        runOnUiThread(() -> handleFoldableChange(foldable, foldDirection));
    }

    private void cancelDownloadTask() {
        presenter.cancelDownload();
    }

    /**
     * Mirrors the last configuration passed to applyConfiguration; starts true and is changed
     * nowhere else.
     */
    private boolean portrait = true;

    /**
     * Portrait uses the full screen width and a 16:9 height plus 108dp for controls below;
     * landscape fills the parent. Example: width 1080px at 3x density gives 1080 * 9 / 16 = 607
     * (integer division) plus 324px, so height 931px.
     */
    @Override
    public RelativeLayout.LayoutParams getLayoutParamsForVideoView(boolean port) {
        if (port) {
            int width = getScreenWidth();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, 0);
            params.width = width;
            params.height = width * 9 / 16 + DensityUtil.dip2px(108.0F);
            return params;
        }
        return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    }

    /**
     * Pauses first so the dialog's choice applies to a still frame. Option index 0 enters
     * selection mode without the date bar; any other index deletes the current day through a
     * confirmation step.
     */
    private void showDeleteDialog() {
        presenter.pauseVideo();
        dialogAssist.showDeleteChooseDialog(new CloudDialogAssist.SingleChooseListener() {
            @Override
            public void onChoose(int which) {
                if (which == 0) {
                    enterDownloadState(false);
                } else {
                    presenter.deleteToday(new CloudDeleteStatus.IDeleteStatusListener() {
                        @Override
                        public void onDeleteStatusCheck(CloudDeleteStatus.DeleteStatus status, long startTime, long endTime, boolean overflow, boolean star, CloudDeleteStatus.DeleteCheckListener listener) {
                            dialogAssist.showDeleteCheckDialog(status, startTime, endTime, overflow, star, confirmed -> handleDeleteCheck(listener, confirmed));
                        }

                        // A confirmation shows the progress dialog and a refusal leaves selection
                        // mode and resumes playback; in both cases the answer is then handed to
                        // the presenter's listener so it can carry on or abort the delete.
                        private void handleDeleteCheck(CloudDeleteStatus.DeleteCheckListener listener, boolean confirmed) {
                            if (confirmed) {
                                dialogAssist.showProgress(getResources().getString(R.string.D));
                            } else {
                                resetToNormal(true);
                            }
                            listener.onDeleteCheck(confirmed);
                        }
                    });
                }
            }

            @Override
            public void onCancelClick() {
                resetToNormal(true);
            }
        });
    }

    /**
     * Selection mode shared by download and range delete: shows the select bar, puts the time line
     * in select mode, locks the controls and pauses video. resetToNormal undoes the first three
     * steps and may resume.
     */
    private void enterDownloadState(boolean showDate) {
        recyclerViewAssist.setSelectBarVisibility(View.VISIBLE);
        timeLineAssist.setSelectMode(true);
        viewVisibilityAssist.showOperaView(showDate);
        viewVisibilityAssist.setControlsLocked(true);
        presenter.pauseVideo();
    }

    /**
     * Looks the service up again if it is still null, then starts recognition with the current
     * millisecond time as a string id and photoPath as the image; photoPath is set by the snapshot
     * callback before onRecognitionStart leads here.
     */
    private void startBirdIdentify() {
        if (birdIdentityService == null) {
            birdIdentityService = (AbsCameraBirdIdentityService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraBirdIdentityService.class.getName());
        }
        if (birdIdentityService != null) {
            birdIdentityService.getPresenter().startBirdIdentity(System.currentTimeMillis() + "", new File(photoPath));
        }
    }

    private String photoPath;

    /**
     * Safe to call repeatedly: the first call destroys the presenter if one exists and sets
     * destroyed, so later calls from onPause and onDestroy do nothing.
     */
    private void destroyPresenter() {
        if (!destroyed) {
            if (presenter != null) {
                presenter.onDestroy();
            }
            destroyed = true;
        }
    }

    /*****************************************
     * init
     ****************************************/
    private void initPresenter() {
        // The presenter is created first because the model is built with the presenter's handler;
        // attachMV then links view, presenter and model, and must come before any assist that
        // calls into the presenter.
        presenter = (ICameraCloudPresenter) getCloudPaneService().getPresenter(this, mDevId).getResult();
        ICameraCloudModel model = (ICameraCloudModel) getCloudPaneService().getModel(this, mDevId, presenter.getHandler()).getResult();
        presenter.attachMV(this, model);

        // A missing extra yields -1 and a value of 0 is also mapped to -1, so both mean the same
        // to the presenter; positive positions pass through, e.g. 0 becomes -1 and 5 stays 5.
        int position = getIntent().getIntExtra("extra_position", -1);
        position = position == 0 ? -1 : position;
        presenter.setTimeRangeBeanStartTime(position);
    }

    /**
     * Builds every assist in a fixed order; viewVisibilityAssist must exist before initToolbar and
     * initBirdIdentify run, and recyclerViewAssist and timeLineAssist before any presenter
     * callback reaches them.
     */
    private void initView() {
        aiTagsAssist = new CloudAITagsAssist(this, presenter, this);
        calenderAssist = new CloudCalenderAssist(this, mDevId, getScreenWidth());
        dialogAssist = new CloudDialogAssist(this);
        viewVisibilityAssist = new CloudViewVisibilityAssist(this, this);
        viewVisibilityAssist.updateSpeedLabels(true, 1);
        recyclerViewAssist = new CloudRecyclerViewAssist(this, presenter);
        recyclerViewAssist.init(mDevId, getScreenWidth());
        timeLineAssist = new CloudTimeLineAssist(this);
        timeLineAssist.init(mDevId, timeBarMoveListener);
        videoViewAssist = new CloudVideoViewAssist(this, presenter, mDevId);
        // Provider value 1 is mapped to 2 before the video view is set up; other values pass
        // unchanged, e.g. 1 becomes 2, 2 stays 2 and 3 stays 3.
        int ipcType = presenter.getSdkProvider();
        if (ipcType == 1) {
            ipcType = 2;
        }
        videoViewAssist.init(ipcType, () -> onVideoViewTapped());
        viewVisibilityAssist.updateVideoLayout(true);
        viewVisibilityAssist.setControlsEnabled(false);
        birdIdentifyButton = findViewById(com.calverex.smart.ipc.camera.ui.R.id.z4);
        speedAssist = new CloudSpeedAssist(this, presenter, this);
        // When the camera's cached config JSON is empty, it is fetched remotely and applied on the
        // UI thread on success, re-reading the config from the camera instance rather than the
        // callback result; a failure leaves the controls as initView set them. Otherwise the
        // cached config is applied at once, and in both paths playback and speaker follow
        // isSupportPickup.
        IThingIPCCore cameraInstance = ThingIPCSdk.getCameraInstance();
        if (cameraInstance != null) {
            ICameraConfigInfo cameraConfigInfo = cameraInstance.getCameraConfig(mDevId);
            if (TextUtils.isEmpty(cameraConfigInfo.getRawDataJsonStr())) {
                cameraConfigInfo.queryCameraConfig(mDevId, new Business.ResultListener<ICameraConfigInfo>() {
                    @Override
                    public void onFailure(BusinessResponse busResponse, ICameraConfigInfo result, String errorMessage) {
                    }

                    @Override
                    public void onSuccess(BusinessResponse busResponse, ICameraConfigInfo result, String errorMessage) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ICameraConfigInfo cameraConfigInfo = cameraInstance.getCameraConfig(mDevId);
                                viewVisibilityAssist.setPlaybackEnabled(cameraConfigInfo.isSupportPickup());
                                viewVisibilityAssist.setSpeakerVisible(cameraConfigInfo.isSupportPickup());
                            }
                        });
                    }
                });
            } else {
                viewVisibilityAssist.setPlaybackEnabled(cameraConfigInfo.isSupportPickup());
                viewVisibilityAssist.setSpeakerVisible(cameraConfigInfo.isSupportPickup());
            }
        }
    }

    /**
     * The identify button and y0 are shown only when recognition is supported, and C4 only when it
     * is not, so the two groups swap places; called after each capability callback.
     */
    private void updateBirdIdentifyVisibility() {
        viewVisibilityAssist.setViewsVisible(birdIdentifySupported, birdIdentifyButton, findViewById(R.id.y0));
        viewVisibilityAssist.setViewsVisible(!birdIdentifySupported, findViewById(com.calverex.smart.ipc.camera.ui.R.id.C4));
    }

    /**
     * Offers buying cloud storage for this device through the recognition service's presenter;
     * both handlers return true. Reached from handleServiceExpire.
     */
    private void showBuyStorageDialog() {
        FooterConfirmAndCancelManager builder = new FooterConfirmAndCancelManager(this, getString(R.string.U1), getString(R.string.T1), new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object confirmValue) {
                birdIdentityService.getPresenter().buyCloudStorage(mDevId);
                return true;
            }

            @Override
            public boolean onCancel(Object cancelValue) {
                return true;
            }
        });
        builder.setButtonColors(ContextCompat.getColor(this, R.color.a), ContextCompat.getColor(this, com.calverex.smart.uispecs.R.color.D));
        FamilyDialog.Builder.newBuilder().setTitleManager(new TitleAndTipManager(this, getString(R.string.W1), getString(R.string.c), true))
                .setFooterManager(builder)
                .setCancelable(Boolean.TRUE)
                .build()
                .show(this);
    }

    /**
     * recognitionView is built before the service null check, but if the service cannot be found
     * the method returns early: no capability query runs, the identify button gets no click
     * listener and the views keep their layout defaults.
     */
    private void initBirdIdentify() {
        birdIdentityService = (AbsCameraBirdIdentityService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraBirdIdentityService.class.getName());
        recognitionView = new IRecognitionView() {
            @Override
            public Context getRecognitionContext() {
                return CameraCloudActivity.this;
            }

            @Override
            public void onRecognitionStart() {
                // Reached from the tap flow only after photoPath has been set to the snapshot
                // path, which startBirdIdentify reads.
                startBirdIdentify();
            }

            private void showToastMessage(String message) {
                CameraToastUtil.showToastText(CameraCloudActivity.this, message);
            }

            // Both showToast overloads post to the UI thread so the recognition service can call
            // them from any thread.
            @Override
            public void showToast(String content) {
                runOnUiThread(() -> showToastMessage(content));
            }

            private void showToastResId(int content) {
                CameraToastUtil.showToastRes(CameraCloudActivity.this, content);
            }

            @Override
            public void showToast(int content) {
                runOnUiThread(() -> showToastResId(content));
            }

            @Override
            public void showLoading() {
            }

            @Override
            public void showLoading(int content) {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void finishActivity() {
            }


            // Dismisses the scan dialog and releases the orientation lock taken at snapshot time.
            // Code 2 opens the mini-app route with the result as "data"; a negative code shows the
            // error text with the code appended, e.g. -1301 gives the message followed by
            // "(-1301)"; any other code only closes the dialog.
            private void handleRecognitionResult(int code, JSONObject result) {
                if (scanDialog != null) {
                    scanDialog.dismiss();
                }
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                if (code == 2) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", result);
                    bundle.putString("url", "godzilla://tyicbdtz3h6jt2hu1p");
                    UrlRouter.execute(UrlRouter.makeBuilder(CameraCloudActivity.this, "miniApp", bundle));
                } else if (code < 0) {
                    showToast(getString(R.string.z) + "(" + code + ")");
                }
            }

            @Override
            public void onRecognitionEnd(int code, JSONObject result) {
                runOnUiThread(() -> handleRecognitionResult(code, result));
            }

            private void handleServiceExpire() {
                if (scanDialog != null) {
                    scanDialog.dismiss();
                }
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                showBuyStorageDialog();
            }

            @Override
            public void onServiceExpire() {
                runOnUiThread(() -> handleServiceExpire());
            }
        };

        if (birdIdentityService == null) {
            return;
        }
        birdIdentityService.initPresenter(mDevId, recognitionView);
        birdIdentityService.getPresenter().onCreate();
        // Two independent queries can enable recognition: device capability here and service state
        // below, and either success that reports support turns the feature on.
        birdIdentityService.getPresenter().getBirdIdentityCapacity(mDevId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse busResponse, Boolean result, String errorMessage) {
                if (!birdIdentifySupported) {
                    birdIdentifySupported = false;
                }
                updateBirdIdentifyVisibility();
            }

            @Override
            public void onSuccess(BusinessResponse busResponse, Boolean result, String errorMessage) {
                if (!birdIdentifySupported) {
                    birdIdentifySupported = result;
                }
                updateBirdIdentifyVisibility();
            }
        });

        birdIdentityService.getPresenter().getBirdIdentityService("bird_identify", new Business.ResultListener<RecognitionServiceEnum>() {
            @Override
            public void onFailure(BusinessResponse busResponse, RecognitionServiceEnum result, String errorMessage) {
                if (!birdIdentifySupported) {
                    birdIdentifySupported = false;
                }
                updateBirdIdentifyVisibility();
            }

            @Override
            public void onSuccess(BusinessResponse busResponse, RecognitionServiceEnum result, String errorMessage) {
                // Only a RUNNING service state counts as support; any other value leaves the flag
                // as it was.
                if (!birdIdentifySupported) {
                    birdIdentifySupported = result == RecognitionServiceEnum.RUNNING;
                }
                updateBirdIdentifyVisibility();
            }
        });

        // Tap flow: clear photoPath, recreate the scan dialog with a style chosen by whether the
        // theme id is 1, require storage permission, take a silent snapshot, lock orientation,
        // then query the service state again before scanning.
        birdIdentifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPath = "";
                if (scanDialog != null) {
                    scanDialog.dismiss();
                }
                scanDialog = new BirdIdentificationScanDialog(CameraCloudActivity.this, (CameraUIThemeUtils.getCurrentThemeResId() == 1 ? com.calverex.smart.ipc.camera.ui.R.style.i : com.calverex.smart.ipc.camera.ui.R.style.j));
                scanDialog.setOnDialogClickListener(() -> cancelBirdIdentify());
                // Proceeds only when the service exists and requestPermission returns true;
                // otherwise this tap takes no snapshot and the new dialog is not started.
                if (birdIdentityService != null && PermissionUtils.requestPermission(CameraCloudActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10)) {
                    presenter.snapshotSilence(new OperationDelegateCallBack() {
                        @Override
                        public void onSuccess(final int sessionId, final int requestId, final String data) {
                            // Orientation is locked while the scan runs and is released again by
                            // the result, expiry and cancel handlers.
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
                            photoPath = data;
                            birdIdentityService.getPresenter().getBirdIdentityService("bird_identify", new Business.ResultListener<RecognitionServiceEnum>() {
                                @Override
                                public void onFailure(BusinessResponse busResponse, RecognitionServiceEnum result, String errorMessage) {
                                    // A failed state query is reported as result code -1301, which
                                    // handleRecognitionResult shows as an error toast with that
                                    // code.
                                    recognitionView.onRecognitionEnd(-1301, null);
                                }

                                @Override
                                public void onSuccess(BusinessResponse busResponse, RecognitionServiceEnum result, String errorMessage) {
                                    // RUNNING starts the scan on the snapshot and then
                                    // recognition; any other non-null state is treated as an
                                    // expired service and offers storage purchase; a null result
                                    // does nothing.
                                    if (result != null) {
                                        if (result == RecognitionServiceEnum.RUNNING) {
                                            scanDialog.startScan(data);
                                            photoPath = data;
                                            recognitionView.onRecognitionStart();
                                        } else {
                                            recognitionView.onServiceExpire();
                                        }
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailure(int sessionId, int requestId, int errCode) {
                            birdIdentityService.getPresenter().startBirdIdentity(System.currentTimeMillis() + "", null);
                        }
                    });
                }
            }

            // Cancels recognition on the service and releases the orientation lock taken when the
            // snapshot succeeded.
            private void cancelBirdIdentify() {
                birdIdentityService.getPresenter().cancelBirdIdentity();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        });
    }

    /**
     * Builds a Configuration carrying only the orientation and feeds it to applyConfiguration, the
     * same path as a real change but without super.onConfigurationChanged.
     */
    @Override
    public void fakeConfigurationChanged(boolean landscape) {
        Configuration configuration = new Configuration();
        configuration.orientation = landscape ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        applyConfiguration(configuration);
    }

    /**
     * Recomputes portrait from the configuration first, because every later step, the time line,
     * list, play status and speed controls, reads the new value.
     */
    public void applyConfiguration(Configuration newConfig) {
        int newOrientation = newConfig.orientation;
        portrait = newOrientation == Configuration.ORIENTATION_PORTRAIT;
        timeLineAssist.onOrientationChanged(true, newOrientation);
        if (portrait) {
            if (operateWindowFullScreenFlag()) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } else {
            ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).setFitsSystemWindows(false);
            if (operateWindowFullScreenFlag()) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        timeLineAssist.setPortrait(portrait);
        recyclerViewAssist.setPortrait(portrait);
        viewVisibilityAssist.applyPlayStatus(presenter.getPlayState(), portrait);
        // Landscape closes the portrait speed dialog; portrait hides the landscape speed container
        // and re-applies y0 visibility from birdIdentifySupported.
        if (!portrait) {
            speedAssist.dismissDialog();
        } else {
            viewVisibilityAssist.setViewsVisible(birdIdentifySupported, findViewById(R.id.y0));
            speedAssist.hideContainer();
        }
    }

    @Override
    public void onClickAction(CloudViewVisibilityAssist.ViewClickAction viewClickAction) {
        switch (viewClickAction) {
            case ACTION_AI_DETECT_CONFIG:
                presenter.goAIDetectConfig(FamilyManagerUtils.getCurrentHomeId());
                break;
            case ACTION_MUTE:
                presenter.switchMuteValue();
                break;
            // Record and snapshot both need storage permission (request code 10) and do nothing on
            // this tap if requestPermission returns false.
            case ACTION_RECORD:
                if (PermissionUtils.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10)) {
                    presenter.handleRecordClick();
                }
                break;
            case ACTION_SNAPSHOT:
                if (PermissionUtils.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10)) {
                    presenter.snapshotClick();
                }
                break;
            case ACTION_DELETE:
                showDeleteDialog();
                break;
            // Download enters the same selection mode as the delete dialog's first option, but
            // with the date bar shown.
            case ACTION_DOWNLOAD:
                enterDownloadState(true);
                break;
            // Retries loading, then leaves selection mode without resuming, since the retry itself
            // restarts loading.
            case ACTION_RETRY_LOAD:
                presenter.retry();
                resetToNormal(false);
                break;
            // Portrait toggles the speed dialog; landscape toggles the speed container, and
            // opening it first toggles the animated controls.
            case ACTION_SPEED_PLAY:
                if (portrait) {
                    if (speedAssist.isDialogShowing()) {
                        speedAssist.dismissDialog();
                    } else {
                        speedAssist.showDialog();
                    }
                } else {
                    if (speedAssist.isContainerVisible()) {
                        speedAssist.hideContainer();
                    } else {
                        if (!portrait) {
                            viewVisibilityAssist.toggleControlsAnimated();
                        }
                        speedAssist.showContainer();
                    }
                }
                break;
            // The calendar opens only on the record check's stop path, and only when the presenter
            // is neither in PREVIEW_PLAY nor requesting motion detection; a selected day not found
            // in the list (index below 0) is ignored.
            case ACTION_CALENDAR:
                runWithRecordCheck(new RecordCallback() {
                    @Override
                    public void onStop() {
                        if (presenter.getPlayState() != CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY && !presenter.isRequestMotionDetect()) {
                            calenderAssist.setData(presenter.getCloudDays(), presenter.getCurrentCloudBean(), new CloudCalenderAssist.CalenderListener() {
                                @Override
                                public void onDaySelected(CalendarManager calendarManager, String daySelected) {
                                    List<CloudDayBean> dayList = presenter.getCloudDays();
                                    int postion = calenderAssist.indexOfDay(dayList, daySelected);
                                    if (postion >= 0) {
                                        presenter.selectCloudDay(dayList.get(postion));
                                        recyclerViewAssist.selectDay(postion);
                                    }
                                }
                            });
                        }
                    }
                });
                break;
            // Refused with a toast once a fold posture has disabled auto-rotation, so the forced
            // portrait lock is not overridden.
            case ACTION_FULL_SCREEN:
                if (!autoRotateAllowed) {
                    CameraToastUtil.showToast(this, R.string.A0);
                    return;
                }
                switchToLandscape();
                break;
            case ACTION_PORTRAIT_SCREEN:
                switchToPortrait();
                break;
            // Deletes the selected time-line span through the same confirmation flow as whole-day
            // delete, except that a refusal here does not leave selection mode.
            case ACTION_DELETE_SELECT:
                presenter.deleteSelect(timeLineAssist.getSelectStartTime(), timeLineAssist.getSelectEndTime(), new CloudDeleteStatus.IDeleteStatusListener() {
                    @Override
                    public void onDeleteStatusCheck(CloudDeleteStatus.DeleteStatus status, long startTime, long endTime, boolean overflow, boolean star, CloudDeleteStatus.DeleteCheckListener listener) {
                        dialogAssist.showDeleteCheckDialog(status, startTime, endTime, overflow, star, confirmed -> handleDeleteCheck(listener, confirmed));
                    }

                    private void handleDeleteCheck(CloudDeleteStatus.DeleteCheckListener listener, boolean confirmed) {
                        if (confirmed) {
                            dialogAssist.showProgress(getResources().getString(R.string.D));
                        }
                        listener.onDeleteCheck(confirmed);
                    }
                });
                break;
            // The three speed buttons pass 1, 3 and 7 to the presenter; the value the presenter
            // reports back through onSpeedPlay drives the speed labels.
            case ACTION_PLAY_SPEED_1X:
                presenter.setPlayCloudDataSpeed(1);
                break;
            case ACTION_PLAY_SPEED_2X:
                presenter.setPlayCloudDataSpeed(3);
                break;
            case ACTION_PLAY_SPEED_4X:
                presenter.setPlayCloudDataSpeed(7);
                break;
            case ACTION_PLAY_OR_PAUSE:
                presenter.pauseOrResumeVideo();
                // The play button state is read back from the presenter after the toggle, so it
                // matches whatever state pauseOrResumeVideo left.
                viewVisibilityAssist.setPlayButtonState(presenter.getPlayState() == CloudVideoPlayStatus.PlayStatus.PLAYING);
                break;
            case ACTION_DELETE_ALL_DAY:
                presenter.deleteToday(new CloudDeleteStatus.IDeleteStatusListener() {
                    @Override
                    public void onDeleteStatusCheck(CloudDeleteStatus.DeleteStatus status, long startTime, long endTime, boolean overflow, boolean star, CloudDeleteStatus.DeleteCheckListener listener) {
                        dialogAssist.showDeleteCheckDialog(status, startTime, endTime, overflow, star, confirmed -> handleDeleteCheck(listener, confirmed));
                    }

                    private void handleDeleteCheck(CloudDeleteStatus.DeleteCheckListener listener, boolean confirmed) {
                        if (confirmed) {
                            dialogAssist.showProgress(getResources().getString(R.string.D));
                        } else {
                            resetToNormal(true);
                        }
                        listener.onDeleteCheck(confirmed);
                    }
                });
                break;
            case ACTION_DOWNLOAD_CHECK:
                // Confirm starts downloading the selected span, with progress arriving in
                // onDownLoadStatus; dismiss leaves selection mode and resumes playback.
                dialogAssist.showDownloadCheckDialog(new CloudDialogAssist.DialogClickListener() {
                    @Override
                    public void onConfirm() {
                        presenter.startCloudDataDownload(timeLineAssist.getSelectStartTime(), timeLineAssist.getSelectEndTime());
                    }

                    @Override
                    public void onDismiss() {
                        resetToNormal(true);
                    }
                });
                break;
            case ACTION_GO_LOCAL_PHOTO:
                UrlRouterUtils.gotoLocalVideoPhoto(this, mDevId, CameraUIThemeUtils.getCurrentThemeId());
                break;
            case ACTION_TEST_GET_CLOUD_URLS:
                presenter.getCloudUrls(timeLineAssist.getSelectStartTime(), timeLineAssist.getSelectEndTime());
                break;
            // Both the warning and the cloud entrance request the cloud storage page URL, which
            // arrives later in onCloudStorageUrl.
            case ACTION_WARING:
                presenter.getCloudStorageUrl(FamilyManagerUtils.getCurrentHomeId());
                break;
            case ACTION_CLOUD_ENTRANCE:
                presenter.getCloudStorageUrl(FamilyManagerUtils.getCurrentHomeId());
                break;
            default:
                break;
        }
    }

    public void updatePlayButton(boolean isPlay) {
        viewVisibilityAssist.setPlayButtonState(isPlay);
    }

    /**
     * Keeps the time bar and clip list pointing at the same timestamp.
     */
    public void seekToTime(long timePosition) {
        timeLineAssist.seekTo(timePosition);
        recyclerViewAssist.scrollToTime(timePosition);
    }

    /**
     * Shared by pause and error states: sets the playing-state view and hides the landscape speed
     * container.
     */
    public void pausePlaybackUi() {
        viewVisibilityAssist.setPlayingState(true);
        speedAssist.hideContainer();
    }

    /**
     * Stops the time bar from querying new video data while playback runs and re-applies the
     * playing state with the current permission.
     */
    public void onPlayResumed() {
        timeLineAssist.getTimebarView().setQueryNewVideoData(false);
        viewVisibilityAssist.applyPlayingState(false, presenter.getPermission());
    }

    /******************************************
     * override method
     *****************************************/
    @Override
    protected String getPageName() {
        return getString(R.string.h0);
    }

    @Override
    public void initSystemBarColor() {
        if (operateWindowFullScreenFlag()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected boolean isDefaultScreenOrientation() {
        return false;
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        StatusBarCompat.setStatusBarColor(this, Color.BLACK);
        viewVisibilityAssist.setTitle(getPageName());
        backClickListener = v -> onBackClick(v);
        setDisplayHomeAsUpEnabled(com.calverex.smart.ipc.camera.ui.R.drawable.z1, backClickListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.j);
        initPresenter();
        initView();
        initToolbar();
        presenter.getShareControlPermission();
        initBirdIdentify();
        foldableManager = new FoldableManager();
        foldableManager.initWindowInfoTracker(this, (foldable, foldDirection) -> onFoldableChange(foldable, foldDirection));
    }

    public boolean isPortrait() {
        return portrait;
    }

    @Override
    public void onVideoViewClick(boolean isCanControl, boolean isSharePlayback, boolean isPlaying) {
        if (!isSharePlayback) {
            if (!isCanControl) {
                viewVisibilityAssist.toggleControlsAnimated();
                speedAssist.hideContainer();
            } else {
                if (isPlaying) {
                    viewVisibilityAssist.setPlayButtonState(false);
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyConfiguration(newConfig);
        L.debug("CameraCloudActivity", "onConfigurationChanged");
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
            resetToNormal(false);

            if (dialogAssist != null) {
                dialogAssist.dismissAll();
            }

            if (isFinishing()) {
                destroyPresenter();
            } else {
                presenter.pauseVideo();
            }
        }
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoViewAssist != null) {
            videoViewAssist.onResume();
        }
        presenter.onResume();
        if (orientationListener == null) {
            orientationListener = new OrientationListener(this, orientationChangedListener);
        }
        orientationListener.enable();
    }

    @Override
    protected void onStart() {
        super.onStart();
        AbsCameraFloatWindowService floatWindowService = (AbsCameraFloatWindowService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraFloatWindowService.class.getName());
        if (floatWindowService != null) {
            floatWindowService.closeFloatWindow();
        }
        foldableManager.addWindowLayoutInfoListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        foldableManager.removeWindowLayoutInfoListener();
    }

    /**
     * Back first passes the record check; on the stop path, selection mode is exited and playback
     * resumed instead of leaving the page, otherwise the default back runs. The continue path only
     * resets the time line, and the page stays.
     */
    public void onBackPressed() {
        runWithRecordCheck(new RecordCallback() {
            public void onStop() {
                super.onStop();
                if (timeLineAssist.isSelectMode()) {
                    resetToNormal(true);
                } else {
                    CameraCloudActivity.super.onBackPressed();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        destroyPresenter();
        super.onDestroy();
        if (handlerUtil != null) {
            handlerUtil.release();
        }
        speedAssist.dismissDialog();
        MicroServiceHelper.remove(AbsCloudPaneMicroService.class);
    }

    /******************************************
     * @callback start
     *******************************************/
    @Override
    public void loadingDialog(boolean isShow) {
        if (isShow) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    @Override
    public void onViewFrameInfo(boolean isSuccess, long timeStamp, boolean isVideoVisible) {
        if (isSuccess) {
            seekToTime(timeStamp * 1000);
        } else {
            viewVisibilityAssist.showStateText(3, R.string.i1);
            viewVisibilityAssist.setControlsEnabled(false);
        }
    }

    @Override
    public void onDownLoadStatus(CloudDownLoadStatus currentStatus) {
        switch (currentStatus.getStatus()) {
            case DOWN_LOAD_START_SUCCESS:
                dialogAssist.showDownloadProgress(() -> cancelDownloadTask());
                break;
            case DOWN_LOAD_END_ERROR:
                dialogAssist.dismissDownloadProgress();
                // the end error also shows the failure dialog below
            case DOWN_LOAD_START_ERROR:
                int errorCode = Integer.parseInt(currentStatus.getErrorCode());
                String msg = getResources().getString(R.string.s0);

                if (errorCode == -20002) {
                    msg = getResources().getString(R.string.r0);
                } else if (errorCode == -30090) {
                    msg = "";
                }
                dialogAssist.showTipDialog(this, getResources().getString(R.string.M), msg, getResources().getString(R.string.i0));
                break;
            case DOWN_LOAD_PROGRESS:
                int progress = currentStatus.getProgress();
                dialogAssist.updateDownloadProgress(progress);
                break;
            // Success and cancel both leave selection mode and resume playback.
            case DOWN_LOAD_END_SUCCESS:
                dialogAssist.onDownloadSuccess(mDevId);
                resetToNormal(true);
                break;
            case DOWN_LOAD_CANCEL:
                resetToNormal(true);
                dialogAssist.dismissDownloadProgress();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDeleteStatus(CloudDeleteStatus.DeleteStatus currentStatus, String info) {
        dialogAssist.dismissProgress();
        switch (currentStatus) {
            case DELETE_TIME_SUCCESS:
                resetToNormal(false);
                dialogAssist.showTipDialog(this, getResources().getString(R.string.I), getResources().getString(R.string.G), getResources().getString(R.string.i0));
                break;
            case DELETE_TIME_ERROR:
                dialogAssist.showTipDialog(this, getResources().getString(R.string.H), info, getResources().getString(R.string.i0));
                break;
            default:
                break;
        }
    }

    @Override
    public void onRecordType(int type) {
        viewVisibilityAssist.setRecordType(type);
    }

    @Override
    public void onHasControlPermission(boolean isShow) {
    }

    @Override
    public void onHasWatchPermission(boolean isShow) {

    }

    @Override
    public void onMuteStatus(boolean isSuccess, int currentValue) {
        if (isSuccess) {
            viewVisibilityAssist.setSpeakerState(currentValue);
        } else {
            showToast(R.string.v, 1);
        }
    }

    @Override
    public void onSnapShotResult(boolean isSuccess, boolean isShow, String thumbUrl) {
        if (isSuccess) {
            if (viewVisibilityAssist.startFlickerAnimation(portrait)) {
                handlerUtil.removeMessages(2096);
            }
            Runnable runnable = viewVisibilityAssist.loadPreviewImage(isShow, thumbUrl);
            if (runnable != null) {
                handlerUtil.postDelayed(2096, runnable, 3000L);
            }
        } else {
            showToast(R.string.w0, 1);
        }
    }

    @Override
    public void onRecVideoFirstFrame() {
    }

    @Override
    public void onRecordStatus(CloudRecordStatus recordStatus) {
        switch (recordStatus.getStatus()) {
            case PREVIEW_RECORD:
                viewVisibilityAssist.setRecording(true);
                viewVisibilityAssist.applyRecordState(false);
                break;
            case PREVIEW_ERROR:
                viewVisibilityAssist.setRecording(false);
                showToast(R.string.v, 1);
                viewVisibilityAssist.applyRecordState(true);
                break;
            case RECORD_END_SUCCESS:
                viewVisibilityAssist.setRecording(false);
                if (presenter.getPlayState() == CloudVideoPlayStatus.PlayStatus.PLAYING) {
                    viewVisibilityAssist.applyRecordState(true);
                }
                break;
            case RECORD_END_ERROR:
                viewVisibilityAssist.setRecording(false);
                if (presenter.getPlayState() == CloudVideoPlayStatus.PlayStatus.PLAYING) {
                    viewVisibilityAssist.applyRecordState(true);
                }
                showToast(R.string.v, 1);
                break;
            case RECORD_INTERCEPT:
                showToast(R.string.G0, 1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSpeedPlay(boolean isSuccess, int currentValue) {
        if (isSuccess) {
            viewVisibilityAssist.updateSpeedLabels(true, currentValue);
        } else {
            showToast(R.string.v, 1);
        }
    }

    @Override
    public void onVideoPlayStatus(CloudVideoPlayStatus playStatusEvent) {
        switch (playStatusEvent.getStatus()) {
            case LOADING_STREAM:
                viewVisibilityAssist.showStateText(1, R.string.l1);
                viewVisibilityAssist.setControlsEnabled(false);
                break;
            case PREVIEW_PLAY:
                viewVisibilityAssist.showStateText(2, R.string.l1);
                onPlayResumed();
                viewVisibilityAssist.setControlsEnabledWithRecord(true, presenter.getPermission());
                break;
            case LOAD_STREAM_FAIL:
                viewVisibilityAssist.showStateText(3, R.string.m1);
                viewVisibilityAssist.setControlsEnabled(false);
                break;
            case PREVIEW_PLAY_ERROR:
                pausePlaybackUi();
                if (!TextUtils.isEmpty(playStatusEvent.getStatusStr())) {
                    viewVisibilityAssist.setStateMessage(3, playStatusEvent.getStatusStr());
                } else {
                    viewVisibilityAssist.showStateText(3, R.string.m1);
                }
                viewVisibilityAssist.setControlsEnabled(false);
                break;
            case STOP_PLAY_ERROR:
                viewVisibilityAssist.showStateText(3, R.string.i1);
                viewVisibilityAssist.setControlsEnabled(false);
                break;
            case RECORD_EMPTY:
                viewVisibilityAssist.showStateText(4, R.string.f0);
                viewVisibilityAssist.setControlsEnabled(false);
                break;
            case EVENT_EMPTY:
                recyclerViewAssist.showEmptyView(true);
                viewVisibilityAssist.setControlsEnabled(false);
                break;
            case STOP_PLAY_SUCCESS:
                viewVisibilityAssist.showLoadFailure();
                speedAssist.hideAll();
                break;
            case PLAY_RESUME:
                onPlayResumed();
                break;
            case PLAY_PAUSE:
                pausePlaybackUi();
                break;
            // A play time past the available data resets the time line.
            case PLAY_TIME_OVERFLOW:
                timeLineAssist.reset();
                break;
            default:
                break;
        }
    }

    @Override
    public void updateTimerRuler(List<TimePieceBean> timePieceBeans, long currentPlayTimeStamp) {
        timeLineAssist.updateTimePieces(timePieceBeans, currentPlayTimeStamp);
    }

    @Override
    public void updateTimeRangeListView(List<TimeRangeBean> timeRangeBeans, List<CloudTimeRangeGroupBean> timeRangeGroupBeans, String deviceTimezoneId) {
        if (timeRangeBeans != null && timeRangeBeans.size() != 0) {
            recyclerViewAssist.showEmptyView(false);
            recyclerViewAssist.updateTimeRangeList(timeRangeBeans, timeRangeGroupBeans, presenter.getCurrentPlayTimestamp(), deviceTimezoneId);
        } else {
            recyclerViewAssist.showEmptyView(true);
        }
    }

    @Override
    public void updateDayListView(int scrollPosition, CloudDayBean cloudDayBean, List<CloudDayBean> cloudDayBeanList) {
        timeLineAssist.setDayStartTime(cloudDayBean.getCurrentStartDayTime());
        recyclerViewAssist.setDayListVisible(true);
        recyclerViewAssist.updateDayList(scrollPosition, cloudDayBeanList);
    }

    @Override
    public void showNoCloudDataView(int warningState) {
        setDisplayHomeAsUpEnabled(viewVisibilityAssist.updateErrorState(warningState, mToolBar), backClickListener);
    }

    @Override
    public void showNoPermission() {
        if (dialogAssist != null) {
            dialogAssist.showConfirmDialog(this, getResources().getString(R.string.W1), getResources().getString(R.string.e1), getResources().getString(R.string.i0), new CloudDialogAssist.DialogClickListener() {
                @Override
                public void onConfirm() {
                    finish();
                }

                @Override
                public void onDismiss() {
                }
            });
        }
    }

    @Override
    public void showPlayPreviewBubble(boolean isPreviewPlay, int timeZone, String currentDay, String thumbUrl) {
        viewVisibilityAssist.showPlayPreviewBubble(isPreviewPlay, timeZone, currentDay, thumbUrl);
    }

    @Override
    public void updateDetectTag() {
    }

    @Override
    public void updateDetectTag(DetectConfigBean detectConfigBean) {
    }

    @Override
    public void updateAITag(AIDetectConfigBean aiDetectConfigBean) {
        aiTagsAssist.updateAiTags(aiDetectConfigBean);
    }

    @Override
    public void updateAITag() {
        aiTagsAssist.refresh();
    }

    @Override
    public void updateAITimerRuler(List<AITimePieceBean> aiTimeRangeBeans) {
        timeLineAssist.updateAITimePieces(aiTimeRangeBeans);
    }

    @Override
    public void setAISwitchState(int status) {
    }

    @Override
    public void showAICloudDialog(String s) {

    }

    @Override
    public void onBannerInfo(CameraCloudBannerBean banner) {
    }

    @Override
    public void onCloudStorageUrl(boolean result, String url) {
        if (result) {
            UrlRouterUtils.gotoCloudHybridActivity(url);
        } else {
            showToast(R.string.X1, 1);
        }
    }

    /**
     * iconType 0 picks c1, 1 picks P and any other value f; every caller here passes 1. The toast
     * sits at the top, 102dp down, and is skipped while dialogAssist is null.
     */
    public void showToast(int resId, int iconType) {
        int iconId = com.calverex.smart.ipc.camera.ui.R.drawable.c1;
        if (iconType == 0) {
            iconId = com.calverex.smart.ipc.camera.ui.R.drawable.c1;
        } else if (iconType == 1) {
            iconId = com.calverex.smart.ipc.camera.ui.R.drawable.P;
        } else {
            iconId = com.calverex.smart.ipc.camera.ui.R.drawable.f;
        }
        if (dialogAssist != null) {
            dialogAssist.showToast(this, getString(resId), iconId, 0, Gravity.TOP, 0, DensityUtil.dip2px(102.0F));
        }
    }

    /**
     * Wraps an action in a recording check that dialogAssist drives from the presenter's recording
     * flag. The continue path resets the time line before the caller's onContinue; the stop path
     * stops the local MP4 recording before the caller's onStop. The callback may be null.
     */
    public void runWithRecordCheck(RecordCallback callback) {
        dialogAssist.checkRecording(presenter.isRecording(), new RecordCallback() {
            @Override
            public void onContinue() {
                super.onContinue();
                timeLineAssist.reset();
                if (callback != null) {
                    callback.onContinue();
                }
            }

            public void onStop() {
                super.onStop();
                presenter.stopCloudRecordLocalMP4();
                if (callback != null) {
                    callback.onStop();
                }
            }
        });
    }

    /**
     * Each call builds the service through MicroServiceHelper with
     * DefaultICloudPaneMicroServiceImpl as the fallback; initPresenter calls it twice, once for
     * the presenter and once for the model.
     */
    public ICloudPaneMicroService getCloudPaneService() {
        return MicroServiceHelper.create(AbsCloudPaneMicroService.class).setDefaultServiceImpl(DefaultICloudPaneMicroServiceImpl.class).getService(ICloudPaneMicroService.class);
    }

    /**
     * Leaves selection mode by hiding the select bar, ending time-line select mode and unlocking
     * the controls; playback resumes only when needResumePlay is true.
     */
    public void resetToNormal(boolean needResumePlay) {
        recyclerViewAssist.setSelectBarVisibility(View.GONE);
        timeLineAssist.setSelectMode(false);
        viewVisibilityAssist.setControlsLocked(false);
        if (needResumePlay) {
            presenter.resumeVideo();
        }
    }
}
