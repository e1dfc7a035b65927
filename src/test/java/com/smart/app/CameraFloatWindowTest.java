/*
 * Drives the camera float window service under Robolectric against a local CloudServer. setUp
 * points the network layer at the server and starts the launcher agent. The test signs up a user,
 * loads a one-camera home into the home data manager, opens RoomsActivity as the page, and asks
 * the service registered under AbsCameraFloatWindowService's name to show cam435a twice: once with
 * the overlay permission denied and once with it granted. floatWindows counts the CameraFloatView
 * windows held by the shadow window manager. tearDown closes any window, denies the permission
 * again, closes started activities and removes home 435, so later tests find none of this state.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.camera.floatwindow.R;
import com.calverex.smart.camera.floatwindow.pip.CameraFloatView;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;
import com.calverex.smart.rooms.RoomsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import cloud.CloudServer;

/**
 * The camera float window, as the camera cards and panels reach it: the float window service
 * (AbsCameraFloatWindowServiceIml, as the services table names it) shows a camera's float window
 * over the app only with the permission to draw over other apps, tells which camera it shows, and
 * its close button takes it away.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraFloatWindowTest {
    /**
     * Home detail JSON with one online camera, cam435a, in home 435. The test parses it into a
     * HomeBean, and tearDown removes home 435 by the same id, so the two numbers must stay in
     * step.
     */
    private static final String DETAIL = "{\"homeId\":435,\"name\":\"Home\",\"deviceList\":["
            + "{\"devId\":\"cam435a\",\"name\":\"Porch\",\"productId\":\"p435\",\"isOnline\":true,"
            + "\"dps\":{},\"productBean\":{\"category\":\"sp\"}}]}";

    /**
     * Created and started in setUp and stopped in tearDown, so each test has its own server; its
     * url() becomes the service host for every Business request.
     */
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0);
        // The server is started before url() is read, because the host handed to the network layer
        // comes from the running server.
        cloud.start();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        // The network layer is given the application context before any request goes out. The
        // session is cleared so a sid left by an earlier test does not sign this test's requests.
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        // User agreement is started before the launcher agent is initialised. The test relies on
        // init having made the float window service reachable through MicroContext.
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws InterruptedException {
        AbsCameraFloatWindowService service = MicroContext.getService(AbsCameraFloatWindowService.class.getName());
        // The service can be null if setUp failed before init, so it is checked before closing.
        // Closing first detaches any window a failed test left attached.
        if (service != null) {
            service.closeFloatWindow();
        }
        // The overlay permission goes back to denied, so a later test that never sets it sees the
        // denied case.
        ShadowSettings.setCanDrawOverlays(false);
        // Closes the activities started through StartApp, such as the RoomsActivity page this test
        // opens.
        StartApp.closeAll();
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(435);
        // The server stops only after every call that needed it is done. Host URL and session are
        // then cleared so no later request goes to a stopped server.
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
        FenriRaNetWork.setSession(null);
    }

    /**
     * Registers an email account through thing.m.user.email.register without a session and returns
     * the answer's data. The listener records either the data or the error code, so a failed
     * registration shows its code in the assertion message.
     */
    private static JSONObject register(String email) throws InterruptedException {
        final List<Object> answer = new ArrayList<>();
        ApiParams params = new ApiParams("thing.m.user.email.register", "1.0", "1");
        params.setSessionRequire(false);
        params.putPostData("email", email);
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
        // Polls up to 500 times, idling the main looper so the listener can run and sleeping 20 ms
        // between tries. That is about 10 s at most before the assertion below fails.
        for (int i = 0; i < 500 && answer.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // Fails unless the first answer is a JSONObject, meaning onSuccess ran. An error code or a
        // timeout ends the test here, with the answer list as the message.
        assertTrue(String.valueOf(answer), !answer.isEmpty() && answer.get(0) instanceof JSONObject);
        return (JSONObject) answer.get(0);
    }

    /**
     * Collects the CameraFloatView instances among all views the shadow window manager holds for
     * the application's window service. An empty list means no float window is attached.
     */
    private static List<View> floatWindows() {
        WindowManager windowManager = (WindowManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.WINDOW_SERVICE);
        List<View> found = new ArrayList<>();
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            if (view instanceof CameraFloatView) {
                found.add(view);
            }
        }
        return found;
    }

    @Test
    public void theFloatWindowShowsTheCameraOnlyWithTheOverlayPermission() throws Exception {
        // Signing up sets the session before the home detail is loaded and the page opens.
        FenriRaNetWork.setSession(register("float435@example.com").getString("sid"));
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject(DETAIL, HomeBean.class));
        // RoomsActivity is started for home 435 and room 7 with the whole-house device list tag.
        // The running page is the Activity later passed to showFloatWindow.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomsActivity.class);
        intent.putExtra("homeId", 435L);
        intent.putExtra("roomId", 7L);
        intent.putExtra("tag", "wholehouse_room_devicelist");
        Activity page = StartApp.start(intent);

        AbsCameraFloatWindowService service = MicroContext.getService(AbsCameraFloatWindowService.class.getName());
        assertNotNull("the float window service", service);
        // Holds each callback result in order: index 0 from the denied attempt, index 1 from the
        // granted one.
        final List<Boolean> shown = new ArrayList<>();

        // With the permission denied, the callback must report false, the service must not report
        // cam435a as playing, and no CameraFloatView may be attached.
        ShadowSettings.setCanDrawOverlays(false);
        service.showFloatWindow(page, "cam435a", shown::add);
        // Idling the main looper runs any work the call posted, so the callback has run before the
        // asserts read it.
        ShadowLooper.idleMainLooper();
        assertEquals("without the overlay permission nothing shows", Boolean.FALSE, shown.get(0));
        assertFalse(service.isPlayInFloatWindow("cam435a"));
        assertTrue(floatWindows().isEmpty());

        // With the permission granted, the same call must report true. The service must report
        // cam435a as playing but not another device id, and exactly one float view must be
        // attached.
        ShadowSettings.setCanDrawOverlays(true);
        service.showFloatWindow(page, "cam435a", shown::add);
        ShadowLooper.idleMainLooper();
        assertEquals(Boolean.TRUE, shown.get(1));
        assertTrue(service.isPlayInFloatWindow("cam435a"));
        assertFalse(service.isPlayInFloatWindow("cam435b"));
        List<View> windows = floatWindows();
        assertEquals(1, windows.size());

        // Clicking the close view inside the attached window must detach it and clear the playing
        // state; idling first lets any posted work finish.
        windows.get(0).findViewById(R.id.close_view).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse("the close button takes the float window away", service.isPlayInFloatWindow("cam435a"));
        assertTrue(floatWindows().isEmpty());
    }
}
