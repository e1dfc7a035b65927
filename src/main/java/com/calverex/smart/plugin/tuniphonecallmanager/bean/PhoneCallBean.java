package com.calverex.smart.plugin.tuniphonecallmanager.bean;

/**
 * Parameters of a phone call: the number to dial.
 */
public class PhoneCallBean {
    public String phoneNumber;
}
