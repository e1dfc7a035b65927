/*
 * Error codes stored as strings so they compare directly with string codes.
 */
package com.tuya.smart.activator.auto.ui.mesh.bean;

public class MeshErrorCode {
    public static final String STATUS_DEV_CONFIG_ERROR_LIST = "1007";
    public static final String BUSINESS_NETWORK_ERROR = "103";
}
