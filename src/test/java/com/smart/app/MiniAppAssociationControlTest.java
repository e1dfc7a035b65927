/*
 * Checks the association-control plug-in end to end against a local CloudServer. A page writes a
 * data-point link between two devices in a new home, then reads the same pair back and expects the
 * same mapping. signIn points the network layer at the server, registers an account, sets its
 * session and binds the manager to a mini app context. stopCloud calls SignInTest.endCalls before
 * resetting the same globals. Every call's answer lands in the shared successes and failures
 * lists, and the test counts their combined size to know a call has finished.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.DoubleControlDPRelation;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetDoubleControlDPRelationParams;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetDoubleControlDPRelationResponse;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.UpdateDoubleControlDpRelationParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cloud.CloudServer;

/**
 * The association-control plug-in (registered in the plug-in registry): a mini app's page links a
 * switch's data point to a lamp's, and reads the pair's relation back, through the device SDK's
 * linked-devices calls against the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniAppAssociationControlTest {

    private final TUNIApiManagerV2 manager = new TUNIApiManagerV2();
    /**
     * Both lists live for one test; an answer's place in the overall order is found by the
     * combined count, not by which list it went to.
     */
    private final List<ThingPluginResult<Object>> successes = new ArrayList<>();
    private final List<ThingPluginResult<Object>> failures = new ArrayList<>();
    private CloudServer cloud;
    private TUNIContext miniApp;

    @Before
    public void signIn() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        JSONObject account = HomeDeviceListTest.call("thing.m.user.email.register", 0,
                "email", "linker@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(account.getString("sid"));
        miniApp = new TUNIContext(RuntimeEnvironment.getApplication(), TUNIChannelType.MiniAppWeb);
        miniApp.setId("links");
        manager.onCreate(miniApp);
    }

    @After
    public void stopCloud() throws InterruptedException {
        // SignInTest.endCalls runs first, while this test's server and session are still in place.
        SignInTest.endCalls();
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    /**
     * Returns at once; the answer arrives later in successes or failures, so callers wait on the
     * combined count.
     */
    private void call(String method, Object params) {
        manager.callAsync(miniApp, "TUNIAssociationControlManager", method, params, successes::add, failures::add);
    }

    @Test
    public void aPageLinksTwoDevicesDataPointsAndReadsTheRelationBack() throws Exception {
        // The home id the cloud returns becomes the spaceId of both requests; the test adds no
        // devices named switch1 or lamp2 first.
        long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Stairs").getLongValue("homeId");

        UpdateDoubleControlDpRelationParams update = new UpdateDoubleControlDpRelationParams();
        update.spaceId = homeId;
        update.mainDeviceId = "switch1";
        update.slaveDeviceId = "lamp2";
        // The single entry pairs switch1's data point "1" with lamp2's data point "3"; the read
        // below must return exactly this map.
        update.relations = Collections.singletonMap("1", "3");
        call("updateDoubleControlDpRelation", update);
        // A combined count of 1 means the update has answered, and failures must then still be
        // empty.
        SignInTest.waitFor(() -> successes.size() + failures.size() == 1);
        assertEquals(0, failures.size());

        GetDoubleControlDPRelationParams get = new GetDoubleControlDPRelationParams();
        get.spaceId = homeId;
        get.mainDeviceId = "switch1";
        get.slaveDeviceId = "lamp2";
        call("getDoubleControlDPRelation", get);
        SignInTest.waitFor(() -> successes.size() + failures.size() == 2);
        assertEquals(0, failures.size());
        // Index 1 is the get's answer, because the update's success sits at index 0 and no call
        // failed.
        DoubleControlDPRelation relation = ((GetDoubleControlDPRelationResponse) successes.get(1).data).relation;
        assertEquals(Collections.singletonMap("1", "3"), relation.dpIdMap);
    }
}
