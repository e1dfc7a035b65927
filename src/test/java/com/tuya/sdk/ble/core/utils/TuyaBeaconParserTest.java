package com.tuya.sdk.ble.core.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tuya.sdk.ble.core.bean.BLEScanDevBean;
import com.tuya.sdk.ble.core.manager.DeviceType;

import com.tencent.matrix.trace.core.AppMethodBeat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The scanners' advertisement parser: a BLE + Wi-Fi (P1) record gives a Wi-Fi device with its
 * product id and, when its name marks it bound, its MAC reversed; an id of all 0x46 or another
 * maker's data gives no device.
 */
@RunWith(RobolectricTestRunner.class)
public class TuyaBeaconParserTest {

    @Test
    public void aWifiBleAdvertisementGivesTheDeviceAndOthersNone() {
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
        BLEScanDevBean bean = TuyaBeaconParser.parserBLEBean("plug", "AA:BB:CC:DD:EE:FF", -50,
                record(0x84, 0x59, 0xaa, 0xbb, 0xcc, 0xdd, 0xee, 0xff, 0x01, 'k', 'e', 'y', '1', '2', '3', '4', '5', '6'));
        assertEquals(DeviceType.WIFI_BLE_P1, bean.deviceType);
        assertEquals(200, bean.category);
        assertEquals("key123456", bean.productId);
        assertEquals("ffeeddccbbaa", bean.mac);
        assertEquals(-50, bean.rssi);

        assertNull(TuyaBeaconParser.parserBLEBean("plug", "AA:BB:CC:DD:EE:FF", -50,
                record(0x84, 0x59, 0xaa, 0xbb, 0xcc, 0xdd, 0xee, 0xff, 0x02, 0x46, 0x46, 0x46, 0x46, 0x46, 0x46, 0x46, 0x46, 0x46)));
        assertNull(TuyaBeaconParser.parserBLEBean("tag", "AA:BB:CC:DD:EE:01", -50,
                record(0x4c, 0x00, 0x02, 0x15, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08, 0x09, 0x0a, 0x0b, 0x0c, 0x0d, 0x0e)));
    }

    /**
     * A record whose last segment ends at the record's end, with no zero padding after it, still
     * gives its manufacturer data: both 0xff segments, merged in order.
     */
    @Test
    public void anUnpaddedRecordStillGivesItsMergedManufacturerData() {
        byte[] unpadded = {3, (byte) 0xff, 0x01, 0x02, 2, 0x01, 0x06, 2, (byte) 0xff, 0x03};
        assertArrayEquals(new byte[]{0x01, 0x02, 0x03}, TuyaBeaconParser.parserBeanMerge(0xff, unpadded));
    }

    /** A record of one manufacturer data segment, zero-padded. */
    private static byte[] record(int... value) {
        byte[] record = new byte[value.length + 4];
        record[0] = (byte) (value.length + 1);
        record[1] = (byte) 0xff;
        for (int i = 0; i < value.length; i++) {
            record[i + 2] = (byte) value[i];
        }
        return record;
    }
}
