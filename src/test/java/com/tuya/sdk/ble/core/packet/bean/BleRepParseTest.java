package com.tuya.sdk.ble.core.packet.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calverex.sdk.ble.core.bean.BLEDpBean;
import com.tuya.sdk.ble.core.packet.Packer;

import org.junit.Test;

import java.util.List;

/**
 * The device's replies: the OTA offset reply (types 0, 1 and 10 to 19 carry a big-endian offset
 * after the type byte; any other type is no success) and the data point report (id, type, length,
 * value, one after another); and the packer that cuts a long packet into 20-byte frames.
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

    @Test
    public void dpsReportReadsEachDataPointWithItsValue() {
        DpsReportRep rep = new DpsReportRep();
        rep.parseRep(new byte[]{1, 1, 1, 1, 5, 3, 2, 'o', 'k'});
        assertTrue(rep.success);
        List<BLEDpBean> dps = rep.bleDpResponseBean.getDpList();
        assertEquals(2, dps.size());
        assertEquals(1, dps.get(0).getId());
        assertEquals(true, dps.get(0).getDpValueExceptEnum());
        assertEquals(5, dps.get(1).getId());
        assertEquals("ok", dps.get(1).getDpValueExceptEnum());
    }

    @Test
    public void packerCutsALongPacketIntoNumberedFramesOfTwentyBytes() {
        byte[] data = new byte[30];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        byte[][] frames = Packer.packet(2, data, data.length);
        assertEquals(2, frames.length);
        assertEquals(Packer.FRAME_SIZE, frames[0].length);
        assertEquals(0, frames[0][0]);
        assertEquals(30, frames[0][1]);
        assertEquals(0x20, frames[0][2]);
        assertEquals(0, frames[0][3]);
        assertEquals(14, frames[1].length);
        assertEquals(1, frames[1][0]);
        assertEquals(17, frames[1][1]);
        assertEquals(29, frames[1][13]);
    }
}
