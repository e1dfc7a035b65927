/*
 * Helps near unlock deal with Bluetooth gateways. It reports whether a device's parent gateway is
 * online, and asks that gateway to drop its link to the device. The disconnect runs only while the
 * MQTT connection is really up. Otherwise the MQTT connection is started and the request is not
 * sent, so the caller has to try again later. After a successful disconnect, the device's
 * SettingValues are marked with setDisconnectGateway(true).
 */
package com.calverex.smart.nearunlock.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.interior.api.IThingMqttPlugin;
import com.calverex.smart.interior.mqtt.IMqttServer;
import com.calverex.smart.nearunlock.util.SettingValues;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.singleble.gw.api.BleGatewayService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public enum  GatewayManager {

    INSTANCE;
    /**
     * 当前遍历设备所属的网关是否已经连接
     */
    public boolean checkIsConnectedGateWay(String deviceId) {
        // Gives true only when the device is found, has a parent id, and the parent is found. The
        // gateway must also be online and the device cloud online. Any missing step gives false.
        DeviceBean bean = ThingHomeSdk.getDataInstance().getDeviceBean(deviceId);
        boolean isConnect = false;
        if (bean != null && !TextUtils.isEmpty(bean.getParentDevId())) {
            DeviceBean gatewayBean = ThingHomeSdk.getDataInstance().getDeviceBean(bean.getParentDevId());
            if (gatewayBean != null) {
                isConnect = gatewayBean.getIsOnline() && bean.isCloudOnline();
            }
        }
        return isConnect;
    }

    /**
     * If the MQTT plugin or server cannot be found, it only logs. When not really connected it
     * starts a raw connect and returns without sending the disconnect.
     */
    public void disConnectGateway(DeviceBean bean) {

        IThingMqttPlugin iThingMqttPlugin = PluginManager.service(IThingMqttPlugin.class);

        if (iThingMqttPlugin != null) {
            IMqttServer iMqttServer = iThingMqttPlugin.getMqttServerInstance();
            if (iMqttServer != null){

                if (iMqttServer.isRealConnect()) {
                    realDisConnectGateWay(bean);
                } else {
                    /* 使当前连接的mqtt 主动连接 */
                    iMqttServer.rawConnect();
                    L.e("Geofence", "addScanFilterLogic: rawConnect");
                }
            } else {
                L.e("Geofence", "iMqttServer is null");
            }
        } else {
            L.e("Geofence", "IThingMqttPlugin is null: ");
        }
    }

    /**
     * Sends the gateway a key_nodeId_list entry holding the device's node id as a JSON array, for
     * example ["node1"]. If the gateway bean or the BleGatewayService is missing, nothing is sent.
     */
    public void realDisConnectGateWay(DeviceBean bean) {
        if (bean != null) {
            DeviceBean gateWayBean = ThingHomeSdk.getDataInstance().getDeviceBean(bean.getParentDevId());
            if (gateWayBean != null) {
                List<String> nodeIdList = new ArrayList<>();
                nodeIdList.add(bean.getNodeId());
                HashMap<String, Object> mHashMap = new HashMap<>();
                mHashMap.put("key_nodeId_list", JSON.toJSONString(nodeIdList));
                BleGatewayService bleGatewayService = (BleGatewayService) MicroContext.a(BleGatewayService.class.getName());
                if (bleGatewayService != null){
                    bleGatewayService.sendRequestAsync(gateWayBean.getDevId(), mHashMap,new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            L.e("Geofence", "sendGatewayDisconnectTask onError() called  code = ["+ code +"], error = [" + error + "]");
                        }

                        // Stores the disconnect flag under the device's own id, not the gateway's.
                        @Override
                        public void onSuccess() {
                            SettingValues settingValues = SettingValues.create(bean.getDevId());
                            settingValues.setDisconnectGateway(true);
                            L.e("Geofence", "sendGatewayDisconnectTask onSuccess: ");
                        }
                    });
                }
            } else {
                L.i("Geofence", "device: " + bean.getName() + " has no parentId.");
            }
        } else {
            L.e("Geofence", "disConnectGateWay-deviceBean is null: ");
        }
    }
}
