/*
 * Drives a door lock's doorbell call from start to finish under Robolectric, with a local
 * CloudServer behind the network layer. setUp points requests at that server, loads home 93 with a
 * lock and a photo lock, and marks every screen stopped so that the app counts as behind. Each
 * test signs up, which stores a camera angle on the server, and sends a login event so the module
 * registers its SDK observer. It then hands a ring straight to that observer, found by reflection,
 * and checks started services or activities, the calling page's views and the SDK's call model by
 * message id. tearDown signs out and resets the shared doorbell state, home and session so that no
 * test carries into the next.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.drawee.view.DecryptImageView;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.bean.ThingDoorBellCallModel;
import com.calverex.smart.android.camera.sdk.callback.FenriRaDoorBellObserver;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.SchemeService;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.doorlock.ipc.DoorLockApplication;
import com.calverex.smart.doorlock.ipc.R;
import com.calverex.smart.doorlock.ipc.contract.DoorLockCallingActivity;
import com.calverex.smart.doorlock.ipc.push.DoorLockCallHandler;
import com.calverex.smart.doorlock.ipc.service.DoorLockCallService;
import com.calverex.smart.doorlock.ipc.utils.DoorLockSharePreferenceUtil;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.sdk.api.IDeviceListener;
import com.calverex.smart.utils.ActivityStackUtil;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import androidx.fragment.app.FragmentActivity;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cloud.CloudServer;
import unnamed.AesImageRequest;

/**
 * A door lock's call through its own module (DoorLockApp on global_user_event in the module table):
 * signed in, the module hears the doorbell SDK; a door lock's ring, with the app behind, takes the
 * lock camera's angle from the cloud's stand-in and rings on a notice whose tap opens the calling
 * page's route, activity_door_lock_calling. A photo lock's ring is dropped. With the app in front the
 * ring sends that route, which opens the calling page (DoorLockCallingActivity, the page table's);
 * hanging up there refuses the call.
 */
@RunWith(RobolectricTestRunner.class)
public class DoorLockCallTest {
    /**
     * Home 93's detail, parsed into a HomeBean in setUp: lock93 has category ms and photo93 has
     * category jtmspro. ring() looks devices up by these ids, and the first test expects a ring
     * from photo93 to leave no call handler.
     */
    private static final String DETAIL = "{\"homeId\":93,\"name\":\"Home\",\"deviceList\":["
            + "{\"devId\":\"lock93\",\"name\":\"Front lock\",\"productId\":\"p93\",\"isOnline\":true,"
            + "\"uiType\":\"NA\",\"productBean\":{\"category\":\"ms\",\"categoryCode\":\"wf_ms\"}},"
            + "{\"devId\":\"photo93\",\"name\":\"Photo lock\",\"productId\":\"q93\",\"isOnline\":true,"
            + "\"uiType\":\"NA\",\"productBean\":{\"category\":\"jtmspro\",\"categoryCode\":\"wf_jtmspro\"}}]}";

    /**
     * Started in setUp and stopped in tearDown; its url() is the host for every request that
     * call() sends.
     */
    private CloudServer cloud;
    private Application app;
    /**
     * Fetched only after the launcher agent has initialised the modules; it sends the
     * global_user_event bundles that sign the module in and out.
     */
    private SchemeService events;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        cloud = new CloudServer(0);
        cloud.start();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = app;
        // Clears any session left by an earlier test, so the sign-up in signUpWithCameraAngle
        // starts without one.
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(app);
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject(DETAIL, HomeBean.class));
        // the app is behind: every screen that an earlier test started counts as stopped
        while (ActivityStackUtil.getForegroundActivity() != null) {
            // The loop ends only once getForegroundActivity returns null, so it relies on
            // onStopped taking that activity out of the foreground.
            ActivityStackUtil.onStopped(ActivityStackUtil.getForegroundActivity());
        }
        events = MicroContext.getService(SchemeService.class.getName());
    }

    @After
    public void tearDown() {
        // Signs out first so the module drops its doorbell observer. ring() asserts exactly one
        // observer, so an observer left over here would fail the next test's ring.
        events.sendEvent("global_user_event", login(false));
        // Ends any call a test left open, so the next test starts with no handler.
        if (DoorLockCallHandler.getInstance() != null) {
            DoorLockCallHandler.getInstance().onCallFinished();
        }
        // The doorbell's in-call flag and message id are kept statically in ActivityUtils, so they
        // are reset before the next test.
        ActivityUtils.setDoorbellInCall(false);
        ActivityUtils.setDoorbellMessageId(null);
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(93);
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
        FenriRaNetWork.setSession(null);
    }

    /**
     * Builds the bundle for global_user_event: true makes the module listen to the SDK's doorbell,
     * and false stops it, as the end of the first test checks.
     */
    private static Bundle login(boolean login) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("login", login);
        return bundle;
    }

    /**
     * Sends one API request through Business to the local server and blocks until its listener
     * answers. The data is appended to answer only on success, and the method asserts success with
     * the API name as the message. signedIn decides whether the request needs the session set
     * through FenriRaNetWork.setSession.
     */
    private static void call(String api, JSONObject values, boolean signedIn, List<Object> answer) throws InterruptedException {
        // Used as a flag shared with the listener: it stays empty until either callback adds its
        // outcome.
        final List<Boolean> done = new ArrayList<>();
        ApiParams params = new ApiParams(api, "1.0", "1");
        params.setSessionRequire(signedIn);
        for (String key : values.keySet()) {
            // Each key of values becomes a post field, for example devId and angle when the angle
            // is saved.
            params.putPostData(key, values.get(key));
        }
        new Business().asyncRequest(params, Object.class, new Business.ResultListener<Object>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, Object data, String apiName) {
                answer.add(data);
                done.add(true);
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, Object data, String apiName) {
                done.add(false);
            }
        });
        // Once waitFor sees an outcome, done.get(0) is that outcome, and it is true only if
        // onSuccess ran.
        SignInTest.waitFor(() -> !done.isEmpty());
        assertTrue(api, done.get(0));
    }

    /** Signs up, and the lock's camera angle is on the cloud, as the lock reported it. */
    private void signUpWithCameraAngle(String email, int angle) throws InterruptedException {
        JSONObject account = new JSONObject();
        account.put("email", email);
        account.put("passwd", "secret");
        List<Object> answer = new ArrayList<>();
        // Registration runs without a session, and its answer carries the sid that becomes the
        // session for the calls that follow.
        call("thing.m.user.email.register", account, false, answer);
        FenriRaNetWork.setSession(((JSONObject) answer.get(0)).getString("sid"));
        JSONObject rotation = new JSONObject();
        rotation.put("devId", "lock93");
        rotation.put("angle", angle);
        // Saved under the new session, so the angle belongs to this account. The first test
        // expects 270 to be read back into DoorLockSharePreferenceUtil after a ring.
        call("m.lock.camera.rotate.angle.save", rotation, true, new ArrayList<>());
    }

    /** The door lock module's observers of the SDK's doorbell calls. */
    private static List<FenriRaDoorBellObserver> doorLockObservers() throws Exception {
        Object manager = ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance();
        // Reads the manager's private observers list by reflection. A class name that starts with
        // DoorLockApplication's also matches its nested and anonymous classes (Outer$...). An
        // empty result means the module is not listening, as after sign-out.
        Field field = manager.getClass().getDeclaredField("observers");
        field.setAccessible(true);
        List<FenriRaDoorBellObserver> found = new ArrayList<>();
        for (Object observer : (List<?>) field.get(manager)) {
            if (observer.getClass().getName().startsWith(DoorLockApplication.class.getName())) {
                found.add((FenriRaDoorBellObserver) observer);
            }
        }
        return found;
    }

    /** The device's ring, as the SDK hands it to the door lock module. */
    private static void ring(String devId, String messageId, long time) throws Exception {
        ring(devId, messageId, time, null);
    }

    /** The same, of the given kind (ext type: "image" for a lock that sends its picture instead of a stream). */
    private static void ring(String devId, String messageId, long time, String type) throws Exception {
        // generateCallModel builds the call as the SDK would, with type doorlock. The ext type is
        // set only when one is given, so a plain ring carries none.
        ThingDoorBellCallModel call = ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance()
                .generateCallModel(devId, "doorlock", messageId, time, "");
        if (type != null) {
            call.getExt().put("type", type);
        }
        List<FenriRaDoorBellObserver> observers = doorLockObservers();
        // Exactly one door lock observer must be registered: none means no sign-in happened, and
        // two means one is left over from an earlier sign-in.
        assertEquals(1, observers.size());
        observers.get(0).doorBellCallDidReceivedFromDevice(call, ThingHomeSdk.getDataInstance().getDeviceBean(devId));
    }

    /**
     * Drains the application's queue of started services until it finds an intent for the given
     * class. Intents for other components, or with no component, are used up on the way, and null
     * means no matching service was started.
     */
    private Intent nextStarted(Class<?> service) {
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (started.getComponent() != null && service.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        return null;
    }

    @Test
    public void aLocksRingBehindTheAppRingsOnANoticeThatOpensTheCallingRoute() throws Exception {
        // Angle 270 is stored on the server before sign-in, so the ring has to fetch it from
        // there.
        signUpWithCameraAngle("lock@example.com", 270);
        events.sendEvent("global_user_event", login(true));
        ShadowLooper.idleMainLooper();

        ring("lock93", "msg93", 1700000000000L);
        // The handler appears once the module takes the ring; idling the main looper afterwards
        // lets the fetched angle be stored.
        SignInTest.waitFor(() -> DoorLockCallHandler.getInstance() != null);
        ShadowLooper.idleMainLooper();
        assertEquals(Integer.valueOf(270), DoorLockSharePreferenceUtil.INSTANCE.getCameraRotateAngle("lock93"));

        Intent started = nextStarted(DoorLockCallService.class);
        assertNotNull("the lock's call rings in the background", started);
        // The route carries the lock's device id and the exact time passed to ring(),
        // 1700000000000.
        String url = "fenriRa://activity_door_lock_calling?extra_camera_uuid=lock93&doorbell_start_time=1700000000000";
        assertEquals(url, started.getStringExtra("url"));
        Bundle params = started.getBundleExtra("params");
        assertEquals("msg93", params.getString("msgid"));
        assertEquals(1, params.getInt("doorlock"));
        assertEquals(270, params.getInt("extra_doorlock_camera_rotation_angle"));
        // The route opened from the notice is marked as coming from a notification click.
        assertTrue(params.getBoolean("extra_from_Notification_click"));

        // Runs the service with the started intent so that it posts its foreground notice.
        DoorLockCallService service = Robolectric.buildService(DoorLockCallService.class, started).create().startCommand(0, 1).get();
        Notification notice = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notice);
        assertEquals("Door lock calling", shadowOf(notice).getContentTitle().toString());
        // Tapping the notice sends the router action with the same url, plus the device id in its
        // params.
        Intent open = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals("com.calverex.smart.action.router", open.getAction());
        assertEquals(url, open.getStringExtra("url"));
        assertEquals("lock93", open.getBundleExtra("params").getString("extra_camera_uuid"));

        // a photo lock's ring is no call
        DoorLockCallHandler.getInstance().onCallFinished();
        // msg94 and a new time keep this ring apart from the call that was just finished.
        ring("photo93", "msg94", 1700000001000L);
        // a later request's answer: one for the photo lock's angle would be in by then
        call("m.lock.camera.rotate.angle.get", new JSONObject(), true, new ArrayList<>());
        ShadowLooper.idleMainLooper();
        // Still null after the later request's answer and the looper idle, so the photo lock's
        // ring never made a handler.
        assertEquals(null, DoorLockCallHandler.getInstance());

        // signed out, the module no longer hears the SDK
        events.sendEvent("global_user_event", login(false));
        ShadowLooper.idleMainLooper();
        // The observer list is now empty, so a ring would reach no door lock observer.
        assertFalse(doorLockObservers().iterator().hasNext());
    }

    @Test
    public void aLocksRingInFrontOpensItsCallingPageThroughTheRoute() throws Exception {
        signUpWithCameraAngle("front@example.com", 90);
        events.sendEvent("global_user_event", login(true));
        // A resumed activity makes the app count as in front. The empty loop then drains the
        // activities started so far, so the next one read is the calling page.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        while (shadowOf(app).getNextStartedActivity() != null) {
        }

        // Uses the current time rather than a fixed one.
        ring("lock93", "msg95", System.currentTimeMillis());
        final Intent[] opened = new Intent[1];
        // The lambda both checks and stores: the first started activity is kept in opened[0], and
        // later polls see it already set.
        SignInTest.waitFor(() -> opened[0] != null || (opened[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(DoorLockCallingActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals("msg95", opened[0].getStringExtra("msgid"));
        // Angle 90, saved at sign-up, reaches the page as an extra; the default 0 would show that
        // it is missing.
        assertEquals(90, opened[0].getIntExtra("extra_doorlock_camera_rotation_angle", 0));

        ActivityController<DoorLockCallingActivity> controller = Robolectric.buildActivity(DoorLockCallingActivity.class, opened[0]).setup();
        DoorLockCallingActivity page = controller.get();
        ShadowLooper.idleMainLooper();
        assertFalse(page.isFinishing());
        assertFalse("accept waits for the lock camera's stream", page.findViewById(R.id.j).isEnabled());
        // While the page is open, the SDK still holds the call model for msg95.
        assertNotNull(ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().getCallModelByMessageId("msg95"));

        page.findViewById(R.id.n).performClick();
        // After the click the page is finishing and the SDK no longer has msg95's call model.
        assertTrue(page.isFinishing());
        assertEquals(null, ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().getCallModelByMessageId("msg95"));
        // Takes the page to destroyed and finishes the host, so no activity stays in front for the
        // next test.
        controller.pause().stop().destroy();
        host.finish();
    }

    @Test
    public void aPictureCallIsAcceptedAtOnceAndAnsweredInTheSdk() throws Exception {
        signUpWithCameraAngle("picture@example.com", 90);
        events.sendEvent("global_user_event", login(true));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        while (shadowOf(app).getNextStartedActivity() != null) {
        }

        // type image reaches the page as the image extra, as asserted below.
        ring("lock93", "msg96", System.currentTimeMillis(), "image");
        final Intent[] opened = new Intent[1];
        SignInTest.waitFor(() -> opened[0] != null || (opened[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals("image", opened[0].getStringExtra("image"));

        ActivityController<DoorLockCallingActivity> controller = Robolectric.buildActivity(DoorLockCallingActivity.class, opened[0]).setup();
        DoorLockCallingActivity page = controller.get();
        ShadowLooper.idleMainLooper();
        // the lock sends its picture, not a stream: accept needs no stream
        assertTrue(page.findViewById(R.id.j).isEnabled());
        page.findViewById(R.id.j).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());
        // The call model is still held after the click; isAnsweredBySelf shows that this device
        // answered it.
        ThingDoorBellCallModel call = ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().getCallModelByMessageId("msg96");
        assertNotNull(call);
        assertTrue("answered here", call.isAnsweredBySelf());
        controller.pause().stop().destroy();
        host.finish();
    }

    @Test
    public void aLocksPictureFromASignedUrlIsShownDecryptedWithItsWholeKey() throws Exception {
        signUpWithCameraAngle("snapshot@example.com", 90);
        events.sendEvent("global_user_event", login(true));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        while (shadowOf(app).getNextStartedActivity() != null) {
        }

        ring("lock93", "msg97", 1700000000000L, "image");
        final Intent[] opened = new Intent[1];
        SignInTest.waitFor(() -> opened[0] != null || (opened[0] = shadowOf(app).getNextStartedActivity()) != null);
        ActivityController<DoorLockCallingActivity> controller = Robolectric.buildActivity(DoorLockCallingActivity.class, opened[0]).setup();
        DoorLockCallingActivity page = controller.get();
        ShadowLooper.idleMainLooper();

        // the lock's doorbell_pic report (hex), as the device SDK hands it to the page's device listener
        String picture = "https://lock-pics.example.com/doorlock_snapshots/lock93/snap_1700000002.jpg"
                + "?Expires=1700003600&Signature=tlifxqsNyCzxIJnRwtQKuZQ=";
        String key = "q83vEjRWeJCrze8SNFZ4kA==";
        // The picture URL is URL-encoded as encryptUrl, so its own ? and & stay inside that one
        // parameter of the report.
        String report = "https://lock-pics.example.com/doorbell?urlKey=" + key + "&encryptUrl=" + URLEncoder.encode(picture, "UTF-8");
        StringBuilder hex = new StringBuilder();
        // Each UTF-8 byte becomes two lowercase hex digits; for example, the letter h (0x68)
        // becomes 68.
        for (byte b : report.getBytes(StandardCharsets.UTF_8)) {
            hex.append(String.format("%02x", b));
        }
        // deviceListener is private, so reflection hands the hex report to it the way the device
        // SDK would.
        Field listener = DoorLockCallingActivity.class.getDeclaredField("deviceListener");
        listener.setAccessible(true);
        ((IDeviceListener) listener.get(page)).onDpUpdate("lock93", Collections.<String, Object>singletonMap("doorbell_pic", hex.toString()));

        assertEquals(View.GONE, page.findViewById(R.id.a).getVisibility());
        DecryptImageView shown = page.findViewById(R.id.e);
        assertEquals(View.VISIBLE, shown.getVisibility());
        // Reads the controller's private image request to check what the view was asked to load;
        // the cast requires an AesImageRequest.
        Field asked = PipelineDraweeController.class.getDeclaredField("mImageRequest");
        asked.setAccessible(true);
        AesImageRequest request = (AesImageRequest) asked.get(shown.getController());
        // The source must be the decoded picture URL with its query included, and the key is
        // compared as text, so a cut-off or altered urlKey fails.
        assertEquals(picture, request.getSourceUri().toString());
        assertEquals(key, new String(request.getKey(), StandardCharsets.UTF_8));
        controller.pause().stop().destroy();
        host.finish();
    }
}
