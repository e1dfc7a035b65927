/*
 * Tests that the service found in MicroContext under the AbsSecurityCameraListService name is a
 * SecurityCameraListServiceImpl, that it answers the current home's cameras from the cloud, and
 * that its list view and the security tab's camera block show them. Each test signs up with a
 * home, adds devices through the cloud API and launches the app on that home before it touches the
 * service. Only devices added with category "sp" are expected back; the plug and the door, added
 * without a category, are left out of every count. The finally blocks call onDestroy and then
 * release, so a failed assertion does not leave the service set up for the next test.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.homearmed.camera.api.AbsSecurityCameraListService;
import com.calverex.smart.homearmed.camera.api.SecurityCameraListServiceImpl;
import com.calverex.smart.homearmed.camera.bean.HomeCameraBean;
import com.calverex.smart.security.camera.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.tuya.security.armed.ui.fragment.SecurityHomeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The home-armed cameras: the service registered for AbsSecurityCameraListService in thing_services.properties
 * answers the current home's cameras as the cloud has them, and its list view shows them.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityCameraListServiceTest {
    /**
     * Owns the cloud's lifecycle: startCloud before each test and stopCloud after it.
     */
    private final HomeDeviceListTest home = new HomeDeviceListTest();
    /**
     * Signs up an account with a home and launches the app on it; this is a second helper test
     * instance used only for those steps.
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
    public void theLookupAnswersTheHomesCamerasFromTheCloud() throws Exception {
        // The returned home id is the gid that every device-add call below is sent with.
        long homeId = app.signUpWithHome("armed-cameras@example.com");
        // The arguments after the home id are name/value pairs, so this adds a device with devId
        // "cam33", name "Hall camera", category "sp" and isOnline true.
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "cam33", "name", "Hall camera", "category", "sp", "isOnline", true);
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "plug33", "name", "Kettle plug", "isOnline", true);
        // The launched home screen is the activity passed to init, so the app has already loaded
        // the home when the service is first used.
        Activity homeScreen = app.launch(homeId);
        AbsSecurityCameraListService service =
                (AbsSecurityCameraListService) MicroContext.getService(AbsSecurityCameraListService.class.getName());
        // The message includes the found object, so a different registration shows its class in
        // the failure.
        assertTrue("the lookup finds " + service, service instanceof SecurityCameraListServiceImpl);
        // init comes before loadCameraList and createListView; the assertion at the view creation
        // expects a view only after it.
        service.init(homeScreen);
        try {
            // a camera added after the app loaded the home: the service asks the cloud
            HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "cam33b", "name", "Yard camera", "category", "sp", "isOnline", true);
            // Holds whichever listener ran: the camera list on success or a message string on
            // failure, which is why the check below tests the type.
            final List<Object> answer = new ArrayList<>();
            service.loadCameraList(new Business.ResultListener<List<HomeCameraBean>>() {
                @Override
                public void onSuccess(BusinessResponse response, List<HomeCameraBean> cameras, String apiName) {
                    answer.add(cameras);
                }

                @Override
                public void onFailure(BusinessResponse response, List<HomeCameraBean> cameras, String apiName) {
                    answer.add("loadCameraList failed: " + (response == null ? null : response.getErrorCode()));
                }
            });
            // Polls until one of the listener methods has added its answer.
            SignInTest.waitFor(() -> !answer.isEmpty());
            // On failure the message is the failure string with the cloud's error code.
            assertTrue(String.valueOf(answer.get(0)), answer.get(0) instanceof List);
            @SuppressWarnings("unchecked")
            List<HomeCameraBean> cameras = (List<HomeCameraBean>) answer.get(0);
            List<String> ids = new ArrayList<>();
            for (HomeCameraBean camera : cameras) {
                ids.add(camera.getDevId());
            }
            // Comparing the ids' toString checks membership and order at once: the two cameras in
            // the order they were added, with the plug left out.
            assertEquals("the home's cameras", "[cam33, cam33b]", ids.toString());
            // Index 1 is the camera added after launch, so its name can only have come from the
            // cloud's answer to loadCameraList.
            assertEquals("Yard camera", cameras.get(1).getDeviceBean().getName());

            View list = service.createListView(LayoutInflater.from(homeScreen), new FrameLayout(homeScreen), false);
            assertNotNull("createListView after init", list);
            // Fills the view made above with the two cameras just loaded; the adapter of its
            // rv_camera_list then counts 2 rows.
            service.updateCameraList(cameras);
            RecyclerView rows = list.findViewById(R.id.rv_camera_list);
            assertEquals("the list view's rows", 2, rows.getAdapter().getItemCount());
        } finally {
            // onDestroy runs before release, the same order in both tests.
            service.onDestroy();
            service.release();
        }
    }

    @Test
    public void theSecurityTabShowsTheHomesCamerasInTheServicesSecurityView() throws Exception {
        long homeId = app.signUpWithHome("armed-camera-view@example.com");
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "cam34", "name", "Porch camera", "category", "sp", "isOnline", true);
        // The door has no "sp" category, so the tab's list is expected to hold only the porch
        // camera.
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "door34", "name", "Front door", "isOnline", true);
        app.launch(homeId);
        AbsSecurityCameraListService service =
                (AbsSecurityCameraListService) MicroContext.getService(AbsSecurityCameraListService.class.getName());
        try {
            // A bare FragmentActivity hosts the tab, so only the fragment's own loading fills its
            // views.
            FragmentActivity page = (FragmentActivity) StartApp.start(new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class));
            SecurityHomeFragment tab = (SecurityHomeFragment) SecurityHomeFragment.Companion.createFragment();
            page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
            // Lets the tab's pending loads finish before its list is read.
            HomeDeviceListTest.settle();
            RecyclerView cameras = tab.requireView().findViewById(R.id.idResF);
            assertNotNull("the tab's camera block has no list", cameras);
            assertEquals("the tab's cameras", 1, cameras.getAdapter().getItemCount());
            // Measuring with 0, 0 (unspecified) and laying out gives the RecyclerView room to
            // create its child rows; without a layout pass getChildAt(0) would return null.
            cameras.measure(0, 0);
            cameras.layout(0, 0, 1000, 1000);
            assertEquals("Porch camera", ((android.widget.TextView) cameras.getChildAt(0).findViewById(R.id.n)).getText().toString());
        } finally {
            service.onDestroy();
            service.release();
        }
    }
}
