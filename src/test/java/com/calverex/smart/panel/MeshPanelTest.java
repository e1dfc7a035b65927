/*
 * Builds a signed-in user, a home and a mesh bulb on a local CloudServer and loads the home's
 * detail so the SDK holds it. It writes a JavaScript bundle where the panel's ui value points,
 * then opens the device's panel through the panel caller service. The Intent that the caller
 * starts is used to build the panel activity. NativeCrashManager's launch info then shows which
 * presenter and device data the panel got. Each wait pumps the main looper with short sleeps,
 * because the cloud's answers and the caller's work arrive on it.
 */
package com.calverex.smart.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity;
import com.calverex.smart.panel.react_native.R;
import com.calverex.smart.panel.react_native.utils.NativeCrashManager;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import cloud.CloudServer;

/**
 * A mesh device's React Native panel (panel type 1): the panel's fragment asks the mesh service
 * (com.calverex.smart.mesh.BlueMeshService in the service table) for the device's presenter, which
 * starts the panel with the device's mesh (parentId) and its local mesh link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RNPanelTest.ActivityDisplayShadow.class)
public class MeshPanelTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // Starts signed out; the test signs in itself after the register call.
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    @Test
    public void aMeshDevicesPanelStartsWithTheMeshServicesPresenter() throws Exception {
        // Registering needs no home, hence 0, and the sid it returns becomes the session for every
        // later call.
        JSONObject user = DevicePanelTest.call("thing.m.user.email.register", 0, "email", "mo@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(user.getString("sid"));
        long homeId = DevicePanelTest.call("thing.m.location.add", 0, "name", "Loft", "rooms", "[\"Hall\"]").getLongValue("homeId");
        // Its uiInfo.ui "meshui_1.0" is also the device's ui and the folder the bundle is written
        // to below.
        JSONObject product = JSONObject.parseObject("{\"id\":\"pm\",\"category\":\"dj\",\"uiInfo\":{\"ui\":\"meshui_1.0\",\"type\":\"RN\",\"phase\":\"release\"}}");
        // blueMesh, meshId and isLocalOnline are what the final assertions read back as the
        // panel's mesh data, with meshId returned as parentId.
        DevicePanelTest.call("thing.m.device.add", homeId, "devId", "node1", "name", "Mesh bulb", "productId", "pm",
                "ui", "meshui_1.0", "uiType", "RN", "uiPhase", "release", "isOnline", true, "isShare", false,
                "blueMesh", true, "meshId", "mesh1", "nodeId", "01", "isLocalOnline", true, "productBean", product);
        // A one-slot array, so the anonymous callback can hand back its result.
        final HomeBean[] loaded = new HomeBean[1];
        ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                loaded[0] = bean;
            }

            // Errors are dropped, so a failure shows up as the null check below once the wait
            // ends.
            @Override
            public void onError(String errorCode, String errorMsg) {
            }
        });
        // Up to 500 rounds of 20 ms, about ten seconds, ending as soon as the home arrives.
        for (int i = 0; i < 500 && loaded[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNotNull(loaded[0]);
        // The bundle lives at files/panel/<ui>/main.jsbundle, and its content only registers a
        // component named main.
        File bundle = new File(RuntimeEnvironment.getApplication().getFilesDir(), "panel/meshui_1.0/main.jsbundle");
        bundle.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(bundle)) {
            out.write("AppRegistry.registerComponent('main', () => Bulb);".getBytes("UTF-8"));
        }

        // A plain activity to start the panel from; the started Intent is read back from its
        // shadow.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AbsPanelCallerService caller = MicroContext.getServiceManager().findService(AbsPanelCallerService.class.getName());
        caller.goPanelWithCheckAndTip(home, "node1", new Bundle());
        // A fixed second of pumping with no early exit, since nothing signals that the caller is
        // done.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        Intent started = shadowOf(home).getNextStartedActivity();
        assertNotNull(started);
        // The panel activity is built from that Intent, so it receives the caller's extras.
        ThingRCTSmartPanelActivity panel = Robolectric.buildActivity(ThingRCTSmartPanelActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // A visible status layout shows that the panel's view was set up.
        assertEquals(View.VISIBLE, panel.findViewById(R.id.status_layout).getVisibility());

        Bundle launch = NativeCrashManager.getInstance().getLaunchInfo();
        // The presenter is recorded as its default toString, the class name then @ and a hash, so
        // only the prefix is compared.
        assertTrue(launch.getString("presenter"), launch.getString("presenter").startsWith("unnamed.BlueMeshDevicePresenter@"));
        Bundle devInfo = launch.getBundle("devInfo");
        assertEquals("node1", devInfo.getString("devId"));
        // The device's meshId arrives as parentId in devInfo.
        assertEquals("mesh1", devInfo.getString("parentId"));
        assertTrue(devInfo.getBoolean("isLocalOnline"));
    }
}
