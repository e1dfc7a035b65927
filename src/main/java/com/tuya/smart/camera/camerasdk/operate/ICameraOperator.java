/*
 * Something that can be found by id and told whether its step succeeded or failed.
 */
package com.tuya.smart.camera.camerasdk.operate;

public interface ICameraOperator {

    String getDevId();

    String getID();

    void notifySuccess();

    void notifyFail(String errorCode, String errorMsg);
}
