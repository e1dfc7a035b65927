package com.tuya.sdk.bluemesh.interior;

import com.tuya.smart.android.mvp.model.IModel;
import com.tuya.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.bluemesh.IAddGroupCallback;
import com.tuya.smart.sdk.api.bluemesh.IAddRoomCallback;
import com.tuya.smart.sdk.api.bluemesh.IAddSubDevCallback;
import com.tuya.smart.sdk.api.bluemesh.IBlueMeshCreateCallback;
import com.tuya.smart.sdk.api.bluemesh.IGetMeshRoomAndGroupListCallback;
import com.tuya.smart.sdk.api.bluemesh.ISigMeshCreateCallback;

import java.io.File;
import java.util.List;

/**
 * Blue mesh model
 *
 */
public interface IBlueMeshModel extends IModel {

    /**
     * Creates a mesh in the given home and reports the result through the callback.
     */
    void createMesh(long homeId, String meshName, final IBlueMeshCreateCallback callback);

    /**
     * Registers a sub-device with a product name.
     */
    void addSubDev(String meshId, String uuid, String addr, String productKey, String productName, final IAddSubDevCallback callback);

    /**
     * Variant that takes an icon URL and version instead of a product name.
     */
    void addSubDev(final String meshId, String uuid, String addr, String productKey, String iconUrl, String version, final IAddSubDevCallback callback);

    /**
     * devs is passed as a single string, not a list.
     */
    void addGroup(String meshId, String groupName, String parentId, int onlineTimes, String devs, final IAddGroupCallback callback);

    void addRoom(String meshId, String displayName, int displayOrder, final IAddRoomCallback callback);

    void updateMeshRoomImage(String meshId, String roomId, File imageFile, final IResultCallback callback);
    
    void renameSubevName(String devId, String newName,String meshId, IResultCallback callback);

    /**
     * Requests the values of the listed dp ids for one device in the mesh.
     */
    void getDataByDpIds(String devId, String meshId, List<Integer> dps, final IResultCallback callback);

    /**
     * publishDps and multicastDps take the same arguments; dps is a pre-serialized string.
     */
    void publishDps(String devId, String meshId, String dps, String dpType, int dpMode, final IResultCallback callback);

    void multicastDps(String devId, String meshId, String dps, String dpType, int dpMode, final IResultCallback callback);

    /**
     * Sends raw bytes to the mesh without dp encoding.
     */
    void publishRawData(String meshId, byte[] data, final IResultCallback callback);

    void getRoomAndGroupList(String deviceId, int mode, IGetMeshRoomAndGroupListCallback callback);

    void dismissMeshSubDev(String devId, String meshId, IResultCallback callback);

    void dismissMesh(String meshId, IResultCallback callback);

    void renameMesh(String meshId, String meshName, IResultCallback callback);


    /**
     * Registers a sub-device in a sig mesh, where originMeshId identifies the mesh it joins.
     */
    void addSigSubDev(String devIp, String address, String uuid, String originMeshId, String bluetoothIcConfig, String dev20Uuid, String mac, String pid, IAddSubDevCallback callback);

    void createSigMesh(long homeId, ISigMeshCreateCallback callback);

    /**
     * Overload of addGroup with an extra category argument.
     */
    void addGroup(String meshId, String groupName, String parentId, int onlineTimes, String devs, int category, IAddGroupCallback callback);
}
