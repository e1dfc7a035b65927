/*
 * Runs the device timer pages under Robolectric against a CloudServer that each test starts fresh;
 * the network layer finds the server through a system property. Each test signs in for a session,
 * seeds timers through AbsTimerService, opens pages by route and drives their presenters directly,
 * then checks both the page adapters and what the cloud's timer query returns. Asynchronous
 * callbacks write into one-element arrays, which waitFor polls while it pumps the main looper.
 * Started intents are consumed one at a time from the application's queue, so open and started
 * must be called in the same order the pages start.
 */
package com.calverex.smart.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.device.bean.AlarmTimerBean;
import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.timer.sdk.AbsTimerService;
import com.calverex.smart.timing.api.callback.IFenriRaResultCallback;
import com.tuya.smart.android.device.builder.TuyaTimerBuilder;
import com.tuya.smart.panel.alarm.activity.AlarmActivity;
import com.tuya.smart.panel.alarm.activity.AlarmOptionActivity;
import com.tuya.smart.panel.alarm.activity.AlarmSettingActivity;
import com.tuya.smart.panel.alarm.activity.BleAlarmActivity;
import com.tuya.smart.panel.alarm.activity.BleAlarmSettingActivity;
import com.tuya.smart.panel.alarm.activity.GroupAddAlarmActivity;
import com.tuya.smart.panel.alarm.activity.GroupAlarmActivity;
import com.tuya.smart.panel.alarm.activity.NewDpAlarmActivity;
import com.tuya.smart.panel.alarm.activity.NewDpAlarmSettingActivity;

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
import unnamed.AlarmPresenter;
import unnamed.IdRes;

/**
 * A device's timers: route alarm opens the timer list, which shows the cloud's timers of the
 * device with the panel's names for their data points, switches one off and deletes it; routes
 * groupAlarm and newAlarm (with a group id) list the group's timers; route addAlarm (from the list)
 * adds a timer and changes the tapped one; the group list adds on the group's setting page and the
 * data-point list changes on its own; the setting page's repeat days are chosen on the option page; route bleAlarm (AlarmModuleApp) lists a Bluetooth device's
 * timers and adds on the Bluetooth setting page.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceAlarmTest {
    /**
     * A new server for every test, so timers saved by one test never appear in another test's
     * cloud queries.
     */
    private CloudServer cloud;
    /**
     * Holds the controllers of pages built by started, so tearDown can destroy them after each
     * test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The server must be running before its url is published in the property read by the
        // network layer.
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.destroy();
        }
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        // Clears the session set by signIn so it does not carry over into the next test.
        FenriRaNetWork.setSession(null);
    }

    /**
     * Polls up to 500 times, about ten seconds at 20 ms per round. Each round first idles the main
     * looper, so posted callbacks and UI updates run. On timeout it returns without failing, and
     * the caller's next assertion reports the problem.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Registers a user on the cloud without a session, then uses the returned sid as the session
     * for every later request. The array slot starts at null, meaning no answer yet; both
     * callbacks write a non-null value, so the wait ends on failure as well as success.
     */
    private void signIn() throws InterruptedException {
        ApiParams register = new ApiParams("thing.m.user.email.register", "1.0", "1");
        register.setSessionRequire(false);
        register.putPostData("email", "ann@example.com");
        register.putPostData("passwd", "secret");
        String[] sid = {null};
        new Business().asyncRequest(register, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse response, JSONObject data, String apiName) {
                sid[0] = data == null ? "" : data.getString("sid");
            }

            @Override
            public void onFailure(BusinessResponse response, JSONObject data, String apiName) {
                sid[0] = "";
            }
        });
        waitFor(() -> sid[0] != null);
        FenriRaNetWork.setSession(sid[0]);
    }

    /**
     * Shorthand for the timers of device lamp1, which is the device the alarm pages in these tests
     * are opened for.
     */
    private List<AlarmTimerBean> cloudTimers(AbsTimerService timers) throws InterruptedException {
        return cloudTimers(timers, "lamp1", TimerDeviceTypeEnum.DEVICE);
    }

    /**
     * Asks the cloud for the timers of one owner and type. The single slot holds either the result
     * list or the failure code; a code makes the cast below throw, so a failed query fails the
     * test instead of looking like an empty list.
     */
    private List<AlarmTimerBean> cloudTimers(AbsTimerService timers, String ownerId, TimerDeviceTypeEnum type)
            throws InterruptedException {
        Object[] listed = {null};
        timers.queryAlarmTimers(null, ownerId, type, new IFenriRaResultCallback<List<AlarmTimerBean>>() {
            @Override
            public void onSuccess(List<AlarmTimerBean> result) {
                listed[0] = result;
            }

            @Override
            public void onFailure(String code, String error) {
                listed[0] = code;
            }
        });
        waitFor(() -> listed[0] != null);
        @SuppressWarnings("unchecked")
        List<AlarmTimerBean> result = (List<AlarmTimerBean>) listed[0];
        return result;
    }

    /**
     * Saves a timer straight to the cloud, with loops 0111110, status open and one action at the
     * given time setting data point 1 to true. A failure stores false, which ends the wait and
     * then fails the assertion that follows.
     */
    private void addTimer(AbsTimerService timers, String ownerId, TimerDeviceTypeEnum type, String time)
            throws InterruptedException {
        Boolean[] added = {null};
        timers.addTimer(new TuyaTimerBuilder.Builder().devId(ownerId).deviceType(type)
                .loops("0111110").status(TuyaTimerBuilder.STATUS_OPEN)
                .actions("[{\"time\":\"" + time + "\",\"dps\":{\"1\":true}}]").build(), new IFenriRaResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                added[0] = result;
            }

            @Override
            public void onFailure(String code, String error) {
                added[0] = false;
            }
        });
        waitFor(() -> added[0] != null);
        assertEquals(Boolean.TRUE, added[0]);
    }

    /** Opens the route and builds the page it starts. */
    private <T extends AlarmActivity> T open(String route, Bundle bundle, Class<T> page) {
        Application app = RuntimeEnvironment.getApplication();
        UrlRouter.execute(UrlRouter.makeBuilder(app, route, bundle));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(page.getName(), started.getComponent().getClassName());
        // setup takes the page through create, start and resume, so its presenter and adapter
        // exist when this returns.
        return Robolectric.buildActivity(page, started).setup().get();
    }

    /** Builds the page that the last route started, as the given page. */
    private <T extends android.app.Activity> T started(Class<T> page) {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(page.getName(), started.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(page, started).setup();
        opened.add(controller);
        return controller.get();
    }

    @Test
    public void theSettingPageAddsATimerAndChangesTheTappedOne() throws Exception {
        // Signs in before anything else, because every timer request that follows needs the
        // session.
        signIn();
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject(
                "{\"homeId\":5,\"name\":\"Home\",\"deviceList\":[{\"devId\":\"lamp1\",\"name\":\"Lamp\","
                        + "\"isOnline\":true,\"timezoneId\":\"" + ThingCommonUtil.getTimeZoneId() + "\"}]}", HomeBean.class));
        // The same service the pages use, so the test reads exactly what the pages wrote.
        AbsTimerService timers = MicroContext.getService(AbsTimerService.class.getName());
        Bundle bundle = new Bundle();
        bundle.putString("extra_gwid", "lamp1");
        bundle.putString("extra_devid", "lamp1");
        // One data point, id 1, whose keys true and false appear as On and Off. The setting page
        // builds one row from it, which the adapter count of 1 checks.
        bundle.putString("extra_dp", "[{\"dpId\":\"1\",\"dpName\":\"Switch\",\"rangeKeys\":[true,false],\"rangeValues\":[\"On\",\"Off\"]}]");
        AlarmActivity list = open("alarm", bundle, AlarmActivity.class);

        list.presenter.onAddClick();
        AlarmSettingActivity add = started(AlarmSettingActivity.class);
        assertEquals(1, add.adapter.getItemCount());
        // the data point's row offers its values; Off is chosen
        add.listView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        add.listView.layout(0, 0, 1080, 2000);
        View row = add.listView.getChildAt(0);
        assertEquals("[Switch, On]", "[" + ((TextView) row.findViewById(com.syteno.stencil.R.id.setting_item_title)).getText()
                + ", " + ((TextView) row.findViewById(com.syteno.stencil.R.id.setting_item_content)).getText() + "]");
        row.performClick();
        // Item 1 of the value dialog is Off, the second entry of rangeValues, so the saved value
        // for data point 1 becomes the second range key, false, as the assertion below checks.
        shadowOf((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertEquals("Off", ((TextView) row.findViewById(com.syteno.stencil.R.id.setting_item_content)).getText().toString());
        add.setTimeValue("06:45");
        add.presenter.save();
        waitFor(add::isFinishing);
        List<AlarmTimerBean> saved = cloudTimers(timers);
        assertEquals(1, saved.size());
        assertEquals("06:45", saved.get(0).getTime());
        assertEquals(Boolean.FALSE, JSON.parseObject(saved.get(0).getValue()).get("1"));
        // back on the list, the saved timer shows
        list.onActivityResult(AlarmPresenter.REQUEST_SETTING, android.app.Activity.RESULT_OK, null);
        waitFor(() -> list.adapter.getItemCount() == 1);
        assertEquals("06:45", list.adapter.getData().get(0).getTime());

        list.presenter.onItemClick(saved.get(0));
        AlarmSettingActivity edit = started(AlarmSettingActivity.class);
        // The saved 06:45 is split into hour 6 and minute 45, and the data point keeps its
        // selected index 1, which is Off.
        assertEquals(6, edit.getHour24());
        assertEquals(45, edit.getMinute());
        assertEquals(1, edit.adapter.getData().get(0).getRealSelected());
        // Minute 50 with hour 6 turns 06:45 into 06:50. The cloud still holds one timer, so saving
        // from a tapped timer changes it rather than adding a new one.
        edit.minutePicker.setValue(50);
        edit.presenter.save();
        waitFor(edit::isFinishing);
        saved = cloudTimers(timers);
        assertEquals(1, saved.size());
        assertEquals("06:50", saved.get(0).getTime());
    }

    @Test
    public void theGroupAndDataPointTimerListsShowTheGroupsTimers() throws Exception {
        signIn();
        AbsTimerService timers = MicroContext.getService(AbsTimerService.class.getName());
        // A device timer and a group timer are both in the cloud, so a count of 1 on each list
        // shows that only the group's timer is listed.
        addTimer(timers, "lamp1", TimerDeviceTypeEnum.DEVICE, "07:30");
        addTimer(timers, "12", TimerDeviceTypeEnum.GROUP, "21:00");

        Bundle bundle = new Bundle();
        bundle.putString("extra_devid", "lamp1");
        // The group id is passed as a long; the group timer was saved with owner id "12", and both
        // lists are expected to find it from this id.
        bundle.putLong("extra_group_id", 12L);
        GroupAlarmActivity group = open("groupAlarm", bundle, GroupAlarmActivity.class);
        waitFor(() -> group.adapter.getItemCount() > 0);
        assertEquals(1, group.adapter.getItemCount());
        assertEquals("21:00", group.adapter.getData().get(0).getTime());

        // The same bundle is reused, with a task name added, which the data point list also
        // receives.
        bundle.putString("extra_task_name", "schedule");
        NewDpAlarmActivity dataPoints = open("newAlarm", bundle, NewDpAlarmActivity.class);
        waitFor(() -> dataPoints.adapter.getItemCount() > 0);
        assertEquals(1, dataPoints.adapter.getItemCount());
        assertEquals("21:00", dataPoints.adapter.getData().get(0).getTime());
    }

    @Test
    public void theGroupAndDataPointListsAddAndChangeOnTheirOwnSettingPages() throws Exception {
        // a group's setting page checks the signed-in user's time zone
        User user = new User();
        // Stored before signIn so the user exists when the group setting page reads the time zone.
        user.setTimezoneId(ThingCommonUtil.getTimeZoneId());
        ThingUserManager.getInstance().saveUser(user);
        signIn();
        AbsTimerService timers = MicroContext.getService(AbsTimerService.class.getName());
        addTimer(timers, "12", TimerDeviceTypeEnum.GROUP, "21:00");
        Bundle bundle = new Bundle();
        bundle.putString("extra_devid", "lamp1");
        bundle.putLong("extra_group_id", 12L);
        GroupAlarmActivity group = open("groupAlarm", bundle, GroupAlarmActivity.class);

        group.presenter.onAddClick();
        GroupAddAlarmActivity add = started(GroupAddAlarmActivity.class);
        add.setTimeValue("06:45");
        add.presenter.save();
        waitFor(add::isFinishing);
        List<AlarmTimerBean> saved = cloudTimers(timers, "12", TimerDeviceTypeEnum.GROUP);
        // The seeded 21:00 timer plus the new 06:45 one, both owned by group 12.
        assertEquals(2, saved.size());

        bundle.putString("extra_task_name", "schedule");
        NewDpAlarmActivity dataPoints = open("newAlarm", bundle, NewDpAlarmActivity.class);
        // Waits for both group timers, so the test taps a real row rather than reading an empty
        // adapter.
        waitFor(() -> dataPoints.adapter.getItemCount() == 2);
        AlarmTimerBean tapped = dataPoints.adapter.getData().get(0);
        dataPoints.presenter.onItemClick(tapped);
        NewDpAlarmSettingActivity edit = started(NewDpAlarmSettingActivity.class);
        // The task name from the route bundle reaches the setting page opened from the list.
        assertEquals("schedule", edit.taskName2);
        edit.minutePicker.setValue(50);
        edit.presenter.save();
        waitFor(edit::isFinishing);
        // the cloud took the change (the page closes only then) and added no timer
        assertEquals(true, edit.isFinishing());
        saved = cloudTimers(timers, "12", TimerDeviceTypeEnum.GROUP);
        assertEquals(2, saved.size());
    }

    @Test
    public void theTimerListShowsSwitchesAndDeletesTheDevicesTimers() throws Exception {
        signIn();
        AbsTimerService timers = MicroContext.getService(AbsTimerService.class.getName());
        addTimer(timers, "lamp1", TimerDeviceTypeEnum.DEVICE, "07:30");

        Bundle bundle = new Bundle();
        bundle.putString("extra_gwid", "lamp1");
        bundle.putString("extra_devid", "lamp1");
        bundle.putString("extra_dp", "[{\"dpId\":\"1\",\"dpName\":\"Switch\",\"rangeKeys\":[true,false],\"rangeValues\":[\"On\",\"Off\"]}]");
        AlarmActivity page = open("alarm", bundle, AlarmActivity.class);
        waitFor(() -> page.adapter.getItemCount() == 1);
        assertEquals(1, page.adapter.getItemCount());
        // Measure specs of 0 are unspecified with size 0, letting the recycler size itself before
        // layout places its first row.
        page.recyclerView.measure(0, 0);
        page.recyclerView.layout(0, 0, 1080, 1920);
        View row = page.recyclerView.getChildAt(0);
        assertEquals("07:30", ((TextView) row.findViewById(IdRes.tv_scheduler_time)).getText().toString());
        // The remark pairs the data point name with the label for value true, taken from
        // rangeValues, giving Switch: On.
        assertEquals("Switch: On", ((TextView) row.findViewById(IdRes.tv_remark)).getText().toString());
        // The empty-list tip is hidden while a timer is shown; it becomes visible again after the
        // delete below.
        assertEquals(View.GONE, page.tipsView.getVisibility());

        AlarmTimerBean timer = page.adapter.getData().get(0);
        ((AlarmPresenter) page.presenter).onModifyTimer(timer, false);
        // Waits on the bean held by the adapter, which the presenter updates to status 0 after the
        // cloud accepts the switch-off.
        waitFor(() -> timer.getStatus() == 0);
        assertEquals(0, cloudTimers(timers).get(0).getStatus());

        ((AlarmPresenter) page.presenter).delete(timer);
        // The delete reaches the cloud before the row goes, as the cloud count of 0 checked below
        // confirms.
        waitFor(() -> page.adapter.getItemCount() == 0);
        assertEquals(View.VISIBLE, page.tipsView.getVisibility());
        assertEquals(0, cloudTimers(timers).size());
    }

    @Test
    public void theBluetoothTimerListAddsOnItsOwnSettingPage() throws Exception {
        signIn();
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject(
                "{\"homeId\":5,\"name\":\"Home\",\"deviceList\":[{\"devId\":\"lamp1\",\"name\":\"Lamp\","
                        + "\"isOnline\":true,\"timezoneId\":\"" + ThingCommonUtil.getTimeZoneId() + "\"}]}", HomeBean.class));
        AbsTimerService timers = MicroContext.getService(AbsTimerService.class.getName());
        // A seeded device timer, so the Bluetooth list has one row before the add.
        addTimer(timers, "lamp1", TimerDeviceTypeEnum.DEVICE, "07:30");
        Bundle bundle = new Bundle();
        bundle.putString("extra_gwid", "lamp1");
        bundle.putString("extra_devid", "lamp1");
        bundle.putString("extra_task_name", "schedule");
        BleAlarmActivity list = open("bleAlarm", bundle, BleAlarmActivity.class);
        waitFor(() -> list.adapter.getItemCount() == 1);
        assertEquals("07:30", list.adapter.getData().get(0).getTime());

        list.presenter.onAddClick();
        BleAlarmSettingActivity add = started(BleAlarmSettingActivity.class);
        add.setTimeValue("06:45");
        add.presenter.save();
        waitFor(add::isFinishing);
        // The seeded 07:30 timer plus the new 06:45 one, both owned by device lamp1.
        assertEquals(2, cloudTimers(timers).size());
    }

    @Test
    public void theRepeatDaysAreChosenOnTheOptionPage() throws Exception {
        signIn();
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject(
                "{\"homeId\":5,\"name\":\"Home\",\"deviceList\":[{\"devId\":\"lamp1\",\"name\":\"Lamp\","
                        + "\"isOnline\":true,\"timezoneId\":\"" + ThingCommonUtil.getTimeZoneId() + "\"}]}", HomeBean.class));
        Bundle bundle = new Bundle();
        bundle.putString("extra_gwid", "lamp1");
        bundle.putString("extra_devid", "lamp1");
        // No extra_dp is given here, so this test checks only the repeat days.
        AlarmActivity list = open("alarm", bundle, AlarmActivity.class);
        list.presenter.onAddClick();
        AlarmSettingActivity add = started(AlarmSettingActivity.class);

        // The repeat row starts the option page, which shows seven rows.
        add.findViewById(IdRes.rl_add_alarm_repeat_layout).performClick();
        AlarmOptionActivity days = started(AlarmOptionActivity.class);
        assertEquals(7, days.listView.getAdapter().getCount());
        // Rows 1 and 2 are picked; positions match the indexes of the loops string saved below.
        days.listView.performItemClick(null, 1, 1);
        days.listView.performItemClick(null, 2, 2);
        // onBackClick sets RESULT_OK and the chosen days as the result, which the next line
        // checks.
        days.presenter.onBackClick();
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(days).getResultCode());
        // The result is passed back by hand, under the repeat request code, so the setting page
        // applies the chosen days before saving.
        add.onActivityResult(AlarmPresenter.REQUEST_REPEAT, android.app.Activity.RESULT_OK, shadowOf(days).getResultIntent());
        add.presenter.save();
        waitFor(add::isFinishing);
        AbsTimerService timers = MicroContext.getService(AbsTimerService.class.getName());
        // Rows 1 and 2 set characters 1 and 2 of the seven-character loops string, giving 0110000.
        assertEquals("0110000", cloudTimers(timers).get(0).getLoops());
    }
}
