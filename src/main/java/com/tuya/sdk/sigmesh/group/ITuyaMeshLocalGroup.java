package com.tuya.sdk.sigmesh.group;

import com.tuya.smart.android.blemesh.callback.ILocalQueryGroupDevCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

public interface ITuyaMeshLocalGroup {

    /**
     * 组内添加设备
     *
     * @param groupAddress 组地址
     * @param devId        设备ID
     * @param callback if the devId add device to gaddress success
     */
    void addDevice(String groupAddress, String devId, IResultCallback callback);

    /**
     * 组内删除设备
     *
     * @param groupAddress 组地址
     * @param devId        设备ID
     * @param callback if the devId remove device to gaddress success
     */
    void removeDevice(String groupAddress, String devId, IResultCallback callback);

    /**
     * Removes every device in the given list from the group at the given address.
     */
    void removeAllDevice(String groupAddress, List<DeviceBean> sigMeshBeans, IResultCallback callback);


    /**
     * Looks up the group members from locally held data; the result is reported through the
     * callback.
     */
    void queryDeviceInGroupByLocal(String groupId,ILocalQueryGroupDevCallback callback);

    /**
     * 资源销毁
     */
    void onDestroy();

}
