/*
 * Carries a camera's device id, its bind type as a raw int instead of an enum, and flags for
 * sensor and cloud binding. The public fields start as null, 0 and false until set.
 */
package com.tuya.sdk.security.bean.setting;

public class CameraCloudBean {
     public String deviceId ;
     public int type ;
     public boolean isBindSensor ;
     public boolean isBindCloud ;

     public String getDeviceId() {
          return deviceId;
     }

     public int getType() {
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

     public void setType(int type) {
          this.type = type;
     }
}
