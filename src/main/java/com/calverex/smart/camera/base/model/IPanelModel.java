/*
 * Declares a camera panel model's queries for device identity, online, init and share state, and
 * teardown.
 */
package com.calverex.smart.camera.base.model;

public interface IPanelModel {

    int ARG1_OPERATE_SUCCESS = 0;

    int ARG1_OPERATE_FAIL = 1;

    String getProductId();


    boolean getIsOnline();

    boolean isInitCamera();

    String getUUID() ;

    String getDevId();

    String getDeviceName();

    boolean isShare();

    void onDestroy();

}
