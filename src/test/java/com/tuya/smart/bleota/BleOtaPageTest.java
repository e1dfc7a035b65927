/*
 * Checks that routing to single_ble_ota_upgrade opens BLEOTAActivity and that the page shows the
 * firmware of a device the cloud knows. setUp builds the state the page reads, in order: a session
 * from registering on a local CloudServer, a home with device "bleplug1" at verSw 1.2.3, the
 * family cache, the current home and the home detail. Each later step depends on the session and
 * homeId set before it. The test reads the intent the router starts, drives the page through
 * Robolectric and checks its two text views and its presenter's upgrade flag. call and waitFor
 * pump the main looper until each asynchronous answer arrives, and tearDown clears the global
 * network and home state again.
 */
package com.tuya.smart.bleota;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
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
import com.calverex.smart.api.router.UrlRouter;
import com.smart.app.SignInTest;
import com.tuya.smart.bleota.activity.BLEOTAActivity;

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
 * The single Bluetooth device's firmware page (BLEOTAActivity, route single_ble_ota_upgrade of BleOtaModuleApp in the
 * module table): the route opens it for the "devId" given; it asks the cloud for the device's firmware through the
 * device's OTA logic plugin and shows each module at its current version; the cloud's stand-in offers no newer one,
 * so the page says the firmware is up to date, offers no upgrade, and its button asks again.
 */
@RunWith(RobolectricTestRunner.class)
public class BleOtaPageTest {
    /**
     * Holds this test's server; tearDown stops it after the page is destroyed.
     */
    private CloudServer cloud;
    /**
     * Set from the answer of thing.m.location.add; it is the gid of the device call, and tearDown
     * removes this home from the home SDK's data.
     */
    private long homeId;
    /**
     * Stays null until the test builds the page, so tearDown checks it before running the
     * lifecycle down.
     */
    private ActivityController<BLEOTAActivity> controller;

    @Before
    public void setUp() throws Exception {
        // an earlier test's calls end (a late one answered with a lost session signs the user out) before this one's
        SignInTest.endCalls();
        // The server is started and its url() made the service host before the first call, since
        // every request in call() goes through FenriRaNetWork to that host.
        cloud = new CloudServer(0);
        cloud.start();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // The user agreement is marked before the launcher starts and before any request is sent.
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // Register needs no session (call() turns the requirement off for it), and its sid becomes
        // the global session that every later call carries.
        FenriRaNetWork.setSession(call("thing.m.user.email.register", 0, "email", "bleota@example.com", "passwd", "secret").getString("sid"));
        // A gid of 0 puts no gid on the request; the new home's id comes back as homeId.
        homeId = call("thing.m.location.add", 0, "name", "Home").getLongValue("homeId");
        // The device goes into the new home with verSw 1.2.3, which the page later shows as "Main
        // module: 1.2.3".
        call("thing.m.device.add", homeId, "devId", "bleplug1", "name", "Lamp", "verSw", "1.2.3", "isOnline", true);
        AbsFamilyService family = MicroContext.getService(AbsFamilyService.class.getName());
        // The refresh answers asynchronously, so the wait polls until the family service has a
        // role for homeId.
        family.refreshFamilyCache();
        waitFor(() -> family.getRoleType(homeId) != null);
        // Makes homeId the current home and, on the next line, hands the cloud's own home detail
        // to the home SDK.
        relation().setCurrentHome(homeId, "Home");
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(
                call("thing.m.location.get", homeId).toJavaObject(HomeBean.class));
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // The activity is taken down through the same lifecycle a real one would pass through.
            controller.pause().stop().destroy();
        }
        // A home id of 0 with an empty name takes the current home back off.
        relation().setCurrentHome(0, "");
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(homeId);
        cloud.stop();
        // Host and session are cleared so the next test starts with neither.
        FenriRaNetWork.setServiceHostUrl(null);
        FenriRaNetWork.setSession(null);
    }

    @Test
    public void theRouteOpensThePageWhichShowsTheFirmwareUpToDate() throws Exception {
        // A plain activity starts the route; its shadow records the intent the router starts.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("devId", "bleplug1");
        // The router only starts the intent; the test builds the page from it, so the page gets
        // the same "devId" extra.
        UrlRouter.execute(UrlRouter.makeBuilder(host, "single_ble_ota_upgrade").putExtras(bundle));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals("single_ble_ota_upgrade opened", BLEOTAActivity.class.getName(), started.getComponent().getClassName());
        // setup() runs the page through create, start and resume with the routed intent.
        controller = Robolectric.buildActivity(BLEOTAActivity.class, started).setup();
        BLEOTAActivity page = controller.get();
        TextView version = page.findViewById(R.id.q);
        TextView status = page.findViewById(R.id.u);
        // The firmware answer arrives asynchronously, and the version text stays empty until it
        // does.
        waitFor(() -> version.getText().length() > 0);
        assertEquals("the module of thing.m.device.upgrade.info at its current version", "Main module: 1.2.3",
                version.getText().toString());
        assertEquals("The firmware is up to date", status.getText().toString());
        assertEquals("an upgrade is offered though the cloud offers no newer version", false,
                page.presenter.isUpgradeAvailable());
        // Clearing the text lets the next wait see a fresh answer rather than the old one.
        version.setText("");
        // With no upgrade offered, the confirm button sends the firmware request again.
        page.onConfirmClick();
        waitFor(() -> version.getText().length() > 0);
        assertEquals("the button with no upgrade offered asks the cloud again", "Main module: 1.2.3",
                version.getText().toString());
    }

    private static AbsRelationService relation() {
        return MicroContext.getService(AbsRelationService.class.getName());
    }

    /**
     * Runs at most 500 rounds, each running the main looper's pending work and then sleeping 20
     * ms, which is about 10 s in all. It returns quietly when time runs out, so the caller's next
     * assertion reports the failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * values are alternating keys and values, for example call(api, 0, "name", "Home") posts
     * name=Home; they must come in pairs, because an odd count reads past the end of values at
     * values[i + 1].
     */
    private static JSONObject call(String api, long gid, Object... values) throws InterruptedException {
        // A one-slot array lets the listener hand its answer back to this thread; null means that
        // no answer has come yet.
        Object[] answer = {null};
        ApiParams params = new ApiParams(api, "1.0", "1");
        params.setSessionRequire(!api.contains("register") && !api.contains("login"));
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
                // A failure stores the error code, which the checks below tell apart from a
                // JSONObject.
                answer[0] = response.getErrorCode();
            }
        });
        waitFor(() -> answer[0] != null);
        // The retry swaps the name once, for example thing.m.user.email.register becomes
        // thing.m.user.email.password.login with the same values. The new name holds no
        // "register", so it is never retried again.
        if ("102".equals(answer[0]) && api.contains("register")) {
            // an earlier test's late sign-out cancels running calls (102) after the cloud made the account: sign in to it
            return call(api.replace("register", "password.login"), gid, values);
        }
        // An error code, or a null left by a timeout, fails with the api name, for example
        // "thing.m.device.add failed: null".
        if (!(answer[0] instanceof JSONObject)) {
            throw new AssertionError(api + " failed: " + answer[0]);
        }
        return (JSONObject) answer[0];
    }
}
