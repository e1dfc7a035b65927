package com.calverex.sdk.yu.workstation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calverex.smart.sdk.api.IResultCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The Yu channel's MQTT work station runs over the SDK's MQTT plug-in; no broker is connected, so
 * no other node is heard: a device this phone reports is its own, every other device reads as
 * offline and a data point sent to one fails with 101.
 */
@RunWith(RobolectricTestRunner.class)
public class YuMqttWorkStationTest {

    @Test
    public void withNoBrokerOnlyThisPhonesDevicesAreKnownAndOthersReadOffline() {
        YuMqttWorkStation station = new YuMqttWorkStation("yu-home", "0123456789abcdef", "phone-uuid");
        station.start();
        station.onlineStatusReport("lamp", true, "{\"1\":true}");

        assertTrue(station.isAbilityProvider("lamp"));
        assertFalse(station.isOnline("lamp"));
        assertFalse(station.isOnline("fan"));

        final List<String> errors = new ArrayList<>();
        station.dpsSend("fan", "{\"1\":false}", new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                errors.add(code + ":" + error);
            }

            @Override
            public void onSuccess() {
                errors.add("sent");
            }
        });
        assertEquals(1, errors.size());
        assertEquals("101:not online", errors.get(0));

        station.onlineStatusReport("lamp", false, null);
        assertFalse(station.isAbilityProvider("lamp"));
        station.release();
    }
}
