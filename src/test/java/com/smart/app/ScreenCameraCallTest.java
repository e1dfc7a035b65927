/*
 * Drives the screen camera's call path under Robolectric. Before each test, setUp starts a local
 * cloud server and points the network layer at it with no session. It then runs the user-agree
 * scenario, initialises the launcher agent and builds a live activity. Each test records the
 * scheme service's route events, runs the login pipeline scenario, and feeds the call model
 * service a push from callPush. It idles the main looper before reading the routes. The first test
 * also runs logout and expects a second push to be turned down; the second hands the routed
 * parameters to the call handler and checks its notification.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;

import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.service.SchemeService;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.api.start.PipeLineManager;
import com.calverex.smart.call.module.api.CallModelService;
import com.calverex.smart.call.module.api.ThingCallSDK;
import com.calverex.smart.call.module.api.bean.ThingCall;
import com.calverex.smart.camera.panelimpl.screen.push.ScreenCameraCallHandler;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.pushcenter.bean.PushCenterBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import cloud.CloudServer;

/**
 * The screen camera's call: the login pipeline (ScreenCameraCallPipeLine, in thing_pipelines.properties)
 * registers its call provider and RTC push receiver with the call service; a screen_ipc call push
 * then reaches the provider, which opens the call panel's route (screen_camera_panel, which no
 * module or page owns yet, so the router reports it as without a screen). After logout
 * (ScreenCameraCallLogoutPipLine) no push is taken.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenCameraCallTest {
    /**
     * A fresh server for each test, started in setUp and stopped in tearDown.
     */
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // The host and context are set before any scenario runs, so requests made during setup
        // reach this test's server.
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // Cleared so each test starts without a session left by an earlier one.
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // Built and set up so an activity is open during the test, the app-open case that the
        // second test's notice depends on.
        Robolectric.buildActivity(FragmentActivity.class).setup();
    }

    @After
    public void tearDown() {
        cloud.stop();
        // The static host is reset so later test classes don't reach a stopped server.
        FenriRaNetWork.setServiceHostUrl(null);
    }

    /**
     * The JSON param is URL-encoded into the rtcCall link, and the whole link is then encoded
     * again, so the param is double-encoded in the push. The session id is concatenated into the
     * JSON unescaped, so it must not hold quotes. The targetId screen01 is what the route later
     * carries as extra_camera_uuid.
     */
    private static PushCenterBean callPush(String sessionId) throws Exception {
        String param = "{\"event\":\"call\",\"sessionId\":\"" + sessionId + "\",\"targetId\":\"screen01\","
                + "\"extra\":{\"bizType\":\"screen_ipc\"}}";
        PushCenterBean push = new PushCenterBean();
        push.setFromMQTT(true);
        push.setLink(URLEncoder.encode("fenriRa://rtcCall?param=" + URLEncoder.encode(param, "UTF-8"), "UTF-8"));
        return push;
    }

    @Test
    public void aCallPushAfterLoginOpensTheScreenCameraCallAndNoneAfterLogout() throws Exception {
        SchemeService scheme = MicroServiceManager.getInstance().findService(SchemeService.class.getName());
        List<UrlBuilder> routed = new ArrayList<>();
        // Every routed request is kept in order; the route code is ignored.
        scheme.setRouteEventListener((code, request) -> routed.add(request));
        CallModelService calls = ThingCallSDK.INSTANCE.getCallModelService();

        // Login must run first: the same push is accepted here and turned down once the logout
        // scenario has run.
        PipeLineManager.startScenario("com.calverex.smart.commonbiz.api.login.LoginPipelineScenarioType");
        assertTrue(calls.receivePush(callPush("session-1")));
        // Routes are asserted only after the main looper has run its queued tasks.
        ShadowLooper.idleMainLooper();

        assertEquals(1, routed.size());
        assertEquals("screen_camera_panel", routed.get(0).target);
        assertEquals("screen01", routed.get(0).params.getString("extra_camera_uuid"));
        // The call object travels in the route's bundle, so its session id shows which push opened
        // the panel.
        ThingCall call = routed.get(0).params.getParcelable("thing_call");
        assertEquals("session-1", call.getSessionId());

        PipeLineManager.startScenario("com.calverex.smart.commonbiz.api.login.LogoutPipelineScenarioType");
        // The looper isn't idled here because the push is already turned down, so no route can be
        // queued.
        assertFalse(calls.receivePush(callPush("session-2")));
        // Still one route: the push after logout opened nothing.
        assertEquals(1, routed.size());
    }

    @Test
    public void aCallNoticeShownWhileTheAppIsOpenStillOpensTheCallWhenTapped() throws Exception {
        SchemeService scheme = MicroServiceManager.getInstance().findService(SchemeService.class.getName());
        List<UrlBuilder> routed = new ArrayList<>();
        scheme.setRouteEventListener((code, request) -> routed.add(request));
        PipeLineManager.startScenario("com.calverex.smart.commonbiz.api.login.LoginPipelineScenarioType");
        assertTrue(ThingCallSDK.INSTANCE.getCallModelService().receivePush(callPush("session-3")));
        ShadowLooper.idleMainLooper();

        // The handler is given the routed bundle and the panel URL, as the router's target would
        // receive them.
        ScreenCameraCallHandler.getSharedInstance().onStartCommand(routed.get(0).params,
                "fenriRa://screen_camera_panel?extra_camera_uuid=screen01");

        // Reads the notice the handler posted under this id from the shadow notification manager.
        Notification incoming = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class))
                .getNotification(203);
        assertFalse("the notice's tap and full-screen launch stay live", shadowOf(incoming.contentIntent).isCanceled());
        // PendingIntent.send throws CanceledException on a cancelled intent, so this tap fails the
        // test if the intent was cancelled.
        incoming.contentIntent.send();
    }
}
