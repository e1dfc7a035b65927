/*
 * Parses an OTA result reply. It logs the raw bytes under TAG, reads type and state as unsigned
 * values from the first two bytes, and sets success when state is 0.
 */
package com.tuya.sdk.sigmesh.bean;

import com.tuya.sdk.bluetooth.bppbqqq;
import com.tuya.sdk.bluetooth.qbpdpdp;

public class OTAResultRep extends Reps {

    public static final String TAG = "OTAResultRep";
    public int type;
    public int state;

    @Override
    public void parseRep(byte[] data) {
        try {
            bppbqqq.bdpdqbp(TAG, qbpdpdp.bdpdqbp(data, false));
            type = 0xFF & data[0];
            state = 0xFF & data[1];
            if (state == 0x00) {
                state = 0xFF & data[1];
                success = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
