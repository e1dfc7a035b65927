package com.calverex.smart.android.blemesh.ble;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.bean.BleMeshBean;

import java.util.List;

/**
 * The BLE plugin's BLE mesh manager: creates a home's mesh in the cloud, keeps the mesh the cloud
 * hands out and gives it by mesh id.
 */
public interface IBleMeshManager {
    void createBleMesh(long groupId, IThingResultCallback<BleMeshBean> callback);

    void updateBleMeshBean(List<BleMeshBean> bleMeshBeans);

    BleMeshBean getBleMeshBean(String meshId);
}
