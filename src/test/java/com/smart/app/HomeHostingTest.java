/*
 * Walks the alarm platform's hosted camera flow by composing two other test classes.
 * HomeDeviceListTest supplies the server lifecycle and the cloud calls, and
 * HomeSecuritySettingsTest supplies the signed-up home and the launched home screen. The server is
 * given a hosting package for the home before launch. The test then goes from the settings list to
 * the hosted cameras page and on to the edit page, where it picks the camera and saves. The result
 * is checked both through a cloud call and by reopening the hosted cameras page.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.security.vas.R;
import com.calverex.security.vas.setting.api.VasSettingService;
import com.calverex.security.vas.setting.hosting.camera.HostingCameraEditActvity;
import com.calverex.smart.api.service.MicroServiceManager;
import com.tuya.security.vas.setting.hosting.camera.HostingCameraActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The alarm platform's hosted cameras row (route GotoHomeHostingServiceRouter) opens the home's hosted devices, within
 * the hosting package that the cloud's console sold the home; the cameras' add opens their edit page (route
 * CameraEditHostingRouter), where a picked camera is saved as hosted in the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeHostingTest {
    /**
     * These are held as instances rather than extended. Setup and teardown delegate to home, so
     * home.cloud is the server started for each test.
     */
    private final HomeDeviceListTest home = new HomeDeviceListTest();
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
    public void aPickedCameraIsHostedWithinThePackage() throws Exception {
        // signUpWithHome returns the new home's id, which the device call below needs as its gid.
        long homeId = app.signUpWithHome("hosting@example.com");
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "cam1", "name", "Porch camera", "category", "sp",
                "isOnline", true);
        // The package must be on the server before launch, since the hosted cameras page reads it
        // from the cloud when opened.
        home.cloud.publishHostingService(homeId, 2, 0);
        Activity homeScreen = app.launch(homeId);
        ((VasSettingService) MicroServiceManager.getInstance().findServiceByInterface(VasSettingService.class.getName()))
                .gotoAlarmPlatform(homeScreen, "PROFESSIONAL_MONITORING_STATION_SERVICE");
        // The service call only starts the settings activity, so the activity is taken from the
        // home screen's shadow and started here.
        Activity settings = StartApp.start(shadowOf(homeScreen).getNextStartedActivity());
        HomeDeviceListTest.settle();
        // The row is found by its label text, and the click goes to the label's parent view rather
        // than the label itself.
        View row = SignInTest.withText(settings.findViewById(R.id.rv_setting), "Hosted cameras");
        assertNotNull("the alarm platform shows no hosted cameras row", row);
        ((View) row.getParent()).performClick();
        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertNotNull("the hosted cameras row opened no page", opened);
        assertEquals(HostingCameraActivity.class.getName(), opened.getComponent().getClassName());

        Activity hosted = StartApp.start(opened);
        HomeDeviceListTest.settle();
        // the package comes from the cloud: waited for (a busy machine answers late)
        for (int i = 0; i < 20 && SignInTest.withText(hosted.getWindow().getDecorView(), "Cameras (0/2)") == null; i++) {
            HomeDeviceListTest.settle();
        }
        // The package text is looked up once more after up to 20 more settle rounds, about 20
        // seconds. A still-missing package then fails with the named API.
        View cameras = SignInTest.withText(hosted.getWindow().getDecorView(), "Cameras (0/2)");
        assertNotNull("the page doesn't show the package's cameras (thing.m.security.service.hosting.get)", cameras);
        ((View) cameras.getParent()).findViewById(R.id.c0).performClick();
        Intent edit = shadowOf(hosted).getNextStartedActivity();
        assertNotNull("the cameras' add opened no page", edit);
        assertEquals(HostingCameraEditActvity.class.getName(), edit.getComponent().getClassName());

        Activity editPage = StartApp.start(edit);
        HomeDeviceListTest.settle();
        View camera = SignInTest.withText(editPage.getWindow().getDecorView(), "Porch camera");
        assertNotNull("the edit page doesn't list the home's camera (thing.m.security.home.device.list)", camera);
        // Two levels up from the camera's name is the item that holds its checkbox. The pressed
        // state is set before the click, as a touch would set it.
        CheckBox pick = ((View) camera.getParent().getParent()).findViewById(R.id.k);
        pick.setPressed(true);
        pick.performClick();
        HomeDeviceListTest.settle();
        // Once the save call has answered, the page finishes, which isFinishing detects.
        editPage.findViewById(com.calverex.security.base.R.id.toolbar_right_iv).performClick();
        HomeDeviceListTest.settle();
        assertTrue("the edit page stays open after its save (thing.m.security.hosting.device.set)", editPage.isFinishing());

        // Checked on the server directly: the first hosted camera must be cam1.
        JSONObject hostedNow = HomeDeviceListTest.call("thing.m.security.hosting.device.list", homeId);
        assertEquals("thing.m.security.hosting.device.list: " + hostedNow, "cam1",
                hostedNow.getJSONArray("cameraList").getJSONObject(0).getString("deviceId"));
        // The same intent reopens the hosted cameras page, which must now show the camera and the
        // count 1/2.
        Activity again = StartApp.start(opened);
        HomeDeviceListTest.settle();
        assertNotNull("the hosted devices don't list the hosted camera",
                SignInTest.withText(again.getWindow().getDecorView(), "Porch camera"));
        assertNotNull("the package's count isn't the hosted one", SignInTest.withText(again.getWindow().getDecorView(), "Cameras (1/2)"));
    }
}
