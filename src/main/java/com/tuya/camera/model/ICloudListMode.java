/*
 * Declares a model that fetches a device's cloud video list and reports the outcome under the two
 * message codes below.
 */
package com.tuya.camera.model;

public interface ICloudListMode {
    void getCloudList();

    String getDevid();

    static final int MSG_QUERY_IPC_VIDEOS_FAILURE = 20001;

    static final int MSG_QUERY_IPC_VIDEOS_SUC = 20002;

}
