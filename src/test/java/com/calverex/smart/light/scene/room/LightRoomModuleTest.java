package com.calverex.smart.light.scene.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.calverex.smart.home.adv.api.bean.room.RoomItemBean;
import com.calverex.smart.home.adv.api.service.AbsRoomLightModuleService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.light.scene.api.LightSceneSktUtil;
import com.calverex.smart.light.scene.api.bean.LightSceneRoomBean;
import com.calverex.smart.light.scene.room.bean.RoomLightSceneBean;
import com.calverex.smart.light.scene.ui.entity.ILightSceneEntity;
import com.calverex.smart.light.scene.ui.viewholder.LightSceneRoomSceneViewHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import cloud.CloudServer;

/**
 * A room page's light module (AbsRoomLightModuleService from the service locator, as the home pages call it) puts
 * the room's light scene block ahead of the room's items: its rows come from the light scenes the cloud holds for
 * the room, and its holder shows the room's scenes as tiles.
 */
@RunWith(RobolectricTestRunner.class)
public class LightRoomModuleTest {
    private CloudServer cloud;
    private long homeId;
    private long roomId;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        FenriRaNetWork.setSession(call("thing.m.user.email.register", 0, "email", "lightscenes@example.com", "passwd", "secret").getString("sid"));
        homeId = call("thing.m.location.add", 0, "name", "Flat", "homeMode", 2).getLongValue("homeId");
        roomId = call("thing.m.room.add", homeId, "name", "Study").getLongValue("roomId");
        call("m.light.scene.save", homeId, "name", "Reading", "code", "reading", "sceneType", 3,
                "parentRegionId", String.valueOf(roomId));
        AbsFamilyService family = MicroContext.getService(AbsFamilyService.class.getName());
        family.refreshFamilyCache();
        // an earlier test's cloud may have listed another home under the same id: wait for this one's mode
        waitFor(() -> Integer.valueOf(2).equals(family.getRoleType(homeId)));
        relation().setCurrentHome(homeId, "Flat");
        // the home's detail (its rooms, into which the scene list sorts the scenes), as the home screen holds it: making
        // the home current need not load it after an earlier test whose home had this id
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
    }

    @After
    public void tearDown() {
        relation().setCurrentHome(0, "");
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    @Test
    public void theRoomPageStartsWithTheRoomsLightScenes() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AbsRoomLightModuleService module = MicroContext.getService(AbsRoomLightModuleService.class.getName());
        module.onContainerCreated(activity, useCache -> { });
        // a refresh reads the home's light scenes from the cloud; the scene list's cache read and cloud read race
        // (the empty cache may land last), so the page's refresh is asked again until the room holds its scene
        for (int i = 0; i < 10 && sceneCount() != 1; i++) {
            module.onRefreshRequested();
            for (int j = 0; j < 50 && sceneCount() != 1; j++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        }
        assertEquals(1, sceneCount());

        List<RoomItemBean> rows = module.transform(Collections.emptyList(), true, roomId);
        RoomLightSceneBean block = null;
        for (RoomItemBean row : rows) {
            if (row instanceof RoomLightSceneBean) block = (RoomLightSceneBean) row;
        }
        assertEquals(roomId, block.getRoomId());
        List<String> kinds = new ArrayList<>();
        for (ILightSceneEntity entity : block.getLightSceneUIItems()) kinds.add(entity.getClass().getSimpleName());
        assertEquals("[LightSceneUITitle, LightSceneUISwitch, LightSceneUIList, LightSceneUIMore]", kinds.toString());

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        RecyclerView.ViewHolder holder = module.createViewHolder(LayoutInflater.from(activity), list, 6);
        assertTrue(holder instanceof LightSceneRoomSceneViewHolder);
        module.bindViewHolder(holder, block, 0);
        activity.setContentView(holder.itemView);
        waitFor(() -> findText(holder.itemView, "Reading"));
        assertTrue(findText(holder.itemView, "Reading"));
    }

    private static int sceneCount() {
        List<LightSceneRoomBean> rooms = LightSceneSktUtil.INSTANCE.getDataService().getRoomList();
        int count = 0;
        if (rooms != null) {
            for (LightSceneRoomBean room : rooms) {
                if (room.getSceneList() != null) count += room.getSceneList().size();
            }
        }
        return count;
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
        if ("102".equals(answer[0])) {
            // a sign-out that an earlier test's late answer sets off cancels the running calls after the cloud has done
            // them: a sign-up is made again as the sign-in to the account it made, another call as it was
            return call(api.replace("register", "password.login"), gid, values);
        }
        return (JSONObject) answer[0];
    }
}
