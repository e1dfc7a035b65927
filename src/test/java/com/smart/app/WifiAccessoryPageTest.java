package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.tuya.smart.activator.ui.body.ui.activity.WifiAccessoryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import unnamed.ViewIds5;

/**
 * The older Wi-Fi accessory page: its opener starts it with the accessory's mode and name; with no
 * assisting device in the home the help link is hidden, and the link goes on to the pairing and
 * closes the page (it hands the accessory's mode and name to the search-result step).
 */
@RunWith(RobolectricTestRunner.class)
public class WifiAccessoryPageTest {
    private ActivityController<Activity> host;
    private ActivityController<WifiAccessoryActivity> page;

    @After
    public void close() {
        if (page != null) {
            page.pause().stop().destroy();
        }
        if (host != null) {
            host.pause().stop().destroy();
        }
    }

    @Test
    public void opensFromItsStarterAndTheHelpLinkGoesOnToPairing() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(Activity.class).setup();
        WifiAccessoryActivity.Companion.start(host.get(), 12, "Plug");
        Intent opened = Shadows.shadowOf(host.get()).getNextStartedActivity();
        assertEquals("WifiAccessoryActivity.start opened another screen",
                WifiAccessoryActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("linkMode extra", 12, opened.getIntExtra("linkMode", -1));

        page = Robolectric.buildActivity(WifiAccessoryActivity.class, opened).setup();
        TextView help = page.get().findViewById(ViewIds5.tv_help);
        assertEquals("help link shown with no assisting device", View.GONE, help.getVisibility());

        Spanned text = (Spanned) help.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("help links in the help text", 1, links.length);
        links[0].onClick(help);
        assertTrue("the help link did not close the page", page.get().isFinishing());
    }
}
