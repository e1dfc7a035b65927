/*
 * Called when an intercepted action is allowed to go ahead.
 */
package com.tuya.smart.camera.base.intercept;

public interface InterceptCallback {

    void onContinue();

}
