package com.calverex.smart.home.sdk.callback;

/**
 * Hears a home's devices' firmware upgrade status, as the older tree's
 * ITuyaDeviceUpgradeStatusCallback does, by the status's constant.
 */
public interface IThingDeviceUpgradeStatusCallback {

    enum UpgradeStatusEnum {
        READY(1),
        UPDATING(2),
        UPDATED(3),
        ERROR(4),
        TIMEOUT(7);

        private final int type;

        UpgradeStatusEnum(int type) {
            this.type = type;
        }

        /** The constant of a status code, or null for a code without one. */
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
    }

    void onStatusUpgrade(String devId, UpgradeStatusEnum status);
}
