/*
 * The test checks the whole path from the mesh panel's React Native module to the group list page.
 * A home holding one mesh device is put in the shared home data, and a plain activity carrying
 * that device id acts as the panel. The module is taken from the app's React package list and
 * bound to that panel through a React context. Its call then starts the group list, the test
 * checks the intent's extras and opens the page from that same intent. The finally block closes
 * both screens and removes the home, because the home data outlives the test.
 */
package com.calverex.smart.bluemesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.group.activity.GroupListActivity;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.tuya.smart.rnplugin.tyrctmeshpanelmanager.TYRCTMeshPanelManager;
import com.tuya.smart.rnplugin.tyrctmeshpanelmanager.TYRCTMeshPanelManagerPackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.ReactPackageProvider;

/**
 * The mesh panel's React Native module asks for the device's local group: route meshLocalGroup opens the group
 * list for that device as a pairing target, whose save stays on with no device added.
 */
@RunWith(RobolectricTestRunner.class)
public class MeshLocalGroupTest {

    @Test
    public void theMeshPanelOpensTheDevicesLocalGroupList() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject(
                "{\"homeId\":4141,\"name\":\"Mesh home\",\"deviceList\":["
                        + "{\"devId\":\"remote1\",\"name\":\"Remote\",\"productId\":\"remP\",\"meshId\":\"mesh41\",\"cloudOnline\":true}]}",
                HomeBean.class));
        // The panel's intent is where the device id comes from, because the params passed to the
        // module below carry no devId.
        ActivityController<Activity> panel = Robolectric.buildActivity(Activity.class, new Intent().putExtra("devId", "remote1")).setup();
        ActivityController<GroupListActivity> page = null;
        try {
            ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
            context.onHostResume(panel.get());
            TYRCTMeshPanelManager module = null;
            for (ReactPackage reactPackage : ReactPackageProvider.getPackages(RuntimeEnvironment.getApplication())) {
                if (reactPackage instanceof TYRCTMeshPanelManagerPackage) {
                    module = (TYRCTMeshPanelManager) reactPackage.createNativeModules(context).get(0);
                }
            }
            assertNotNull(module);
            JavaOnlyMap params = JavaOnlyMap.of("vendorIds", "1001,1002", "localId", "loc1",
                    "pccs", JavaOnlyArray.of("1001"));
            // The success callback ignores its arguments, while a call to the failure callback
            // throws and so fails the test.
            module.jumpToMeshLocalGroup(params, args -> { }, args -> { throw new AssertionError("refused"); });

            Intent started = shadowOf(panel.get()).getNextStartedActivity();
            assertNotNull(started);
            assertEquals(GroupListActivity.class.getName(), started.getComponent().getClassName());
            assertEquals("meshLocalGroup", started.getStringExtra("target"));
            // Here "remote1" can only come from the panel's intent.
            assertEquals("remote1", started.getStringExtra("devId"));
            assertEquals("1001,1002", started.getStringExtra("vendorIds"));
            assertEquals("loc1", started.getStringExtra("localId"));
            // The pccs array arrives as a string list, so for the single entry "1001" its toString
            // is "[1001]".
            assertEquals("[1001]", started.getStringArrayListExtra("pccs").toString());

            page = Robolectric.buildActivity(GroupListActivity.class, started).setup();
            // Idling the main looper runs the work the page posted during setup before the view's
            // state is read.
            shadowOf(Looper.getMainLooper()).idle();
            TextView save = page.get().findViewById(0x7f0a4903);
            assertTrue(save.isEnabled());
        } finally {
            if (page != null) {
                page.pause().stop().destroy();
            }
            panel.pause().stop().destroy();
            ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(4141);
        }
    }
}
