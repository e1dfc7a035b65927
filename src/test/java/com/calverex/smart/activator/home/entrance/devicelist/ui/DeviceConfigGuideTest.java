/*
 * Opens DeviceConfigGuideActivity through Robolectric with a two-page guide in the "guide_data"
 * extra. It checks the page count, the child count of one view group, the close view's visibility
 * on each page, and what back and close do. The "config_guide_step" preference is set to false
 * before the activity starts and again in finally, so the flag checked at the end can only come
 * from the close click and does not carry over. The controller is paused, stopped and destroyed in
 * finally, even when an assertion fails.
 */
package com.calverex.smart.activator.home.entrance.devicelist.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.calverex.smart.activator.home.entrance.R;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The pairing guide, opened as the device list opens it (its pages as the cloud gives them, in
 * "guide_data"): a page each with its title and text and a dot each; the close button stands on the
 * last page only, and closing marks the guide as seen.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceConfigGuideTest {

    @Test
    public void theGuideShowsItsPagesAndClosesFromTheLast() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceConfigGuideActivity.class)
                .putExtra("guide_data", "{\"activatorLeadList\":["
                        + "{\"title\":\"Power on\",\"desText\":\"Plug the device in\",\"iconUrl\":\"\"},"
                        + "{\"title\":\"Reset\",\"desText\":\"Hold the button for 5 seconds\",\"iconUrl\":\"\"}]}");
        ThingSecurityPreferenceGlobalUtil.set("config_guide_step", false);
        ActivityController<DeviceConfigGuideActivity> screen = Robolectric.buildActivity(DeviceConfigGuideActivity.class, intent).setup();
        try {
            DeviceConfigGuideActivity guide = screen.get();
            // Runs work posted during setup before any view is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("one dot a page", 2, ((ViewGroup) guide.findViewById(R.id.A)).getChildCount());
            ViewPager pages = guide.findViewById(R.id.B);
            assertEquals(2, pages.getAdapter().getCount());
            assertEquals("Power on", ((TextView) pages.getChildAt(0).findViewById(R.id.h0)).getText().toString());

            // Going to page 1 and back to 0 makes the first-page check follow a page change, not
            // just the initial layout.
            pages.setCurrentItem(1, false);
            pages.setCurrentItem(0, false);
            shadowOf(Looper.getMainLooper()).idle();
            View close = guide.findViewById(R.id.s);
            assertEquals("close on the first of two pages", View.INVISIBLE, close.getVisibility());
            pages.setCurrentItem(1, false);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("close on the last page", View.VISIBLE, close.getVisibility());
            // Back is expected to leave the guide open; only the close click finishes it and
            // stores the flag.
            guide.onBackPressed();
            assertTrue("back leaves the guide open", !guide.isFinishing());
            close.performClick();
            assertTrue(guide.isFinishing());
            assertTrue("config_guide_step not stored", ThingSecurityPreferenceGlobalUtil.getBoolean("config_guide_step"));
        } finally {
            ThingSecurityPreferenceGlobalUtil.set("config_guide_step", false);
            screen.pause().stop().destroy();
        }
    }
}
