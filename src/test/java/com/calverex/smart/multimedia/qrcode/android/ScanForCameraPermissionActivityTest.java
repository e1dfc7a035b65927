/*
 * Starts the scanner's camera-permission screen, checks its message text, and taps the settings
 * button. The click must start the application-details settings screen with data "package:" plus
 * this app's package name, and the screen must then be finishing.
 */
package com.calverex.smart.multimedia.qrcode.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.multimedia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The scanner's camera-permission screen names the app and sends the user to its settings. */
@RunWith(RobolectricTestRunner.class)
public class ScanForCameraPermissionActivityTest {

    @Test
    public void goSettingsOpensTheAppsDetailsAndLeavesTheScreen() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        ScanForCameraPermissionActivity activity =
                Robolectric.buildActivity(ScanForCameraPermissionActivity.class).setup().get();

        TextView message = activity.findViewById(R.id.tv_error_msg);
        // The message is read from the view the screen inflated, so it shows the resolved string
        // with the app's name.
        assertEquals("Camera error: allow Smart to use the camera", message.getText().toString());

        activity.findViewById(R.id.go_settings).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        assertEquals("package:" + activity.getPackageName(), next.getDataString());
        // isFinishing is true once finish() was called, so the screen closes as soon as it sends
        // the user to the settings.
        assertTrue(activity.isFinishing());
    }
}
