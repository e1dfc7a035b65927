/*
 * Parses the four-byte OTA upgrade reply into a success or failure status; replies that don't
 * match give no bean.
 */
package com.tuya.smart.ble.bean;

// OTA 升级回复 { 0xAA, 0x55, 0xFF, lastSetp }
public final class BLEOtaBean {

    public static final int STATUS_UPGRADE_SUCCESS = 0; // 成功了，ota成功
    public static final int STATUS_UPGRADE_FAIL = 1; // 失败了

    /**
     * Every bean built by CREATE holds 0 or 1, because the private constructor overwrites this -1
     * default.
     */
    private int mStatus = -1;

    private BLEOtaBean(int status) {
        mStatus = status;
    }

    /**
     * Returns null for null input or any length other than 4. Bytes 0-2 are compared with the
     * expected header, and the loop breaks at the first mismatch, so index 3 is read only when the
     * header matched. 0x01 maps to STATUS_UPGRADE_SUCCESS and 0x02 to STATUS_UPGRADE_FAIL; any
     * other last byte leaves -1 and gives null. For example, {AA,55,FF,02} gives status 1, while
     * {AA,55,00,01} breaks at index 2 and gives null.
     */
    public static BLEOtaBean CREATE(byte[] data) {
        BLEOtaBean bean = null;
        if (data == null || data.length != 4) return bean;
        int length = data.length;
        byte[] sample = {(byte) 0xAA, (byte) 0x55, (byte) 0xFF};

        int resultStatus = -1;
        for (int i = 0; i < length; i++) {
            if (i == 3) { // 最后一个，不是判断, 成功：0x01, 失败：0x02
                switch (data[3]) {
                    case 0x01: // 升级成功 -
                        resultStatus = STATUS_UPGRADE_SUCCESS;
                        break;
                    case 0x02: // 失败
                        resultStatus = STATUS_UPGRADE_FAIL;

                        break;
                }
            } else if (sample[i] == data[i]) {
                // 开头 相等，
            } else {
                //不相等，break，数据不合法。
                break;
            }
        }
        if (resultStatus != -1) {
            bean = new BLEOtaBean(resultStatus);
        }
        return bean;
    }


    public int getStatus() {
        return mStatus;
    }


}
