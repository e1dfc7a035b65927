/*
 * Skips the first reply byte and takes bit 0 of the second as the link state, and a reply under
 * two bytes fails.
 */
package com.tuya.sdk.ble.core.packet.bean;

import java.nio.ByteBuffer;

public class LinkStatusRep extends Reps {

    public boolean hasLinked = false;


    public LinkStatusRep() {

    }

    @Override
    public void parseRep(byte[] data) {
        if (data == null || data.length < 2) {
            success = false;
            return;
        }

        ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.get();
        hasLinked = (buffer.get() & 0x01) == 0x01;
        success = true;
    }
}
