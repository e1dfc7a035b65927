package com.calverex.smart.plugin.tuninetworkmanager.bean;

/**
 * A request's timing profile; no timings are measured here.
 */
public class Profile {
}
