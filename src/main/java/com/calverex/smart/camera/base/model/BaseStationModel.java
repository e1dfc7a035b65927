/*
 * Abstract base for a station panel model with a single MQTT manager, created for the device's own
 * id with the same third argument, 1, that BaseMqttModel gives its gateway manager. The bean
 * lookup, event-bus registration and CameraEvent handling mirror BaseMqttModel, with two
 * differences. DEVICE_REMOVE always finishes the camera, and DEVICE_STATUS finishes it whenever
 * the bean becomes null. getSdkProvider always reports 0.
 */
package com.calverex.smart.camera.base.model;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.android.base.FenriRaSdk;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.callback.OnDeviceChangedListener;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.p2p.ThingP2PSdk;
import com.calverex.smart.camera.utils.event.CameraNotifyEvent;
import com.calverex.smart.sdk.bean.DeviceBean;

import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.L;
import unnamed.CameraEvent;
import unnamed.CameraEvent.CameraEventType;
import com.calverex.stencil.utils.MessageUtil;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;

public abstract class BaseStationModel extends BaseModel implements IPanelModel, CameraNotifyEvent, OnDeviceChangedListener {

    /**
     * Null when the constructor returned early, hence the check in onDestroy.
     */
    public IThingMqttCameraDeviceManager mMQTTGWCamera;

    public DeviceBean mDeviceBean;
    /**
     * True between onResume and onPause.
     */
    public boolean isFont;
    private String TAG = BaseStationModel.class.getSimpleName();

    public BaseStationModel(Context context, String devId, SafeHandler handler) {
        super(context, handler);
        mDeviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        // Without a bean the model finishes the camera and returns before registering or creating
        // the manager.
        if (mDeviceBean == null) {
            ActivityUtils.finishCamera();
            return;
        }
        ThingSdk.getEventBus().register(this);
        // Created only after registration, and only when the bean exists.
        mMQTTGWCamera = new MqttIPCCameraDeviceManager(devId, this, 1, this);
        mMQTTGWCamera.clearAlarms();
    }

    /**
     * Refetches only when eventId equals the held bean's id, so events for other devices or with
     * empty ids are ignored; a null refetch leaves the bean null.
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

    @Override
    public String getUUID() {
        return mDeviceBean != null ? mDeviceBean.getUuid() : null;
    }

    public boolean inOnline() {
        return mDeviceBean != null ? mDeviceBean.getIsOnline() : false;
    }

    public boolean isShare() {
        return mDeviceBean != null ? mDeviceBean.getIsShare() : false;
    }

    @Override
    public void onDestroy() {
        // Unregistering before teardown stops bus events from arriving while the manager and bean
        // are cleared.
        ThingSdk.getEventBus().unregister(this);
        if (mMQTTGWCamera != null) {
            mMQTTGWCamera.stopTalk();
            mMQTTGWCamera.onDestroy();
        }
        mDeviceBean = null;
    }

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
            // Unlike BaseMqttModel, there is no dialog path: any removal event finishes the
            // camera.
            ActivityUtils.finishCamera();
        } else if (CameraEventType.DEVICE_UPDATE == event.getType()) {
            // The bean is refreshed before 2070 is posted, so the handler sees current data.
            reset(event.getDevId());
            ThingP2PSdk.getP2P().setRemoteOnline(event.getDevId());
            mHandler.sendEmptyMessage(2070);
        } else if (CameraEventType.NETWORK_STATUS == event.getType()) {
            mHandler.sendMessage(MessageUtil.getMessage(2095, event.getData()));
        } else if (CameraEventType.DEVICE_STATUS == event.getType()) {
            L.warn("Station ", "DEVICE_STATUS " + event.getDevId());
            reset(event.getDevId());
            // The bean is null after reset only if the refetch for this device failed, so no id
            // comparison is needed here.
            if (mDeviceBean == null) {
                ActivityUtils.finishCamera();
            }
            // Message 2097 is still posted after finishCamera, carrying the event data unchanged.
            mHandler.sendMessage(MessageUtil.getMessage(2097, event.getData()));
        }
    }

    public void onPause() {
        isFont = false;
    }

    public void onResume() {
        isFont = true;
    }

    public int getSdkProvider() {
        // Fixed at 0 for every station, whatever the bean holds.
        return 0;
    }
}
