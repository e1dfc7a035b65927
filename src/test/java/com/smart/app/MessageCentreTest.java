/*
 * Robolectric tests of the message module, driven through UrlRouter routes from a bare host
 * activity. The started intent is read from the host's shadow and passed to StartApp.start to get
 * the page. Each test registers a fresh account on a local CloudServer, and teardown closes the
 * started pages before removing the user and stopping the server. Cloud state is set up front,
 * either through the server's addMessage or through the SDK's push and message APIs, and later
 * read back from the same APIs. The private helpers turn those callback APIs into plain calls by
 * holding the answer in a one-element array and waiting until it is set. Lists are measured and
 * laid out at 1080 by 1920 before their children are read, since a RecyclerView creates child
 * views only in layout.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.message.base.activity.message.MessageContainerActivity;
import com.calverex.smart.message.base.activity.message.MessageDetailsActivity;
import com.calverex.smart.message.base.activity.nodisturb.NoDisturbActivity;
import com.calverex.smart.message.base.activity.nodisturb.NoDisturbListActivity;
import com.calverex.smart.message.base.activity.nodisturb.NoDisturbSettingActivity;
import com.calverex.smart.message.base.activity.nodisturb.NodisturbDeviceActivity;
import com.calverex.smart.message.base.activity.nodisturb.NodisturbSwitchActivity;
import com.calverex.smart.message.base.activity.remind.AlarmPhoneSMSActivity;
import com.calverex.smart.message.utils.SwitchUtils;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;
import com.calverex.smart.sdk.bean.push.PushType;
import com.calverex.smart.uispecs.component.SwitchButton;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.stencil.adapter.MenuList2Adapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cloud.CloudServer;

/**
 * The message centre (route messageCenter, through MessageApp): its categories stand as tabs,
 * the one the cloud says holds new messages shows a red dot and is the one shown, and each tab's
 * page is that category's message list: the cloud's messages of it, or a word that there are none.
 * A device's notice setting (route deviceNoticeSetting, same module) opens the SMS alarm reminder,
 * whose switch the cloud keeps; a source's page (route message_details) lists that source's messages;
 * the push settings page (route push_setting) shows the cloud's switches and sends a change to it; on the
 * do-not-disturb page (route message_nodisturb) a preset period goes to the cloud and is shown as chosen, and
 * with no period yet its periods' row opens a new period's page, whose save goes to the cloud and to the list;
 * a period for chosen devices, picked among the home's devices, holds back only those.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {
    /**
     * Replaced by each test's setup, so messages and settings never carry between tests.
     */
    private CloudServer cloud;

    @Before
    public void signIn() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        JSONObject account = HomeDeviceListTest.call("thing.m.user.email.register", 0,
                "email", "reader@example.com", "passwd", "secret");
        // The sid from the register answer is the session every later cloud call runs under.
        FenriRaNetWork.setSession(account.getString("sid"));
    }

    @After
    public void stopCloud() throws InterruptedException {
        // Pages started during the test are closed first, before the account and server they read
        // from go away.
        StartApp.closeAll();
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    @Test
    public void theCategoryWithNewMessagesIsShownWithItsRedDotAndItsMessages() throws Exception {
        // the cloud tells the account of news of its home, and of nothing else
        JSONObject news = new JSONObject();
        news.put("msgTypeContent", "Home");
        news.put("msgContent", "Alex joined Lakeside");
        // The time is given in seconds, the current milliseconds divided by 1000.
        news.put("time", System.currentTimeMillis() / 1000);
        // Added under category 2 for this account; the test then expects that category at tab
        // index 1, titled Home.
        cloud.addMessage("reader@example.com", 2, news);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.execute(UrlRouter.makeBuilder(host, "messageCenter"));
        // The router starts the message centre from the host, so the intent is taken from the
        // host's shadow and then launched.
        MessageContainerActivity centre = (MessageContainerActivity) StartApp.start(shadowOf(host).getNextStartedActivity());
        // The centre opens on a category after the cloud answers, so the test waits until the
        // pager moves to index 1.
        SignInTest.waitFor(() -> centre.viewPager.getCurrentItem() == 1);

        // Three categories stand as pages.
        assertEquals(3, centre.adapter.getCount());
        assertEquals("Home", centre.adapter.getPageTitle(1));
        // The tab strip is the tab layout's first child, and its children are the tabs in page
        // order. Index 2 of the compound drawables is the right-hand one, set on Home and absent
        // on the alarms tab.
        TextView home = (TextView) ((android.view.ViewGroup) centre.tabLayout.getChildAt(0)).getChildAt(1);
        assertTrue(home.getCompoundDrawables()[2] != null);
        TextView alarms = (TextView) ((android.view.ViewGroup) centre.tabLayout.getChildAt(0)).getChildAt(0);
        assertEquals(null, alarms.getCompoundDrawables()[2]);
        // the shown page is the home's message list: the message under its day
        View list = ((Fragment) centre.adapter.instantiateItem(centre.viewPager, 1)).getView();
        RecyclerView rows = list.findViewById(com.calverex.smart.message.R.id.B0);
        SignInTest.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        // measure(0, 0) passes an unspecified spec; without this layout the list has no child
        // views and nothing would be read.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView content = rows.getChildAt(i).findViewById(com.calverex.smart.message.R.id.c1);
            // Rows without this text view are skipped.
            if (content != null) {
                shown.append(content.getText());
            }
        }
        // The gathered text is also the failure message, so a failure shows what was actually
        // listed.
        assertTrue(shown.toString(), shown.toString().contains("Alex joined Lakeside"));
        // the alarms' list is empty, as the cloud keeps no alarm
        View alarmList = ((Fragment) centre.adapter.instantiateItem(centre.viewPager, 0)).getView();
        SignInTest.waitFor(() -> alarmList.findViewById(com.calverex.smart.message.R.id.M).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aDevicesSmsNoticeSettingOpensTheSmsReminderWhoseSwitchGoesToTheCloud() throws Exception {
        // The local switch is set on first, so the page must open with its switch checked.
        SwitchUtils.setAlarmSmsSwitch(true);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The "sms" type makes this route open the SMS alarm reminder page.
        UrlRouter.execute(UrlRouter.makeBuilder(host, "deviceNoticeSetting").putString("type", "sms"));
        AlarmPhoneSMSActivity page = (AlarmPhoneSMSActivity) StartApp.start(shadowOf(host).getNextStartedActivity());
        // the page's switch (its first-commit binding's id 0x7f0a7708)
        SwitchButton onOff = page.findViewById(0x7f0a7708);
        assertTrue(onOff.isChecked());

        // Turning the switch off must change both the local value, which is polled first, and the
        // cloud's value, which is read next.
        onOff.setChecked(false);
        SignInTest.waitFor(() -> !SwitchUtils.getAlarmSmsSwitch());
        Boolean[] inCloud = new Boolean[1];
        ThingHomeSdk.getPushInstance().getPushStatusByType(PushType.PUSH_ALARM_SMS, new IThingDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                inCloud[0] = result;
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        });
        SignInTest.waitFor(() -> inCloud[0] != null);
        assertEquals(Boolean.FALSE, inCloud[0]);
    }

    @Test
    public void aSourcesPageListsThatSourcesMessagesOnly() throws Exception {
        JSONObject opened = new JSONObject();
        opened.put("msgSrcId", "door1");
        opened.put("msgTypeContent", "Front door");
        opened.put("msgContent", "The door opened");
        opened.put("alarmType", 1);
        opened.put("time", System.currentTimeMillis() / 1000);
        // Category 1 holds the door alarm, and the smoke alarm below is added under the same
        // category with another source id.
        cloud.addMessage("reader@example.com", 1, opened);
        JSONObject smoke = new JSONObject(opened);
        smoke.put("msgSrcId", "smoke1");
        smoke.put("msgContent", "Smoke in the kitchen");
        cloud.addMessage("reader@example.com", 1, smoke);

        // the alarms' tab lists each source's group row; tapping the door's opens that source's page
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.execute(UrlRouter.makeBuilder(host, "messageCenter"));
        MessageContainerActivity centre = (MessageContainerActivity) StartApp.start(shadowOf(host).getNextStartedActivity());
        RecyclerView groups = ((Fragment) centre.adapter.instantiateItem(centre.viewPager, 0)).getView()
                .findViewById(com.calverex.smart.message.R.id.B0);
        // More than two items are waited for, which the test takes to mean that both sources' rows
        // are in the list.
        SignInTest.waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() > 2);
        groups.measure(0, 0);
        groups.layout(0, 0, 1080, 1920);
        View doorRow = null;
        for (int i = 0; i < groups.getChildCount(); i++) {
            TextView content = groups.getChildAt(i).findViewById(com.calverex.smart.message.R.id.c1);
            // The match uses endsWith, so a row whose text has something before the message still
            // counts. If several rows match, the last one is kept.
            if (content != null && content.getText().toString().endsWith("The door opened")) {
                doorRow = groups.getChildAt(i);
            }
        }
        assertTrue(doorRow != null);
        doorRow.performClick();
        // The tapped row starts the details page itself, so its intent is read from the centre's
        // shadow. Its msg_src_id extra must name the door.
        android.content.Intent details = shadowOf(centre).getNextStartedActivity();
        assertEquals("door1", details.getExtras().getString("msg_src_id"));
        MessageDetailsActivity page = (MessageDetailsActivity) StartApp.start(details);
        RecyclerView rows = page.findViewById(com.calverex.smart.message.R.id.B0);
        SignInTest.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView content = rows.getChildAt(i).findViewById(com.calverex.smart.message.R.id.c1);
            if (content != null) {
                shown.append(content.getText()).append('\n');
            }
        }
        assertTrue(shown.toString(), shown.toString().contains("The door opened"));
        // The smoke alarm shares the category but not the source, so it must not be listed.
        assertTrue(shown.toString(), !shown.toString().contains("Smoke"));
    }

    /**
     * Returns the cloud's switch for one push type. onError leaves the slot null, so an error only
     * ends through the wait itself.
     */
    private static Boolean pushStatusInCloud(PushType type) throws Exception {
        Boolean[] inCloud = new Boolean[1];
        ThingHomeSdk.getPushInstance().getPushStatusByType(type, new IThingDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                inCloud[0] = result;
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        });
        SignInTest.waitFor(() -> inCloud[0] != null);
        return inCloud[0];
    }

    /**
     * Stores true on success and false on error. Either one ends the wait, and the caller is not
     * told which happened.
     */
    private static void setPushStatusInCloud(PushType type, boolean open) throws Exception {
        Boolean[] done = new Boolean[1];
        ThingHomeSdk.getPushInstance().setPushStatusByType(type, open, new IThingDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                done[0] = true;
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                done[0] = false;
            }
        });
        SignInTest.waitFor(() -> done[0] != null);
    }

    /**
     * Writes each row's title, adding " on" where its switch mode is 1, one row per line. For
     * example, an on Alarms row followed by a do-not-disturb row gives "Alarms on\nDo not
     * disturb\n".
     */
    private static String titles(RecyclerView list) {
        MenuList2Adapter rows = (MenuList2Adapter) list.getAdapter();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < rows.getItemCount(); i++) {
            // Reads the adapter's items and not the child views, so this helper needs no layout.
            shown.append(rows.getItem(i).getTitle()).append(rows.getItem(i).getSwitchMode() == 1 ? " on" : "").append('\n');
        }
        return shown.toString();
    }

    @Test
    public void thePushSettingsPageShowsTheCloudsSwitchesAndTurningAlarmsOffHidesTheirRows() throws Exception {
        // All three switches are set in the cloud before the page opens, so the page's first load
        // must reflect them.
        setPushStatusInCloud(PushType.PUSH_ALARM, true);
        setPushStatusInCloud(PushType.PUSH_FAMILY, true);
        setPushStatusInCloud(PushType.PUSH_NOTIFY, false);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.execute(UrlRouter.makeBuilder(host, "push_setting"));
        NodisturbSwitchActivity page = (NodisturbSwitchActivity) StartApp.start(shadowOf(host).getNextStartedActivity());
        RecyclerView alarms = page.findViewById(com.calverex.smart.message.R.id.C0);
        RecyclerView reminders = page.findViewById(com.calverex.smart.message.R.id.F0);
        RecyclerView others = page.findViewById(com.calverex.smart.message.R.id.D0);
        // Both lists fill after the cloud answers, so the test waits for both texts at once.
        SignInTest.waitFor(() -> titles(alarms).equals("Alarms on\nDo not disturb\n")
                && titles(others).equals("Home messages on\nNotices\n"));
        assertEquals(View.VISIBLE, reminders.getVisibility());
        assertTrue(titles(reminders), titles(reminders).startsWith("App notifications"));

        // the alarm switch, turned off on its row, goes to the cloud; the do-not-disturb row and the reminders go
        alarms.measure(0, 0);
        alarms.layout(0, 0, 1080, 1920);
        ((MenuList2Adapter.ViewHolder) alarms.findViewHolderForAdapterPosition(0)).switchButton.setChecked(false);
        // With alarms off, the list keeps only the Alarms row, without " on"; the do-not-disturb
        // row drops out.
        SignInTest.waitFor(() -> titles(alarms).equals("Alarms\n"));
        assertEquals(Boolean.FALSE, pushStatusInCloud(PushType.PUSH_ALARM));
        assertEquals(View.GONE, reminders.getVisibility());
        assertEquals(View.GONE, page.findViewById(com.calverex.smart.message.R.id.W0).getVisibility());
    }

    @Test
    public void aPresetDoNotDisturbPeriodGoesToTheCloudAndIsShownAsChosen() throws Exception {
        // The alarm switch is turned on before the page opens.
        setPushStatusInCloud(PushType.PUSH_ALARM, true);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.execute(UrlRouter.makeBuilder(host, "message_nodisturb"));
        NoDisturbActivity page = (NoDisturbActivity) StartApp.start(shadowOf(host).getNextStartedActivity());
        RecyclerView presets = page.findViewById(com.calverex.smart.message.R.id.k0);
        presets.measure(0, 0);
        presets.layout(0, 0, 1080, 1920);
        // Five preset periods are offered, and the first reads "For 1 h".
        assertEquals(5, presets.getAdapter().getItemCount());
        TextView first = presets.getChildAt(0).findViewById(com.calverex.smart.message.R.id.X0);
        assertEquals("For 1 h", first.getText().toString());

        presets.getChildAt(0).performClick();
        List<DeviceAlarmNotDisturbVO> kept = new ArrayList<>();
        SignInTest.waitFor(() -> {
            // Each poll runs 400 ms of the main looper and lays the list out again, so a rebound
            // row shows its chosen mark.
            ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
            presets.measure(0, 0);
            presets.layout(0, 0, 1080, 1920);
            return presets.getChildAt(0).findViewById(com.calverex.smart.message.R.id.C).getVisibility() == View.VISIBLE;
        });
        ThingHomeSdk.getMessageInstance().getAllDNDList(new IThingDataCallback<ArrayList<DeviceAlarmNotDisturbVO>>() {
            @Override
            public void onSuccess(ArrayList<DeviceAlarmNotDisturbVO> result) {
                kept.addAll(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        });
        SignInTest.waitFor(() -> !kept.isEmpty());
        // Choosing the preset stores exactly one period. Its loops are all zeros, while the
        // every-day period in the next test stores all ones.
        assertEquals(1, kept.size());
        assertEquals("0000000", kept.get(0).getLoops());
        // the page tells until when the one-time period holds
        TextView now = page.findViewById(com.calverex.smart.message.R.id.s1);
        SignInTest.waitFor(() -> now.getText().toString().startsWith("Until "));
    }

    @Test
    public void withNoPeriodYetThePeriodsRowOpensANewPeriodWhoseSaveGoesToTheCloud() throws Exception {
        NoDisturbSettingActivity period = openNewPeriod();
        assertEquals("Every day", ((TextView) period.findViewById(com.calverex.smart.message.R.id.Z0)).getText().toString());
        assertEquals("All devices", ((TextView) period.findViewById(com.calverex.smart.message.R.id.q1)).getText().toString());

        // No day or device is changed, so the save keeps the page's own choice: every day, all
        // devices, 23:00 to 07:00, as the asserts below read back.
        period.findViewById(com.calverex.smart.message.R.id.l1).performClick();
        // the first period saved, the page hands on to the periods' list
        SignInTest.waitFor(period::isFinishing);
        // The list page is started by the period page, so the intent comes from that page's
        // shadow.
        Intent list = shadowOf(period).getNextStartedActivity();
        assertEquals(NoDisturbListActivity.class.getName(), list.getComponent().getClassName());
        List<DeviceAlarmNotDisturbVO> kept = new ArrayList<>();
        ThingHomeSdk.getMessageInstance().getAllDNDList(new IThingDataCallback<ArrayList<DeviceAlarmNotDisturbVO>>() {
            @Override
            public void onSuccess(ArrayList<DeviceAlarmNotDisturbVO> result) {
                kept.addAll(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        });
        SignInTest.waitFor(() -> !kept.isEmpty());
        assertEquals(1, kept.size());
        assertEquals("1111111", kept.get(0).getLoops());
        assertEquals("23:00", kept.get(0).getStartTime());
        assertEquals("07:00", kept.get(0).getEndTime());
        // the list shows the period: its times, its days and its devices
        NoDisturbListActivity periodsList = (NoDisturbListActivity) StartApp.start(list);
        RecyclerView rows = periodsList.findViewById(com.calverex.smart.message.R.id.k0);
        // The list fills from the cloud, so its single row is waited for before the empty view is
        // checked.
        SignInTest.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // a list that holds a period doesn't show the empty list's view
        assertEquals(View.GONE, periodsList.findViewById(com.calverex.smart.message.R.id.r0).getVisibility());
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        View row = rows.getChildAt(0);
        // The end time falls before the start time, so the row marks it as the next day.
        assertEquals("23:00-next day 07:00", ((TextView) row.findViewById(com.calverex.smart.message.R.id.o1)).getText().toString());
        assertEquals("Every day", ((TextView) row.findViewById(com.calverex.smart.message.R.id.n1)).getText().toString());
        assertEquals("All devices", ((TextView) row.findViewById(com.calverex.smart.message.R.id.m1)).getText().toString());
    }

    /** Opens the do-not-disturb page by its route and, with no period yet, a new period's page from its periods' row. */
    private static NoDisturbSettingActivity openNewPeriod() throws Exception {
        setPushStatusInCloud(PushType.PUSH_ALARM, true);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.execute(UrlRouter.makeBuilder(host, "message_nodisturb"));
        NoDisturbActivity page = (NoDisturbActivity) StartApp.start(shadowOf(host).getNextStartedActivity());
        TextView periods = page.findViewById(com.calverex.smart.message.R.id.c);
        // "Off" on the periods' row shows that no period exists yet. Only in that state does the
        // row open a new period's page, as the caller expects.
        SignInTest.waitFor(() -> periods.getText().toString().equals("Off"));
        page.findViewById(com.calverex.smart.message.R.id.v).performClick();
        return (NoDisturbSettingActivity) StartApp.start(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void aPeriodForChosenDevicesHoldsBackOnlyThose() throws Exception {
        // The rooms argument is a JSON array given as a string.
        JSONObject home = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Loft", "rooms", "[\"Kitchen\"]");
        long homeId = home.getLongValue("homeId");
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "lamp1", "name", "Desk lamp");
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "plug1", "name", "Kettle plug");
        // The home is loaded before the picker opens, so the picker can list its devices. Either
        // the bean or an error code ends the wait.
        Object[] loaded = new Object[1];
        ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                loaded[0] = bean;
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                loaded[0] = errorCode;
            }
        });
        SignInTest.waitFor(() -> loaded[0] != null);

        NoDisturbSettingActivity period = openNewPeriod();
        period.findViewById(com.calverex.smart.message.R.id.q).performClick();
        Intent choice = shadowOf(period).getNextStartedActivity();
        assertEquals(NodisturbDeviceActivity.class.getName(), choice.getComponent().getClassName());
        NodisturbDeviceActivity picker = (NodisturbDeviceActivity) StartApp.start(choice);
        SignInTest.waitFor(() -> picker.findViewById(com.calverex.smart.message.R.id.b0).getVisibility() == View.VISIBLE);
        // chosen devices, not all: the home's devices show; the desk lamp is picked
        picker.findViewById(com.calverex.smart.message.R.id.t0).performClick();
        ExpandableListView homes = picker.findViewById(com.calverex.smart.message.R.id.o);
        assertEquals(View.VISIBLE, homes.getVisibility());
        ExpandableListAdapter devices = homes.getExpandableListAdapter();
        View lamp = null;
        for (int g = 0; g < devices.getGroupCount(); g++) {
            for (int c = 0; c < devices.getChildrenCount(g); c++) {
                // A null convertView makes the adapter build a fresh row for each child. Clicking
                // that row is taken to pick the device, since the result passed back below names
                // the lamp.
                View row = devices.getChildView(g, c, false, null, homes);
                if ("Desk lamp".equals(((TextView) row.findViewById(com.calverex.smart.message.R.id.f1)).getText().toString())) {
                    lamp = row;
                }
            }
        }
        assertTrue(lamp != null);
        lamp.performClick();
        // Going back sets the picker's result. Robolectric does not deliver it to the period page,
        // so the next line hands it on by hand, keyed to the same intent.
        picker.onBackPressed();
        shadowOf(period).receiveResult(choice, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("Chosen devices", ((TextView) period.findViewById(com.calverex.smart.message.R.id.q1)).getText().toString());

        period.findViewById(com.calverex.smart.message.R.id.l1).performClick();
        List<DeviceAlarmNotDisturbVO> kept = new ArrayList<>();
        SignInTest.waitFor(() -> {
            // A new fetch is sent only while nothing has arrived yet, so each poll adds at most
            // one call.
            if (kept.isEmpty()) {
                ThingHomeSdk.getMessageInstance().getAllDNDList(new IThingDataCallback<ArrayList<DeviceAlarmNotDisturbVO>>() {
                    @Override
                    public void onSuccess(ArrayList<DeviceAlarmNotDisturbVO> result) {
                        kept.clear(); // an answer to an earlier poll may come in too
                        kept.addAll(result);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                    }
                });
            }
            return !kept.isEmpty();
        });
        assertEquals(1, kept.size());
        // The saved period is not for all devices, and its device ids, a JSON array in a string,
        // hold only the lamp.
        assertEquals(false, kept.get(0).isAllDevIds());
        assertEquals("[\"lamp1\"]", kept.get(0).getDevIds());
    }
}
