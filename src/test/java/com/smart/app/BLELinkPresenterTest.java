/*
 * Builds a scanned device by hand, runs the presenter's config on it and waits on a list that the
 * listener fills from another thread. It then checks that exactly one error was heard and that the
 * presenter reports neither configuring nor paired.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.tuya.smart.ble.BLELinkPresenter;
import com.tuya.smart.ble.bean.BLELinkBean;
import com.tuya.smart.ble.bean.BLEScanDevBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The older single-BLE link: a scanned, unbound device's config connects over the SDK's BLE
 * client, whose stand-in reaches no device, so the connect fails, the listeners hear the error
 * and the link is idle again.
 */
@RunWith(RobolectricTestRunner.class)
public class BLELinkPresenterTest {

    @Test
    public void configOfAScannedDeviceFailsAtTheBleStandIn() throws Exception {
        // The product id is copied to offsets 11 to 18 and the uuid to 19 to 34, and 19 + 16 ends
        // exactly at the array's length of 35.
        byte[] record = new byte[35];
        record[9] = 0x01;
        System.arraycopy("prod0001".getBytes(StandardCharsets.US_ASCII), 0, record, 11, 8);
        System.arraycopy("uuid000000000007".getBytes(StandardCharsets.US_ASCII), 0, record, 19, 16);
        BLELinkBean linkBean = new BLELinkBean();
        linkBean.setDevBean(new BLEScanDevBean("SmartPlug", "AA:BB:CC:DD:EE:07", -60, record));

        BLELinkPresenter presenter = new BLELinkPresenter(RuntimeEnvironment.getApplication(), linkBean);
        final List<String> heard = new ArrayList<>();
        presenter.registerConfigListener(new BLELinkBean.OnBLEConfigListener() {
            @Override
            public void onConfigSuccess(String virtualDevId, String uuid, String name) {
                heard.add("success " + uuid);
            }

            @Override
            public void onError(String virtualId, String uuid, String name, String code, String error) {
                heard.add("error " + uuid + " " + code);
            }

            @Override
            public void onDisConnect(String virtualId, String uuid, String name, boolean upgrading) {
                heard.add("disconnect " + uuid);
            }
        });
        presenter.startConfig();
        // Events arrive on another thread, so the test polls until the first one is heard, and
        // only what was heard by then is checked.
        SignInTest.waitFor(() -> !heard.isEmpty());

        // Compares the whole list, so a success or disconnect heard alongside the error would fail
        // the check.
        assertEquals("[error uuid000000000007 10001]", heard.toString());
        assertFalse(presenter.isConfiguring());
        assertFalse(presenter.isPaired());
        presenter.onDestroy();
    }
}
