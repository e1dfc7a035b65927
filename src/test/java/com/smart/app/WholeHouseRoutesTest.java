/*
 * Runs the whole-house card routes end to end against a local cloud server: each test registers a
 * user, adds a home with rooms and devices, saves the user and starts the app from its launcher
 * intent to reach the home screen. The first test opens the data dashboard route for card 7, walks
 * from it to the device and data point choosing pages, saves a new item, removes it again through
 * the management page, then opens the device list route filtered to one room and changes the
 * filter. The second checks that a device the cloud returns without an icon still shows in the
 * card's device list. Views are found by their text with two tree searches, and screenshots are
 * written under target.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.commonbiz.relation.RelationServiceManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.datadashboard.DeviceDashboardActivity;
import com.calverex.smart.datadashboard.data.DeviceDashBoardBusiness;
import com.calverex.smart.device.list.api.data.IDeviceDataApi;
import com.calverex.smart.device.list.api.service.AbsDeviceDataService;
import com.calverex.smart.device.management.DeviceListActivity;
import com.calverex.smart.home.adv.api.bean.DeviceSearchConditionsBean;
import com.calverex.smart.home.adv.api.bean.datadashboard.DeviceDpDataCardBean;
import com.calverex.smart.hometab.activity.FamilyHomeActivity;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tuya.smart.homepage.view.api.AbsHomePageViewService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cloud.CloudServer;

/**
 * The whole house's routes (WholeHouseApp in the module table), as the home cards call them: the
 * data dashboard of a card ("wholehouse_dp_dashboard", home and card) lists the card's items from
 * the cloud's stand-in and its "Add data" opens the device choosing page, and the card's device list ("wholehouse_devicelist") opens the home's devices.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WholeHouseRoutesTest {
    /**
     * Local cloud for each test; the app reaches it through the cloud URL system property set in
     * the setup.
     */
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        // Port 0 lets the server choose a free port; its url() is passed to the network layer.
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        // The network layer needs an application context before any call made outside the app's
        // normal start.
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // Clears any session left by an earlier test, so calls go out signed out until the test
        // sets one.
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        RelationServiceManager relations = (RelationServiceManager) MicroContext.getService(AbsRelationService.class.getName());
        // The relation service is shared across tests; clearing its requesting flag and current
        // info lets the next home's data load afresh.
        relations.requesting.set(false);
        relations.updateCurrentInfo(0, "");
        ((AbsHomePageViewService) MicroContext.getService(AbsHomePageViewService.class.getName())).onDestroy();
    }

    @After
    public void stopCloud() throws InterruptedException {
        // Closes every activity the test started, before the cloud they talk to is stopped.
        StartApp.closeAll();
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        // Clearing the property and session puts the network layer back to its state before the
        // test.
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
        ((RelationServiceManager) MicroContext.getService(AbsRelationService.class.getName())).updateCurrentInfo(0, "");
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text exactly;
     * contentEquals compares styled text by its characters, and the result is null when no view
     * matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Same search as find, but matches on a text prefix, for labels that go on with a value such
     * as "Battery: 80".
     */
    private static View findStart(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findStart(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theCardRoutesOpenTheDashboardAndTheDeviceList() throws Exception {
        // Registers through the cloud API directly; the answer carries the sid and uid used below.
        JSONObject user = HomeDeviceListTest.call("thing.m.user.email.register", 0, "email", "house@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(user.getString("sid"));
        // Rooms are returned in the order given, so index 1 is the study.
        JSONObject home = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Lakeside", "rooms", "[\"Kitchen\",\"Study\"]");
        long homeId = home.getLongValue("homeId");
        long study = home.getJSONArray("rooms").getJSONObject(1).getLongValue("roomId");
        // The lamp is in the study and has two data points, a read-write switch and a read-only
        // battery from 0 to 100.
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "lamp1", "name", "Desk lamp", "iconUrl", "", "roomId", study, "isOnline", true,
                "dps", JSONObject.parseObject("{\"1\":true,\"3\":80}"), "schemaMap", JSONObject.parseObject("{"
                        + "\"1\":{\"id\":\"1\",\"code\":\"switch_led\",\"name\":\"Switch\",\"mode\":\"rw\",\"schemaType\":\"bool\"},"
                        + "\"3\":{\"id\":\"3\",\"code\":\"battery\",\"name\":\"Battery\",\"mode\":\"ro\",\"schemaType\":\"value\",\"property\":\"{\\\"type\\\":\\\"value\\\",\\\"min\\\":0,\\\"max\\\":100,\\\"step\\\":1}\"}}"));
        // The plug has no room, which the room filter later uses to tell the two devices apart.
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "plug1", "name", "Kettle plug", "iconUrl", "", "isOnline", true);
        // the card's dashboard as the choose-data page saves it: the lamp's switch, under a name
        DeviceDpDataCardBean item = new DeviceDpDataCardBean();
        // Saves card 7's dashboard with one item, the lamp's switch under the name "Lamp switch".
        item.setDeviceId("lamp1");
        item.setDpId("1");
        item.setDisplayName("Lamp switch");
        // Holds the saved list on success or the error code on failure; a failure makes the cast
        // below throw.
        List<Object> saved = new ArrayList<>();
        new DeviceDashBoardBusiness().saveDpDataList(7L, Collections.singletonList(item),
                new Business.ResultListener<ArrayList<DeviceDpDataCardBean>>() {
                    @Override
                    public void onSuccess(BusinessResponse response, ArrayList<DeviceDpDataCardBean> items, String api) {
                        saved.add(items);
                    }

                    @Override
                    public void onFailure(BusinessResponse response, ArrayList<DeviceDpDataCardBean> items, String api) {
                        saved.add(response.getErrorCode());
                    }
                });
        // The save answers asynchronously, so the test waits until the listener has run.
        SignInTest.waitFor(() -> !saved.isEmpty());
        assertEquals(1, ((List<?>) saved.get(0)).size());
        // Stores the signed-in user so that the launcher goes straight to the home screen.
        User signedIn = new User();
        signedIn.setSid(user.getString("sid"));
        signedIn.setUid(user.getString("uid"));
        signedIn.setEmail("house@example.com");
        ThingUserManager.getInstance().saveUser(signedIn);

        Application app = RuntimeEnvironment.getApplication();
        // Starts the app the way the launcher would, from the package's launch intent.
        Activity splash = StartApp.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Dialog privacy = ShadowDialog.getLatestDialog();
        // The privacy dialog is accepted only when it shows, and the main looper is idled so its
        // acceptance is handled.
        if (privacy != null && privacy.isShowing()) {
            privacy.findViewById(android.R.id.button1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The splash hands over to the family home screen, which is then started as well.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(FamilyHomeActivity.class.getName(), next.getComponent().getClassName());
        Activity homeScreen = StartApp.start(next);
        HomeDeviceListTest.settle();

        // the dashboard card's route, with the bundle the card page gives it
        Bundle card = new Bundle();
        card.putLong("homeId", homeId);
        card.putLong("cardId", 7L);
        UrlRouter.execute(UrlRouter.makeBuilderWithBundle(homeScreen, "wholehouse_dp_dashboard", card));
        Intent opened = shadowOf(homeScreen).getNextStartedActivity();
        assertNotNull("the dashboard opens", opened);
        assertEquals(DeviceDashboardActivity.class.getName(), opened.getComponent().getClassName());
        Activity dashboard = StartApp.start(opened);
        HomeDeviceListTest.settle();
        // Screenshot of the dashboard, written under target for inspection.
        StartApp.save(dashboard, null, new File("target", "device-dashboard.png"));
        View decor = dashboard.getWindow().getDecorView();
        assertTrue(find(decor, "Data dashboard").isShown());
        assertTrue("the card's item from the cloud", find(decor, "Desk lamp").isShown());
        assertTrue(find(decor, "Add data").isShown());

        // "Add data" goes on to the device choosing page (DBChooseDeviceFragment) in the same graph
        View footer = find(decor, "Add data");
        while (!footer.isClickable()) {
            footer = (View) footer.getParent();
        }
        footer.performClick();
        HomeDeviceListTest.settle();
        StartApp.save(dashboard, null, new File("target", "device-dashboard-choose.png"));
        // The choosing page replaces the dashboard in the same activity, so the same decor view is
        // searched.
        assertTrue("the device choosing page", find(decor, "Choose a device").isShown());
        // it lists the home's devices as the cloud's device search answers them
        assertNotNull("the home's device without a dashboard item", find(decor, "Kettle plug"));
        assertTrue(find(decor, "Kettle plug").isShown());
        assertNull("no error view", find(decor, "The page could not be loaded"));

        // a device row goes on to its data points (DBChooseDPdataFragment), from the cloud's data list
        View lamp = find(decor, "Desk lamp");
        while (!lamp.isClickable()) {
            lamp = (View) lamp.getParent();
        }
        lamp.performClick();
        HomeDeviceListTest.settle();
        StartApp.save(dashboard, null, new File("target", "device-dashboard-dpdata.png"));
        assertTrue("the data point choosing page", find(decor, "Choose data").isShown());
        // Data point rows start with the point's name followed by a colon.
        View battery = findStart(decor, "Battery:");
        assertNotNull("the lamp's battery", battery);
        assertNotNull("the lamp's switch", findStart(decor, "Switch:"));
        // choosing the battery and saving sends the card's items to the cloud and goes back to the dashboard
        ((View) battery.getParent()).performClick();
        find(decor, "Save").performClick();
        HomeDeviceListTest.settle();
        assertTrue(find(decor, "Data dashboard").isShown());
        // The new item's label begins with the room name followed by the data point name.
        assertNotNull("the new item, as the cloud's list edit answers it", findStart(decor, "StudyBattery:"));
        assertNotNull(findStart(decor, "Lamp switch:"));

        // the toolbar's edit opens the management page (DeviceDashboardManageFragment): an item is
        // removed after its confirmation, through the cloud's item delete
        View title = find(decor, "Data dashboard");
        // Climbs from the title text to the toolbar to reach its end button, which opens the
        // management page.
        while (!(title instanceof ThingCommonToolbar)) {
            title = (View) title.getParent();
        }
        ((ThingCommonToolbar) title).getEndView(0).performClick();
        HomeDeviceListTest.settle();
        StartApp.save(dashboard, null, new File("target", "device-dashboard-manage.png"));
        assertNotNull("the management page's save", find(decor, "Save"));
        View removed = findStart(decor, "StudyBattery:");
        ((ViewGroup) removed.getParent().getParent()).getChildAt(0).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Remove this data from the dashboard?", shadowOf(confirm).getTitle().toString());
        // Confirming sends the delete to the cloud; the item is gone once the page has settled.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        HomeDeviceListTest.settle();
        assertNull("the removed item", findStart(decor, "StudyBattery:"));
        assertNotNull(findStart(decor, "Lamp switch:"));

        // the all-devices card's route, with a card's search conditions (the study): the batch list
        // (DevicesListFragment) asks the cloud's device search with them
        Bundle conditions = new Bundle();
        conditions.putLong("homeId", homeId);
        conditions.putSerializable("deviceSearchConditions", new DeviceSearchConditionsBean(false,
                Collections.singletonList(String.valueOf(study)), Collections.emptyMap(), Collections.emptyList(), false));
        // the list keeps the devices that the device list's data holds: the home's data is loaded first
        IDeviceDataApi data = ((AbsDeviceDataService) MicroContext.getService(AbsDeviceDataService.class.getName())).getDeviceDataApi();
        // The list shows only devices present in the device data, so it is refreshed and the test
        // waits for the lamp's key.
        data.refresh();
        SignInTest.waitFor(() -> data.getUIDataContainer().getMap().containsKey("dev-lamp1"));
        UrlRouter.execute(UrlRouter.makeBuilderWithBundle(homeScreen, "wholehouse_devicelist", conditions));
        opened = shadowOf(homeScreen).getNextStartedActivity();
        assertNotNull("the device list opens", opened);
        assertEquals(DeviceListActivity.class.getName(), opened.getComponent().getClassName());
        Activity devices = StartApp.start(opened);
        HomeDeviceListTest.settle();
        StartApp.save(devices, null, new File("target", "wholehouse-devicelist.png"));
        View list = devices.getWindow().getDecorView();
        assertTrue(find(list, "Desk lamp").isShown());
        // The plug has no room, so a study-only search leaves it out, and the count reads 1.
        assertNull("the device in no room is filtered out", find(list, "Kettle plug"));
        assertTrue(find(list, "1 devices").isShown());

        // the filter bar opens the device filter (DeviceFilterFragment) with the home's rooms as the
        // cloud's search conditions answer them; the study is chosen from the card, and choosing "no
        // room" in its place lists the plug
        View filter = find(list, "Filter");
        // The filter label is reached through its clickable ancestor, as with the other labels.
        while (!filter.isClickable()) {
            filter = (View) filter.getParent();
        }
        filter.performClick();
        HomeDeviceListTest.settle();
        // The filter opens as a dialog, so its own decor view is searched.
        View panel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        StartApp.save(devices, ShadowDialog.getLatestDialog(), new File("target", "wholehouse-devicelist-filter.png"));
        assertTrue(find(panel, "Filter devices").isShown());
        assertNotNull("the home's other room", find(panel, "Kitchen"));
        // Clicking Study clears the choice carried from the card, and No room takes its place.
        find(panel, "Study").performClick();
        find(panel, "No room").performClick();
        // Found by prefix, as the button's text may go on after "Done".
        View done = findStart(panel, "Done");
        while (!done.isClickable()) {
            done = (View) done.getParent();
        }
        done.performClick();
        HomeDeviceListTest.settle();
        // With only No room chosen the plug shows and the lamp does not.
        assertTrue(find(list, "Kettle plug").isShown());
        assertNull(find(list, "Desk lamp"));
        StartApp.save(devices, null, new File("target", "wholehouse-devicelist-noroom.png"));
    }

    @Test
    public void theCardsDeviceListShowsADeviceThatHasNoIcon() throws Exception {
        // Same registration, home and sign-in steps as the first test.
        JSONObject user = HomeDeviceListTest.call("thing.m.user.email.register", 0, "email", "house@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(user.getString("sid"));
        JSONObject home = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Lakeside", "rooms", "[\"Kitchen\",\"Study\"]");
        long homeId = home.getLongValue("homeId");
        // Rooms keep their order, so index 0 is the kitchen.
        long kitchen = home.getJSONArray("rooms").getJSONObject(0).getLongValue("roomId");
        // a device the cloud keeps with no icon: the device search answers it without an iconUrl
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "fan1", "name", "Ceiling fan", "roomId", kitchen, "isOnline", true);
        User signedIn = new User();
        signedIn.setSid(user.getString("sid"));
        signedIn.setUid(user.getString("uid"));
        signedIn.setEmail("house@example.com");
        ThingUserManager.getInstance().saveUser(signedIn);

        Application app = RuntimeEnvironment.getApplication();
        // Launches the app and accepts the privacy dialog if it shows, to reach the home screen.
        Activity splash = StartApp.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            privacy.findViewById(android.R.id.button1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(FamilyHomeActivity.class.getName(), next.getComponent().getClassName());
        Activity homeScreen = StartApp.start(next);
        HomeDeviceListTest.settle();

        Bundle conditions = new Bundle();
        conditions.putLong("homeId", homeId);
        // A kitchen-only search, so the fan is the only device expected.
        conditions.putSerializable("deviceSearchConditions", new DeviceSearchConditionsBean(false,
                Collections.singletonList(String.valueOf(kitchen)), Collections.emptyMap(), Collections.emptyList(), false));
        IDeviceDataApi data = ((AbsDeviceDataService) MicroContext.getService(AbsDeviceDataService.class.getName())).getDeviceDataApi();
        // The list shows only devices already in the device data, so the test waits for the fan's
        // key.
        data.refresh();
        SignInTest.waitFor(() -> data.getUIDataContainer().getMap().containsKey("dev-fan1"));
        UrlRouter.execute(UrlRouter.makeBuilderWithBundle(homeScreen, "wholehouse_devicelist", conditions));
        Intent opened = shadowOf(homeScreen).getNextStartedActivity();
        assertNotNull("the device list opens", opened);
        assertEquals(DeviceListActivity.class.getName(), opened.getComponent().getClassName());
        Activity devices = StartApp.start(opened);
        HomeDeviceListTest.settle();
        StartApp.save(devices, null, new File("target", "wholehouse-devicelist-noicon.png"));
        View list = devices.getWindow().getDecorView();
        // The fan must be both present and shown despite having no icon.
        assertNotNull("the device without an icon", find(list, "Ceiling fan"));
        assertTrue(find(list, "Ceiling fan").isShown());
        assertTrue(find(list, "1 devices").isShown());
    }
}
