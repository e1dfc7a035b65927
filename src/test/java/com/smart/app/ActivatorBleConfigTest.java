package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.tuya.bleconfig.R;
import com.tuya.smart.bleconfig.activity.BLEDeviceConfigActivity;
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

import java.time.Duration;

/**
 * The BLE config pages as the router opens them (BleModuleApp in the module table, the routes the
 * BLE scan page opens for a chosen device): the page's bind progress pairs the device through the
 * activator core kit and the pairing SDK to the device link, where no device answers, so the page
 * ends at once with the failure handed back to its opener (the device's uuid and the failure's
 * message, no device id), not on its two-minute timeout. The BLE search page (route bleConfig, the
 * page routes' table) searches on the app's BLE scanner, which hears no device here, or asks for
 * Bluetooth while it is off.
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

    @Test
    public void theBleConfigRouteOpensTheSearchPageWhichSearchesWithBluetoothOn() throws Exception {
        try {
            Activity page = openSearch(true);
            assertEquals(View.VISIBLE, page.findViewById(R.id.rl_ble_main).getVisibility());
            assertEquals(View.GONE, page.findViewById(R.id.rl_ble_tip).getVisibility());
            RecyclerView list = page.findViewById(R.id.rv_ble_scan);
            assertEquals(0, list.getAdapter().getItemCount());
            // the search runs out (90 s) with no device heard
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91));
            assertEquals(0, list.getAdapter().getItemCount());
            assertEquals(View.INVISIBLE, page.findViewById(R.id.tv_ble_explanation).getVisibility());
        } finally {
            StartApp.closeAll();
        }
    }

    @Test
    public void theSearchPageAsksForBluetoothWhenItIsOff() throws Exception {
        try {
            Activity page = openSearch(false);
            assertEquals(View.GONE, page.findViewById(R.id.rl_ble_main).getVisibility());
            assertEquals(View.VISIBLE, page.findViewById(R.id.rl_ble_tip).getVisibility());
            assertEquals(page.getString(R.string.bluetooth_off),
                    ((TextView) page.findViewById(R.id.tv_ble_tip)).getText().toString());
        } finally {
            StartApp.closeAll();
        }
    }

    private static Activity openSearch(boolean bluetoothOn) throws Exception {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(bluetoothOn);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.execute(UrlRouter.makeBuilder(host, "bleConfig", new Bundle()));
        Intent search = ActivatorWifiRetryTest.next(host, BLEDeviceConfigActivity.class);
        assertNotNull("the route opens no search page", search);
        return StartApp.start(search);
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
