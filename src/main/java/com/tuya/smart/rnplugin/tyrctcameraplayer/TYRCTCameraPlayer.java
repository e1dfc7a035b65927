/*
 * React Native view manager for a live camera player. createViewInstance builds a ThingCameraView
 * and keeps it on a stack while it is attached to a window. initCameraBindView opens video for the
 * device id in the current activity's intent and wires zoom and PTZ gestures. The manager is
 * itself the view's create callback: onCreated and the action prop hand the inner video object to
 * the shared RNThingCameraManager, which also gets PTZ start and stop commands. Host pause and
 * resume act only on the top stacked view. Events reach JavaScript as per-view topChange events, a
 * global zoomFree event and didTapVideoView.
 */
package com.tuya.smart.rnplugin.tyrctcameraplayer;

import android.app.Activity;
import android.view.View;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderDirectionCallback;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderZoomListener;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.ipc.camera.rnpanel.RNThingCameraManager;
import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity;

import java.util.Stack;

import com.calverex.smart.utils.ActivityStackUtil;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import unnamed.RNEventEmitter;

public class TYRCTCameraPlayer extends SimpleViewManager<ThingCameraView> implements LifecycleEventListener,ThingCameraView.CreateVideoViewCallback, ITYRCTCameraPlayerSpec<ThingCameraView> {
    public static final String EXTRA_DEVID = "devId";
    private static final String TAG = "TYRCTCameraPlayer";

    /**
     * Pushed on attach and removed on detach, in whatever order views detach.
     */
    private Stack<ThingCameraView> cameraViews = new Stack<>();
    /**
     * Set only in the constructor and used by the event senders; when null, listener registration
     * is skipped and zoom events are not sent.
     */
    private ReactContext mReactContext;

    /**
     * Returns the most recently attached view that is still attached, or null when none is. For
     * example, if A then B attach and B detaches, A is returned.
     */
    private ThingCameraView getTopCameraView() {
        return cameraViews.isEmpty()?null:cameraViews.peek();
    }

    public ReactContext getReactContext() {
        return mReactContext;
    }

    public TYRCTCameraPlayer(ReactContext context) {
        super();

        this.mReactContext = context;
        // Registering here gives this manager host pause and resume events for the life of the
        // context.
        if (mReactContext != null) {
            mReactContext.addLifecycleEventListener(this);
        }
    }

    /**
     * Video is created only when the current activity exists, its intent has a devId extra and the
     * SDK's home data knows that device. Otherwise the view gets no create callback, no video view
     * and no zoom listener. PTZ wiring is checked separately, so it can be enabled without a
     * device.
     */
    public void initCameraBindView(final ThemedReactContext context, final ThingCameraView view,ThingCameraView.CreateVideoViewCallback callback) {
        Activity activity = context.getCurrentActivity();
        if (activity != null&&activity.getIntent().getStringExtra(EXTRA_DEVID) != null) {
            String devId = activity.getIntent().getStringExtra(EXTRA_DEVID);
            if (ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId) != null) {
                view.setCameraViewCallback(callback);
                view.createVideoView(devId);
                view.setZoomListener(onRenderZoomListener);
            }
        }
        // Each swipe direction starts PTZ movement that way, and onCancel stops it.
        if (RNThingCameraManager.getInstance().isSupportPtz()) {
            view.supportPTZ();
            view.supportRenderDirection(new OnRenderDirectionCallback() {
                @Override
                public void onDown() {
                    RNThingCameraManager.getInstance().startPtz(PTZDirection.DOWN);
                }

                @Override
                public void onLeft() {
                    RNThingCameraManager.getInstance().startPtz(PTZDirection.LEFT);
                }

                @Override
                public void onRight() {
                    RNThingCameraManager.getInstance().startPtz(PTZDirection.RIGHT);
                }

                @Override
                public void onUp() {
                    RNThingCameraManager.getInstance().startPtz(PTZDirection.UP);
                }

                @Override
                public void onCancel() {
                    RNThingCameraManager.getInstance().stopPtz();
                }
            });
        }
    }

    @Override
    public void startCameraMove(int direction) {
        RNThingCameraManager.getInstance().startPtz(PTZDirection.parseDirectionFromString(direction));
    }

    @Override
    public void onActionUP() {
        RNThingCameraManager.getInstance().stopPtz();
    }

    /**
     * Sends a topChange event addressed by the view's React tag, and does nothing when the context
     * or view is null.
     */
    public void onChange(View view, WritableMap params) {
        if (getReactContext() == null || view == null) return;
        getReactContext().getJSModule(RCTEventEmitter.class).receiveEvent(
                view.getId(),
                "topChange",
                params);
    }


    @Override
    public void onCreated(Object cameraView) {
        RNThingCameraManager.getInstance().setCameraView2CameraP2p(cameraView);
    }

    @Override
    public void videoViewClick() {
        RNEventEmitter.sendEvent(mReactContext, "didTapVideoView", null);
    }



    @Override
    public void onHostPause() {
        // Only the top view is paused; views lower in the stack are not paused here.
        ThingCameraView view = getTopCameraView();
        if (view != null) {
            view.onPause();
        }
    }

    @Override
    public void onHostResume() {
        ThingCameraView view = getTopCameraView();
        if (view != null) {
            // The top view's video object is handed to the camera manager again before onResume,
            // since setAction or another view may have bound a different one meanwhile.
            RNThingCameraManager.getInstance().setCameraView2CameraP2p(view.createdView());
            view.onResume();
        }
    }

    @Override
    public void onHostDestroy() {

    }

    @Override
    public String getName() {
        return "TYRCTCameraPlayer";
    }

    @ReactProp(name = "action")
    public void setAction(View view, int action) {
        setAction((ThingCameraView) view, action);
    }

    @ReactProp(name = "maxScaleMultiple")
    public void setMaxScaleMultiple(View view, float multiple) {
        setMaxScaleMultiple((ThingCameraView) view, multiple);
    }

    @ReactProp(name = "pTZControllable")
    public void setPTZControllable(View view, boolean offEvent) {
        setPTZControllable((ThingCameraView) view, offEvent);
    }

    @ReactProp(name = "rotateZ")
    public void setRotateZ(View view, float angle) {
        setRotateZ((ThingCameraView) view, angle);
    }

    @ReactProp(name = "scalable")
    public void setScalable(View view, boolean enable) {
        setScalable((ThingCameraView) view, enable);
    }

    @ReactProp(name = "scaleMode")
    public void setScaleMode(View view, int modeType) {
        setScaleMode((ThingCameraView) view, modeType);
    }

    @ReactProp(name = "scaleMultiple")
    public void setScaleMultiple(View view, float multiple) {
        setScaleMultiple((ThingCameraView) view, multiple);
    }

    @ReactProp(name = "setAvailableRockerDirections")
    public void setSetAvailableRockerDirections(View view, ReadableMap readableMap) {
        setSetAvailableRockerDirections((ThingCameraView) view, readableMap);
    }

    @ReactProp(name = "trackingStatus")
    public void setTrackingStatus(View view, boolean enable) {
        setTrackingStatus((ThingCameraView) view, enable);
    }

    @Override
    public ThingCameraView createViewInstance(final ThemedReactContext reactContext) {
        // The view is pushed only once it actually attaches to a window, not here;
        // initCameraBindView runs after the listener is added.
        final ThingCameraView c = new ThingCameraView(reactContext);
        // The listener stays registered, so a view that is attached again is pushed again.
        c.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                L.i(TAG,"attach "  +view);
                if (view instanceof ThingCameraView) {
                    cameraViews.push((ThingCameraView) view);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                L.i(TAG,"detached " + view);
                if (view instanceof ThingCameraView) {
                    // Removes this exact view, wherever it sits in the stack.
                    cameraViews.remove(view);
                }
            }
        });
        initCameraBindView(reactContext, c, TYRCTCameraPlayer.this);
        return c;
    }

    @ReactProp(name = "action")
    public void setAction(final ThingCameraView c, int action) {

        // Values 0 and 5 bind this view's video object to the camera manager at once.
        if ((action == 5 || action == 0)) {
            RNThingCameraManager.getInstance().setCameraView2CameraP2p(c.createdView());
        } else if (action == 1) {
            try {
                c.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ActivityStackUtil.getTopActivity() instanceof ThingRCTSmartPanelActivity) {
                            RNThingCameraManager.getInstance().setCameraView2CameraP2p(c.createdView());
                        }
                    }
                });
            } catch (Throwable e) {
                e.toString();
            }
        } else if (action == 2) {
            RNThingCameraManager.getInstance().setCameraView2CameraP2p(c.createdView());
            WritableMap event = Arguments.createMap();
            event.putString("key", "preview");
            mReactContext.getJSModule(RCTEventEmitter.class).receiveEvent(
                    c.getId(),
                    "topChange",
                    event);
        } else if (action == 3) {
            c.post(new Runnable() {
                @Override
                public void run() {
                    if (ActivityStackUtil.getTopActivity() instanceof ThingRCTSmartPanelActivity) {
                        RNThingCameraManager.getInstance().setCameraView2CameraP2p(c.createdView());
                        RNThingCameraManager.getInstance().registerOnP2PCameraListener(null);
                    }
                }
            });
        }
    }

    /**
     * Initialized with the instance, so it exists before createViewInstance passes it to a view.
     */
    private OnRenderZoomListener onRenderZoomListener = new OnRenderZoomListener() {

        @Override
        public void onZoomFree(float scaleStatus, float currentVideoScale) {
            // Nothing is emitted unless some view is attached and the context is set.
            if (getTopCameraView() == null || mReactContext == null) return;
            // Maps scaleStatus to zoomStatus: -1.0 gives 0, -2.0 gives 1, and any other value
            // gives 2. For example, scaleStatus 1.5 emits zoomStatus 2 alongside both raw floats.
            int zoomStatus = 2;
            if (scaleStatus == -1.0F) {
                zoomStatus = 0;
            } else if (scaleStatus == -2.0F) {
                zoomStatus = 1;
            }

            WritableMap writableMap = Arguments.createMap();
            writableMap.putInt("zoomStatus",zoomStatus);
            writableMap.putDouble("scaleStatus",scaleStatus);
            writableMap.putDouble("currentVideoScale",currentVideoScale);
            // Sent as a global device event, so the payload does not say which view zoomed.
            getReactContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("zoomFree", writableMap);
        }
    };

    @ReactProp(name = "rotateZ")
    public void setRotateZ(ThingCameraView cameraView,float angle){
        if(cameraView !=null){
            cameraView.setRotateAngle(angle);
        }
    }

    @ReactProp(name = "trackingStatus")
    public void setTrackingStatus(ThingCameraView  view,boolean enable){
        if(view !=null){
            view.setTrackingStatus(enable);
        }
    }
    @ReactProp(name = "setAvailableRockerDirections")
    public void setSetAvailableRockerDirections(ThingCameraView view,ReadableMap readableMap){
        // Directions and the indicator are set only when rockerEnabled is true. A missing key
        // makes getBoolean throw, and the catch drops it, leaving earlier setters applied. For
        // example, rockerEnabled true without a left key enables the rocker and sets the indicator
        // but leaves directions unchanged.
        if(view !=null && readableMap !=null){
            try {
                boolean rockerEnable = readableMap.getBoolean("rockerEnabled");
                view.setRockerEnabled(rockerEnable);
                if (rockerEnable){
                    view.setRockerArrowIndicatorVisibility(readableMap.getBoolean("showIndicator"));
                    view.setAvailableRockerDirection(readableMap.getBoolean("left"),readableMap.getBoolean("right"),
                            readableMap.getBoolean("up"),readableMap.getBoolean("down"));
                }
            }catch (Exception e){
            }

        }
    }
    @ReactProp(name = "scalable")
    public void setScalable(ThingCameraView  view,boolean enable){
        if(view !=null){
            view.setScalable(enable);
        }
    }

    /**
     * scaleMultiple and maxScaleMultiple go to different view setters: the monitor scale multiple
     * and the maximum scale factor.
     */
    @ReactProp(name = "scaleMultiple")
    public void setScaleMultiple(ThingCameraView  view,float multiple){
        if(view !=null){
            view.setMonitorScaleMultiple(multiple);
        }
    }


    @ReactProp(name = "scaleMode")
    public void setScaleMode(ThingCameraView  view,int modeType){
        if(view !=null){
            view.setMonitorScaleMode(modeType);
        }
    }

    @ReactProp(name = "maxScaleMultiple")
    public void setMaxScaleMultiple(ThingCameraView  view,float multiple){
        if(view !=null){
            view.setMaxScaleFactor(multiple);
        }
    }

    /**
     * Like the other typed setters, this skips a null view and passes the prop value to the view
     * unchanged.
     */
    @ReactProp(name = "pTZControllable")
    public void setPTZControllable(ThingCameraView view,boolean offEvent){
        if(view !=null){
            view.setPTZControllable(offEvent);
        }
    }
}
