/*
 * Minimal holder of a camera's device id and its bind type, with no sensor or cloud binding flags.
 */
package com.tuya.sdk.security.bean.sensor;

import com.calverex.sdk.security.enums.CameraBindType;

public class CameraSaveBean {
     public String deviceId;
     public CameraBindType type;

     public String getDeviceId() {
          return deviceId;
     }

     public CameraBindType getType() {
          return type;
     }

     public void setDeviceId(String deviceId) {
          this.deviceId = deviceId;
     }

     public void setType(CameraBindType type) {
          this.type = type;
     }
}
