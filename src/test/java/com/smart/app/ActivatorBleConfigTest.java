package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.tuya.bleconfig.R;
import com.tuya.smart.bleconfig.activity.BleConfigProgressActivity;
import com.tuya.smart.bleconfig.activity.BleConfigProgressFragment;
import com.tuya.smart.bleconfig.activity.FreeBleWifiDevConfigActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The BLE config pages as the router opens them (BleModuleApp in the module table, the routes the
 * BLE scan page opens for a chosen device): the page's bind progress pairs the device through the
 * activator core kit and the pairing SDK to the device link, where no device answers, so the page
 * ends at once with the failure handed back to its opener (the device's uuid and the failure's
 * message, no device id), not on its two-minute timeout.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivatorBleConfigTest {

    @Test
    public void theSingleBleConfigRouteEndsOnTheDevicesSilence() throws Exception {
        Intent result = configure("single_ble_config", BleConfigProgressActivity.class, "ble-single-1");
        assertEquals("ble-single-1", result.getStringExtra("key_uuid"));
    }

    @Test
    public void theBleWifiConfigRouteHandsTheFailureOfItsDeviceToItsOpener() throws Exception {
        Intent result = configure("wifi_ble_config", FreeBleWifiDevConfigActivity.class, "ble-wifi-1");
        assertEquals("ble-wifi-1", result.getStringExtra("key_uuid"));
    }

    private static Intent configure(String route, Class<? extends Activity> screen, String uuid) throws Exception {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // animations off, as on a test device: the progress ring's two-minute run would move the
        // paused clock past the page's own timeout
        animatorScale(0f);
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            Bundle bundle = new Bundle();
            bundle.putString("key_uuid", uuid);
            UrlRouter.execute(UrlRouter.makeBuilder(host, route, bundle));
            Intent config = ActivatorWifiRetryTest.next(host, screen);
            assertNotNull("the route opens no config page", config);

            FragmentActivity page = (FragmentActivity) StartApp.start(config);
            SignInTest.waitFor(page::isFinishing);
            assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.frame_layout_container)
                    instanceof BleConfigProgressFragment);
            ShadowActivity shadow = shadowOf(page);
            assertEquals(Activity.RESULT_OK, shadow.getResultCode());
            Intent result = shadow.getResultIntent();
            assertFalse(result.hasExtra("key_deviceId"));
            assertNotNull(result.getStringExtra("key_msg"));
            assertNotEquals("time out", result.getStringExtra("key_msg"));
            return result;
        } finally {
            StartApp.closeAll();
            animatorScale(1f);
        }
    }

    private static void animatorScale(float scale) {
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", ClassParameter.from(float.class, scale));
    }
}
