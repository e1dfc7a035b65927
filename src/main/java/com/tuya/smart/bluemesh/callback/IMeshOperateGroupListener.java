package com.tuya.smart.bluemesh.callback;

import com.calverex.group_usecase_api.bean.MeshGroupFailBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;

public interface IMeshOperateGroupListener {
    /**
     * Device operation succeeded
     */
    void onDeviceSuccess(DeviceBean devBean, int groupId);

    /**
     * Receives the devices whose group operation failed
     */
    void onFailureList(ArrayList<MeshGroupFailBean> failBeans);

    /**
     * A failure occurred while manipulating the device
     */
    void onDeviceFailure(DeviceBean devBean, int groupId);
}
