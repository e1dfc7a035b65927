/*
 * Seeds the local cloud with two cameras and a door sensor, links both cameras to the sensor with
 * orders 0 and 1, then opens the camera-order fragment for that sensor on the launched home
 * screen. Once the cloud reply settles, the test lays out the list to check the count and which
 * camera is first, clicks the view with id G1, and reads the links back from the cloud to see the
 * orders sent. HomeDeviceListTest owns the server lifecycle, while HomeSecuritySettingsTest
 * supplies sign-up and launch.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.calverex.security.vas.R;
import com.calverex.security.vas.setting.hosting.associate.AssociateCameraSortFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A sensor's linked cameras' order page lists the cameras that the cloud links to the sensor, those with an order
 * first, and its save sends the order shown (thing.m.security.service.sensor.camera.list and .update).
 */
@RunWith(RobolectricTestRunner.class)
public class AssociateCameraSortTest {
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
    public void theLinkedCamerasAreSavedInTheOrderShown() throws Exception {
        long homeId = app.signUpWithHome("sort@example.com");
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "cam1", "name", "Porch camera", "category", "sp");
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "cam2", "name", "Garage camera", "category", "sp");
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "door1", "name", "Front door", "category", "mcs");
        // cam1 is stored with order 0 and cam2 with order 1 in the link's action infos.
        HomeDeviceListTest.send("thing.m.security.service.sensor.link", true, homeId, "deviceId", "door1", "actionInfos",
                "[{\"entityId\":\"cam1\",\"type\":1,\"order\":0},{\"entityId\":\"cam2\",\"type\":1,\"order\":1}]");
        Activity homeScreen = app.launch(homeId);
        ((FragmentActivity) homeScreen).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, AssociateCameraSortFragment.Companion.newInstance("door1")).commitNow();
        // Waits for the fragment's cloud load to finish before the list is read.
        HomeDeviceListTest.settle();
        RecyclerView list = homeScreen.findViewById(R.id.h1);
        // Measuring and laying out inside a fixed 1080x1920 box creates the child views; without
        // this, getChildAt(0) has nothing to return.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("the page doesn't list the sensor's linked cameras", 2, list.getAdapter().getItemCount());
        // The test expects cam2, stored with order 1, ahead of cam1, stored with order 0.
        assertEquals("a camera with an order isn't first", "Garage camera",
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_sort_camera_name)).getText().toString());

        homeScreen.findViewById(R.id.G1).performClick();
        HomeDeviceListTest.settle();
        JSONArray linked = HomeDeviceListTest.call("thing.m.security.service.sensor.camera.list", homeId, "deviceId", "door1")
                .getJSONArray("actionInfos");
        // Passes only if the first returned entry has order 2 and the second has order 1; the
        // failure message prints the whole array.
        assertTrue("the save didn't send the order shown: " + linked, linked.getJSONObject(0).getIntValue("order") == 2
                && linked.getJSONObject(1).getIntValue("order") == 1);
    }
}
