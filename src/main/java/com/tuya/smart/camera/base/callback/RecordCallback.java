/*
 * Callback with two outcomes, continue or stop.
 */
package com.tuya.smart.camera.base.callback;

public interface RecordCallback {

    void onContinue();

    void onStop();

}
