/*
 * Holds per-device state for the health data center: registered devices, local configuration beans
 * and validation strings, each keyed by a string id, plus the data-center type that decides
 * whether device data is processed locally. The package's callback classes fill the maps through
 * the static accessors. Two listeners read this state: one withholds payloads of locally processed
 * devices, and the other forwards dp updates with a local config to HealthDataManager and drops
 * removed devices.
 */
package com.calverex.smart.health;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.ble.api.OnDataLocalProcessingListener;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.health.atop.bean.LocalConfigBean;
import com.calverex.smart.health.bean.HealthDataCenterTypeEnum;
import com.calverex.smart.health.utils.Utils;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.api.IExtDevListener;
import com.tuya.smart.sdk.bean.DpsInfoBean;

import java.util.HashMap;

public class HealthDataCenterManager {

    /**
     * Device handles keyed by device id; onRemoved unregisters the handle's listener and removes
     * the entry.
     */
    private final HashMap<String, IThingDevice> devices = new HashMap<>();

    /**
     * Filled by DeviceLocalConfigCallback. onDpUpdate looks entries up by the device's product id
     * and passes null when there is none.
     */
    private final HashMap<String, LocalConfigBean> localConfigs = new HashMap<>();

    /**
     * Validation response strings keyed by device id, filled by DeviceLocalValidateCallback.
     */
    private final HashMap<String, String> localValidates = new HashMap<>();

    /**
     * Starts as the cloud type, and both methods of the processing listener pass it to
     * Utils.isLocalProcessDevice.
     */
    private HealthDataCenterTypeEnum dataCenterType = HealthDataCenterTypeEnum.HEALTH_DATA_CENTER_TYPE_FROM_CLOUD;

    private HealthDataCenterManager() {
        L.i("health_data_center", "HealthDataCenterManager");

    }

    /**
     * Returns the live map rather than a copy, so the callbacks write directly into this manager's
     * state.
     */
    static HashMap<String, LocalConfigBean> getLocalConfigs(HealthDataCenterManager manager) {
        return manager.localConfigs;
    }

    static HashMap<String, String> getLocalValidates(HealthDataCenterManager manager) {
        return manager.localValidates;
    }

    /**
     * Both methods use the same check, so a device whose big data is processed locally also has
     * its payload withheld: returning null stops dispatch, and returning the payload lets it
     * through.
     */
    private final OnDataLocalProcessingListener localProcessingListener = new OnDataLocalProcessingListener() {

        @Override
        public String filterLocalProcessingData(String devId, String payload) {
            //判断是否需要拦截数据分发
            if (Utils.isLocalProcessDevice(devId, dataCenterType)) {
                return null;
            }
            return payload;
        }

        @Override
        public boolean isBigDataLocalProcess(String devId) {
            //判断数据是否由数据中间件本地处理
            return Utils.isLocalProcessDevice(devId, dataCenterType);
        }
    };

    private final IExtDevListener devListener = new IExtDevListener() {
        @Override
        public void onDevInfoUpdate(String devId) {
            L.i("health_data_center", "onDevInfoUpdate: " + devId);
        }

        @Override
        public void onDpUpdate(String devId, DpsInfoBean dpStr) {
            //收到 Dp 数据
            if (dpStr == null) {
                return;
            }
            L.i("health_data_center", "onDpUpdate=" + JSON.toJSONString(dpStr));
            // The update is handled only when both the device plugin and the device bean exist;
            // otherwise it is logged and dropped.
            if (Utils.getDevicePlugin() != null) {
                DeviceBean deviceBean = Utils.getDevicePlugin().getDeviceBean(devId);
                if (deviceBean != null) {
                    //过滤数据并处理
                    HealthDataManager.handleDpData(devId, deviceBean.getProductBean().getCategory(), dpStr, localConfigs.get(deviceBean.productId));
                }
            }
        }

        @Override
        public void onNetworkStatusChanged(String devId, boolean status) {
            L.i("health_data_center", "onNetworkStatusChanged status: " + status);
        }

        @Override
        public void onRemoved(String devId) {
            // 设备被移除
            if (devices.get(devId) != null) {
                IThingDevice device = devices.get(devId);
                if (device != null) {
                    device.unRegisterDevListener();
                }
                devices.remove(devId);
            }
        }

        @Override
        public void onStatusChanged(String devId, boolean online) {
            //online = true
            //offline = false
            L.i("health_data_center", "online: " + online);
        }
    };
}
