package com.tuya.smart.optimus.security.base.api.bean.geofence;

/**
 * The geofence data that FenceDetailBean carries for a home; no file reads a field of it.
 */
public class FenceMessageBean {
}
