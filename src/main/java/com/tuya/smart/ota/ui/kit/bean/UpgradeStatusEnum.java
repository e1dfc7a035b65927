/*
 * Maps the integer upgrade-status codes 0, 1, 2 and 5 to named constants and back.
 */
package com.tuya.smart.ota.ui.kit.bean;

/**
 * 设备升级状态类型的枚举 <br>
 */
public enum UpgradeStatusEnum {
    /**
     * 未升级
     */
    NO_UPGRADE(0),
    /**
     * 有新升级
     */
    NEW_UPDATE(1),
    /**
     * 升级中
     */
    UPGRADING(2),
    /**
     * 已经发送指令给NB类设备
     */
    HAS_SEND_COMMAND_FOR_NB_DEVICE(5),
    ;

    private int type;

    UpgradeStatusEnum(int type) {
        this.type = type;
    }

    /**
     * Scans every constant in turn; an unmatched code such as 3 or 4 returns null, so callers must
     * null-check the result.
     */
    public static UpgradeStatusEnum to(int type) {
        for (UpgradeStatusEnum use : UpgradeStatusEnum.values()) {
            if (use.getType() == type) {
                return use;
            }
        }
        return null;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
