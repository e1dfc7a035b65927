/*
 * Parses an OTA offset reply. It sets success only when the first byte, read as unsigned, is 0.
 */
package com.tuya.sdk.sigmesh.bean;

import com.tuya.sdk.bluetooth.qbpdpdp;

public class OTAOffsetRep extends Reps {
    public int type;
    public int offset;

    @Override
    public void parseRep(byte[] data) {
        try {
            // Masking with 0xFF gives a value from 0 to 255, so a byte of 0x80 yields 128 rather
            // than -128.
            type = 0xFF & data[0];
            if (type == 0) {
                // bytes 1..4 hold the offset
                offset = qbpdpdp.pdqppqb(qbpdpdp.bdpdqbp(data, 1, 4));
                success = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
