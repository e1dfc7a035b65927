/*
 * Opens the multi-camera page for a home that setUp puts into the home data manager. The home has
 * two devices of category "sp" and one of category "cz". The first test expects only the two "sp"
 * devices as cameras, one grid page and a tile each; focusing the first camera must make its tile
 * the focused view with the control bar and talk controls off. The second test feeds MQTT messages
 * to the page's intercept listener in order and checks which it holds back. tearDown releases the
 * camera cache and the P2P client, restores the theme id and removes the home.
 */
package com.calverex.smart.ipc.camera.multi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.mqtt.MqttMessageBean;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.ipc.camera.multi.activity.CameraMultiActivity;
import com.calverex.smart.ipc.camera.multi.camera.CameraCacheManager;
import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.ipc.camera.multi.camera.ui.MultiCameraView;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.p2p.ThingP2PSdk;
import com.tuya.smart.ipc.camera.multi.widget.InterceptViewPager;

import java.util.concurrent.TimeUnit;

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
 * The newest multi-camera page for a home: its presenter lists the home's cameras (not its other devices), the
 * page's grid pages them, four a page, each in its tile; a tap on a tile focuses its camera, whose controls stay
 * off while the unreachable camera does not play.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraMultiActivityTest {
    /**
     * Equals the homeId inside DETAIL, so the page opened with this id finds that detail, and
     * tearDown removes the same home.
     */
    private static final long HOME = 5433;
    /**
     * Three devices: newcamA and newcamB of category "sp" with display orders 1 and 2, and newplug
     * of category "cz"; the tests count only the first two as the home's cameras.
     */
    private static final String DETAIL = "{\"homeId\":5433,\"name\":\"Home\",\"deviceList\":["
            + "{\"devId\":\"newcamA\",\"name\":\"Hall\",\"isOnline\":true,\"homeDisplayOrder\":1,\"productBean\":{\"category\":\"sp\"}},"
            + "{\"devId\":\"newcamB\",\"name\":\"Porch\",\"isOnline\":true,\"homeDisplayOrder\":2,\"productBean\":{\"category\":\"sp\"}},"
            + "{\"devId\":\"newplug\",\"name\":\"Plug\",\"isOnline\":true,\"productBean\":{\"category\":\"cz\"}}]}";

    /**
     * Saved before the test and restored in tearDown, so a theme change made by the page does not
     * carry over to later tests.
     */
    private int themeId;

    @Before
    public void setUp() {
        themeId = CameraUIThemeUtils.getCurrentThemeId();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject(DETAIL, HomeBean.class));
    }

    @After
    public void tearDown() {
        CameraCacheManager.getInstance().release();
        // the tiles' connects initialised the P2P SDK's client
        ThingP2PSdk.getP2P().deInit();
        CameraUIThemeUtils.setCurrentThemeId(themeId);
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(HOME);
    }

    /**
     * Polls in 20 ms idle slices for up to five seconds of wall time, until the presenter's list
     * is non-null and the cache holds at least one view. It returns the controller even on
     * timeout, leaving the callers' assertions to report. The last idle runs whatever the final
     * slice posted.
     */
    private static ActivityController<CameraMultiActivity> openForTheHome() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraMultiActivity.class).putExtra("homeId", HOME);
        ActivityController<CameraMultiActivity> shown = Robolectric.buildActivity(CameraMultiActivity.class, intent).setup();
        long end = System.currentTimeMillis() + 5000;
        while ((shown.get().mPresenter.getDisplayCameras() == null || CameraCacheManager.getInstance().getViews().isEmpty())
                && System.currentTimeMillis() < end) {
            // the presenter collects the home's cameras on an io thread (where it keeps them) and then shows them on the
            // main one
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        ShadowLooper.idleMainLooper();
        return shown;
    }

    /**
     * Wraps protocol, device id, the parsed JSON data and whether the message came from the cloud.
     */
    private static MqttMessageBean message(int protocol, String devId, String data, boolean fromCloud) {
        return new MqttMessageBean(protocol, devId, JSON.parseObject(data), fromCloud);
    }

    @Test
    public void theHomesCamerasFillTheGridAndATapFocusesOneWithItsControlsOff() {
        ActivityController<CameraMultiActivity> shown = openForTheHome();
        CameraMultiActivity page = shown.get();
        try {
            assertFalse("a home's page stays open", page.isFinishing());
            assertNotNull("the presenter listed no cameras", page.mPresenter.getDisplayCameras());
            assertEquals("the home's cameras, not its plug", 2, page.mPresenter.getDisplayCameras().size());
            InterceptViewPager pager = page.findViewById(R.id.ec);
            // Four tiles a page, so two cameras need one page: ceil(2 / 4) = 1.
            assertEquals("one page of four for two cameras", 1, pager.getAdapter().getCount());
            assertEquals("a tile for each camera", 2, CameraCacheManager.getInstance().getViews().size());

            // The first camera in the presenter's order; the name porch does not decide which
            // device it is.
            MultiCameraBean porch = page.mPresenter.getDisplayCameras().get(0);
            MultiCameraView tile = CameraCacheManager.getInstance().getViews().get(porch);
            assertNotNull("the tile of " + porch.getDeviceBean().getName(), tile);
            // Focus is moved through the cache, and the page's focusedCameraView must then be
            // exactly this camera's tile.
            CameraCacheManager.getInstance().switchCurrent(porch);
            assertSame("the focused tile", tile, page.focusedCameraView);
            assertFalse("the unreachable camera does not play (status " + tile.getStatus() + "): its controls are off",
                    page.controlBarAssist.isEnabled() || page.talkAssist.isEnabled());
        } finally {
            page.finish();
            shown.pause().stop().destroy();
        }
    }

    /**
     * While the page shows its cameras, a cloud message of one of them that sets data point 115 (protocol 4) is held
     * back, and so is the one alarm (protocol 56, warn level 1) that follows it; others pass.
     */
    @Test
    public void aShownCamerasDataPoint115AndTheOneAlarmAfterItAreHeldBack() {
        ActivityController<CameraMultiActivity> shown = openForTheHome();
        CameraMultiActivity page = shown.get();
        try {
            String dp115 = "{\"data\":{\"dps\":{\"115\":\"x\"}}}";
            String alarm = "{\"data\":{\"warnLevel\":1}}";
            // Cloud origin is required: a local dp 115 on a shown camera passes.
            assertFalse("a local message passes", page.mqttInterceptListener.onMessageIntercept(message(4, "newcamA", dp115, false)));
            // newplug is not a shown camera, so its cloud message passes.
            assertFalse("another device's message passes", page.mqttInterceptListener.onMessageIntercept(message(4, "newplug", "{\"data\":{\"dps\":{\"1\":true}}}", true)));
            // No dp 115 has come from newcamB yet, so this alarm passes.
            assertFalse("an alarm with no data point 115 before it passes", page.mqttInterceptListener.onMessageIntercept(message(56, "newcamB", alarm, true)));
            assertTrue("data point 115 of a shown camera", page.mqttInterceptListener.onMessageIntercept(message(4, "newcamB", dp115, true)));
            // The dp 115 held just before makes this alarm held too.
            assertTrue("the alarm after it", page.mqttInterceptListener.onMessageIntercept(message(56, "newcamB", alarm, true)));
            // That hold covers only one alarm, so the identical next one passes.
            assertFalse("a second alarm passes", page.mqttInterceptListener.onMessageIntercept(message(56, "newcamB", alarm, true)));
        } finally {
            // finish comes before the lifecycle teardown so the page is marked finishing when it
            // is destroyed.
            page.finish();
            shown.pause().stop().destroy();
        }
    }
}
