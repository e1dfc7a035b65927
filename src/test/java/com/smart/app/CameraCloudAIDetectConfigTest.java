/*
 * Checks the cloud AI detection config page of a half-fisheye camera with no server and no
 * sign-in. setUp agrees, initialises the launcher and loads home 93 with camera cam93 locally, and
 * tearDown removes that home. The test opens the page with the camera's id as the
 * extra_camera_uuid extra and idles the looper. It expects the master switch to stay off and
 * disabled, and going back to finish with RESULT_OK but without the DetectConfigSwitch extra.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.ipc.camera.panel.ui.cloud.activity.CameraCloudAIDetectConfigActivity;
import com.calverex.smart.uispecs.component.SwitchButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The cloud storage's AI detection settings of a half-fisheye camera: the screen asks the fisheye cloud
 * player (EapilCloudPlayer on the SDK's cloud camera, the stand-in that can't be reached) for the config.
 * The ask fails, so the master switch stays off and disabled, and going back reports no switch state.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraCloudAIDetectConfigTest {
    /**
     * cam93 carries no dps or schema, only its uiName and a p2pType skill of 2.
     */
    private static final String DETAIL = "{\"homeId\":93,\"name\":\"Home\",\"deviceList\":["
            + "{\"devId\":\"cam93\",\"name\":\"Yard camera\",\"productId\":\"p93\",\"isOnline\":true,"
            + "\"uiName\":\"singleHalfFisheyeCamera\",\"skills\":{\"p2pType\":2},\"productBean\":{\"category\":\"sp\"}}]}";

    @Before
    public void setUp() {
        UserAgreeScenarioType.startUserAgree();
        // Unlike the other camera tests, no CloudServer is started and no session is set here.
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject(DETAIL, HomeBean.class));
    }

    @After
    public void tearDown() {
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(93);
    }

    @Test
    public void aConfigThatTheCloudCameraCantGiveLeavesTheSwitchOffAndReportsNoState() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraCloudAIDetectConfigActivity.class)
                .putExtra("extra_camera_uuid", "cam93");
        CameraCloudAIDetectConfigActivity page = Robolectric.buildActivity(CameraCloudAIDetectConfigActivity.class, intent)
                .setup().get();
        // Idled once after setup so work the page posted to the main looper runs before the switch
        // is read.
        ShadowLooper.idleMainLooper();
        SwitchButton master = page.findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.b2);
        assertFalse(master.isEnabled());
        assertFalse(master.isChecked());

        // Going back reports through the result intent, and its missing extra shows that no switch
        // state was recorded.
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertFalse(shadowOf(page).getResultIntent().hasExtra("DetectConfigSwitch"));
    }
}
