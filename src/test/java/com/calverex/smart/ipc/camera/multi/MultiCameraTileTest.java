package com.calverex.smart.ipc.camera.multi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.ipc.camera.multi.adapter.CameraMultiPagerAdapter;
import com.calverex.smart.ipc.camera.multi.camera.CameraCacheManager;
import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.ipc.camera.multi.camera.ui.GridRecyclerView;
import com.calverex.smart.ipc.camera.multi.camera.ui.MultiCameraView;
import com.calverex.smart.ipc.camera.multi.listener.OnCameraItemListener;
import com.calverex.smart.p2p.ThingP2PSdk;
import com.calverex.smart.p2p.api.IThingP2P;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A multi-camera page's tile: the cache manager makes the camera's MultiCameraView in the page's
 * grid cell and hands the same view back for the same camera; the tile's fetchData asks the camera
 * service for the camera's P2P link and connects through the P2P SDK's client, which can't reach
 * the camera, so the tile shows the connect failure (status 7).
 */
@RunWith(RobolectricTestRunner.class)
public class MultiCameraTileTest {
    private static final String DETAIL = "{\"homeId\":733,\"name\":\"Home\",\"deviceList\":["
            + "{\"devId\":\"multi733\",\"name\":\"Porch\",\"isOnline\":true,\"productBean\":{\"category\":\"sp\"}},"
            + "{\"devId\":\"multi734\",\"name\":\"Garage\",\"isOnline\":true,\"productBean\":{\"category\":\"sp\"}}]}";

    private CameraCacheManager cache;
    private IThingP2P p2p;

    @Before
    public void setUp() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject(DETAIL, HomeBean.class));
        p2p = ThingP2PSdk.getP2P();
        assertNotNull("the P2P SDK's client", p2p);
        // Another test may have initialised the shared client already.
        p2p.deInit();
        cache = CameraCacheManager.getInstance();
        cache.enable();
    }

    @After
    public void tearDown() {
        cache.release();
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(733);
        p2p.deInit();
    }

    @Test
    public void aTileIsMadeOnceAndConnectsThroughTheCameraServicesP2PLink() {
        Context context = RuntimeEnvironment.getApplication();
        MultiCameraBean bean = new MultiCameraBean();
        bean.setDeviceBean(ThingHomeSdk.getDataInstance().getDeviceBean("multi733"));
        assertNotNull("the home's camera", bean.getDeviceBean());
        FrameLayout cell = new FrameLayout(context);

        MultiCameraView tile = cache.obtainView(bean, cell, context, 2, 0);
        assertNotNull("obtainView gave no tile", tile);
        assertSame("the tile is in its cell", cell, tile.getParent());
        assertSame("obtainView made a second tile for the same camera", tile, cache.obtainView(bean, cell, context, 2, 0));
        assertEquals("a new tile waits to connect", 5, tile.getStatus());

        tile.fetchData();
        ShadowLooper.idleMainLooper();
        // the connect went to the P2P client (it initialised it: a second init is refused) and failed
        assertEquals("the tile's connect initialised the P2P client (init's code)", -2, p2p.init(""));
        assertEquals("fetchData's connect failure, status", 7, tile.getStatus());

        tile.release();
        assertEquals("release disconnects the tile, status", 5, tile.getStatus());
    }

    private static MultiCameraBean camera(String devId) {
        MultiCameraBean bean = new MultiCameraBean();
        bean.setDeviceBean(ThingHomeSdk.getDataInstance().getDeviceBean(devId));
        return bean;
    }

    /**
     * The pager's page is a grid of the page's tiles; a tap on a tile reports it, a second tap
     * within 500 ms reports a double tap with the camera's index in the whole list, and a long
     * press selects the camera.
     */
    @Test
    public void thePagersGridReportsTapsDoubleTapsAndLongPressesOfItsTiles() {
        Context context = RuntimeEnvironment.getApplication();
        final List<String> heard = new ArrayList<>();
        OnCameraItemListener listener = new OnCameraItemListener() {
            @Override
            public void onCameraViewClick(MultiCameraView cameraView) {
                heard.add("tap " + cameraView.getCameraBean().getDeviceBean().getName());
            }

            @Override
            public void onCameraViewChanged(MultiCameraView cameraView, int indexInList) {
                heard.add("double " + cameraView.getCameraBean().getDeviceBean().getName() + " " + indexInList);
            }

            @Override
            public boolean canSelect() {
                return true;
            }

            @Override
            public void onCameraSelected(MultiCameraBean cameraItemBean) {
                heard.add("select " + cameraItemBean.getDeviceBean().getName());
            }
        };
        ViewPager pager = new ViewPager(context);
        CameraMultiPagerAdapter adapter = new CameraMultiPagerAdapter(context, listener);
        pager.setAdapter(adapter);
        adapter.setViewSize(800, 800);
        adapter.setCameraList(Arrays.asList(camera("multi733"), camera("multi734")), pager, 4, false);
        assertEquals("pages for 2 cameras, 4 a page", 1, adapter.getCount());
        // the pager's page, as the ViewPager asks for it
        GridRecyclerView grid = (GridRecyclerView) adapter.instantiateItem(pager, 0);
        grid.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 800, 800);
        assertEquals("the page's tiles", 2, grid.getChildCount());
        View garage = grid.getChildAt(1);

        SystemClock.sleep(1000);
        garage.performClick();
        garage.performClick();
        garage.performLongClick();
        assertEquals(Arrays.asList("tap Garage", "double Garage 1", "select Garage"), heard);
    }
}
