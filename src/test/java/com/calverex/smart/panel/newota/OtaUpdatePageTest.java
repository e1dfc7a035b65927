/*
 * Starts a local cloud server, points the network layer at it, registers an account, and adds a
 * home and a device at version 1.2.3. It then loads that home into the family service, the
 * relation service and the home data cache, and opens the firmware check page. The page asks the
 * cloud for the device's firmware. The test polls until the version text appears, then checks the
 * status text, the hidden upgrade control and the toolbar title. tearDown undoes the shared state
 * in turn: the page, the current home, the cached home, the server, the URL property and the
 * session.
 */
package com.calverex.smart.panel.newota;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.ota.R;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.panel.newota.activity.OTAUpdateActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import cloud.CloudServer;

/**
 * The older firmware check page (OTAUpdateActivity, on the built BaseOtaUpdateActivity; no file opens it, so it is
 * started with the "devId" extra that the upgrade pages take): it asks the cloud for the device's firmware and shows
 * each module at its current version; the cloud's stand-in offers no newer one, so the page says the firmware is up
 * to date and offers no upgrade.
 */
@RunWith(RobolectricTestRunner.class)
public class OtaUpdatePageTest {
    private CloudServer cloud;
    private long homeId;
    /**
     * Kept so tearDown can take the page through pause, stop and destroy.
     */
    private ActivityController<OTAUpdateActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick a free port; url() then reports the real address.
        cloud = new CloudServer(0);
        cloud.start();
        // The network layer reads the cloud address from this system property, so it is set before
        // any request; tearDown clears it.
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // Registration runs without a session; its sid becomes the session that every later call
        // sends.
        FenriRaNetWork.setSession(call("thing.m.user.email.register", 0, "email", "ota@example.com", "passwd", "secret").getString("sid"));
        // The returned homeId is sent as the gid of the device add and of the home fetch below.
        homeId = call("thing.m.location.add", 0, "name", "Home").getLongValue("homeId");
        call("thing.m.device.add", homeId, "devId", "plug1", "name", "Plug", "verSw", "1.2.3", "isOnline", true);
        AbsFamilyService family = MicroContext.getService(AbsFamilyService.class.getName());
        family.refreshFamilyCache();
        // The role lookup stays null until the refreshed family cache holds this home, so the test
        // waits before making the home current.
        waitFor(() -> family.getRoleType(homeId) != null);
        relation().setCurrentHome(homeId, "Home");
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(
                call("thing.m.location.get", homeId).toJavaObject(HomeBean.class));
    }

    @After
    public void tearDown() {
        // Null when the test failed before the page was built.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Resets the current home to 0 and an empty name, so no later test starts with this home
        // selected.
        relation().setCurrentHome(0, "");
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(homeId);
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    @Test
    public void theCheckPageShowsTheDevicesFirmwareUpToDate() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OTAUpdateActivity.class).putExtra("devId", "plug1");
        // setup drives the page through create, start and resume.
        controller = Robolectric.buildActivity(OTAUpdateActivity.class, intent).setup();
        OTAUpdateActivity page = controller.get();
        TextView version = page.findViewById(R.id.q);
        TextView status = page.findViewById(R.id.u);
        // The version label is filled only after the cloud answers, so the test polls until it has
        // text.
        waitFor(() -> version.getText().length() > 0);
        assertEquals("the module of thing.m.device.upgrade.info at its current version", "Main module: 1.2.3",
                version.getText().toString());
        assertEquals("The firmware is up to date", status.getText().toString());
        assertEquals("an upgrade is offered though the cloud offers no newer version", View.GONE,
                page.findViewById(R.id.t).getVisibility());
        assertEquals("Check firmware update",
                ((androidx.appcompat.widget.Toolbar) page.findViewById(com.calverex.smart.uispecs.R.id.m1)).getTitle().toString());
    }

    private static AbsRelationService relation() {
        return MicroContext.getService(AbsRelationService.class.getName());
    }

    /**
     * Polls at most 500 times, idling the main looper and sleeping 20 ms each round, so callbacks
     * posted to the main thread run. It gives up after about 10 seconds without failing, and
     * leaves a timeout for the caller's assertions to catch.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Sends one cloud request and blocks until it answers. The values come as flat key/value
     * pairs, so ("devId", "plug1", "name", "Plug") becomes two post fields.
     */
    private static JSONObject call(String api, long gid, Object... values) throws InterruptedException {
        // A one-element array lets the anonymous listener hand the answer back to this method.
        Object[] answer = {null};
        ApiParams params = new ApiParams(api, "1.0", "1");
        // Only the register api runs without a session.
        params.setSessionRequire(!api.contains("register"));
        // A gid of 0 means no home scope, so no gid is set.
        if (gid != 0) {
            params.setGid(gid);
        }
        for (int i = 0; i < values.length; i += 2) {
            params.putPostData((String) values[i], values[i + 1]);
        }
        new Business().asyncRequest(params, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse response, JSONObject data, String apiName) {
                answer[0] = data;
            }

            @Override
            public void onFailure(BusinessResponse response, JSONObject data, String apiName) {
                // On failure the slot holds the error code instead, so the wait ends on a failure
                // too.
                answer[0] = response.getErrorCode();
            }
        });
        waitFor(() -> answer[0] != null);
        // Returns null if neither callback ran within the wait.
        return (JSONObject) answer[0];
    }
}
