/*
 * Carries three boolean flags, alarm, notification and family, each false until set. @Keep stops
 * code shrinking from removing or renaming the class and its members.
 */
package com.tuya.smart.personal.base.bean;

import androidx.annotation.Keep;

@Keep
public class MessageHasNew {

    private boolean alarm;
    private boolean notification;
    private boolean family;

    public boolean isAlarm() {
        return alarm;
    }

    public void setAlarm(boolean alarm) {
        this.alarm = alarm;
    }

    public boolean isFamily() {
        return family;
    }

    public void setFamily(boolean family) {
        this.family = family;
    }

    public boolean isNotification() {
        return notification;
    }

    public void setNotification(boolean notification) {
        this.notification = notification;
    }
}
