/*
 * Carries three flags, for alarm, notification and family messages, each with a getter and a
 * setter and no other logic. @Keep stops code shrinking from removing or renaming the class.
 */
package com.tuya.smart.message.base.bean;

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

    public boolean isNotification() {
        return notification;
    }

    public void setNotification(boolean notification) {
        this.notification = notification;
    }

    public boolean isFamily() {
        return family;
    }

    public void setFamily(boolean family) {
        this.family = family;
    }
}
