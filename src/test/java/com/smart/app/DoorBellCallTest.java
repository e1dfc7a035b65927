/*
 * Drives the doorbell call route and the camera module's ring handling under Robolectric against a
 * CloudServer. On that server each test registers a user and reports bell94's call status. setUp
 * points the network layer at the server, runs the user-agree step, initialises the launcher and
 * stores home 94. tearDown removes the home and clears the static in-call flag and message id that
 * ActivityUtils holds. Each test follows the same order: signUpWithCallStatus first, then call
 * models created in the SDK's doorbell manager, then the route or the observer fired. It then
 * waits for ActivityUtils to report the call.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDoorBellManager;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.camera.sdk.bean.ThingDoorBellCallModel;
import com.calverex.smart.framework.app.ModuleAppManager;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.camera.CameraApp;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.ipc.camera.doorbellpanel.activity.DoorBellDirectCameraActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cloud.CloudServer;
import unnamed.IdRes2;

/**
 * A doorbell call handed on to the route camera_action_doorbell (as CameraApp does for a ringing
 * doorbell): the route asks the cloud's stand-in for the call's status, and a call still ringing
 * (status 0, as the doorbell reported it) opens the direct call screen with the in-call flag set.
 * Refusing there refuses the call in the SDK's doorbell manager and clears the flag. A call that
 * the cloud no longer reports ringing opens no call screen, and a second ring during a call is
 * refused with a toast that names the device. A door lock's ring takes the same route from the
 * camera module and opens the direct call screen as a door-lock call.
 */
@RunWith(RobolectricTestRunner.class)
public class DoorBellCallTest {
    /**
     * Home 94 holds the one device bell94, named Front door. The busy test expects its toast to
     * start with that name.
     */
    private static final String DETAIL = "{\"homeId\":94,\"name\":\"Home\",\"deviceList\":["
            + "{\"devId\":\"bell94\",\"name\":\"Front door\",\"productId\":\"p94\",\"isOnline\":true,"
            + "\"uiType\":\"NA\",\"productBean\":{\"category\":\"sp\"}}]}";

    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        // A new server is made for each test, so accounts and reported call statuses do not carry
        // over from one test to the next.
        cloud = new CloudServer(0);
        cloud.start();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // The session starts empty. signUpWithCallStatus sets it from the sid in the register
        // answer.
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject(DETAIL, HomeBean.class));
    }

    @After
    public void tearDown() {
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(94);
        // The in-call flag and message id are static. Without this reset, the next test's route
        // would find a call already in progress.
        ActivityUtils.setDoorbellInCall(false);
        ActivityUtils.setDoorbellMessageId(null);
        cloud.stop();
        // Clearing the host and session after stopping the server leaves the network layer unset
        // for whatever runs next.
        FenriRaNetWork.setServiceHostUrl(null);
        FenriRaNetWork.setSession(null);
    }

    /**
     * Sends one API request through Business and blocks until a listener answers. done gets true
     * from onSuccess or false from onFailure. The assertion uses the API name as its message, so a
     * failure names the call that failed. On success it returns the parsed data.
     */
    private static Object call(String api, JSONObject values, boolean signedIn) throws InterruptedException {
        // A list and a one-slot array are used because the anonymous listener cannot assign to
        // local variables. waitFor polls until the list is no longer empty.
        final List<Boolean> done = new ArrayList<>();
        final Object[] answer = new Object[1];
        ApiParams params = new ApiParams(api, "1.0", "1");
        // Register goes out with signedIn false, since no session exists yet. The status report is
        // sent with signedIn true, after the session is set.
        params.setSessionRequire(signedIn);
        // Each key of values becomes one post field.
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
     * Registers an account, sets the session to the sid from the answer, then reports callStatus
     * for bell94. With 0 the route treats the call as still ringing. With 1, as in the
     * no-longer-ringing test, it opens no call screen.
     */
    private static void signUpWithCallStatus(String email, int callStatus) throws InterruptedException {
        JSONObject account = new JSONObject();
        account.put("email", email);
        account.put("passwd", "secret");
        FenriRaNetWork.setSession(((JSONObject) call("thing.m.user.email.register", account, false)).getString("sid"));
        JSONObject status = new JSONObject();
        status.put("devId", "bell94");
        status.put("callStatus", callStatus);
        call("m.ipc.doorbell.call.status.report", status, true);
    }

    /**
     * Builds the extras the route reads: the camera uuid bell94, the camera type ac_doorbell, and
     * the message id that ties the ring to a call model in the doorbell manager.
     */
    private static Bundle ring(String messageId) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", "bell94");
        bundle.putString("extra_camera_type", "ac_doorbell");
        bundle.putString("msgid", messageId);
        return bundle;
    }

    @Test
    public void aRingingCallOpensTheCallScreenAndRefusingItDropsTheCall() throws Exception {
        // Status 0 must be on the server before the route runs, since the route asks the server
        // for it.
        signUpWithCallStatus("bell@example.com", 0);

        IThingIPCDoorBellManager calls = ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance();
        // The model is created before the route, with message id msg94 matching the msgid extra,
        // so rejecting later has a call to refuse.
        calls.generateCallModel("bell94", "ac_doorbell", "msg94", System.currentTimeMillis(), "");

        // A started host activity gives the route a context to start screens from.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", "bell94");
        bundle.putString("extra_camera_type", "ac_doorbell");
        bundle.putString("msgid", "msg94");
        UrlRouter.execute(new UrlBuilder(host, "camera_action_doorbell").withExtras(bundle));
        // the call still rings on the cloud, so the route marks the call in progress and opens the call screen
        SignInTest.waitFor(ActivityUtils::isDoorbellInCall);
        // The route stores the message id of the call it took.
        assertEquals("msg94", ActivityUtils.getDoorbellMessageId());
        // The screen is built directly from an intent with the same extras, rather than from the
        // intent the route started.
        Intent opened = new Intent(RuntimeEnvironment.getApplication(), DoorBellDirectCameraActivity.class).putExtras(bundle);

        DoorBellDirectCameraActivity screen = Robolectric.buildActivity(DoorBellDirectCameraActivity.class, opened)
                .setup().get();
        // Runs work the screen posted to the main thread during setup.
        ShadowLooper.idleMainLooper();
        assertFalse("accept waits for the camera's stream", screen.acceptText.isEnabled());
        assertNotNull(calls.getCallModelByMessageId("msg94"));

        // Reject must do three things, all checked below: refuse the call in the manager, so the
        // model is gone by its message id; finish the screen; and clear the in-call flag.
        screen.findViewById(IdRes2.speaker_reject).performClick();
        assertTrue(screen.isFinishing());
        assertNull(calls.getCallModelByMessageId("msg94"));
        assertFalse(ActivityUtils.isDoorbellInCall());
    }

    @Test
    public void answeringWithAutoAcceptWhileTheCallScreenRingsAcceptsTheCall() throws Exception {
        signUpWithCallStatus("answer@example.com", 0);
        IThingIPCDoorBellManager calls = ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance();
        // The model is kept so the test can ask whether this side answered it.
        ThingDoorBellCallModel model = calls.generateCallModel("bell94", "ac_doorbell", "msg99", System.currentTimeMillis(), "");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UrlRouter.execute(new UrlBuilder(host, "camera_action_doorbell").withExtras(ring("msg99")));
        SignInTest.waitFor(ActivityUtils::isDoorbellInCall);
        Intent opened = new Intent(RuntimeEnvironment.getApplication(), DoorBellDirectCameraActivity.class).putExtras(ring("msg99"));
        // The controller is kept so a new intent can be delivered to the same open screen later.
        ActivityController<DoorBellDirectCameraActivity> controller =
                Robolectric.buildActivity(DoorBellDirectCameraActivity.class, opened).setup();
        DoorBellDirectCameraActivity screen = controller.get();
        ShadowLooper.idleMainLooper();
        // the camera's stream plays (the presenter's report): the screen rings and waits for the user
        screen.setMuted(false);
        // Before setMuted(false), accept is disabled, as the first test checks. After it, accept
        // is enabled and the call is not yet answered.
        assertTrue(screen.acceptText.isEnabled());
        assertFalse(model.isAnsweredBySelf());

        // the call answered from its notification comes to the open (singleTask) screen with auto-accept
        controller.newIntent(new Intent(opened).putExtra("extra_doorbell_auto_accept", true));
        // The auto-accept extra answers the call at once and hides the accept row.
        assertTrue("the call is answered", model.isAnsweredBySelf());
        assertEquals(View.GONE, screen.findViewById(IdRes2.speaker_accept_ll).getVisibility());

        // Rejecting an answered call still removes its model.
        screen.findViewById(IdRes2.speaker_reject).performClick();
        assertTrue(screen.isFinishing());
        assertNull(calls.getCallModelByMessageId("msg99"));
    }

    @Test
    public void aCallNoLongerRingingOnTheCloudOpensNoCallScreen() throws Exception {
        // Status 1 makes the server report the call as no longer ringing.
        signUpWithCallStatus("answered@example.com", 1);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Drains the activities started so far, so the loop at the end sees only what the route
        // started.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        // Toasts are reset so waitFor reacts only to the route's toast.
        ShadowToast.reset();
        UrlRouter.execute(new UrlBuilder(host, "camera_action_doorbell").withExtras(ring("msg95")));
        // the answer comes back with status 1: a toast, and the device panel route instead of the call
        SignInTest.waitFor(() -> ShadowToast.shownToastCount() > 0);
        // Idles the main looper so starts the route posted are recorded before the check.
        ShadowLooper.idleMainLooper();
        assertFalse(ActivityUtils.isDoorbellInCall());
        assertNull(ActivityUtils.getDoorbellMessageId());
        // Any activity may have started, such as the device panel, but none may be the call
        // screen. A started intent without a component counts as not the call screen.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertFalse(DoorBellDirectCameraActivity.class.getName().equals(
                    started.getComponent() == null ? null : started.getComponent().getClassName()));
        }
    }

    @Test
    public void aSecondRingDuringACallIsRefusedAndNamesTheDevice() throws Exception {
        signUpWithCallStatus("busy@example.com", 0);
        IThingIPCDoorBellManager calls = ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance();
        // Two models for the same device with different message ids: msg96 is the call taken,
        // msg97 the second ring.
        calls.generateCallModel("bell94", "ac_doorbell", "msg96", System.currentTimeMillis(), "");
        calls.generateCallModel("bell94", "ac_doorbell", "msg97", System.currentTimeMillis(), "");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UrlRouter.execute(new UrlBuilder(host, "camera_action_doorbell").withExtras(ring("msg96")));
        SignInTest.waitFor(ActivityUtils::isDoorbellInCall);
        // Clears the toast record after the first route, so the count of 0 below covers only the
        // repeat ring.
        ShadowToast.reset();

        // the call in progress keeps its own message id: its ring again refuses nothing
        UrlRouter.execute(new UrlBuilder(host, "camera_action_doorbell").withExtras(ring("msg96")));
        // Ringing again with the id of the call in progress keeps its model and shows no toast.
        assertNotNull(calls.getCallModelByMessageId("msg96"));
        assertEquals(0, ShadowToast.shownToastCount());

        // A different id during the call is refused: its model is removed and the first model
        // stays. The toast starts with Front door, bell94's name in DETAIL, and the flag and id
        // still belong to msg96.
        UrlRouter.execute(new UrlBuilder(host, "camera_action_doorbell").withExtras(ring("msg97")));
        assertNull("the second ring is refused", calls.getCallModelByMessageId("msg97"));
        assertNotNull(calls.getCallModelByMessageId("msg96"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Front door"));
        assertTrue(ActivityUtils.isDoorbellInCall());
        assertEquals("msg96", ActivityUtils.getDoorbellMessageId());
    }

    @Test
    public void aDoorLocksRingInFrontOpensTheDirectCallScreenAsADoorLockCall() throws Exception {
        // Status 0 keeps the lock's call ringing on the server.
        signUpWithCallStatus("lock@example.com", 0);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Drains earlier starts, so the next started activity read below is the one this ring
        // caused.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        IThingIPCDoorBellManager calls = ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance();
        // Camera type doorlock instead of ac_doorbell. The screen intent is expected to carry this
        // type and a doorlock extra of 1.
        ThingDoorBellCallModel ring = calls.generateCallModel("bell94", "doorlock", "msg98", System.currentTimeMillis(), "");
        // The camera module app is found by the target cameraPanel. Its doorBellObserver is the
        // entry point for a ring coming from a device.
        CameraApp camera = (CameraApp) ModuleAppManager.getInstance().findAppByTarget("cameraPanel");
        // the SDK hands the lock's ring to the camera module, which sends it on the call route
        camera.doorBellObserver.doorBellCallDidReceivedFromDevice(ring,
                ThingHomeSdk.getDataInstance().getDeviceBean("bell94"));
        SignInTest.waitFor(ActivityUtils::isDoorbellInCall);
        assertEquals("msg98", ActivityUtils.getDoorbellMessageId());
        ShadowLooper.idleMainLooper();
        // The first activity started after the drain must be the direct call screen.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(DoorBellDirectCameraActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("doorlock", 0));
        assertEquals("doorlock", opened.getStringExtra("extra_camera_type"));

        DoorBellDirectCameraActivity screen = Robolectric.buildActivity(DoorBellDirectCameraActivity.class, opened)
                .setup().get();
        ShadowLooper.idleMainLooper();
        // The screen stores the doorlock extra in doorLockType. Rejecting ends a lock call the
        // same way as a doorbell call.
        assertEquals(1, screen.doorLockType);
        screen.findViewById(IdRes2.speaker_reject).performClick();
        assertTrue(screen.isFinishing());
        assertNull(calls.getCallModelByMessageId("msg98"));
        assertFalse(ActivityUtils.isDoorbellInCall());
        // Finishes the host, which is not closed by tearDown.
        host.finish();
    }
}
