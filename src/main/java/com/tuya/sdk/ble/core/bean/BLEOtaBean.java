/*
 * Wraps the upgrade status carried by a four-byte reply; create checks the reply and maps it to
 * success or failure.
 */
package com.tuya.sdk.ble.core.bean;

public final class BLEOtaBean {
    /**
     * 升级成功
     */
    public static final int STATUS_UPGRADE_SUCCESS = 0x0;
    /**
     * 升级失败
     */
    public static final int STATUS_UPGRADE_FAIL = 0x1;
    /**
     * -1 marks no status; create never builds a bean with it, though the public constructor
     * accepts any value.
     */
    public int mStatus = -1;

    public int getStatus() {
        return mStatus;
    }

    public BLEOtaBean(int status) {
        this.mStatus = status;
    }

    /**
     * 解析Ble升级返回数据
     */
    public static BLEOtaBean create(byte[] data) {
        // Bytes 0-2 must match checkSuccess, and the first mismatch breaks out of the loop before
        // byte 3 is read, which leaves result at -1. Byte 3 then picks the status: 0x01 gives
        // STATUS_UPGRADE_SUCCESS and 0x02 gives STATUS_UPGRADE_FAIL. Any other value, a length
        // other than 4 or null data makes create return null.
        if (data != null && data.length == 4) {
            byte checkSuccess[] = {(byte) 0xAA, (byte) 0x55, (byte) 0xFF};
            int result = -1;
            for (int i = 0; i < 4; i++) {
                if (i != 3) {
                    if (checkSuccess[i] != data[i])
                        break;
                } else {
                    switch (data[3]) {
                        case 0x01:
                            result = STATUS_UPGRADE_SUCCESS;
                            break;
                        case 0x02:
                            result = STATUS_UPGRADE_FAIL;
                            break;
                    }
                }
            }
            if (result != -1)
                return new BLEOtaBean(result);
        }
        return null;
    }
}
