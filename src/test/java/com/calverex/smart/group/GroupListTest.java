/*
 * Exercises the device-group screens against a local CloudServer that holds the account, home,
 * devices and groups. setUp registers a user and keeps its session, and adds a home with three
 * lamps of one product (one of them offline) and a plug of another product. It then refreshes the
 * family cache until the home has a role, makes the home current, and copies its cloud detail into
 * the SDK's data manager. Tests open GroupListActivity through route group_create from a bare
 * activity, lay out and read the two device lists, click rows, save, and read the cloud's
 * groupList back. tearDown destroys every opened activity, clears the current and cached home,
 * stops the server, and drops the session.
 */
package com.calverex.smart.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.app.AlertDialog;
import android.widget.EditText;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean;
import com.calverex.group_usecase_api.builder.GroupBuilder;
import com.calverex.group_usecase_api.core.GroupType;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.group.activity.GroupListActivity;
import com.calverex.smart.group.usecase.GroupCoreManager;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.sdk.api.IThingDataCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cloud.CloudServer;

/**
 * Route group_create with a device (as the device's "more" page opens it) shows the group list: the device added, the
 * home's other devices of its product offered; an offline one is not moved. Moving devices between the lists keeps save off while none is added;
 * saving makes the group in the cloud with the added devices and closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupListTest {
    private CloudServer cloud;
    private long homeId;
    /**
     * Every activity controller a test opens, kept so that tearDown can pause, stop and destroy
     * each one in opening order.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // Here the server address goes in through a system property, which tearDown clears again.
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // Started before the first request below is sent.
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // Registering returns a session id that every later call needs; call() lifts the session
        // requirement only for API names that contain "register".
        FenriRaNetWork.setSession(call("thing.m.user.email.register", 0, "email", "group@example.com", "passwd", "secret").getString("sid"));
        // The new home's id serves as the gid for the device adds and for every later lookup.
        homeId = call("thing.m.location.add", 0, "name", "Home").getLongValue("homeId");
        call("thing.m.device.add", homeId, "devId", "lamp1", "name", "Desk lamp", "productId", "lampP", "isOnline", true);
        call("thing.m.device.add", homeId, "devId", "lamp2", "name", "Floor lamp", "productId", "lampP", "isOnline", true);
        // lamp3 shares lampP with the other lamps but is offline, which the first test relies on
        // for the offline tip. plug1 has another product and is never offered for a lamp group.
        call("thing.m.device.add", homeId, "devId", "lamp3", "name", "Hall lamp", "productId", "lampP", "isOnline", false);
        call("thing.m.device.add", homeId, "devId", "plug1", "name", "Plug", "productId", "plugP", "isOnline", true);
        AbsFamilyService family = MicroContext.getService(AbsFamilyService.class.getName());
        family.refreshFamilyCache();
        // Waits for the refreshed cache to give the home a role type before making it current.
        // waitFor does not fail on timeout, so a slow refresh only shows up in later assertions.
        waitFor(() -> family.getRoleType(homeId) != null);
        relation().setCurrentHome(homeId, "Home");
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(
                call("thing.m.location.get", homeId).toJavaObject(HomeBean.class));
    }

    @After
    public void tearDown() {
        // Destroying every opened controller stops one test's activities from living on into the
        // next.
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        relation().setCurrentHome(0, "");
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(homeId);
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    @Test
    public void aDevicesGroupIsMadeFromItsProductsDevices() throws Exception {
        // A String value opens the list for a device, so lamp1 starts a new group.
        GroupListActivity page = open("extra_dev_id", "lamp1");
        RecyclerView added = page.findViewById(0x7f0a4905);
        RecyclerView offered = page.findViewById(0x7f0a4906);
        TextView save = page.findViewById(0x7f0a4903);
        // The lists fill asynchronously, so the test waits for the one added device before reading
        // either list.
        waitFor(() -> names(added).size() == 1);
        assertEquals("[Desk lamp]", names(added).toString());
        // Only lampP devices are offered, offline lamp3 included, and the starting device is not
        // offered again; plug1 of plugP is left out.
        assertEquals("[Floor lamp, Hall lamp]", names(offered).toString());
        // Save is on from the start because one device is already added.
        assertTrue(save.isEnabled());

        // an offline device stays where it is, with a tip
        click(offered, 1);
        assertEquals("[Floor lamp, Hall lamp]", names(offered).toString());
        assertEquals("Offline", ShadowToast.getTextOfLatestToast());

        // with no device added, save is off; tapped, the devices come back in that order
        click(added, 0);
        // Desk lamp goes back to the end of offered, giving Floor lamp, Hall lamp, Desk lamp.
        assertEquals("[]", names(added).toString());
        assertFalse(save.isEnabled());
        // Index 0 takes Floor lamp, and index 1 of the remaining Hall lamp, Desk lamp takes Desk
        // lamp, which gives the added order asserted below.
        click(offered, 0);
        click(offered, 1);
        assertEquals("[Floor lamp, Desk lamp]", names(added).toString());
        assertTrue(save.isEnabled());

        // saving asks for the new group's name, after the first added device
        save.performClick();
        // getLatestAlertDialog gives null when no dialog was shown, which the message of the
        // assertNotNull below names.
        AlertDialog naming = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("save of a new group asks no name", naming);
        // The dialog's view is the name field itself, and the cast relies on that.
        EditText name = (EditText) shadowOf(naming).getView();
        // The default name is Floor lamp, the first added device, followed by " group".
        assertEquals("Floor lamp group", name.getText().toString());
        naming.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // waitFor returns quietly on timeout, so the assertion after it carries the message for a
        // page that never closed.
        waitFor(page::isFinishing);
        assertTrue("the page stays open after thing.m.group.add", page.isFinishing());
        JSONArray groups = call("thing.m.location.get", homeId).getJSONArray("groupList");
        assertEquals(1, groups.size());
        assertEquals("Floor lamp group", groups.getJSONObject(0).getString("name"));
        // devIds keep the order in which devices were added: lamp2 before lamp1.
        assertEquals("[\"lamp2\",\"lamp1\"]", groups.getJSONObject(0).getJSONArray("devIds").toJSONString());
        HomeBean home = call("thing.m.location.get", homeId).toJavaObject(HomeBean.class);
        // The group bean in the home detail read back from the cloud must carry the same id as the
        // groupList entry.
        assertEquals("the home's group bean of the group made by thing.m.group.add has the cloud's new id",
                groups.getJSONObject(0).getLongValue("groupId"), home.getGroupList().get(0).getId());
    }

    @Test
    public void aGroupsDevicesAreChangedOnlyWhenTheChoiceChanged() throws Exception {
        JSONArray devIds = new JSONArray();
        devIds.add("lamp1");
        long groupId = 55;
        // The group is made directly on the server with the fixed id 55 and lamp1 as its only
        // member, and the home detail is then copied again so the screen can find it.
        call("thing.m.group.add", homeId, "id", groupId, "name", "Lamps", "productId", "lampP", "devIds", devIds);
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(
                call("thing.m.location.get", homeId).toJavaObject(HomeBean.class));
        // A long value makes open() put extra_group_id as a long, so the page edits this existing
        // group.
        GroupListActivity page = open("extra_group_id", groupId);
        RecyclerView added = page.findViewById(0x7f0a4905);
        RecyclerView offered = page.findViewById(0x7f0a4906);
        TextView save = page.findViewById(0x7f0a4903);
        waitFor(() -> names(added).size() == 1);
        assertEquals("[Desk lamp]", names(added).toString());
        assertEquals("[Floor lamp, Hall lamp]", names(offered).toString());

        // nothing changed: the page closes and the cloud is not asked
        save.performClick();
        // With the members unchanged, save finishes the page at once, with no wait needed.
        assertTrue(page.isFinishing());

        // The page is opened again for the edit; the first controller stays in opened and is
        // destroyed in tearDown.
        page = open("extra_group_id", groupId);
        RecyclerView added2 = page.findViewById(0x7f0a4905);
        RecyclerView offered2 = page.findViewById(0x7f0a4906);
        waitFor(() -> names(added2).size() == 1);
        // Offered reads Floor lamp, Hall lamp here, so index 0 adds lamp2.
        click(offered2, 0);
        ((TextView) page.findViewById(0x7f0a4903)).performClick();
        GroupListActivity edited = page;
        waitFor(edited::isFinishing);
        assertTrue("the page stays open after thing.m.group.update", edited.isFinishing());
        JSONArray groups = call("thing.m.location.get", homeId).getJSONArray("groupList");
        // The update keeps the existing member lamp1 first and appends lamp2.
        assertEquals("[\"lamp1\",\"lamp2\"]", groups.getJSONObject(0).getJSONArray("devIds").toJSONString());
    }

    @Test
    public void aSigMeshDevicesGroupIsMadeOnItsMeshWhichNoDeviceAnswers() throws Exception {
        // node1 and node2 share product meshP and mesh m1 and are flagged sigMesh. They are added
        // after setUp, so the home detail is copied into the data manager again.
        call("thing.m.device.add", homeId, "devId", "node1", "name", "Mesh bulb", "productId", "meshP", "sigMesh", true,
                "meshId", "m1", "category", "1102", "isOnline", true);
        call("thing.m.device.add", homeId, "devId", "node2", "name", "Mesh strip", "productId", "meshP", "sigMesh", true,
                "meshId", "m1", "category", "1102", "isOnline", true);
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(
                call("thing.m.location.get", homeId).toJavaObject(HomeBean.class));
        GroupListActivity page = open("extra_dev_id", "node1");
        RecyclerView added = page.findViewById(0x7f0a4905);
        RecyclerView offered = page.findViewById(0x7f0a4906);
        waitFor(() -> names(added).size() == 1);
        assertEquals("[Mesh bulb]", names(added).toString());
        // Only node2, the other meshP device on m1, is offered.
        assertEquals("[Mesh strip]", names(offered).toString());

        click(offered, 0);
        ((TextView) page.findViewById(0x7f0a4903)).performClick();
        AlertDialog naming = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("save of a new mesh group asks no name", naming);
        naming.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // the mesh's free group id is taken, then the mesh (the device stand-in) is asked to make the group: no device answers
        waitFor(() -> "device is not connected".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("device is not connected", String.valueOf(ShadowToast.getTextOfLatestToast()));
        // After this failure the page must stay open.
        assertFalse(page.isFinishing());
    }

    @Test
    public void aBluetoothGroupOffersItsCategorysBluetoothDevicesAndSavesTheCheckedOnes() throws Exception {
        // The two single-Bluetooth sensors share product bleP and category wsdcg and are offline;
        // the Wi-Fi sensor shares only the category.
        call("thing.m.device.add", homeId, "devId", "ble1", "name", "Sensor A", "productId", "bleP", "category", "wsdcg",
                "singleBle", true, "isOnline", false);
        call("thing.m.device.add", homeId, "devId", "ble2", "name", "Sensor B", "productId", "bleP", "category", "wsdcg",
                "singleBle", true, "isOnline", false);
        call("thing.m.device.add", homeId, "devId", "wifi1", "name", "Wi-Fi sensor", "productId", "wifiP", "category", "wsdcg",
                "isOnline", true);
        JSONArray devIds = new JSONArray();
        devIds.add("ble1");
        long groupId = 77;
        // The group is stored with groupType 4, category wsdcg and ble1 as its only member.
        call("thing.m.group.add", homeId, "id", groupId, "name", "Sensors", "productId", "bleP", "category", "wsdcg",
                "groupType", 4, "devIds", devIds);
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(
                call("thing.m.location.get", homeId).toJavaObject(HomeBean.class));
        GroupListActivity page = open("extra_group_id", groupId);
        RecyclerView added = page.findViewById(0x7f0a4905);
        RecyclerView offered = page.findViewById(0x7f0a4906);
        waitFor(() -> names(added).size() == 1);
        // the members checked, the category's other Bluetooth devices offered (all reachable over Bluetooth), no Wi-Fi one
        assertEquals("[Sensor A]", names(added).toString());
        assertEquals("[Sensor B]", names(offered).toString());

        // Adding Sensor B and then removing Sensor A leaves only ble2 added.
        click(offered, 0);
        click(added, 0);
        assertEquals("[Sensor B]", names(added).toString());
        ((TextView) page.findViewById(0x7f0a4903)).performClick();
        waitFor(page::isFinishing);
        assertTrue("the Bluetooth group's save (thing.m.group.update, a device at a time) did not end", page.isFinishing());
        JSONArray groups = call("thing.m.location.get", homeId).getJSONArray("groupList");
        // The saved group holds ble2 alone, because ble1 was taken out.
        assertEquals("[\"ble2\"]", groups.getJSONObject(0).getJSONArray("devIds").toJSONString());
    }

    @Test
    public void aBluetoothGroupWithNoDevicesLeftOffersItsCategorysBluetoothDevices() throws Exception {
        call("thing.m.device.add", homeId, "devId", "ble1", "name", "Sensor A", "productId", "bleP", "category", "wsdcg",
                "singleBle", true, "isOnline", false);
        call("thing.m.device.add", homeId, "devId", "ble2", "name", "Sensor B", "productId", "bleP", "category", "wsdcg",
                "singleBle", true, "isOnline", false);
        long groupId = 78;
        // The group is stored with an empty member list, so no device can start checked.
        call("thing.m.group.add", homeId, "id", groupId, "name", "Sensors", "productId", "bleP", "category", "wsdcg",
                "groupType", 4, "devIds", new JSONArray());
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(
                call("thing.m.location.get", homeId).toJavaObject(HomeBean.class));
        // the group list's Bluetooth model, as its presenter makes it for the group edited from a Bluetooth device
        GroupBuilder builder = new GroupBuilder.Builder().devId("ble1").groupId(groupId).vendorId("wsdcg").build();
        List<GroupDeviceDetailBean> listed = new ArrayList<>();
        // listed is read straight after this call with no wait, so the test expects the callback
        // to run within the call; an error fails the test at once.
        GroupCoreManager.INSTANCE.createGroupModel(GroupType.BLE, builder).d(new IThingDataCallback<List<GroupDeviceDetailBean>>() {
            @Override
            public void onSuccess(List<GroupDeviceDetailBean> result) {
                listed.addAll(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                throw new AssertionError(errorCode + " " + errorMessage);
            }
        });
        // no member to check: the category's Bluetooth devices are all offered
        List<String> offered = new ArrayList<>();
        for (GroupDeviceDetailBean bean : listed) {
            // Every bean must be unchecked, because the group has no members.
            assertFalse(bean.isChecked());
            offered.add(bean.getDeviceBean().getName());
        }
        // Both sensors must be listed, in this order, whatever their offline state.
        assertEquals("[Sensor A, Sensor B]", offered.toString());
    }

    @Test
    public void theSaveFailurePageListsTheDevicesThatFailedAddsFirst() {
        // no file opens the page: it is started as its extras name the devices a group save failed on
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.tuya.smart.panel.group.activity.AddGroupDeviceResultActivity.class);
        // lamp3 failed to be removed from the group.
        intent.putStringArrayListExtra("del_group_device_fail_result", new ArrayList<>(java.util.Arrays.asList("lamp3")));
        // lamp2 failed to be added, and so did "gone", an id that matches no device in the home.
        intent.putStringArrayListExtra("add_group_device_fail_result", new ArrayList<>(java.util.Arrays.asList("lamp2", "gone")));
        ActivityController<com.tuya.smart.panel.group.activity.AddGroupDeviceResultActivity> controller =
                Robolectric.buildActivity(com.tuya.smart.panel.group.activity.AddGroupDeviceResultActivity.class, intent).setup();
        opened.add(controller);
        RecyclerView list = controller.get().findViewById(unnamed.ResourceIds2.id.rv_fail_result_list);
        // Measuring and laying out at 1080 by 4000 pixels makes the RecyclerView bind its rows, so
        // getChildAt can read them; without a layout it has no children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // a device that isn't in the home is left out
        assertEquals(2, list.getAdapter().getItemCount());
        // Add failures come first: row 0 shows lamp2 by its device name, the home name and the add
        // failure, and row 1 shows lamp3's removal failure.
        assertEquals("[Floor lamp, Home, Not added to the group]", rowTexts(list.getChildAt(0)).toString());
        assertEquals("[Hall lamp, Home, Not removed from the group]", rowTexts(list.getChildAt(1)).toString());
        // The confirm view closes the page.
        controller.get().findViewById(unnamed.ResourceIds2.id.tv_confirm).performClick();
        assertTrue(controller.get().isFinishing());
    }

    /**
     * Collects the text of every TextView in a row, depth first in child order; views that are
     * neither text nor groups add nothing.
     */
    private static List<String> rowTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts.addAll(rowTexts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The device's "more" page opens the group list through route group_create. */
    private GroupListActivity open(String key, Object value) {
        // A bare activity opens the route, so the intent the router starts can be read from its
        // shadow.
        ActivityController<Activity> panel = Robolectric.buildActivity(Activity.class).setup();
        opened.add(panel);
        Bundle extras = new Bundle();
        // A Long becomes a long extra, which extra_group_id needs; any other value is cast to
        // String, so a value of another type throws ClassCastException.
        if (value instanceof Long) {
            extras.putLong(key, (Long) value);
        } else {
            extras.putString(key, (String) value);
        }
        // Robolectric records a started activity without launching it, so the test builds
        // GroupListActivity from the captured intent itself.
        UrlRouter.execute(UrlRouter.makeBuilder(panel.get(), "group_create").putExtras(extras));
        Intent started = shadowOf(panel.get()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(GroupListActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<GroupListActivity> controller = Robolectric.buildActivity(GroupListActivity.class, started).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * Lays the list out first so its rows exist, then reads each row's name from its
     * AddedDeviceHolder; only rows that fit within the 4000-pixel height are counted.
     */
    private static List<String> names(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((com.calverex.smart.group.adapter.AddedDeviceHolder) list.getChildViewHolder(list.getChildAt(i))).getNameView().getText().toString());
        }
        return names;
    }

    private static void click(RecyclerView list, int position) {
        // Called for its layout, so that the row at position exists before it is clicked.
        names(list);
        list.getChildAt(position).performClick();
        // Idling the main looper runs whatever the click posted before the test checks the lists.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AbsRelationService relation() {
        return MicroContext.getService(AbsRelationService.class.getName());
    }

    /**
     * Idles the main looper and sleeps 20 ms, up to 500 times, until done is true; it returns
     * quietly on timeout, so each caller's own assertion reports the failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Sends one API call to the server and waits for the answer. values are key-value pairs posted
     * as data, gid is set only when it is nonzero, and a session is required unless the API name
     * contains "register".
     */
    private static JSONObject call(String api, long gid, Object... values) throws InterruptedException {
        Object[] answer = {null};
        ApiParams params = new ApiParams(api, "1.0", "1");
        params.setSessionRequire(!api.contains("register"));
        if (gid != 0) {
            params.setGid(gid);
        }
        // Stepping by two pairs each key with the value after it, so values must hold an even
        // count.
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
                // A failure stores the response's error code in answer[0], which ends the wait
                // just as data would, as long as that code is not null.
                answer[0] = response.getErrorCode();
            }
        });
        waitFor(() -> answer[0] != null);
        // If nothing arrives in time, answer[0] is still null and null is returned.
        return (JSONObject) answer[0];
    }
}
