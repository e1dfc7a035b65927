/*
 * Holds two int delays, one for the alarm and one for enabling, plus the mode they apply to as a
 * plain string. HomeDelayTimeBean has the same fields but types the mode as ModeType.
 */
package com.tuya.sdk.security.bean.setting;

public class DelayDateBean {

     public int alarmDelayTime;
     public int enableDelayTime;
     public String mode;

     public int getAlarmDelayTime() {
          return alarmDelayTime;
     }

     public int getEnableDelayTime() {
          return enableDelayTime;
     }

     public String getMode() {
          return mode;
     }

     public void setAlarmDelayTime(int alarmDelayTime) {
          this.alarmDelayTime = alarmDelayTime;
     }

     public void setEnableDelayTime(int enableDelayTime) {
          this.enableDelayTime = enableDelayTime;
     }

     public void setMode(String mode) {
          this.mode = mode;
     }
}
