/*
 * Firmware check and upgrade message codes, each defined from the previous one.
 */
package com.tuya.smart.camera.base.utils;

public final class OTAMessageUtils {
    private OTAMessageUtils() {
    }

    public final static int MSG_FIRMWARE_VERSION_CHECK_SUCC = 3010;
    /**
     * Each code is the previous plus one: check success 3010, upgrade begin 3011, check fail 3012,
     * percent update 3013, upgrade fail 3014, upgrade success 3015.
     */
    public final static int MSG_FIRMWARE_UPGRADE_BEGIN = MSG_FIRMWARE_VERSION_CHECK_SUCC + 1;
    /**
     * 固件版本检测失败
     */
    public final static int MSG_FIRMWARE_VERSION_CHECK_FAIL = MSG_FIRMWARE_UPGRADE_BEGIN + 1;

    /**
     * 固件升级进度
     */
    public final static int MSG_FIRMWARE_GRADE_PERCENT_UPDATE = MSG_FIRMWARE_VERSION_CHECK_FAIL + 1;

    /**
     * 固件升级失败
     */
    public final static int MSG_FIRMWARE_UPGRADE_FAIL = MSG_FIRMWARE_GRADE_PERCENT_UPDATE + 1;

    /**
     * 固件升级成功
     */
    public final static int MSG_FIRMWARE_UPGRADE_SUCCESS = MSG_FIRMWARE_UPGRADE_FAIL + 1;

}
