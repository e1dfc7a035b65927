/*
 * For types 0, 1 and 10 to 19 the second reply byte becomes an unsigned state, and any other type
 * leaves success unset.
 */
package com.tuya.sdk.ble.core.packet.bean;

public class OTASendRep extends Reps {
    public int type;
    public int state;

    @Override
    public void parseRep(byte[] data) {
        try {
            type = data[0] & 0xff;
            if (type == 0 || type == 1 || (type >= 10 && type < 20)) {
                //存在
                state = (data[1] & 0xff);
                success = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
