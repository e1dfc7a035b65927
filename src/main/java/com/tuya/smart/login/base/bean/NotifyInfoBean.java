/*
 * Pairs a phone notify serve record with an SMS notification record in snake_case fields that have
 * plain getters and setters. Either field stays null until its setter is called.
 */
package com.tuya.smart.login.base.bean;

public class NotifyInfoBean {
    private PhoneNotifyServe phone_notify_serve;
    private SmsNotification sms_notification;

    public PhoneNotifyServe getPhone_notify_serve() {
        return this.phone_notify_serve;
    }

    public SmsNotification getSms_notification() {
        return this.sms_notification;
    }

    public void setPhone_notify_serve(PhoneNotifyServe phone_notify_serve) {
        this.phone_notify_serve = phone_notify_serve;
    }

    public void setSms_notification(SmsNotification sms_notification) {
        this.sms_notification = sms_notification;
    }
}
