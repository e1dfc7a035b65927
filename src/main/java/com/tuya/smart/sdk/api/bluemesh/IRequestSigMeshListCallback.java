/*
 * Delivers the fetched meshes as an ArrayList of SigMeshBean, or an error code and message.
 */
package com.tuya.smart.sdk.api.bluemesh;

import com.calverex.smart.sdk.bean.SigMeshBean;

import java.util.ArrayList;

public interface IRequestSigMeshListCallback {
    void onSuccess(ArrayList<SigMeshBean> sigMeshBeans);

    void onError(String errorCode, String errorMessage);
}
