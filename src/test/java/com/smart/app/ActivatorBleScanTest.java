package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.tuya.bleconfig.R;
import com.tuya.smart.bleconfig.activity.BLEDeviceScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The BLE scan page as the router opens it (route bleScan of the module table): its presenter scans
 * on the app's BLE scanner, which hears no device here, so after its first seconds the page keeps
 * its searching area up and its list empty, also once the scan has run out.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivatorBleScanTest {

    @Test
    public void theBleScanRouteOpensTheScanPageWhichShowsItsSearchingStateWhenNoDeviceIsFound() throws Exception {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            UrlRouter.execute(UrlRouter.makeBuilder(host, "bleScan", new Bundle()));
            Intent scan = ActivatorWifiRetryTest.next(host, BLEDeviceScanActivity.class);
            assertNotNull("the route opens no scan page", scan);

            Activity page = StartApp.start(scan);
            View searching = page.findViewById(R.id.rl_ble_scan);
            View found = page.findViewById(R.id.rl_ble_data);
            RecyclerView list = page.findViewById(R.id.rv_ble_scan);
            SignInTest.waitFor(() -> found.getVisibility() == View.INVISIBLE);
            assertEquals(View.VISIBLE, searching.getVisibility());
            assertEquals(0, list.getAdapter().getItemCount());

            // the scan runs out (90 s) with no device heard
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91));
            assertEquals(0, list.getAdapter().getItemCount());
            assertEquals(View.VISIBLE, searching.getVisibility());
        } finally {
            StartApp.closeAll();
        }
    }
}
