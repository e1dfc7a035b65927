/*
 * Registers an account on a CloudServer, saves it as the current user, and adds a home holding
 * device lamp4 with software version 3.1.0. A concrete subclass of the firmware page is then
 * opened with a devId extra. The main looper is polled until the page either shows a fragment in
 * its container or finishes. The static sid is shared between setUp and the call helper, so every
 * request after registration carries the session. tearDown destroys any opened page, stops the
 * server, and clears the host URL, the user and sid.
 */
package com.tuya.smart.panel.firmware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tuya.smart.panel.firmware.activity.OTAActivity;
import com.tuya.smart.panel.firmware.fragment.OTAInfoFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import cloud.CloudServer;

/**
 * The older firmware page (the abstract OTAActivity; no file extends it, so the test's page only ends as the
 * abstract members say): it asks the cloud for the device's firmware through OTAPresenter and shows its info step,
 * each module at its current version; the cloud's stand-in offers no newer one, so no upgrade is offered. A device
 * the cloud doesn't know ends the page with the error.
 */
@RunWith(RobolectricTestRunner.class)
public class OtaActivityTest {
    /**
     * Static so the static call helper can read it; it is null while registering, set from that
     * response, and reset in tearDown.
     */
    private static String sid;
    private CloudServer cloud;
    /**
     * Set only by open, so tearDown tears it down only when a test actually opened the page.
     */
    private ActivityController<Page> controller;

    /**
     * Minimal concrete page: both outcome hooks finish it, so isFinishing marks the end of either
     * path, and night mode is fixed off.
     */
    public static class Page extends OTAActivity {
        @Override
        public boolean isNightMode() {
            return false;
        }

        @Override
        public void afterFailed() {
            finish();
        }

        @Override
        public void afterSuccess() {
            finish();
        }
    }

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // The host URL must be set before the first request below.
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        UserAgreeScenarioType.startUserAgree();
        // Registration goes without a gid and, since sid is still null, without a session.
        JSONObject account = call("thing.m.user.email.register", 0, "email", "otapage@example.com", "passwd", "secret");
        sid = account.getString("sid");
        User user = new User();
        user.setSid(sid);
        user.setUid(account.getString("uid"));
        ThingUserManager.getInstance().saveUser(user);
        // The new home's id is passed as gid, so the device lands in that home.
        long homeId = call("thing.m.location.add", 0, "name", "Home").getLongValue("homeId");
        // This verSw is the version the first test expects in "Main module: 3.1.0".
        call("thing.m.device.add", homeId, "devId", "lamp4", "name", "Lamp", "verSw", "3.1.0", "isOnline", true);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // The page is driven through the rest of its lifecycle only if a test opened it.
            controller.pause().stop().destroy();
        }
        cloud.stop();
        // The host and user are cleared, so the next test starts with no server address and no
        // signed-in user.
        FenriRaNetWork.setServiceHostUrl(null);
        ThingUserManager.getInstance().removeUser();
        sid = null;
    }

    @Test
    public void thePageShowsTheDevicesFirmwareWithNoUpgradeOffered() throws Exception {
        Page page = open("lamp4");
        // waitFor does not fail on timeout; the assertion below does, with its message.
        waitFor(() -> page.getSupportFragmentManager().findFragmentById(com.calverex.ota.R.id.container) != null);
        assertTrue("no info step after thing.m.device.upgrade.info",
                page.getSupportFragmentManager().findFragmentById(com.calverex.ota.R.id.container) instanceof OTAInfoFragment);
        // The step's children are read by position: the version text, the status text, then the
        // upgrade button; reordering the layout breaks these checks.
        ViewGroup step = (ViewGroup) page.getSupportFragmentManager().findFragmentById(com.calverex.ota.R.id.container).getView();
        assertEquals("Main module: 3.1.0", ((TextView) step.getChildAt(0)).getText().toString());
        assertEquals("Up to date", ((TextView) step.getChildAt(1)).getText().toString());
        assertEquals("an upgrade is offered though the cloud offers none", View.GONE, ((Button) step.getChildAt(2)).getVisibility());
    }

    @Test
    public void aDeviceTheCloudLacksEndsThePageWithTheError() throws Exception {
        // gone1 is never added in setUp, so the cloud has no record of it.
        Page page = open("gone1");
        // Waits until an outcome hook calls finish, here through the failure path.
        waitFor(page::isFinishing);
        assertTrue("the page stays open after thing.m.device.upgrade.info failed", page.isFinishing());
        // The toast shows the error code and message joined by a colon.
        assertEquals("RECORD_NOT_FOUND:device gone1 does not exist", ShadowToast.getTextOfLatestToast());
    }

    /**
     * setup() drives the page through create, start and resume; the controller is kept so tearDown
     * can end it.
     */
    private Page open(String devId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Page.class).putExtra("devId", devId);
        controller = Robolectric.buildActivity(Page.class, intent).setup();
        return controller.get();
    }

    /**
     * Same polling as the other tests: at most 500 rounds of idle plus 20 ms, about 10 seconds,
     * and it returns silently on timeout.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Sends one API request and returns its JSON data. The values come as alternating key and
     * value, for example ("name", "Home") adds one post field; an odd count throws on values[i +
     * 1]. A session is required unless the API name contains "register". A failure, or a timeout
     * that leaves the slot null, becomes an AssertionError carrying the text.
     */
    private static JSONObject call(String api, long gid, Object... values) throws InterruptedException {
        Object[] answer = {null};
        ApiParams params = new ApiParams(api, "1.0", "1");
        params.setSessionRequire(!api.contains("register"));
        params.setSession(sid);
        // A gid of 0 means no home is attached to the request.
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
                answer[0] = apiName + " failed: " + response.getErrorCode() + " " + response.getErrorMsg();
            }
        });
        waitFor(() -> answer[0] != null);
        // Anything but a JSONObject here is either the failure text or null after a timeout.
        if (!(answer[0] instanceof JSONObject)) {
            throw new AssertionError(String.valueOf(answer[0]));
        }
        return (JSONObject) answer[0];
    }
}
