/*
 * Checks the push path of a doorbell call. A ThingPushBean with extra type ac_doorbell is handed
 * to the PushCenterService that MicroContext returns. The tests then check whether a call model
 * appears in the SDK's doorbell manager and whether ActivityUtils marks the call in progress.
 * setUp does the same network and home setup as the call-route tests, runs PushCenterPipeLine, and
 * starts one FragmentActivity. tearDown removes the home and clears the call state, the server,
 * the session and sid. The call helper puts sid on each request itself.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDoorBellManager;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.PushCenterService;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.sdk.bean.push.ThingPushBean;
import com.tuya.smart.pushcenter.PushCenterPipeLine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cloud.CloudServer;

/**
 * A doorbell's call that comes as a cloud push ("ac_doorbell") while the app is in front: the push
 * centre hands it to the older camera's AcDoorBellRegister (RegisterLoader names it), which records
 * the call in the SDK's doorbell manager and opens the call through camera_action_doorbell, where
 * a call still ringing on the cloud's stand-in marks the call in progress. A call older than 25
 * seconds is dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class DoorBellPushTest {
    /**
     * Home 134 holds the one device bell134, named Back door. The pushed notification uses the
     * same name as its title.
     */
    private static final String DETAIL = "{\"homeId\":134,\"name\":\"Home\",\"deviceList\":["
            + "{\"devId\":\"bell134\",\"name\":\"Back door\",\"productId\":\"p134\",\"isOnline\":true,"
            + "\"uiType\":\"NA\",\"productBean\":{\"category\":\"sp\"}}]}";

    private CloudServer cloud;
    /** The signed-in session, which the test's own calls carry themselves (a late answer can sign the app out). */
    private static String sid;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject(DETAIL, HomeBean.class));
        // Runs the push-centre pipeline in setUp, before any test sends a push.
        new PushCenterPipeLine().run();
        // A started FragmentActivity puts a screen in front, the situation these pushes are sent
        // in.
        Robolectric.buildActivity(FragmentActivity.class).setup();
    }

    @After
    public void tearDown() {
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(134);
        ActivityUtils.setDoorbellInCall(false);
        ActivityUtils.setDoorbellMessageId(null);
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
        FenriRaNetWork.setSession(null);
        // sid is static, so it is reset here. Otherwise the next test's requests would carry this
        // test's session.
        sid = null;
    }

    private static Object call(String api, JSONObject values, boolean signedIn) throws InterruptedException {
        final List<Boolean> done = new ArrayList<>();
        final Object[] answer = new Object[1];
        ApiParams params = new ApiParams(api, "1.0", "1");
        // The session comes from sid on the request itself, not from the network layer. sid is
        // null for register.
        params.setSession(sid);
        params.setSessionRequire(signedIn);
        for (String key : values.keySet()) {
            params.putPostData(key, values.get(key));
        }
        new Business().asyncRequest(params, Object.class, new Business.ResultListener<Object>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, Object data, String apiName) {
                answer[0] = data;
                done.add(true);
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, Object data, String apiName) {
                done.add(false);
            }
        });
        SignInTest.waitFor(() -> !done.isEmpty());
        assertTrue(api, done.get(0));
        return answer[0];
    }

    /**
     * Builds the bean the way a push arrives. t holds the send time in whole seconds: sentAt
     * 90_500 ms gives "90". The notification carries a title, a text and an extra with type, link
     * and device id. After parsing, the main looper is idled so the handler's posted work runs
     * before the test checks anything.
     */
    private static void push(String msgId, long sentAt) {
        ThingPushBean push = new ThingPushBean();
        push.setMsgId(msgId);
        push.setT(String.valueOf(sentAt / 1000));
        ThingPushBean.Notification notification = new ThingPushBean.Notification();
        notification.setCt("Back door");
        notification.setCc("Someone is at the door");
        ThingPushBean.Extra extra = new ThingPushBean.Extra();
        extra.setType("ac_doorbell");
        extra.setLink("syteNo://videoCall?cid=c134");
        extra.setDevId("bell134");
        notification.setExtra(extra);
        push.setNotification(notification);
        PushCenterService service = MicroContext.getService(PushCenterService.class.getName());
        service.parseTuyaPushBean(push);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRingPushedWhileTheAppIsInFrontOpensTheCall() throws Exception {
        JSONObject account = new JSONObject();
        account.put("email", "bell134@example.com");
        account.put("passwd", "secret");
        // The sid from the register answer is stored both in sid and as the network layer's
        // session.
        FenriRaNetWork.setSession(sid = ((JSONObject) call("thing.m.user.email.register", account, false)).getString("sid"));
        JSONObject status = new JSONObject();
        status.put("devId", "bell134");
        status.put("callStatus", 0);
        call("m.ipc.doorbell.call.status.report", status, true);

        // Sent now, so the call falls inside the 25-second window.
        push("msg134a", System.currentTimeMillis());
        IThingIPCDoorBellManager calls = ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance();
        // The model must exist as soon as push returns. Being marked in progress, which waits on
        // the server's status answer, is awaited separately.
        assertNotNull(calls.getCallModelByMessageId("msg134a"));
        SignInTest.waitFor(ActivityUtils::isDoorbellInCall);
        assertEquals("msg134a", ActivityUtils.getDoorbellMessageId());
        // Refuses msg134a at the end, removing its model from the manager.
        calls.refuseDoorBellCall("msg134a");
    }

    @Test
    public void aRingPushedMoreThan25SecondsAgoIsDropped() {
        // Sent 60 seconds ago, beyond the 25-second limit. No account is registered here, and the
        // test expects no model and no call in progress.
        push("msg134b", System.currentTimeMillis() - 60_000);
        assertNull(ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().getCallModelByMessageId("msg134b"));
        assertFalse(ActivityUtils.isDoorbellInCall());
    }
}
