/*
 * Ways a camera can be bound: video as 2 and image as 1, each read through value.
 */
package com.tuya.sdk.security.enums;

public enum  CameraBindType {
     VIDEO(2),   //视频
     IMAGE(1);   //图片

     CameraBindType(int value) {
          this.value = value;
     }

     public int getValue() {
          return value;
     }

     public int value ;
}
