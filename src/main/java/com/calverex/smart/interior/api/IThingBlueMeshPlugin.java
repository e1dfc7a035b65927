/*
 * Exposes the Bluetooth mesh services: scanning and provisioning managers, clients, configuration,
 * per-mesh device and group objects, and a status listener. Plain mesh and SIG mesh each get their
 * own client, manager, device factory and group factory, side by side. Device objects are built
 * from a string mesh id, and group objects from a long id.
 */
package com.calverex.smart.interior.api;

import com.calverex.smart.android.blemesh.IMeshCommonControl;
import com.tuya.smart.android.blemesh.ITuyaMeshManager;
import com.calverex.smart.android.blemesh.IThingMeshService;
import com.calverex.smart.android.blemesh.api.IThingBlueMeshClient;
import com.calverex.smart.android.blemesh.api.IThingBlueMeshConfig;
import com.calverex.smart.android.blemesh.api.IThingBlueMeshDevice;
import com.calverex.smart.android.blemesh.api.IThingSigMeshClient;
import com.calverex.smart.sdk.api.bluemesh.IBlueMeshManager;
import com.tuya.smart.sdk.api.bluemesh.IMeshStatusListener;
import com.tuya.smart.sdk.api.bluemesh.ISigMeshManager;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup;

public interface IThingBlueMeshPlugin {


    /**
     * 扫描服务类
     *
     * @return IThingMeshService
     */
    public IThingMeshService getThingMeshService();


    /**
     * 扫描配网
     *
     * @return ITuyaMeshManager
     */
    public ITuyaMeshManager getMeshManager();

    /**
     * Client for plain mesh; the next method is its SIG mesh counterpart.
     */
    public IThingBlueMeshClient getThingBlueMeshClient();

    public IThingSigMeshClient getThingSigMeshClient();

    /**
     * Returns the SIG mesh manager; getMeshInstance below returns the plain-mesh one.
     */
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
     * 蓝牙配置实例
     *
     * @return IThingBlueMeshConfig
     */
    public IThingBlueMeshConfig getThingBlueMeshConfig();

    /**
     * blueMesh 设备
     *
     * @return IThingBlueMeshDevice
     */
    public IThingBlueMeshDevice newBlueMeshDeviceInstance(String meshId);


    /**
     * Returns the same device type as newBlueMeshDeviceInstance, so code that holds the device
     * need not know which mesh kind made it.
     */
    public IThingBlueMeshDevice newSigMeshDeviceInstance(String meshId);

    /** A Bluetooth mesh group of the mesh meshId. */
    public ITuyaBlueMeshGroup newBlueMeshGroupInstance(long meshId);

    /** A SIG mesh group. */
    public ITuyaBlueMeshGroup newSigMeshGroupInstance(long groupId);

    /**
     * 获取BlueMesh 状态监听
     *
     * @return IMeshStatusListener
     */
    public IMeshStatusListener getMeshStatusInstance();


    /**
     * mesh 内存释放
     */
    public void onDestroy();


}
