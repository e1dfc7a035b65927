package com.tuya.smart.android.blemesh.api;

import com.tuya.smart.android.blemesh.bean.MeshGroupOperationBean;
import com.tuya.smart.android.blemesh.bean.MeshOperationBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.bluemesh.IAddSubDevCallback;
import com.tuya.smart.sdk.api.bluemesh.IRequestMeshListCallback;
import com.tuya.smart.sdk.api.bluemesh.IRequestSigMeshListCallback;
import com.tuya.smart.sdk.api.bluemesh.IRequestUpgradeInfoCallback;
import com.calverex.smart.sdk.bean.BlueMeshBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.SigMeshBean;

import java.util.List;

/**
 * mesh的整体管理类，可初始化多个mesh网络，对应创建一个mesh，传入对应的meshId
 * The whole management class of mesh can initialize multiple mesh networks,
 * corresponding to create a mesh, pass in the corresponding meshId
 */
public interface IMeshManager {
    /**
     * 新建一个mesh
     * @param homeId 需要在哪个家庭组下创建mesh
     * @param callback
     */
    void createTuyaMesh(long homeId, String meshName, ITuyaResultCallback<BlueMeshBean> callback);
    /**
     * 新建一个mesh
     * @param homeId 需要在哪个家庭组下创建mesh
     * @param callback
     */
    void createSigMesh(long homeId, ITuyaResultCallback<SigMeshBean> callback);

    /**
     * 移除mesh，会擦除赋予的nodeIds，不可恢复，请谨慎使用。
     * 删除前，最好先{@link IThingBlueMeshClient#stopClient()}掉。
     * 'Nodeids' that delete 'Mesh' will not be recoverable. Please use this function carefully.
     * Remove 'ITuyaBlueMeshInit. StopClient' before deleting 'Mesh'
     * @param meshId meshId
     * @param callback 删除的结果
     */
    void removeMesh(String meshId, IResultCallback callback);

    /**
     * 在拥有CloudId之后，需要给mesh设置name，故先通过从后台创建返回对应的tuyaBlueMeshBean，再通过该接口设置name
     * After having a CloudId, name needs to be set to mesh, so the corresponding tuya BlueMeshBean is returned by creating from the background,
     * and then the name is set through the interface.
     * @param meshId meshId
     * @param meshName 对应的mesh名称
     * @param callback 回调
     */
    void renameMesh(String meshId, String meshName, IResultCallback callback);

    /**
     * 重新设置group的name
     * Reset group name
     * @param bean 包含设备的组的eigen 以及对应的nodeId
     *             includes the composition of eigens and the corresponding nodeIds
     * @param callback 回调
     */
    void renameGroup(MeshGroupOperationBean bean, IResultCallback callback);

    /**
     * 设置或移除mesh的组成员，包括搜索，配网等对应吸功能
     * Set or remove mesh member, including search, matching network corresponding suction function
     * @param bean MeshOperationReq中对应搜索和配网的相关信息
     *             Information related to search and distribution network in the corresponding MeshOperationReq
     * @param callback 回调
     */
    void operationMeshSubDevice(MeshOperationBean bean, IResultCallback callback);

    /**
     * Must follow requestSigMeshList or requestTuyaMeshList before the mesh connection is brought
     * up.
     */
    void initMesh(String mesId);
    /**
     * Full form: also sets room and extra data on top of the group the node joins.
     */
    void addSubDev(String meshId, String uuid,String productId, String address,String name, String groupId, String roomId, String extra, IAddSubDevCallback callback);
    /**
     * Short form without roomId and extra; note productId comes first here, meshId third, unlike
     * the full form.
     */
    void addSubDev(String productId, String uuid,String meshId, String address,String name, String groupId, IAddSubDevCallback callback);
    /**
     * Looks up a sub device by its node id within the given mesh.
     */
    DeviceBean getMeshSubDevBeanByNodeId(String meshId, String nodeId);
    /**
     * Looks up a sub device by its mac within the given mesh.
     */
    DeviceBean getMeshSubDevBeanByMac(String meshId, String mac);
    /**
     * Looks up a sub device by id alone, with no mesh id needed.
     */
    DeviceBean getMeshSubDevBean(String subDevId);
    /**
     * Lists the sub devices held for the given mesh.
     */
    List<DeviceBean> getMeshSubDevList(String meshId);
    /**
     * Upgrade info for the whole mesh is returned through the callback.
     */
    void requestUpgradeInfo(String meshId, IRequestUpgradeInfoCallback callback);

    /**
     * sig mesh获取网关列表，获取后，需调用{@link #initMesh(String)} 才会拉起mesh连接和初始化
     * 该方法会自动去更新数据
     * After obtaining the SigMesh list, you need to call {@link #initMesh(String)} to pull up the mesh connection and initialization
     * This method automatically updates the data
     * @see #getSigMeshList()
     * @param homeId 家庭id
     * @param callback 回调，不能为null
     *                 Callback, cannot be null
     */
    void requestSigMeshList(long homeId, IRequestSigMeshListCallback callback);

    /**
     * tuya ble mesh获取网关列表，获取后，需调用{@link #initMesh(String)} 才会拉起mesh连接和初始化
     * The gateway list is obtained from tuya blue-mesh, and after that {@link #initMesh(String)}
     * need to be called to pull up the mesh connection and initialize
     * @see #getTuyaMeshList()
     * @param homeId 家庭id
     * @param callback 回调，不能为null
     *                 Callback, cannot be null
     */
    void requestTuyaMeshList(long homeId, IRequestMeshListCallback callback);

    /**
     * 获取tuya ble mesh的整机信息
     * @return
     */
    List<BlueMeshBean> getTuyaMeshList();

    /**
     * 获取sig ble mesh的整机信息
     * @return
     */
    List<SigMeshBean> getSigMeshList();

    /**
     * 根据mesh的id销毁mesh实体，内存中的，若要再使用，需要重新获取
     * @param mesId 要销毁的mesh
     */
    void destroyMesh(String mesId);
}
