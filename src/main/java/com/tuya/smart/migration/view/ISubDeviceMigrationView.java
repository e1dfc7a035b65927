/*
 * Screen contract that reports either completion or an error message for sub-devices.
 */
package com.tuya.smart.migration.view;

public interface ISubDeviceMigrationView {
    void showSubDeviceError(String errorMsg);

    void showSubDeviceDone();
}
