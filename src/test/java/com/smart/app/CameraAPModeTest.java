/*
 * Exercises the camera AP mode page opened through UrlRouterUtils.gotoCameraApPanel. Each test
 * registers a user on a per-test CloudServer, loads home 341 with camera cam34, whose data point
 * 231 (code ipc_ap_mode) holds whatever openPage is given, and adds the device in the cloud. The
 * page is built from the intent the router started, then driven through its button, prompt and
 * password field while the main looper is idled. apDp then reads data point 231 back from the
 * cloud to check what the page wrote. call carries the static sid on each request itself, and
 * tearDown clears home, server, host, session and sid so the next test starts signed out.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.smart.ipc.ap.activity.CameraAPActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import cloud.CloudServer;
import unnamed.IdRes2;
import unnamed.StringRes5;

/**
 * The camera's AP mode page, opened on its route (camera_ap_panel, UrlRouterUtils.gotoCameraApPanel,
 * through the module table): it shows the hotspot the camera reports in its "ipc_ap_mode" data point; a
 * start, once the sync prompt is confirmed, reaches the camera through the cloud's stand-in with the page's
 * SSID and password; the button stops a running hotspot the same way. A camera that reported no hotspot gets
 * the offline notice, which closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraAPModeTest {
    /**
     * Escaped twice, so within detail's JSON the hotspot data becomes a string value; data point
     * 231 therefore arrives as a JSON string, here a disabled, inactive hotspot named CAM34-AP
     * with no password.
     */
    private static final String AP_OFF = "{\\\"ap_enable\\\":0,\\\"ap_status\\\":0,\\\"apssid\\\":\\\"CAM34-AP\\\"}";
    /**
     * The same hotspot enabled and running with a password set, so the page opens in its started
     * state.
     */
    private static final String AP_ON = "{\\\"ap_enable\\\":1,\\\"ap_status\\\":1,\\\"apssid\\\":\\\"CAM34-AP\\\","
            + "\\\"appwd\\\":\\\"porch-1234\\\"}";

    /**
     * Per-test server whose url() becomes the network layer's service host.
     */
    private CloudServer cloud;
    /** The signed-in session, which the test's own calls carry themselves (a late answer can sign the app out). */
    private static String sid;

    /**
     * Builds home 341 with one online camera, cam34; dps is spliced in raw, so an empty string
     * gives a camera without data point 231, the case the third test uses, while the schema still
     * names 231 as ipc_ap_mode.
     */
    private static String detail(String dps) {
        return "{\"homeId\":341,\"name\":\"Home\",\"deviceList\":["
                + "{\"devId\":\"cam34\",\"name\":\"Porch camera\",\"productId\":\"p34\",\"isOnline\":true,"
                + "\"isShare\":false,\"uiName\":\"commonCamera\",\"dps\":{" + dps + "},"
                + "\"productBean\":{\"category\":\"sp\"},\"schemaMap\":{"
                + "\"231\":{\"id\":\"231\",\"code\":\"ipc_ap_mode\",\"type\":\"obj\",\"schemaType\":\"string\"}}}]}";
    }

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
    }

    @After
    public void tearDown() {
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(341);
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
        FenriRaNetWork.setSession(null);
        // sid is static, so it is cleared here or a later test's call would carry this test's
        // session.
        sid = null;
    }

    /**
     * Sends one request with the static sid and a passwd field always added, requiring a session
     * for everything but register; it idles the main looper and sleeps 20 ms per round for up to
     * 500 rounds (about 10 s), then asserts that the first answer is a JSON object.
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
                answer.add(bizResponse.getErrorCode());
            }
        });
        for (int i = 0; i < 500 && answer.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // A failure stores the error code instead, so the assertion message shows it.
        assertTrue(String.valueOf(answer), !answer.isEmpty() && answer.get(0) instanceof JSONObject);
        return (JSONObject) answer.get(0);
    }

    /**
     * Reads cam34 from the cloud and returns data point 231 as an object, whether it was stored as
     * a JSON string or as an object; a missing dps or a missing 231 gives null.
     */
    private static JSONObject apDp() throws InterruptedException {
        JSONObject dps = call("thing.m.device.get", "devId", "cam34").getJSONObject("dps");
        Object value = dps == null ? null : dps.get("231");
        return value instanceof String ? JSON.parseObject((String) value) : (JSONObject) value;
    }

    private ActivityController<CameraAPActivity> openPage(String dps) throws Exception {
        // Register comes first, so sid is set before the device add and the page's own requests.
        FenriRaNetWork.setSession(sid = call("thing.m.user.email.register", "email", "ap34@example.com").getString("sid"));
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject(detail(dps), HomeBean.class));
        call("thing.m.device.add", "devId", "cam34");
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());

        Activity panel = Robolectric.buildActivity(Activity.class).setup().get();
        // The route is opened from a plain activity standing in for the calling panel.
        UrlRouterUtils.gotoCameraApPanel(panel, "cam34", 1);
        // The router may start the page from the application context or from the calling activity,
        // so both places are checked.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (opened == null) {
            opened = shadowOf(panel).getNextStartedActivity();
        }
        assertEquals(CameraAPActivity.class.getName(), opened.getComponent().getClassName());
        // The page is built from the router's own intent so it receives the extras the route put
        // there.
        return Robolectric.buildActivity(CameraAPActivity.class, opened).setup();
    }

    @Test
    public void theRouteShowsTheCamerasHotspotAndAConfirmedStartReachesTheCamera() throws Exception {
        ActivityController<CameraAPActivity> shown = openPage("\"231\":\"" + AP_OFF + "\"");
        CameraAPActivity page = shown.get();
        TextView action = page.findViewById(IdRes2.camera_ap_action);
        // The SSID shown comes from apssid, and the button offers start because ap_enable is 0.
        assertEquals("CAM34-AP", ((TextView) page.findViewById(IdRes2.txt_ssid)).getText().toString());
        assertEquals(page.getString(StringRes5.ipc_settings_ap_start), action.getText().toString());

        ((EditText) page.findViewById(IdRes2.camera_ap_password_et)).setText("porch-1234");
        action.performClick();
        // A start first asks for confirmation, and only the positive button goes on to send it.
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(page.getString(StringRes5.ipc_settings_ap_sync_hint), shadowOf(prompt).getTitle().toString());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        TextView online = page.findViewById(IdRes2.camera_txt_ap_online);
        String started = page.getString(StringRes5.ipc_settings_ap_started);
        // Polls until the status text reads started, idling the looper and sleeping 20 ms each
        // round for at most 500 rounds.
        for (int i = 0; i < 500 && !started.contentEquals(online.getText()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(started, online.getText().toString());
        assertEquals(page.getString(StringRes5.ipc_settings_ap_stop), action.getText().toString());
        // Reading back from the cloud shows the start reached the device data: ap_enable 1, the
        // SSID kept and the typed password written.
        JSONObject ap = apDp();
        assertEquals(1, ap.getIntValue("ap_enable"));
        assertEquals("CAM34-AP", ap.getString("apssid"));
        assertEquals("porch-1234", ap.getString("appwd"));
        // The page is destroyed and the looper idled so its pending work runs before tearDown
        // removes the home and stops the server.
        shown.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aRunningHotspotShowsAsStartedAndTheButtonStopsIt() throws Exception {
        // Starts from the running hotspot, so the page shows started and offers stop without any
        // request first.
        ActivityController<CameraAPActivity> shown = openPage("\"231\":\"" + AP_ON + "\"");
        CameraAPActivity page = shown.get();
        TextView action = page.findViewById(IdRes2.camera_ap_action);
        TextView online = page.findViewById(IdRes2.camera_txt_ap_online);
        assertEquals(page.getString(StringRes5.ipc_settings_ap_started), online.getText().toString());
        assertEquals(page.getString(StringRes5.ipc_settings_ap_stop), action.getText().toString());

        // No prompt is expected for a stop: the poll starts right after the click.
        action.performClick();
        String stopped = page.getString(StringRes5.ipc_settings_ap_stop_succ);
        for (int i = 0; i < 500 && !stopped.contentEquals(online.getText()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(stopped, online.getText().toString());
        assertEquals(page.getString(StringRes5.ipc_settings_ap_stop_succ_back), action.getText().toString());
        JSONObject ap = apDp();
        // The stop writes ap_enable 0 and keeps the SSID.
        assertEquals(0, ap.getIntValue("ap_enable"));
        assertEquals("CAM34-AP", ap.getString("apssid"));
        shown.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aCameraThatReportedNoHotspotGetsTheOfflineNoticeWhichClosesThePage() throws Exception {
        // No dps at all, so data point 231 is missing from the camera.
        ActivityController<CameraAPActivity> shown = openPage("");
        CameraAPActivity page = shown.get();
        AlertDialog notice = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(page.getString(StringRes5.ipc_settings_ap_offline_title), shadowOf(notice).getTitle().toString());
        // Confirming the notice is what finishes the page.
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(page.isFinishing());
        shown.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }
}
