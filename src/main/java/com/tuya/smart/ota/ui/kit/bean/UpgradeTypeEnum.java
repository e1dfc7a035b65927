/*
 * Maps integer upgrade codes to named constants: prompt codes are 0, 2 and 3, and OTA lifecycle
 * codes run from 10 to 14.
 */
package com.tuya.smart.ota.ui.kit.bean;

/**
 * 设备升级状态类型的枚举 <br>
 */
public enum UpgradeTypeEnum {
    /**
     * 提醒升级
     */
    HAS_REMIND_UPGRADE(0),
    /**
     * 强制升级
     */
    HAS_FORCE_UPGRADE(2),
    /**
     * 检测到固件升级
     */
    HAS_CHECK_UPGRADE(3),

    /**
     * 固件升级开始
     */
    OTA_START(10),

    /**
     * 固件升级进行中
     */
    OTA_PROGRESS(11),

    /**
     * 升级成功
     */
    OTA_SUCCESS(12),
    /**
     * 升级失败
     */
    OTA_FAILED(13),
    /**
     * 超时失败
     */
    OTA_TIMEOUT(14),
    ;

    private int type;

    UpgradeTypeEnum(int type) {
        this.type = type;
    }

    /**
     * Returns the first constant whose code equals type, or null for unlisted codes such as 1 or
     * 4.
     */
    public static UpgradeTypeEnum to(int type) {
        for (UpgradeTypeEnum use : UpgradeTypeEnum.values()) {
            if (use.getType() == type) {
                return use;
            }
        }
        return null;
    }

    public int getType() {
        return type;
    }

    /**
     * Changes the code on the shared constant itself, so later to() lookups match the new value.
     */
    public void setType(int type) {
        this.type = type;
    }
}
