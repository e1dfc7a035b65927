/*
 * Declares zigbee group operations, each reporting through a callback. Creating a group from a
 * device, home, name and product returns a cloud creation bean, and a separate query lists devices
 * that may join a group. Adding or deleting devices takes a String group id plus a mesh id and
 * returns a creation result bean. Saving the group's device list instead takes a numeric group id.
 * The deprecated sendCommand takes the same arguments as add and delete plus an int type.
 */
package com.tuya.smart.sdk.api;

import com.calverex.smart.sdk.api.IResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.calverex.smart.sdk.bean.CloudZigbeeGroupCreateBean;
import com.calverex.smart.sdk.bean.GroupDeviceBean;
import com.calverex.smart.sdk.bean.ZigbeeGroupCreateResultBean;

import java.util.List;

public interface ITuyaZigbeeGroup {
    /**
     * 创建zigbee分组
     *
     * @param homeId                      家庭id
     * @param groupName                   分组名称
     * @param productId                   产品id
     */
    void createZigbeeGroup(String devId, long homeId, String groupName, String productId, ITuyaResultCallback<CloudZigbeeGroupCreateBean> callback);

    /**
     * 查询zigbee分组列表
     */
    void queryZigbeeDeviceListToAddGroup(final long homeId, final long groupId, String productId, String devId, final ITuyaResultCallback<List<GroupDeviceBean>> callback);

    /**
     * 发送组网指令
     */
    @Deprecated
    void sendCommand(String groupId, List<String> devIds, String meshId, int type, ITuyaResultCallback<ZigbeeGroupCreateResultBean> callback);

    /**
     * 往分组添加设备
     */
    void addDeviceToGroup(String groupId, List<String> devIds, String meshId, ITuyaResultCallback<ZigbeeGroupCreateResultBean> callback);

    /**
     * 从zigbee分组删除设备
     */
    void delDeviceToGroup(String groupId, List<String> devIds, String meshId, ITuyaResultCallback<ZigbeeGroupCreateResultBean> callback);
    /**
     * 保存分组关联设备列表
     *
     * @param groupId  分组id
     * @param devIds   设备列表
     */
    void updateGroupDeviceList(long groupId, List<String> devIds, IResultCallback callback);
}
