package com.calverex.security.vas.setting.hosting.business.bean;

/**
 * The cloud's answer for the hosting service's state of a home ("queryHostingState"). No caller reads a field of it yet.
 */
public class HostingStateBean {
}
