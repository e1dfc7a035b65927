/*
 * Robolectric tests that seed the home data cache with one fixed home of two cameras, route
 * through the black panel's module app, and check what the playback page shows for each camera.
 * setUp initialises the launcher agent and puts the parsed home detail into ThingHomeDataManager
 * before every test. tearDown clears the doorbell flags and removes home 6234, so neither leaks
 * into later tests in the same process. openPlayback empties the queue of started intents, asks
 * the module app to route, and builds the activity from exactly the intent that route started.
 * Each test ends its page in a finally block, so a failed assertion still tears the page down.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.framework.app.ModuleAppManager;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.tuya.smart.camera.blackpanel.BlackPanelApp;
import com.tuya.smart.camera.blackpanel.activity.CameraPanelActivity;
import com.tuya.smart.camera.newpanel.playback.CameraPlayBackPanelActivity;

import java.util.concurrent.TimeUnit;

import unnamed.CameraStringIds;
import unnamed.CameraViewIds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The black panel's module app: the newest code's camera panel route (camera_panel_2) opens the black camera panel,
 * and its playback route opens the SD-card playback page for a camera of the home, whose timeline and dialogs are
 * joined; a camera without a card shows the no-card notice and is not connected.
 */
@RunWith(RobolectricTestRunner.class)
public class BlackPanelPlaybackTest {
    /**
     * Home JSON that fastjson parses into a HomeBean. cam6234 carries data point 110 (code
     * sd_status) with value 1, inside its schema's range of 1 to 5, and a p2pType skill. bare6234
     * has empty dps and no schema map, so it serves as the camera without a card.
     */
    private static final String DETAIL = "{\"homeId\":6234,\"name\":\"Home\",\"deviceList\":["
            + "{\"devId\":\"cam6234\",\"name\":\"Porch camera\",\"productId\":\"p6234\",\"isOnline\":true,\"isShare\":false,"
            + "\"dps\":{\"110\":1},\"skills\":{\"p2pType\":4},\"productBean\":{\"category\":\"sp\"},"
            + "\"schemaMap\":{\"110\":{\"id\":\"110\",\"code\":\"sd_status\",\"type\":\"obj\",\"schemaType\":\"value\","
            + "\"property\":\"{\\\"type\\\":\\\"value\\\",\\\"min\\\":1,\\\"max\\\":5}\"}}},"
            + "{\"devId\":\"bare6234\",\"name\":\"Shed camera\",\"productId\":\"p6235\",\"isOnline\":true,\"isShare\":false,"
            + "\"dps\":{},\"productBean\":{\"category\":\"sp\"}}]}";

    private Application app;

    @Before
    public void setUp() {
        // The Robolectric application is kept in a field because nextStarted and openPlayback read
        // started intents from its shadow.
        app = RuntimeEnvironment.getApplication();
        LauncherApplicationAgent.getInstance().init(app);
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject(DETAIL, HomeBean.class));
    }

    @After
    public void tearDown() {
        // ActivityUtils is called statically, so whatever these setters hold outlives the test
        // instance and must be reset by hand.
        ActivityUtils.setDoorbellInCall(false);
        ActivityUtils.setDoorbellMessageId(null);
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(6234);
    }

    /**
     * Runs posted main-looper work first, because a route may start its activity from a queued
     * message. It then pops the next intent the shadow application recorded, or returns null if
     * nothing was started.
     */
    private Intent nextStarted() {
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedActivity();
    }

    /** The black panel's module app (as the module table makes it) opens the playback page for the camera. */
    private ActivityController<CameraPlayBackPanelActivity> openPlayback(String devId) {
        // Draining here means the intent read below can only be the one this route starts, not one
        // left by an earlier page or test.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what earlier pages opened
        }
        // The module app is found under BlackPanelApp's class name. The devId travels as
        // extra_camera_uuid, the same key the panel route sets in the second test.
        ModuleApp blackPanel = ModuleAppManager.getInstance().getModuleApp(BlackPanelApp.class.getName());
        Bundle extras = new Bundle();
        extras.putString("extra_camera_uuid", devId);
        blackPanel.route(app, "camera_playback_panel", extras, 0);
        Intent playback = nextStarted();
        assertNotNull("the black panel's playback route opens a page", playback);
        assertEquals(CameraPlayBackPanelActivity.class.getName(), playback.getComponent().getClassName());
        // setup() drives create, start and resume on the routed intent, so the page sees the
        // route's extras exactly as the route built them.
        return Robolectric.buildActivity(CameraPlayBackPanelActivity.class, playback).setup();
    }

    @Test
    public void aCameraWithoutACardShowsTheNoCardNoticeAndIsNotConnected() {
        ActivityController<CameraPlayBackPanelActivity> shown = openPlayback("bare6234");
        CameraPlayBackPanelActivity page = shown.get();
        try {
            // Advances the main looper by one second, so delayed posts from the page's creation
            // run before its views are read.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals("the no-card notice", View.VISIBLE, page.noSdcardLayout.getVisibility());
            assertEquals(page.getString(CameraStringIds.ipc_sdcard_page_none),
                    String.valueOf(((TextView) page.noSdcardLayout.findViewById(CameraViewIds.tv_title)).getText()));
            // The error layer is the loading view's third child. If it never shows the
            // connect-failed text, the page did not try to connect the card-less camera.
            TextView error = page.loadingImageView.getChildAt(2).findViewById(CameraViewIds.tv_loading_err);
            assertNotEquals("no connect is tried", page.getString(CameraStringIds.ipc_errmsg_stream_connectfail),
                    String.valueOf(error.getText()));
        } finally {
            // finish() is followed by the remaining lifecycle steps, so the page is destroyed even
            // when an assertion above throws.
            page.finish();
            shown.pause().stop().destroy();
        }
    }

    @Test
    public void theCameraPanelRouteOpensTheBlackPanelAndItsPlaybackRouteThePlaybackPage() {
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what earlier pages opened
        }
        // The panel route is checked first, by the class it opens and by the devId it passes on,
        // before the playback route is exercised.
        UrlRouterUtils.gotoCameraPanelActivity(app, "cam6234");
        Intent panel = nextStarted();
        assertNotNull("camera_panel_2 opens a page", panel);
        assertEquals(CameraPanelActivity.class.getName(), panel.getComponent().getClassName());
        assertEquals("cam6234", panel.getStringExtra("extra_camera_uuid"));

        ActivityController<CameraPlayBackPanelActivity> shown = openPlayback("cam6234");
        CameraPlayBackPanelActivity page = shown.get();
        try {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertFalse("a camera of the home: the page stays", page.isFinishing());
            assertNotNull("the page's dialogs are registered", page.actionHoldHelper.getAction("PlayBackDeleteCheck"));
            assertEquals("the title", page.getString(CameraStringIds.pps_flashback), String.valueOf(page.titleText.getText()));
            String failed = page.getString(CameraStringIds.ipc_errmsg_stream_connectfail);
            // the loading view's layers: wake-up, loading, error
            TextView error = page.loadingImageView.getChildAt(2).findViewById(CameraViewIds.tv_loading_err);
            // Polls for up to 8000 ms of wall time, idling the looper 20 ms per step, because the
            // connect result arrives from another thread. If the text never changes, the loop
            // stops after about 8 seconds and the assertion below fails, showing the last text
            // seen.
            long end = System.currentTimeMillis() + 8000;
            while (!failed.equals(String.valueOf(error.getText())) && System.currentTimeMillis() < end) {
                // the playback's connect runs on the camera's own thread and answers through the presenter
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            }
            assertEquals("the video area after the playback's connect (CONNECTING, failed at the P2P stand-in)", failed,
                    String.valueOf(error.getText()));
            // After the failed connect, the loading view stays visible with its error layer rather
            // than being hidden.
            assertEquals(View.VISIBLE, page.loadingImageView.getVisibility());
            assertNotNull("the timeline is joined", page.timebarView);
        } finally {
            page.finish();
            shown.pause().stop().destroy();
        }
    }
}
