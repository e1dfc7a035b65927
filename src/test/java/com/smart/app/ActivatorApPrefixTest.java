/*
 * Checks the activator kit's hotspot match: with a product whose display config names its hotspot
 * "Lamp-XXXX" set as the current category, a scan of "Home" and "Lamp-1F2A" yields only the Lamp
 * entry, marked safe. The category is process-wide state on ActivatorContext.INSTANCE, so it is
 * cleared in the finally.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;

import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean;
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean;
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext;
import com.calverex.smart.activator.ui.kit.utils.GlobalKtKt;
import com.calverex.smart.android.common.scanhelper.bean.WifiScanBean;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.tuya.smart.activator.extra.bean.DeviceTypeConfigBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * The activator kit's AP hotspot match (GlobalKt.getApPrefixMatchList): of the phone's Wi-Fi scan,
 * only the networks named like the hotspot of the product being paired are its device's hotspot.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivatorApPrefixTest {

    @Test
    public void onlyTheProductsHotspotIsTakenFromThePhonesScan() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        DeviceTypeConfigBean display = new DeviceTypeConfigBean();
        display.setHotspotName("Lamp-XXXX");
        CategoryLevelThirdBean product = new CategoryLevelThirdBean();
        product.setDisplay(display);
        // The match is expected to find the hotspot name through this current category rather than
        // through an argument, which is why the category is set before the call and cleared
        // afterwards.
        ActivatorContext.INSTANCE.setCategory(product);
        try {
            // Of the two scanned networks, only "Lamp-1F2A" has the "Lamp-" start of the hotspot
            // name, so the result has exactly one entry, carrying that SSID and an isSafe of 1.
            List<ThingActiveWifiInfoBean> found = GlobalKtKt.getApPrefixMatchList(RuntimeEnvironment.getApplication(),
                    Arrays.asList(new WifiScanBean("Home", true, 3, 1), new WifiScanBean("Lamp-1F2A", true, 2, 1)));
            assertEquals(1, found.size());
            assertEquals("Lamp-1F2A", found.get(0).getSsid());
            assertEquals(1, found.get(0).isSafe());
        } finally {
            // Clearing the category in the finally keeps later tests in the same process from
            // seeing this product.
            ActivatorContext.INSTANCE.setCategory(null);
        }
    }
}
