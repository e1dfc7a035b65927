/*
 * Sets up a mode-2 home with one empty room on a local cloud server, makes it current, then drives
 * the light room module directly. transform turns an empty device list into a list of row types,
 * createViewHolder and bindViewHolder render each type, and a click on the lamp title's arrow
 * changes the fold state that the next transform reads. The fold state is held in
 * LightDevListManager between calls, so onContainerCreated runs before the first transform. call
 * and waitFor make the asynchronous cloud requests blocking by polling the main looper.
 */
package com.calverex.smart.homepage.light.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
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
import com.calverex.smart.home.ui.light.R;
import com.calverex.smart.homepage.light.device.LightDevListManager;
import com.calverex.smart.homepage.light.device.delegate.DeviceNewViewHolder;
import com.calverex.smart.uibizcomponents.home.devicecard.api.IHomeDeviceCard;
import com.calverex.smart.homepage.light.device.delegate.NaLightLampTitleDelegate;
import com.calverex.smart.homepage.light.util.LightHomeUtil;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.light.scene.room.api.AbsLightOemRoomModuleService;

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
 * The light room module (AbsLightOemRoomModuleService from the service locator) lays out a business home's room
 * (home mode 2): its rows are the lamp and other sections with their titles, placeholders and a closing space;
 * tapping the lamp title's arrow folds the lamp section, so the next layout drops its rows.
 */
@RunWith(RobolectricTestRunner.class)
public class LightOemRoomModuleTest {
    /**
     * Local cloud server for this test; setUp points the cloud URL property at it and tearDown
     * stops it.
     */
    private CloudServer cloud;
    /**
     * Business home (mode 2) created in setUp.
     */
    private long homeId;
    /**
     * The one room of the home; it has no devices, so transform receives an empty list.
     */
    private long roomId;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // The register call runs without a session; its sid is the session for the calls that
        // follow.
        FenriRaNetWork.setSession(call("thing.m.user.email.register", 0, "email", "lightroom@example.com", "passwd", "secret").getString("sid"));
        // homeMode 2 makes this a business home; setUp then waits until getRoleType reports 2 for
        // it.
        homeId = call("thing.m.location.add", 0, "name", "Office", "homeMode", 2).getLongValue("homeId");
        roomId = call("thing.m.room.add", homeId, "name", "Hall").getLongValue("roomId");
        AbsFamilyService family = MicroContext.getService(AbsFamilyService.class.getName());
        // Refreshes the family cache so the new home and its mode can be found.
        family.refreshFamilyCache();
        // an earlier test's cloud may have listed another home under the same id: wait for this one's mode
        waitFor(() -> Integer.valueOf(2).equals(family.getRoleType(homeId)));
        relation().setCurrentHome(homeId, "Office");
    }

    @After
    public void tearDown() {
        // Clears the current home before the server stops and the URL property and session are
        // cleared.
        relation().setCurrentHome(0, "");
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    @Test
    public void anEmptyRoomShowsBothSectionsAndTheLampArrowFoldsItsSection() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AbsLightOemRoomModuleService room = MicroContext.getService(AbsLightOemRoomModuleService.class.getName());
        // a new container starts from unfolded sections
        room.onContainerCreated(activity, useCache -> { });
        // transform is given no devices, true and the room id; it also records the room as
        // LightHomeUtil's current room, checked just below.
        List<RoomItemBean> rows = room.transform(Collections.emptyList(), true, roomId);
        // Row types in order; the first, 103, is the lamp title, as the holder and binding checks
        // below show.
        assertEquals("[103, 102, 105, 104, 80]", types(rows));
        assertEquals(roomId, LightHomeUtil.INSTANCE.getCurrentRoomId());
        // a device row (type 1) gets its card from the layout's first child
        RecyclerView parent = new RecyclerView(activity);
        parent.setLayoutManager(new LinearLayoutManager(activity));
        RecyclerView.ViewHolder device = room.createViewHolder(LayoutInflater.from(activity), parent, 1);
        // The cast fails if type 1 gives anything but a DeviceNewViewHolder.
        assertTrue(((DeviceNewViewHolder) device).getCard() instanceof IHomeDeviceCard);

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Starts at index 1: the lamp title in row 0 is created and bound separately below, so its
        // holder can be kept for the click.
        for (int i = 1; i < rows.size(); i++) {
            RecyclerView.ViewHolder holder = room.createViewHolder(inflater, list, rows.get(i).getType());
            assertNotNull(holder);
            // Each row is bound at its own list position; a null holder for any type fails above.
            room.bindViewHolder(holder, rows.get(i), i);
        }
        RecyclerView.ViewHolder title = room.createViewHolder(inflater, list, 103);
        assertTrue(title instanceof NaLightLampTitleDelegate.ViewHolder);
        // Binding row 0 fills the title with the lamp string and sets up the expand arrow clicked
        // below.
        room.bindViewHolder(title, rows.get(0), 0);
        assertEquals(activity.getString(R.string.thing_light_lamp),
                ((TextView) title.itemView.findViewById(R.id.tvTitle)).getText().toString());
        // The click goes to the arrow, and idling the main looper lets posted work update the fold
        // state before it is read.
        title.itemView.findViewById(R.id.iv_expand).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(LightDevListManager.INSTANCE.isLampExpanded(roomId));
        // With the lamp section folded, the same empty transform drops type 102 and keeps the
        // rest: [103, 102, 105, 104, 80] becomes [103, 105, 104, 80].
        assertEquals("[103, 105, 104, 80]", types(room.transform(Collections.emptyList(), true, roomId)));
    }

    /**
     * Turns the rows into their type list as a string, e.g. [103, 102, 105, 104, 80], so a whole
     * layout is compared in one assertion.
     */
    private static String types(List<RoomItemBean> rows) {
        List<Integer> types = new ArrayList<>();
        for (RoomItemBean row : rows) types.add(row.getType());
        return types.toString();
    }

    /**
     * Looks the relation service up again on each call instead of keeping it.
     */
    private static AbsRelationService relation() {
        return MicroContext.getService(AbsRelationService.class.getName());
    }

    /**
     * Up to 500 tries, each idling the main looper and sleeping 20 ms, about 10 seconds in all; on
     * timeout it returns without failing.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Blocking wrapper for one cloud request: values are key and value pairs put into the post
     * data, gid 0 means no home id, and the answer is the success data or, on failure, the error
     * code.
     */
    private static JSONObject call(String api, long gid, Object... values) throws InterruptedException {
        Object[] answer = {null};
        ApiParams params = new ApiParams(api, "1.0", "1");
        params.setSessionRequire(!api.contains("register"));
        if (gid != 0) {
            params.setGid(gid);
        }
        // Walks the pairs two at a time, so values must have an even length.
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
        // Waits with the main looper idling, so a listener posted to it can store the answer.
        waitFor(() -> answer[0] != null);
        return (JSONObject) answer[0];
    }
}
