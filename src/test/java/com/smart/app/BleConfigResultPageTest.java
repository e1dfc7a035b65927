/*
 * Starts the BLE success activity with error extras through StartApp, then checks that the
 * fragment in its container shows the device name and the message. texts flattens the fragment's
 * whole view tree into one string, so the check does not depend on which view holds which text.
 * closeAll runs in finally, so the page is closed even on failure.
 */
package com.smart.app;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.tuya.smart.config.ble.activity.BleConfigSuccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ConfigResultFragment;
import unnamed.R;

/**
 * The older BLE pairing's result page (config.ble BleConfigSuccessActivity): the refused device's
 * name and the cloud's message handed in as the error extras are shown on its result fragment.
 */
@RunWith(RobolectricTestRunner.class)
public class BleConfigResultPageTest {

    @Test
    public void theRefusedDeviceAndTheCloudsMessageAreShown() throws Exception {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), BleConfigSuccessActivity.class)
                    .putExtra("key_error_code", "DEVICE_ALREADY_BIND")
                    .putExtra("key_error_name", "Desk lamp")
                    .putExtra("key_error_msg", "bound to another home");
            FragmentActivity page = (FragmentActivity) StartApp.start(intent);
            // The fragment is looked up by its container id rather than by tag, so it must be the
            // one placed in frame_layout_container.
            Fragment shown = page.getSupportFragmentManager().findFragmentById(R.id.frame_layout_container);
            assertTrue(shown instanceof ConfigResultFragment);
            String text = texts(shown.getView());
            // The gathered text is the assertion message, so a failure shows everything the page
            // displayed.
            assertTrue(text, text.contains("Desk lamp") && text.contains("bound to another home"));
        } finally {
            StartApp.closeAll();
        }
    }

    /**
     * Depth-first walk: a TextView yields its text plus a newline, and a ViewGroup concatenates
     * its children in order. Any other view, or a null root, yields an empty string, so a fragment
     * without a view fails the assertion with an empty message.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
