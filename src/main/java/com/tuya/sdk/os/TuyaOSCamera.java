/*
 * Returns the camera object from the ITuyaCameraPlugin service, looked up on each call, or null
 * when that plugin is not registered.
 */
package com.tuya.sdk.os;

import androidx.annotation.Keep;

import com.calverex.sdk.core.PluginManager;
import com.tuya.smart.android.camera.api.ITuyaHomeCamera;
import com.tuya.smart.interior.api.ITuyaCameraPlugin;

/**
 * OS摄像头接口
 *
 */
@Keep
public class TuyaOSCamera {

  /**
   * Obtain camera instance
   */
  public static ITuyaHomeCamera getCameraInstance() {
    ITuyaCameraPlugin mSyteNoCameraInstance =
        PluginManager.service(ITuyaCameraPlugin.class);
    if (mSyteNoCameraInstance == null) return null;
    return mSyteNoCameraInstance.getCameraInstance();
  }
}
