// Stand-in for the P2P camera SDK (no registry serves it): no device is reachable from here.
package com.tutk.IOTC;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** The SDK's own control-message bodies, packed little-endian in the order of their fields. */
public class THINGAVIOCTRLDEFs {

    /** A playback day (year, month, day, as STimeDay's eight bytes) or a month (year, month: four bytes). */
    public static class THING_STimeDay {
        private final byte[] data;

        public THING_STimeDay(short year, byte month, byte day) {
            data = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putShort(year).put(month).put(day).array();
        }

        public THING_STimeDay(short year, short month) {
            data = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putShort(year).putShort(month).array();
        }

        public byte[] toByteArray() {
            return data.clone();
        }
    }
}
