/*
 * Exposes navigation and messaging calls to React Native JavaScript. pushWithUIID and
 * pushWithDevID look up a device in the device cache and hand it to the panel caller service on
 * the UI thread. pushWithUIID first resolves a UI version from preferences or a server request,
 * and sends the panel a copy of the device tagged with that version. broadcastMessage posts a
 * BroadcastEvent on the SDK event bus, and onEvent forwards events whose key matches the one set
 * by broadcastReceiverRegister to JavaScript as "receiveBroadcast". When the host is destroyed,
 * the module unregisters from the bus and cancels pending requests.
 */
package com.tuya.smart.rnplugin.tyrctnavmanager;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.base.FenriRaSdk;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.commonbiz.relation.api.IRelationService;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

import unnamed.BroadcastEvent;
import unnamed.DeviceIdExtractor;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;

/**
 * The lifecycle listener added in initialize is what triggers the cleanup in onHostDestroy for
 * this module.
 */
public class TYRCTNavManager extends ReactContextBaseJavaModule implements ITYRCTNavManagerSpec, LifecycleEventListener {

    public TYRCTNavManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Opens the panel of the current device with the given UI id. A cached UI version opens the
     * panel at once; the latest version is then fetched and stored, and opens the panel only if
     * none was cached.
     */
    @ReactMethod
    public void pushWithUIID(final String uiId, final ReadableMap params) {
        // The device id comes from whatever activity is current; an empty id ends the call before
        // any lookup or request.
        String tempDevice = DeviceIdExtractor.getDevId(getCurrentActivity());
        if (TextUtils.isEmpty(tempDevice)) {
            return;
        }
        // Preferences hold the last known version per UI id. With a cached one the panel opens
        // right away: for example, uiId "abc" cached as "1.2" opens "abc_1.2" now, and the request
        // below only refreshes the cache for later calls.
        final String cachedVersion = PreferencesUtil.getString(uiId);
        if (!TextUtils.isEmpty(cachedVersion)) {
            goPanel(uiId, cachedVersion, tempDevice, params);
        }

        final String devId = tempDevice;

        // A new Business replaces the field on each call, so onHostDestroy reaches the helper of
        // the latest call.
        mBussiness = new Business();
        // Assumes the device has product and UI info; a device missing from the cache returns
        // like goPanel does.
        DeviceBean devBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
        if (devBean == null) return;
        String uiType = devBean.getProductBean().getUiInfo().getType();
        String uiPhase = devBean.getProductBean().getUiInfo().getPhase();
        // Asks the "s.m.ui.upgrade" endpoint for the current version of this UI id, sending the
        // product's UI type and phase; the request needs a logged-in session.
        ThingApiParams apiParams = new ApiParams("s.m.ui.upgrade", "2.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("uiId", uiId);
        apiParams.putPostData("uiType", devBean.getProductBean().getUiInfo().getType());
        apiParams.putPostData("uiPhase", devBean.getProductBean().getUiInfo().getPhase());
        mBussiness.asyncRequest(apiParams, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, JSONObject object, String tempStr) {
                try {
                    // Any exception here, such as one from a null response object, is swallowed,
                    // so nothing opens and the cache keeps its old value.
                    String version = object.getString("version");
                    PreferencesUtil.set(uiId, version);
                    // The panel opens here only when nothing was cached before, so each call opens
                    // at most one panel; a fresher version stored here takes effect on the next
                    // call.
                    if (TextUtils.isEmpty(cachedVersion)) {
                        goPanel(uiId, version, devId, params);
                    }
                } catch (Exception e) {

                }
            }

            // Failures are ignored: with a cached version a panel was already requested, and
            // without one nothing opens.
            @Override
            public void onFailure(BusinessResponse businessResponse, JSONObject object, String errorMsg) {

            }
        });
    }

    /**
     * Builds the device to show and opens its panel. It returns silently when the device is not
     * cached, when there is no current activity, or when no panel caller service is registered.
     */
    private void goPanel(String uiId, String version, String devId, ReadableMap params) {
        DeviceBean temp = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
        final AbsPanelCallerService panelCallerService = (AbsPanelCallerService) MicroServiceManager.getInstance().findServiceByKey(AbsPanelCallerService.class.getName());
        if (temp == null) return;
        if (getCurrentActivity() == null) return;
        if (panelCallerService == null) return;
        // work on a copy so the cached device keeps its own UI info
        final DeviceBean deviceBean = JSON.parseObject(JSON.toJSON(temp).toString()
                , DeviceBean.class);
        // The UI id and version are joined by an underscore to form the copy's ui value; for
        // example, "abc" and "1.2" give "abc_1.2".
        deviceBean.getProductBean().getUiInfo().setUi(uiId + "_" + version);
        // The panel is opened on the activity's UI thread, whichever thread called this method.
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                // Null params give an empty bundle; otherwise the JS map is converted with
                // Arguments.toBundle.
                if (params != null) {
                    bundle = Arguments.toBundle(params);
                }
                // When isImmediate is true, the five-argument goPanel is called with null and
                // true; when it is missing or false, the plain three-argument call is used.
                if (params != null && params.hasKey("isImmediate") && params.getBoolean("isImmediate")) {
                    panelCallerService.goPanel(
                            getCurrentActivity(), deviceBean, bundle, null, true);
                } else {
                    panelCallerService.goPanel(
                            getCurrentActivity(), deviceBean, bundle);
                }
            }
        });

    }


    /**
     * Opens the panel of the given device, only if it belongs to the current home.
     */
    @ReactMethod
    public void pushWithDevID(final String devId, final ReadableMap params) {

        // The device must appear in the current home's device list. Without a relation service, or
        // with a null devId, isInDev stays false and no panel opens.
        IRelationService mRelationService = (AbsRelationService) MicroServiceManager.getInstance().findServiceByKey(AbsRelationService.class.getName());
        boolean isInDev = false;
        if (mRelationService != null) {
            List<DeviceBean> deviceBeanList = BusinessInjectManager.getInstance().getRelationCache().getDeviceListByGid(mRelationService.getCurrentHomeId());
            if (devId != null) {
                for (DeviceBean bean : deviceBeanList) {
                    if (devId.equals(bean.getDevId())) {
                        isInDev = true;
                        break;
                    }
                }
            }
        }
        DeviceBean temp = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
        final AbsPanelCallerService panelCallerService = (AbsPanelCallerService) MicroServiceManager.getInstance().findServiceByKey(AbsPanelCallerService.class.getName());
        if (temp == null) return;
        if (getCurrentActivity() == null) return;
        if (panelCallerService == null) return;
        // Unlike goPanel, this passes the cached bean itself, with its UI info unchanged.
        final DeviceBean deviceBean = temp;
        if (isInDev) {
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Bundle bundle = new Bundle();
                    if (params != null) {
                        bundle = Arguments.toBundle(params);
                    }
                    if (params != null && params.hasKey("isImmediate") && params.getBoolean("isImmediate")) {
                        panelCallerService.goPanel(
                                getCurrentActivity(), deviceBean, bundle, null, true);
                    } else {
                        panelCallerService.goPanel(
                                getCurrentActivity(), deviceBean, bundle);
                    }

                }
            });
        }
    }

    @ReactMethod
    public void broadcastReceiverRegister(String msgKey) {
        // An empty key is ignored and leaves any earlier registration in place; a new key replaces
        // mBroadcastId, since each instance forwards only one key.
        if (TextUtils.isEmpty(msgKey)) return;
        mBroadcastId = msgKey;
        ThingSdk.getEventBus().register(this);
    }

    @ReactMethod
    public void broadcastMessage(String msgKey, ReadableMap msgObj) {
        // Posts the key and the raw JS map on the SDK event bus; a module registered with the same
        // key receives the event in onEvent.
        BroadcastEvent broadcastEvent = new BroadcastEvent();
        broadcastEvent.msgKey = msgKey;
        broadcastEvent.msgData = msgObj;
        ThingSdk.getEventBus().post(broadcastEvent);
    }

    @ReactMethod
    public void closeAllPanels() {
        // Navigates to the "home" route, started from the current activity when there is one and
        // from the application context otherwise.
        Activity activity = getCurrentActivity();
        if (activity != null) {
            UrlRouter.execute(UrlRouter.makeBuilder(activity, "home"));
        } else {
            UrlRouter.execute(UrlRouter.makeBuilder(getReactApplicationContext(), "home"));
        }
    }

    /**
     * Request helper of the latest pushWithUIID call, kept so onHostDestroy can cancel its
     * requests; it is null until the first such call.
     */
    private Business mBussiness;
    /**
     * The single message key this module forwards. It stays null until broadcastReceiverRegister
     * gets a non-empty key, and it also tells onHostDestroy whether to unregister.
     */
    private String mBroadcastId;

    @Override
    public String getName() {
        // JS reaches the module under this name.
        return "TYRCTNavManager";
    }

    @Override
    public void initialize() {
        super.initialize();
        // Without this listener onHostDestroy would never run, leaving the bus registration and
        // any pending requests alive.
        getReactApplicationContext().addLifecycleEventListener(this);
    }

    /**
     * Copies the message map into a fresh WritableMap and emits it to JS as a "receiveBroadcast"
     * device event.
     */
    public void receiveBroadcast(ReadableMap map) {
        if (getReactApplicationContext() != null) {
            WritableMap event = Arguments.createMap();
            event.merge(map);
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("receiveBroadcast", event);
        }
    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {
        // Unregisters only when a key was set, because setting a key is the only path that
        // registers with the bus.
        if (!TextUtils.isEmpty(mBroadcastId)) {
            ThingSdk.getEventBus().unregister(this);
        }
        if (mBussiness != null) {
            mBussiness.cancelAll();
        }
    }

    /**
     * Drops events with an empty key, a key other than mBroadcastId, or no current activity;
     * matching events go to receiveBroadcast.
     */
    public void onEvent(BroadcastEvent broadcastEvent) {
        if (TextUtils.isEmpty(broadcastEvent.msgKey) || !broadcastEvent.msgKey.equals(mBroadcastId))
            return;
        if (getCurrentActivity() == null) {
            return;
        }
        receiveBroadcast(broadcastEvent.msgData);
    }
}
