/*
 * Reports an added group's numeric id, or an error code and message.
 */
package com.calverex.smart.sdk.api.bluemesh;

public interface IAddGroupCallback {
    void onSuccess(long groupId);

    void onError(String errorCode, String errorMessage);
}
