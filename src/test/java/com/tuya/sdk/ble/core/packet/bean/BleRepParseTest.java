package com.tuya.sdk.ble.core.packet.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The device's OTA offset reply: types 0, 1 and 10 to 19 carry a big-endian offset after the
 * type byte; any other type is no success.
 */
public class BleRepParseTest {

    @Test
    public void otaOffsetReadsTheOffsetOnlyForTheTypesThatCarryOne() {
        OTAOffsetRep rep = new OTAOffsetRep();
        rep.parseRep(new byte[]{12, 0x00, 0x01, 0x02, 0x03});
        assertTrue(rep.success);
        assertEquals(12, rep.type);
        assertEquals(0x010203, rep.offset);

        OTAOffsetRep other = new OTAOffsetRep();
        other.parseRep(new byte[]{5, 0x00, 0x00, 0x00, 0x07});
        assertFalse(other.success);
        assertEquals(0, other.offset);
    }
}
