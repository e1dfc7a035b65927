/*
 * Screen contract for showing a sub-device by name and hiding loading.
 */
package com.calverex.smart.migration.view;

public interface ISubDeviceMigrationView {

    void showSubDevice(String subDevName);

    void hideLoading();
}
