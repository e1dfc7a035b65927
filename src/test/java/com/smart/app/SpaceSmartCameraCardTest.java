/*
 * Drives the rooms page against a local cloud server. The test signs up for a session, puts a
 * cached home into the SDK whose device list has two cameras and one other device, and opens
 * RoomsActivity. It then builds the room's camera row by hand and lays it out so that the grid of
 * tiles exists. Tiles are looked up by the text of their name view, so each check reads by device
 * name and not by position. setUp points the network layer at the server and starts the launcher
 * before any call; tearDown undoes both and removes home 433.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.home.adv.api.bean.room.RoomIpcCardItemBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.homearmed.camera.proxy.bean.HomeCameraManager;
import com.calverex.smart.homearmed.camera.spacesmart.SpaceCameraListViewManager;
import com.calverex.smart.homearmed.camera.spacesmart.bean.MultiCameraBean;
import com.calverex.smart.homearmed.camera.spacesmart.ui.GridRecyclerView;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.rooms.RoomsActivity;
import com.calverex.smart.rooms.devices.RoomIpcCardContentAdapter;
import com.calverex.smart.security.camera.R;
import com.calverex.smart.space.api.service.AbsSpaceHomeCardService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cloud.CloudServer;

/**
 * The space home's camera card: the rooms page (RoomsActivity with the room route's extras, its
 * RoomDeviceListFragment) sends "space_home_card_service_initialized", which the module table gives
 * to SpaceSmartCameraApp; it adds its card controller (type 4354) to the card service once the page
 * binds the service. The room's camera row (RoomIpcCardContentAdapter, as RoomIpcCardViewHolder
 * shows it) then lists the room's cameras as tiles, each with its name, an offline camera with its
 * offline view; a device that is no camera gets no tile. A tile's play gets the camera's P2P link
 * from the camera service.
 */
@RunWith(RobolectricTestRunner.class)
public class SpaceSmartCameraCardTest {
    /**
     * Home 433 in the JSON shape that HomeBean parses. Two devices share one product and category
     * and differ only in isOnline. The third has another product and category, and the test
     * expects tiles only for the first two.
     */
    private static final String DETAIL = "{\"homeId\":433,\"name\":\"Home\",\"deviceList\":["
            + "{\"devId\":\"cam433a\",\"name\":\"Porch\",\"productId\":\"p433\",\"isOnline\":true,"
            + "\"dps\":{},\"productBean\":{\"category\":\"sp\"}},"
            + "{\"devId\":\"cam433b\",\"name\":\"Garage\",\"productId\":\"p433\",\"isOnline\":false,"
            + "\"dps\":{},\"productBean\":{\"category\":\"sp\"}},"
            + "{\"devId\":\"plug433\",\"name\":\"Lamp plug\",\"productId\":\"q433\",\"isOnline\":true,"
            + "\"dps\":{},\"productBean\":{\"category\":\"cz\"}}]}";

    /**
     * A new server is started for each test, and its url becomes the network layer's host, so
     * every request in the test goes to it.
     */
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // This runs after start so that url() names the running server.
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // Clears any session an earlier test left; the register call below asks for none.
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws InterruptedException {
        // Closes the activities StartApp opened before the seeded home is removed and the server
        // stops.
        StartApp.closeAll();
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(433);
        cloud.stop();
        // The host and session are static network state shared by every test in the process, so
        // both are cleared here.
        FenriRaNetWork.setServiceHostUrl(null);
        FenriRaNetWork.setSession(null);
    }

    /**
     * Sends one API request through Business and waits for the listener. Success adds the data and
     * failure adds the error code, so the first entry shows which path ran. The loop idles the
     * main looper between 20 ms sleeps for up to 500 rounds, about 10 s. The assertion prints the
     * list and fails if nothing came back or if an error code came back.
     */
    private static JSONObject call(String api, String key, Object value) throws InterruptedException {
        final List<Object> answer = new ArrayList<>();
        ApiParams params = new ApiParams(api, "1.0", "1");
        // Any API whose name contains "register" goes without a session, as
        // thing.m.user.email.register does here; every other call needs the session set earlier.
        params.setSessionRequire(!api.contains("register"));
        params.putPostData(key, value);
        // Every call carries this password field next to the given key.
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
        for (int i = 0; i < 500 && answer.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(String.valueOf(answer), !answer.isEmpty() && answer.get(0) instanceof JSONObject);
        return (JSONObject) answer.get(0);
    }

    /**
     * Depth-first search for the first GridRecyclerView, which returns the view itself if it is
     * one. For a view that is not a ViewGroup, the loop condition fails before getChildCount is
     * reached. Returns null when none is found, and the caller turns that into a failed assertion.
     */
    private static GridRecyclerView findGrid(View view) {
        if (view instanceof GridRecyclerView) {
            return (GridRecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            GridRecyclerView found = findGrid(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theRoomsCameraRowShowsTheRoomsCamerasAsTiles() throws Exception {
        // Registers a new account and sets its sid as the session, then puts the home detail
        // straight into the SDK's data manager for the page to read.
        FenriRaNetWork.setSession(call("thing.m.user.email.register", "email", "tiles433@example.com").getString("sid"));
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject(DETAIL, HomeBean.class));

        // The extras the room route passes: home 433, room 7, no scrolling to device, scene or
        // standard, and the room device list tag.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomsActivity.class);
        intent.putExtra("homeId", 433L);
        intent.putExtra("roomId", 7L);
        intent.putExtra("scrollToDevice", false);
        intent.putExtra("scrollToScene", false);
        intent.putExtra("scrollToStandard", false);
        intent.putExtra("tag", "wholehouse_room_devicelist");
        Activity page = StartApp.start(intent);

        AbsSpaceHomeCardService cards = MicroContext.getService(AbsSpaceHomeCardService.class.getName());
        assertNotNull("the camera card's controller", cards.getItemViewController(4354));

        // The row gets room 7 and three device ids, with the plug in the middle. The adapter has
        // to leave out the plug and keep both cameras.
        RecyclerView row = new RecyclerView(page);
        row.setLayoutManager(new LinearLayoutManager(page));
        row.setAdapter(new RoomIpcCardContentAdapter(page,
                new RoomIpcCardItemBean(7L, Arrays.asList("cam433a", "plug433", "cam433b"))));
        ((ViewGroup) page.findViewById(android.R.id.content)).addView(row,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 4000));
        // Measure and layout are forced at 1080 by 4000, and the looper is idled, so the adapter
        // binds and the nested grid creates its tiles before they are read.
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 1080, 4000);
        ShadowLooper.idleMainLooper();

        GridRecyclerView grid = findGrid(row);
        assertNotNull("the card's grid of tiles", grid);
        // Tiles are keyed by their name text. A duplicate name would overwrite the earlier tile,
        // so the check below sees only distinct names.
        Map<String, View> tiles = new HashMap<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View tile = grid.getChildAt(i);
            tiles.put(((TextView) tile.findViewById(R.id.tv_name)).getText().toString(), tile);
        }
        // The TreeSet sorts the names, so the check does not depend on tile order. It expects
        // exactly Garage and Porch and no tile for the plug.
        assertEquals(Arrays.asList("Garage", "Porch"), new ArrayList<>(new java.util.TreeSet<>(tiles.keySet())));
        // The online Porch tile hides the offline view and shows play; the offline Garage tile
        // shows the offline view and hides play.
        assertEquals(View.GONE, tiles.get("Porch").findViewById(R.id.camera_offline_view).getVisibility());
        assertEquals(View.VISIBLE, tiles.get("Porch").findViewById(R.id.iv_play).getVisibility());
        assertEquals(View.VISIBLE, tiles.get("Garage").findViewById(R.id.camera_offline_view).getVisibility());
        assertEquals(View.GONE, tiles.get("Garage").findViewById(R.id.iv_play).getVisibility());

        // a tile's play asks the camera service (CameraBizServiceImpl, as the services table names
        // it) for the camera's P2P link; the camera can't be reached, so the preview fails
        tiles.get("Porch").findViewById(R.id.iv_play).performClick();
        ShadowLooper.idleMainLooper();
        // The manager is looked up by a multi-camera id made of the device id, an underscore and
        // the room id: cam433a and 7 give cam433a_7.
        MultiCameraBean porch = new MultiCameraBean();
        porch.setMultiCameraId("cam433a_7");
        HomeCameraManager camera = SpaceCameraListViewManager.Companion.getInstance().getCameraManager(porch);
        assertNotNull("the tile's camera", camera);
        assertNotNull("the camera's P2P link", camera.getCameraP2P());
        assertFalse(camera.isPreview());
    }
}
