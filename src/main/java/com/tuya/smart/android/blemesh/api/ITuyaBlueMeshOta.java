/*
 * Start and stop controls for an OTA run, plus onDestroy.
 */
package com.tuya.smart.android.blemesh.api;

public interface ITuyaBlueMeshOta {

    void startOta();

    void stopOta();

    void onDestroy();
}
