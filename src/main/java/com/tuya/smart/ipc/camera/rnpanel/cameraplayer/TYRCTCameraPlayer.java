/*
 * Drives camera preview views for a React Native panel. It creates ThingCameraView instances,
 * records which device each view shows, and forwards prop setters, lifecycle events and gestures
 * between the views, the camera linker and JS. Attached views are kept on a stack, and the most
 * recently attached view still present is treated as the active one for zoom events and host pause
 * and resume. setDevId stores the device id under the view's identity hash and then initializes
 * the view in a posted task. setAction and onHostResume later look that id up to rebind the view
 * to the camera.
 */
package com.tuya.smart.ipc.camera.rnpanel.cameraplayer;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderDirectionCallback;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderZoomListener;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.ipc.camera.rnpanel.api.ICameraPlayer;
import com.calverex.smart.ipc.camera.rnpanel.multicamera.RNCameraLinker;
import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import com.calverex.smart.utils.ActivityStackUtil;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;

public class TYRCTCameraPlayer implements ICameraPlayer<ThingCameraView> {
    private static final String TAG = "TYRCTCameraPlayer";

    /**
     * Intent extra that is read from the host activity to find a device id when a view is created.
     */
    public static final String EXTRA_DEVID = "devId";
    /**
     * A view is pushed on attach and removed on detach, wherever it sits in the stack.
     */
    private Stack<ThingCameraView> cameraViews = new Stack<ThingCameraView>();
    /**
     * Can be null. In that case the constructor skips lifecycle registration, and the zoom handler
     * and onChange return early.
     */
    private ReactContext mReactContext;
    
    /**
     * Maps scaleStatus to zoomStatus: -1 gives 0, -2 gives 1, and any other value gives 2 (for
     * example, 1.5 gives 2). It then emits a global "zoomFree" event to JS that carries the raw
     * scale values.
     */
    private OnRenderZoomListener onRenderZoomListener = new OnRenderZoomListener() {
        @Override
        public void onZoomFree(float scaleStatus, float currentScale) {
            if (getTopCameraView() == null || mReactContext == null) {
                return;
            }

            int zoomStatus = 2;
            if (scaleStatus == -1) {
                zoomStatus = 0;
            } else if (scaleStatus == -2) {
                zoomStatus = 1;
            }
            WritableMap map = Arguments.createMap();
            map.putInt("zoomStatus", zoomStatus); // 0,1，2 自由放大值判定
            map.putDouble("scaleStatus", scaleStatus);
            map.putDouble("currentVideoScale", currentScale);
            getReactApplicationContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("zoomFree", map);
        }
    };
    /**
     * Keyed by System.identityHashCode, so lookups do not depend on ThingCameraView's equals or
     * hashCode.
     */
    private Map<Integer, String> code2DevIdMap = new HashMap<>();

    public TYRCTCameraPlayer(ReactContext reactContext) {
        mReactContext = reactContext;
        if (reactContext != null) {
            // Registers this player for host lifecycle callbacks, which deliver onHostPause and
            // onHostResume below.
            reactContext.addLifecycleEventListener(this);
        }
    }

    private String getDevIdOfView(ThingCameraView view) {
        int hashCode = System.identityHashCode(view);
        // Returns an empty string instead of null for a view whose id was never set.
        return code2DevIdMap.containsKey(hashCode) ? code2DevIdMap.get(hashCode) : "";
    }

    private ThingCameraView getTopCameraView() {
        // The top of the stack is the most recently attached view that has not detached.
        return cameraViews.isEmpty() ? null : cameraViews.peek();
    }

    private void initCameraView(final ThingCameraView cameraView, String devId) {
        // The video view, view callback and zoom listener are set up only when the device is known
        // to the home data. The PTZ check below runs in either case.
        if (ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId) != null) {
            cameraView.setViewCallback(new TYRCTCreateVideoViewCallback(devId, mReactContext));
            cameraView.createVideoView(devId);
            cameraView.setZoomListener(onRenderZoomListener);
        }

        if (RNCameraLinker.getInstance().isSupportPtz(devId)) {
            cameraView.supportPTZ();
            // Each direction gesture starts a continuous PTZ move toward that side, and cancelling
            // the gesture stops it.
            cameraView.supportRenderDirection(new OnRenderDirectionCallback() {
                @Override
                public void onCancel() {
                    RNCameraLinker.getInstance().stopPtz(devId);
                }

                @Override
                public void onDown() {
                    RNCameraLinker.getInstance().startPtz(devId, PTZDirection.DOWN);
                }

                @Override
                public void onLeft() {
                    RNCameraLinker.getInstance().startPtz(devId, PTZDirection.LEFT);
                }

                @Override
                public void onRight() {
                    RNCameraLinker.getInstance().startPtz(devId, PTZDirection.RIGHT);
                }

                @Override
                public void onUp() {
                    RNCameraLinker.getInstance().startPtz(devId, PTZDirection.UP);
                }
            });
        }
    }

    public ReactContext getReactApplicationContext() {
        return mReactContext;
    }

    public void initCameraBindView(ThemedReactContext context, ThingCameraView cameraView) {
        Activity activity = context.getCurrentActivity();
        // Reads the device id from the launching activity's intent. If the id is missing or empty,
        // setup is skipped here and is left to setDevId.
        if (activity != null && activity.getIntent().getStringExtra(EXTRA_DEVID) != null) {
            String devId = activity.getIntent().getStringExtra(EXTRA_DEVID);
            if (!TextUtils.isEmpty(devId)) {
                initCameraView(cameraView, devId);
            }
        }
    }

    @Override
    public void onChange(View view, WritableMap event) {
        if (getReactApplicationContext() == null || view == null) {
            return;
        }
        // Delivered as a "topChange" event to the JS component whose tag is the view's id.
        getReactApplicationContext().getJSModule(RCTEventEmitter.class)
                .receiveEvent(view.getId(), "topChange", event);
    }

    // host activity lifecycle, the pause and resume of the activity can affect the preview page of the camera
    @Override
    public void onHostPause() {
        ThingCameraView topCameraView = getTopCameraView();
        if (topCameraView != null) {
            topCameraView.onPause();
        }
    }

    @Override
    public void onHostResume() {
        ThingCameraView topCameraView = getTopCameraView();
        if (topCameraView != null) {
            String devId = getDevIdOfView(topCameraView);
            // Binds the view's createdView() to its device again before resuming the view, using
            // the id stored by setDevId, or an empty id if none was stored.
            RNCameraLinker.getInstance().bindView2Camera(devId, topCameraView.createdView());
            topCameraView.onResume();
        }

    }

    @Override
    public void onHostDestroy() {

    }

    /**
     * Creates the camera view and keeps it on the view stack while it is attached.
     */
    @Override
    public ThingCameraView createViewInstance(final ThemedReactContext reactContext) {
        final ThingCameraView tuyaCameraView = new ThingCameraView(reactContext);
        tuyaCameraView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                L.i(TAG, "attach " + v);
                if (v instanceof ThingCameraView) {
                    // A view is pushed each time it attaches while the listener is still
                    // registered.
                    cameraViews.push((ThingCameraView)v);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                L.i(TAG, "detached " + v);
                if (v instanceof ThingCameraView) {
                    cameraViews.remove(v);
                }
                // The listener is removed on the first detach. A view that is attached again later
                // is never pushed again and cannot become the top view.
                tuyaCameraView.removeOnAttachStateChangeListener(this);
            }
        });
        // A device id from the activity intent is set up right away. A later setDevId call runs
        // initCameraView again with its own id.
        initCameraBindView(reactContext, tuyaCameraView);
        return tuyaCameraView;
    }

    @Override
    public void setAction(final ThingCameraView view, int action) {
        // This is an empty id if setDevId has not been called for this view.
        final String devId = getDevIdOfView(view);
        // Action codes 0 and 5 rebind right away. Code 2 rebinds and sends a "preview" change
        // event. Codes 1 and 3 rebind only when a ThingRCTSmartPanelActivity is on top.
        switch (action) {
            case 0:
            case 5:
                RNCameraLinker.getInstance().bindView2Camera(devId, view.createdView());
                break;
            case 1:
                // The try covers only the post call. The top-activity check runs later, when the
                // posted task runs, not when setAction is called.
                try {
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            L.i(TAG, "top: " + ActivityStackUtil.getTopActivity());
                            if (ActivityStackUtil.getTopActivity() instanceof ThingRCTSmartPanelActivity) {
                                RNCameraLinker.getInstance().bindView2Camera(devId, view.createdView());
                            }
                        }
                    });
                } catch (Throwable e) {
                    L.e(TAG, e.toString());
                }
                break;
            case 2:
                RNCameraLinker.getInstance().bindView2Camera(devId, view.createdView());
                WritableMap event = Arguments.createMap();
                event.putString("key", "preview");
                // Unlike onChange, this reads mReactContext directly, with no null check.
                mReactContext.getJSModule(RCTEventEmitter.class)
                        .receiveEvent(view.getId(), "topChange", event);
                break;
            case 3:
                // As with action 1, the panel-activity check runs when the posted task executes.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ActivityStackUtil.getTopActivity() instanceof ThingRCTSmartPanelActivity) {
                            RNCameraLinker.getInstance().bindView2Camera(devId, view.createdView());
                            RNCameraLinker.getInstance().registerOnP2PCameraListener(devId, null);
                        } else {
                            L.i(TAG, "setAction ignore, current activity is not ThingRCTSmartPanelActivity");
                        }

                    }
                });
                break;
        }
    }

    /**
     * @param view the instance of the view created by createViewInstance
     * @param devId the device id bound to the view
     */
    @Override
    public void setDevId(final ThingCameraView view, final String devId) {
        // The id is stored before the post, so setAction and onHostResume can find it even before
        // the view has been initialized.
        code2DevIdMap.put(System.identityHashCode(view), devId);
        // Runs initCameraView on the view's UI queue. If the view is not attached yet, View.post
        // holds the task until it is.
        view.post(new Runnable() {
            @Override
            public void run() {
                initCameraView(view, devId);
            }
        });
    }

    @Override
    public void setMaxScaleMultiple(ThingCameraView view, float multiple) {
        // Each setter from here on ignores a null view and passes the value straight to the view.
        if (view != null) {
            view.setMaxScaleFactor(multiple);
        }
    }

    @Override
    public void setPTZControllable(ThingCameraView view, boolean controllable) {
        if (view != null) {
            view.setPTZControllable(controllable);
        }
    }

    @Override
    public void setRotateZ(ThingCameraView view, float degree) {
        if (view != null) {
            view.setRotateAngle(degree);
        }
    }

    @Override
    public void setScalable(ThingCameraView view, boolean scalable) {
        if (view != null) {
            view.setScalable(scalable);
        }
    }

    @Override
    public void setScaleMode(ThingCameraView view, int mode) {
        if (view != null) {
            view.setMonitorScaleMode(mode);
        }
    }

    @Override
    public void setScaleMultiple(ThingCameraView view, float multiple) {
        if (view != null) {
            view.setMonitorScaleMultiple(multiple);
        }
    }

    @Override
    public void setSetAvailableRockerDirections(ThingCameraView view, ReadableMap config) {
        if (view == null || config == null) return;
        // ReadableMap.getBoolean throws when a key is missing or is not a boolean. The catch drops
        // the remaining settings, but settings applied before the failing key stay. Example: with
        // rockerEnabled true and no "showIndicator" key, the rocker is enabled and the indicator
        // and directions stay unchanged.
        try {
            boolean rockerEnabled = config.getBoolean("rockerEnabled");
            view.setRockerEnabled(rockerEnabled);
            // The indicator and directions are updated only when the rocker is being enabled.
            // Disabling it leaves their earlier values as they were.
            if (rockerEnabled) {
                view.setRockerArrowIndicatorVisibility(config.getBoolean("showIndicator"));
                view.setAvailableRockerDirection(
                        config.getBoolean("left"),
                        config.getBoolean("right"),
                        config.getBoolean("up"),
                        config.getBoolean("down"));
            }
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void setTrackingStatus(ThingCameraView view, boolean status) {
        if (view != null) {
            view.setTrackingStatus(status);
        }
    }
}
