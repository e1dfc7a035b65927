/*
 * Returns the created SigMeshBean, or an error code and message.
 */
package com.tuya.smart.sdk.api.bluemesh;

import com.calverex.smart.sdk.bean.SigMeshBean;

public interface ISigMeshCreateCallback {
    void onSuccess(SigMeshBean sigMeshBean);

    void onError(String errorCode, String errorMessage);
}
