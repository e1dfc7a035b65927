/*
 * Abstract base for a camera panel model tied to one device. The constructor opens an MQTT device
 * manager for the device and looks up its DeviceBean. For provider 3 it also opens a second
 * manager for the parent found through the bean's mesh id. It then registers on the event bus,
 * where CameraEvent updates become handler messages and bean refreshes, and
 * ActivityUtils.finishCamera is called when the bean can no longer be found. onDestroy must end
 * the lifecycle: it unregisters and destroys both managers. The device getters read through the
 * bean and return null or false once it is gone.
 */
package com.calverex.smart.camera.base.model;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.android.base.FenriRaSdk;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.callback.OnDeviceChangedListener;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.camera.base.utils.DeviceInfoUtils;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.p2p.ThingP2PSdk;
import com.calverex.smart.camera.utils.event.CameraNotifyEvent;
import com.calverex.smart.sdk.bean.DeviceBean;

import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.utils.L;
import unnamed.CameraEvent;
import unnamed.CameraEvent.CameraEventType;
import com.calverex.stencil.utils.MessageUtil;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.router.UrlBuilder;
import unnamed.StringRes5;

public abstract class BaseMqttModel extends BaseModel implements IPanelModel, CameraNotifyEvent, OnDeviceChangedListener {
    private static final String TAG = "BaseMqttModel";
    /**
     * Manager for the device itself; it is created on every construction, even when the bean
     * lookup then fails.
     */
    public IThingMqttCameraDeviceManager mMQTTCamera;
    /**
     * Stays null unless sdkProvider is 3, so every use must be null-checked, as onDestroy does.
     */
    public IThingMqttCameraDeviceManager mMQTTGWCamera;

    public DeviceBean mDeviceBean;
    /**
     * Constructor's id, kept apart from mDeviceBean because reset can null the bean, after which
     * getDevId() returns null; DEVICE_STATUS compares against this field instead.
     */
    private String mDevId;
    public String parentId;
    public int sdkProvider;
    /**
     * True between onResume and onPause, false before the first onResume.
     */
    public boolean isFont;
    public String mNodeId;
    /**
     * When true, DEVICE_REMOVE calls finishCamera directly instead of routing the unbind dialog.
     */
    public boolean selfRemove;

    public BaseMqttModel(Context context, String devId, SafeHandler handler) {
        super(context, handler);
        mDevId = devId;
        mMQTTCamera = new MqttIPCCameraDeviceManager(devId, this, 0, this);
        mMQTTCamera.registerDeviceListener();
        mMQTTCamera.clearAlarms();
        mDeviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        // Early return leaves sdkProvider 0, parentId null and the model off the event bus, so no
        // CameraEvent reaches it.
        if (mDeviceBean == null) {
            ActivityUtils.finishCamera();
            return;
        }
        sdkProvider = DeviceInfoUtils.getSDKProviderByDeviceBean(mDeviceBean);
        // provider 3: sub-device reached through its gateway
        if (sdkProvider == 3) {
            parentId = mDeviceBean.getMeshId();
            mNodeId = mDeviceBean.getNodeId();
            mMQTTGWCamera = new MqttIPCCameraDeviceManager(parentId, this, 1, this);
            mMQTTGWCamera.registerDeviceListener();
            mMQTTGWCamera.clearAlarms();
        }
        // Only reached with a bean, so onEventMainThread can rely on the bean having existed at
        // start.
        ThingSdk.getEventBus().register(this);
    }

    /**
     * Refetches only when the event names the device the bean holds: with a bean for "A", event
     * "A" refetches and event "B" or "" changes nothing. The refetch may return null, and from
     * then on the getters return null or false.
     */
    private void reset(String eventId) {
        if (mDeviceBean != null && mDeviceBean.getDevId().equals(eventId) && !TextUtils.isEmpty(eventId)) {
            mDeviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(eventId);
        }
    }

    @Override
    public String getDevId() {
        return mDeviceBean != null ? mDeviceBean.getDevId() : null;
    }

    @Override
    public String getDeviceName() {
        return mDeviceBean != null ? mDeviceBean.getName() : null;
    }

    @Override
    public String getProductId() {
        return mDeviceBean != null ? mDeviceBean.getProductId() : null;
    }

    public int getSdkProvider() {
        return sdkProvider;
    }

    @Override
    public String getUUID() {
        return mDeviceBean != null ? mDeviceBean.getUuid() : null;
    }

    public boolean inOnline() {
        return mDeviceBean != null ? mDeviceBean.getIsOnline() : false;
    }

    @Override
    public boolean getIsOnline() {
        return inOnline();
    }

    public boolean isShare() {
        return mDeviceBean != null ? mDeviceBean.getIsShare() : false;
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops further bus events from reaching this model while its managers
        // and bean are torn down.
        ThingSdk.getEventBus().unregister(this);
        if (mMQTTCamera != null) {
            mMQTTCamera.stopTalk();
            mMQTTCamera.onDestroy();
        }
        if (mMQTTGWCamera != null) {
            mMQTTGWCamera.stopTalk();
            mMQTTGWCamera.onDestroy();
        }
        // After this, every getter returns null or false instead of stale data.
        mDeviceBean = null;
    }

    /**
     * The listener callbacks only log; subclasses may override them.
     */
    @Override
    public void onDeviceDpUpdate(String dpStr) {
        L.info(TAG, "onDeviceDpUpdate:" + dpStr);
    }

    @Override
    public void onDeviceInfoUpdate() {
        L.info(TAG, "onDeviceInfoUpdate");
    }

    @Override
    public void onDeviceNetworkStatusChanged(boolean status) {
        L.info(TAG, "onDeviceNetworkStatusChanged:" + status);
    }

    @Override
    public void onDeviceRemoved() {
        L.info(TAG, "onDeviceRemoved");
    }

    @Override
    public void onDeviceStatusChanged(boolean isOnline) {
        L.info(TAG, "onDeviceStatusChanged:" + isOnline);
    }

    @Override
    public void onEventMainThread(CameraEvent event) {
        if (CameraEventType.DEVICE_REMOVE == event.getType()) {
            // A removal this model did not start goes to the home route as a "devRemove" dialog
            // carrying the unbind text.
            if (!selfRemove) {
                L.debug("BaseMqttModel", "ipc device remove Dialog " + this.hashCode());
                UrlBuilder request = new UrlBuilder(MicroContext.getApplication(), "home");
                request.putString("event_type", "show_dialog");
                request.putString("dialog_id", "devRemove");
                request.putString("dialog_txt", MicroContext.getApplication().getString(StringRes5.device_has_unbinded));
                UrlRouter.execute(request);
            } else {
                ActivityUtils.finishCamera();
            }
        } else if (CameraEventType.DEVICE_UPDATE == event.getType()) {
            // The bean is refreshed before message 2070 is posted, so it is already current when
            // the handler runs.
            reset(event.getDevId());
            ThingP2PSdk.getP2P().setRemoteOnline(event.getDevId());
            mHandler.sendEmptyMessage(2070);
        } else if (CameraEventType.NETWORK_STATUS == event.getType()) {
            // Event data is forwarded unchanged in message 2095.
            mHandler.sendMessage(MessageUtil.getMessage(2095, event.getData()));
        } else if (CameraEventType.DEVICE_STATUS == event.getType()) {
            mHandler.sendMessage(MessageUtil.getMessage(2097, event.getData()));
            reset(event.getDevId());
            // Finishes only when the refetch emptied the bean and the event concerns this model's
            // own device; a status event for another id leaves the bean untouched.
            if (mDeviceBean == null && event.getDevId().equals(mDevId)) {
                L.warn(TAG, this + " device bean is null");
                ActivityUtils.finishCamera();
            }
        }
    }

    /**
     * The newer camera notifications (CameraNotifyModel) on the event bus; a panel model takes the
     * ones it needs. The device's own events arrive as CameraEvent (above).
     */
    public void onEventMainThread(CameraNotifyModel model) {
    }

    public void onPause() {
        isFont = false;
    }

    public void onResume() {
        isFont = true;
    }
}
