/*
 * Reads the first reply byte as a signed count, so 0xFF gives -1, and an empty input fails.
 */
package com.tuya.sdk.ble.core.packet.bean;

public class GetSummerTimeRep extends Reps {

    public int yearsNum;

    @Override
    public void parseRep(byte[] data) {
        if (data == null || data.length < 1) {
            success = false;
            return;
        }

        yearsNum = data[0];
        success = true;
    }
}
