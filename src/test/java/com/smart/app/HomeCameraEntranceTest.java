/*
 * Checks the home screen's camera entrance for a home that holds a camera device. The test waits
 * for the guide tip, dismisses it, and checks it stays gone after the user leaves the Home tab and
 * returns; it then taps the entrance and checks that the panel which opens is for the camera.
 * After each test a guide preference key is removed, so the guide state of one test does not reach
 * the next.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.utils.PreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The home screen's camera entrance, shown for a home with a camera: its guide shows its words and
 * its button closes it (it comes back no more on the next visit to the tab), and the entrance opens
 * the camera's panel.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeCameraEntranceTest {
    private static final String TIP = "See your home's cameras here";
    private UserPath path;

    @Before
    public void start() throws Exception {
        path = UserPath.start();
    }

    @After
    public void stop() throws InterruptedException {
        path.stop();
        PreferencesUtil.remove("show_guide_mask_on_view_ipc_preview_anchor");
    }

    @Test
    public void theCameraGuideClosesAndTheEntranceOpensTheCamerasPanel() throws Exception {
        UserPath.account("cam@example.com", "secret1");
        long home = UserPath.home("Lakeside", "Kitchen", "Study");
        HomeDeviceListTest.call("thing.m.device.add", home, "devId", "lamp1", "name", "Desk lamp", "isOnline", true);
        // Unlike the lamp, this device carries a category, a product id and a product bean; the
        // panel opened at the end must carry its devId.
        HomeDeviceListTest.call("thing.m.device.add", home, "devId", "cam1", "name", "Porch cam", "isOnline", true,
                "category", "sp", "productId", "pc1", "productBean", JSONObject.parseObject("{\"id\":\"pc1\",\"category\":\"sp\"}"));
        Activity screen = UserPath.launchSignedIn("cam@example.com", "secret1");
        View decor = screen.getWindow().getDecorView();
        // The tip only appears once the home's devices have loaded, so the test waits for it
        // instead of checking at once.
        SignInTest.waitFor(() -> SignInTest.withText(decor, TIP) != null);

        UserPath.tap(screen, "Got it");
        assertNull(SignInTest.withText(decor, TIP));
        // Going to the Me tab and back to Home rebuilds the home tab; the tip staying absent shows
        // the dismissal lasted beyond the first visit.
        UserPath.tap(screen, "Me");
        UserPath.tap(screen, "Home");
        UserPath.settle();
        assertNull(SignInTest.withText(decor, TIP));

        // The entrance is found by its view tag, not by text.
        UserPath.tap(decor.findViewWithTag("ipc_preview_anchor"));
        Activity panel = UserPath.open("com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity");
        assertEquals("cam1", panel.getIntent().getStringExtra("devId"));
    }
}
