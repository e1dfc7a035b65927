/*
 * Exercises doorbell rings while no app screen is in the foreground. Call models are fed to
 * CameraApp's doorBellObserver, and the tests watch the services, activities, notifications and
 * toasts that Robolectric records. setUp initialises the launcher, stores home 95, marks every
 * foreground screen as stopped through ActivityStackUtil and clears DoorBellCallService.instance.
 * tearDown destroys the call service if one was built and clears the static call state. The ring
 * helper checks the started call-service intent and builds the service from it. Only
 * theCallRouteStopsTheRinging starts a CloudServer and signs in.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.bean.ThingDoorBellCallModel;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.camera.CameraApp;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.framework.app.ModuleAppManager;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.ipc.camera.doorbellpanel.activity.DoorBellDirectCameraActivity;
import com.calverex.smart.ipc.panel.activity.IpcCameraPanelActivity;
import com.tuya.smart.ipc.camera.doorbellpanel.activity.DoorBellCallingActivity;
import com.calverex.smart.utils.ActivityStackUtil;
import com.tuya.smart.camera.push.DoorBellCallService;
import com.tuya.smart.camera.push.DoorbellCallBroadcastReceiver;

import unnamed.ActivityInitHelper;
import unnamed.IpcStringRes;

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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cloud.CloudServer;

/**
 * A doorbell rings while no screen of the app is in front: the camera module (CameraApp, as the
 * SDK's doorbell observer) hands the call to the camera push service of the service registry, which
 * starts the ringing call service; its notice opens the direct call screen. Refusing on the notice
 * ends the ringing, and so does the call route (camera_action_doorbell) once it takes the call.
 * Another kind of doorbell is put up as a notice behind the app, and opens its ringing screen over
 * an open camera panel.
 */
@RunWith(RobolectricTestRunner.class)
public class DoorBellRingInBackgroundTest {
    /**
     * bell95 is the doorbell that rings. fish95, with uiName singleHalfFisheyeCamera, is the
     * camera whose panel the third test opens.
     */
    private static final String DETAIL = "{\"homeId\":95,\"name\":\"Home\",\"deviceList\":["
            + "{\"devId\":\"bell95\",\"name\":\"Back door\",\"productId\":\"p95\",\"isOnline\":true,"
            + "\"uiType\":\"NA\",\"productBean\":{\"category\":\"sp\"}},"
            + "{\"devId\":\"fish95\",\"name\":\"Hall camera\",\"uiType\":\"NA\",\"uiName\":\"singleHalfFisheyeCamera\","
            + "\"isOnline\":true,\"isShare\":false,\"productBean\":{\"category\":\"sp\"}}]}";

    private Application app;
    /**
     * The built call service, kept so tearDown can destroy it. It is null when a test built none
     * or destroyed it itself.
     */
    private ServiceController<DoorBellCallService> ringing;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        LauncherApplicationAgent.getInstance().init(app);
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject(DETAIL, HomeBean.class));
        // the app is behind: every screen that an earlier test started counts as stopped
        while (ActivityStackUtil.getForegroundActivity() != null) {
            // The loop ends only because onStopped takes that activity out of the foreground.
            ActivityStackUtil.onStopped(ActivityStackUtil.getForegroundActivity());
        }
        // Drops the static instance a service from an earlier test may have left.
        DoorBellCallService.instance = null;
    }

    @After
    public void tearDown() {
        // Destroyed only if this test built a service and did not already destroy it.
        if (ringing != null) {
            ringing.destroy();
        }
        ActivityUtils.setDoorbellInCall(false);
        ActivityUtils.setDoorbellMessageId(null);
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(95);
    }

    /** The device's ring as the SDK hands it to the camera module; the call service it starts. */
    private DoorBellCallService ring(String messageId) {
        // The camera module app is found by target cameraPanel. Its observer receives the ring as
        // the SDK would hand it over.
        CameraApp camera = (CameraApp) ModuleAppManager.getInstance().findAppByTarget("cameraPanel");
        ThingDoorBellCallModel call = ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance()
                .generateCallModel("bell95", "ac_doorbell", messageId, System.currentTimeMillis(), "");
        camera.doorBellObserver.doorBellCallDidReceivedFromDevice(call,
                ThingHomeSdk.getDataInstance().getDeviceBean("bell95"));
        // Idles so the service start is recorded before it is read.
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("the push service starts the call service", started);
        assertEquals(DoorBellCallService.class.getName(), started.getComponent().getClassName());
        // The message id travels inside the params bundle extra, under msgid.
        assertEquals(messageId, started.getBundleExtra("params").getString("msgid"));
        // Runs create and then startCommand with flags 0 and start id 1, as the system would after
        // startService. The foreground notice read by the tests comes from this.
        ringing = Robolectric.buildService(DoorBellCallService.class, started).create().startCommand(0, 1);
        return ringing.get();
    }

    @Test
    public void aRingBehindTheAppRingsOnANoticeThatOpensTheCallAndRefusingEndsIt() {
        DoorBellCallService service = ring("msg95");
        Notification notice = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notice);
        Intent open = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(DoorBellDirectCameraActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("bell95", open.getStringExtra("extra_camera_uuid"));
        // The notice's intent opens the direct call screen for bell95, with
        // extra_from_Notification_click set to true.
        assertTrue(open.getBooleanExtra("extra_from_Notification_click", false));

        // The notice's first action is the refuse button. Its intent's action must be
        // rejectAction.
        Intent refuse = shadowOf(notice.actions[0].actionIntent).getSavedIntent();
        assertEquals(DoorBellCallService.rejectAction, refuse.getAction());
        // The receiver is called directly with that intent, and the service must stop itself in
        // reply.
        new DoorbellCallBroadcastReceiver().onReceive(app, refuse);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /**
     * Another kind of doorbell (not an "ac_doorbell" or door lock call) rings while the app is
     * behind and outside the camera module: the push service puts it up as a notice, one a device,
     * whose tap sends the intent that opens the device's panel.
     */
    @Test
    public void anotherDoorbellRingingBehindTheAppIsPutUpAsANotice() {
        // outside the camera module: no camera screen open, no panel shown
        ActivityUtils.finishAllActivities();
        // Releases ActivityInitHelper as well, so no panel counts as shown.
        ActivityInitHelper.release();
        CameraApp camera = (CameraApp) ModuleAppManager.getInstance().findAppByTarget("cameraPanel");
        ThingDoorBellCallModel call = ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance()
                .generateCallModel("bell95", "doorbell", "msg97", System.currentTimeMillis(), "");
        camera.doorBellObserver.doorBellCallDidReceivedFromDevice(call,
                ThingHomeSdk.getDataInstance().getDeviceBean("bell95"));
        ShadowLooper.idleMainLooper();

        // Unlike an ac_doorbell ring, this one starts no call service.
        assertNull("no call service rings for it", shadowOf(app).getNextStartedService());
        // The notice is posted with the device id bell95 as its tag and id 0. Its title and text
        // are both the string ipc_doorbell_active.
        Notification notice = shadowOf(app.getSystemService(NotificationManager.class)).getNotification("bell95", 0);
        assertNotNull(notice);
        String active = app.getString(IpcStringRes.ipc_doorbell_active);
        assertEquals(active, shadowOf(notice).getContentTitle().toString());
        assertEquals(active, shadowOf(notice).getContentText().toString());
        Intent open = shadowOf(notice.contentIntent).getSavedIntent();
        // Tapping the notice sends an intent with the router action, a url naming bell95's panel,
        // and the ring's message id.
        assertEquals("com.tuya.smart.action.router", open.getAction());
        assertEquals("syteNo://panel?devId=bell95", open.getStringExtra("url"));
        assertEquals("msg97", open.getStringExtra("msgid"));
    }

    /**
     * Another kind of doorbell rings while a camera panel is open: the doorbell's ringing screen
     * opens over it (route camera_door_bell, answered by the doorbell panel's module app); during a
     * call, a ring only names the device.
     */
    @Test
    public void anotherDoorbellRingingOverAnOpenCameraPanelOpensTheRingingScreen() {
        // Opens fish95's panel so a camera panel is on screen when the doorbell rings.
        Intent panelIntent = new Intent(app, IpcCameraPanelActivity.class).putExtra("extra_camera_uuid", "fish95");
        ActivityController<IpcCameraPanelActivity> panel = Robolectric.buildActivity(IpcCameraPanelActivity.class, panelIntent).setup();
        ShadowLooper.idleMainLooper();
        // Drains what the panel started, so the next started activity is the one the ring caused.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the panel itself opened
        }
        try {
            CameraApp camera = (CameraApp) ModuleAppManager.getInstance().findAppByTarget("cameraPanel");
            ThingDoorBellCallModel call = ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance()
                    .generateCallModel("bell95", "doorbell", "msg98", System.currentTimeMillis(), "");
            camera.doorBellObserver.doorBellCallDidReceivedFromDevice(call,
                    ThingHomeSdk.getDataInstance().getDeviceBean("bell95"));
            ShadowLooper.idleMainLooper();
            // The ring starts DoorBellCallingActivity, carrying devId, msgid and the camera type
            // from the call model.
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertNotNull(opened);
            assertEquals(DoorBellCallingActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals("bell95", opened.getStringExtra("devId"));
            assertEquals("msg98", opened.getStringExtra("msgid"));
            assertEquals("doorbell", opened.getStringExtra("extra_camera_type"));
            ActivityController<DoorBellCallingActivity> ringingScreen = Robolectric.buildActivity(DoorBellCallingActivity.class, opened).setup();
            ShadowLooper.idleMainLooper();
            assertFalse(ringingScreen.get().isFinishing());
            // The ringing screen is taken down through pause, stop and destroy before the second
            // ring.
            ringingScreen.pause().stop().destroy();
            while (shadowOf(app).getNextStartedActivity() != null) {
                // what the ringing screen itself opened
            }

            // during a call another ring opens nothing: a toast names the device
            ActivityUtils.setDoorbellInCall(true);
            // A second model with a new message id rings while the in-call flag is set.
            ThingDoorBellCallModel second = ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance()
                    .generateCallModel("bell95", "doorbell", "msg99", System.currentTimeMillis(), "");
            camera.doorBellObserver.doorBellCallDidReceivedFromDevice(second,
                    ThingHomeSdk.getDataInstance().getDeviceBean("bell95"));
            ShadowLooper.idleMainLooper();
            // Nothing is started. The latest toast begins with Back door, bell95's name in DETAIL.
            assertNull(shadowOf(app).getNextStartedActivity());
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Back door"));
        } finally {
            // The panel is taken down in finally, even if an assertion failed.
            panel.pause().stop().destroy();
        }
    }

    /**
     * Same request helper as in the call-route tests. It sets no session on the request, so the
     * network layer's session from register is what the status report uses.
     */
    private static Object call(String api, JSONObject values, boolean signedIn) throws InterruptedException {
        final List<Boolean> done = new ArrayList<>();
        final Object[] answer = new Object[1];
        ApiParams params = new ApiParams(api, "1.0", "1");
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

    @Test
    public void theCallRouteStopsTheRinging() throws Exception {
        // The server exists only for this test, since only the call route asks the server for the
        // call status.
        CloudServer cloud = new CloudServer(0);
        cloud.start();
        try {
            FenriRaNetWork.setServiceHostUrl(cloud.url());
            FenriRaNetWork.mAppContext = app;
            UserAgreeScenarioType.startUserAgree();
            JSONObject account = new JSONObject();
            account.put("email", "ring@example.com");
            account.put("passwd", "secret");
            FenriRaNetWork.setSession(((JSONObject) call("thing.m.user.email.register", account, false)).getString("sid"));
            JSONObject status = new JSONObject();
            status.put("devId", "bell95");
            status.put("callStatus", 0);
            call("m.ipc.doorbell.call.status.report", status, true);
            // The ring comes after status 0 is reported, so the route will find the call still
            // ringing.
            DoorBellCallService service = ring("msg96");
            Bundle bundle = new Bundle();
            bundle.putString("extra_camera_uuid", "bell95");
            bundle.putString("extra_camera_type", "ac_doorbell");
            bundle.putString("msgid", "msg96");
            // Routes with the application as context, since no activity is in front.
            UrlRouter.execute(new UrlBuilder(app, "camera_action_doorbell").withExtras(bundle));
            // Checked right after execute with no waiting, so the ringing stops within the route
            // call itself, before the status answer arrives.
            assertTrue(shadowOf(service).isStoppedBySelf());
            // the call still rings on the cloud, so the route takes it to the call screen
            SignInTest.waitFor(ActivityUtils::isDoorbellInCall);
            // After destroy, getInstance must return null. ringing is set to null so tearDown does
            // not destroy the service a second time.
            ringing.destroy();
            ringing = null;
            assertNull(DoorBellCallService.getInstance());
        } finally {
            // Stops the server and clears host and session even when an assertion fails.
            cloud.stop();
            FenriRaNetWork.setServiceHostUrl(null);
            FenriRaNetWork.setSession(null);
        }
    }
}
