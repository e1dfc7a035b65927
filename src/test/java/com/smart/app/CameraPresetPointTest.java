/*
 * Starts a CloudServer with port 0 and points the network layer at its url. The test then
 * registers a user through the real request path to obtain a session id, loads home 93 with cam9,
 * and adds that device on the server. The route helper opens the preset list, which is laid out by
 * hand and must show three rows. Clicking the second row starts the preview with point "2", and
 * the test reads dp 178 back from the server until it is "2". It then waits for the preview's
 * retry text. call and presetDp both read the static sid, so it must be set before any request
 * that needs a session.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import com.tuya.smart.ipc.presetpoint.activity.CameraPresetPointActivity;
import com.tuya.smart.ipc.presetpoint.activity.CameraPresetPointPreviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import cloud.CloudServer;
import unnamed.IdRes2;

/**
 * Preset points, opened on their route (camera_preset_point, through the module table): the list shows
 * the points of the camera's "ipc_preset_set" schema; a tapped point opens its preview, which turns the
 * camera to it, the data point reaching the camera through the cloud's stand-in, and offers a retry when the
 * camera's stream can't be had (the P2P stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class CameraPresetPointTest {
    /**
     * cam9's dp 178 holds "1" and its ipc_preset_set enum ranges over "1", "2" and "3", so the
     * list shows three points and the test taps the second.
     */
    private static final String DETAIL = "{\"homeId\":93,\"name\":\"Home\",\"deviceList\":["
            + "{\"devId\":\"cam9\",\"name\":\"Yard camera\",\"productId\":\"p9\",\"isOnline\":true,"
            + "\"isShare\":false,\"uiName\":\"commonCamera\",\"dps\":{\"178\":\"1\"},"
            + "\"productBean\":{\"category\":\"sp\"},\"schemaMap\":{"
            + "\"178\":{\"id\":\"178\",\"code\":\"ipc_preset_set\",\"type\":\"obj\",\"schemaType\":\"enum\","
            + "\"property\":\"{\\\"type\\\":\\\"enum\\\",\\\"range\\\":[\\\"1\\\",\\\"2\\\",\\\"3\\\"]}\"}}}]}";

    private CloudServer cloud;
    /** The signed-in session, which the test's own calls carry themselves (a late answer can sign the app out). */
    private static String sid;

    @Before
    public void setUp() throws Exception {
        // The server's real address comes from url() after start and becomes the network layer's
        // host.
        cloud = new CloudServer(0);
        cloud.start();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // The session is cleared so nothing signed in earlier carries over; the test sets it again
        // after registering.
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
    }

    @After
    public void tearDown() {
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(93);
        cloud.stop();
        // Host, session and sid are all static, so each is reset here to keep them from outliving
        // the test.
        FenriRaNetWork.setServiceHostUrl(null);
        FenriRaNetWork.setSession(null);
        sid = null;
    }

    /**
     * Sends one request through Business as version "1.0" with the given field and a fixed passwd,
     * then idles the main looper up to 500 times at 20 ms (about 10 s) until an answer arrives. A
     * success adds the data and a failure adds the error code, so the assert prints the code on
     * refusal, or [] on a timeout.
     */
    private static JSONObject call(String api, String key, Object value) throws InterruptedException {
        final List<Object> answer = new ArrayList<>();
        ApiParams params = new ApiParams(api, "1.0", "1");
        params.setSession(sid);
        // Only register calls go without a session, since a session exists only after one of them
        // succeeds.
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
        // Only the first answer counts, and it must be a JSONObject, which only onSuccess adds.
        assertTrue(String.valueOf(answer), !answer.isEmpty() && answer.get(0) instanceof JSONObject);
        return (JSONObject) answer.get(0);
    }

    private static Object presetDp() throws InterruptedException {
        // Reads cam9 back from the server and returns its dp 178, or null when the answer has no
        // dps.
        JSONObject dps = call("thing.m.device.get", "devId", "cam9").getJSONObject("dps");
        return dps == null ? null : dps.get("178");
    }

    /**
     * The start may be recorded on the application or on the activity, depending on which context
     * started it, so the application is checked first and then the activity.
     */
    private static Intent nextStarted(Activity from) {
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return opened != null ? opened : shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void theListShowsTheCamerasPointsAndATappedPointTurnsTheCameraToIt() throws Exception {
        // Registers on the server; the returned sid is stored in the static field first, then
        // handed to the network layer.
        FenriRaNetWork.setSession(sid = call("thing.m.user.email.register", "email", "pp@example.com").getString("sid"));
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject(DETAIL, HomeBean.class));
        // Adds cam9 on the server so that device.get can later return its dps.
        call("thing.m.device.add", "devId", "cam9");
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());

        // A plain activity used only as the context the route starts from.
        Activity panel = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouterUtils.gotoCameraPresetPointActivity(panel, "cam9");
        Intent opened = nextStarted(panel);
        assertEquals(CameraPresetPointActivity.class.getName(), opened.getComponent().getClassName());

        CameraPresetPointActivity list = Robolectric.buildActivity(CameraPresetPointActivity.class, opened).setup().get();
        RecyclerView rows = list.presetRecyclerView;
        // The RecyclerView is measured and laid out to 1080x1920 by hand so it binds rows; without
        // this, findViewHolderForAdapterPosition has no holders to return.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals(3, rows.getAdapter().getItemCount());
        RecyclerView.ViewHolder second = rows.findViewHolderForAdapterPosition(1);
        // The row's first child is its title, and position 1 must read "Preset point 2", the
        // second enum value.
        TextView title = (TextView) ((android.view.ViewGroup) second.itemView).getChildAt(0);
        assertEquals("Preset point 2", title.getText().toString());

        second.itemView.performClick();
        Intent preview = nextStarted(list);
        assertEquals(CameraPresetPointPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The click passes the point's enum value, "2", in the point extra.
        assertEquals("2", preview.getStringExtra("point"));

        ActivityController<CameraPresetPointPreviewActivity> shown =
                Robolectric.buildActivity(CameraPresetPointPreviewActivity.class, preview).setup();
        CameraPresetPointPreviewActivity point = shown.get();
        // Up to 100 rounds; each round asks the server for dp 178, so the wait ends once the
        // preview's turn reached the cloud.
        for (int i = 0; i < 100 && !"2".equals(presetDp()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("2", presetDp());

        // the camera can't be reached (the P2P stand-in): the preview tells so and offers a retry
        TextView retry = (TextView) point.loadingImage.getChildView(IdRes2.tv_error);
        // Up to 1000 rounds of 20 ms (about 20 s), the longest wait here, for the error text to
        // become visible.
        for (int i = 0; i < 1000 && !retry.isShown(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(retry.isShown());
        // The shown text must equal the panel's retry string.
        assertEquals(point.getString(unnamed.StringRes5.ipc_panel_monitor_retry), retry.getText().toString());
        // the screen closes: its camera session ends, so nothing of it reaches later tests
        shown.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }
}
