/*
 * Drives the multi-camera page for home 3436, which holds two cameras and one plug. The page is
 * reached through the camera_mutli_panel route rather than started directly. setUp saves the
 * current camera theme id, initializes the launcher and stores the home. tearDown resets the
 * doorbell call flags, restores the theme and removes the home. Each test opens the page with
 * openThroughTheRoute, idles the main looper so the page's posted work runs, and finishes and
 * destroys the page in a finally block, so a failed assertion does not leave it alive for the next
 * test.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.tuya.smart.ipc.camera.multipanel.activity.CameraMultiPageActivity;
import com.tuya.smart.ipc.camera.multipanel.adapter.CameraMultiPageAdapter;
import com.tuya.smart.ipc.camera.multipanel.widget.MultiCameraVideoView;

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
import org.robolectric.shadows.ShadowToast;

import unnamed.CameraViewIds;
import unnamed.StringRes5;

/**
 * The older multi-camera page (route camera_mutli_panel, MultiPanelApp) for a home: its grid holds the home's
 * cameras in the home's display order, the rest of the 2 x 2 page empty; each camera's cell connects through the
 * P2P stand-in, which can't reach it, and shows that the stream could not connect. A double tap on a camera shows
 * the cameras alone, one a page, and a tap selects a camera, whose name the title shows. A recording that the
 * camera refuses leaves the page as it was (not recording, the pages scrolling) and says that it failed.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraMultiPanelTest {
    /**
     * Must equal the homeId inside DETAIL; tearDown removes the home by this value.
     */
    private static final long HOME = 3436;
    /**
     * camA has display order 1 and camB has 2. The plug is category "cz" rather than "sp", and the
     * grid leaves it out. The cameras' p2pType 4 decides how each cell connects.
     */
    private static final String DETAIL = "{\"homeId\":3436,\"name\":\"Home\",\"deviceList\":["
            + "{\"devId\":\"camA3436\",\"name\":\"Hall camera\",\"productId\":\"p3436\",\"isOnline\":true,\"homeDisplayOrder\":1,"
            + "\"uiName\":\"commonCamera\",\"skills\":{\"p2pType\":4},\"productBean\":{\"category\":\"sp\"},\"dps\":{}},"
            + "{\"devId\":\"camB3436\",\"name\":\"Porch camera\",\"productId\":\"p3436\",\"isOnline\":true,\"homeDisplayOrder\":2,"
            + "\"uiName\":\"commonCamera\",\"skills\":{\"p2pType\":4},\"productBean\":{\"category\":\"sp\"},\"dps\":{}},"
            + "{\"devId\":\"plug3436\",\"name\":\"Plug\",\"productId\":\"q3436\",\"isOnline\":true,"
            + "\"productBean\":{\"category\":\"cz\"},\"dps\":{}}]}";

    private Application app;
    /**
     * Holds the theme id from before the test, because opening the page changes the global theme.
     */
    private int themeId;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        themeId = CameraUIThemeUtils.getCurrentThemeId();
        LauncherApplicationAgent.getInstance().init(app);
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject(DETAIL, HomeBean.class));
    }

    @After
    public void tearDown() {
        ActivityUtils.setDoorbellInCall(false);
        ActivityUtils.setDoorbellMessageId(null);
        // the page sets the camera pages' dark theme for itself
        CameraUIThemeUtils.setCurrentThemeId(themeId);
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(HOME);
    }

    /**
     * Returns a started activity built from the exact intent the route produced, so extras such as
     * homeId arrive as the router set them.
     */
    private ActivityController<CameraMultiPageActivity> openThroughTheRoute() {
        // Empties the queue of started activities, so the next read returns the route's intent and
        // not one left over from earlier.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what earlier steps opened
        }
        Bundle bundle = new Bundle();
        bundle.putLong("homeId", HOME);
        UrlRouter.execute(UrlRouter.makeBuilder(app, "camera_mutli_panel").putExtras(bundle));
        // The router may post the start to the main looper, so the looper is idled before the
        // started activity is read.
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull("the route camera_mutli_panel opens a page", opened);
        assertEquals(CameraMultiPageActivity.class.getName(), opened.getComponent().getClassName());
        // setup() runs create, start and resume, so the grid and presenter exist when the method
        // returns.
        return Robolectric.buildActivity(CameraMultiPageActivity.class, opened).setup();
    }

    /** The text of the cell's error layer (the loading view's third layer, over the wake-up and loading ones). */
    private static String errorOf(MultiCameraVideoView cell) {
        // Index 2 depends on the loading view's child order. If a layer is added or moved in the
        // layout, this must change with it.
        View errorLayer = cell.loadingView.getChildAt(2);
        if (errorLayer.getVisibility() != View.VISIBLE) {
            // Null means the error layer is hidden, which keeps the polling loop below running
            // until the error shows.
            return null;
        }
        return String.valueOf(((TextView) errorLayer.findViewById(CameraViewIds.tv_loading_err)).getText());
    }

    @Test
    public void theHomesCamerasFillTheGridAndEachCellReportsThatItsStreamCannotConnect() {
        ActivityController<CameraMultiPageActivity> shown = openThroughTheRoute();
        CameraMultiPageActivity page = shown.get();
        try {
            ShadowLooper.idleMainLooper();
            // The page can finish itself while starting up, for example when there is nothing to
            // show. Checking after the idle catches that.
            assertFalse("a home with cameras: the page stays", page.isFinishing());
            RecyclerView grid = page.findViewById(CameraViewIds.pg_nvr);
            CameraMultiPageAdapter cells = (CameraMultiPageAdapter) grid.getAdapter();
            // Four cells are one 2 x 2 page. With two cameras, cells 2 and 3 are empty
            // placeholders.
            assertEquals("two cameras and two empty cells", 4, cells.getItemCount());
            // camB (display order 2) comes before camA (display order 1), so the order is
            // descending.
            assertEquals("the higher display order first", "camB3436", cells.cameras.get(0).getDevId());
            assertEquals("camA3436", cells.cameras.get(1).getDevId());
            // An empty cell still has a camera object in the list, but its device id is null.
            assertEquals(null, cells.cameras.get(2).getDevId());

            // The expected text is read from the page's own resources, so the test does not depend
            // on the locale.
            String failed = page.getString(StringRes5.ipc_errmsg_stream_connectfail);
            MultiCameraVideoView first = ((CameraMultiPageAdapter.MultiCameraViewHolder)
                    grid.findViewHolderForAdapterPosition(0)).videoView;
            // Five seconds of real time, in steps of 20 ms of looper time. The connect fails on
            // its own thread, and the cell only shows the error once its handler message runs.
            long end = System.currentTimeMillis() + 5000;
            while (!failed.equals(errorOf(first)) && System.currentTimeMillis() < end) {
                // the page's cells fetch on the next frame; the connect runs on the camera's own thread and
                // answers through the cell's handler
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            }
            assertEquals("the unreachable camera's cell after its connect", failed, errorOf(first));
        } finally {
            // finish comes before the lifecycle teardown, so the activity is already finishing
            // when pause, stop and destroy run.
            page.finish();
            shown.pause().stop().destroy();
        }
    }

    @Test
    public void aDoubleTapShowsTheCamerasOneAPageAndATapSelectsTheOneTheTitleNames() {
        ActivityController<CameraMultiPageActivity> shown = openThroughTheRoute();
        CameraMultiPageActivity page = shown.get();
        try {
            ShadowLooper.idleMainLooper();
            RecyclerView grid = page.findViewById(CameraViewIds.pg_nvr);
            // Position 1 in the grid is camA ("Hall camera"), since camB takes position 0.
            page.onItemSingleTap(1);
            assertEquals("Hall camera", ((TextView) page.findViewById(CameraViewIds.tb_title_view)).getText().toString());
            // Position 3 is an empty cell. The presenter keeps the earlier selection, 1, instead
            // of moving to it.
            page.onItemSingleTap(3);
            assertEquals("an empty cell is not selected", 1, page.getPresenter().getSelectedPosition());

            // A double tap on camA switches the adapter to display mode 2. The empty cells are
            // dropped, so the item count goes from 4 to 2.
            page.onItemDoubleTap(1);
            ShadowLooper.idleMainLooper();
            CameraMultiPageAdapter cells = (CameraMultiPageAdapter) grid.getAdapter();
            assertEquals("the single view", 2, cells.getDisplayMode());
            assertEquals("the cameras alone", 2, cells.getItemCount());
            // The selection survives the switch of display mode and stays at position 1.
            assertEquals(1, page.getPresenter().getSelectedPosition());
        } finally {
            page.finish();
            shown.pause().stop().destroy();
        }
    }

    @Test
    public void aRecordingThatTheUnreachableCameraRefusesLeavesThePageNotRecordingAndSaysSo() {
        ActivityController<CameraMultiPageActivity> shown = openThroughTheRoute();
        CameraMultiPageActivity page = shown.get();
        try {
            ShadowLooper.idleMainLooper();
            // A bare View with the record button's id is enough to route through rxOnClick; it
            // does not need to be part of the layout.
            View record = new View(page);
            record.setId(CameraViewIds.camera_full_record_btn);
            page.rxOnClick(record);
            ShadowLooper.idleMainLooper();
            // The camera cannot be reached, so starting the recording fails. The presenter stays
            // not recording and the toast shows the failure text.
            assertFalse("the refused recording of the selected camera", page.getPresenter().isRecording());
            assertEquals(page.getString(StringRes5.ipc_errmsg_record_failed), ShadowToast.getTextOfLatestToast());
            RecyclerView grid = page.findViewById(CameraViewIds.pg_nvr);
            // Horizontal paging stays on. A started recording would be expected to change this, so
            // the check shows the page was left as it was.
            assertTrue("the pages still scroll", grid.getLayoutManager().canScrollHorizontally());
        } finally {
            page.finish();
            shown.pause().stop().destroy();
        }
    }
}
