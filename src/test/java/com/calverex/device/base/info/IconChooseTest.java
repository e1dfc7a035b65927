/*
 * setUp starts a local CloudServer and points the network layer at it. Through the API it
 * registers a user, then adds a home, a device with the lamp icon and a group with the bulb icon.
 * It publishes a two-category icon catalogue, makes the home current and loads its detail into the
 * SDK's data manager. The tests open the real pages with Robolectric and click through them. They
 * check the cloud's record and the cached beans after each change. waitFor alternates main-looper
 * idles with short sleeps until the network answers arrive, and tearDown destroys every opened
 * page and undoes the global settings.
 */
package com.calverex.device.base.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.device.base.info.activity.DevBaseInfoActivity;
import com.calverex.device.base.info.activity.IconChooseActivity;
import com.calverex.device.base.info.presenter.IconChoosePresenter;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tuya.smart.panel.base.activity.DevPanelMoreActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cloud.CloudServer;

/**
 * The icon choice page (IconChooseActivity): a device's opens from its base info page (route dev_base_info, which the
 * panel more page's head opens; a group's has no opener in any file, so it is started with the group's extra): the
 * cloud's icon catalogue by category (lamp and bulb under Lights, plug under Plugs), the device's or group's icon
 * marked; an icon tapped becomes the device's or group's icon in the cloud and in the home's
 * data, and the page closes with it. The base info page's name row renames the device.
 */
@RunWith(RobolectricTestRunner.class)
public class IconChooseTest {
    /**
     * Three distinct URLs, so the assertions can tell which icon was stored; they are only
     * compared as strings.
     */
    private static final String LAMP = "https://icons.example.com/lamp.png";
    private static final String BULB = "https://icons.example.com/bulb.png";
    private static final String PLUG = "https://icons.example.com/plug.png";

    private CloudServer cloud;
    private long homeId;
    /**
     * Every controller opened by a test, so tearDown can destroy them all.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // Must be set before any request, so that call and the pages reach the local server.
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // The register call runs without a session; its sid becomes the session for every later
        // call.
        FenriRaNetWork.setSession(call("thing.m.user.email.register", 0, "email", "icon@example.com", "passwd", "secret").getString("sid"));
        homeId = call("thing.m.location.add", 0, "name", "Home").getLongValue("homeId");
        // Passing homeId as gid places the device in the new home.
        call("thing.m.device.add", homeId, "devId", "lamp1", "name", "Desk lamp", "isShare", false, "iconUrl", LAMP);
        JSONArray devIds = new JSONArray();
        devIds.add("lamp1");
        // Group 31 holds lamp1 and uses the bulb icon, so its page marks the second icon cell.
        call("thing.m.group.add", homeId, "id", 31L, "name", "Lamps", "devIds", devIds, "iconUrl", BULB);
        // Two categories with three icons between them give five grid cells: Lights, lamp, bulb,
        // Plugs, plug.
        cloud.publishDeviceIcons(JSON.parseArray("[{\"name\":\"Lights\",\"icons\":[\"" + LAMP + "\",\"" + BULB + "\"]},"
                + "{\"name\":\"Plugs\",\"icons\":[\"" + PLUG + "\"]}]"));
        AbsFamilyService family = MicroContext.getService(AbsFamilyService.class.getName());
        // The refresh answers later; waitFor holds until the home's role is known.
        family.refreshFamilyCache();
        waitFor(() -> family.getRoleType(homeId) != null);
        relation().setCurrentHome(homeId, "Home");
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(
                call("thing.m.location.get", homeId).toJavaObject(HomeBean.class));
    }

    @After
    public void tearDown() {
        // Pages are destroyed in the order they were opened.
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        // Clears the current home so no test's home carries into the next.
        relation().setCurrentHome(0, "");
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(homeId);
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        // Dropping the session after the server stops leaves later tests unauthenticated until
        // they register again.
        FenriRaNetWork.setSession(null);
    }

    @Test
    public void aDevicesIconIsChosenFromTheCatalogue() throws Exception {
        ActivityController<DevBaseInfoActivity> info = openBaseInfoFromMorePage();
        // The rows in order: the icon row, the rename row, the device's current name and the room.
        assertEquals("the base info page's rows", "[Choose icon, Rename, Desk lamp, Room]", texts(info.get().findViewById(R.id.info_list)).toString());
        clickText(info.get().findViewById(R.id.info_list), "Choose icon");
        // The click only queues the start; the intent is read from the shadow and the page is
        // built from it.
        Intent iconPage = shadowOf(info.get()).getNextStartedActivity();
        assertNotNull("the icon row opened nothing", iconPage);
        assertEquals(IconChooseActivity.class.getName(), iconPage.getComponent().getClassName());
        IconChooseActivity page = open(iconPage);
        RecyclerView grid = page.findViewById(R.id.icon_list);
        // The catalogue loads from the server, so the test waits until all five cells exist.
        waitFor(() -> grid.getAdapter().getItemCount() == 5);
        // The lamp cell is marked because the device's icon is LAMP.
        assertEquals("[Lights, icon (chosen), icon, Plugs, icon]", cells(grid).toString());

        // Child 4 is the plug icon under Plugs; this indexing needs the layout done in cells,
        // which lays out every cell.
        grid.getChildAt(4).findViewById(R.id.icon_image).performClick();
        waitFor(page::isFinishing);
        assertTrue("the page stays open after thing.m.device.icon.update", page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The chosen URL comes back in the result intent under EXTRA_ICON_URL.
        assertEquals(PLUG, shadowOf(page).getResultIntent().getStringExtra(IconChoosePresenter.EXTRA_ICON_URL));
        // The cloud's record, read through a fresh home request.
        assertEquals(PLUG, call("thing.m.location.get", homeId).getJSONArray("deviceList").getJSONObject(0).getString("iconUrl"));
        // The cached device bean is updated too.
        assertEquals(PLUG, ThingHomeSdk.getDataInstance().getDeviceBean("lamp1").getIconUrl());
    }

    @Test
    public void theBaseInfoPageRenamesTheDevice() throws Exception {
        ActivityController<DevBaseInfoActivity> info = openBaseInfoFromMorePage();
        RecyclerView rows = info.get().findViewById(R.id.info_list);
        // The click opens the rename dialog; idling the looper lets it show.
        clickText(rows, "Rename");
        shadowOf(Looper.getMainLooper()).idle();
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull("the name row showed no dialog", dialog);
        editText(dialog.getWindow().getDecorView()).setText("Reading lamp");
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // The rename goes through the network, so the test waits for the cached bean to change.
        waitFor(() -> "Reading lamp".equals(ThingHomeSdk.getDataInstance().getDeviceBean("lamp1").getName()));
        assertEquals("the name after thing.m.device.name.update", "Reading lamp",
                call("thing.m.location.get", homeId).getJSONArray("deviceList").getJSONObject(0).getString("name"));
        // Laid out again so the rows show the new name before their texts are read.
        layOut(rows);
        assertEquals("[Choose icon, Rename, Reading lamp, Room]", texts(rows).toString());
    }

    /**
     * Depth-first search for the first EditText under the view; null when there is none.
     */
    private static android.widget.EditText editText(View view) {
        if (view instanceof android.widget.EditText) {
            return (android.widget.EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            android.widget.EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aGroupsIconIsChosenFromTheCatalogue() throws Exception {
        // The group's page has no opener, so it is started directly with the group's id extra.
        IconChooseActivity page = open(new Intent().putExtra("intent_action_groupid", 31L));
        RecyclerView grid = page.findViewById(R.id.icon_list);
        waitFor(() -> grid.getAdapter().getItemCount() == 5);
        // The bulb cell is marked, because BULB is the group's icon.
        assertEquals("[Lights, icon, icon (chosen), Plugs, icon]", cells(grid).toString());

        // Child 1 is the lamp icon under Lights.
        grid.getChildAt(1).findViewById(R.id.icon_image).performClick();
        waitFor(page::isFinishing);
        assertTrue("the page stays open after thing.m.group.icon.update", page.isFinishing());
        assertEquals(LAMP, call("thing.m.location.get", homeId).getJSONArray("groupList").getJSONObject(0).getString("iconUrl"));
        assertEquals(LAMP, ThingHomeSdk.getDataInstance().getGroupBean(31L).getIconUrl());
    }

    /** The panel's more page (route panelMore), whose head opens the device's base info page (route dev_base_info). */
    private ActivityController<DevBaseInfoActivity> openBaseInfoFromMorePage() {
        // A plain activity serves as the router's starting context.
        ActivityController<Activity> panel = Robolectric.buildActivity(Activity.class).setup();
        opened.add(panel);
        Bundle bundle = new Bundle();
        bundle.putString("extra_panel_dev_id", "lamp1");
        bundle.putString("extra_panel_name", "Desk lamp");
        // The router starts the more page; its intent is read from the shadow and used to build
        // DevPanelMoreActivity.
        UrlRouter.execute(UrlRouter.makeBuilder(panel.get(), "panelMore").putExtras(bundle));
        ActivityController<DevPanelMoreActivity> more = Robolectric.buildActivity(DevPanelMoreActivity.class,
                shadowOf(panel.get()).getNextStartedActivity()).setup();
        opened.add(more);
        // The list's rows exist only after layout, so clickText can find the head row only after
        // this.
        layOut(more.get().recyclerView);
        assertTrue("the more page has no head row", clickText(more.get().recyclerView, "Desk lamp"));
        Intent started = shadowOf(more.get()).getNextStartedActivity();
        assertNotNull("the more page's head opened nothing", started);
        assertEquals(DevBaseInfoActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<DevBaseInfoActivity> info = Robolectric.buildActivity(DevBaseInfoActivity.class, started).setup();
        opened.add(info);
        layOut(info.get().findViewById(R.id.info_list));
        return info;
    }

    /**
     * Measures and lays out the view at an exact 1080 by 4000, tall enough for the lists in these
     * tests to bind all their rows at once.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    /**
     * Depth-first, collects the text of each visible, non-empty TextView. Only the view's own
     * visibility is checked, not its parents'.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /**
     * Finds the first TextView, depth-first, whose text equals text exactly. It clicks the nearest
     * view upward from it that has a click listener. It returns false when no text matches or no
     * view on the path is clickable.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    return v.performClick();
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private IconChooseActivity open(Intent extras) {
        // Copies the given extras onto an explicit intent for the icon page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IconChooseActivity.class).putExtras(extras);
        ActivityController<IconChooseActivity> controller = Robolectric.buildActivity(IconChooseActivity.class, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Each cell of the grid: a category's title, or an icon (marked when it is the one chosen). */
    private static List<String> cells(RecyclerView grid) {
        // Lays out the grid itself, so every cell is bound before the children are read.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            // Category titles are plain TextViews; each icon cell shows icon_check only when it is
            // the chosen one.
            cells.add(cell instanceof TextView ? ((TextView) cell).getText().toString()
                    : cell.findViewById(R.id.icon_check).getVisibility() == View.VISIBLE ? "icon (chosen)" : "icon");
        }
        return cells;
    }

    private static AbsRelationService relation() {
        return MicroContext.getService(AbsRelationService.class.getName());
    }

    /**
     * Up to 500 rounds of an idle plus a 20 ms sleep, about ten seconds. It returns silently when
     * time runs out, so the assertion that follows reports the failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Sends one API request through Business and waits for its answer. values alternate key and
     * value, so they must come in pairs. A gid of 0 sends none. Registration calls go without a
     * session.
     */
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
                // On failure the error code is stored instead of data.
                answer[0] = response.getErrorCode();
            }
        });
        // If no answer comes within waitFor's limit, the method returns null.
        waitFor(() -> answer[0] != null);
        return (JSONObject) answer[0];
    }
}
