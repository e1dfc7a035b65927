/*
 * Robolectric tests that follow the Me tab's top row on a signed-in home screen. Each test starts
 * a UserPath and stops it afterwards. The process-wide icon font service is reset after the start
 * and again after the stop, so font state from one test does not carry into the next. The glyph
 * test publishes a font from the app's assets to the path's cloud, waits for the home screen to
 * fetch it, and then checks the two texts before following settings to About. The scan test needs
 * no font: it goes from the scan view to the capture activity and checks that screen's button row
 * and tip.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.iconfont.AbsIconFontService;
import com.calverex.smart.commonbiz.iconfont.IconFontServiceImpl;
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
 * The Me tab's top row: its settings and scan buttons show their glyphs of the icon font that the
 * cloud publishes; settings opens the settings page, whose About shows its rows' arrows; scan opens the
 * scanner, whose buttons show their words and images under its tip.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabTopRowTest {
    /**
     * Created anew by each test's start; its cloud field is where the glyph test publishes the
     * icon font.
     */
    private UserPath path;

    @Before
    public void start() throws Exception {
        path = UserPath.start();
        // Clearing the service after the path starts means each test begins with no context,
        // downloader, version or update in progress, whatever an earlier test left behind.
        freshIconFont();
    }

    @After
    public void stop() throws InterruptedException {
        path.stop();
        freshIconFont();
    }

    /**
     * The process-wide icon font service as a new process has it: a download keeps its version and
     * downloader.
     */
    static void freshIconFont() {
        // The cast holds only while the registry serves an IconFontServiceImpl; any other
        // implementation makes setup and teardown fail with a ClassCastException.
        IconFontServiceImpl font = (IconFontServiceImpl) MicroContext.getService(AbsIconFontService.class.getName());
        font.contextRef = null;
        font.downloader = null;
        font.ttfVersion = null;
        font.updating = false;
    }

    @Test
    public void theSettingsButtonShowsItsGlyphAndOpensSettingsWhoseAboutShowsItsArrows() throws Exception {
        byte[] font;
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("iconfont/space_icon_font.ttf")) {
            font = in.readAllBytes();
        }
        path.cloud.publishIconFont("1", font, JSONObject.parseObject("{\"popover_management\":\"2699\",\"navbar_scanning\":\"25a3\"}"));
        UserPath.account("ivy@example.com", "secret1");
        UserPath.home("Lakeside", "Kitchen", "Study");
        Activity home = UserPath.launchSignedIn("ivy@example.com", "secret1");
        // the home screen loads the icon font ten seconds after it settles
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The stored font name serves as the sign that the download finished, so the test polls
        // for it rather than trusting the looper advance alone.
        SignInTest.waitFor(() -> PreferencesUtil.getString("fonts_icon_name") != null);
        UserPath.tap(home, "Me");

        // The test treats these two ids as the scan and settings views; the names below come from
        // the glyphs each is expected to show.
        TextView scan = home.findViewById(R.id.G);
        TextView settings = home.findViewById(R.id.H);
        assertEquals("\u25a3", scan.getText().toString());
        assertEquals("\u2699", settings.getText().toString());
        UserPath.tap(settings);
        Activity page = UserPath.open("com.tuya.smart.personal.base.activity.SettingActivity");
        UserPath.tap(page, "About");
        Activity about = UserPath.open("com.tuya.smart.perosnal_about.activity.AboutActivity");
        // The Privacy label's parent is taken as its row, so the arrow is looked up only inside
        // that row and not elsewhere on the About page.
        View row = (View) SignInTest.withText(about.getWindow().getDecorView(), "Privacy").getParent();
        TextView arrow = row.findViewById(com.calverex.smart.uispecs.R.id.tv_arrow);
        // Index 2 of getCompoundDrawables is the right-hand drawable, in the order left, top,
        // right, bottom. Empty bounds would mean it draws nothing. A null drawable there ends the
        // test with a NullPointerException rather than this message.
        assertFalse("the row's arrow has no size", arrow.getCompoundDrawables()[2].getBounds().isEmpty());
    }

    @Test
    public void theScanButtonOpensTheScannerWhoseButtonsShowTheirWordsAndImagesUnderItsTip() throws Exception {
        UserPath.account("rex@example.com", "secret1");
        UserPath.home("Lakeside", "Kitchen", "Study");
        Activity home = UserPath.launchSignedIn("rex@example.com", "secret1");
        UserPath.tap(home, "Me");
        UserPath.tap(home.findViewById(R.id.G));

        Activity scanner = UserPath.open("com.calverex.smart.multimedia.qrcode.android.CaptureActivity");
        // The scanner is settled before its views are read, so the row's children and screen
        // positions have been set.
        UserPath.settle();
        ViewGroup buttons = scanner.findViewById(com.calverex.smart.multimedia.R.id.s);
        // The row must hold exactly two buttons. Each must then show a non-empty title and have an
        // image drawable set.
        assertEquals(2, buttons.getChildCount());
        for (int i = 0; i < buttons.getChildCount(); i++) {
            TextView title = buttons.getChildAt(i).findViewById(com.calverex.smart.multimedia.R.id.v);
            assertFalse(title.getText().toString().isEmpty());
            assertNotNull(((ImageView) buttons.getChildAt(i).findViewById(com.calverex.smart.multimedia.R.id.k)).getDrawable());
        }
        assertNotNull(SignInTest.withText(buttons, "Flashlight"));
        int[] tip = new int[2];
        int[] row = new int[2];
        View tipView = scanner.findViewById(com.calverex.smart.multimedia.R.id.tv_tip);
        // getLocationOnScreen fills the array as x then y, so index 1 below is the top edge.
        tipView.getLocationOnScreen(tip);
        buttons.getLocationOnScreen(row);
        // The tip's bottom must be at or above the row's top. For example, a tip at y 300 with
        // height 40 ends at 340: a row at 340 passes and a row at 330 fails.
        assertTrue("the tip overlaps the buttons", tip[1] + tipView.getHeight() <= row[1]);
    }
}
