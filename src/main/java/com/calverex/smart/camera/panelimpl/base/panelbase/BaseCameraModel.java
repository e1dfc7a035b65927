package com.calverex.smart.camera.panelimpl.base.panelbase;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.android.camera.sdk.callback.OnDeviceChangedListener;
import com.calverex.smart.asynclib.Async;
import com.calverex.smart.asynclib.rx.Attaches;
import com.calverex.smart.asynclib.rx.functions.Call;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.middleware.p2p.IFenriRaCameraP2P;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.panel.api.base.basemvp.IBaseModel;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A camera panel's model for one device: the device's P2P camera (when the camera SDK gives one)
 * and its data-point manager, the panel's named live-data channels (sendLiveData) that its
 * presenter hears, and the camera events of the event bus. It is active between resume and pause.
 */
public abstract class BaseCameraModel implements IBaseModel, OnDeviceChangedListener {

    private final String devId;
    protected IFenriRaCameraP2P cameraP2P;
    protected IThingMqttCameraDeviceManager deviceManager;
    /** The device as the home's data gives it when the model is made; null for an unknown device. */
    protected DeviceBean deviceBean;
    protected volatile boolean active;

    private final Map<String, MutableLiveData<Object>> channels = new ConcurrentHashMap<>();

    public BaseCameraModel(String devId) {
        this.devId = devId;
        deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        IThingIPCCore cameraInstance = ThingIPCSdk.getCameraInstance();
        if (cameraInstance != null) {
            cameraP2P = cameraInstance.createCameraP2P(devId);
            if (cameraP2P != null) {
                cameraP2P.setCameraTag(hashCode());
            }
        }
        deviceManager = new MqttIPCCameraDeviceManager(devId, this, 0, this);
        deviceManager.init();
        ThingSdk.getEventBus().register(this);
    }

    /** A query or command of the model that answers through the promise's resolve when subscribed. */
    protected <T> Async<T> action(Attaches.Promise<T> promise) {
        return Async.create(promise);
    }

    /** A query of the model that answers the value of its call when subscribed. */
    protected <T> Async<T> action(Call<T> call) {
        return Async.create(call);
    }

    public String getDevId() {
        return devId;
    }

    /** Whether the camera SDK gave this device a P2P camera. */
    public boolean isInitCamera() {
        return cameraP2P != null;
    }

    /** Whether the device is shared with this user. */
    public boolean isShare() {
        return deviceBean != null && Boolean.TRUE.equals(deviceBean.getIsShare());
    }

    /** Whether the device is online. */
    public boolean inOnline() {
        return deviceBean != null && Boolean.TRUE.equals(deviceBean.getIsOnline());
    }

    /** The device's uuid (the instance id of its value-added services), or null for an unknown device. */
    public String getUUID() {
        DeviceBean device = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        return device == null ? null : device.getUuid();
    }

    public boolean isConnect() {
        return cameraP2P != null && cameraP2P.isConnecting();
    }

    /** The channel key, made when first asked for. */
    public LiveData<Object> getLiveData(String key) {
        MutableLiveData<Object> liveData = channels.get(key);
        if (liveData == null) {
            liveData = new MutableLiveData<>();
            MutableLiveData<Object> previous = channels.putIfAbsent(key, liveData);
            if (previous != null) {
                liveData = previous;
            }
        }
        return liveData;
    }

    /** Gives the channel key a value; from another thread it reaches the main thread first. */
    protected void sendLiveData(String key, Object value) {
        MutableLiveData<Object> liveData = (MutableLiveData<Object>) getLiveData(key);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            liveData.setValue(value);
        } else {
            liveData.postValue(value);
        }
    }

    /** A camera event of the event bus; subclasses take the ones they handle. */
    public void onEventMainThread(CameraNotifyModel model) {
    }

    @Override
    public void attach(Lifecycle lifecycle) {
    }

    @Override
    public void detach() {
    }

    @Override
    public void onResume() {
        active = true;
    }

    @Override
    public void onPause() {
        active = false;
    }

    @Override
    public void onDestroy() {
        active = false;
        ThingSdk.getEventBus().unregister(this);
        if (deviceManager != null) {
            deviceManager.onDestroy();
        }
        if (cameraP2P != null) {
            cameraP2P.destroyP2P();
        }
    }

    @Override
    public void onDeviceInfoUpdate() {
    }

    @Override
    public void onDeviceStatusChanged(boolean isOnLine) {
    }

    @Override
    public void onDeviceNetworkStatusChanged(boolean status) {
    }

    @Override
    public void onDeviceRemoved() {
    }

    @Override
    public void onDeviceDpUpdate(String dps) {
    }
}
