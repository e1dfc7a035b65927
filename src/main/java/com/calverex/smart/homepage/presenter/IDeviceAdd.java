/*
 * Callback for reporting that a device, given by its id string, was added.
 */
package com.calverex.smart.homepage.presenter;

public interface IDeviceAdd {

    void onDeviceAdd(String deviceId);
}
