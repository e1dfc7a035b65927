/*
 * Contract for a model that requests status, stops polling, and is destroyed.
 */
package com.tuya.smart.ipc.recognition.model;

public interface IFaceServiceStatueModel {
    String getUUID();
    void requestStatus();

    void stopPolling();

    void onDestroy();
}
