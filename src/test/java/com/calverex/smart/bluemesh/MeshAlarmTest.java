/*
 * Seeds one home with two devices in mesh1: node1, online in the cloud, and node2, offline. It
 * also seeds two groups: 4101 holding both devices and 4102 holding only node1. The test then
 * opens the mesh timer page for each group through the meshAlarm route. open executes the route,
 * takes the intent Robolectric recorded as started, checks that it targets MeshAlarmActivity and
 * builds the page from that intent, so the page gets the route's extras. Whether tv_help is
 * present shows whether the unavailable cover is up. The home is removed in finally so its devices
 * do not reach other tests.
 */
package com.calverex.smart.bluemesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.tuya.smart.bluemesh.activity.MeshAlarmActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.BluemeshId;

/**
 * A mesh group's timers: route meshAlarm (as the device detail's timer page opens it for a group)
 * opens the mesh timer page, which covers the list with the "mesh unavailable" view while a member
 * of the group is offline, and leaves it open when every member is online.
 */
@RunWith(RobolectricTestRunner.class)
public class MeshAlarmTest {

    /**
     * groupId picks which group's timers the page shows. The device extra is always node1 here.
     */
    private static MeshAlarmActivity open(long groupId) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        bundle.putString("extra_devid", "node1");
        bundle.putLong("extra_group_id", groupId);
        // The route's activity start is recorded by Robolectric rather than performed, so it is
        // read back as the next started intent.
        UrlRouter.execute(UrlRouter.makeBuilder(app, "meshAlarm", bundle));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(MeshAlarmActivity.class.getName(), started.getComponent().getClassName());
        // Building from the recorded intent keeps the group and device extras the page needs.
        ActivityController<MeshAlarmActivity> page = Robolectric.buildActivity(MeshAlarmActivity.class, started).setup();
        // Drains the tasks queued during setup so that the cover is in place before the view
        // lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return page.get();
    }

    @Test
    public void theMeshTimerPageIsCoveredWhileAMemberOfTheGroupIsOffline() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject(
                "{\"homeId\":41,\"name\":\"Mesh home\",\"deviceList\":["
                        + "{\"devId\":\"node1\",\"name\":\"Bulb\",\"meshId\":\"mesh1\",\"cloudOnline\":true},"
                        + "{\"devId\":\"node2\",\"name\":\"Strip\",\"meshId\":\"mesh1\",\"cloudOnline\":false}],"
                        + "\"groupList\":[{\"id\":4101,\"name\":\"All\",\"meshId\":\"mesh1\",\"devIds\":[\"node1\",\"node2\"]},"
                        + "{\"id\":4102,\"name\":\"Bulbs\",\"meshId\":\"mesh1\",\"devIds\":[\"node1\"]}]}", HomeBean.class));
        try {
            // Group 4101 includes the offline node2, so the cover with tv_help is present.
            assertNotNull(open(4101).findViewById(BluemeshId.tv_help));
            // Group 4102 holds only node1, which is online, so no cover is shown.
            assertNull(open(4102).findViewById(BluemeshId.tv_help));
        } finally {
            ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(41);
        }
    }
}
