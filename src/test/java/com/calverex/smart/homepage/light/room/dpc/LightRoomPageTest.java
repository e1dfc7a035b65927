package com.calverex.smart.homepage.light.room.dpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.dpcore.ThingContainer;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.dpcore.ThingDPCFragment;
import com.calverex.smart.dpcore.backendng.ComponentManager;
import com.calverex.smart.dpcore.backendng.utils.ComponentType;
import com.calverex.smart.homepage.light.room.dpc.manager.LightRoomDataManager;
import com.calverex.smart.homepage.light.room.dpc.manager.LightTabDataManager;
import com.calverex.smart.homepage.light.room.dpc.widget.devices.LightRoomViewPagerAdapter;
import com.calverex.smart.device.list.api.service.AbsDeviceDataService;
import com.calverex.smart.device.list.api.data.IDeviceDataApi;
import androidx.viewpager2.widget.ViewPager2;
import com.alibaba.fastjson.JSONArray;
import com.calverex.smart.homepage.light.room.dpc.widget.execution.LightRoomExecutionAdapter;
import com.calverex.smart.homepage.light.room.dpc.widget.scene.LightRoomSceneMainAdapter;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.light.scene.api.LightSceneSktUtil;
import com.calverex.smart.light.scene.api.bean.LightSceneDetailBean;
import com.calverex.smart.light.scene.api.bean.LightSceneRoomBean;
import com.calverex.smart.light.scene.api.callback.ILightSceneCallback;
import com.calverex.smart.light.scene.ui.manager.LightRoomManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;


import cloud.CloudServer;

/**
 * The light room page's cards: its template (light_room_dsl.json) shown by the DPC host in the light room container,
 * whose collapsing list holds the current room's scene card (and no preset card while the room has no presets).
 */
@RunWith(RobolectricTestRunner.class)
public class LightRoomPageTest {
    private CloudServer cloud;
    private long homeId;
    private long studyId;
    private long hallId;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        FenriRaNetWork.setSession(call("thing.m.user.email.register", 0, "email", "roompage@example.com", "passwd", "secret").getString("sid"));
        homeId = call("thing.m.location.add", 0, "name", "Flat", "homeMode", 2).getLongValue("homeId");
        studyId = call("thing.m.room.add", homeId, "name", "Study").getLongValue("roomId");
        hallId = call("thing.m.room.add", homeId, "name", "Hall").getLongValue("roomId");
        call("m.light.scene.save", homeId, "name", "Reading", "code", "reading", "sceneType", 3,
                "parentRegionId", String.valueOf(studyId));
        call("m.light.scene.save", homeId, "name", "Evening", "code", "evening", "sceneType", 3,
                "parentRegionId", String.valueOf(hallId));
        AbsFamilyService family = MicroContext.getService(AbsFamilyService.class.getName());
        family.refreshFamilyCache();
        waitFor(() -> family.getRoleType(homeId) != null);
        relation().setCurrentHome(homeId, "Flat");
        // an earlier test's home can sit in the SDK's home cache under this id (with other rooms): this home's detail
        // is loaded first, so the light scene rooms are built from its two rooms
        Object[] detail = {null};
        ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                detail[0] = bean;
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                detail[0] = errorCode;
            }
        });
        waitFor(() -> detail[0] != null);
        assertTrue(String.valueOf(detail[0]), detail[0] instanceof HomeBean);
        // the scene list's cache read and cloud read race (the empty or an earlier home's cache may land last, also
        // after this home's list): asked again until the two rooms hold their scenes for a second on end
        for (int i = 0; i < 10 && !settled(); i++) {
            LightSceneSktUtil.INSTANCE.getDataService().getLightSceneList(homeId, new ILightSceneCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                }

                @Override
                public void onFailure(String code, String detail) {
                }
            });
            for (int j = 0; j < 50 && !loaded(); j++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        }
        assertTrue(loaded());
    }

    @After
    public void tearDown() {
        LightRoomManager.clear();
        LightRoomDataManager.INSTANCE.clear();
        // the device list's data and the tabs are process-wide: later tests start with none
        IDeviceDataApi data = ((AbsDeviceDataService) MicroContext.getService(AbsDeviceDataService.class.getName())).getDeviceDataApi();
        data.getUIDataContainer().getMap().clear();
        data.getUIDataContainer().getRoomList().clear();
        LightTabDataManager.INSTANCE.setTabList(new ArrayList<>());
        relation().setCurrentHome(0, "");
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    @Test
    public void thePagesTemplateShowsTheCurrentRoomsSceneCardAndTheScenesBoundToTheRoom() throws Exception {
        call("thing.m.linkage.rule.add", homeId, "gid", homeId, "name", "Movie night", "roomIds", String.valueOf(studyId));
        ThingDPCFragment page = openPage(studyId);
        RecyclerView cards = page.requireView().findViewById(com.calverex.smart.dpcore.R.id.rv_collapsed);
        waitFor(() -> findText(cards, "Reading"));
        assertTrue(findText(cards, "Reading"));
        assertFalse(findText(cards, "Evening"));
        // the preset card stays hidden while the room has no presets: the scene card comes first, the room's
        // execution card (no room data asked yet) after it
        List<? extends RecyclerView.Adapter<?>> shown = ((ConcatAdapter) cards.getAdapter()).getAdapters();
        assertEquals(2, shown.size());
        assertTrue(shown.get(0) instanceof LightRoomSceneMainAdapter);
        assertTrue(shown.get(1) instanceof LightRoomExecutionAdapter);
        assertEquals("the template's sticky tab card is not shown", View.VISIBLE,
                page.requireView().findViewById(com.calverex.smart.dpcore.R.id.rv_sticky).getVisibility());
        // the room's data, as the page asks for it (its devices and the scenes bound to it): the execution card lists
        // the room's scene; a room with none hides the card
        LightRoomDataManager.fetchDataSource(studyId, false);
        waitFor(() -> findText(cards, "Movie night"));
        assertTrue(findText(cards, "Movie night"));
        LightRoomDataManager.fetchDataSource(hallId, false);
        waitFor(() -> !hasExecutionCard(cards));
        assertFalse(hasExecutionCard(cards));
        assertFalse(findText(cards, "Movie night"));
    }

    @Test
    public void thePagerShowsTheRoomsDevicesUnderTheCloudsTabs() throws Exception {
        call("thing.m.device.add", homeId, "devId", "lamp-study", "name", "Desk lamp", "roomId", String.valueOf(studyId),
                "isOnline", true);
        call("thing.m.device.add", homeId, "devId", "lamp-hall", "name", "Hall lamp", "roomId", String.valueOf(hallId),
                "isOnline", true);
        JSONObject tab = new JSONObject();
        tab.put("tabOrder", 1);
        tab.put("supportCategories", new JSONArray(Collections.singletonList("dj")));
        cloud.publishLightDeviceTabs(new JSONArray(Collections.singletonList(tab)));
        // the home's devices as the device list holds them (the room's pages find their cards there)
        AbsDeviceDataService data = MicroContext.getService(AbsDeviceDataService.class.getName());
        data.getDeviceDataApi().refresh();
        waitFor(() -> data.getDeviceDataApi().getUIDataContainer().getMap().containsKey("dev-lamp-study"));
        assertTrue("the home's device list (refresh) lacks the room's device",
                data.getDeviceDataApi().getUIDataContainer().getMap().containsKey("dev-lamp-study"));

        ThingDPCFragment page = openPage(studyId);
        ViewPager2 pager = page.requireView().findViewById(com.calverex.smart.dpcore.R.id.view_pager2);
        assertTrue("the template's pages provider is not on the pager",
                pager.getAdapter() instanceof LightRoomViewPagerAdapter);
        // the tabs (m.light.device.tab.list) and the room's data (m.light.room.device.list), as the page asks for them:
        // a device no tab's categories claim goes under the last tab, one page
        LightTabDataManager.fetchDeviceTabList();
        LightRoomDataManager.fetchDataSource(studyId, false);
        waitFor(() -> findText(pager, "Desk lamp"));
        assertEquals("one tab, one page", 1, pager.getAdapter().getItemCount());
        assertTrue("the room's device has no card on its tab's page", findText(pager, "Desk lamp"));
        assertFalse("another room's device is on the page", findText(pager, "Hall lamp"));
        // the sticky tab card names the page's tab (the tab's order, as no title resource names it)
        RecyclerView sticky = page.requireView().findViewById(com.calverex.smart.dpcore.R.id.rv_sticky);
        waitFor(() -> findText(sticky, "1"));
        assertTrue("the tab card shows no tab for the page", findText(sticky, "1"));
    }

    private static boolean hasExecutionCard(RecyclerView cards) {
        for (RecyclerView.Adapter<?> adapter : ((ConcatAdapter) cards.getAdapter()).getAdapters()) {
            if (adapter instanceof LightRoomExecutionAdapter) return true;
        }
        return false;
    }

    /** The page as LightRoomDSLFragment builds it: its template by name, its container registered, the room selected. */
    private static ThingDPCFragment openPage(long roomId) {
        LightRoomManager.selectRoom(roomId, true);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout host = new FrameLayout(activity);
        host.setId(View.generateViewId());
        activity.setContentView(host);
        String json = ComponentManager.loadComponent(activity, "light_room_dsl.json", ComponentType.UI_COMPONENT);
        ThingContainer.register("listLight", LightHomeViewPageContainer.class);
        ThingDPCFragment page = ThingDPCFragment.getInstance("light_room_dsl.json", json);
        activity.getSupportFragmentManager().beginTransaction().replace(host.getId(), page).commitNow();
        assertTrue(page.getViewContainer() instanceof LightHomeViewPageContainer);
        return page;
    }

    /** The data service keeps holding this home's rooms with their scenes for a second. */
    private boolean settled() throws InterruptedException {
        for (int j = 0; j < 50; j++) {
            if (!loaded()) return false;
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return true;
    }

    /** The data service holds this home's rooms with their scenes (and no earlier home's cache). */
    private boolean loaded() {
        List<LightSceneRoomBean> rooms = LightSceneSktUtil.INSTANCE.getDataService().getRoomList();
        List<String> scenes = new ArrayList<>();
        if (rooms != null) {
            for (LightSceneRoomBean room : rooms) {
                if (room.getRoomBean() == null || room.getSceneList() == null) continue;
                for (LightSceneDetailBean scene : room.getSceneList()) {
                    scenes.add(room.getRoomBean().getRoomId() + ":" + scene.getName());
                }
            }
        }
        Collections.sort(scenes);
        return scenes.equals(Arrays.asList(studyId + ":Reading", hallId + ":Evening"));
    }

    private static boolean findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (findText(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static AbsRelationService relation() {
        return MicroContext.getService(AbsRelationService.class.getName());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static JSONObject call(String api, long gid, Object... values) throws InterruptedException {
        Object[] answer = {null};
        ApiParams params = new ApiParams(api, "1.0", "1");
        params.setSessionRequire(!api.contains("register"));
        if (gid != 0) {
            params.setGid(gid);
        }
        for (int i = 0; i < values.length; i += 2) {
            params.putPostData((String) values[i], values[i + 1]);
        }
        new Business().asyncRequest(params, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse response, JSONObject data, String apiName) {
                answer[0] = data;
            }

            @Override
            public void onFailure(BusinessResponse response, JSONObject data, String apiName) {
                answer[0] = response.getErrorCode();
            }
        });
        waitFor(() -> answer[0] != null);
        return (JSONObject) answer[0];
    }
}
