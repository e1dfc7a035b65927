/*
 * Opens the camera panel route for a camera that the setup places in the home data, then drives
 * the page that answers it. The setup writes one home with one camera whose ui type and name
 * choose the native common panel; openPanel clears any earlier started activities, routes to the
 * camera and returns the started intent. The phone test checks the panel's title and that the
 * toolbar menu opens the camera settings with the same camera id. The pad test, run with a 720dp
 * smallest width, gets the HD activity and checks that its full-screen and back buttons switch the
 * page's layout. Each test tears its activity down in a finally block, and the teardown clears the
 * doorbell state and removes the home.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.tuya.smart.camera.uiview.view.ToolBarTitleView;
import com.tuya.smart.camera.whitepanel.activity.TYCameraPanelActivity;
import com.tuya.smart.camera.whitepanel.activity.TYCameraPanelActivityHD;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import androidx.appcompat.widget.Toolbar;

import unnamed.IdRes2;
import unnamed.PanelIds;

/**
 * A camera of the home whose panel is the native common camera (ui type NA, ui name commonCamera)
 * opens through the route camera_panel, which the white panel's module app answers with the white
 * camera panel: the camera's name in its title.
 */
@RunWith(RobolectricTestRunner.class)
public class WhiteCameraPanelTest {
    /**
     * Home 97 with one online camera, cam97, whose ui type NA and ui name commonCamera pick the
     * common panel; it carries one boolean data point, 134, set to true.
     */
    private static final String DETAIL = "{\"homeId\":97,\"name\":\"Home\",\"deviceList\":["
            + "{\"devId\":\"cam97\",\"name\":\"Garden camera\",\"productId\":\"p97\",\"isOnline\":true,"
            + "\"uiType\":\"NA\",\"uiName\":\"commonCamera\",\"productBean\":{\"category\":\"sp\"},"
            + "\"schemaMap\":{\"134\":{\"id\":\"134\",\"code\":\"motion_switch\",\"type\":\"obj\",\"schemaType\":\"bool\"}},"
            + "\"dps\":{\"134\":true}}]}";

    /**
     * The Robolectric application; started activities are read from its shadow.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Initialises the launcher agent, whose module apps answer the route, before any routing
        // happens.
        LauncherApplicationAgent.getInstance().init(app);
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject(DETAIL, HomeBean.class));
    }

    @After
    public void tearDown() {
        // Doorbell state is static, so it is reset here for the tests that run after this one.
        ActivityUtils.setDoorbellInCall(false);
        ActivityUtils.setDoorbellMessageId(null);
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(97);
    }

    /**
     * Routes to cam97 and returns the intent of the page that opened; it fails if no page opened
     * or the camera id was not passed on.
     */
    private Intent openPanel() {
        // Drains activities started by earlier steps so that the next one read is the panel's.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what earlier steps opened
        }
        UrlRouterUtils.gotoCameraTypeActivity(app, "cam97", "NA", "commonCamera");
        // The route starts its page through the main looper, so the looper is idled before the
        // started activity is read.
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull("the route camera_panel opens a page", opened);
        assertEquals("cam97", opened.getStringExtra("extra_camera_uuid"));
        return opened;
    }

    @Test
    public void commonCameraOpensTheWhitePanel() {
        Intent opened = openPanel();
        assertEquals(TYCameraPanelActivity.class.getName(), opened.getComponent().getClassName());

        // setup() runs the activity through create, start, resume and visible, so its views and
        // title are in place.
        ActivityController<TYCameraPanelActivity> panel = Robolectric.buildActivity(TYCameraPanelActivity.class, opened).setup();
        try {
            ShadowLooper.idleMainLooper();
            TYCameraPanelActivity page = panel.get();
            assertFalse("a camera of the home: the panel stays", page.isFinishing());
            // The camera's name is in the first child of the toolbar title view.
            ToolBarTitleView title = page.findViewById(PanelIds.tb_title_view);
            assertNotNull(title);
            assertEquals("Garden camera", ((TextView) title.getChildAt(0)).getText().toString());

            // The toolbar's menu opens the camera's settings (the settings page of the panel version the cloud gives).
            Toolbar bar = page.findViewById(IdRes2.toolbar_top_view);
            // The settings entry is the menu's first item.
            MenuItem settings = bar.getMenu().getItem(0);
            assertTrue(bar.getMenu().performIdentifierAction(settings.getItemId(), 0));
            ShadowLooper.idleMainLooper();
            // The settings page may be started from the panel itself or from the application
            // context, so both shadows are checked.
            Intent more = shadowOf(page).getNextStartedActivity();
            if (more == null) {
                more = shadowOf(app).getNextStartedActivity();
            }
            assertNotNull("the menu opens the settings", more);
            assertEquals("cam97", more.getStringExtra("extra_camera_uuid"));
            // Only the class name's end is compared, so the check does not depend on the package
            // of the settings page.
            assertTrue(more.getComponent().getClassName(), more.getComponent().getClassName().endsWith(".CameraSettingActivity"));
        } finally {
            // finish() before the lifecycle calls, and inside finally, so the activity is torn
            // down even when an assert fails.
            panel.get().finish();
            panel.pause().stop().destroy();
        }
    }

    /** On a pad the route opens the pad form; its full-screen button turns the page (not the screen) to the full video. */
    @Test
    @Config(qualifiers = "sw720dp")
    public void onAPadTheFullScreenButtonTurnsThePadForm() {
        // With the sw720dp qualifier the same route answers with the pad form of the panel.
        Intent opened = openPanel();
        assertEquals(TYCameraPanelActivityHD.class.getName(), opened.getComponent().getClassName());

        ActivityController<TYCameraPanelActivityHD> panel = Robolectric.buildActivity(TYCameraPanelActivityHD.class, opened).setup();
        try {
            ShadowLooper.idleMainLooper();
            TYCameraPanelActivityHD page = panel.get();
            // The board holds the controls below the video; it is hidden while the page is in its
            // landscape form.
            View board = page.findViewById(PanelIds.rl_panel);
            View fullTopBar = page.findViewById(PanelIds.rl_camera_full_top_bar);
            assertEquals(View.VISIBLE, board.getVisibility());

            // Clicking full screen changes only the page's layout flag, so isPadLandscape is read
            // back instead of the screen orientation.
            page.findViewById(PanelIds.iv_full_screen).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(true, page.isPadLandscape());
            assertEquals("landscape: the video fills the page", View.GONE, board.getVisibility());
            assertEquals(View.VISIBLE, fullTopBar.getVisibility());

            // The camera back button restores the portrait form: the board shows again and the
            // full-screen top bar hides.
            page.findViewById(PanelIds.iv_camera_back).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(false, page.isPadLandscape());
            assertEquals(View.VISIBLE, board.getVisibility());
            assertEquals(View.GONE, fullTopBar.getVisibility());
        } finally {
            // Torn down in finally, as in the phone test.
            panel.get().finish();
            panel.pause().stop().destroy();
        }
    }
}
