/*
 * Returns the created mesh as a BlueMeshBean, or an error code and message.
 */
package com.tuya.smart.sdk.api.bluemesh;

import com.calverex.smart.sdk.bean.BlueMeshBean;

public interface IBlueMeshCreateCallback {
    void onSuccess(BlueMeshBean bluemeshBean);

    void onError(String errorCode, String errorMessage);
}
