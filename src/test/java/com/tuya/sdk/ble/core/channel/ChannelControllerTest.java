package com.tuya.sdk.ble.core.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tuya.sdk.ble.core.bean.DataParseBean;
import com.tuya.smart.android.ble.api.DataChannelListener;

import com.tencent.matrix.trace.core.AppMethodBeat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The BLE data channel: a transfer's description (AA BB CC DD, its little-endian length, the data
 * point layouts) splits the records that follow into data points by type, and a record value
 * equal to its filter is left out; a wrong magic gives nothing. Opening
 * the channel writes its start request over the BLE client stand-in, which reaches no device, so
 * the transfer fails with ERROR_BLE_ERROR; with no address it fails at once.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelControllerTest {

    @Test
    public void aTransferSplitsItsRecordsByTheDescription() {
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
        // dp 1 integer of 4 bytes, dp 2 bool of 1 byte; dp 2 filtered when 0
        byte[] frame = bytes(0xAA, 0xBB, 0xCC, 0xDD, 13, 0, 0, 0,
                1, 6, 1, 2, 4, 2, 1, 1,
                5, 3, 2, 1, 0,
                0, 0, 1, 44, 1,
                0, 0, 0, 7, 0);
        DataParseBean<DataParseBean.BatchDps> bean = DpDataParser.parseDescribeBean("dc:23:4d:00:11:66", frame);
        assertEquals(2, bean.dpDesList.size());
        assertEquals(2, bean.batchDps.size());
        assertEquals("{\"1\":300,\"2\":true}", bean.batchDps.get(0).getDps());
        assertEquals("{\"1\":7}", bean.batchDps.get(1).getDps());

        frame[0] = 0x55;
        assertNull(DpDataParser.parseDescribeBean("dc:23:4d:00:11:66", frame));
    }

    @Test
    public void openingTheChannelFailsWithoutALink() {
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
        List<String> fails = new ArrayList<>();
        DataChannelListener listener = new DataChannelListener() {
            @Override
            public void onSuccess(String msg) {
                fails.add("success " + msg);
            }

            @Override
            public void onFail(int code, String msg) {
                fails.add(code + " " + msg);
            }
        };
        ChannelController channel = new ChannelController();
        channel.openDataChannel(listener);
        channel.setInfo("dc:23:4d:00:11:66", "dev-channel");
        channel.openDataChannel(listener);
        ShadowLooper.idleMainLooper();
        assertEquals("[258 ERROR_BLE_ERROR, 258 ERROR_BLE_ERROR]", fails.toString());
        // the channel is free again: a second open is sent, not refused as busy
        channel.openDataChannel(listener);
        assertEquals("258 ERROR_BLE_ERROR", fails.get(2));
    }

    private static byte[] bytes(int... value) {
        byte[] bytes = new byte[value.length];
        for (int i = 0; i < value.length; i++) {
            bytes[i] = (byte) value[i];
        }
        return bytes;
    }
}
