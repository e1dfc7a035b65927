package com.calverex.smart.camera.panelimpl.base.panelbase;

import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.android.camera.sdk.callback.OnDeviceChangedListener;
import com.calverex.smart.asynclib.Async;
import com.calverex.smart.asynclib.rx.Attaches;
import com.calverex.smart.asynclib.rx.functions.Call;
import com.calverex.smart.camera.base.utils.DeviceExtendsKt;
import com.calverex.smart.camera.base.utils.DeviceInfoUtils;
import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.middleware.p2p.IFenriRaCameraP2P;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.panel.api.base.basemvp.IBaseModel;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A camera panel's model for one device: the device's P2P camera (when the camera SDK gives one)
 * and its data-point manager, the panel's named live-data channels (sendLiveData) that its
 * presenter hears, and the camera events of the event bus. It is active between resume and pause,
 * when it hears its P2P camera: a session's status goes to the "session_status" channel and a
 * frame's time to "frame_time"; "camera_destroy" tells that the camera is let go with the model.
 */
public abstract class BaseCameraModel extends AbsP2pCameraListener implements IBaseModel, OnDeviceChangedListener {

    /** cameraType: a camera on its own, a low-power camera, one that stores on the device it is linked to. */
    protected static final int CAMERA_TYPE_NORMAL = 1;
    protected static final int CAMERA_TYPE_LOW_POWER = 2;
    protected static final int CAMERA_TYPE_LINKED = 3;

    private final String devId;
    protected IFenriRaCameraP2P cameraP2P;
    protected IThingMqttCameraDeviceManager deviceManager;
    /** The device as the home's data gives it when the model is made; null for an unknown device. */
    protected DeviceBean deviceBean;
    protected volatile boolean active;
    protected int cameraType = CAMERA_TYPE_NORMAL;
    /** The data points of the device that a linked camera stores on (its parent); null for other cameras. */
    protected IThingMqttCameraDeviceManager linkedDeviceManager;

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
        String parentId = deviceBean == null ? null : deviceBean.getParentDevId();
        if (!TextUtils.isEmpty(parentId) && !DeviceExtendsKt.isBinocularSubCamera(deviceBean)) {
            cameraType = CAMERA_TYPE_LINKED;
            linkedDeviceManager = new MqttIPCCameraDeviceManager(parentId, this);
            linkedDeviceManager.init();
        } else if (cameraInstance != null && cameraInstance.isLowPowerDevice(devId)) {
            cameraType = CAMERA_TYPE_LOW_POWER;
        }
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

    /** The camera SDK that plays this device (CameraConstant's providers). */
    public int getSdkProvider() {
        return DeviceInfoUtils.getSDKProviderByDeviceBean(deviceBean);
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
    public void onSessionStatusChanged(Object camera, int sessionId, int sessionStatus) {
        sendLiveData("session_status", sessionStatus);
    }

    @Override
    public void onReceiveFrameYUVData(int sessionID, ByteBuffer bufferY, ByteBuffer bufferU, ByteBuffer bufferV,
                                      ThingVideoFrameInfo frameInfo, Object userContext) {
        if (frameInfo != null) {
            sendLiveData("frame_time", frameInfo.getTimeStamp());
        }
    }

    @Override
    public void onResume() {
        active = true;
        if (cameraP2P != null) {
            cameraP2P.registorOnP2PCameraListener(this);
        }
    }

    @Override
    public void onPause() {
        active = false;
        if (cameraP2P != null) {
            cameraP2P.removeOnP2PCameraListener();
        }
    }

    @Override
    public void onDestroy() {
        active = false;
        sendLiveData("camera_destroy", true);
        ThingSdk.getEventBus().unregister(this);
        if (deviceManager != null) {
            deviceManager.onDestroy();
        }
        if (linkedDeviceManager != null) {
            linkedDeviceManager.onDestroy();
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
