package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.sdk.bean.ProductPanelInfoBean;

import java.util.List;

/**
 * Description    设备数据操作接口
 * 通过此接口获取设备，群组，产品信息等
 */

public interface IThingDeviceDataManager {
    /**
     * 获取当前家庭中的 全量 设备对象
     * @return 当前家庭设备
     */
    List<DeviceBean> getDeviceBeanList();

    /**
     * 根据设备 devId 获取设备对象
     * @param devId 设备id
     * @return 设备信息对象
     */
    DeviceBean getDeviceBean(String devId);

    /**
     * 根据群组id获取
     * @param groupId 群组id
     * @return 群组信息对象
     */
    GroupBean getGroupBean(long groupId);

    /**
     * 根据 productId 获取 ProductBean
     * @param productId 产品id
     * @return 产品信息
     */
    ProductBean getProductBean(String productId);

    /**
     * 根据 devId 获取ProductPanelInfoBean
     * @param devId 设备id
     * @return 产品信息
     */
    ProductPanelInfoBean getDeviceProductPanelInfoBean(String devId);



}
