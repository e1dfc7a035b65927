package com.calverex.smart.home.adv.api.bean;

/** The home page style of a device card. */
public class DeviceHomeDiyCardStyle extends HomeDiyCardStyle {
}
