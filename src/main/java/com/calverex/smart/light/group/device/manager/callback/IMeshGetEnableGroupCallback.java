/*
 * Reports the outcome of fetching a mesh group's local id, either as a code and message or as the
 * id string.
 */
package com.calverex.smart.light.group.device.manager.callback;

public interface IMeshGetEnableGroupCallback {
    void onFail(String code, String error);

    void onSuccess(String enableGroupId);
}
