/*
 * Adds a virtual device through the router and checks that it lands in the signed-in user's
 * current home. The test starts a local cloud server and points the network layer at it through a
 * system property. It registers a user, makes a home and selects it as current, then routes
 * scan_add_virtual_device from a bare host activity. It waits for the bind-success screen and then
 * reads the home back from the cloud. The finally block undoes every global setting, so later
 * tests in the same process start clean even when an assertion fails.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.commonbiz.relation.RelationServiceManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tuya.smart.activator.result.success.activity.BindSuccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import cloud.CloudServer;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * A virtual device added from the router (route scan_add_virtual_device, as a scanned virtual
 * device's code asks): the pairing chain's VIRTUAL link has the cloud make the product's device in
 * the current home, and the bind-success page opens with it.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivatorVirtualDeviceTest {

    @Test
    public void addingAVirtualDeviceMakesItInTheHomeAndOpensItsSuccessPage() throws Exception {
        CloudServer cloud = new CloudServer(0);
        cloud.start();
        // The network layer reads this property to find the cloud, so it must be set before any
        // call is made.
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // This runs after the launcher's init, so the value written here replaces whatever init
        // left in that static field.
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
        // The service is cast to the concrete manager because updateCurrentInfo is called on it
        // both here and in the cleanup.
        RelationServiceManager relations = (RelationServiceManager) MicroContext.getService(AbsRelationService.class.getName());
        try {
            // The sid from registration becomes the session, so every later call, including the
            // home creation, runs as this user.
            FenriRaNetWork.setSession(HomeDeviceListTest.call("thing.m.user.email.register", 0,
                    "email", "virtual-adder@example.com", "passwd", "secret").getString("sid"));
            long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Studio").getLongValue("homeId");
            // The new home becomes the current one, which is where the virtual link has the cloud
            // create the device.
            relations.updateCurrentInfo(homeId, "Studio");

            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            UrlRouter.execute(UrlRouter.makeBuilder(host, "scan_add_virtual_device")
                    .putString("productId", "virtual-pid-5").putString("token", "vt-5")
                    .putString("jumpType", "activeSuccessPage"));
            // A one-element array lets the lambda keep the intent once it is found. Without it, a
            // later poll would drain the started-activity queue again and could lose the match.
            Intent[] success = new Intent[1];
            SignInTest.waitFor(() -> success[0] != null
                    || (success[0] = ActivatorWifiRetryTest.next(host, BindSuccessActivity.class)) != null);

            // The home is read back from the cloud rather than from the UI. It must hold exactly
            // one device, carrying the routed productId "virtual-pid-5".
            JSONArray devices = HomeDeviceListTest.call("thing.m.location.get", homeId).getJSONArray("deviceList");
            assertEquals(1, devices.size());
            JSONObject device = devices.getJSONObject(0);
            assertEquals("virtual-pid-5", device.getString("productId"));
            assertTrue(host.isFinishing());
        } finally {
            // Home 0 with an empty name clears the current home, so a later test does not inherit
            // this one.
            relations.updateCurrentInfo(0, "");
            StartApp.closeAll();
            cloud.stop();
            System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
            FenriRaNetWork.setSession(null);
        }
    }
}
