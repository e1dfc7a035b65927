/*
 * Exercises the doorbell ring path under Robolectric against a local CloudServer. signUp registers
 * a user, loads home 133 with doorbell bell133, whose schema has data point 136 (ipc_doorbell_fb),
 * and adds the device on the cloud. ring starts DoorBellCallService with a router-action intent
 * and a params bundle, and keeps the controller in the ringing field. Each test then ends the ring
 * one way: the refuse broadcast, opening DoorBellDirectCameraActivity, or the videoCall route with
 * an old push. feedback reads dp 136 back from the cloud to tell whether the ring was refused.
 * tearDown destroys the service and resets the doorbell call state held in ActivityUtils.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.ipc.camera.doorbellpanel.activity.DoorBellDirectCameraActivity;
import com.tuya.smart.camera.push.DoorBellCallService;
import com.tuya.smart.camera.push.DoorbellCallBroadcastReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import cloud.CloudServer;

/**
 * A doorbell's ring in the background rings on DoorBellCallService's notice (as AcDoorBellRegister
 * starts it). The notice's refuse button reaches the doorbell service that the services table names
 * (CameraLockServiceImpl, asked for under the older AbsCameraDoorbellService name): the doorbell's
 * feedback data point is refused on the cloud and the ringing stops. Opening the call screen from
 * the notice takes the ringing notice down through the same service, and refuses nothing. A call's
 * push opened after the call rang out (CameraApp's videoCall route) is refused the same way and
 * takes no call up.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraLockServiceTest {
    /**
     * Home 133 with doorbell bell133. Its schema maps dp id 136 to code ipc_doorbell_fb as a
     * string, and 136 is the key feedback reads from the device's dps. The escaped quotes make
     * property a JSON string nested inside the JSON.
     */
    private static final String DETAIL = "{\"homeId\":133,\"name\":\"Home\",\"deviceList\":["
            + "{\"devId\":\"bell133\",\"name\":\"Front door\",\"productId\":\"p133\",\"isOnline\":true,"
            + "\"uiType\":\"NA\",\"dps\":{},\"productBean\":{\"category\":\"sp\"},\"schemaMap\":{"
            + "\"136\":{\"id\":\"136\",\"code\":\"ipc_doorbell_fb\",\"type\":\"obj\",\"schemaType\":\"string\","
            + "\"property\":\"{\\\"type\\\":\\\"string\\\"}\"}}}]}";

    /**
     * Started in setUp and stopped in tearDown, so each test has its own server and device state.
     */
    private CloudServer cloud;
    /**
     * Set by ring and destroyed in tearDown. It stays null when a test fails before ringing, which
     * tearDown checks.
     */
    private ServiceController<DoorBellCallService> ringing;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        // Initialising the launcher agent after user agreement is the same order the other tests
        // use.
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        if (ringing != null) {
            ringing.destroy();
        }
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(133);
        // The in-call flag and message id are static state in ActivityUtils that outlives a test,
        // so both are reset here.
        ActivityUtils.setDoorbellInCall(false);
        ActivityUtils.setDoorbellMessageId(null);
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
        FenriRaNetWork.setSession(null);
    }

    /**
     * Generic cloud call. A session is required for every API except the register one. passwd is
     * posted with every call, including the device calls. Like register in the float window test,
     * it waits up to about 10 s (500 tries of 20 ms) and fails unless onSuccess delivered a
     * JSONObject.
     */
    private static JSONObject call(String api, String key, Object value) throws InterruptedException {
        final List<Object> answer = new ArrayList<>();
        ApiParams params = new ApiParams(api, "1.0", "1");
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
        assertTrue(String.valueOf(answer), !answer.isEmpty() && answer.get(0) instanceof JSONObject);
        return (JSONObject) answer.get(0);
    }

    /**
     * Fetches bell133 from the cloud and returns its dp 136 value, or null when the answer has no
     * dps object. The tests wait for the value "refused".
     */
    private static Object feedback() throws InterruptedException {
        JSONObject dps = call("thing.m.device.get", "devId", "bell133").getJSONObject("dps");
        return dps == null ? null : dps.get("136");
    }

    /**
     * Order matters here. The register answer's sid becomes the session before thing.m.device.add,
     * which requires a session. The home detail is put in place before any ring names bell133.
     */
    private void signUp(String email) throws Exception {
        FenriRaNetWork.setSession(call("thing.m.user.email.register", "email", email).getString("sid"));
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject(DETAIL, HomeBean.class));
        call("thing.m.device.add", "devId", "bell133");
    }

    /** The ringing service as AcDoorBellRegister starts it for a ring while the app is behind. */
    private ServiceController<DoorBellCallService> ring(String messageId) {
        // Params as the ringing service receives them. devId and extra_camera_uuid both name
        // bell133, and msgid ties the ring to the message id each test uses later.
        Bundle params = new Bundle();
        params.putString("devId", "bell133");
        params.putString("extra_camera_uuid", "bell133");
        params.putString("extra_camera_type", "ac_doorbell");
        params.putString("msgid", messageId);
        params.putString("title", "Front door");
        params.putString("content", "rings");
        // The router action with a url extra and a params bundle is the shape of intent the
        // service is started with.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoorBellCallService.class)
                .setAction("com.tuya.smart.action.router")
                .putExtra("url", "syteNo://camera_action_doorbell?extra_camera_uuid=bell133")
                .putExtra("params", params);
        // create then startCommand(0, 1) runs the service's start with flags 0 and start id 1. The
        // assertion below checks that it went to the foreground with notification id 202 before
        // the test continues.
        ringing = Robolectric.buildService(DoorBellCallService.class, intent)
                .create().startCommand(0, 1);
        assertEquals(202, shadowOf(ringing.get()).getLastForegroundNotificationId());
        return ringing;
    }

    @Test
    public void aRingRefusedFromItsNoticeIsRefusedOnTheDoorbellAndStopsRinging() throws Exception {
        signUp("refuse133@example.com");
        ring("msg133");
        // The service instance is kept so its params and its stopped-by-self state can be read
        // after the ring ends.
        DoorBellCallService service = ringing.get();

        // The refuse intent carries the service's own params, the extras the notice's button
        // sends. It is handed straight to the receiver rather than broadcast.
        Intent refuse = new Intent(DoorBellCallService.rejectAction).putExtras(service.params);
        new DoorbellCallBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(), refuse);
        // Up to 100 rounds of 20 ms (about 2 s) for the refusal to reach the cloud. The loop stops
        // as soon as dp 136 reads refused, and the assert after it fails on a timeout.
        for (int i = 0; i < 100 && !"refused".equals(feedback()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("refused", feedback());
        // The service must also have stopped itself, meaning the ringing ended.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void theCallScreenOpenedFromTheNoticeTakesTheNoticeDown() throws Exception {
        signUp("open133@example.com");
        ring("msg134");
        DoorBellCallService service = ringing.get();
        // Before the screen opens the service is still running, so the stop asserted below follows
        // from opening the screen.
        assertFalse(shadowOf(service).isStoppedBySelf());

        // the notice's params carry extra_from_Notification_click, as the ringing service set it
        Intent opened = new Intent(RuntimeEnvironment.getApplication(), DoorBellDirectCameraActivity.class)
                .putExtras(service.params);
        ActivityController<DoorBellDirectCameraActivity> screen =
                Robolectric.buildActivity(DoorBellDirectCameraActivity.class, opened).setup();
        // After setup and an idle, the service has stopped itself while dp 136 is still null: the
        // notice goes down and no feedback is written.
        ShadowLooper.idleMainLooper();
        assertTrue("the ringing notice is taken down", shadowOf(service).isStoppedBySelf());
        assertNull("nothing is refused", feedback());
        // The screen is taken through pause, stop and destroy before tearDown destroys the
        // service.
        screen.pause().stop().destroy();
    }

    @Test
    public void aCallOpenedFromItsPushAfterItRangOutIsRefusedAndOpensNoCall() throws Exception {
        signUp("late133@example.com");
        ring("msg135");
        DoorBellCallService service = ringing.get();
        // Push extras for the same doorbell and the msg135 id the ring used, so the late push
        // refers to the ringing call.
        Bundle push = new Bundle();
        push.putString("devId", "bell133");
        push.putString("messageType", "ac_doorbell");
        push.putString("msgId", "msg135");
        // the push is stamped (in seconds) a minute ago: past the 25 s a call rings
        push.putString("timestamp", String.valueOf(System.currentTimeMillis() / 1000 - 60));
        // A started FragmentActivity gives the route a host to run from; it is finished at the end
        // of the test.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The videoCall route gets the push extras. With a timestamp 60 s in the past, the test
        // expects a refusal rather than a call.
        UrlRouter.execute(new UrlBuilder(host, "videoCall").withExtras(push));
        // Same wait as in the refuse test: at most 100 rounds of 20 ms for dp 136 to read refused.
        for (int i = 0; i < 100 && !"refused".equals(feedback()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("refused", feedback());
        assertTrue(shadowOf(service).isStoppedBySelf());
        // No call may be in progress, and the IPC doorbell manager must hold no call model for
        // msg135.
        assertFalse("no call is taken up", ActivityUtils.isDoorbellInCall());
        assertNull(ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().getCallModelByMessageId("msg135"));
        host.finish();
    }
}
