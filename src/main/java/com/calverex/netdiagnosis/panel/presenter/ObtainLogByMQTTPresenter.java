package com.calverex.netdiagnosis.panel.presenter;

import android.content.Context;
import android.content.Intent;

import com.calverex.netdiagnosis.panel.view.INetworkCheck;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.mqtt.IThingMqttChannel;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.HashMap;

/**
 * Gets a device's log over the cloud: asks the device, through the SDK's MQTT channel, to start or
 * stop sending it. What the device then sends comes in on that channel.
 */
public class ObtainLogByMQTTPresenter extends BasePresenter {
    /** The channel's protocol number for the device-log request (chosen here). */
    static final int PROTOCOL_DEVICE_LOG = 65;

    private final String devId;
    private INetworkCheck.INetworkCheckView view;

    public ObtainLogByMQTTPresenter(Context context, Intent intent, INetworkCheck.INetworkCheckView view) {
        super(context);
        this.devId = intent.getStringExtra("devId");
        this.view = view;
    }

    private DeviceBean getDevice() {
        return BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
    }

    public boolean isCloudOnline() {
        DeviceBean device = getDevice();
        return device != null && device.isCloudOnline();
    }

    /** A finished check offers the log upload for a device that the app knows. */
    public void checkIsShowUploadBtn() {
        view.setUploadButtonVisible(getDevice() != null);
    }

    public void startUploadDeviceLog() {
        send("start", new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (view != null) {
                    view.showToast(error);
                }
            }

            @Override
            public void onSuccess() {
                // The device has begun to send its log (type 1).
                if (view != null) {
                    view.onLogFileReady(null, 1);
                }
            }
        });
    }

    public void putStopReceiveOrder() {
        send("stop", null);
    }

    private void send(String action, IResultCallback callback) {
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        IThingMqttChannel channel = plugin == null ? null : plugin.getMqttChannelInstance();
        if (channel == null) {
            return;
        }
        HashMap<String, Object> data = new HashMap<>();
        data.put("devId", devId);
        data.put("action", action);
        channel.sendDeviceMqttMessage(devId, data, PROTOCOL_DEVICE_LOG, callback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        view = null;
    }
}
