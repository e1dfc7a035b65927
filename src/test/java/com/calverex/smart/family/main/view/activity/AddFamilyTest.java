/*
 * Runs the create-family flow end to end under Robolectric against a local CloudServer. The
 * add_family route is executed from a bare host activity, and the intent it records is used to
 * build AddFamilyActivity. The test types a name into the header row of the screen's list and
 * fires the toolbar's first menu item. Results are checked in the cloud through
 * FamilyManagerCoreKit and ThingHomeSdk, with polling because saving is asynchronous. Room
 * suggestions published on the server decide which room rows the screen shows. The third test also
 * goes through UpdateNameActivity and hands its result back to the create screen. Waiting and
 * sign-in reuse FamilySettingTest's package-private static helpers.
 */
package com.calverex.smart.family.main.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.family.FamilyManagerCoreKit;
import com.calverex.smart.family.base.api.domainapi.bean.BizResponseData;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.callback.IFamilyDataCallback;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.tencent.matrix.trace.core.AppMethodBeat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import cloud.CloudServer;

/**
 * Creating a family: the add_family route opens the create screen; a name typed in its header and
 * the save item make the home in the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class AddFamilyTest {
    /**
     * A new server is made for each test in startCloud and stopped in stopCloud.
     */
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // Each test starts signed out. FamilySettingTest.signIn installs the session later.
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        // The launcher agent is initialised with the test application before any route is executed
        // through UrlRouter.
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // Set in setup so the value is in place before any screen in the test is built.
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
    }

    @After
    public void stopCloud() {
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        // The session is static, so it is reset here to keep the account out of later tests.
        FenriRaNetWork.setSession(null);
    }

    /**
     * Lists the signed-in user's families and returns their names in list order. An error stores
     * the code string, and the List cast then throws, which fails the test.
     */
    private static List<String> familyNames() throws InterruptedException {
        final Object[] listed = new Object[1];
        FamilyManagerCoreKit.getFamilyUseCase().getFamilyList(new IFamilyDataCallback<BizResponseData<List<FamilyBean>>>() {
            @Override
            public void onSuccess(BizResponseData<List<FamilyBean>> result) { listed[0] = result.data; }

            @Override
            public void onError(String errorCode, String errorMessage) { listed[0] = errorCode; }
        });
        FamilySettingTest.await(listed);
        List<String> names = new ArrayList<>();
        for (FamilyBean family : (List<FamilyBean>) listed[0]) {
            names.add(family.getFamilyName());
        }
        return names;
    }

    /**
     * Uses the same listing as familyNames but returns the id of the first family whose name
     * matches, or 0 when none matches. Callers treat 0 as "not created yet" and keep polling.
     */
    private static long familyId(String name) throws InterruptedException {
        final Object[] listed = new Object[1];
        FamilyManagerCoreKit.getFamilyUseCase().getFamilyList(new IFamilyDataCallback<BizResponseData<List<FamilyBean>>>() {
            @Override
            public void onSuccess(BizResponseData<List<FamilyBean>> result) { listed[0] = result.data; }

            @Override
            public void onError(String errorCode, String errorMessage) { listed[0] = errorCode; }
        });
        FamilySettingTest.await(listed);
        for (FamilyBean family : (List<FamilyBean>) listed[0]) {
            if (name.equals(family.getFamilyName())) {
                return family.getHomeId();
            }
        }
        return 0;
    }

    @Test
    public void theAddRouteMakesTheNamedHomeInTheCloud() throws Exception {
        // Registers a new account. Its session is then used both by the screen and by the cloud
        // checks below.
        FamilySettingTest.signIn("builder@example.com");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Under Robolectric, executing the route only records the started intent on the host. The
        // create screen is then built from that intent.
        UrlRouter.execute(UrlRouter.makeBuilder(host, "add_family"));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(AddFamilyActivity.class.getName(), started.getComponent().getClassName());

        AddFamilyActivity page = Robolectric.buildActivity(AddFamilyActivity.class, started).setup().get();
        // Runs queued main-looper work so the list lays out its rows before they are searched.
        ShadowLooper.idleMainLooper();
        // the name field of the list's header row (view type 11)
        androidx.recyclerview.widget.RecyclerView rows = page.findViewById(com.calverex.smart.family.main.view.R.id.m1);
        EditText name = null;
        // Only rows that are attached right now are checked. If the header is not among them,
        // `name` stays null and the assertion below fails.
        for (int i = 0; i < rows.getChildCount(); i++) {
            androidx.recyclerview.widget.RecyclerView.ViewHolder holder = rows.getChildViewHolder(rows.getChildAt(i));
            if (holder.getItemViewType() == 11) {
                name = holder.itemView.findViewById(com.calverex.smart.family.main.view.R.id.et_home_name);
            } else if (holder.getItemViewType() == 10) {
                // a spacer row shows no field of the header
                assertTrue("a spacer row holds a name field",
                        holder.itemView.findViewById(com.calverex.smart.family.main.view.R.id.et_home_name) == null);
            }
        }
        assertNotNull("no name field", name);
        name.setText("Cabin");
        // mToolBar is a private field, read by reflection. Its first menu item is treated as save.
        Toolbar toolbar = ReflectionHelpers.getField(page, "mToolBar");
        MenuItem save = toolbar.getMenu().getItem(0);
        // Fires the item as a tap would, which starts the asynchronous create.
        toolbar.getMenu().performIdentifierAction(save.getItemId(), 0);

        // Polls the cloud up to 100 more times, idling the looper and sleeping 20 ms between
        // listings, until Cabin appears.
        List<String> names = familyNames();
        for (int i = 0; i < 100 && !names.contains("Cabin"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            names = familyNames();
        }
        assertTrue("the home is not in the cloud: " + names, names.contains("Cabin"));
    }

    /**
     * Builds one suggestion in the shape publishRoomSuggestions takes: a name and a boolean sel
     * flag.
     */
    private static JSONObject suggested(String name, boolean sel) {
        JSONObject room = new JSONObject();
        room.put("name", name);
        room.put("sel", sel);
        return room;
    }

    @Test
    public void theSuggestedRoomsThatStayCheckedAreTheNewHomesRooms() throws Exception {
        FamilySettingTest.signIn("rooms@example.com");
        JSONArray suggestions = new JSONArray();
        suggestions.add(suggested("Living room", true));
        suggestions.add(suggested("Kitchen", true));
        suggestions.add(suggested("Garage", false));
        // Published with first argument 1. The third test publishes with 2.
        cloud.publishRoomSuggestions(1, suggestions);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.execute(UrlRouter.makeBuilder(host, "add_family"));
        AddFamilyActivity page = Robolectric.buildActivity(AddFamilyActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        androidx.recyclerview.widget.RecyclerView rows = page.findViewById(com.calverex.smart.family.main.view.R.id.m1);
        // Waits up to 100 rounds of 20 ms until the screen's data holds all three suggestions.
        for (int tries = 0; tries < 100 && page.getData().size() < 3; tries++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // Runs delayed UI tasks too, so the list binds the new rows before any holder is looked
        // up.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        // Position 1 is the header row, which follows the spacer at 0.
        EditText name = rows.findViewHolderForAdapterPosition(1).itemView
                .findViewById(com.calverex.smart.family.main.view.R.id.et_home_name);
        // the rooms follow the spacer, the header and the section title; each row is scrolled into view
        List<String> shown = new ArrayList<>();
        // The scroll is needed because findViewHolderForAdapterPosition returns null for rows that
        // are not laid out. Each loop round brings one of positions 3, 4 and 5 into view.
        for (int position = 3; position < 6; position++) {
            rows.scrollToPosition(position);
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
            View row = rows.findViewHolderForAdapterPosition(position).itemView;
            TextView room = row.findViewById(com.calverex.smart.family.main.view.R.id.tv_room_name);
            shown.add(room.getText().toString());
            // The sel flags start as true, true, false. The click flips Kitchen, so only Living
            // room stays checked, and it is the one room the saved home must have.
            if ("Kitchen".contentEquals(room.getText())) {
                // unchecks the suggested kitchen
                row.findViewById(com.calverex.smart.family.main.view.R.id.iv_room_check).performClick();
                ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
            }
        }
        // Confirms the rows follow the published order.
        assertEquals(java.util.Arrays.asList("Living room", "Kitchen", "Garage"), shown);
        // The name is typed after the room choices, and the save below sends both.
        name.setText("Lodge");
        Toolbar toolbar = ReflectionHelpers.getField(page, "mToolBar");
        toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);

        long homeId = 0;
        // A homeId of 0 means familyId has not found Lodge yet. The loop polls up to 100 rounds.
        for (int i = 0; i < 100 && homeId == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            homeId = familyId("Lodge");
        }
        assertTrue("the home is not in the cloud", homeId != 0);
        final Object[] detail = new Object[1];
        // Reads the saved home's detail to see which rooms were actually created.
        ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) { detail[0] = bean; }

            @Override
            public void onError(String errorCode, String errorMsg) { detail[0] = errorCode; }
        });
        FamilySettingTest.await(detail);
        List<String> rooms = new ArrayList<>();
        for (RoomBean room : ((HomeBean) detail[0]).getRooms()) {
            rooms.add(room.getName());
        }
        assertEquals(java.util.Collections.singletonList("Living room"), rooms);
    }

    @Test
    public void aSuggestedNamePickedOnTheAddRoomPageIsListedCheckedOnTheCreateScreen() throws Exception {
        FamilySettingTest.signIn("addroom@example.com");
        JSONArray suggestions = new JSONArray();
        suggestions.add(suggested("Study", false));
        suggestions.add(suggested("Attic", false));
        // Both suggestions are published unchecked, with first argument 2.
        cloud.publishRoomSuggestions(2, suggestions);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.execute(UrlRouter.makeBuilder(host, "add_family"));
        AddFamilyActivity page = Robolectric.buildActivity(AddFamilyActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        androidx.recyclerview.widget.RecyclerView rows = page.findViewById(com.calverex.smart.family.main.view.R.id.m1);
        // with no suggested rooms for a new family, the add-room row follows the section title
        rows.scrollToPosition(3);
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        // Position 3 was scrolled into view above because unbound rows have no holder. addRoomView
        // is a private field of that holder, read by reflection.
        TextView addRoom = ReflectionHelpers.getField(rows.findViewHolderForAdapterPosition(3), "addRoomView");
        addRoom.performClick();
        // The click starts UpdateNameActivity. Its intent is kept so the result can be returned
        // against it below.
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(UpdateNameActivity.class.getName(), opened.getComponent().getClassName());

        UpdateNameActivity addPage = Robolectric.buildActivity(UpdateNameActivity.class, opened).setup().get();
        // Waits up to 100 rounds for the add-room page to load both suggested names.
        for (int tries = 0; tries < 100 && addPage.recommendAdapter.getRecommendRooms().size() < 2; tries++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(java.util.Arrays.asList("Study", "Attic"), addPage.recommendAdapter.getRecommendRooms());
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        androidx.recyclerview.widget.RecyclerView names = addPage.findViewById(unnamed.ViewIds.rv_room_list);
        // The holder at position 1 is Attic, the second published name. Its private roomNameText
        // view is tapped to pick it.
        TextView attic = ReflectionHelpers.getField(names.findViewHolderForAdapterPosition(1), "roomNameText");
        attic.performClick();
        // Submitting sets result code 1004 on the add-room page, which is checked before the
        // result is handed back.
        addPage.submitName();
        assertEquals(1004, shadowOf(addPage).getResultCode());

        // Delivers that code and result intent to the create screen as a return from the add-room
        // page. After idling, the screen's data holds one row, Attic, now with sel true even
        // though it was published unchecked.
        shadowOf(page).receiveResult(opened, 1004, shadowOf(addPage).getResultIntent());
        ShadowLooper.idleMainLooper();
        assertEquals(1, page.getData().size());
        assertEquals("Attic", page.getData().get(0).name);
        assertTrue(page.getData().get(0).sel);
    }
}
