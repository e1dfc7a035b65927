package com.tuya.smart.sdk.api;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.calverex.smart.sdk.bean.GroupDeviceBean;

import java.util.List;

/**
 * Wi-Fi device groups scoped to a home; groups hold devices of one product.
 */
public interface ITuyaWifiGroup {
    /**
     * 保存分组关联设备列表
     *
     * @param groupId  分组编号
     * @param devIds   保存分组关联设备列表
     * @param homeId   家庭编号
     */
    void saveDevicesToWifiGroup(long groupId,  List<String> devIds, long homeId, ITuyaResultCallback<Boolean> callback);
    /**
     * 创建wifi分组
     *
     * @param homeId         家庭id
     * @param groupName      分组名
     * @param localDeviceIds 本地分组id
     */
    @Deprecated
    void createWifiGroup(final long homeId, final String groupName, final List<String> localDeviceIds,
                        final ITuyaResultCallback<Long> callback);
    /**
     * 创建wifi分组
     *
     * @param homeId         家庭id
     * @param groupName      分组名
     * @param productId      产品id
     * @param localDeviceIds 本地分组id
     */
    void createWifiGroup(final long homeId, final String groupName,final  String productId, final List<String> localDeviceIds,
                         final ITuyaResultCallback<Long> callback);
    /**
     * 查询wifi分组列表
     *
     * @param homeId    家庭id
     * @param productId 产品id
     * @param groupId   分组id
     */
    void queryWifiGroupDeviceList(final long homeId, final  String productId,final long groupId, final ITuyaResultCallback<List<GroupDeviceBean>> callback);



    /**
     * @param homeId    家庭id
     * @param productId 产品id
     * @param groupId   修改的分组id
     */
    void queryDeviceListToAddGroup(final long homeId, final long groupId,final  String productId, final ITuyaResultCallback<List<GroupDeviceBean>> callback);

}
