package com.calverex.smart.ipc.camera.multi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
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
    private static final long HOME = 5433;
    private static final String DETAIL = "{\"homeId\":5433,\"name\":\"Home\",\"deviceList\":["
            + "{\"devId\":\"newcamA\",\"name\":\"Hall\",\"isOnline\":true,\"homeDisplayOrder\":1,\"productBean\":{\"category\":\"sp\"}},"
            + "{\"devId\":\"newcamB\",\"name\":\"Porch\",\"isOnline\":true,\"homeDisplayOrder\":2,\"productBean\":{\"category\":\"sp\"}},"
            + "{\"devId\":\"newplug\",\"name\":\"Plug\",\"isOnline\":true,\"productBean\":{\"category\":\"cz\"}}]}";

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
        CameraUIThemeUtils.setCurrentThemeId(themeId);
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(HOME);
    }

    @Test
    public void theHomesCamerasFillTheGridAndATapFocusesOneWithItsControlsOff() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraMultiActivity.class).putExtra("homeId", HOME);
        ActivityController<CameraMultiActivity> shown = Robolectric.buildActivity(CameraMultiActivity.class, intent).setup();
        CameraMultiActivity page = shown.get();
        try {
            long end = System.currentTimeMillis() + 5000;
            while (page.mPresenter.getDisplayCameras() == null && System.currentTimeMillis() < end) {
                // the presenter collects the home's cameras on an io thread and answers on the main one
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            }
            ShadowLooper.idleMainLooper();
            assertFalse("a home's page stays open", page.isFinishing());
            assertNotNull("the presenter listed no cameras", page.mPresenter.getDisplayCameras());
            assertEquals("the home's cameras, not its plug", 2, page.mPresenter.getDisplayCameras().size());
            InterceptViewPager pager = page.findViewById(R.id.ec);
            assertEquals("one page of four for two cameras", 1, pager.getAdapter().getCount());
            assertEquals("a tile for each camera", 2, CameraCacheManager.getInstance().getViews().size());

            MultiCameraBean porch = page.mPresenter.getDisplayCameras().get(0);
            MultiCameraView tile = CameraCacheManager.getInstance().getViews().get(porch);
            assertNotNull("the tile of " + porch.getDeviceBean().getName(), tile);
            CameraCacheManager.getInstance().switchCurrent(porch);
            assertSame("the focused tile", tile, page.focusedCameraView);
            assertFalse("the unreachable camera does not play (status " + tile.getStatus() + "): its controls are off",
                    page.controlBarAssist.isEnabled() || page.talkAssist.isEnabled());
        } finally {
            page.finish();
            shown.pause().stop().destroy();
        }
    }
}
