/*
 * Holds only the alarm and enable delays as ints, with no mode attached. Both stay 0 until set.
 */
package com.tuya.sdk.security.bean.setting;

public class DelayTimeBean {
     public int alarmDelayTime;
     public int enableDelayTime;

     public int getAlarmDelayTime() {
          return alarmDelayTime;
     }

     public int getEnableDelayTime() {
          return enableDelayTime;
     }

     public void setAlarmDelayTime(int alarmDelayTime) {
          this.alarmDelayTime = alarmDelayTime;
     }

     public void setEnableDelayTime(int enableDelayTime) {
          this.enableDelayTime = enableDelayTime;
     }
}
