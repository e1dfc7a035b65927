package com.calverex.security.vas.setting.hosting.business.bean;

/**
 * The cloud's answer for the site (location) of a home that the hosting service keeps ("queryLocationInfo", "saveLocationInfo"). No caller reads a field of it yet.
 */
public class LocationInfoBean {
}
