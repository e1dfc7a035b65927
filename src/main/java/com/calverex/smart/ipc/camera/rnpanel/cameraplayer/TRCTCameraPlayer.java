/*
 * Connects React Native camera-view props and host lifecycle events to the camera SDK views.
 * createViewInstance builds a single view, or a split multi-view when the device config supports
 * video segmentation, then tracks its window attachment and initializes it if the page carries a
 * device id. setDevId records the device id for each view and initializes the view on its next UI
 * pass, and setAction rebinds views to the camera linker. Pause, resume and orientation changes
 * act only on the most recently attached view. The dpHelper field is shared by the PTZ callbacks,
 * the drag-location publisher and onHostDestroy, so all of them use the helper of the device
 * initialized last.
 */
package com.calverex.smart.ipc.camera.rnpanel.cameraplayer;

import android.app.Activity;
import android.content.ContextWrapper;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.UiThread;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.ICameraConfigInfo;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDpHelper;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.camera.camerasdk.bean.ThingVideoSplitInfo;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderDirectionCallback;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderZoomListener;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.middleware.widget.ThingMultiCameraView;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.ipc.camera.rnpanel.api.ICameraPlayer;
import com.calverex.smart.ipc.camera.rnpanel.multicamera.RNCameraLinker;
import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity;
import com.calverex.smart.panel.base.event.PanelOrientationEventModel;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Serves as the React lifecycle listener and the view-prop handler for camera views, and keeps
 * per-view device ids keyed by identity.
 */
public class TRCTCameraPlayer implements ICameraPlayer<ThingCameraView> {

    private static final String TAG = "TRCTCameraPlayer";

    /**
     * Key read for the device id from both the current activity's intent and the React context's
     * extra bundle.
     */
    public static final String EXTRA_DEVID = "devId";


    /**
     * Replaced on every initCameraView whose device bean is found. The direction callbacks, the
     * drag callback and onHostDestroy read this field when they run, so they act on the latest
     * helper, not the one current when they were registered.
     */
    private IThingIPCDpHelper dpHelper;

    private ReactContext mReactContext;

    /**
     * Pushed on window attach and removed on detach, wherever the view sits in the stack.
     */
    private final Stack<ThingCameraView> cameraViews = new Stack<>();

    /**
     * Maps the sentinel scale values to a zoom status and emits it as the "zoomFree" device event
     * with the raw numbers. For example, -1.0 gives 0, -2.0 gives 1, and 1.5 gives 2. Nothing is
     * sent when there is no React context.
     */
    private final OnRenderZoomListener onRenderZoomListener = new OnRenderZoomListener() {
        @Override
        public void onZoomFree(float scaleStatus, float currentVideoScale) {
            if (mReactContext != null) {
                int zoomStatus = 2;
                if (scaleStatus == -1.0F) {
                    zoomStatus = 0;
                } else if (scaleStatus == -2.0F) {
                    zoomStatus = 1;
                }
                WritableMap params = Arguments.createMap();
                params.putInt("zoomStatus", zoomStatus);
                params.putDouble("scaleStatus", scaleStatus);
                params.putDouble("currentVideoScale", currentVideoScale);
                mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("zoomFree", params);
            }
        }
    };

    /**
     * Filled by setDevId and read through getDevIdOfView. It is keyed by System.identityHashCode,
     * so the lookup does not depend on the view's equals or hashCode.
     */
    private final Map<Integer, String> code2DevIdMap = new HashMap<>();

    /**
     * Registering as a lifecycle listener is what delivers onHostResume, onHostPause and
     * onHostDestroy. With a null context, none of them arrive.
     */
    public TRCTCameraPlayer(ReactContext reactContext) {
        mReactContext = reactContext;
        L.i(TAG, "TRCTCameraPlayer reactContext " + mReactContext);
        if (mReactContext != null) {
            mReactContext.addLifecycleEventListener(this);
        }
    }

    /**
     * Keeps cameraViews in attach order so getTopCameraView returns the last attached view that is
     * still attached. Stack.remove drops the view wherever it sits, not only from the top.
     */
    private void addOnAttachStateChangeListener(final ThingCameraView cameraView) {
        cameraView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                L.i(TAG,"attach " + v);
                if (v instanceof ThingCameraView) {
                    cameraViews.push((ThingCameraView) v);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                L.i(TAG,"detached " + v);
                if (v instanceof ThingCameraView) {
                    cameraViews.remove(v);
                }
                // The listener stays registered, so a view that is re-attached later is pushed
                // again.
            }
        });
    }

    /**
     * A multi-view binds each of its sub-views to the same device id, while a single view binds
     * its one created view.
     */
    private void bindView2Camera(String devId, ThingCameraView cameraView) {
        if (cameraView instanceof ThingMultiCameraView) {
            for (View view : ((ThingMultiCameraView) cameraView).createdViews()) {
                RNCameraLinker.getInstance().bindView2Camera(devId, view);
            }
        } else {
            RNCameraLinker.getInstance().bindView2Camera(devId, cameraView.createdView());
        }
    }

    /**
     * Returns "" instead of null when setDevId has not been called for this view, so callers pass
     * an empty id to the linker.
     */
    private String getDevIdOfView(ThingCameraView cameraView) {
        int viewCode = System.identityHashCode(cameraView);
        String devIdOfView = "";
        if (code2DevIdMap.containsKey(viewCode)) {
            devIdOfView = code2DevIdMap.get(viewCode);
        }
        return devIdOfView;
    }

    /**
     * Requires a non-null React context. The id comes from the current activity's intent first,
     * then from the context's extra bundle, and is "" when neither has it.
     */
    private String getExtraDevid() {
        String extraDevid = "";
        Activity activity = getReactApplicationContext().getCurrentActivity();
        // the page's extras are kept on the application context of the panel's React host
        BaseBundle bundle = getReactApplicationContext() instanceof ReactApplicationContext
                ? ((ReactApplicationContext) getReactApplicationContext()).getExtra() : null;
        // An intent value wins even when the bundle also holds the key, and an activity whose
        // intent lacks the key falls through to the bundle.
        if (activity != null && activity.getIntent().getStringExtra(EXTRA_DEVID) != null) {
            extraDevid = activity.getIntent().getStringExtra(EXTRA_DEVID);
        } else if (bundle != null && bundle.containsKey(EXTRA_DEVID)) {
            extraDevid = bundle.getString(EXTRA_DEVID);
        }
        L.i(TAG,"getExtraDevid  deviceId:" + extraDevid + " activity:" + activity + " bundle:" + bundle);
        return extraDevid;
    }

    public ReactContext getReactApplicationContext() {
        return mReactContext;
    }

    /**
     * Null when no camera view is attached. Callers therefore skip their work rather than act on a
     * detached view.
     */
    private ThingCameraView getTopCameraView() {
        return cameraViews.isEmpty() ? null : cameraViews.peek();
    }

    /**
     * Registers for event-bus delivery so onEvent can receive orientation changes. The helper, the
     * view callback, the video view and the zoom listener are set up only when the device bean
     * exists locally; otherwise the view stays uninitialized apart from the event-bus
     * registration.
     */
    private void initCameraView(final ThingCameraView cameraView, String devid) {
        ThingSdk.getEventBus().register(this);
        //config ipc
        DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devid);
        if (deviceBean != null) {
            dpHelper = ThingIPCSdk.createIPCDpHelper(devid);
            cameraView.setViewCallback(new TRCTCreateVideoViewCallback(devid, mReactContext, dpHelper));
            cameraView.createVideoView(devid);
            cameraView.setZoomListener(onRenderZoomListener);
        }
        L.i(TAG,"initCameraView devId " + devid + " deviceBean="+deviceBean);
        // The PTZ check runs only when the helper was just created for this device.
        if (deviceBean != null && dpHelper != null && dpHelper.querySupportByDPCode("ptz_control")) {
            L.i(TAG,"initCameraView  supportPTZ");
            cameraView.supportPTZ();
            // The direction handlers start PTZ movement in one direction, and onCancel stops it.
            cameraView.supportRenderDirection(new OnRenderDirectionCallback() {
                @Override
                public void onUp() {
                    if (null != dpHelper) {
                        DpHelperExtendKt.startPtz(dpHelper, PTZDirection.UP);
                    }
                }

                @Override
                public void onDown() {
                    if (null != dpHelper) {
                        DpHelperExtendKt.startPtz(dpHelper, PTZDirection.DOWN);
                    }
                }

                @Override
                public void onLeft() {
                    if (null != dpHelper) {
                        DpHelperExtendKt.startPtz(dpHelper, PTZDirection.LEFT);
                    }
                }

                @Override
                public void onRight() {
                    if (null != dpHelper) {
                        DpHelperExtendKt.startPtz(dpHelper, PTZDirection.RIGHT);
                    }
                }

                @Override
                public void onCancel() {
                    if (null != dpHelper) {
                        DpHelperExtendKt.stopPtz(dpHelper);
                    }
                }
            });
        }
    }


    /**
     * Pauses only the top view; any other attached views keep their state.
     */
    @Override
    public void onHostPause() {
        ThingCameraView cameraView = getTopCameraView();
        if (cameraView != null) {
            cameraView.onPause();
        }
    }

    /**
     * 恢复直播
     */
    @Override
    public void onHostResume() {
        // Rebinds the top view to its recorded device before resuming. If setDevId never ran for
        // that view, it binds with an empty id.
        ThingCameraView cameraView = getTopCameraView();
        L.i(TAG, "onHostResume topCameraView:" + cameraView);
        if (cameraView != null) {
            final String devId = getDevIdOfView(cameraView);
            L.i(TAG, "onHostResume devId" + devId);
            bindView2Camera(devId, cameraView);
            cameraView.onResume();
        }
    }

    @Override
    public void onChange(View view, WritableMap event) {
        // Forwards the event to JS as "topChange", addressed by the view's React tag.
        if (getReactApplicationContext() == null || view == null) {
            return;
        }
        getReactApplicationContext().getJSModule(RCTEventEmitter.class)
                .receiveEvent(view.getId(), "topChange", event);
    }

    @Override
    public ThingCameraView createViewInstance(ThemedReactContext context) {
        L.i(TAG, "createViewInstance reactContext " + context);
        String extraDevid = getExtraDevid();

        //优先使用 current activity 的 context
        ContextWrapper contextNew = context;
        // The current activity is preferred as the view's context, with the themed React context
        // as the fallback.
        if (context != null && context.hasCurrentActivity()) {
            contextNew = (ContextWrapper) context.getCurrentActivity();
        }
        L.i(TAG, "createViewInstance context " + contextNew);
        //默认使用单块view
        ThingCameraView cameraView = new ThingCameraView(contextNew);
        IThingIPCCore thingIPCCore = ThingIPCSdk.getCameraInstance();
        //尝试使用多块的view
        if (thingIPCCore != null) {
            // The config is looked up by the page's extra device id, so the choice between single
            // and split view depends on that id and not on a later setDevId.
            ICameraConfigInfo cameraConfigInfo = thingIPCCore.getCameraConfig(extraDevid);
            if (cameraConfigInfo != null && cameraConfigInfo.isSupportVideoSegmentation()) {
                L.i(TAG, "createViewInstance isSupportVideoSegmentation true");
                ThingVideoSplitInfo thingSplitVideo = cameraConfigInfo.getCameraVideoSegmentationModel();
                ThingMultiCameraView multiCameraView = new ThingMultiCameraView(context);
                multiCameraView.setDragLocationCallback((x, y) -> {
                    // Converts the drag position by scaling by 100 and truncating. For example,
                    // x=0.256 and y=0.5 give "25,50", which is published as the
                    // "ipc_multi_locate_coor" data point.
                    String value = (int) (x * 100) + "," + (int) (y * 100);
                    // dpHelper is assigned only in initCameraView, so a drag before that runs
                    // is ignored.
                    if (dpHelper == null) {
                        return;
                    }
                    dpHelper.publishDps("ipc_multi_locate_coor", value, new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            L.e(TAG,"createViewInstance publish dp ipc_multi_locate_coor error" + code);
                        }

                        @Override
                        public void onSuccess() {
                            L.i(TAG,"createViewInstance publish dp ipc_multi_locate_coor success");
                        }
                    });
                });
                multiCameraView.setThingVideoSplitInfo(thingSplitVideo);
                // 用于计算 layout参数
                multiCameraView.setCameraViewWidth(context.getResources().getDisplayMetrics().widthPixels);
                // The default single view built above is discarded in favor of the multi-view.
                cameraView = multiCameraView;
            }
        }

        // Registered before the view is ever attached, so its first attach already pushes it onto
        // cameraViews.
        addOnAttachStateChangeListener(cameraView);

        //初始化view对象
        initCameraBindView(context, cameraView);
        return cameraView;
    }

    /**
     * Releases the current helper and removes both listener registrations. Only the latest helper
     * is destroyed here.
     */
    @Override
    public void onHostDestroy() {
        if(dpHelper != null) {
            dpHelper.onDestroy();
        }
        ThingSdk.getEventBus().unregister(this);
        if (mReactContext != null) {
            mReactContext.removeLifecycleEventListener(this);
        }
    }


    /**
     * Type codes: 1 binds later, through the view's message queue; 3 does the same and also
     * registers a null P2P listener; both happen only if the top activity is the panel activity.
     * Types 0 and 5 bind at once, 2 binds and sends a "topChange" event with key "preview", and
     * any other type does nothing. The device id is captured before posting.
     */
    @Override
    public void setAction(ThingCameraView cameraView, int type) {
        String devIdOfView = getDevIdOfView(cameraView);
        if (type == 1) {
            // The catch covers only scheduling the runnable; an exception thrown inside run() is
            // not caught here.
            try {
                cameraView.post(new Runnable() {
                    @Override
                    public void run() {
                        L.i(TAG, "top: " + ActivityUtils.getTopActivity());
                        if (ActivityUtils.getTopActivity() instanceof ThingRCTSmartPanelActivity) {
                            bindView2Camera(devIdOfView, cameraView);
                        }
                    }
                });
            } catch (Throwable e) {
                L.e(TAG,e.toString());
            }
        } else if (type == 0 || type == 5) {
            bindView2Camera(devIdOfView, cameraView);
        } else if (type == 2) {
            bindView2Camera(devIdOfView, cameraView);
            WritableMap event = Arguments.createMap();
            event.putString("key", "preview");
            mReactContext.getJSModule(RCTEventEmitter.class).receiveEvent(cameraView.getId(), "topChange", event);
        } else if (type == 3) {
            cameraView.post(new Runnable() {
                @Override
                public void run() {
                    if (ActivityUtils.getTopActivity() instanceof ThingRCTSmartPanelActivity) {
                        bindView2Camera(devIdOfView, cameraView);
                        RNCameraLinker.getInstance().registerOnP2PCameraListener(devIdOfView, null);
                    } else {
                        L.i(TAG,"setAction ignore, current activity is not ThingRCTSmartPanelActivity");
                    }

                }
            });
        }

    }

    @Override
    public void setDevId(final ThingCameraView cameraView, final String devid) {
        // The id is stored at once so that setAction or onHostResume, if called before the posted
        // work runs, already find it. initCameraView is deferred to the view's message queue,
        // which Android runs after the view is attached. If createViewInstance already initialized
        // the view from the page's id, this initializes it a second time.
        code2DevIdMap.put(System.identityHashCode(cameraView), devid);
        L.i(TAG,"setDevId  devId:" + devid);
        cameraView.post(new Runnable() {
            @Override
            public void run() {
                L.i(TAG,"setDevId  view.post view:" + cameraView);
                initCameraView(cameraView, devid);
            }
        });
    }

    /**
     * This setter and the three after it apply only to a ThingMultiCameraView and are ignored for
     * a single view.
     */
    @Override
    public void setShowBinocularCameraTips(ThingCameraView cameraView, boolean show) {
        L.i(TAG,"setShowBinocularCameraTips showBinocularCameraTips=" + show);
        if (cameraView instanceof ThingMultiCameraView) {
            ((ThingMultiCameraView) cameraView).setShowBinocularCameraTips(show);
        }
    }

    @Override
    public void setSmallWindowHide(ThingCameraView cameraView, boolean smallWindowHide) {
        L.i(TAG,"setSmallWindowHide " + smallWindowHide);
        if (cameraView instanceof ThingMultiCameraView) {
            ((ThingMultiCameraView) cameraView).setSmallWindowHide(smallWindowHide);
        }
    }

    @Override
    public void setEnableBinocularCameraLinkage(ThingCameraView cameraView, boolean enableBinocularCameraLinkage) {
        L.i(TAG,"setEnableBinocularCameraLinkage enableBinocularCameraLinkage=" + enableBinocularCameraLinkage);
        if (cameraView instanceof ThingMultiCameraView) {
            ((ThingMultiCameraView) cameraView).setEnableBinocularCameraLinkage(enableBinocularCameraLinkage);
        }
    }

    @Override
    public void expandVertical(ThingCameraView cameraView, boolean toolbarFolding) {
        L.i(TAG,"expandVertical toolbarFolding=" + toolbarFolding);
        if (cameraView instanceof ThingMultiCameraView) {
            ((ThingMultiCameraView) cameraView).changeExpandVertical(toolbarFolding);
        }
    }

    /**
     * These null-guarded setters pass the prop value straight to the view.
     */
    @Override
    public void setScaleMode(ThingCameraView cameraView, int mode) {
        if (cameraView == null) {
            return;
        }
        cameraView.setMonitorScaleMode(mode);
    }

    @Override
    public void setScalable(ThingCameraView cameraView, boolean scalable) {
        if (cameraView == null) {
            return;
        }
        cameraView.setScalable(scalable);
    }

    @Override
    public void setScaleMultiple(ThingCameraView cameraView, float scaleNumber) {
        if (cameraView == null) {
            return;
        }
        cameraView.setMonitorScaleMultiple(scaleNumber);
    }

    @Override
    public void setTrackingStatus(ThingCameraView cameraView, boolean status) {
        if (cameraView == null) {
            return;
        }
        cameraView.setTrackingStatus(status);
    }

    @Override
    public void setRotateZ(ThingCameraView cameraView, float angle) {
        if (cameraView == null) {
            return;
        }
        cameraView.setRotateAngle(angle);
    }

    @Override
    public void setSetAvailableRockerDirections(ThingCameraView cameraView, ReadableMap params) {
        if (cameraView == null || null == params) {
            return;
        }
        // rockerEnabled is applied before the other keys are read. If a later key such as "left"
        // is missing, the exception is swallowed, the rocker stays enabled, and the indicator and
        // direction settings are not applied.
        try {
            boolean isShowRocker = params.getBoolean("rockerEnabled");
            cameraView.setRockerEnabled(isShowRocker);
            if (isShowRocker) {
                cameraView.setRockerArrowIndicatorVisibility(params.getBoolean("showIndicator"));
                cameraView.setAvailableRockerDirection(
                        params.getBoolean("left"), params.getBoolean("right"),
                        params.getBoolean("up"),
                        params.getBoolean("down")
                );
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public void setCoverImage(ThingCameraView cameraView, ReadableMap params) {
        if (cameraView != null && params != null) {
            try {
                // A missing "url" or "secretK" leaves the current cover unchanged and only logs
                // the error.
                cameraView.setCoverImage(params.getString("url"), params.getString("secretK"));
            } catch (Exception e) {
                L.e(TAG,"setCoverImage params parse error");
            }
        }
    }

    @Override
    public void setShowCover(ThingCameraView cameraView, boolean showCover) {
        if (cameraView == null) {
            return;
        }
        cameraView.isShowCover(showCover);
    }

    @Override
    public void setPTZControllable(ThingCameraView cameraView, boolean controllable) {
        if (cameraView == null) {
            return;
        }
        cameraView.setPTZControllable(controllable);
    }

    /**
     * Initializes at creation only when the page provides a device id; otherwise the view waits
     * for setDevId.
     */
    @UiThread
    public void initCameraBindView(ThemedReactContext reactContext, final ThingCameraView cameraView) {
        L.i(TAG,"initCameraBindView");
        String extraDevid = getExtraDevid();
        if (!TextUtils.isEmpty(extraDevid)) {
            initCameraView(cameraView, extraDevid);
        }

    }

    @Override
    public void setMaxScaleMultiple(ThingCameraView cameraView, float value) {
        if (cameraView == null) {
            return;
        }
        cameraView.setMaxScaleFactor(value);
    }

    /**
     * Delivered only after initCameraView has registered this object on the event bus. The work is
     * moved to the UI thread, and it is dropped when there is no current activity or the top view
     * is not a multi-view.
     */
    public void onEvent(final PanelOrientationEventModel model) {
        L.i(TAG,"setScreenOrientation onEvent");
        if (getReactApplicationContext() != null && getReactApplicationContext().getCurrentActivity() != null) {
            getReactApplicationContext().getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ThingCameraView cameraView = getTopCameraView();
                    if (cameraView instanceof ThingMultiCameraView) {
                        //横竖屏同层切换
                       ((ThingMultiCameraView) cameraView).setScreenOrientation(model.orientation);
                    }
                }
            });
        }
    }


}
