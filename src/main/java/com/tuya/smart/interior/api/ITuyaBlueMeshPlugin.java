package com.tuya.smart.interior.api;

import com.tuya.smart.android.blemesh.IMeshCommonControl;
import com.tuya.smart.android.blemesh.ITuyaMeshManager;
import com.tuya.smart.android.blemesh.ITuyaMeshService;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshClient;
import com.calverex.smart.android.blemesh.api.IThingBlueMeshConfig;
import com.calverex.smart.android.blemesh.api.IThingBlueMeshDevice;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshOta;
import com.calverex.smart.android.blemesh.api.IThingSigMeshClient;
import com.tuya.smart.android.blemesh.builder.MeshLocalGroupBuilder;
import com.tuya.smart.android.blemesh.builder.TuyaBlueMeshOtaBuilder;
import com.calverex.smart.sdk.api.bluemesh.IBlueMeshManager;
import com.tuya.smart.sdk.api.bluemesh.IMeshStatusListener;
import com.tuya.smart.sdk.api.bluemesh.ISigMeshManager;

/**
 * Entry point for the mesh side: scanning, provisioning, device and group instances, OTA and
 * status. It covers both the BlueMesh and SIG mesh variants, which have separate getters.
 */
public interface ITuyaBlueMeshPlugin {


    /**
     * 扫描服务类
     *
     * @return ITuyaMeshService
     */
    public ITuyaMeshService getTuyaMeshService();


    /**
     * 扫描配网
     *
     * @return ITuyaMeshManager
     */
    public ITuyaMeshManager getMeshManager();

    public ITuyaBlueMeshClient getTuyaBlueMeshClient();

    public IThingSigMeshClient getTuyaSigMeshClient();

    public ISigMeshManager getSigMeshInstance();

    /**
     * 涂鸦获取BlueMesh 实例
     *
     * @return IBlueMeshManager
     */
    public IBlueMeshManager getMeshInstance();

    /**
     * 操作设备
     *
     * @param meshId mesh ID
     */
    public <T extends IMeshCommonControl> T getMeshControl(String meshId);

    /**
     * mesh 程序升级
     *
     * @return ITuyaBlueMeshOta
     */
    public ITuyaBlueMeshOta newOtaManagerInstance(TuyaBlueMeshOtaBuilder builder);

    /**
     * 蓝牙配置实例
     *
     * @return IThingBlueMeshConfig
     */
    public IThingBlueMeshConfig getTuyaBlueMeshConfig();

    /**
     * blueMesh 设备
     *
     * @return IThingBlueMeshDevice
     */
    public IThingBlueMeshDevice newBlueMeshDeviceInstance(String meshId);


    /**
     * The SIG mesh counterpart of newBlueMeshDeviceInstance. Pick the method that matches the mesh
     * type of meshId.
     */
    public IThingBlueMeshDevice newSigMeshDeviceInstance(String meshId);

    /**
     * blueMeshGroup
     *
     * @return ITuyaBlueMeshGroup
     */
    public ITuyaBlueMeshGroup newSigMeshGroupInstance(long groupId);


    public ITuyaBlueMeshGroup newBlueMeshGroupInstance(long groupId);

    /**
     * 获取BlueMesh 状态监听
     *
     * @return IMeshStatusListener
     */
    public IMeshStatusListener getMeshStatusInstance();

    /**
     * 创建本地分组实例
     *
     * @param meshId    设备的meshId
     * @param groupName 本地分组的名字
     * @param groupKey  本地分组的key group_key
     * @return ITuyaBlueMeshGroup
     */
    public ITuyaBlueMeshGroup newBlueMeshLocalGroupInstance(String meshId, String groupName, String groupKey);


    /**
     * 创建本地分组实例
     *
     * @param builder 设备的mesh builder对象
     * @return ITuyaBlueMeshGroup
     */
    public ITuyaBlueMeshGroup newBlueMeshLocalGroupInstance(MeshLocalGroupBuilder builder);


    /**
     * mesh 内存释放
     */
    public void onDestroy();


}
