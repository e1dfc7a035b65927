/*
 * Hosts the cloud-storage playback panel as a fragment: it builds a presenter plus a set of assist
 * objects for the calendar, timeline ruler, clip list, video view, speed menu, dialogs and tag
 * panels, then acts as the presenter's view, turning its status callbacks into UI changes.
 * onAttach takes devId and listeners from the host activity, onViewCreated creates the presenter
 * (initPresenter) before the assists that need it (initView), and onResume starts the first data
 * request or resumes playback. User actions arrive through onViewClick and the timebar listener.
 * Several of them (day changes, the calendar, the tag panel, the right menu and clip selection on
 * the timebar) first pass through runAfterRecordingCheck so an active local recording is handled
 * before they run. Play state lives in the presenter, and a timeline edit mode (a selected time
 * area for download or deletion) blocks most playback actions until restoreVideoState leaves it.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.ICameraConfigInfo;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.base.callback.RecordCallback;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.base.utils.FamilyManagerUtils;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectConfigBean;
import com.calverex.smart.camera.middleware.cloud.bean.AITimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.camera.panelimpl.cloud.DefaultCustomListenerImpl;
import com.calverex.smart.camera.panelimpl.cloud.DefaultICloudPaneMicroServiceImpl;
import com.calverex.smart.camera.panelimpl.util.HandlerUtil;
import com.calverex.smart.camera.uiview.calendar.CalendarManager;
import com.calverex.smart.camera.uiview.timerrulerview.CloudTimebarView;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.PermissionUtils;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.IStorageListener;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.assist.DayChangeAssistBase;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.assist.ViewVisibilityAssistBase;
import com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist.CloudAITagsAssist;
import com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist.CloudCalenderAssist;
import com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist.CloudDayChangeAssist;
import com.calverex.smart.ipc.camera.panel.ui.cloud.activity.assist.CloudDialogAssist;
import com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist.CloudIdentifyBirdAssist;
import com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist.CloudRecyclerViewAssist;
import com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist.CloudRightMenuAssist;
import com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist.CloudSpeedAssist;
import com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist.CloudTimeLineAssist;
import com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist.CloudVideoViewAssist;
import com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist.CloudViewVisibilityAssist;
import com.calverex.smart.ipc.camera.panel.ui.storage.cloud.custom.CloudCustomAssist;
import com.calverex.smart.ipc.camera.panel.ui.storage.utils.BundleUtils;
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;
import com.calverex.smart.ipc.panel.api.base.mircoservice.MicroServiceHelper;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudModel;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudPresenter;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudView;
import com.calverex.smart.ipc.panel.api.cloud.ICameraStorageCustomListener;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudDeleteStatus;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudDownLoadStatus;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudRecordStatus;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudTimeRangeGroupBean;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudVideoPlayStatus;
import com.calverex.smart.ipc.panel.api.cloud.service.AbsCloudPaneMicroService;
import com.calverex.smart.ipc.panel.api.cloud.service.ICloudPaneMicroService;
import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerBean;
import com.calverex.smart.ipc.panel.api.storage.AbsStorageCustomPanelMicroService;
import com.calverex.smart.ipc.panel.api.storage.bean.DetectConfigBean;
import com.calverex.smart.modular.annotation.ThingOptionalApi;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.List;

/**
 * 云存储分fragment版面板 , 包含云存储日历、TimerRuler、视频数据列表、手势播放等等
 */
@ThingOptionalApi
public class CloudStorageFragment extends Fragment implements ICloudStorage, ICameraCloudView,
        ViewVisibilityAssistBase.ViewClickListener, CloudRecyclerViewAssist.CloudRecyclerViewAssistListener,
        CloudIdentifyBirdAssist.OnBirdIdentityListener {

    /**
     * Set in onAttach from the host's IStorageListener; stays null if the host does not implement
     * it, and is passed to the presenter, assists and reports.
     */
    String devId;
    /**
     * Host callback for loading, permissions, orientation requests and panel width; initView reads
     * its panel width with no null check, so the host activity must implement IStorageListener.
     */
    private IStorageListener storageListener;
    /**
     * Custom listener supplied by the host; when it is null, initPresenter gives the presenter a
     * DefaultCustomListenerImpl for the device instead.
     */
    private ICameraStorageCustomListener customListener;
    /**
     * Created in initPresenter during onViewCreated; most callbacks and assists use it without
     * null checks, so they must not run before the view is created.
     */
    protected ICameraCloudPresenter presenter;
    /**
     * Read from the intent extra defaultShowTabs (false when absent) and applied to the visibility
     * assist at the end of initView.
     */
    private boolean defaultShowTabs;
    /**
     * Guards destroy() so presenter.onDestroy runs at most once, even though both onPause (when
     * the activity finishes) and onDestroy call it.
     */
    private boolean destroyed = false;

    /**
     * Released in onDestroy together with the assists.
     */
    private final HandlerUtil handlerUtil = new HandlerUtil();
    /**
     * Zero means no pause has been recorded yet, which makes reportLeaveCameraPage skip its
     * report.
     */
    private long lastLeaveTime = 0l; //离开设备时间

    /**
     * All assists are created in initView, so they are null until onViewCreated has run; exactly
     * one of customAssist and aiTagsAssist is set, chosen by the presenter's door-lock business
     * type, which is why code touching either checks it for null.
     */
    private CloudDialogAssist dialogAssist;
    CloudViewVisibilityAssist viewVisibilityAssist;
    private CloudTimeLineAssist timeLineAssist;
    private CloudRecyclerViewAssist recyclerViewAssist;
    private CloudDayChangeAssist dayChangeAssist;
    private CloudVideoViewAssist videoViewAssist;
    private CloudCalenderAssist calendarAssist;
    private CloudCustomAssist customAssist; //自定义服务核心
    private CloudSpeedAssist speedAssist; //播放速度相关
    private CloudAITagsAssist aiTagsAssist; //ai标签数据
    private CloudIdentifyBirdAssist identifyBirdAssist; //识别鸟类相关

    /**
     * Receives drag events from the cloud timebar: dragging disables the extra controls, and
     * releasing either restores the controls for the current play state or plays the chosen clip
     * once any recording has been handled.
     */
    private CloudTimebarView.OnBarMoveListener barMoveListener = new CloudTimebarView.OnBarMoveListener() {
        // Both branches disable the extra controls, so they stay disabled during a drag whether or
        // not a recording is running.
        @Override
        public void onBarMove(long startTime, long endTime, long playTime) {
            //刻度尺移动过程中，隐藏各种操作view
            if (presenter.isRecording()) { //正在录像
                viewVisibilityAssist.otherControllerBtnEnableState(false);
            } else {
                viewVisibilityAssist.otherControllerBtnEnableState(false); //隐藏其他操作view
            }

        }

        @Override
        @SuppressLint("CheckResult")
        public void onBarMoveFinish(long startTime, long endTime, long playTime) {
            // All three values equal -1 when the drag ended on no playable clip; then nothing new
            // is played and only the controls are set to match the current play state.
            if (-1 == startTime && -1 == endTime && -1 == playTime) { //没有选中可播放的片段
                if (presenter.isRecording()) { //正在录像
                    viewVisibilityAssist.otherControllerBtnEnableState(false);
                } else {
                    // For a paused stream the full controls are enabled and onPlaybackPaused then
                    // applies the paused look and closes the speed menu; any state other than
                    // paused or playing leaves the extra controls disabled.
                    if (presenter.getPlayState() == CloudVideoPlayStatus.PlayStatus.PLAY_PAUSE) {
                        viewVisibilityAssist.allControllerBtnEnableState(true, presenter.getPermission()); //显示播放view
                        onPlaybackPaused();
                    } else if (presenter.getPlayState() == CloudVideoPlayStatus.PlayStatus.PLAYING) {
                        viewVisibilityAssist.allControllerBtnEnableState(true, presenter.getPermission()); //显示播放view
                    } else {
                        viewVisibilityAssist.otherControllerBtnEnableState(false);
                    }
                }
                // This early-return path must also re-allow queries, because each exit of
                // onBarMoveFinish ends by letting the ruler fetch timeline data again.
                timeLineAssist.getTimebarView().setCanQueryData(); //重新设置可以获取时间轴数据
                return;
            } else {
                // Captured before the check, since the wrapper's onStop stops the local MP4
                // recording before this callback's onStop runs and uses the value to pick which
                // controls to enable.
                final boolean isRecording = presenter.isRecording();
                runAfterRecordingCheck(new RecordCallback() {
                    @Override
                    public void onContinue() {
                        // In the continue path only timeline queries are re-enabled; the selected
                        // clip is not played.
                        timeLineAssist.getTimebarView().setCanQueryData();
                    }

                    @Override
                    public void onStop() {
                        if (isRecording) {
                            viewVisibilityAssist.otherControllerBtnEnableState(true);
                        } else {
                            viewVisibilityAssist.allControllerBtnEnableState(true, presenter.getPermission()); //显示播放view
                        }

                        // The ruler reports long values while the piece bean takes int, so each is
                        // narrowed with a cast; for example start 3600, play 3650 and end 3720
                        // reach playByTimePieceData unchanged.
                        TimePieceBean timePieceBean = new TimePieceBean();
                        timePieceBean.setStartTime((int) startTime);
                        timePieceBean.setPlayTime((int) playTime);
                        timePieceBean.setEndTime((int) endTime);
                        presenter.playByTimePieceData(timePieceBean);

                        timeLineAssist.getTimebarView().setCanQueryData(); //重新设置可以获取时间轴数据
                    }
                });
            }
        }

        // A touch-down on the bar needs no handling here.
        @Override
        public void onBarActionDown() {
        }

    };

    /**
     * Lets the host force a portrait or landscape layout without a real configuration change: a
     * fresh Configuration carries only the orientation and goes down the same path as
     * onConfigurationChanged.
     */
    public void simulateOrientationChange(boolean landscape){
        L.e("[STORAGE][CLOUD]CloudStorageFragment", "fakeConfigurationChanged,landscape="+landscape);
        Configuration configuration = new Configuration();
        configuration.orientation = landscape ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        applyConfiguration(configuration);
    }

    /**
     * Returns early until initView has created the timeline assist, so an orientation change
     * before the view exists is ignored; portrait is set first because the assists below and later
     * isPortrait calls read it.
     */
    private void applyConfiguration(Configuration newConfig){
        if(timeLineAssist == null){
            return;
        }

        portrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        timeLineAssist.onOrientationChanged(true, newConfig.orientation);
        timeLineAssist.setPortrait(portrait);
        recyclerViewAssist.onOrientationChanged(portrait);
        viewVisibilityAssist.onOrientationChanged(presenter.getPlayState(), portrait);

        // The speed menu is closed on each orientation switch; it is reopened through
        // showSpeedLayout, which receives the orientation at that time.
        speedAssist.hideSpeedLayout();
        identifyBirdAssist.setBirdVisible(true); //应用配置
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        L.d("[STORAGE][CLOUD]CloudStorageFragment", "onConfigurationChanged");
        applyConfiguration(newConfig);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        L.e("[STORAGE][CLOUD]CloudStorageFragment", "onCreateView");
        // The layout is inflated without attaching to the container, as Fragment requires; the
        // fragment manager adds the returned view.
        return inflater.inflate(R.layout.D, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        L.e("[STORAGE][CLOUD]CloudStorageFragment", "onViewCreated");
        // The presenter must exist before initView, because the assists created there receive it.
        initPresenter();
        initView(view);
        // Checked only after initView, because the visibility assist exists only from then on.
        if (presenter.getCloudCustomListener().isOSDMarkCenterPosition()) {
            viewVisibilityAssist.setOSDMarkCenter(true);
        }
    }

    static final String TAG = "[STORAGE][CLOUD]CloudStorageFragment";
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        L.e(TAG, "onAttach");
        // Only a host that implements IStorageListener supplies the listener, the custom listener
        // and the device id; this runs before onCreate and onViewCreated, so those steps can
        // already use devId.
        if (context instanceof IStorageListener) {
            storageListener = (IStorageListener) context;
            customListener = storageListener.getCustomListener(true);
            devId = storageListener.getDevId();
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.e(TAG, "onCreate,devId="+devId);
    }

    @Override
    public void onDestroy() {
        // destroy() runs before the superclass call; if onPause already ran it for a finishing
        // activity, the destroyed flag turns it into a no-op.
        destroy();
        super.onDestroy();
        // The bird and visibility assists are null when initView never ran, hence the checks
        // before releasing them.
        if(identifyBirdAssist !=null){
            identifyBirdAssist.destroy(); //释放资源
        }
        if(viewVisibilityAssist !=null){
            viewVisibilityAssist.release(); //释放资源
        }
        if(handlerUtil != null){
            handlerUtil.release();
        }
        // Drops the AbsCloudPaneMicroService entry from MicroServiceHelper that
        // createPaneMicroService set up.
        MicroServiceHelper.remove(AbsCloudPaneMicroService.class); //释放微服务
    }
    /**
     * Calls presenter.onDestroy only on the first call and only if a presenter was created; later
     * calls do nothing.
     */
    private void destroy() {
        if (!destroyed) {
            if (presenter != null) {
                presenter.onDestroy();
            }
            destroyed = true;
        }
    }

    /**
     * Starts true and changes only through applyConfiguration; initView lays out the views from
     * it, and the speed menu, video-click and full-screen logic read it.
     */
    private boolean portrait = true;
    @Override
    public void onResume() {
        super.onResume();
        L.e(TAG, "onResume");
        if (presenter != null) {
            //已请求过数据则尝试恢复播放，否则首次请求数据
            if(presenter.isRequestData()){
                presenter.tryPlayCloudDataFromBackground();
            }else{
                initData();
            }
        }

        // These assists are set only in initView, so each is checked for null before use.
        if(viewVisibilityAssist !=null){
            viewVisibilityAssist.refreshConfig();
        }
        if (videoViewAssist != null) {
            videoViewAssist.resumeVideo();
        }
        if (presenter != null) {
            presenter.onResume();
        }
        if (recyclerViewAssist != null) {
            recyclerViewAssist.refreshNoDataGuide();
        }
        // Called on every resume; it reports only when an earlier onPause stored a leave time.
        reportLeaveCameraPage();
    }

    @Override
    public void onPause() {
        super.onPause();
        L.e(TAG, "onPause");
        // Stored before anything else so that the next resume measures the time away from this
        // moment.
        lastLeaveTime = System.currentTimeMillis(); //记录离开时间
        if (videoViewAssist != null) {
            videoViewAssist.pauseVideo();
        }

        if (presenter != null) {
            presenter.onPause();
            // Leaves any timeline edit mode without resuming the video (false), then closes every
            // dialog the dialog assist has open.
            restoreVideoState(false); //恢复ui

            if (dialogAssist != null) {
                dialogAssist.dismissAll();
            }

            // A finishing activity destroys the presenter now rather than waiting for onDestroy;
            // otherwise the video is only paused so onResume can restart it.
            if (getActivity().isFinishing()) {
                destroy();
            } else {
                presenter.pauseVideo();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        L.e(TAG, "onStart");
        // On becoming visible, asks the float-window service, if one is registered, to close its
        // float window.
        AbsCameraFloatWindowService service = (AbsCameraFloatWindowService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsCameraFloatWindowService.class.getName());
        if (null != service) {
            service.closeFloatWindow();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        L.e(TAG, "onStop");
    }

    @Override
    public void onDestroyView() {
        L.e(TAG, "onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        L.e(TAG, "onHiddenChanged: " + hidden);
    }

    /**
     * 首次请求数据
     */
    private void initData() {
        // Second guard against repeated requests; the flag is set to true before any query starts,
        // so a later call returns here instead of querying twice.
        if (presenter.isRequestData()) {
            L.e(TAG, "initData, has request data");
            return;
        }
        L.e(TAG, "initData====================\n====================");
        presenter.setRequestData(true);

        presenter.getShareControlPermission(); //查询是否有控制权限
        presenter.queryBannerInfo(devId);  //查询banner信息
        // Needs the bird assist created in initView, so initData must only run after
        // onViewCreated.
        identifyBirdAssist.init(); //处理鸟类数据

        // customAssist exists only for the door-lock business type, so other types skip this tag
        // load.
        if (null != customAssist) {
            customAssist.loadTags(); //获取自定义服务tag
        }
    }

    /**
     * Builds the assists in dependency order: calendar and day-change views, the tag assist for
     * the business type, dialogs, the visibility assist that most others rely on, the clip list,
     * the timeline bound to barMoveListener, the video view, speed menu and bird identification,
     * and finally applies pickup support, tab state and the orientation layout.
     */
    private void initView(View view) {
        calendarAssist = new CloudCalenderAssist(getActivity(), devId, storageListener.getPanelWidth());//初始化日历
        dayChangeAssist = new CloudDayChangeAssist(getActivity(), view, devId);

        //检测类型标签
        if (presenter.isDoorLockBizType()) {
            // Door-lock panels get the custom tag assist here and every other type the AI tag
            // assist below, so exactly one of the two fields is non-null afterwards.
            customAssist = new CloudCustomAssist(getActivity(), view, storageListener.getPanelWidth(), presenter, this);
        } else {
            aiTagsAssist = new CloudAITagsAssist(getActivity(), storageListener.getPanelWidth(), presenter, this);
        }

        //dialog处理相关
        dialogAssist = new CloudDialogAssist(getActivity());

        //视频区域布局相关
        viewVisibilityAssist = new CloudViewVisibilityAssist(getActivity(), view, storageListener, this, presenter);

        //速率文本初始化
        viewVisibilityAssist.updateSpeedText(true, 1);

        recyclerViewAssist = new CloudRecyclerViewAssist(getActivity(), view, presenter, this); //初始化recyclerview相关实例
        recyclerViewAssist.initAdapter(devId, storageListener.getPanelWidth()); //adapter处理

        //处理时间轴
        timeLineAssist = new CloudTimeLineAssist(getActivity(), view); //初始化时间轴相关
        // Timeline drag callbacks are routed to barMoveListener, and the presenter's AOV support
        // is passed in when the bar is created.
        timeLineAssist.initTimebar(devId, presenter.isSupportAov(), barMoveListener);

        //初始化videoView
        videoViewAssist = new CloudVideoViewAssist(getActivity(), view, presenter, devId);

        // A provider value of 1 is passed to the video view as 2; every other value is passed
        // unchanged.
        int sdkType = presenter.getSdkProvider();
        if (sdkType == 1) sdkType = 2;
        // Taps on the video view go through handleVideoViewClick, which hands the current
        // orientation to the presenter.
        videoViewAssist.startVideoView(sdkType, () -> {
            handleVideoViewClick();
        });

        // The extra controls start disabled until a play status from the presenter enables them.
        viewVisibilityAssist.otherControllerBtnEnableState(false);

        //--------------------------------------
        // 处理  播放速度 ==相关
        //--------------------------------------
        speedAssist = new CloudSpeedAssist(getActivity(), view, presenter, this);

        //识别鸟类相关
        identifyBirdAssist = new CloudIdentifyBirdAssist(getActivity(), view, presenter, devId, this);

        //处理拾音功能是否可用功能
        IThingIPCCore cameraInstance = ThingIPCSdk.getCameraInstance();
        // Pickup support comes from the camera config; without a camera instance the pickup views
        // are left as they are.
        if (null != cameraInstance) {
            ICameraConfigInfo info = cameraInstance.getCameraConfig(devId);
            // An empty raw config is treated as not loaded yet, so it is queried asynchronously
            // and applied on the UI thread; otherwise the cached flag is applied right away.
            if (TextUtils.isEmpty(info.getRawDataJsonStr())) {
                info.queryCameraConfig(devId, new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String result) {
                        // The query can finish after the fragment has left its activity; then
                        // nothing is updated and only a warning is logged.
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Fetches the config again from the camera instance after the
                                    // query instead of using the one read before it.
                                    ICameraConfigInfo info = cameraInstance.getCameraConfig(devId);
                                    if (viewVisibilityAssist != null) {
                                        viewVisibilityAssist.setPickupSupported(info.isSupportPickup());
                                        viewVisibilityAssist.showPickupView(info.isSupportPickup());
                                    }
                                }
                            });
                        } else {
                            L.w(TAG, "queryCameraConfig success, but activity is null");
                        }
                    }

                    // A failed query leaves the pickup views in their initial state.
                    @Override
                    public void onFailure(int sessionId, int requestId, int errorCode) {

                    }
                });
            } else {
                if (viewVisibilityAssist != null) {
                    viewVisibilityAssist.setPickupSupported(info.isSupportPickup());
                    viewVisibilityAssist.showPickupView(info.isSupportPickup());
                }
            }
        }

        // Tab state and layout are applied last, after all the views they affect exist; the layout
        // uses the current portrait value.
        viewVisibilityAssist.setShowTabs(defaultShowTabs);
        viewVisibilityAssist.updateLayout(isPortrait(), false);//根据方向，显示不同的布局
    }

    /**
     * Builds a lookup for the cloud pane micro-service with DefaultICloudPaneMicroServiceImpl as
     * the fallback implementation; initPresenter calls it for the presenter and again when it
     * needs the default model.
     */
    private ICloudPaneMicroService createPaneMicroService() {
        return MicroServiceHelper.create(AbsCloudPaneMicroService.class)
                .setDefaultServiceImpl(DefaultICloudPaneMicroServiceImpl.class)
                .getService(ICloudPaneMicroService.class);


    }

    /**
     * Reads launch options from the activity intent, creates the presenter for the business type,
     * gives it a custom listener and a model, then sets the start time; attachMV comes only after
     * both listener and model are chosen.
     */
    private void initPresenter() {
        String bizType = "camera";
        int timeRangeBeanStartTime = -1;

        if (getActivity() != null) {
            if (null != getActivity().getIntent() && null != getActivity().getIntent().getExtras()) {
                // When extras exist but carry no bizType, this becomes null, and the
                // equalsIgnoreCase checks below then treat the panel as not door-lock.
                bizType = getActivity().getIntent().getStringExtra("bizType");
                Bundle bundle = getActivity().getIntent().getExtras();
                defaultShowTabs = BundleUtils.getBoolean(bundle, "defaultShowTabs", false);

                // The time extra wins over extra_position; whichever is read falls back to -1 when
                // missing.
                if (getActivity().getIntent().hasExtra("time")) {
                    timeRangeBeanStartTime = BundleUtils.getInt(bundle, "time", -1);
                } else {
                    timeRangeBeanStartTime = BundleUtils.getInt(bundle, "extra_position", -1);
                }
                L.e(TAG, "initPresenter,defaultShowTabs="+defaultShowTabs+",timeRangeBeanStartTime="+timeRangeBeanStartTime+",bizType="+bizType);
            }
        }

        // Example: an intent with time=0 ends with -1 here, the same as giving no time at all.
        if (0 == timeRangeBeanStartTime) {  //0 视为未指定
            timeRangeBeanStartTime = -1;
        }

        // Door-lock panels get the custom presenter, every other business type the V2 presenter.
        if ("doorLock".equalsIgnoreCase(bizType)) {
            presenter = (ICameraCloudPresenter) createPaneMicroService().getPresenterForCustom(getActivity(), devId).getResult();
        } else {
            presenter = (ICameraCloudPresenter) createPaneMicroService().getPresenterV2(getActivity(), devId).getResult();
        }

        //设置biz_type
        presenter.setBizType(bizType);

        //setCustomListener
        L.e(TAG, "initPresenter,customListener=" + customListener);
        // The fallback listener is built with the device id, so the presenter receives a listener
        // even when the host supplies none.
        presenter.setCustomListener(customListener != null ? customListener : new DefaultCustomListenerImpl(devId));
        ICameraCloudModel cloudModel = null;
        // Door-lock panels may take their model from a registered
        // AbsStorageCustomPanelMicroService, which receives the presenter's device id and handler.
        if ("doorLock".equalsIgnoreCase(bizType)) {
            AbsStorageCustomPanelMicroService microService = (AbsStorageCustomPanelMicroService) MicroServiceManager.getInstance()
                    .findServiceByInterface(AbsStorageCustomPanelMicroService.class.getName());
            if (microService != null) { //getModel
                cloudModel = microService.getCloudModel(getActivity(), presenter.getDevId(), presenter.getHandler());
            }
            L.e(TAG, "initPresenter, cloudModel: " + cloudModel);
        }

        //没有自定义model时使用默认model
        if (cloudModel == null) {
            // This also covers door-lock panels when no custom service is registered or it returns
            // no model.
            cloudModel = (ICameraCloudModel) createPaneMicroService().getModelV2(getActivity(), devId, presenter.getHandler()).getResult();
        }

        // Binds this fragment as the view together with the chosen model; -1 as start time means
        // no start was requested.
        presenter.attachMV(this, cloudModel);
        presenter.setTimeRangeBeanStartTime(timeRangeBeanStartTime);//设置起始时间戳
    }


    /**
     * Forwards the video-view tap with the current orientation.
     */
    private void handleVideoViewClick() {
        presenter.videoViewClick(isPortrait());
    }


    /**
     * 当前是否竖屏
     */
    public boolean isPortrait() {
        return portrait;
    }

    /**
     * Full screen needs a custom listener that allows it, created assists, no edit mode, no
     * recording overlay and the visibility assist's own approval; a null presenter skips only the
     * first test.
     */
    public boolean isFullScreenAvailable() {
        //禁止横屏，此处就会返回 false
        if (null != presenter && !presenter.getCloudCustomListener().isSupportFullScreen()) {
            return false;
        }
        return null != viewVisibilityAssist && null != calendarAssist && !viewVisibilityAssist.isEditMode()
                && !viewVisibilityAssist.isRecordingShown() && viewVisibilityAssist.canEnterFullScreen();
    }


    @Override
    public void setAISwitchState(int state) {
        updateAISwitchState(state);
    }


    /**
     * Writes the state straight into the presenter's AI detect config bean and refreshes the
     * empty-list guide so it reflects the new switch; nothing happens before the presenter exists.
     */
    public void updateAISwitchState(final int state) {
        if (presenter != null) {
            AIDetectConfigBean bean = presenter.getAIDetectConfigBean();
            bean.setSwitchState(state);
            recyclerViewAssist.refreshNoDataGuide(); //更新状态
        }
    }

    /**
     * 录像前的检测
     *
     * @param recordCallback
     */
    @Override
    public void requestPlayback(RecordCallback recordCallback) {
        // Playback and recording requests from the assists go through the same recording check.
        runAfterRecordingCheck(recordCallback);
    }

    @Override
    public void requestRecord(RecordCallback recordCallback) {
        runAfterRecordingCheck(recordCallback);
    }

    /**
     * 正在录像时先询问用户，停止录像后再执行
     */
    public void runAfterRecordingCheck(final RecordCallback recordCallback) {
        // Wraps the caller: whichever path checkRecording takes, the wrapper first does its own
        // step (reset the timeline play state on continue, stop the local MP4 recording on stop)
        // and then forwards to the caller's matching method, which may be null.
        dialogAssist.checkRecording(presenter.isRecording(), new RecordCallback() {
            @Override
            public void onContinue() {
                super.onContinue();
                timeLineAssist.resetPlayState();
                if (recordCallback != null) {
                    recordCallback.onContinue();
                }
            }

            @Override
            public void onStop() {
                super.onStop();
                // Stopping happens before the caller's onStop, so callers such as day changes and
                // the calendar run their onStop with the local recording already stopped.
                presenter.stopCloudRecordLocalMP4(); //停止录像
                if (recordCallback != null) {
                    recordCallback.onStop();
                }
            }
        });
    }

    /**
     * 退出编辑模式并恢复界面
     *
     * @param fromTimeBar 是否恢复播放
     */
    public void restoreVideoState(boolean fromTimeBar) {
        // Edit mode is left only when a time area is selected, and the host is told the selection
        // ended; the edit bar and sensor views are reset in every case.
        if (timeLineAssist.isSelectTimeArea()) { //退出编辑模式
            timeLineAssist.showSelectTimeArea(false);
            if (null != storageListener) {
                storageListener.onTimeBarSelected(false);
            }
        }

        viewVisibilityAssist.showEditBottomView(false);
        viewVisibilityAssist.showSensorView(true);
        // Callers that paused for an edit pass true to resume the video; onPause, a successful
        // delete and retry pass false so the video is not restarted here.
        if (fromTimeBar) {
            presenter.resumeVideo(); //恢复视频
        }
    }


    /**
     * Enters timeline edit mode: download=true sets up a download selection and false a deletion
     * selection (used by showDeleteChoice), then pauses playback until restoreVideoState resumes
     * it.
     */
    private void prepareDownload(boolean download) {
        timeLineAssist.showSelectTimeArea(true); //进入编辑模式

        if (null != storageListener) {
            storageListener.onTimeBarSelected(true); //设置下载状态
        }

        viewVisibilityAssist.setDownloadEditMode(download);
        viewVisibilityAssist.showEditBottomView(true); //显示底部选择view
        viewVisibilityAssist.showSensorView(false);
        presenter.pauseVideo(); // 暂停视频
    }

    //--------------------------------------
    // callback
    //--------------------------------------
    @Override
    public void onDeleteStatus(CloudDeleteStatus.DeleteStatus deleteStatus, String msg) {
        // Closes the progress dialog shown when a delete was confirmed before showing the result;
        // a success also leaves edit mode without resuming.
        dialogAssist.dismissProgress();
        switch (deleteStatus) {
            case DELETE_TIME_SUCCESS:
                restoreVideoState(false);
                dialogAssist.showTipDialog(getActivity(), getResources().getString(R.string.I), getResources().getString(R.string.G), getResources().getString(R.string.i0));
                break;
            case DELETE_TIME_ERROR:
                dialogAssist.showTipDialog(getActivity(), getResources().getString(R.string.H), msg, getResources().getString(R.string.i0));
                break;
            default:
                break;
        }
    }


    /**
     * Keeps the timeline and the clip list in step with the playing frame; both take milliseconds,
     * as produced by onViewFrameInfo.
     */
    public void onPlayTimeChanged(long playTime) {
        timeLineAssist.setCurrentTimeMillis(playTime);
        recyclerViewAssist.scrollToTimestamp(playTime);
    }

    /**
     * 暂停时更新播放控制并关闭速度选择
     */
    public void onPlaybackPaused() {
        // Used by the PLAY_PAUSE status, preview errors and the drag-end path for a paused stream.
        viewVisibilityAssist.showPausedState(true);
        //关闭速度选择
        speedAssist.hideSpeedLayout();
    }

    public void onPlaybackResumed() {
        // Once playback resumes, the timebar stops asking for new video data, then the controls
        // switch to the playing look with the current permission.
        timeLineAssist.getTimebarView().setQueryNewVideoData(false);
        //显示播放控制
        viewVisibilityAssist.showPlayingState(false, presenter.getPermission());
    }

    @Override
    public void onVideoPlayStatus(final CloudVideoPlayStatus videoPlayStatus) {
        // Maps each presenter status to the video overlay, control enablement, clip-list empty
        // state and speed menu; statuses without a case change nothing.
        L.e(TAG, "onVideoPlayStatus,status:" + videoPlayStatus.getStatus());
        switch (videoPlayStatus.getStatus()) {
            case PLAY_TIME_OVERFLOW:
                timeLineAssist.resetPlayState();
                break;
            // A preview error first applies the paused look, then shows the presenter's status
            // text, or a default string when that text is empty.
            case PREVIEW_PLAY_ERROR:
                onPlaybackPaused();
                //显示失败信息
                if (TextUtils.isEmpty(videoPlayStatus.getStatusStr())) {
                    viewVisibilityAssist.showLoadingState(3, R.string.m1);
                } else {
                    viewVisibilityAssist.showLoadingMessage(3, videoPlayStatus.getStatusStr());
                }
                viewVisibilityAssist.otherControllerBtnEnableState(false);
                break;

            // While the stream loads, the controls are reset and the extra buttons disabled, so no
            // action runs against a stream that is not ready.
            case LOADING_STREAM:
                viewVisibilityAssist.resetControls(false, false, true);
                viewVisibilityAssist.showLoadingState(1, R.string.l1);//显示loading
                viewVisibilityAssist.otherControllerBtnEnableState(false);
                break;
            // A load failure shows in both places: the list marks a network error and the video
            // area shows a failure message.
            case LOAD_STREAM_FAIL:
                recyclerViewAssist.showEmptyState(CloudRecyclerViewAssist.ListDataEmptyType.NETWORK_ERROR);
                viewVisibilityAssist.showLoadingState(3, R.string.m1); //加载失败
                viewVisibilityAssist.otherControllerBtnEnableState(false);
                break;
            // Entering preview play runs onPlaybackResumed and then enables all controls with the
            // presenter's permission.
            case PREVIEW_PLAY:
                viewVisibilityAssist.showLoadingState(2, R.string.l1);
                onPlaybackResumed();
                viewVisibilityAssist.allControllerBtnEnableState(true, presenter.getPermission());
                break;
            case RECORD_EMPTY:
                viewVisibilityAssist.showLoadingState(4, R.string.S);
                viewVisibilityAssist.otherControllerBtnEnableState(false);
                break;
            case STOP_PLAY_ERROR:
                viewVisibilityAssist.showLoadingMessage(3, videoPlayStatus.getStatusStr());
                viewVisibilityAssist.otherControllerBtnEnableState(false);
                speedAssist.dismissSpeedLayout(); //清除选中状态
                break;
            case EVENT_EMPTY:
                recyclerViewAssist.showEmptyState(CloudRecyclerViewAssist.ListDataEmptyType.NO_DATA);
                viewVisibilityAssist.otherControllerBtnEnableState(false);
                break;
            case PLAY_RESUME:
                onPlaybackResumed();
                break;
            case PLAY_PAUSE:
                onPlaybackPaused();
                break;
            // Without permission the panel is locked: the list shows no permission, the ruler and
            // day switch are hidden and operations are disabled.
            case PLAY_NO_PERMISSION:
                viewVisibilityAssist.showLoadingState(4, R.string.L0);
                viewVisibilityAssist.otherControllerBtnEnableState(false);
                recyclerViewAssist.showEmptyState(CloudRecyclerViewAssist.ListDataEmptyType.NO_PERMISSION);
                viewVisibilityAssist.showTimeRuler(false);
                viewVisibilityAssist.updateDayChangeView(false, false);
                viewVisibilityAssist.setOperationEnabled(false);
                break;
            // The speed selection is cleared on a successful stop as well as on a stop error.
            case STOP_PLAY_SUCCESS:
                viewVisibilityAssist.onPlayStopped();
                speedAssist.dismissSpeedLayout(); //清除选中
                break;
            default:
                break;
        }
    }


    @Override
    public void onSnapShotResult(boolean isSuccess, boolean isVideo, String filePath) {
        if (isSuccess) {
            viewVisibilityAssist.showSnapshotResult(isVideo, filePath);
        } else {
            showTipDialog(R.string.w0, 1);
        }
    }

    /**
     * 倍速播放结果
     *
     * @param isSuccess
     * @param speed
     */
    @Override
    public void onSpeedPlay(boolean isSuccess, int speed) {
        //修改速度文字
        if (isSuccess) {
            // A successful change shows the speed value returned with the result; a failure keeps
            // the old label and shows a warning tip.
            viewVisibilityAssist.updateSpeedText(true, speed);
        } else {
            showTipDialog(R.string.v, 1);
        }
    }


    @Override
    public void onRecordStatus(CloudRecordStatus recordStatus) {
        // While a recording runs the extra controls stay disabled; after it ends they come back
        // only if the stream is still playing.
        switch (recordStatus.getStatus()) {
            case PREVIEW_RECORD:
                viewVisibilityAssist.showRecordingView(true); //显示正在录像view
                viewVisibilityAssist.otherControllerBtnEnableState(false);
                break;
            // A failure to start recording hides the overlay, warns and re-enables the extra
            // controls without checking play state.
            case PREVIEW_ERROR:
                viewVisibilityAssist.showRecordingView(false); //隐藏正在录像
                showTipDialog(R.string.v, 1); //显示fail
                viewVisibilityAssist.otherControllerBtnEnableState(true);
                break;
            case RECORD_END_SUCCESS:
                viewVisibilityAssist.showRecordingView(false); //隐藏正在录像
                if (presenter.getPlayState() == CloudVideoPlayStatus.PlayStatus.PLAYING) {
                    viewVisibilityAssist.otherControllerBtnEnableState(true);
                }
                break;
            case RECORD_END_ERROR:
                viewVisibilityAssist.showRecordingView(false); //隐藏正在录像
                if (presenter.getPlayState() == CloudVideoPlayStatus.PlayStatus.PLAYING) {
                    viewVisibilityAssist.otherControllerBtnEnableState(true);
                }
                showTipDialog(R.string.v, 1);
                break;
            case RECORD_INTERCEPT:
                showTipDialog(R.string.G0, 1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onMuteStatus(boolean isSuccess, int muteStatus) {
        if (isSuccess) {
            // A mute status of 1 is passed as true to the icon setter, any other value as false.
            viewVisibilityAssist.setMuteIcon(muteStatus == 1);
        } else {
            showTipDialog(R.string.v, 1);
        }
    }


    @Override
    public void onCloudStorageUrl(boolean isSuccess, String url) {
        // A successful lookup opens the URL in the hybrid page; the order, warning, cloud-entrance
        // and buy-cloud actions all call getCloudStorageUrl and end here.
        if (isSuccess) {
            UrlRouterUtils.gotoCloudHybridActivity(url); //跳转H5
        } else {
            showTipDialog(R.string.X1, 1);
        }
    }


    @Override
    public void onDownLoadStatus(CloudDownLoadStatus downLoadStatus) {

        switch (downLoadStatus.getStatus()) {
            case DOWN_LOAD_START_SUCCESS:
                // The progress dialog's cancel action goes to cancelDownloadTask, which asks the
                // presenter to cancel; the DOWN_LOAD_CANCEL status that follows restores the view.
                dialogAssist.showDownloadProgress(() -> cancelDownloadTask());
                break;
            case DOWN_LOAD_PROGRESS:
                int pos = downLoadStatus.getProgress();
                dialogAssist.updateDownloadProgress(pos);
                break;
            // A finished download resumes playback through restoreVideoState(true), leaving the
            // edit mode entered by prepareDownload.
            case DOWN_LOAD_END_SUCCESS:
                dialogAssist.onDownloadSuccess(devId);
                restoreVideoState(true);
                break;
            case DOWN_LOAD_CANCEL:
                restoreVideoState(true);
                dialogAssist.dismissDownloadProgress();
                break;
            // With no break, an end error closes the progress dialog and then continues into the
            // start-error handling below, which shows the error tip.
            case DOWN_LOAD_END_ERROR:
                dialogAssist.dismissDownloadProgress();
            case DOWN_LOAD_START_ERROR:
                // The error code arrives as a string and is parsed; -20002 selects another
                // message, -30090 clears the description, and any other code keeps the default
                // message.
                int errorCode = Integer.parseInt(downLoadStatus.getErrorCode());
                String desc = getResources().getString(R.string.s0);
                if (errorCode == -20002) {
                    desc = getResources().getString(R.string.r0);
                } else if (errorCode == -30090) {
                    desc = "";
                }
                dialogAssist.showTipDialog(getActivity(), getResources().getString(R.string.M),
                        desc, getResources().getString(R.string.i0));
                break;
            default:
                break;
        }
    }

    private void cancelDownloadTask() {
        presenter.cancelDownload();
    }


    @Override
    public void loadingDialog(boolean isShow) {
        if (null != storageListener) {
            if (isShow) {
                storageListener.showLoading();
            } else {
                storageListener.hideLoading();
            }
        }
    }

    @Override
    public void onRecVideoFirstFrame() {
        // On the first decoded frame the toolbar is shown before the visibility assist handles the
        // frame.
        viewVisibilityAssist.setToolBarVisible(true, true);
        viewVisibilityAssist.onFirstFrame();
    }


    @Override
    public void onHasControlPermission(boolean hasPermission) {
        if (null != storageListener) {
            storageListener.updateControlPermission(true, hasPermission);
        }
    }

    @Override
    public void onHasWatchPermission(boolean hasPermission) {
        if (null != storageListener) {
            storageListener.updateWatchPermission(true, hasPermission);
        }
    }


    /**
     * 选中日期变化时调用
     *
     * @param calendarDot     日期
     * @param seletedCloudDay 选中的云数据天
     * @param cloudDays       云数据天数列表
     */
    @Override
    public void updateDayListView(int calendarDot, CloudDayBean seletedCloudDay, List<CloudDayBean> cloudDays) {
        // Applies a newly selected day: the timeline gets the day's start time, then the clip list
        // and the day selector refresh; seletedCloudDay must not be null.
        timeLineAssist.setDayStartTime(seletedCloudDay.getCurrentStartDayTime());
        recyclerViewAssist.showTimeRangeList();
        dayChangeAssist.selectUploadDay(seletedCloudDay);
    }

    @Override
    public void updateTimerRuler(List<TimePieceBean> timePieceList, long endTime) {
        // A null or empty list hides the ruler, but the list and end time are still handed to the
        // timeline.
        boolean isEmptyTimePiece = timePieceList == null || timePieceList.isEmpty();
        viewVisibilityAssist.showTimeRuler(!isEmptyTimePiece);
        timeLineAssist.setRecordClips(timePieceList, endTime);
    }

    @Override
    public void updateTimeRangeListView(List<TimeRangeBean> timeRangeList, List<CloudTimeRangeGroupBean> timeRangeGroupList,
                                        String msg) {
        // The day switcher is shown, enabled only if the day-change assist reports its selected
        // day as enabled.
        viewVisibilityAssist.updateDayChangeView(true, dayChangeAssist.isDayEnabled(dayChangeAssist.getSelectedDay()));
        // The list also receives the current play timestamp, which it can use to place the playing
        // clip.
        recyclerViewAssist.updateTimeRangeList(timeRangeList, timeRangeGroupList, presenter.getCurrentPlayTimestamp(), msg);

        // A null or empty list shows NO_DATA; any other list clears the empty state with NONE.
        if (timeRangeList == null || timeRangeList.size() == 0) {
            recyclerViewAssist.showEmptyState(CloudRecyclerViewAssist.ListDataEmptyType.NO_DATA);
        } else {
            recyclerViewAssist.showEmptyState(CloudRecyclerViewAssist.ListDataEmptyType.NONE);
        }
    }

    @Override
    public void updateAITimerRuler(List<AITimePieceBean> aiTimePieceList) {
        timeLineAssist.setAiRecordClips(aiTimePieceList);
    }

    @Override
    public void updateAITag(AIDetectConfigBean aidetectConfigBean) {
        // The AI tag assist exists only for non-door-lock panels, so door-lock panels only pass
        // the config on to the visibility assist.
        if (aiTagsAssist != null) {
            aiTagsAssist.updateTags(aidetectConfigBean); //处理ai标签数据
        }
        viewVisibilityAssist.setAIDetectConfig(aidetectConfigBean);
    }


    @Override
    public void updateDetectTag(DetectConfigBean detectBean) {
        // customAssist exists only for door-lock panels; on others both detect-tag updates are
        // ignored.
        if (null != customAssist) {
            customAssist.updateConfig(detectBean); //处理自定义服务标签数据
        }
    }


    @Override
    public void updateDetectTag() {
        if (null != customAssist) {
            customAssist.refreshTags();
        }
    }

    @Override
    public void updateAITag() {
        if (null != aiTagsAssist) {
            aiTagsAssist.refresh();
        }
    }

    @Override
    public void onBannerInfo(CameraCloudBannerBean cameraCloudBannerBean) {
        viewVisibilityAssist.setCloudBanner(cameraCloudBannerBean);
    }

    @Override
    public void onRecordType(int recordType) {
        // The list receives the record type in every case; the AOV view is shown only when the
        // type is 1 and the presenter supports AOV.
        recyclerViewAssist.setVideoType(recordType);
        viewVisibilityAssist.showAovView(recordType == 1 && presenter.isSupportAov());
    }

    @Override
    public void onAiDeviceState(boolean jump) {
        // Reuses onViewClick: true opens the AI detection settings, false the motion settings
        // page.
        if (jump) {
            onViewClick(ViewVisibilityAssistBase.ViewClickAction.ACTION_AI_DETECT_CONFIG);
        } else {
            onViewClick(ViewVisibilityAssistBase.ViewClickAction.ACTION_MOTION_CONFIG);
        }
    }

    @Override
    public void showNoCloudDataView(int errorCode) {
        // For error codes 10002 and 0 the selected day is cleared first; every code is then passed
        // to the empty-service view.
        if (errorCode == 10002 || errorCode == 0) {
            L.e(TAG, "showNoCloudDataView, no cloud data");
            presenter.selectCloudDay(null); //清除选中的天
        }
        viewVisibilityAssist.showCloudServiceDataEmpty(errorCode);
    }

    @Override
    public void showPlayPreviewBubble(boolean playFullScreen, int type, String title, String url) {

    }

    /**
     * Like runAfterRecordingCheck but only the stop path does work: in timeline edit mode it
     * leaves edit mode and resumes the video instead of calling the callback; otherwise the
     * callback's onStop runs.
     */
    public void runAfterRecordingStop(RecordCallback callback) {
        runAfterRecordingCheck(new RecordCallback() {
            @Override
            public void onStop() {
                super.onStop();
                if (timeLineAssist.isSelectTimeArea()) {
                    restoreVideoState(true);
                } else if (callback != null) {
                    callback.onStop();
                }
            }
        });
    }


    /**
     * Type 0 and type 1 pick two icons and any other value a third; the message comes from resId
     * and the toast is offset by 102 dp converted to pixels. Nothing shows before initView creates
     * the dialog assist.
     */
    public void showTipDialog(int resId, int type) {
        int iconId;
        if (type == 0) {
            iconId = com.calverex.smart.ipc.camera.ui.R.drawable.c1; //√
        } else if (type == 1) {
            iconId = com.calverex.smart.ipc.camera.ui.R.drawable.P;//!
        } else {
            iconId = com.calverex.smart.ipc.camera.ui.R.drawable.f;//lock
        }

        if (null != dialogAssist) {
            dialogAssist.showToast(getActivity(), getString(resId), iconId, 0, 48, 0, DensityUtil.dip2px(102.0F));
        }
    }


    /**
     * The menu opens only on the stop path of the recording check; its items lead to AI settings,
     * the cloud-storage URL, download edit mode or the delete choice, while typeListener is passed
     * on to the menu.
     */
    public void showRightMenu(View anchor, CloudRightMenuAssist.DownOrDeleteVideoStatusListener typeListener) {
         runAfterRecordingCheck(new RecordCallback() {
        @Override
        public void onStop() {
            super.onStop();
            viewVisibilityAssist.showRightMenu(anchor, presenter.getPermission(), type -> {
                    if (type == CloudRightMenuAssist.MenuItemClickAction.ACTION_RIGHT_MENU_ID_AI_SET) {
                        presenter.goAIDetectConfig(FamilyManagerUtils.getCurrentHomeId());
                    } else if (type == CloudRightMenuAssist.MenuItemClickAction.ACTION_RIGHT_MENU_ID_ORDER) {
                        presenter.getCloudStorageUrl(FamilyManagerUtils.getCurrentHomeId());
                    } else if (type == CloudRightMenuAssist.MenuItemClickAction.ACTION_RIGHT_MENU_ID_DOWNLOAD) {
                        prepareDownload(true);
                    } else if (type == CloudRightMenuAssist.MenuItemClickAction.ACTION_RIGHT_MENU_ID_DELETE) {
                        showDeleteChoice();
                    }
            }, typeListener);
        }

    });

    }

    /**
     * Pauses first so the video holds while the user chooses; index 0 enters range selection for
     * deletion, any other index deletes the whole day after the presenter's check dialog, and
     * cancel resumes playback.
     */
    private void showDeleteChoice() {
        presenter.pauseVideo();
        dialogAssist.showDeleteChooseDialog(new CloudDialogAssist.SingleChooseListener() {
            @Override
            public void onChoose(int chooseIndex) {
                if (chooseIndex == 0) {//选择片段
                    prepareDownload(false);
                } else {//all day
                    presenter.deleteToday(new CloudDeleteStatus.IDeleteStatusListener() {
                        @Override
                        public void onDeleteStatusCheck(CloudDeleteStatus.DeleteStatus deleteStatus, long startTime, long endTime,
                                                        boolean dialogShow, boolean permessionFlag, CloudDeleteStatus.DeleteCheckListener deleteCheckListener) {
                            // The presenter supplies the check data and a listener; on confirm a
                            // progress dialog opens (closed in onDeleteStatus), on refusal
                            // playback resumes, and either way the answer goes back to the
                            // presenter.
                            dialogAssist.showDeleteCheckDialog(deleteStatus, startTime, endTime, dialogShow, permessionFlag,
                                    confirmed -> {
                                        if (confirmed) {
                                            dialogAssist.showProgress(getResources().getString(R.string.D));
                                        } else {
                                            restoreVideoState(true);
                                        }
                                        deleteCheckListener.onDeleteCheck(confirmed);
                                    });
                        }
                    });
                }
            }

            @Override
            public void onCancelClick() {
                restoreVideoState(true);
            }
        });
    }

    @Override
    public void onViewClick(ViewVisibilityAssistBase.ViewClickAction clickAction) {
        // Dispatches taps from the visibility and other assists. Actions that touch playback, days
        // or snapshots return early while a time area is selected on the timeline, so edit mode
        // must first be left through restoreVideoState.
        switch (clickAction) {
            case ACTION_DELETE: //删除
                showDeleteChoice();
                break;
            case ACTION_AI_DETECT_CONFIG:
                presenter.goAIDetectConfig(FamilyManagerUtils.getCurrentHomeId());
                break;
            case ACTION_MOTION_CONFIG:
                UrlRouterUtils.gotoCameraMotionActivity(getActivity(), devId, CameraUIThemeUtils.getCurrentThemeId());
                break;
            case ACTION_GO_LOCAL_PHOTO:
                UrlRouterUtils.gotoLocalVideoPhoto(getActivity(), devId, CameraUIThemeUtils.getCurrentThemeId()); //跳转本地视频相册
                break;
            case ACTION_DOWNLOAD:
                prepareDownload(true);
                break;
            case ACTION_WARING:
                if (customAssist != null) {
                    customAssist.openCloudMiniApp(getActivity());
                } else {
                    presenter.getCloudStorageUrl(FamilyManagerUtils.getCurrentHomeId());
                }
                break;
            case ACTION_DOWNLOAD_CHECK:
                // Confirm downloads the range between the timeline's selected start and end;
                // dismissing leaves edit mode and resumes the video.
                dialogAssist.showDownloadCheckDialog(new CloudDialogAssist.DialogClickListener() {
                    @Override
                    public void onConfirm() {
                        presenter.startCloudDataDownload(timeLineAssist.getSelectedStartTime(), timeLineAssist.getSelectedEndTime());
                    }

                    @Override
                    public void onDismiss() {
                        restoreVideoState(true);
                    }
                });
                break;
            case ACTION_PORTRAIT_SCREEN:
                if (null != storageListener) {
                    storageListener.onPortraitRequested();
                }
                break;
            // In portrait full screen a tap keeps the toolbar up and toggles the tabs, unless the
            // controls are locked.
            case ACTION_PORTRAIT_FULL_SCREEN://全屏
                if (timeLineAssist.isSelectTimeArea()) { //是否是编辑模式
                    return;
                }
                //显示播放view
                viewVisibilityAssist.setToolBarVisible(true, true);
                if (!viewVisibilityAssist.isControlLocked()) {
                    viewVisibilityAssist.setShowTabs(!viewVisibilityAssist.isShowTabs());
                    viewVisibilityAssist.refreshTabs(true);
                }

                break;
            case ACTION_FULL_SCREEN:
                if (timeLineAssist.isSelectTimeArea()) { //是否是编辑模式
                    return;
                }

                // The toolbar follows the play state before going landscape: paused passes false,
                // playing passes true, other states leave it unchanged.
                if (presenter.getPlayState() == CloudVideoPlayStatus.PlayStatus.PLAY_PAUSE) {
                    viewVisibilityAssist.setToolBarVisible(true, false);
                } else if (presenter.getPlayState() == CloudVideoPlayStatus.PlayStatus.PLAYING) {
                    viewVisibilityAssist.setToolBarVisible(true, true);
                }
                if (null != storageListener) {
                    storageListener.requestLandscape();
                }

                break;
            case ACTION_PLAY_OR_PAUSE:
                if (timeLineAssist.isSelectTimeArea()) { //是否是编辑模式
                    return;
                }
                //根据状态来设置各种view
                final CloudVideoPlayStatus.PlayStatus videoPlayStatus = presenter.getPlayState();
                // State is read before toggling, so the second toolbar flag describes the state
                // after the toggle: PLAYING gives false because the video is about to pause,
                // PLAY_PAUSE gives true.
                if (videoPlayStatus == CloudVideoPlayStatus.PlayStatus.PLAYING) {
                    viewVisibilityAssist.setToolBarVisible(true, false);
                } else if (videoPlayStatus == CloudVideoPlayStatus.PlayStatus.PLAY_PAUSE) {
                    viewVisibilityAssist.setToolBarVisible(true, true);
                }

                presenter.pauseOrResumeVideo();
                break;
            // Retry asks the presenter to reload and leaves edit mode without resuming playback.
            case ACTION_RETRY_LOAD:
                presenter.retry();
                restoreVideoState(false);
                break;
            case ACTION_SNAPSHOT:
                if (timeLineAssist.isSelectTimeArea()) { //是否是编辑模式
                    return;
                }
                if (presenter.getPlayState() == CloudVideoPlayStatus.PlayStatus.PLAY_PAUSE) {
                    viewVisibilityAssist.setToolBarVisible(true, false);
                } else if (presenter.getPlayState() == CloudVideoPlayStatus.PlayStatus.PLAYING) {
                    viewVisibilityAssist.setToolBarVisible(true, true);
                }
                // A snapshot needs the storage write permission, checked with request code 10;
                // when the check fails the action stops here and no snapshot is taken.
                if (!PermissionUtils.checkPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE", 10)) {
                    return;
                }
                presenter.snapshotClick();
                break;
            case ACTION_MUTE: //静音
                viewVisibilityAssist.setToolBarVisible(true, true);
                presenter.switchMuteValue();
                break;
            case ACTION_SPEED_PLAY:
                viewVisibilityAssist.setToolBarVisible(true, true);
                // Toggles the speed menu; when it opens, !portrait tells it whether the panel is
                // in landscape.
                if (speedAssist.isSpeedLayoutVisible()) {
                    speedAssist.hideSpeedLayout();
                } else {
                    speedAssist.showSpeedLayout(!portrait);
                }

                break;
            case ACTION_PLAY_SPEED_1X:
                //先disable ai speed，再回到normal
                presenter.disablePlayCloudDataAISpeed();
                // The fixed speed buttons pass 1, 3 and 7 for 1x, 2x and 4x, each after turning AI
                // speed off; the AI button enables AI speed with the pair 1 and 7 instead.
                presenter.setPlayCloudDataSpeed(1);
                break;
            case ACTION_PLAY_SPEED_2X:
                presenter.disablePlayCloudDataAISpeed();
                presenter.setPlayCloudDataSpeed(3);
                break;
            case ACTION_PLAY_SPEED_4X:
                presenter.disablePlayCloudDataAISpeed();
                presenter.setPlayCloudDataSpeed(7);
                break;
            case ACTION_PLAY_SPEED_AI_X:
                presenter.enablePlayCloudDataAISpeed(1, 7);
                break;
            case ACTION_CALENDAR:
                if (timeLineAssist.isSelectTimeArea()) { //是否是编辑模式
                    return;
                }
                runAfterRecordingCheck(new RecordCallback() {
                    @Override
                    public void onStop() {
                        // The calendar does not open during preview play or while a motion-detect
                        // request is pending; otherwise it starts at the month of the day
                        // selector's time.
                        if (presenter.getPlayState() == CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY
                                || presenter.isRequestMotionDetect()) {
                            return;
                        }
                        DayChangeAssistBase.TimeFormat selectTime = dayChangeAssist.getTimeFormat();

                        calendarAssist.setYearMonth(selectTime); //设置时间
                        L.e(TAG, "calendarManagerShow, selectTime=" + selectTime);

                        CloudCalenderAssist.CalenderListener calenderListener = new CloudCalenderAssist.CalenderListener() {
                            @Override
                            public void onDaySelected(CalendarManager manager, String time) {
                                //云存储数据里有该天才选中
                                List<CloudDayBean> cloudDays = presenter.getCloudDays();
                                // A date chosen in the calendar is applied only if it matches a
                                // cloud day; pos is negative for days without data, which leaves
                                // the selection unchanged.
                                final int pos = calendarAssist.indexOfDay(cloudDays, time);
                                if (pos >= 0) {
                                    presenter.selectCloudDay(cloudDays.get(pos));
                                    dayChangeAssist.selectUploadDay(cloudDays.get(pos));
                                }
                            }
                        };
                        calendarAssist.showDays(presenter.getCloudDays(), selectTime, calenderListener);
                    }
                });
                break;
            case ACTION_AI_EVENT:
                if (timeLineAssist.isSelectTimeArea()) { //是否是编辑模式
                    return;
                }
                //do run after stop recording operation
                runAfterRecordingCheck(new RecordCallback() {
                    @Override
                    public void onStop() {
                        // The tag panel opens only when no motion-detect request is pending:
                        // door-lock panels reload custom tags, others show the AI tag dialog.
                        if (presenter.isRequestMotionDetect()) return;

                        if (null != customAssist) {
                            customAssist.loadTags();
                        } else if (null != aiTagsAssist) {
                            aiTagsAssist.showTagDialog();
                        }
                    }
                });
                break;
            case ACTION_DELETE_ALL_DAY:
                presenter.deleteToday(new CloudDeleteStatus.IDeleteStatusListener() {
                    @Override
                    public void onDeleteStatusCheck(CloudDeleteStatus.DeleteStatus deleteStatus, long startTime, long endTime,
                                                    boolean dialogShow, boolean permessionFlag, CloudDeleteStatus.DeleteCheckListener deleteCheckListener) {
                        dialogAssist.showDeleteCheckDialog(deleteStatus, startTime, endTime, dialogShow, permessionFlag,
                                confirmed -> {
                                    if (confirmed) {
                                        dialogAssist.showProgress(getResources().getString(R.string.D));
                                    } else {
                                        restoreVideoState(true);
                                    }
                                    deleteCheckListener.onDeleteCheck(confirmed);
                                });
                    }
                });
                break;
            case ACTION_DELETE_SELECT:
                // Deletes the range selected on the timeline; on confirm a progress dialog opens,
                // and a refusal only forwards false to the presenter.
                presenter.deleteSelect(timeLineAssist.getSelectedStartTime(), timeLineAssist.getSelectedEndTime(), new CloudDeleteStatus.IDeleteStatusListener() {
                    @Override
                    public void onDeleteStatusCheck(CloudDeleteStatus.DeleteStatus deleteStatus, long startTime, long endTime,
                                                    boolean dialogShow, boolean permessionFlag, CloudDeleteStatus.DeleteCheckListener deleteCheckListener) {
                        dialogAssist.showDeleteCheckDialog(deleteStatus, startTime, endTime, dialogShow, permessionFlag,
                                confirmed -> {
                                    if (confirmed) {
                                        dialogAssist.showProgress(getResources().getString(R.string.D));
                                    }
                                    deleteCheckListener.onDeleteCheck(confirmed);
                                });
                    }
                });
                break;
            case ACTION_RECORD: //录制
                // Recording needs the same storage write permission as snapshots; on a failed
                // check handleRecordClick is not called.
                viewVisibilityAssist.setToolBarVisible(true, true);
                //检验权限是否ok
                if (!PermissionUtils.checkPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE", 10)) {
                    return;
                }
                presenter.handleRecordClick();
                break;
            case ACTION_CHANGE_DAY_PRE:
                if (timeLineAssist.isSelectTimeArea()) { //是否是编辑模式
                    return;
                }
                runAfterRecordingCheck(new RecordCallback() {
                    @Override
                    public void onStop() {
                        // Stepping days is blocked during preview play or a pending motion-detect
                        // request; afterwards refreshSelectedDay turns the new day into a
                        // presenter selection.
                        if (presenter.getPlayState() == CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY
                                || presenter.isRequestMotionDetect()) {
                            return;
                        }

                        dayChangeAssist.moveToPreviousDay();
                        refreshSelectedDay();
                    }
                });

                break;
            case ACTION_CHANGE_DAY_NEXT:
                if (timeLineAssist.isSelectTimeArea()) { //是否是编辑模式
                    return;
                }

                runAfterRecordingCheck(new RecordCallback() {
                    @Override
                    public void onStop() {
                        if (presenter.getPlayState() == CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY
                                || presenter.isRequestMotionDetect()) {
                            return;
                        }
                        dayChangeAssist.moveToNextDay();
                        refreshSelectedDay();
                    }
                });
                break;
            case ACTION_CLOUD_ENTRANCE:
                presenter.getCloudStorageUrl(FamilyManagerUtils.getCurrentHomeId());
                break;
            // Requests cloud URLs for the range currently selected on the timeline.
            case ACTION_TEST_GET_CLOUD_URLS:
                presenter.getCloudUrls(timeLineAssist.getSelectedStartTime(), timeLineAssist.getSelectedEndTime());
                break;
            case ACTION_RECORD_BUY_CLOUD:
                presenter.getCloudStorageUrl(FamilyManagerUtils.getCurrentHomeId());
                break;
            case ACTION_RECORD_EMPTY_GUIDE_USER:
                // This path passes -1 as an extra argument to the motion settings page, unlike
                // ACTION_MOTION_CONFIG.
                UrlRouterUtils.gotoCameraMotionActivity(getActivity(), devId, CameraUIThemeUtils.getCurrentThemeId(), -1);
                break;
            default:
                break;
        }
    }

    /**
     * Looks up the day-change assist's selected day among the cloud days; a match is selected in
     * the presenter and no match selects null, so stepping to a day without uploads clears the
     * selection.
     */
    private void refreshSelectedDay() {
        List<CloudDayBean> cloudDays = presenter.getCloudDays();

        //取得当前选中的天
        String selectedDay = dayChangeAssist.getSelectedDay();

        L.e(TAG, "updateSelectDay, select day=" + selectedDay);

        int pos = dayChangeAssist.indexOfUploadDay(cloudDays, selectedDay);

        if (pos >= 0) {
            presenter.selectCloudDay(cloudDays.get(pos));
        } else {
            presenter.selectCloudDay(null);
        }
    }

    @Override
    public void showAICloudDialog(String timeDesc) {
        // Does nothing before initView has created the dialog assist.
        if (dialogAssist != null)
            dialogAssist.showAICloudDialog(timeDesc);

    }


    @Override
    public void showNoPermission() {
    }

    @Override
    public void onVideoViewClick(boolean isPortrait, boolean isFullScreen, boolean clickState) {
        // Without watch permission a tap only resets the controls. A paused video keeps the
        // toolbar shown; otherwise each tap flips it, so a visible toolbar becomes hidden. The
        // speed menu closes on every permitted tap.
        if (!presenter.hasWatchPermission()) {
            viewVisibilityAssist.resetControls(false, false, true);
            return;
        }
        if (presenter.getPlayState() == CloudVideoPlayStatus.PlayStatus.PLAY_PAUSE) {
            viewVisibilityAssist.setToolBarVisible(true, false);
        } else {
            viewVisibilityAssist.setToolBarVisible(!viewVisibilityAssist.isToolBarVisible(), true);
        }
        speedAssist.hideSpeedLayout();
        viewVisibilityAssist.onVideoViewClicked(clickState);
    }

    @Override
    public void onViewFrameInfo(boolean isSuccess, long timestamp, boolean updateTime) {
        if (isSuccess) {
            //秒转毫秒
            long timeMillis = timestamp * 1000L;
            // Frame timestamps come in seconds; for example 90 becomes 90000 ms, the unit the
            // timeline and clip list take.
            onPlayTimeChanged(timeMillis);
            if (updateTime) {
                // Formatting is wrapped so an exception only prints its trace and playback
                // continues; the custom tip is raised after the time label changes.
                try {
                    viewVisibilityAssist.updateFrameTime(CameraTimeUtil.formatTime(timeMillis, devId));
                    if (customAssist != null) {
                        customAssist.bringTipToFront();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // A failed frame shows a failure message and disables the extra controls.
            viewVisibilityAssist.showLoadingState(3, R.string.i1);
            viewVisibilityAssist.otherControllerBtnEnableState(false);
        }
    }

    //每次回到页面调用一次，上报离开时长
    public void reportLeaveCameraPage() {
        // Nothing is reported on the first resume, because lastLeaveTime is still 0. After that,
        // the time measured runs from the last pause to this resume.
        if (lastLeaveTime > 0) {
            // Reports only for a known, non-virtual device: an entry log through the event-report
            // service when one is registered, and a stat event with the time away in whole
            // seconds.
            try {
                DeviceBean deviceBean = ThingOSDevice.getDeviceBean(devId);
                if (null != deviceBean && !deviceBean.isVirtual()) { //跳过不可用或虚拟设备
                    HashMap<String, Object> entryReportMap = new HashMap<String, Object>();
                    entryReportMap.put("devId", deviceBean.devId);
                    entryReportMap.put("productId", deviceBean.getProductBean() == null ? "" : deviceBean.getProductBean().getId());
                    entryReportMap.put("pageType", "cloudPlayback");
                    entryReportMap.put("entry", "backToPanel");
                    entryReportMap.put("isMultiPrview", false);

                    AbsCameraEventReportService service = (AbsCameraEventReportService) MicroServiceManager.getInstance()
                            .findServiceByInterface(AbsCameraEventReportService.class.getName());
                    if (null != service) {
                        service.sendEntryReportLog(entryReportMap);
                    }
                    HashMap<String, Object> exitHashMap = new HashMap<String, Object>();
                    // Example: a pause 125400 ms before this resume gives cost_time 125, since
                    // integer division drops the remainder.
                    long costTime = System.currentTimeMillis() - lastLeaveTime;
                    exitHashMap.put("devId", deviceBean.devId);
                    exitHashMap.put("productId", deviceBean.getProductBean() != null ? deviceBean.getProductBean().getId() : "");
                    exitHashMap.put("cost_time", costTime / 1000);//单位秒

                    if (ThingOSDevice.getThingSDKStat() != null) {
                        ThingOSDevice.getThingSDKStat().event("thing_9r2e5u7vz5ncaxi0ywbubgnporb518k", exitHashMap);
                    }
                    L.e(TAG, "onResume leaveCameraPageLastTime：" + exitHashMap.toString());
                }
            } catch (Exception e) {
                // Any reporting error is printed and not rethrown, so onResume carries on.
                e.printStackTrace();
            }
        }

        // The timestamp is updated even when nothing was reported; onPause records the actual
        // leave moment before the next resume.
        lastLeaveTime = System.currentTimeMillis(); //记录每次
    }

}
