/*
 * Receives the outcome of mesh group edits: a device with an int code for each add or delete, and
 * a list of MeshGroupFailBean entries when operations fail.
 */
package com.calverex.smart.group.usecase.callback;

import com.calverex.group_usecase_api.bean.MeshGroupFailBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;

public interface IMeshOperateGroupListener {
    /**
     * 添加结果
     */
    void onAddDeviceResult(DeviceBean meshDevBean, int code);

    /**
     * 删除结果
     */
    void onDelDeviceResult(DeviceBean meshDevBean, int code);

    /**
     * 操作失败
     */
    void onOperateFailed(ArrayList<MeshGroupFailBean> beans);
}
