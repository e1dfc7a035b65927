package com.calverex.smart.android.blemesh.api;

import com.tuya.smart.android.blemesh.bean.MeshClientStatusEnum;
import com.calverex.smart.sdk.bean.BlueMeshBean;

/**
 * 对整个Mesh进行管理和控制接口，主要是mesh整个网络的控制，
 * 以及和手机的连接进行管理，可挂载各种监听，初始化后，执行{@link #startClient(BlueMeshBean)}方法，拉起配网服务，
 * 手机开始与mesh网络进行交互
 *
 */
public interface IThingBlueMeshClient {
    /**
     * 启动client与网关建立连接
     * 上层需要保证mesh网络中有可用节点（可广播才有效），建议在mesh搜索到广播包的时候在调用该方法
     * The bottom layer needs to ensure that there are available nodes in the mesh network (available by broadcast),
     * suggested to call this method when the suggested broadcast packets are detected in mesh
     * @param bleMesherBean mesh bean
     */
    void startClient(BlueMeshBean bleMesherBean);

    /**
     * 启动client与网关建立连接
     * 上层需要保证mesh网络中有可用节点（可广播才有效），建议在mesh搜索到广播包的时候在调用该方法
     * The bottom layer needs to ensure that there are available nodes in the mesh network (available by broadcast),
     * suggested to call this method when the suggested broadcast packets are detected in mesh
     * @param bleMesherBean mesh bean
     * @param timeout 超时时间
     */
    void startClient(BlueMeshBean bleMesherBean, long timeout);

    /**
     * 初始化指定的mesh
     * @param meshId mesh的id
     */
    void initMesh(String meshId);

    /**
     * 初始化指定的mesh
     * @param meshId mesh的id
     * @param autoStart mesh是否自动连接
     */
    void initMesh(String meshId, boolean autoStart);

    /**
     * 销毁该mesh，内存中则不再会保存该mesh
     * Destroys the mesh, which no longer saves the mesh in memory
     */
    void destroyMesh(String meshId);
    /**
     * Use destroyMesh(String) instead, which names the mesh to drop.
     */
    @Deprecated
    void destroyMesh();

    /**
     * 停止client与网关的连接
     *
     */
    void stopClient();
    /**
     * Scans for devices to add; pair with stopSearch so the scan does not keep running.
     */
    void startSearch();
    /**
     * Stops the scan started by startSearch.
     */
    void stopSearch();
    /**
     * Current connection state of the client, as a MeshClientStatusEnum.
     */
    MeshClientStatusEnum getStatus();
}
