/*
 * Single accessor returning the home camera object.
 */
package com.tuya.smart.interior.api;

import com.tuya.smart.android.camera.api.ITuyaHomeCamera;

public interface ITuyaCameraPlugin {
    ITuyaHomeCamera getCameraInstance();
}
