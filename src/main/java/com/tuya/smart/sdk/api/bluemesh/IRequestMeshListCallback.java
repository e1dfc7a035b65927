/*
 * Delivers the fetched meshes as an ArrayList of BlueMeshBean, or an error code and message.
 */
package com.tuya.smart.sdk.api.bluemesh;

import com.calverex.smart.sdk.bean.BlueMeshBean;

import java.util.ArrayList;

public interface IRequestMeshListCallback {
    void onSuccess(ArrayList<BlueMeshBean> bluemeshBeanArrayList);

    void onError(String errorCode, String errorMessage);
}
