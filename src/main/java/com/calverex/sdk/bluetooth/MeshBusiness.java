package com.calverex.sdk.bluetooth;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.sdk.bean.BleMeshBean;

/**
 * The cloud calls of the BLE mesh.
 */
public class MeshBusiness extends Business {

    /** Creates the BLE mesh of a home; the cloud answers the new mesh. */
    public void createMesh(long groupId, ResultListener<BleMeshBean> listener) {
        ThingApiParams apiParams = new ApiParams("thing.m.device.ble.mesh.create", "1.0");
        apiParams.setGid(groupId);
        apiParams.putPostData("gid", groupId);
        asyncRequest(apiParams, BleMeshBean.class, listener);
    }
}
