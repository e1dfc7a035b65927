/*
 * Exercises the chime type page of a white-panel doorbell camera against a per-test CloudServer,
 * reached here through a system property rather than a host setter. The one test registers, adds
 * cam98 in the cloud and loads home 98's detail locally, then launches the page from a plain
 * activity. It is driven by clicks and looper idling, and the result is checked by polling the
 * cloud's copy of cam98 until data points 165 and 166 hold the new values. call carries the static
 * sid itself, and tearDown clears it along with the home, server, property and session.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tuya.smart.camera.whitepanel.activity.CameraSelectBellTypeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import cloud.CloudServer;
import unnamed.IdResources4;

/**
 * The white panel's chime type page: a doorbell camera whose chime is mechanical is switched to the
 * digital chime with a longer run time; finishing writes both data points through the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraChimeTypeTest {
    /**
     * cam98 starts with data point 165 (chime_settings, enum "0", "1" or "2") at "0" and 166
     * (chime_time, 1 to 4 in steps of 1) at 3; each schema property is an escaped JSON string.
     */
    private static final String DETAIL = "{\"homeId\":98,\"name\":\"Home\",\"deviceList\":["
            + "{\"devId\":\"cam98\",\"name\":\"Front door\",\"productId\":\"p98\",\"isOnline\":true,"
            + "\"uiType\":\"NA\",\"uiName\":\"commonCamera\",\"productBean\":{\"category\":\"sp\"},"
            + "\"dps\":{\"165\":\"0\",\"166\":3},\"schemaMap\":{"
            + "\"165\":{\"id\":\"165\",\"code\":\"chime_settings\",\"type\":\"obj\",\"schemaType\":\"enum\","
            + "\"property\":\"{\\\"type\\\":\\\"enum\\\",\\\"range\\\":[\\\"0\\\",\\\"1\\\",\\\"2\\\"]}\"},"
            + "\"166\":{\"id\":\"166\",\"code\":\"chime_time\",\"type\":\"obj\",\"schemaType\":\"value\","
            + "\"property\":\"{\\\"type\\\":\\\"value\\\",\\\"min\\\":1,\\\"max\\\":4,\\\"step\\\":1}\"}}}]}";

    /**
     * Per-test server whose url() is handed to the network layer by system property.
     */
    private CloudServer cloud;
    /** The signed-in session, which the test's own calls carry themselves (a late answer can sign the app out). */
    private static String sid;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        UserAgreeScenarioType.startUserAgree();
        // The cloud address travels by system property here, so tearDown must clear it or later
        // tests would reach a stopped server.
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
    }

    @After
    public void tearDown() {
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(98);
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
        sid = null;
    }

    /**
     * Sends one request with the static sid and a passwd field always added, with a session
     * required except for register; it polls up to 500 rounds of looper idling and 20 ms sleeps,
     * then asserts the first answer is a JSON object.
     */
    private static JSONObject call(String api, String key, Object value) throws InterruptedException {
        final List<Object> answer = new ArrayList<>();
        ApiParams params = new ApiParams(api, "1.0", "1");
        params.setSession(sid);
        params.setSessionRequire(!api.contains("register"));
        params.putPostData(key, value);
        params.putPostData("passwd", "secret");
        new Business().asyncRequest(params, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject data, String apiName) {
                answer.add(data);
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject data, String apiName) {
                // Failures store the error code, which the assertion message then shows.
                answer.add(bizResponse.getErrorCode());
            }
        });
        for (int i = 0; i < 500 && answer.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(String.valueOf(answer), !answer.isEmpty() && answer.get(0) instanceof JSONObject);
        return (JSONObject) answer.get(0);
    }

    @Test
    public void theDigitalChimeAndItsRunTimeAreWrittenAsDataPoints() throws Exception {
        // Register runs first so sid is set before the device add and before the page writes its
        // data points.
        FenriRaNetWork.setSession(sid = call("thing.m.user.email.register", "email", "chime@example.com").getString("sid"));
        call("thing.m.device.add", "devId", "cam98");
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject(DETAIL, HomeBean.class));
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());

        Activity panel = Robolectric.buildActivity(Activity.class).setup().get();
        // The page is launched from panel with request code 910, so its intent is taken from
        // panel's shadow.
        CameraSelectBellTypeActivity.launch("cam98", panel, 910);
        Intent opened = shadowOf(panel).getNextStartedActivity();
        assertEquals(CameraSelectBellTypeActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<CameraSelectBellTypeActivity> controller = Robolectric.buildActivity(CameraSelectBellTypeActivity.class, opened).setup();
        // try/finally so the page is destroyed even when an assertion fails.
        try {
            CameraSelectBellTypeActivity page = controller.get();
            View finish = page.findViewById(IdResources4.bt_chime_finish);
            View runTime = page.findViewById(IdResources4.rl_chime_run_time);
            // With no type chosen yet, neither the finish button nor the run time row is shown.
            assertEquals(View.GONE, finish.getVisibility());
            assertEquals(View.GONE, runTime.getVisibility());

            // Choosing the digital chime reveals both the finish button and the run time row.
            page.findViewById(IdResources4.digital_layout).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals("a chosen type can be finished", View.VISIBLE, finish.getVisibility());
            assertEquals("the digital chime has a run time", View.VISIBLE, runTime.getVisibility());

            View add = page.findViewById(IdResources4.iv_add_time);
            add.performClick();
            add.performClick();
            ShadowLooper.idleMainLooper();
            // 3 and two steps up: the data point's maximum, 4, holds.
            assertTrue(((TextView) page.findViewById(IdResources4.tv_run_time)).getText().toString().contains("4"));

            // Finishing should write both points; the loop re-reads the device each round until
            // 165 is "1" and 166 is 4, for at most 100 rounds.
            finish.performClick();
            JSONObject dps = null;
            // 165 is compared as the string "1" and 166 as the integer 4, matching the types the
            // detail uses for them.
            for (int i = 0; i < 100 && (dps == null || !"1".equals(dps.get("165")) || !Integer.valueOf(4).equals(dps.get("166"))); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
                dps = call("thing.m.device.get", "devId", "cam98").getJSONObject("dps");
            }
            assertEquals("1", dps.get("165"));
            assertEquals(4, dps.get("166"));
            // Once the writes are sent, the page closes itself.
            assertTrue(page.isFinishing());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
