package com.calverex.smart.businessinject.api;

import com.calverex.smart.android.blemesh.api.IThingBlueMeshDevice;
import com.calverex.smart.home.sdk.bean.ProductRefBean;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingGroup;
import com.tuya.smart.sdk.api.bluemesh.ISigMeshManager;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.sdk.bean.ProductStandardConfig;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingGroup;

import java.util.HashMap;
import java.util.List;

/**
 * Proxy over the device, group and product caches, and the factories for mesh device and group
 * instances.
 */
public interface ITYDeviceCoreCacheProxy {

    /**
     * 获取 ProductBean
     *
     * @param productId productId
     * @return productBean
     */
    ProductBean getProductBean(String productId);

    /**
     * 获取设备缓存
     *
     * @param devId 设备id
     * @return 设备bean
     */
    DeviceBean getDeviceBean(String devId);


    /**
     * 获取群组bean
     *
     * @param groupId groupId
     * @return groupBean
     */
    GroupBean getGroupBean(long groupId);

    /**
     * 获取产品ref缓存
     *
     * @return Ref缓存
     */
    HashMap<String, ProductRefBean> getProductRefList();

    /**
     * 通过pid获取标准产品配置缓存
     *
     * @param pid 产品id
     * @return 标准产品配置
     */
    ProductStandardConfig getStandardProductConfig(String pid);

    /**
     * 由群组ID获取群组下蓝牙Mesh设备信息
     *
     * @param groupId groupId
     * @return 群组下的设备列表
     */
    List<DeviceBean> getGroupDeviceList(long groupId);

    /**
     * 获取群组实例
     *
     * @param groupId groupId
     * @return 群组实例化
     */
    IThingGroup getThingGroup(long groupId);

    /**
     * 创建蓝牙Mesh设备实例
     *
     * @param devId 子设备
     * @return meshSDK 实体
     */
    IThingBlueMeshDevice newBlueMeshDeviceInstance(String devId);

    /**
     * 创建蓝牙Mesh群组实例
     *
     * @param groupId groupId
     * @return meshSDK 实体
     */
    IThingGroup newBlueMeshGroupInstance(long groupId);

    /**
     * 创建SIGMesh设备实例
     *
     * @param devId 子设备
     * @return sigmesh 实体
     */
    IThingBlueMeshDevice newSigMeshDeviceInstance(String devId);

    /**
     * 创建SIGMesh群组实例
     *
     * @param groupId groupId
     * @return sigmesh 实体
     */
    IThingGroup newSigMeshGroupInstance(long groupId);


    /**
     * 获取设备实例
     *
     * @param devId devId
     * @return 设备实例化
     */
    IThingDevice getThingDevice(String devId);

    /**
     * 获取sig mesh
     */
    ISigMeshManager getSigMeshInstance();
}
