/*
 * Registers a fresh account on a local CloudServer and sets its sid as the session. It then adds a
 * home and, under it, a linkage rule carrying a fence id, an action expression and a
 * centre-and-radius extra. The scene and geofence plug-ins are resolved through PluginManager, and
 * the geofence instance fetches the fences from remote into a listener. The first thing the
 * listener receives, a fence list or an error code, must be a list whose first fence has the
 * rule's fence id and expression. Teardown removes the user, stops the server and clears the URL
 * property and the session.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.interior.api.IThingGeoFencePlugin;
import com.calverex.smart.scene.api.IThingNewScenePlugin;
import com.tuya.smart.sdk.api.OnTuyaGeoFencesListener;
import com.tuya.smart.sdk.bean.TuyaGeoFence;

import com.tencent.matrix.trace.core.AppMethodBeat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import cloud.CloudServer;

/**
 * The geofence plug-in that the scene plug-ins name as their dependency (IThingGeoFencePlugin,
 * through thing_components.properties): its geofence instance fetches the account's fences from the
 * cloud's stand-in (a rule of the home carrying a fence) and hands them to its listener.
 */
@RunWith(RobolectricTestRunner.class)
public class GeoFencePluginTest {
    private CloudServer cloud;

    @Before
    public void signIn() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // The whole register answer is kept as a JSONObject, and its sid is read on the next line.
        JSONObject account = HomeDeviceListTest.call("thing.m.user.email.register", 0,
                "email", "geofence@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(account.getString("sid"));
        // Sets AppMethodBeat's static status field to -1 by reflection, after sign-in and before
        // any plug-in is looked up.
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
    }

    @After
    public void stopCloud() {
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theScenePluginsGeoFencePluginFetchesTheCloudsFences() throws Exception {
        long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Home").getLongValue("homeId");
        // fenceId and expr are the values the final checks read back from the fetched fence. The
        // extraInfo JSON gives the fence a centre point and a radius of 200.
        HomeDeviceListTest.call("thing.m.linkage.rule.add", homeId, "name", "Arrive home", "fenceId", "fence9",
                "expr", "[[\"$action\",\"==\",\"enter\"]]",
                "extraInfo", "{\"center\":{\"latitude\":48.1,\"longitude\":11.5},\"radius\":200}");
        // The scene plug-in is only checked for being non-null, and it is resolved before the
        // geofence plug-in.
        assertNotNull(PluginManager.service(IThingNewScenePlugin.class));
        IThingGeoFencePlugin plugin = PluginManager.service(IThingGeoFencePlugin.class);
        assertNotNull(plugin);
        // Receives either the fence list or the error code string. waitFor can then end on either
        // outcome, and a test does not hang on an error.
        final List<Object> heard = new ArrayList<>();
        plugin.getGeoFenceInstance().batchRegisterGeoFenceFromRemote(new OnTuyaGeoFencesListener() {
            @Override
            public void onSuccess(ArrayList<TuyaGeoFence> list) {
                heard.add(list);
            }

            @Override
            public void onError(String errorCode) {
                heard.add(errorCode);
            }
        });
        SignInTest.waitFor(() -> !heard.isEmpty());
        // If an error code arrived instead of a list, this cast throws a ClassCastException, so an
        // error still fails the test.
        TuyaGeoFence fence = ((List<TuyaGeoFence>) heard.get(0)).get(0);
        assertEquals("fence9", fence.getFenceId());
        assertEquals("[[\"$action\",\"==\",\"enter\"]]", fence.getExpr());
    }
}
