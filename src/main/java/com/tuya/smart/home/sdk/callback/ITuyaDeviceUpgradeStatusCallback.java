/*
 * Reports a device's upgrade status as an enum whose members each carry a numeric code. The static
 * to() method maps a raw code back to its member by scanning every value in order.
 */
package com.tuya.smart.home.sdk.callback;

public interface ITuyaDeviceUpgradeStatusCallback {

    enum UpgradeStatusEnum {
        READY(1),//准备
        UPDATING(2),//更新中
        UPDATED(3),//更新完毕
        ERROR(4),//错误
        /**
         * Codes 5 and 6 have no member, so to(5) or to(6) returns null.
         */
        TIMEOUT(7);//超时
        private int type;

        UpgradeStatusEnum(int type) {
            this.setType(type);
        }

        public static UpgradeStatusEnum to(int type) {
            for (UpgradeStatusEnum use : UpgradeStatusEnum.values()) {
                if (use.getType() == type) {
                    return use;
                }
            }
            // Reached when no member's code matches, for example to(0), so the result can be null.
            return null;
        }

        public int getType() {
            return type;
        }

        /**
         * Enum constants are single shared instances, so this changes the code for every user of
         * that constant and also changes what to() matches.
         */
        public void setType(int type) {
            this.type = type;
        }
    }

    void onStatusUpgrade(String devId, UpgradeStatusEnum status);
}
