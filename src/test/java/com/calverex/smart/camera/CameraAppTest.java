/*
 * The test runs the camera module's "camera_action" route against a home it builds, and watches
 * both ways the route can answer. setUp puts home 83 into the shared home data and registers the
 * test on the SDK event bus, and tearDown undoes both. After the route runs, the test checks the
 * application's started activities for the native panel and checks panelEvents for the React
 * Native one. One test opens the native panel from the started intent and reads the title that is
 * shown. The other checks that the React Native device and an unknown id start nothing.
 */
package com.calverex.smart.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.stencil.event.type.DevControlPanelEventModel;
import com.tuya.smart.camera.uiview.view.ToolBarTitleView;
import com.tuya.smart.ipc.camera.tocopanel.activity.TOCOCameraPanelActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.IdResources4;

/**
 * The camera module's route "camera_action" (a camera message opened) finds the device in the
 * current home: a native (NA) TOCO camera opens its panel, which shows the device's name; a camera
 * with a React Native panel is handed to the panel opener through the device panel event.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraAppTest {
    /**
     * Home 83 holds two cameras of category "sp": toco1 has uiType "NA" and uiName "TOSEECamera",
     * and rn1 has uiType "RN". The uiType decides which of the two paths the route takes.
     */
    private static final String DETAIL = "{\"homeId\":83,\"name\":\"Home\",\"deviceList\":["
            + "{\"devId\":\"toco1\",\"name\":\"Porch camera\",\"uiType\":\"NA\",\"uiName\":\"TOSEECamera\","
            + "\"productBean\":{\"category\":\"sp\"}},"
            + "{\"devId\":\"rn1\",\"name\":\"Garden camera\",\"uiType\":\"RN\",\"productBean\":{\"category\":\"sp\"}}]}";

    /**
     * Panel events are collected here by onEvent while the test is registered on the event bus.
     */
    private final List<DevControlPanelEventModel> panelEvents = new ArrayList<>();

    @Before
    public void setUp() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject(DETAIL, HomeBean.class));
        ThingSdk.getEventBus().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering and removing home 83 keeps the next test from seeing this test's events or
        // devices.
        ThingSdk.getEventBus().unregister(this);
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(83);
    }

    /**
     * The SDK event bus calls this for each panel event posted while the test is registered, so
     * the count shows how many React Native panel requests the route made.
     */
    public void onEvent(DevControlPanelEventModel event) {
        panelEvents.add(event);
    }

    /**
     * The route is built with the application context, so any activity it opens is recorded on the
     * application's shadow.
     */
    private static void cameraAction(Application app, String devId) {
        Bundle bundle = new Bundle();
        bundle.putString("devId", devId);
        UrlRouter.execute(UrlRouter.makeBuilder(app, "camera_action", bundle));
    }

    @Test
    public void aCameraActionOpensANativeCamerasPanelWithItsName() {
        Application app = RuntimeEnvironment.getApplication();
        cameraAction(app, "toco1");

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(TOCOCameraPanelActivity.class.getName(), started.getComponent().getClassName());
        // The route passes the device id on to the panel as "extra_camera_uuid".
        assertEquals("toco1", started.getStringExtra("extra_camera_uuid"));

        TOCOCameraPanelActivity panel = Robolectric.buildActivity(TOCOCameraPanelActivity.class, started).setup().get();
        ToolBarTitleView title = panel.findViewById(IdResources4.tb_title_view);
        // The device name is read from the title view's first child, which must show "Porch
        // camera" as set in DETAIL.
        TextView name = (TextView) title.getChildAt(0);
        assertEquals("Porch camera", name.getText().toString());
        assertEquals(View.VISIBLE, name.getVisibility());
        // The native path posts no panel event.
        assertEquals(0, panelEvents.size());
    }

    @Test
    public void aCameraWithAReactNativePanelGoesToThePanelOpener() {
        Application app = RuntimeEnvironment.getApplication();
        cameraAction(app, "rn1");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(1, panelEvents.size());
        // The event names the device through gwId, which holds rn1's device id.
        assertEquals("rn1", panelEvents.get(0).getGwId());

        // A device that no home holds opens nothing.
        cameraAction(app, "missing");
        assertNull(shadowOf(app).getNextStartedActivity());
        // The count stays at 1, so an unknown id neither posts an event nor starts an activity.
        assertEquals(1, panelEvents.size());
    }
}
