/*
 * Calls DeviceCameraConfigActivity.start from a plain host activity with a network name, password
 * and token, and checks that the started intent targets that page. It then builds the page from
 * that intent and checks that its QR image is a bitmap 600 pixels wide. Clicking confirm must
 * start DeviceActivatorActivity, found through ActivatorWifiRetryTest.next, in QC mode with the
 * same network name and token. close destroys the page before its host.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.tuya.smart.activator.ui.body.ui.activity.DeviceActivatorActivity;
import com.tuya.smart.activator.ui.body.ui.activity.DeviceCameraConfigActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ViewIds;

/**
 * The older camera QR pairing: opened with the network and a token it shows them as the camera's
 * QR code, and once the camera read it the confirm goes on to the pairing progress page in QC mode
 * with the same network and token.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraQRConfigPageTest {
    /**
     * Held as fields so close can tear down whatever was built, even when an assert fails partway.
     */
    private ActivityController<Activity> host;
    private ActivityController<DeviceCameraConfigActivity> page;

    @After
    public void close() {
        // Either controller is null when the test stopped before building it.
        if (page != null) {
            page.pause().stop().destroy();
        }
        if (host != null) {
            host.pause().stop().destroy();
        }
    }

    @Test
    public void theCodeOfTheNetworkGoesOnToTheQcPairing() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(Activity.class).setup();
        DeviceCameraConfigActivity.start(host.get(), "Den-2G", "den-secret", "token-7");
        Intent opened = Shadows.shadowOf(host.get()).getNextStartedActivity();
        assertEquals("DeviceCameraConfigActivity.start opened another screen",
                DeviceCameraConfigActivity.class.getName(), opened.getComponent().getClassName());

        page = Robolectric.buildActivity(DeviceCameraConfigActivity.class, opened).setup();
        // Idles the main looper so work posted during setup finishes before the image is read.
        ShadowLooper.idleMainLooper();
        ImageView code = page.get().findViewById(ViewIds.iv_qrcode);
        assertNotNull("no QR code of the network", code.getDrawable());
        // The code's bitmap must be exactly 600 pixels wide.
        assertEquals("QR code size", 600, ((BitmapDrawable) code.getDrawable()).getBitmap().getWidth());

        page.get().findViewById(ViewIds.btn_confirm).performClick();
        Intent pairing = ActivatorWifiRetryTest.next(page.get(), DeviceActivatorActivity.class);
        assertNotNull("the confirm did not open the pairing progress page", pairing);
        // Only the mode, network name and token are checked on the pairing page's intent; the
        // password is not.
        assertEquals(ConfigModeEnum.QC, pairing.getSerializableExtra("config_mode"));
        assertEquals("Den-2G", pairing.getStringExtra("wifi_ssid"));
        assertEquals("token-7", pairing.getStringExtra("config_token"));
    }
}
