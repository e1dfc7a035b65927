/*
 * Puts one home with one online camera, cam3435, into the home SDK's data cache before each test
 * and removes it afterwards, so each screen can find the camera from the uuid extra alone. Two
 * tests build the live panel activity through setup and inspect its pan-tilt tab, and one builds
 * the lock playback activity with rotateZ 90. Each test finishes and destroys its activity in a
 * finally block. tearDown also resets the doorbell call flag and message id held by ActivityUtils.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.tuya.smart.camera.blackpanel.activity.CameraLockPlaybackActivity;
import com.tuya.smart.camera.blackpanel.activity.CameraPanelActivity;
import com.tuya.smart.camera.blackpanel.fragment.CameraCloudPlatformFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.CameraViewIds;
import unnamed.IdRes2;

/**
 * The black panel's live screen (the page of the route camera_panel_2) for a camera of the home: it stays open with
 * its pan-tilt tab under the video, and its toolbar menu's settings entry opens the camera's settings page. A lock's
 * camera turned sideways (rotateZ 90) plays back on the lock's playback screen, which has no full-screen button.
 */
@RunWith(RobolectricTestRunner.class)
public class BlackCameraPanelTest {
    /**
     * Home JSON parsed into a HomeBean: one camera whose schema holds dp 119 with code
     * ptz_control, and empty dps. The home id 3435 must match removeHome in tearDown, and the
     * devId must match the uuid extras in the tests.
     */
    private static final String DETAIL = "{\"homeId\":3435,\"name\":\"Home\",\"deviceList\":["
            + "{\"devId\":\"cam3435\",\"name\":\"Hall camera\",\"productId\":\"p3435\",\"isOnline\":true,\"isShare\":false,"
            + "\"uiName\":\"commonCamera\",\"productBean\":{\"category\":\"sp\"},"
            + "\"schemaMap\":{\"119\":{\"id\":\"119\",\"code\":\"ptz_control\",\"type\":\"obj\",\"schemaType\":\"enum\"}},"
            + "\"dps\":{}}]}";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The launcher agent is initialised before the cache is filled.
        LauncherApplicationAgent.getInstance().init(app);
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject(DETAIL, HomeBean.class));
    }

    @After
    public void tearDown() {
        ActivityUtils.setDoorbellInCall(false);
        ActivityUtils.setDoorbellMessageId(null);
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(3435);
    }

    @Test
    public void theLiveScreenShowsThePtzTabAndItsMenuOpensTheSettings() {
        Intent intent = new Intent(app, CameraPanelActivity.class).putExtra("extra_camera_uuid", "cam3435");
        ActivityController<CameraPanelActivity> panel = Robolectric.buildActivity(CameraPanelActivity.class, intent).setup();
        try {
            // Runs what setup posted to the main looper before the checks read the screen.
            ShadowLooper.idleMainLooper();
            CameraPanelActivity page = panel.get();
            assertFalse("a camera of the home: the live screen stays", page.isFinishing());
            assertTrue("the pan-tilt tab stands under the video", page.getSupportFragmentManager()
                    .findFragmentById(IdRes2.camera_tab_more_layout) instanceof CameraCloudPlatformFragment);

            // Drains the activities started while the screen opened, so the next lookup sees only
            // what the settings entry starts.
            while (shadowOf(app).getNextStartedActivity() != null) {
                // what opening the screen started
            }
            // Selecting the action_qrcode item drops the menu down, and the handler must report
            // the item as consumed.
            assertTrue(page.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(IdRes2.action_qrcode)));
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertNotNull("the toolbar's menu drops down", menu);
            ViewGroup entries = (ViewGroup) menu.getContentView();
            // The settings entry is expected as the last child of the popup's content.
            View settings = entries.getChildAt(entries.getChildCount() - 1);
            assertEquals("Settings", ((TextView) settings).getText().toString());
            settings.performClick();
            ShadowLooper.idleMainLooper();
            Intent more = shadowOf(page).getNextStartedActivity();
            // The settings page may be started from the activity or from the application context,
            // so both queues are checked.
            if (more == null) {
                more = shadowOf(app).getNextStartedActivity();
            }
            assertNotNull("the menu's settings entry opens a page", more);
            assertEquals("cam3435", more.getStringExtra("extra_camera_uuid"));
        } finally {
            // finish comes first, then pause, stop and destroy, so the controller takes the
            // activity down its lifecycle even when an assertion failed.
            panel.get().finish();
            panel.pause().stop().destroy();
        }
    }

    /**
     * The pan-tilt tab asks the camera's cloud storage (the cloud camera stand-in, which can't be reached) for its
     * service and motion records when it shows, and tells that the cloud could not be asked; a camera without memory
     * points shows no memory point row.
     */
    @Test
    public void thePtzTabShowsTheCloudStorageStateOfTheCamera() {
        Intent intent = new Intent(app, CameraPanelActivity.class).putExtra("extra_camera_uuid", "cam3435");
        ActivityController<CameraPanelActivity> panel = Robolectric.buildActivity(CameraPanelActivity.class, intent).setup();
        try {
            ShadowLooper.idleMainLooper();
            CameraCloudPlatformFragment tab = (CameraCloudPlatformFragment) panel.get().getSupportFragmentManager()
                    .findFragmentById(IdRes2.camera_tab_more_layout);
            // platformPresenter and cloudState are read directly from the tab's fields.
            assertNotNull("the tab made its presenter", tab.platformPresenter);
            assertTrue("ptz_control in the schema: a pan-tilt camera", tab.platformPresenter.isPTZ());
            // The expected text is the app's network_error string, read after setup and one idle
            // of the main looper.
            assertEquals("queryCloudServiceStatus failed: the tab tells that the cloud could not be asked (10006)",
                    app.getString(unnamed.StringRes5.network_error), tab.cloudState.getText().toString());
            assertFalse("no memory_point_set: no memory points", tab.platformPresenter.isShowCollection());
        } finally {
            panel.get().finish();
            panel.pause().stop().destroy();
        }
    }

    @Test
    public void aSidewaysLockCameraPlaysBackWithoutTheFullScreenButton() {
        Intent intent = new Intent(app, CameraLockPlaybackActivity.class).putExtra("extra_camera_uuid", "cam3435")
                .putExtra("rotateZ", 90);
        ActivityController<CameraLockPlaybackActivity> playback =
                Robolectric.buildActivity(CameraLockPlaybackActivity.class, intent).setup();
        try {
            ShadowLooper.idleMainLooper();
            CameraLockPlaybackActivity page = playback.get();
            assertFalse("a camera of the home: the playback stays", page.isFinishing());
            // Enables every controller button before the check, and even after that the
            // full-screen button must stay GONE.
            page.allControllerBtnEnableState(true);
            assertEquals(View.GONE, page.findViewById(CameraViewIds.iv_full_screen).getVisibility());
        } finally {
            playback.get().finish();
            playback.pause().stop().destroy();
        }
    }
}
