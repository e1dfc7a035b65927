package com.tuya.sdk.ble.core.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain BLE connect goes to the shared BLE client (BLEToolManager); no device answers there, so
 * the caller hears that the connect failed.
 */
@RunWith(RobolectricTestRunner.class)
public class NormalBleConnectManagerTest {

    @Test
    public void connectReportsFailureWhenNoDeviceAnswers() {
        final List<String> macs = new ArrayList<>();
        final List<Boolean> results = new ArrayList<>();
        NormalBleConnectManager.INSTANCE.connectBleDevice("DC:23:4D:00:00:01", (mac, result) -> {
            macs.add(mac);
            results.add(result);
        });
        assertEquals(1, results.size());
        assertEquals("DC:23:4D:00:00:01", macs.get(0));
        assertFalse(results.get(0));
    }
}
