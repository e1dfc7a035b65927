package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TabWidget;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.personal.center.plug.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.time.Duration;

/**
 * Signed in, the user signs out from the settings page (the Me tab's settings button, Log out) and
 * signs in again from the guide: the home screen shows the account's home and its devices again.
 * The guide closes the other screens when it opens; they end (as the system ends them) before the
 * user signs in again.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInAgainTest {
    private UserPath path;

    @Before
    public void start() throws Exception {
        path = UserPath.start();
        MeTabTopRowTest.freshIconFont();
    }

    @After
    public void stop() throws InterruptedException {
        path.stop();
        MeTabTopRowTest.freshIconFont();
    }

    @Test
    public void signingInAgainAfterSigningOutShowsTheHome() throws Exception {
        UserPath.account("ann@example.com", "secret1");
        long home = UserPath.home("Lakeside", "Kitchen", "Study");
        HomeDeviceListTest.call("thing.m.device.add", home, "devId", "lamp1", "name", "Desk lamp", "isOnline", true);
        HomeDeviceListTest.call("thing.m.device.add", home, "devId", "plug1", "name", "Kettle plug", "isOnline", true);

        Activity screen = UserPath.launchSignedIn("ann@example.com", "secret1");
        SignInTest.waitFor(() -> SignInTest.withText(screen.getWindow().getDecorView(), "Kettle plug") != null);
        assertNotNull(SignInTest.withText(screen.getWindow().getDecorView(), "Lakeside"));

        TabWidget tabs = screen.findViewById(android.R.id.tabs);
        UserPath.tap(SignInTest.withText(tabs, "Me"));
        UserPath.tap(screen.findViewById(R.id.H));
        Activity settings = UserPath.open("com.tuya.smart.personal.base.activity.SettingActivity");
        UserPath.tap(settings, "Log out");
        Activity guide = UserPath.open("com.calverex.smart.login.base.activity.GuideActivity");
        UserPath.endFinished();

        Activity again = UserPath.signIn(guide, "ann@example.com", "secret1");
        View decor = again.getWindow().getDecorView();
        SignInTest.waitFor(() -> SignInTest.withText(decor, "Lakeside") != null
                && SignInTest.withText(decor, "Desk lamp") != null && SignInTest.withText(decor, "Kettle plug") != null);
        assertNotNull(SignInTest.withText(decor, "Kitchen"));
    }

    @Test
    public void signingInAgainAfterSigningOutLoadsTheIconFontOfTheMeTabsButtons() throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("iconfont/space_icon_font.ttf")) {
            path.cloud.publishIconFont("1", in.readAllBytes(), JSONObject.parseObject("{\"popover_management\":\"2699\"}"));
        }
        UserPath.account("bea@example.com", "secret1");
        UserPath.home("Lakeside", "Kitchen");
        Activity screen = UserPath.launchSignedIn("bea@example.com", "secret1");
        // signed out before the home screen loads the icon font (ten seconds after it settles)
        UserPath.tap(screen, "Me");
        UserPath.tap(screen.findViewById(R.id.H));
        UserPath.tap(UserPath.open("com.tuya.smart.personal.base.activity.SettingActivity"), "Log out");
        Activity guide = UserPath.open("com.calverex.smart.login.base.activity.GuideActivity");
        UserPath.endFinished();

        Activity again = UserPath.signIn(guide, "bea@example.com", "secret1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        SignInTest.waitFor(() -> PreferencesUtil.getString("fonts_icon_name") != null);
        UserPath.tap(again, "Me");
        assertEquals("\u2699", ((TextView) again.findViewById(R.id.H)).getText().toString());
    }
}
