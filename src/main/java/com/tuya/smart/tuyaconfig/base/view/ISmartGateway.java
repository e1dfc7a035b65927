/*
 * Pairs model and view contracts for a gateway's sub-device screen. The model loads sub-devices
 * through an ISubDevListener, builds a String-to-String map from a DeviceBean list, and removes a
 * sub-device by id. The view receives the device list together with that map, or an error code and
 * message when loading fails.
 */
package com.tuya.smart.tuyaconfig.base.view;

import com.calverex.smart.sdk.api.ISubDevListener;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;
import java.util.Map;

/**
 * 智能网关VIEW MODEL 抽象接口
 * </p>
 */
public interface ISmartGateway {
    interface ISmartGatewayModel {
        /**
         * 获取子设备列表
         *
         * @param gwId
         * @param listener
         */
        void loadSubDevices(String gwId, ISubDevListener listener);

        Map<String, String> buildSubDevNameMap(List<DeviceBean> devices);

        void removeSubDev(String devId);
    }

    interface ISmartGatewayView {

        /**
         * 更新网关列表
         *
         * @param devices
         * @param devNameMap
         */
        void updateList(List<DeviceBean> devices, Map<String, String> devNameMap);

        void getDevListFail(String errorCode, String errorMsg);
    }
}
