/*
 * Checks that route activity_camera_list opens CameraListActivity with the home's camera list as
 * its content. A HomeDeviceListTest instance starts and stops the cloud, and a
 * HomeSecuritySettingsTest instance signs up with a home and launches the app. The test routes
 * from the home screen, asserts on the started intent's class, starts the page, and checks its
 * title and the fragment held in fl_content.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.homearmed.camera.ui.CameraListFragment;
import com.calverex.smart.security.camera.R;
import com.tuya.smart.homearmed.camera.ui.CameraListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The older security app's cameras page: route activity_camera_list, which the module table gives ArmedCameraApp,
 * opens CameraListActivity, whose content is the home's camera list (CameraListFragment).
 */
@RunWith(RobolectricTestRunner.class)
public class ArmedCameraListTest {
    /**
     * This instance is used only to start and stop the cloud around each test.
     */
    private final HomeDeviceListTest home = new HomeDeviceListTest();
    /**
     * This instance handles only the sign-up with a home and the launch of the home screen.
     */
    private final HomeSecuritySettingsTest app = new HomeSecuritySettingsTest();

    @Before
    public void startCloud() throws Exception {
        home.startCloud();
    }

    @After
    public void stopCloud() throws InterruptedException {
        home.stopCloud();
    }

    @Test
    public void theRouteOpensTheHomesCameraList() throws Exception {
        long homeId = app.signUpWithHome("cameras@example.com");
        Activity homeScreen = app.launch(homeId);
        // The route is run from the home screen, so the camera page's intent is queued on that
        // activity's shadow.
        UrlRouter.execute(UrlRouter.makeBuilder(homeScreen, "activity_camera_list"));
        Intent opened = shadowOf(homeScreen).getNextStartedActivity();
        assertNotNull("route activity_camera_list opened no page", opened);
        assertEquals(CameraListActivity.class.getName(), opened.getComponent().getClassName());

        Activity page = StartApp.start(opened);
        // Pending main-thread work runs before the title and fragment are checked, so the page has
        // finished attaching its content.
        HomeDeviceListTest.settle();
        assertNotNull("the page has no title", SignInTest.withText(page.getWindow().getDecorView(), "All cameras"));
        assertTrue("the page's content isn't the camera list",
                ((FragmentActivity) page).getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof CameraListFragment);
    }
}
