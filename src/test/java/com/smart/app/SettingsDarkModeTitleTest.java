package com.smart.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.calverex.smart.personal.center.plug.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Me tab's settings, Dark mode: the page's own title bar shows its title (the app's theme has no
 * window action bar, so a title set on the window showed nowhere).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsDarkModeTitleTest {
    private UserPath path;

    @Before
    public void start() throws Exception {
        path = UserPath.start();
    }

    @After
    public void stop() throws InterruptedException {
        path.stop();
    }

    @Test
    public void darkModeFromSettingsShowsItsTitleInItsTitleBar() throws Exception {
        UserPath.account("dora@example.com", "secret1");
        UserPath.home("Lakeside", "Kitchen", "Study");
        Activity home = UserPath.launchSignedIn("dora@example.com", "secret1");
        UserPath.tap(home, "Me");
        UserPath.tap(home.findViewById(R.id.H));
        Activity settings = UserPath.open("com.tuya.smart.personal.base.activity.SettingActivity");
        UserPath.tap(settings, "Dark mode");

        Activity page = UserPath.open("com.tuya.com.personal_setting.activity.DarkColorModeActivity");
        View bar = page.findViewById(com.calverex.smart.uispecs.R.id.m1);
        View title = SignInTest.withText(bar, "Dark mode");
        assertNotNull("the title bar shows no title", title);
        assertTrue(title.isShown());
    }
}
