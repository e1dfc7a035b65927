/*
 * Kinds of alarm message with int codes 1 through 5, running from a new alarm to its handling by
 * the receiving center.
 */
package com.tuya.sdk.security.enums;

public enum  AlarmMessageType {
     NEW(1), //新警报
     CANCEL(2), //取消报警
     DONE(3), //处理报警
     DISPATCH_MC(4), //分派警报至接警中心
     MC_CLEAR(5); //接警中心对警报的处理


     AlarmMessageType(int value) {
          this.value = value;
     }

     public int getValue() {
          return value;
     }

     public int value ;
}
