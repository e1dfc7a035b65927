/*
 * Enumerates device states for a home: an empty placeholder, online and offline, with fixed int
 * codes 0, 1 and 2 read through value.
 */
package com.calverex.sdk.security.enums;

public enum  HomeStateType {
     /**
      * 占位信息
      */
     HOME_STATE_EMPTY(0),

     /**
      * 设备在线
      */
     HOME_STATE_ONLINE(1),

     /**
      * 设备离线
      */
     HOME_STATE_OFFLINE(2);

     HomeStateType(int value) {
          this.value = value;
     }

     public int getValue() {
          return value;
     }

     public int value ;
}
