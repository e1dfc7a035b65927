/*
 * Opens the camera panel activity under Robolectric for a camera that exists only in a home detail
 * stored straight into the SDK's data manager, with no cloud behind it. The test checks the
 * toolbar title and the panel board, then keeps pumping the main looper until the mute icon stops
 * being visible or eight seconds pass. setUp initialises the launcher agent before storing the
 * home. tearDown clears the static doorbell flags, destroys the camera held by SyteNoCameraFactory
 * and removes home 5234, so later tests in the same JVM start without them.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.tuya.camera.R;
import com.tuya.camera.activity.CameraPanelActivity;
import com.tuya.smart.camera.camerasdk.SyteNoCameraFactory;
import com.tuya.smart.camera.uiview.view.ToolBarTitleView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The oldest camera panel (com.tuya.camera.activity.CameraPanelActivity) for a camera of the home: its model
 * (the oldest CameraOperateModel, on the older panel's model) connects through the older camera SDK's camera,
 * whose P2P link can't reach the device; the connect's failure comes back as MSG_CONNECT (arg1 1) and the panel
 * takes the live view's controls away (showNoPreviewUI). The title names the camera and the board is joined.
 */
@RunWith(RobolectricTestRunner.class)
public class OldestCameraPanelTest {
    /**
     * One home with a single device; its devId is the intent extra the test passes, its name is
     * the title the test expects, and homeId 5234 is the id tearDown removes.
     */
    private static final String DETAIL = "{\"homeId\":5234,\"name\":\"Home\",\"deviceList\":["
            + "{\"devId\":\"cam5234\",\"name\":\"Gate camera\",\"productId\":\"p5234\",\"isOnline\":true,\"isShare\":false,"
            + "\"uiName\":\"commonCamera\",\"skills\":{\"p2pType\":2},\"productBean\":{\"category\":\"sp\"},"
            + "\"schemaMap\":{\"101\":{\"id\":\"101\",\"code\":\"basic_indicator\",\"type\":\"obj\",\"schemaType\":\"bool\"}},\"dps\":{\"101\":true}}]}";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The home detail is parsed with fastjson and written into the data manager, so the panel
        // finds the camera locally; the cast relies on getDataInstance() returning a
        // ThingHomeDataManager.
        LauncherApplicationAgent.getInstance().init(app);
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject(DETAIL, HomeBean.class));
    }

    @After
    public void tearDown() {
        // These values are static and outlive the activity, so they are reset after each test.
        ActivityUtils.setDoorbellInCall(false);
        ActivityUtils.setDoorbellMessageId(null);
        SyteNoCameraFactory.onDestroySyteNoCamera();
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(5234);
    }

    @Test
    public void thePanelOpensForACameraOfTheHomeAndItsPreviewFailsAtTheUnreachableP2P() {
        // The devId must match the device in DETAIL for the panel to find its camera.
        Intent intent = new Intent(app, CameraPanelActivity.class).putExtra("extra_camera_uuid", "cam5234");
        // setup() drives the activity through create, start, resume and visible, so its views
        // exist for the lookups below.
        ActivityController<CameraPanelActivity> shown = Robolectric.buildActivity(CameraPanelActivity.class, intent).setup();
        CameraPanelActivity panel = shown.get();
        try {
            assertFalse("a camera of the home: the panel stays", panel.isFinishing());
            // The title view's first child is read as a TextView, and String.valueOf turns its
            // CharSequence into a String that assertEquals can compare.
            assertEquals("Gate camera", String.valueOf(((TextView) ((ToolBarTitleView) panel.findViewById(R.id.tb_title_view))
                    .getChildAt(0)).getText()));
            assertTrue("the panel's board is joined", panel.findViewById(R.id.rl_panel).isShown());
            // The deadline uses the wall clock, while each pass advances the main looper by only
            // 20 ms. The loop stops as soon as the mute icon is no longer VISIBLE.
            long end = System.currentTimeMillis() + 8000;
            while (panel.findViewById(R.id.iv_mute).getVisibility() == View.VISIBLE && System.currentTimeMillis() < end) {
                // the connect runs on the camera's own thread and answers through the event bus
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            }
            // If the deadline passed with the icon still visible, the test fails here.
            assertEquals("the live view's controls after the camera's connect failed (MSG_CONNECT, arg1 1)",
                    View.GONE, panel.findViewById(R.id.iv_mute).getVisibility());
            assertEquals(View.GONE, panel.findViewById(R.id.tv_quality).getVisibility());
        } finally {
            // This runs in finally, so the activity is finished and destroyed even when an
            // assertion throws.
            panel.finish();
            shown.pause().stop().destroy();
        }
    }
}
