/*
 * Reports cloud configuration success with a code, or failure with a code and a message.
 */
package com.tuya.smart.android.sweeper;

public interface ITuyaCloudConfigCallback {
    void onConfigSuccess(String code);

    void onConfigError(String code, String error);
}
