/*
 * Each test registers a user and a home named "Harbour" through HomeDeviceListTest.call and seeds
 * that home's records with further calls. It then launches the app signed in, opens a page by its
 * route and drives it, checking both the views and what the cloud answers afterwards. A page is
 * reached by executing a route from an activity and starting the intent that SignInTest.started
 * reports for a class under SCREENS. signUpWithHome must run before launch, because launch signs
 * in the user it stored. The shared HomeDeviceListTest owns the cloud for each test, and its
 * settle carries the asynchronous work between steps.
 */
package com.smart.app;

import static com.smart.app.SignInTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.security.dpc.armed.ArmedHomeView;
import com.calverex.security.quick_device.business.QuickDeviceBusiness;
import com.calverex.smart.dpcore.ThingDPCFragment;
import com.calverex.security.vas.setting.emergency.business.bean.EmergencyContactBean;
import com.calverex.smart.android.mqtt.MqttMessageBean;
import com.calverex.smart.android.mqtt.ThingMqttChannelStandIn;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.homearmed.protection.R;
import com.tuya.smart.homearmed.protection.activity.ArmedEmergencyOrderActivity;
import com.tuya.smart.homearmed.protection.adapter.ArmedModeContactsAdapter;
import com.tuya.smart.homearmed.protection.bean.ModeSettingDeviceTypeBean;
import com.calverex.security.base.adapter.BaseQuickAdapter;
import com.weigan.loopview.LoopView;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.DelayTimeProvider;

/**
 * Home security's emergency contacts, from the route the security page opens its settings by
 * (security_protection_mode_settings), for the current home in the cloud's stand-in: the settings
 * list the home's contacts; the add page (the list's footer) adds one; the edit page (the list
 * header's button) saves a new order, which the settings list shows, and deletes a contact. The settings' modes row opens
 * the security modes, whose delay rows open a mode's delays and whose device rows a mode's devices,
 * kept in the cloud for that mode. The bypass page (security_protection_device_bypass) lists the
 * devices it is given and those a gateway reports over MQTT as ignored, and empties on a bypass notice.
 * The security page (ty_home_security_page) switches the home's arm mode in the cloud, through the bypass
 * page when the mode watches an abnormal device; a gateway's alarm opens the SOS page, which calls an
 * emergency contact and cancels the alarm.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeSecuritySettingsTest {
    /**
     * Supplies the cloud's start and stop around every test. Its cloud field lets tests publish
     * scenes and banners.
     */
    final HomeDeviceListTest home = new HomeDeviceListTest();

    @Before
    public void startCloud() throws Exception {
        home.startCloud();
    }

    @After
    public void stopCloud() throws InterruptedException {
        home.stopCloud();
    }

    /**
     * Prefix for the protection activities; each started(...) lookup joins it with a simple class
     * name.
     */
    private static final String SCREENS = "com.tuya.smart.homearmed.protection.activity.";

    /**
     * Returns the settings list's contacts only after the adapter holds at least one. It therefore
     * suits only homes that have a contact; an emptied list is never what it waits for.
     */
    private static List<EmergencyContactBean> shown(Activity settings) throws InterruptedException {
        HomeDeviceListTest.settle();
        RecyclerView list = settings.findViewById(R.id.mArmedModeContactsRv);
        // the contacts come from the cloud: waited for (a busy machine answers late)
        SignInTest.waitFor(() -> !((ArmedModeContactsAdapter) list.getAdapter()).getData().isEmpty());
        return ((ArmedModeContactsAdapter) list.getAdapter()).getData();
    }

    /**
     * Each call routes from the given activity and starts a new settings page. Tests call it again
     * after an edit to read the contacts the cloud now answers.
     */
    private static Activity openSettings(Activity from) throws Exception {
        UrlRouter.execute(UrlRouter.makeBuilder(from, "security_protection_mode_settings"));
        return StartApp.start(started(SCREENS + "ArmedModeSettingActivity"));
    }

    /**
     * Set by signUpWithHome and read by launch for the sid and uid.
     */
    private JSONObject user;

    /** Signs up with a home (its id answered), whose records the test then puts in the cloud. */
    long signUpWithHome(String email) throws Exception {
        // The register call passes home id 0 because no home exists yet.
        user = HomeDeviceListTest.call("thing.m.user.email.register", 0, "email", email, "passwd", "secret");
        // The session is set here so the home-add call and every later call carry it.
        FenriRaNetWork.setSession(user.getString("sid"));
        return HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Harbour", "rooms", "[\"Hall\"]").getLongValue("homeId");
    }

    /** Launches the app, signed in, to the home screen (of the home). */
    Activity launch(long homeId) throws Exception {
        // Saving a user with the registered sid and uid makes the launched app start signed in,
        // instead of showing the login.
        User signedIn = new User();
        signedIn.setSid(user.getString("sid"));
        signedIn.setUid(user.getString("uid"));
        ThingUserManager.getInstance().saveUser(signedIn);
        Application app = RuntimeEnvironment.getApplication();
        Activity splash = StartApp.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // On a first launch the privacy dialog may be up. Its button1, the positive button, is
        // clicked and the looper idled so the splash can go on.
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            privacy.findViewById(android.R.id.button1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The splash hands over to the home screen through the next activity it started.
        Activity homeScreen = StartApp.start(shadowOf(splash).getNextStartedActivity());
        HomeDeviceListTest.settle();
        // Checks that the app took the signed-up home as current, since the pages below act on the
        // current home.
        assertEquals(homeId, ((AbsFamilyService) MicroContext.getService(AbsFamilyService.class.getName())).getCurrentHomeId());
        return homeScreen;
    }

    /** The security modes page, from the settings' modes row. */
    private static Activity openModes(Activity homeScreen) throws Exception {
        Activity settings = openSettings(homeScreen);
        HomeDeviceListTest.settle();
        settings.findViewById(R.id.security_manage_mode_rl).performClick();
        return StartApp.start(started(SCREENS + "ArmedModeSecurityActivity"));
    }

    /** The rows of a mode's device list page. */
    @SuppressWarnings("unchecked")
    private static List<ModeSettingDeviceTypeBean> modeDevices(Activity page) throws InterruptedException {
        HomeDeviceListTest.settle();
        RecyclerView list = page.findViewById(R.id.mModeDeviceListRv);
        // measure(0, 0) gives an unspecified spec. The layout at 1000×2000 then binds the rows, so
        // tests can reach view holders by position.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return ((BaseQuickAdapter<ModeSettingDeviceTypeBean, ?>) list.getAdapter()).getData();
    }

    @Test
    public void contactsAreListedAddedAndOrderedForTheCurrentHome() throws Exception {
        long homeId = signUpWithHome("sos@example.com");
        // Seeds one contact with sequence 10 straight into the cloud, before the app is launched.
        HomeDeviceListTest.call("thing.m.security.emergency.contact.add", homeId,
                "firstName", "Ada", "lastName", "Lane", "phone", "5550100001", "areaCode", "1", "sequence", 10);
        Activity homeScreen = launch(homeId);
        Activity settings = openSettings(homeScreen);
        List<EmergencyContactBean> contacts = shown(settings);
        assertEquals(1, contacts.size());
        assertEquals("Ada", contacts.get(0).getFirstName());

        // the footer's add row opens the add page; a name and a phone saved add the contact
        settings.findViewById(R.id.emergency_add_contact_tv).performClick();
        Activity add = StartApp.start(started(SCREENS + "ArmedEmergencyAddActivity"));
        ((EditText) add.findViewById(R.id.mAddFirstNameEt)).setText("Bo");
        ((EditText) add.findViewById(R.id.mAddLastNameEt)).setText("Berg");
        ((EditText) add.findViewById(R.id.mAddAccountNameEt)).setText("5550100002");
        // The test judges the add only by this click followed by the page finishing and the list
        // reloading.
        add.findViewById(com.calverex.smart.uispecs.R.id.P1).performClick();
        HomeDeviceListTest.settle();
        assertTrue(add.isFinishing());

        // A new settings page reloads from the cloud. The added contact comes second, after the
        // seeded one.
        settings = openSettings(homeScreen);
        contacts = shown(settings);
        assertEquals(2, contacts.size());
        assertEquals("Bo", contacts.get(1).getFirstName());

        // the header's edit button opens the edit page; the second moved up and saved comes first
        settings.findViewById(R.id.security_manage_emergency_iv).performClick();
        // Cast to the activity class so the test can call onItemMove directly instead of dragging.
        ArmedEmergencyOrderActivity order = (ArmedEmergencyOrderActivity) StartApp.start(started(SCREENS + "ArmedEmergencyOrderActivity"));
        HomeDeviceListTest.settle();
        RecyclerView rows = order.findViewById(R.id.emergency_order_recycler_view);
        // Laying out the rows creates the view holders for positions 0 and 1 that onItemMove
        // needs.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        // Moving the holder at 1 onto 0 puts Bo ahead of Ada. The order is kept only after the
        // click that follows.
        order.onItemMove(rows.findViewHolderForAdapterPosition(1), rows.findViewHolderForAdapterPosition(0));
        order.findViewById(com.calverex.smart.uispecs.R.id.P1).performClick();
        HomeDeviceListTest.settle();
        assertTrue(order.isFinishing());

        settings = openSettings(homeScreen);
        contacts = shown(settings);
        assertEquals("Bo", contacts.get(0).getFirstName());
        assertEquals("Ada", contacts.get(1).getFirstName());

        // the first row's swipe menu delete takes that contact out of the home
        settings.findViewById(R.id.security_manage_emergency_iv).performClick();
        order = (ArmedEmergencyOrderActivity) StartApp.start(started(SCREENS + "ArmedEmergencyOrderActivity"));
        HomeDeviceListTest.settle();
        // No swipe is performed: a bridge for the right-side menu, built with zero positions, is
        // handed to onItemClick directly.
        order.onItemClick(new SwipeMenuBridge(new com.yanzhenjie.recyclerview.SwipeMenuBridge(
                new SwipeMenuLayout(order), SwipeRecyclerView.RIGHT_DIRECTION, 0), 0));
        HomeDeviceListTest.settle();
        // Reading a new settings page shows the delete reached the cloud: one contact, Ada, is
        // left.
        contacts = shown(openSettings(homeScreen));
        assertEquals(1, contacts.size());
        assertEquals("Ada", contacts.get(0).getFirstName());
    }

    @Test
    public void aContactTappedOpensForEditingWithItsOwnAreaCode() throws Exception {
        long homeId = signUpWithHome("sos-edit@example.com");
        HomeDeviceListTest.call("thing.m.security.emergency.contact.add", homeId,
                "firstName", "Ada", "lastName", "Lane", "phone", "2079460000", "areaCode", "44", "sequence", 10);
        Activity settings = openSettings(launch(homeId));
        shown(settings);
        RecyclerView rows = settings.findViewById(R.id.mArmedModeContactsRv);
        // The rows must be laid out before findViewById can reach the contact's row.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);

        // the contact's row opens the edit page, whose label shows the contact's code, not the phone's
        rows.findViewById(R.id.protection_emergency_root_rl).performClick();
        Activity edit = StartApp.start(started(SCREENS + "ArmedEmergencyAddActivity"));
        assertEquals("+44", ((TextView) edit.findViewById(R.id.mAddAreaCodeTv)).getText().toString());
    }

    @Test
    public void aModesAlarmDelayPickedIsSavedForThatModeOnly() throws Exception {
        long homeId = signUpWithHome("delay@example.com");
        // the settings' modes row, then the stay mode's delays (mode 1)
        Activity modes = openModes(launch(homeId));
        modes.findViewById(R.id.mode_setting_home_delay_rl).performClick();
        Intent delayPage = started(SCREENS + "ArmedModeDelayActivity");
        // The extra defaults to 0 when it is missing, so seeing 1 proves the home delay row asked
        // for mode 1.
        assertEquals(1, delayPage.getIntExtra("DELAY_MODE", 0));
        Activity delays = StartApp.start(delayPage);
        HomeDeviceListTest.settle();
        assertEquals("0s", ((TextView) delays.findViewById(R.id.mode_setting_alarm_delay_tv)).getText().toString());

        delays.findViewById(R.id.mode_setting_alarm_rl).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        LoopView wheel = picker.findViewById(R.id.select_loop_view);
        // The wheel is set to the position of "30s" in the provider's list, so the picker answers
        // that entry.
        wheel.setCurrentPosition(DelayTimeProvider.getDelayTimes().indexOf("30s"));
        picker.findViewById(R.id.select_certain_tv).performClick();
        HomeDeviceListTest.settle();
        assertEquals("30s", ((TextView) delays.findViewById(R.id.mode_setting_alarm_delay_tv)).getText().toString());
        // Only the alarm delay changes; the armed delay stays at 0s.
        assertEquals("0s", ((TextView) delays.findViewById(R.id.mode_setting_armed_delay_tv)).getText().toString());
        assertTrue(!picker.isShowing());

        JSONObject stay = HomeDeviceListTest.call("thing.m.security.mode.delay.get", homeId, "mode", "1");
        // The cloud's mode 1 record holds an alarm delay of 30 and an enable delay of 0. Mode 2's
        // alarm delay stays 0, so the pick was saved for one mode only.
        assertEquals(30, stay.getIntValue("alarmDelayTime"));
        assertEquals(0, stay.getIntValue("enableDelayTime"));
        assertEquals(0, HomeDeviceListTest.call("thing.m.security.mode.delay.get", homeId, "mode", "2").getIntValue("alarmDelayTime"));
    }

    @Test
    public void aDevicePickedForTheStayModeIsWatchedWithItsGateway() throws Exception {
        long homeId = signUpWithHome("watch@example.com");
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "gw1", "name", "Hub", "iconUrl", "hub.png", "isOnline", true);
        // door1 names gw1 as its parent, so the list groups it under the hub.
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "door1", "name", "Front door", "iconUrl", "door.png", "parentId", "gw1", "isOnline", true);
        Activity modes = openModes(launch(homeId));
        modes.findViewById(R.id.mode_setting_home_rl).performClick();
        Intent listPage = started(SCREENS + "ArmedModeDeviceListActivity");
        assertEquals(1, listPage.getIntExtra("DEVICE_LIST_MODE", 0));

        // the tip, the gateway, its device and the group's end; none watched yet
        Activity page = StartApp.start(listPage);
        List<ModeSettingDeviceTypeBean> rows = modeDevices(page);
        // Four rows: the tip at 0, the gateway at 1, its device at 2 and the group's end at 3.
        // Indexes 1 and 2 are the ones checked below.
        assertEquals(4, rows.size());
        assertEquals("Hub", rows.get(1).getProductName());
        assertEquals("Front door", rows.get(2).getDeviceName());
        assertTrue(!rows.get(1).isCheck() && !rows.get(2).isCheck());

        // the device picked checks its gateway too; Save keeps both for the stay mode
        RecyclerView list = page.findViewById(R.id.mModeDeviceListRv);
        // The click goes to the device row inside the view holder at position 2.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.protection_mode_device_row).performClick();
        // Both beans in the list read before the click are checked now.
        assertTrue(rows.get(1).isCheck() && rows.get(2).isCheck());
        page.findViewById(com.calverex.smart.uispecs.R.id.P1).performClick();
        HomeDeviceListTest.settle();
        assertTrue(page.isFinishing());

        // Opening the stay list again reloads it, and both rows come back checked.
        modes.findViewById(R.id.mode_setting_home_rl).performClick();
        rows = modeDevices(StartApp.start(started(SCREENS + "ArmedModeDeviceListActivity")));
        assertTrue(rows.get(1).isCheck() && rows.get(2).isCheck());
        // The away list was never saved, so its gateway and device rows are unchecked.
        modes.findViewById(R.id.mode_setting_away_rl).performClick();
        rows = modeDevices(StartApp.start(started(SCREENS + "ArmedModeDeviceListActivity")));
        assertTrue(!rows.get(1).isCheck() && !rows.get(2).isCheck());
    }

    @Test
    public void theBypassPageListsTheDevicesTheGatewaysIgnore() throws Exception {
        long homeId = signUpWithHome("bypass@example.com");
        // Every device has a nodeId; the bypass extras and the gateway messages name devices by
        // node id, not by device id.
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "gw1", "name", "Hub", "iconUrl", "hub.png", "nodeId", "n0", "isOnline", true);
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "door1", "name", "Front door", "iconUrl", "door.png", "nodeId", "n1", "parentId", "gw1", "isOnline", true);
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "door2", "name", "Back door", "iconUrl", "door.png", "nodeId", "n2", "parentId", "gw1", "isOnline", true);
        Activity homeScreen = launch(homeId);
        Bundle extras = new Bundle();
        // Mode 2, node n1 as abnormal and gateway gw1 are what the page is given, so the list
        // starts with the one row for n1.
        extras.putInt("bypass_mode", 2);
        extras.putStringArrayList("bypass_abnormal", new ArrayList<>(Arrays.asList("n1")));
        extras.putStringArrayList("bypass_gateways", new ArrayList<>(Arrays.asList("gw1")));
        UrlRouter.execute(UrlRouter.makeBuilder(homeScreen, "security_protection_device_bypass", extras));
        Activity page = StartApp.start(started(SCREENS + "ArmedDeviceBypassActivity"));
        RecyclerView list = page.findViewById(R.id.mByPassDeviceRv);
        HomeDeviceListTest.settle();
        assertEquals(1, list.getAdapter().getItemCount());

        // the hub reports the back door ignored: the page lists what the gateways report
        JSONObject ignored = new JSONObject();
        // The message names the home by its id as a string; "gateway" marks a report of ignored
        // devices, here node n2.
        ignored.put("gid", String.valueOf(homeId));
        ignored.put("type", "gateway");
        ignored.put("devices", Arrays.asList("n2"));
        ThingMqttChannelStandIn.INSTANCE.deliver(new MqttMessageBean(666, "gw1", ignored, false));
        HomeDeviceListTest.settle();
        // The count stays 1, and the row read below is Back door. The gateway's report replaces
        // the given list instead of adding to it.
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Each row's item view is a TextView whose text starts with the device name.
        assertTrue(((TextView) list.findViewHolderForAdapterPosition(0).itemView).getText().toString().startsWith("Back door"));

        // a bypass notice clears the list; Confirm answers 1001
        JSONObject bypass = new JSONObject();
        bypass.put("gid", String.valueOf(homeId));
        bypass.put("type", "bypass");
        // A message of type "bypass" for the same home empties the list.
        ThingMqttChannelStandIn.INSTANCE.deliver(new MqttMessageBean(666, "gw1", bypass, false));
        HomeDeviceListTest.settle();
        assertEquals(0, list.getAdapter().getItemCount());
        page.findViewById(R.id.mByPassConfirmTv).performClick();
        // Confirm finishes the page with result code 1001. The arm test hands this code back to
        // the security page.
        assertEquals(1001, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }

    /** A call the cloud answers true to (a save), as the app makes it for the home. */
    static void send(String api, long homeId, Object... values) throws InterruptedException {
        // Sends a session-bound call for the home. values alternate keys and values, so an odd
        // count throws when values[i + 1] is read. The call must answer true.
        ApiParams params = new ApiParams(api, "1.0", "1");
        params.setSessionRequire(true);
        params.setGid(homeId);
        for (int i = 0; i < values.length; i += 2) {
            params.putPostData((String) values[i], values[i + 1]);
        }
        // A one-slot array lets the anonymous listener store the answer. It stays null until a
        // callback runs, which is what the wait checks.
        Object[] answer = new Object[1];
        new Business().asyncRequest(params, Boolean.class, new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse response, Boolean data, String apiName) {
                answer[0] = data;
            }

            @Override
            public void onFailure(BusinessResponse response, Boolean data, String apiName) {
                // A failure stores the error code, so the assertion below fails and shows that
                // code.
                answer[0] = response.getErrorCode();
            }
        });
        SignInTest.waitFor(() -> answer[0] != null);
        assertEquals(true, answer[0]);
    }

    /** The home's arm mode as the cloud keeps it. */
    private static String armMode(long homeId) throws Exception {
        // The cloud keeps the mode as a string: "0" disarmed, "1" stay and "2" away, as the tests
        // below assert.
        return HomeDeviceListTest.call("thing.m.security.home.mode.get", homeId).getString("mode");
    }

    /** The mode the security page's switcher shows, once its 200 ms swap has run. */
    private static String shownMode(Activity page) throws InterruptedException {
        HomeDeviceListTest.settle();
        // Idling the looper for 300 ms covers the switcher's 200 ms swap before the text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return ((TextView) page.findViewById(R.id.mProtectionCenterTv)).getText().toString();
    }

    @Test
    public void aHomeIsArmedAndDisarmedFromItsSecurityPage() throws Exception {
        long homeId = signUpWithHome("arm@example.com");
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "gw1", "name", "Hub", "iconUrl", "hub.png", "nodeId", "n0", "isOnline", true);
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "door1", "name", "Front door", "iconUrl", "door.png", "nodeId", "n1", "parentId", "gw1", "isOnline", false);
        // Saves door1, which is offline, under gw1 as watched in mode 1. Arming stay will
        // therefore find an abnormal device.
        send("thing.m.security.mode.device.save", homeId, "mode", "1", "settings", "[{\"gatewayId\":\"gw1\",\"deviceIds\":[\"door1\"]}]");
        Activity homeScreen = launch(homeId);
        UrlRouter.execute(UrlRouter.makeBuilder(homeScreen, "ty_home_security_page"));
        Activity page = StartApp.start(started(SCREENS + "ProtectionGatewayActivity"));
        assertEquals(page.getString(R.string.hs_armed_disarm), shownMode(page));

        // disarmed, the right arrow arms away at once (the away mode watches no device)
        page.findViewById(R.id.mProtectionRightIv).performClick();
        assertEquals(page.getString(R.string.hs_armed_leaving), shownMode(page));
        assertEquals("2", armMode(homeId));

        // away, the right arrow arms stay, whose offline door the bypass page shows first; arming waits for its Confirm
        page.findViewById(R.id.mProtectionRightIv).performClick();
        Intent asked = started(SCREENS + "ArmedDeviceBypassActivity");
        // The bypass page is given door1's node id n1, not its device id.
        assertEquals(Arrays.asList("n1"), asked.getStringArrayListExtra("bypass_abnormal"));
        assertEquals(Arrays.asList("gw1"), asked.getStringArrayListExtra("bypass_gateways"));
        // Until the bypass is confirmed, the cloud keeps the away mode.
        assertEquals("2", armMode(homeId));
        Activity bypass = StartApp.start(asked);
        HomeDeviceListTest.settle();
        bypass.findViewById(R.id.mByPassConfirmTv).performClick();
        // The bypass page's result goes back to the security page by hand, and only then does the
        // page arm stay.
        shadowOf(page).receiveResult(asked, shadowOf(bypass).getResultCode(), null);
        assertEquals(page.getString(R.string.hs_armed_stay), shownMode(page));
        assertEquals("1", armMode(homeId));

        // stay, the right arrow disarms
        page.findViewById(R.id.mProtectionRightIv).performClick();
        assertEquals(page.getString(R.string.hs_armed_disarm), shownMode(page));
        assertEquals("0", armMode(homeId));
    }

    @Test
    public void aGatewaysAlarmOpensTheSosPageWhichCallsAContactAndCancelsTheAlarm() throws Exception {
        long homeId = signUpWithHome("sos-alarm@example.com");
        HomeDeviceListTest.call("thing.m.security.emergency.contact.add", homeId,
                "firstName", "Ada", "lastName", "Lane", "phone", "5550100001", "areaCode", "1", "sequence", 10);
        // The home is saved as away, and the sos init call with type 1 opens the alarm that the
        // gateway's message then reports.
        send("thing.m.security.home.mode.save", homeId, "mode", "2");
        send("thing.m.security.alarm.sos.init", homeId, "type", 1);
        Activity homeScreen = launch(homeId);
        UrlRouter.execute(UrlRouter.makeBuilder(homeScreen, "ty_home_security_page"));
        Activity page = StartApp.start(started(SCREENS + "ProtectionGatewayActivity"));
        assertEquals(page.getString(R.string.hs_armed_leaving), shownMode(page));

        // the home's gateway reports the alarm: the SOS page opens with the home's open alarm
        JSONObject alarm = new JSONObject();
        alarm.put("gid", String.valueOf(homeId));
        alarm.put("type", "alarm");
        alarm.put("state", 1);
        // A message of type "alarm" with state 1 for the home opens the SOS page.
        ThingMqttChannelStandIn.INSTANCE.deliver(new MqttMessageBean(666, "gw1", alarm, false));
        HomeDeviceListTest.settle();
        Activity sos = StartApp.start(started(SCREENS + "ArmedSosAlarmingActivity"));
        HomeDeviceListTest.settle();
        RecyclerView messages = sos.findViewById(R.id.mAlarmMsgRv);
        // The SOS page lists one alarm message, the home's open alarm.
        assertEquals(1, messages.getAdapter().getItemCount());
        TextView cancel = sos.findViewById(R.id.mAlarmDisAlarmTv);
        assertEquals("Cancel the alarm and disarm", cancel.getText().toString());

        // calling an emergency contact dials the contact's number
        sos.findViewById(R.id.mAlarmCallEmergencyTv).performClick();
        HomeDeviceListTest.settle();
        // The contact picker is the latest dialog. The first child of its content's first child is
        // the only contact's row.
        android.view.ViewGroup contacts = (android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((android.view.ViewGroup) contacts.getChildAt(0)).getChildAt(0).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI joins the contact's area code, a hyphen and the phone: "1" and "5550100001"
        // give tel:1-5550100001.
        assertEquals("tel:1-5550100001", dial.getDataString());

        // the cancel confirmed ends the alarm and disarms the home; the SOS page closes
        cancel.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        HomeDeviceListTest.settle();
        assertTrue(sos.isFinishing());
        assertEquals("0", armMode(homeId));
        // After the cancel, the cloud answers no open alarm actions and a disarmed home.
        assertEquals(0, HomeDeviceListTest.call("thing.m.security.alarm.action.get", homeId).getJSONArray("actions").size());
    }

    @Test
    public void theSosPageShowsTheHomesCamerasThroughTheRegisteredCameraService() throws Exception {
        long homeId = signUpWithHome("sos-camera@example.com");
        // Only cam1 has category "sp", so the SOS page's camera list must hold one row.
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "cam1", "name", "Porch camera", "category", "sp", "isOnline", true);
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "door1", "name", "Front door", "isOnline", true);
        send("thing.m.security.home.mode.save", homeId, "mode", "2");
        send("thing.m.security.alarm.sos.init", homeId, "type", 1);
        Activity homeScreen = launch(homeId);
        UrlRouter.execute(UrlRouter.makeBuilder(homeScreen, "security_protection_sos_alarming"));
        Activity sos = StartApp.start(started(SCREENS + "ArmedSosAlarmingActivity"));
        HomeDeviceListTest.settle();
        android.view.ViewGroup slot = sos.findViewById(R.id.mAlarmCameraFragment);
        // The camera list is looked up inside the fragment slot, using the camera module's ids.
        RecyclerView cameras = slot.findViewById(com.tuya.smart.homearmed.R.id.rv_camera_list);
        assertEquals(1, cameras.getAdapter().getItemCount());
        cameras.measure(0, 0);
        cameras.layout(0, 0, 1000, 1000);
        TextView name = cameras.getChildAt(0).findViewById(com.tuya.smart.homearmed.R.id.camera_name);
        assertEquals("Porch camera", name.getText().toString());
    }

    @Test
    public void aDpcPagesArmedCardShowsForASecurityHomeAndOpensItsSecurityPage() throws Exception {
        long homeId = signUpWithHome("armed-card@example.com");
        launch(homeId);
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup because AppCompatActivity needs an AppCompat theme when
        // its content is created.
        host.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        host.setup();
        // a page whose template names the provider as thing_dpcprovider_config.json does
        ThingDPCFragment page = ThingDPCFragment.getInstance(null, "{\"content\":[{\"name\":\"ArmedDPCProvider\"}]}");
        // commitNow attaches the fragment at once, so getView() below is not null.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        HomeDeviceListTest.settle();
        RecyclerView list = (RecyclerView) page.getView();
        // The home is not a security home yet, so the provider adds no card.
        assertEquals(0, list.getAdapter().getItemCount());

        // the cloud's home turned a security home: the page built again shows the card
        send("thing.m.location.update", homeId, "homeId", homeId, "securityHome", true);
        // The page builds itself again after the cloud's home turns into a security home, and the
        // card appears.
        page.reload();
        HomeDeviceListTest.settle();
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertTrue(list.getChildAt(0) instanceof ArmedHomeView);
        list.getChildAt(0).performClick();
        // The click must have started the security page, found by class under SCREENS.
        assertEquals(SCREENS + "ProtectionGatewayActivity", started(SCREENS + "ProtectionGatewayActivity").getComponent().getClassName());
        host.pause().stop().destroy();
    }

    @Test
    public void aDpcPagesNavCardShowsTheConsolesProtectionNavsAndOpensTheirRoutes() throws Exception {
        long homeId = signUpWithHome("nav-card@example.com");
        JSONObject nav = new JSONObject();
        nav.put("type", "security");
        // The nav's route uses the router's own scheme, so a click on the nav opens the security
        // page.
        nav.put("route", UrlRouter.getScheme() + "://ty_home_security_page");
        nav.put("imgUrl", "asset:///bg_draw_home.png");
        // Publishes one protection nav under the key tab_msg_code before launch. The nav card
        // lists this nav.
        home.cloud.publishProtectScenes("tab_msg_code", new com.alibaba.fastjson.JSONArray(java.util.Collections.singletonList(nav)));
        launch(homeId);
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        host.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        host.setup();
        ThingDPCFragment page = ThingDPCFragment.getInstance(null, "{\"content\":[{\"name\":\"HomeNavDPCProvider\"}]}");
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RecyclerView list = (RecyclerView) page.getView();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        HomeDeviceListTest.settle();
        android.view.ViewGroup navs = list.getChildAt(0).findViewById(com.calverex.security.dpc.R.id.dpc_home_nav_items);
        assertEquals(1, navs.getChildCount());
        // Each nav view carries its nav's type as the content description.
        assertEquals("security", navs.getChildAt(0).getContentDescription());
        navs.getChildAt(0).performClick();
        assertEquals(SCREENS + "ProtectionGatewayActivity", started(SCREENS + "ProtectionGatewayActivity").getComponent().getClassName());
        host.pause().stop().destroy();
    }

    @Test
    public void aDpcPagesBannerCardShowsTheHomesBannersAndOpensTheirLinks() throws Exception {
        long homeId = signUpWithHome("banner-card@example.com");
        JSONObject banner = new JSONObject();
        banner.put("id", 1);
        banner.put("imgUrl", "asset:///bg_draw_home.png");
        // The banner has link type 2 and a related link that routes to the security page.
        banner.put("linkType", 2);
        banner.put("relatedLink", UrlRouter.getScheme() + "://ty_home_security_page");
        home.cloud.publishHomeBanners(homeId, new com.alibaba.fastjson.JSONArray(java.util.Collections.singletonList(banner)));
        launch(homeId);
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        host.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        host.setup();
        ThingDPCFragment page = ThingDPCFragment.getInstance(null, "{\"content\":[{\"name\":\"HomeBannerDPCProvider\"}]}");
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        HomeDeviceListTest.settle();
        RecyclerView list = (RecyclerView) page.getView();
        assertEquals(1, list.getAdapter().getItemCount());
        // An exact width with a height of at most 2000 lets the banner card size itself before the
        // pager is read.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, 2000);
        androidx.viewpager2.widget.ViewPager2 pager = list.getChildAt(0).findViewById(com.calverex.security.dpc.R.id.b);
        assertEquals(1, pager.getAdapter().getItemCount());
        // ViewPager2 keeps its pages in a RecyclerView, its first child, which is laid out here at
        // 1000×300 so the first page can be clicked.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        pages.measure(android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(300, android.view.View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 1000, 300);
        pages.getChildAt(0).performClick();
        assertEquals(SCREENS + "ProtectionGatewayActivity", started(SCREENS + "ProtectionGatewayActivity").getComponent().getClassName());
        host.pause().stop().destroy();
    }
    @Test
    public void aDpcPagesFavouriteDevicesCardListsTheHomesFavouritesSavedInTheCloud() throws Exception {
        long homeId = signUpWithHome("fav-card@example.com");
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "door1", "name", "Front door", "isOnline", true);
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "cam1", "name", "Porch camera", "category", "sp", "isOnline", true);
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "lamp1", "name", "Lamp", "isOnline", true);
        Boolean[] saved = new Boolean[1];
        // The favourites are saved as one comma-joined string, in the order cam1, then door1. The
        // order of the rows below follows it.
        new QuickDeviceBusiness().saveFavoriteDevices(homeId, "cam1,door1", new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse response, Boolean data, String apiName) {
                saved[0] = data;
            }

            @Override
            public void onFailure(BusinessResponse response, Boolean data, String apiName) {
                // A failure stores false, so the assertTrue below fails instead of waiting
                // forever.
                saved[0] = false;
            }
        });
        SignInTest.waitFor(() -> saved[0] != null);
        assertTrue(saved[0]);
        launch(homeId);
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        host.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        host.setup();
        ThingDPCFragment page = ThingDPCFragment.getInstance(null, "{\"content\":[{\"name\":\"HomeFavDeviceDPCProvider\"}]}");
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        HomeDeviceListTest.settle();
        RecyclerView list = (RecyclerView) page.getView();
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        HomeDeviceListTest.settle();
        // the home's favourites, in the order saved; the device not saved is not listed
        android.view.ViewGroup rows = (android.view.ViewGroup) list.getChildAt(0);
        // The card's first child holds one TextView per favourite: the camera, then the door. The
        // lamp was not saved and does not appear.
        assertEquals(2, rows.getChildCount());
        assertEquals("Porch camera", ((TextView) rows.getChildAt(0)).getText().toString());
        assertEquals("Front door", ((TextView) rows.getChildAt(1)).getText().toString());
        host.pause().stop().destroy();
    }
}
