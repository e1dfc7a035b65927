/*
 * Mutable holder for one camera: its device id, its bind type and two flags for whether it is
 * bound to a sensor and to the cloud. All fields are public, so the getters and setters are only
 * one way to reach the same values.
 */
package com.tuya.sdk.security.bean.sensor;

import com.tuya.sdk.security.enums.CameraBindType;

public class CameraInfoBean {
     public String deviceId ;
     public CameraBindType type ;
     /**
      * Both binding flags start as false on a new bean until a setter changes them.
      */
     public boolean isBindSensor ;
     public boolean isBindCloud ;

     public String getDeviceId() {
          return deviceId;
     }

     public CameraBindType getType() {
          return type;
     }

     public boolean isBindCloud() {
          return isBindCloud;
     }

     public boolean isBindSensor() {
          return isBindSensor;
     }

     public void setDeviceId(String deviceId) {
          this.deviceId = deviceId;
     }

     public void setIsBindCloud(boolean bindCloud) {
          isBindCloud = bindCloud;
     }

     public void setIsBindSensor(boolean bindSensor) {
          isBindSensor = bindSensor;
     }

     public void setType(CameraBindType type) {
          this.type = type;
     }
}
