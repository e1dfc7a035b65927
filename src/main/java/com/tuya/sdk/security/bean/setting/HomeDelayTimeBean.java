/*
 * Holds the alarm and enable delays as ints, together with the mode they belong to. The mode is
 * typed as the ModeType enum rather than the string used in DelayDateBean, and stays null until
 * set.
 */
package com.tuya.sdk.security.bean.setting;

import com.calverex.sdk.security.enums.ModeType;

public class HomeDelayTimeBean {
     public int alarmDelayTime;
     public int enableDelayTime;
     public ModeType mode;

     public int getAlarmDelayTime() {
          return alarmDelayTime;
     }

     public int getEnableDelayTime() {
          return enableDelayTime;
     }

     public ModeType getMode() {
          return mode;
     }

     public void setAlarmDelayTime(int alarmDelayTime) {
          this.alarmDelayTime = alarmDelayTime;
     }

     public void setEnableDelayTime(int enableDelayTime) {
          this.enableDelayTime = enableDelayTime;
     }

     public void setMode(ModeType mode) {
          this.mode = mode;
     }
}
