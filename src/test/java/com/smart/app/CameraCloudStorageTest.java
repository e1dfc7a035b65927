/*
 * Robolectric tests that open the older cloud storage screen by its route from a plain host
 * activity, build the activity from the intent that was started, and check the error state after
 * one looper idle. On a phone the route starts CameraCloudActivity, where the player's retry and
 * play button are checked. With the sw720dp qualifier it starts CameraCloudActivityHD, and the
 * test turns the screen and reads the orientation back from the page's presenter.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tuya.smart.ipc.cloud.panel.activity.CameraCloudActivity;
import com.tuya.smart.ipc.cloud.panel.activity.CameraCloudActivityHD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.IdRes2;

/**
 * The older cloud storage screen, opened on its route (camera_cloud_panel, through the module table): it
 * asks the camera's cloud camera (the stand-in, which can't be reached) for the cloud service and shows the
 * failure: the network-error toast and the player's error state with its retry.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraCloudStorageTest {

    @Test
    public void theRouteOpensTheCloudStorageScreenWhichShowsTheCloudCamerasFailure() {
        // Runs before the launcher agent's init, as setUp does in the newer screen's tests.
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // A plain activity as the caller, so the started intent can be read from its shadow.
        Activity panel = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouterUtils.gotoCameraCloudStorageActivity(panel, "cam7", -1, true, 1);
        // The route may start the screen through the application or through the caller, so the
        // application is checked first and the activity after.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (opened == null) {
            opened = shadowOf(panel).getNextStartedActivity();
        }
        assertEquals(CameraCloudActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("cam7", opened.getStringExtra("extra_camera_uuid"));

        // Building the screen from the routed intent keeps its extras, including
        // "extra_camera_uuid".
        CameraCloudActivity page = Robolectric.buildActivity(CameraCloudActivity.class, opened).setup().get();
        // One idle delivers the failure, so the toast and error views can be read right after.
        ShadowLooper.idleMainLooper();
        assertEquals(page.getString(unnamed.StringRes5.network_error), ShadowToast.getTextOfLatestToast());
        // The retry text is the tv_error child of the page's loading view.
        TextView retry = (TextView) page.loadingImage.getChildView(IdRes2.tv_error);
        assertNotNull(retry);
        assertEquals(page.getString(unnamed.StringRes5.ipc_panel_monitor_retry), retry.getText().toString());
        // The play button is hidden while the error is shown.
        assertEquals(View.GONE, page.playButton.getVisibility());
    }

    /** On a pad the route opens the pad form, which turns the screen through its presenter. */
    @Test
    @Config(qualifiers = "sw720dp")
    public void onAPadTheRouteOpensThePadForm() {
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        Activity panel = Robolectric.buildActivity(Activity.class).setup().get();
        // Same route and arguments as on a phone; only the screen qualifier differs.
        UrlRouterUtils.gotoCameraCloudStorageActivity(panel, "cam7", -1, true, 1);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (opened == null) {
            opened = shadowOf(panel).getNextStartedActivity();
        }
        assertEquals(CameraCloudActivityHD.class.getName(), opened.getComponent().getClassName());

        CameraCloudActivityHD page = Robolectric.buildActivity(CameraCloudActivityHD.class, opened).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(page.getString(unnamed.StringRes5.network_error), ShadowToast.getTextOfLatestToast());
        // The switch is read back from the presenter, so the page and its presenter must agree on
        // orientation.
        page.switchToLandscape();
        assertEquals(false, page.presenter.isPortrait());
        page.switchToPortrait();
        assertEquals(true, page.presenter.isPortrait());
    }
}
