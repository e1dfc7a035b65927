package com.calverex.smart.android.blemesh;

import com.tuya.smart.android.blemesh.bean.MeshClientStatusEnum;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.bluemesh.IMeshDevListener;

/**
 * 【重要】对指定mesh进行管理和控制接口
 * @see ITuyaMeshControl
 * @see ISigMeshControl
 *
 */
public interface IMeshCommonControl {
    /**
     * 注册蓝牙mesh监听，当mesh中状态发生变化时，会收到回调
     * @param listener
     * @param <T> 由于ble和sig的原因，此处泛型不同
     */
    <T extends IMeshDevListener> void registerMeshDevListener(T listener);

    /**
     * 反注册listener
     * @param listener {@link #registerMeshDevListener(IMeshDevListener)} 添加的listener都可以remove
     */
    void unRegisterMeshDevListener(IMeshDevListener listener);

    /**
     * 销毁当前的mesh实体，对象失效
     * Destroys the current mesh instance. The object fails
     */
    void onDestroy();

    /**
     * 获取当前mesh的连接状态
     * Gets the connection status of the current mesh.
     * @return
     */
    MeshClientStatusEnum getStatus();

    /**
     * 通过局域网查询子设备是否在线
     * Query whether the child device is online through LAN
     * @param meshId meshId 标识符
     * @param nodeId 节点id
     * @param callback 回调
     */
    void querySubDevStatusByLocal(String meshId, String nodeId, IResultCallback callback);

    /**
     * 通过局域网获取整个mesh的子设备在线状态
     * Get the online status of the entire mesh subdevice over the lan
     * @param callback 使用该callback进行回调
     */
    void queryAllOnLineStatusByLocal(IResultCallback callback);

    /**
     * 通过局域网直接移除子设备，要去检测子设备是否在线，不在线的话最好通过该方法强制进行移除
     * Remove subdevices directly from the lan.
     * You must detect whether the subdevice is online. If you are not online, use this method to force the subdevice to be removed
     * @param meshId mesh的标识
     * @param subDevId 要解绑的子设备id
     * @param devId 要解绑的子设备id
     * @param callback 回调成功与否 The callback was successful
     */
    void removeMeshSubDevByLocal(String meshId, String subDevId, String devId, IResultCallback callback);

    /**
     * 通过云端和蓝牙移除子设备
     * Remove subdevices through cloud and Bluetooth
     * @param subDevId 设备id
     * @param callback 回调
     */
    void removeMeshSubDev(String subDevId, IResultCallback callback);

    /**
     * 通过mesh协议清空所有子设备信息，包括常用dp点都会被清空。组信息不会清空。
     * 本地存储中的数据也会一并被清空
     * All subdevice information is cleared through the mesh protocol, including commonly used dp points
     * The group information is not cleared, and the data in the local storage is also cleared
     * @param subDevId 设备id
     */
    void clearDevice(String subDevId);

    /**
     * 将dp发送到某个节点
     * send the dp to a node
     * @param subDevId 目标节点的subDevId
     * @param dps 目标节点的dps
     * @param callback 回调结果
     */
    void publishDps(String subDevId, String devId, String dps, IResultCallback callback);

    /**
     * 通过mesh协议进行数据传输，对group发送dp数据，group会将dps广播出去，group内的所有节点都会收到。
     * 需要注意的是，发送时，mesh内的设备都需要在dps内设置对应的nodeId，若没有改设备的nodeId，会被舍弃。
     * 对不存在的nodeId发送数据后，回调成功。若nodeId为0，会发送到mesh的所有节点。
     * 若group中没有满足nodeId的设备，回调成功，但data为0
     * Data transmission is performed through mesh protocol, and dp data is sent to group. The group will broadcast the dps and all nodes in the group will receive it.
     * 在蓝牙mesh中如果整组设备下面几个操作则可以单播的时候就可以采用组播：
     * 1.智能场景，执行指令时
     * 2.首页面按组控制开关，例如一键关闭所有灯
     * 3.首页面调色盘，调整魔术色/雪花色
     * If the following operations can be unicast if the entire group of devices is unicast in the Bluetooth mesh, multicast can be used:
     * 1. When intelligent scene, execute instructions
     * 2. The first page of the group control switch, such as one button to close all lights
     * 3. Home page, turn the palette, adjust the magic color / snow color
     * @param groupId group的id
     * @param dps dp数据
     * @param callback 回调
     */
    void multicastDps(String meshId, String groupId, String dps, IResultCallback callback);

    /**
     * 获取已连接的mesh是否可以局域网控制
     * The parameter in the callback represents whether the mesh network can be controlled by the lan
     * @return
     */
    boolean isMeshLocalOnLine();

}
