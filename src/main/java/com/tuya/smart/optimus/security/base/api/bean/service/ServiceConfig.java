/*
 * Groups four shared string key constants for the dealer id, the channel id and the system-config
 * help and service URL entries, with no state or logic.
 */
package com.tuya.smart.optimus.security.base.api.bean.service;

public class ServiceConfig {
    public static final String DEALERID = "tysecurity_dealerid";
    public static final String CHANNELID = "tysecurity_channelid";
    public static final String SYSTEM_CONFIG_HELP_URL = "systemConfigHelpUrls";
    public static final String SYSTEM_CONFIG_SERVICE_URL = "systemConfigServiceUrls";
}
