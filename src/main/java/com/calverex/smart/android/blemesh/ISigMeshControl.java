package com.calverex.smart.android.blemesh;

import com.calverex.smart.android.ble.IThingFittings;
import com.calverex.smart.android.blemesh.bean.DevSceneDataBean;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.scene.lib.util.SceneCallback;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.Map;

/**
 * 对指定sig mesh进行管理和控制接口
 * Management and control interface for specifying sig mesh
 * @see IMeshCommonControl
 */
public interface ISigMeshControl extends IMeshCommonControl, IThingFittings {
    /**
     * 该接口根据devices生成对应的dps，使用publishDps{@link IMeshCommonControl#publishDps(String, String, String, IResultCallback)}下发。
     * 建议Sig的蓝牙mesh统一采用该接口进行下发。
     * 该接口dp点需加单引号
     * This interface generates the corresponding dps based on the devices
     * This interface dp points need single quotes
     * @param devId sig设备的ID
     * @param dps dp数据点
     * @param callback 回调下发结果，成功失败
     */
    void publishCommands(String devId, Map<String, Object> dps, IResultCallback callback);

    /**
     * @see IMeshCommonControl#publishDps(String, String, String, IResultCallback)
     * 调用publish接口发送，根据各个设备的dpid负载数据，dp点需加单引号
     * The interface schemas the corresponding dps or sets them to discard
     * 通过mesh协议进行数据传输，对group发送dp数据，group会将dps广播出去，group内的所有节点都会收到。
     * 需要注意的是，发送时，mesh内的设备都需要在dps内设置对应的nodeId，没有改设备的nodeId，会被舍弃。
     * Data transmission is performed through mesh protocol, and dp data is sent to group. The group will broadcast the dps and all nodes in the group will receive it.
     * 对不存在的nodeId发送数据后，回调成功。若nodeId为0，会发送到mesh的所有节点。
     * 若group中没有满足nodeId的设备，回调成功，但data为0
     * @param groupId
     * @param dps
     * @param schemaMap
     * @param callback
     */
    void multicastDps(String meshId, String groupId, String dps, Map<String, SchemaBean> schemaMap, IResultCallback callback);

    /** Writes (type 0) or clears (type 2) the scene data of the bean on the mesh's devices. */
    void startSceneDataTransfer(DevSceneDataBean bean, SceneCallback callback);

    /**
     * Runs the local linkage linkageId on the mesh's devices at address ("ffff": every node); type
     * tells the operation.
     */
    void operateLinkage(String address, int linkageId, int type, IResultCallback callback);
}
