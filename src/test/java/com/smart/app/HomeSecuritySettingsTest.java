package com.smart.app;

import static com.smart.app.SignInTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.security.vas.setting.emergency.business.bean.EmergencyContactBean;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.homearmed.protection.R;
import com.tuya.smart.homearmed.protection.activity.ArmedEmergencyOrderActivity;
import com.tuya.smart.homearmed.protection.adapter.ArmedModeContactsAdapter;
import com.weigan.loopview.LoopView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import unnamed.DelayTimeProvider;

/**
 * Home security's emergency contacts, from the route the security page opens its settings by
 * (security_protection_mode_settings), for the current home in the cloud's stand-in: the settings
 * list the home's contacts; the add page (the list's footer) adds one; the edit page (the list
 * header's button) saves a new order, which the settings list shows. The settings' modes row opens
 * the security modes, whose delay rows open a mode's delays, kept in the cloud for that mode.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeSecuritySettingsTest {
    private final HomeDeviceListTest home = new HomeDeviceListTest();

    @Before
    public void startCloud() throws Exception {
        home.startCloud();
    }

    @After
    public void stopCloud() throws InterruptedException {
        home.stopCloud();
    }

    private static final String SCREENS = "com.tuya.smart.homearmed.protection.activity.";

    private static List<EmergencyContactBean> shown(Activity settings) throws InterruptedException {
        HomeDeviceListTest.settle();
        RecyclerView list = settings.findViewById(R.id.mArmedModeContactsRv);
        return ((ArmedModeContactsAdapter) list.getAdapter()).getData();
    }

    private static Activity openSettings(Activity from) throws Exception {
        UrlRouter.execute(UrlRouter.makeBuilder(from, "security_protection_mode_settings"));
        return StartApp.start(started(SCREENS + "ArmedModeSettingActivity"));
    }

    /** Signs up with a home (its id in homeId[0]) and launches the app to the home screen. */
    private static Activity launchWithHome(String email, long[] homeId, Object... contact) throws Exception {
        JSONObject user = HomeDeviceListTest.call("thing.m.user.email.register", 0, "email", email, "passwd", "secret");
        FenriRaNetWork.setSession(user.getString("sid"));
        homeId[0] = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Harbour", "rooms", "[\"Hall\"]").getLongValue("homeId");
        if (contact.length > 0) {
            HomeDeviceListTest.call("thing.m.security.emergency.contact.add", homeId[0], contact);
        }
        User signedIn = new User();
        signedIn.setSid(user.getString("sid"));
        signedIn.setUid(user.getString("uid"));
        ThingUserManager.getInstance().saveUser(signedIn);
        Application app = RuntimeEnvironment.getApplication();
        Activity splash = StartApp.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            privacy.findViewById(android.R.id.button1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        Activity homeScreen = StartApp.start(shadowOf(splash).getNextStartedActivity());
        HomeDeviceListTest.settle();
        assertEquals(homeId[0], ((AbsFamilyService) MicroContext.getService(AbsFamilyService.class.getName())).getCurrentHomeId());

        return homeScreen;
    }

    @Test
    public void contactsAreListedAddedAndOrderedForTheCurrentHome() throws Exception {
        long[] homeId = new long[1];
        Activity homeScreen = launchWithHome("sos@example.com", homeId,
                "firstName", "Ada", "lastName", "Lane", "phone", "5550100001", "areaCode", "1", "sequence", 10);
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
        add.findViewById(com.calverex.smart.uispecs.R.id.P1).performClick();
        HomeDeviceListTest.settle();
        assertTrue(add.isFinishing());

        settings = openSettings(homeScreen);
        contacts = shown(settings);
        assertEquals(2, contacts.size());
        assertEquals("Bo", contacts.get(1).getFirstName());

        // the header's edit button opens the edit page; the second moved up and saved comes first
        settings.findViewById(R.id.security_manage_emergency_iv).performClick();
        ArmedEmergencyOrderActivity order = (ArmedEmergencyOrderActivity) StartApp.start(started(SCREENS + "ArmedEmergencyOrderActivity"));
        HomeDeviceListTest.settle();
        RecyclerView rows = order.findViewById(R.id.emergency_order_recycler_view);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        order.onItemMove(rows.findViewHolderForAdapterPosition(1), rows.findViewHolderForAdapterPosition(0));
        order.findViewById(com.calverex.smart.uispecs.R.id.P1).performClick();
        HomeDeviceListTest.settle();
        assertTrue(order.isFinishing());

        contacts = shown(openSettings(homeScreen));
        assertEquals("Bo", contacts.get(0).getFirstName());
        assertEquals("Ada", contacts.get(1).getFirstName());
    }

    @Test
    public void aModesAlarmDelayPickedIsSavedForThatModeOnly() throws Exception {
        long[] homeId = new long[1];
        Activity homeScreen = launchWithHome("delay@example.com", homeId);
        Activity settings = openSettings(homeScreen);
        HomeDeviceListTest.settle();
        // the settings' modes row, then the stay mode's delays (mode 1)
        settings.findViewById(R.id.security_manage_mode_rl).performClick();
        Activity modes = StartApp.start(started(SCREENS + "ArmedModeSecurityActivity"));
        modes.findViewById(R.id.mode_setting_home_delay_rl).performClick();
        Intent delayPage = started(SCREENS + "ArmedModeDelayActivity");
        assertEquals(1, delayPage.getIntExtra("DELAY_MODE", 0));
        Activity delays = StartApp.start(delayPage);
        HomeDeviceListTest.settle();
        assertEquals("0s", ((TextView) delays.findViewById(R.id.mode_setting_alarm_delay_tv)).getText().toString());

        delays.findViewById(R.id.mode_setting_alarm_rl).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        LoopView wheel = picker.findViewById(R.id.select_loop_view);
        wheel.setCurrentPosition(DelayTimeProvider.getDelayTimes().indexOf("30s"));
        picker.findViewById(R.id.select_certain_tv).performClick();
        HomeDeviceListTest.settle();
        assertEquals("30s", ((TextView) delays.findViewById(R.id.mode_setting_alarm_delay_tv)).getText().toString());
        assertEquals("0s", ((TextView) delays.findViewById(R.id.mode_setting_armed_delay_tv)).getText().toString());
        assertTrue(!picker.isShowing());

        JSONObject stay = HomeDeviceListTest.call("thing.m.security.mode.delay.get", homeId[0], "mode", "1");
        assertEquals(30, stay.getIntValue("alarmDelayTime"));
        assertEquals(0, stay.getIntValue("enableDelayTime"));
        assertEquals(0, HomeDeviceListTest.call("thing.m.security.mode.delay.get", homeId[0], "mode", "2").getIntValue("alarmDelayTime"));
    }
}
