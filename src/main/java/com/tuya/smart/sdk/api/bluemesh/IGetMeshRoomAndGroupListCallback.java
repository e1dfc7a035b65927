/*
 * Delivers room and group lists together in one success call, or an error code and message.
 */
package com.tuya.smart.sdk.api.bluemesh;

import com.tuya.smart.sdk.bean.BlueMeshGroupBean;
import com.tuya.smart.sdk.bean.BlueMeshRoomBean;

import java.util.List;

public interface IGetMeshRoomAndGroupListCallback {

    void onSuccess(List<BlueMeshRoomBean> data, List<BlueMeshGroupBean> groupData);

    void onError(String errorCode, String errorMessage);

}
