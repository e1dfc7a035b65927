/*
 * Single HTTP request contract; the outcome comes back through the callback rather than a return
 * value.
 */
package com.tuya.smart.interior.device;

import com.calverex.smart.sdk.api.IResultCallback;

public interface IDevCloudControl {
    void sendByHttp(String objectName, String version, String params, String devId, final IResultCallback callback);
}
