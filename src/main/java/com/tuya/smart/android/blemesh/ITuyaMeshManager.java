package com.tuya.smart.android.blemesh;

import com.calverex.smart.android.blemesh.IMeshCommonControl;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.BlueMeshBean;
import com.calverex.smart.sdk.bean.SigMeshBean;

/**
 * mesh的整体管理类，可初始化多个mesh网络，对应创建一个mesh，传入对应的meshId
 * The whole management class of mesh can initialize multiple mesh networks,
 * corresponding to create a mesh, pass in the corresponding meshId
 */
public interface ITuyaMeshManager {
    /**
     * 新建一个mesh，需要调用{@link #publishDps(String, String, IResultCallback)}时，需要先调用该方法
     * if you need call {@link #publishDps(String, String, IResultCallback)}, you need call this method first
     * @param homeId 需要在哪个家庭组下创建mesh，若与mesh连接，且后面有调{@link #queryAllOnLineStatusByLocal(String, IResultCallback)}
     *               必须传正确的homeId
     * @param meshName mesh name
     * @param callback
     */
    void createTuyaMesh(long homeId, String meshName, ITuyaResultCallback<BlueMeshBean> callback);
    /**
     * 新建一个mesh，需要调用{@link #publishDps(String, String, IResultCallback)}时，需要先调用该方法
     * @param homeId 需要在哪个家庭组下创建mesh，若与mesh连接，且后面有调{@link #queryAllOnLineStatusByLocal(String, IResultCallback)}
     *               必须传正确的homeId
     * @param callback
     */
    void createSigMesh(long homeId, ITuyaResultCallback<SigMeshBean> callback);

    /**
     * 在初始化代码块中调用，由于涉及拉取云端数据，会拉起一个异步的过程
     * 该接口可有手势开关deviceId绑定
     * Called in the initialization block, since the cloud data is involved, an asynchronous process is raised.
     * The interface can be bound with the gesture switch deviceId
     * @param meshId 设备meshId，{@link BlueMeshBean#getMeshId()}
     *
     * @param autoStart mesh是否自动连接，对于智能远程这种场景下，需要用到自动连接方式
     */
    void initMesh(String meshId, boolean autoStart);

    /**
     * 现在sig mesh的操作是统一的，所以sig mesh拉起时需要初始化
     * Now the operation of sig mesh is unified, so sig mesh needs to be initialized when pulled up.
     * @param mesId 设备meshId，{@link SigMeshBean#getMeshId()}
     */
    void initSigMesh(String mesId);

    /**
     * 删除指定的的mesh
     * @param meshId 传入该meshId
     */
    void destroyMesh(String meshId);

    /**
     * 返回标记去的meshId对应的mesh是否与手机处于同一局域网
     * @param mesId 传入的meshId
     */
    boolean isMeshLocalOnLine(String mesId);

    /**
     * @see ITuyaMeshControl#queryAllStatusByLocal(IResultCallback)
     * @param meshId
     * @param callback 使用该callback进行回调
     */
    void queryAllOnLineStatusByLocal(String meshId, IResultCallback callback);

    /**
     * 通过局域网查询局域网内指定mesh下子设备是否在线，传入MeshId、product_id和mac地址，
     * Query the online status of the subdevice under the specified mesh in the lan through the lan, and pass in the MeshId, product_id and mac address.
     * @param meshId
     * @param subDevId
     * @param product_id
     * @param callback 回调
     */
    void querySubDevStatusByLocal(String meshId, String subDevId, String product_id, IResultCallback callback);

    /**
     * 删除mesh，会擦除赋予的nodeIds，不可恢复，请谨慎使用。
     * 删除前，最好先停止mesh的client连接。
     * 'Nodeids' that delete 'Mesh' will not be recoverable. Please use this function carefully.
     * Stop the mesh client before deleting 'Mesh'
     * @param meshId meshId
     * @param callback lan以及cloud删除的结果
     */
    void removeMesh(String meshId, IResultCallback callback);

    /**
     * @see IMeshCommonControl#publishDps(String, String, String, IResultCallback)
     * @param subDevId
     */
    void publishDps(String subDevId, String dps, IResultCallback callback);

}
