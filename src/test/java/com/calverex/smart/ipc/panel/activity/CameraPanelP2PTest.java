/*
 * Checks that a camera panel's play goes through the shared P2P client that ThingP2PSdk.getP2P()
 * returns. setUp seeds a home with a half-fisheye camera and deinitialises the client. The test
 * first sees a connect refused before init, then opens the panel through the cameraPanel route.
 * Once the looper idles, it expects a second init to be refused, a direct connect to time out and
 * the panel's error layer to show the connect failure. tearDown removes the home and deinitialises
 * the client again.
 */
package com.calverex.smart.ipc.panel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.p2p.ThingP2PSdk;
import com.calverex.smart.p2p.api.IThingP2P;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.CameraViewIds;

/**
 * The P2P SDK's component (thing_components.properties) answers ThingP2PSdk.getP2P(), and a camera
 * panel's play connects through it: the client is initialised and its connect times out, so the
 * panel shows the connect failure.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraPanelP2PTest {
    /**
     * Same shape as the home in the panel activity test, but under another homeId and devId, so
     * the two tests don't share a device.
     */
    private static final String DETAIL = "{\"homeId\":85,\"name\":\"Home\",\"deviceList\":["
            + "{\"devId\":\"fish2\",\"name\":\"Yard camera\",\"uiType\":\"NA\",\"uiName\":\"singleHalfFisheyeCamera\","
            + "\"isOnline\":true,\"isShare\":false,\"productBean\":{\"category\":\"sp\"}}]}";

    private IThingP2P p2p;

    @Before
    public void setUp() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject(DETAIL, HomeBean.class));
        p2p = ThingP2PSdk.getP2P();
        assertNotNull("the P2P SDK's client", p2p);
        // Another test's panel may have initialised the shared client already.
        p2p.deInit();
    }

    @After
    public void tearDown() {
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(85);
        // p2p is null only if getP2P gave nothing, and in that case setUp's assertion has already
        // failed.
        if (p2p != null) {
            p2p.deInit();
        }
    }

    @Test
    public void thePanelsPlayConnectsThroughTheP2PClientWhichTimesOut() {
        // -1 is the code this test expects for a connect made while the client is not initialised.
        assertEquals("a connect before init", -1, p2p.connect("fish2", "", "", 0, 0));

        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        bundle.putString("type", "ipcroute");
        bundle.putString("devId", "fish2");
        bundle.putString("time", String.valueOf(System.currentTimeMillis()));
        // The route starts the panel from the application, so the intent is read from the
        // application's shadow.
        UrlRouter.execute(UrlRouter.makeBuilder(app, "cameraPanel", bundle));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        ActivityController<IpcCameraPanelActivity> controller =
                Robolectric.buildActivity(IpcCameraPanelActivity.class, started).setup();
        // Idling runs the panel's posted work, including its connect, before the checks.
        ShadowLooper.idleMainLooper();
        IpcCameraPanelActivity panel = controller.get();
        assertFalse(panel.isFinishing());

        // The play initialised the client (a second init is refused) and its connect timed out.
        assertEquals("the panel's play initialised the P2P client", -2, p2p.init(""));
        // A connect made after init gives -3, the code this test reads as the timeout.
        assertEquals(-3, p2p.connect("fish2", "", "", 0, 0));
        ViewGroup state = panel.findViewById(com.calverex.smart.ipc.fisheye.R.id.u);
        // The third child of the state view is its error layer.
        View errorLayer = state.getChildAt(2);
        assertEquals(View.VISIBLE, errorLayer.getVisibility());
        assertEquals("Connect failed", ((TextView) errorLayer.findViewById(CameraViewIds.tv_loading_err)).getText().toString());
        controller.pause().stop().destroy();
    }
}
