/*
 * Runs a multi-camera grid panel. It reads channel options from the launching Intent, builds a
 * presenter and a set of assists, and routes user operations and camera callbacks between them.
 * The camera cache manager reports the focused grid cell; the focus listener rebinds the bottom,
 * operate and PTZ assists to that cell and moves the status and operate listeners onto it. Resume
 * and pause toggle the shared isResumed flag, keep-screen-on, native log interception and an MQTT
 * retain-channel listener that filters cloud messages for displayed devices. Recording and single
 * talk each disable routes, talk and grid controls until their matching stop call.
 */
package com.calverex.smart.ipc.camera.multi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.mqtt.IThingMqttInterceptListener;
import com.calverex.smart.android.mqtt.MqttMessageBean;
import com.tuya.smart.camera.blackpanel.view.RecordDialogConfirmCallback;
import com.calverex.smart.camera.base.utils.CameraMultiLifeCycleUtils;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.tuya.smart.camera.uiview.view.PhotoLayout;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.ipc.camera.multi.activity.assist.MultiRoutesAssist;
import com.tuya.smart.ipc.camera.multi.activity.assist.MultiSensorAssist;
import com.calverex.smart.ipc.camera.multi.camera.CameraCacheManager;
import com.calverex.smart.ipc.camera.multi.camera.CameraStatus;
import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.ipc.camera.multi.contract.IMultiPresenter;
import com.calverex.smart.ipc.camera.multi.contract.IMultiView;
import com.calverex.smart.ipc.camera.multi.utils.CameraMultiChannelUtil;
import com.tuya.smart.ipc.camera.multipanel.activity.CameraMultiSetActivity;
import com.calverex.smart.ipc.panel.api.AbsCameraBizService;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

import com.calverex.smart.api.MicroContext;
import unnamed.BasePanelActivity;
import unnamed.IdRes;
import unnamed.IpcStringRes;
import unnamed.LayoutRes;
import com.calverex.smart.camera.utils.L;
import unnamed.MultiBottomAssist;
import com.calverex.smart.ipc.camera.multi.camera.ui.MultiCameraView;
import unnamed.MultiControlBarAssist;
import unnamed.MultiControlListener;
import unnamed.MultiFullScreenAssist;
import unnamed.MultiGridAssist;
import unnamed.MultiLayoutAssist;
import unnamed.MultiOperate;
import unnamed.MultiOperateAssist;
import unnamed.MultiOrientationAssist;
import com.calverex.smart.ipc.camera.multi.presenter.MultiPanelPresenter;
import unnamed.MultiPtzAssist;
import unnamed.MultiTalkAssist;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;

public class CameraMultiActivity extends BasePanelActivity<IMultiPresenter> implements IMultiView {

    /**
     * The assists are created in initAssists, which initData reaches only after the home id check
     * passes. Until then they are null, so methods that use them without a null check must only
     * run after initAssists.
     */
    public MultiOperateAssist operateAssist;
    public MultiOrientationAssist orientationAssist;
    public MultiPtzAssist ptzAssist;
    public MultiTalkAssist talkAssist;
    public MultiBottomAssist bottomAssist;
    public MultiRoutesAssist routesAssist;
    public MultiControlBarAssist controlBarAssist;
    public MultiGridAssist gridAssist;
    public MultiFullScreenAssist fullScreenAssist;
    public MultiSensorAssist sensorAssist;
    public MultiLayoutAssist layoutAssist;

    /**
     * Set true in onResume and false in releaseMultiPanel. It stops releaseMultiPanel from running
     * twice (onPause, then releaseResources) and gates MQTT registration in updateMqttListener.
     */
    public boolean isResumed;
    /**
     * Filled in initData from the "multi_value" and "multi_support" extras and handed to the
     * routes assist, so it must be set before initAssists.
     */
    public List<String> channelList;
    /**
     * Set by a press (action 1 on view 4) in handleTouch, so a release (action 2) stops talk only
     * once and only after a press was seen.
     */
    public boolean isTalkPressed;
    public boolean isSingleSpeaking; // 单独对讲按下的状态
    /**
     * The cell currently bound to the assists. The focus listener compares against it to skip
     * repeat events and to detach listeners from the previous cell.
     */
    public MultiCameraView focusedCameraView;

    public final CameraStatus.OnCameraStatusListener statusListener = new CameraStatus.OnCameraStatusListener() {
        @Override
        public void onChanged(int status) {
            // 当前的摄像头的状态改变后，有些功能是不可用的
            setControlsEnabled(status == 12);
        }
    };

    /**
     * Fired by the cache manager when the focused cell changes; registered as the last step of
     * initAssists.
     */
    public final CameraCacheManager.OnFocusListener focusListener = new CameraCacheManager.OnFocusListener() {
        @Override
        public void onFocusChanged(MultiCameraView cameraView) {
            // Same view again: nothing to rebind, and its listeners are already attached.
            if (focusedCameraView == cameraView) {
                return;
            }
            // Detach from the old cell so its status and operate events no longer drive the
            // controls.
            if (focusedCameraView != null) {
                focusedCameraView.setStatusListener(null);
                focusedCameraView.removeOperateListener(operateListener);
            }
            focusedCameraView = cameraView;
            // The new view is dereferenced here for logging, so this listener expects a non-null
            // view.
            L.info("CameraMultiActivity", "onFocusChanged: name: " + cameraView.getCameraBean().getDeviceBean().getName());
            L.info("CameraMultiActivity", "onFocusChanged: cameraView: " + cameraView);
            bottomAssist.bindCameraView(cameraView);
            operateAssist.bindCameraView(cameraView);
            ptzAssist.bindCameraView(cameraView);

            // Listeners are attached after the assists are bound, so callbacks from the new cell
            // reach assists that already point at it.
            cameraView.setStatusListener(statusListener);
            cameraView.setOperateListener(operateListener);

            refreshOperateViews();
            // Applies the same status-12 check as statusListener right away, so the controls match
            // the new cell without waiting for a status change.
            setControlsEnabled(cameraView.getStatus() == 12);
        }
    };

    // 相机单独操作的监听
    public final MultiOperate.OnMultiOperateListener operateListener = new MultiOperate.OnMultiOperateListener() {
        // On success, the talk and control bar assists get the operate code. On failure, only the
        // talk assist is told, and a generic fail toast is shown.
        @Override
        public void onOperateStatus(int operate, boolean isSuccess) {
            if (isSuccess) {
                if (talkAssist != null) {
                    talkAssist.onOperateSuccess(operate);
                }
                if (controlBarAssist != null) {
                    controlBarAssist.onOperateSuccess(operate);
                }
            } else {
                if (talkAssist != null) {
                    talkAssist.onOperateFail();
                }
                showToast(IpcStringRes.fail);
            }
        }

        @Override
        public void onRecordStateChanged(String devId, int state) {
            // State 1 starts the record refresh, which disables routes, talk and grid controls.
            // States 2, 3 and 4 all end it: 3 shows the saved tips for devId, 4 shows the
            // record-failed toast, and 2 shows the generic fail toast.
            switch (state) {
                case 1:
                    startRecordRefresh();
                    break;

                //录制失败
                case 4:
                    stopRecordRefresh();
                    showToast(IpcStringRes.ipc_errmsg_record_failed);
                    break;

                //录制成功
                case 3:
                    stopRecordRefresh();
                    if (operateAssist != null) {
                        operateAssist.showSavedTips(devId, getResources().getString(IpcStringRes.ipc_video_saved_tips_android));
                    }
                    break;

                case 2:
                    stopRecordRefresh();
                    showToast(IpcStringRes.fail);
                    break;

                default: break;
            }
        }

        @Override
        public void onScreenshotResult(String devId, boolean success) {
            // A failed screenshot shows nothing. A successful one shows saved tips, or a fail
            // toast when the operate assist is missing.
            if (!success) {
                return;
            }
            if (operateAssist != null) {
                operateAssist.showSavedTips(devId, getString(IpcStringRes.ipc_screenshot_saved_tips_android));
            } else {
                showToast(IpcStringRes.fail);
            }
        }
    };

    /**
     * Holds up to 3 device ids. When shouldInterceptMessage intercepts a protocol 4 message, it
     * stores that message's dataId here with the class object as a marker. A later protocol 56
     * message for the same id consumes the entry. A fourth distinct id evicts the least recently
     * used one, so that device's follow-up message is no longer intercepted.
     */
    public final LruCache<String, Object> retainedCache = new LruCache<>(3);

    @Override
    public boolean isHomeIdValid() {
        // homeId 为 0 时交给父类校验
        if (0L == getIntent().getLongExtra("homeId", 0L)) {
            return super.isHomeIdValid();
        }
        return true;
    }

    @Override
    public void releaseResources() {
        super.releaseResources();

        // Skipped when onPause already released the panel, which cleared isResumed.
        if (isResumed) {
            releaseMultiPanel();
        }
        if (routesAssist != null) {
            routesAssist.release();
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }

        // Releases the cache manager singleton last, after the presenter is torn down.
        CameraCacheManager.getInstance().release();
    }

    @Override
    public void selectCamera(List<MultiCameraBean> list, MultiCameraBean currentBean) {
        // The grid gets the list before the cache manager switches its current camera to
        // currentBean.
        showCameras(list);
        CameraCacheManager.getInstance().switchCurrent(currentBean);
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.camera_activity_mutil_panel;
    }

    @Override
    public void initData() {
        // An invalid home id returns before the assists exist, leaving all assist fields null.
        if (!isHomeIdValid()) {
            return;
        }

        // 启用相机缓存管理
        CameraCacheManager.getInstance().enable();

        Intent intent = getIntent();
        boolean hasMoreThan4 = intent.getBooleanExtra("multi_support", false);
        // multi_support defaults to false and is passed as the more-than-4 flag alongside the raw
        // multi_value string.
        channelList = CameraMultiChannelUtil.getAvailableChannels(intent.getStringExtra("multi_value"), hasMoreThan4);
        initPresenter();

        // Runs after channelList is set, because the routes assist is built from it.
        initAssists();

        // Controls start disabled until a focused camera reports status 12.
        setControlsEnabled(false);
    }

    @Override
    public IMultiPresenter initPresenter() {
        return new MultiPanelPresenter();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initToolbar();
    }

    /**
     * Registers only while resumed and only when the presenter holds more than 100 cameras;
     * otherwise it unregisters. For example, 100 cameras always unregisters, and 101 registers
     * only while resumed. It is called from onResume, releaseMultiPanel and showCameras, so it
     * tracks both lifecycle and list size. Nothing happens if the plugin service is absent.
     */
    public final void updateMqttListener() {
        List<MultiCameraBean> cameraBeans = mPresenter.getAllCameras();
        ITuyaDevicePlugin plugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (plugin != null) {
            if (cameraBeans != null && cameraBeans.size() > 100 && isResumed) {
                plugin.getMqttChannelInstance().registerMqttRetainChannelListener(mqttInterceptListener);
            } else {
                plugin.getMqttChannelInstance().unRegisterMqttRetainChannelListener(mqttInterceptListener);
            }
        }
    }

    public final IThingMqttInterceptListener mqttInterceptListener = new IThingMqttInterceptListener() {
        @Override
        public boolean onMessageIntercept(MqttMessageBean bean) {
            // Intercepts only cloud messages. shouldInterceptMessage runs before containsDevId, so
            // its cache updates happen even for devices that are not displayed.
            return bean.isFromCloud() && shouldInterceptMessage(bean) && containsDevId(bean.getDataId());
        }

        @Override
        public void onMessageReceived(MqttMessageBean bean) {

        }
    };

    /**
     * 单独操作的回调
     */
    public final void handleOperate(int op) {
        // Op codes from the ptz, talk, control bar and full-screen assists: 6 and 1 switch
        // orientation, 2 toggles sound, 7 opens settings, 3 snapshots, 4 starts single talk, 8
        // opens the help center, 9 enters full screen, and 5 stops video. Unknown codes are
        // ignored.
        switch (op) {
            case 6:
                // The sensor assist is told first; the switch itself can still be refused by
                // switchToLandscape.
                sensorAssist.setLandscape(true);
                switchToLandscape();
                break;
            case 1:
                sensorAssist.setPortrait(true);
                switchToPortrait();
                break;
            case 2:
                operateAssist.switchSound(this);
                break;
            case 7:
                startActivity(new Intent(this, CameraMultiSetActivity.class));
                break;
            case 3:
                operateAssist.snapshot(this);
                break;
            case 4:
                // Controls are disabled before preparing talk. If prepareTalk returns false, they
                // are restored immediately.
                startSingeSpeaking();
                if (!operateAssist.prepareTalk(this)) {
                    stopSingleSpeaking();
                }
                break;
            case 8: {
                if (operateAssist != null) {
                    // The navigation runs only from the confirm callback, and nothing happens when
                    // the operate assist is missing.
                    operateAssist.confirmIfOperating(new RecordDialogConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            UrlRouter.execute(new UrlBuilder(mContext, "helpCenter"));
                        }
                    });
                }
                break;
            }
            case 9: {
                if (operateAssist != null) {
                    operateAssist.confirmIfOperating(new RecordDialogConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            fullScreenAssist.enterFullScreen();
                        }
                    });
                }
                break;
            }
            case 5:
                operateAssist.stopVideo();
                break;
            default: break;
        }
    }

    /**
     * 处理对讲的点击，按住，抬起
     */
    public final void handleTouch(int view, int action) {
        // Only view 4 is handled. Action 1 starts talk; action 2 ends it and re-enables the
        // single-talk controls.
        if (view == 4) {
            switch (action) {
                case 1:
                    isTalkPressed = true;
                    L.info("CameraMultiActivity", "dealTouch: OnMultiOperateListener.START_ACTION");
                    operateAssist.startTalk();
                    break;
                case 2:
                    if (isTalkPressed) {
                        L.info("CameraMultiActivity", "dealTouch: OnMultiOperateListener.END_ACTION");
                        isTalkPressed = false;
                        stopSingleSpeaking();
                        operateAssist.stopTalk();
                    }
                    break;
                default: break;
            }
        }
    }

    /**
     * Returns the routes assist's selected channel, or 4 before that assist exists. showCameras
     * passes this value to the grid.
     */
    public int getRouteCount() {
        if (routesAssist != null) {
            return routesAssist.getSelectedChannel();
        }
        return 4;
    }

    /**
     * 初始化布局辅助类
     */
    public final void initAssists() {
        operateAssist = new MultiOperateAssist(this, mPresenter);
        orientationAssist = new MultiOrientationAssist(this);

        // The ptz, talk, control bar and full-screen assists all feed handleOperate; the talk and
        // control bar assists also feed handleTouch.
        ptzAssist = new MultiPtzAssist(this, mPresenter, new MultiControlListener() {
            @Override
            public void onOperate(int op) {
                handleOperate(op);
            }
        });
        talkAssist = new MultiTalkAssist(this, mPresenter, new MultiControlListener() {
            @Override
            public void onOperate(int op) {
                handleOperate(op);
            }

            @Override
            public void onTouch(int view, int action) {
                handleTouch(view, action);
            }
        });
        bottomAssist = new MultiBottomAssist(this, mPresenter);

        // 道路的选择
        routesAssist = new MultiRoutesAssist(this, mPresenter, channelList,
                new MultiRoutesAssist.OnSelectChannelListener() {
                    @Override
                    public void onSelected(int position) {
                        // Picking a route clears the grid selection and reloads the presenter's
                        // display cameras at the chosen position. The null check covers callbacks
                        // arriving before gridAssist is created below.
                        if (gridAssist != null) {
                            gridAssist.resetSelection();
                            gridAssist.setCameraList(mPresenter.getDisplayCameras(), position, true);
                        }
                    }
                });
        // 单独操作
        controlBarAssist = new MultiControlBarAssist(this, mPresenter, new MultiControlListener() {
            @Override
            public void onOperate(int op) {
                handleOperate(op);
            }

            @Override
            public void onTouch(int view, int action) {
                handleTouch(view, action);
            }
        });
        // 道路展示
        gridAssist = new MultiGridAssist(this, mPresenter);
        fullScreenAssist = new MultiFullScreenAssist(this, mPresenter, new MultiControlListener() {
            @Override
            public void onOperate(int op) {
                handleOperate(op);
            }
        });
        sensorAssist = new MultiSensorAssist(this, mPresenter);
        // The layout assist receives the toolbar, pager, selector, tabs, full-screen views and PTZ
        // control layout, so it can rearrange them on refreshLayout.
        layoutAssist = new MultiLayoutAssist(this,
                mPresenter,
                findViewById(IdRes.tb_title_view),
                findViewById(IdRes.vp_main),
                findViewById(IdRes.camera_multi_select),
                findViewById(IdRes.camera_tab_layout),
                findViewById(IdRes.iv_full_screen),
                findViewById(IdRes.camera_full_screen_ol),
                findViewById(IdRes.camera_full_screen_too_bar),
                findViewById(IdRes.toolbar_top_view),
                findViewById(IdRes.fragment_cloud_platform_control_layout));


        // Registered last, so a focus event always finds the bottom, operate and PTZ assists
        // already created.
        CameraCacheManager.getInstance().setOnFocusListener(focusListener);
    }

    @Override
    public void onBackPressed() {
        // 确认后再退出当前页面
        if (operateAssist != null) {
            // The page closes only through the confirm callback. With no operate assist, a back
            // press does nothing.
            operateAssist.confirmIfOperating(new RecordDialogConfirmCallback() {
                @Override
                public void onConfirm() {
                    CameraMultiActivity.super.onBackPressed();
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isResumed) {
            releaseMultiPanel();
        }
    }

    /**
     * 释放多宫格控制页面
     */
    public final void releaseMultiPanel() {
        // Cleared before updateMqttListener so that call unregisters the retain-channel listener.
        isResumed = false;
        updateMqttListener();
        AbsCameraBizService service = (AbsCameraBizService) MicroContext.findService(AbsCameraBizService.class.getName());
        if (null != service) {
            service.setInterceptNativeLog(false);
        }
        CameraMultiLifeCycleUtils.getInstance().setInMultiCameraPanel(false);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Any talk or recording in progress is stopped when the page is no longer visible.
        if (operateAssist != null) {
            operateAssist.stopTalk();
            operateAssist.stopRecord();
            operateAssist.resetState();
        }
        if (gridAssist != null) {
            gridAssist.pause();
        }
        if (sensorAssist != null) {
            sensorAssist.disable();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Set before updateMqttListener so that call can register the listener when more than 100
        // cameras are loaded.
        isResumed = true;
        updateMqttListener();

        AbsCameraBizService service = (AbsCameraBizService) MicroContext.findService(AbsCameraBizService.class.getName());
        if (null != service) {
            service.setInterceptNativeLog(true);
        }
        CameraMultiLifeCycleUtils.getInstance().setInMultiCameraPanel(true);
        // The panel flag is set before the cache refresh.
        CameraMultiLifeCycleUtils.getInstance().updateSpCache();

        // 在多宫格实时视频页面屏幕常亮，退出页面时则取消常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (operateAssist != null) {
            operateAssist.resetState();
        }
        if (gridAssist != null) {
            gridAssist.resume();
        }
        if (sensorAssist != null) {
            sensorAssist.enable();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        AbsCameraFloatWindowService floatWindowService = (AbsCameraFloatWindowService) MicroServiceManager.getInstance().getService(AbsCameraFloatWindowService.class.getName());
        if (floatWindowService != null) {
            // Any camera float window is closed when this panel starts.
            floatWindowService.closeFloatWindow();
        }
    }

    @Override
    public String getPageName() {
        return "CameraMultiActivity";
    }

    @Override
    public void screenViewConfigurationChanged(boolean isFullScreen) {
        // Layouts refresh first. Then true applies applyLandscapeLayout and false applies
        // fullScreen.
        if (layoutAssist != null) {
            layoutAssist.refreshLayout();
        }
        if (fullScreenAssist != null) {
            fullScreenAssist.refreshLayout();
        }
        if (routesAssist != null) {
            routesAssist.refreshChannels();
        }
        if (isFullScreen) {
            applyLandscapeLayout();
        } else {
            fullScreen();
        }
    }

    /**
     * 全屏设置
     */
    public final void fullScreen() {
        ViewGroup mContentView = (ViewGroup) findViewById(android.R.id.content);
        View mChildView = mContentView.getChildAt(0);
        // Content is laid out without system window insets.
        mChildView.setFitsSystemWindows(false);
        // FLAG_FULLSCREEN is touched only when operateWindowFullScreenFlag allows it.
        if (operateWindowFullScreenFlag()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        if (gridAssist != null) {
            gridAssist.setFullScreen(false);
        }

        PhotoLayout photoLayout = findViewById(IdRes.camera_nvr_flv_snapshot);
        ViewGroup.LayoutParams layoutParams = photoLayout.getLayoutParams();
        // The snapshot margin is adjusted only when its parent is a RelativeLayout. Here it is
        // reset to 0; applyLandscapeLayout sets it to 74dp.
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
            relativeLayoutParams.bottomMargin = 0;
            photoLayout.setLayoutParams(relativeLayoutParams);
        }
    }

    public final void applyLandscapeLayout() {
        if (operateWindowFullScreenFlag()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (gridAssist != null) {
            gridAssist.setFullScreen(true);
        }
        PhotoLayout photoLayout = findViewById(IdRes.camera_nvr_flv_snapshot);
        ViewGroup.LayoutParams layoutParams = photoLayout.getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
            // 74dp is converted to pixels for the current density.
            relativeLayoutParams.bottomMargin = DensityUtil.dip2px(74f);
            photoLayout.setLayoutParams(relativeLayoutParams);
        }
    }


    @Override
    public void setContentViewBefore(Bundle savedInstanceState) {
        // 设置多宫格的主题
        CameraUIThemeUtils.setCurrentThemeId(1);
        super.setContentViewBefore(savedInstanceState);
    }

    @SuppressWarnings("RedundantIfStatement")
    public final boolean containsDevId(String devId) {
        if (mPresenter != null) {
            List<MultiCameraBean> cameraBeans = mPresenter.getDisplayCameras();

            if (cameraBeans != null) {
                for (int i = 0; i < cameraBeans.size(); i++) {
                    MultiCameraBean cameraBean = cameraBeans.get(i);
                    DeviceBean deviceBean = cameraBean.getDeviceBean();
                    if (deviceBean != null) {
                        if (TextUtils.equals(deviceBean.getDevId(), devId)) {
                            L.info("CameraMultiActivity", "match MatchDevId: position: " + i + " " + cameraBean);
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    public final boolean shouldInterceptMessage(MqttMessageBean messageBean) {
        int protocol = messageBean.getProtocol();
        // Protocol 4: returns true when data.data.dps holds a non-null string under key "115", and
        // records the dataId in retainedCache.
        if (protocol == 4) {
            try {
                JSONObject data = messageBean.getData();
                if (data != null) {
                    JSONObject subData = data.getJSONObject("data");
                    if (subData != null) {
                        JSONObject dps = subData.getJSONObject("dps");
                        if (dps != null) {
                            if (dps.getString("115") != null) {
                                retainedCache.put(messageBean.getDataId(), CameraMultiActivity.class);
                                return true;
                            }
                        }
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (protocol == 56) {
            // Protocol 56: the cache entry is removed whether or not it matches. The message is
            // intercepted only if an entry existed and data.data.warnLevel equals 1; fastjson's
            // getIntValue yields 0 when the key is missing. Parse exceptions are printed and
            // treated as no intercept.
            Object o = retainedCache.remove(messageBean.getDataId());
            if (o != null) {
                try {
                    JSONObject data = messageBean.getData();
                    if (data != null) {
                        JSONObject subData = data.getJSONObject("data");
                        if (subData != null) {
                            if (subData.getIntValue("warnLevel") == 1) {
                                return true;
                            }
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * 开始录制刷新
     */
    public void startRecordRefresh() {
        if (routesAssist != null) {
            routesAssist.setEnabled(false);
        }
        if (talkAssist != null) {
            talkAssist.setEnabled(false);
            talkAssist.setRecording(true);
        }
        if (controlBarAssist != null) {
            controlBarAssist.setRecording(true);
            controlBarAssist.setOperateEnabled(false);
        }
        setRecordingMode(true);
    }

    /**
     * 开始单独喊话
     */
    public final void startSingeSpeaking() {
        routesAssist.setEnabled(false);
        talkAssist.setEnabled(false);
        talkAssist.setTalkEnabled(false);
        controlBarAssist.setTalkEnabled(false);
        isSingleSpeaking = true;
        setRecordingMode(true);
    }

    /**
     * 停止录制刷新
     */
    public void stopRecordRefresh() {
        if (routesAssist != null) {
            routesAssist.setEnabled(true);
        }
        if (talkAssist != null) {
            talkAssist.setEnabled(true);
            talkAssist.setRecording(false);
        }
        if (controlBarAssist != null) {
            controlBarAssist.setRecording(false);
            controlBarAssist.setOperateEnabled(true);
        }
        setRecordingMode(false);
    }

    /**
     * 停止单独喊话
     */
    public final void stopSingleSpeaking() {
        // Mirrors startSingeSpeaking.
        routesAssist.setEnabled(true);
        talkAssist.setEnabled(true);
        talkAssist.setTalkEnabled(true);
        controlBarAssist.setTalkEnabled(true);
        isSingleSpeaking = false;
        setRecordingMode(false);
    }

    @Override
    public void switchToLandscape() {
        // The switch is refused during single talk, before the orientation assist exists, or while
        // orientation is locked.
        if (!isSingleSpeaking && orientationAssist != null && !orientationAssist.isLocked()) {
            super.switchToLandscape();
        }
    }

    @Override
    public void switchToPortrait() {
        if (!isSingleSpeaking && orientationAssist != null && !orientationAssist.isLocked()) {
            super.switchToPortrait();
        }
    }

    /** The grid went from all cameras to one, or back. */
    public void onShowModeChanged() {
        refreshOperateViews();
    }

    /**
     * Refreshes the views that depend on the focused cell or the show mode.
     */
    public void refreshOperateViews() {
        if (bottomAssist != null) {
            bottomAssist.refresh();
        }
        if (controlBarAssist != null) {
            controlBarAssist.refresh();
        }
        if (talkAssist != null) {
            talkAssist.refresh();
        }
    }

    public final void setRecordingMode(boolean isRecording) {
        // Recording or talking disables grid operations and the bottom bar; false re-enables both.
        gridAssist.setOperateEnabled(!isRecording);
        bottomAssist.setEnabled(!isRecording);
    }

    public final void setControlsEnabled(boolean enable) {
        // Driven by the focused camera's status; it touches only the control bar, talk and bottom
        // assists.
        controlBarAssist.setEnabled(enable);
        talkAssist.setEnabled(enable);
        bottomAssist.setEnabled(enable);
    }

    @Override
    public void showCameras(List<MultiCameraBean> list) {
        // MQTT registration is rechecked first because it depends on the camera count.
        updateMqttListener();
        if (gridAssist != null) {
            // The grid receives the new list with the current route value from getRouteCount.
            gridAssist.setCameraList(list, getRouteCount(), true);
        }
        if (layoutAssist != null) {
            layoutAssist.refreshLayout();
        }
        if (fullScreenAssist != null) {
            fullScreenAssist.refreshCameras();
        }
    }
}
