/*
 * Runs the older camera's settings, doorbell ring and motion timer pages under Robolectric against
 * a local CloudServer, and checks that choices reach the server as data points. setUp starts the
 * server, points the network layer at it, clears the session and stores home 89 with camera cam4.
 * tearDown destroys the camera factory's camera, removes the home, stops the server, and clears
 * the host URL, session and sid. Each test registers an account into sid, adds cam4 on the server
 * through call, initialises the launcher agent, and opens a page through UrlRouterUtils from a
 * bare host activity. It then polls thing.m.device.get until the expected data point value
 * appears.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tuya.smart.camera.activity.CameraDoorBellRingActivity;
import com.tuya.smart.camera.activity.CameraMonitorTimerSetActivity;
import com.tuya.smart.camera.activity.CameraSettingActivity;
import com.tuya.smart.camera.activity.MotionMonitorActivity;
import com.tuya.smart.camera.adapter.item.CheckClickItem;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.camerasdk.SyteNoCameraFactory;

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

import cloud.CloudServer;

/**
 * The older camera's settings page, opened as the panels open it (UrlRouterUtils, route
 * camera_old_panel_more through the module table): it lists the camera's rows, its PIR level picked
 * in the page's dialog reaches the camera as a data point through the cloud's stand-in, and its
 * motion detection row opens the motion detection page (route camera_old_motion_monitor), whose
 * time piece page sends the picked start and end to the camera.
 */
@RunWith(RobolectricTestRunner.class)
public class OldCameraSettingPageTest {
    /**
     * cam4 starts with 158 (pir_sensitivity) "1", 114 (motion_timer_setting) "09:00|18:00", 135
     * (motion_timer_switch) false and 156 (chime_ring_tune) "1". Each enum schema's property is a
     * nested JSON string, hence the doubly escaped quotes.
     */
    private static final String DETAIL = "{\"homeId\":89,\"name\":\"Home\",\"deviceList\":["
            + "{\"devId\":\"cam4\",\"name\":\"Gate camera\",\"productId\":\"p4\",\"isOnline\":true,"
            + "\"isShare\":false,\"uiName\":\"commonCamera\",\"dps\":{\"158\":\"1\",\"134\":true,\"114\":\"09:00|18:00\",\"135\":false,\"155\":\"1\",\"156\":\"1\"},"
            + "\"productBean\":{\"category\":\"sp\"},\"schemaMap\":{"
            + "\"134\":{\"id\":\"134\",\"code\":\"motion_switch\",\"type\":\"obj\",\"schemaType\":\"bool\"},"
            + "\"114\":{\"id\":\"114\",\"code\":\"motion_timer_setting\",\"type\":\"obj\",\"schemaType\":\"string\"},"
            + "\"135\":{\"id\":\"135\",\"code\":\"motion_timer_switch\",\"type\":\"obj\",\"schemaType\":\"bool\"},"
            + "\"155\":{\"id\":\"155\",\"code\":\"doorbell_ring_exist\",\"type\":\"obj\",\"schemaType\":\"enum\","
            + "\"property\":\"{\\\"type\\\":\\\"enum\\\",\\\"range\\\":[\\\"0\\\",\\\"1\\\",\\\"2\\\"]}\"},"
            + "\"156\":{\"id\":\"156\",\"code\":\"chime_ring_tune\",\"type\":\"obj\",\"schemaType\":\"enum\","
            + "\"property\":\"{\\\"type\\\":\\\"enum\\\",\\\"range\\\":[\\\"1\\\",\\\"2\\\",\\\"3\\\",\\\"4\\\"]}\"},"
            + "\"158\":{\"id\":\"158\",\"code\":\"pir_sensitivity\",\"type\":\"obj\",\"schemaType\":\"enum\","
            + "\"property\":\"{\\\"type\\\":\\\"enum\\\",\\\"range\\\":[\\\"0\\\",\\\"1\\\",\\\"2\\\",\\\"3\\\"]}\"}}}]}";

    private CloudServer cloud;
    /** The signed-in session, which the test's own calls carry themselves (a late answer can sign the app out). */
    private static String sid;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject(DETAIL, HomeBean.class));
    }

    @After
    public void tearDown() {
        SyteNoCameraFactory.onDestroySyteNoCamera();
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(89);
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
        FenriRaNetWork.setSession(null);
        // sid is static, so it is cleared here, or the next test's register call would carry the
        // old session.
        sid = null;
    }

    /**
     * Sends one request with sid set on the params themselves, so it carries the session whatever
     * the app's global session is; register APIs are sent without requiring one. Every request
     * also posts passwd=secret. onSuccess stores the data as is, so a null answer fails the
     * instanceof check below.
     */
    private static JSONObject call(String api, String key, Object value) throws InterruptedException {
        final List<Object> answer = new ArrayList<>();
        ApiParams params = new ApiParams(api, "1.0", "1");
        params.setSession(sid);
        params.setSessionRequire(!api.contains("register"));
        params.putPostData(key, value);
        params.putPostData("passwd", "secret");
        new Business().asyncRequest(params, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject data, String apiName) {
                answer.add(data);
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject data, String apiName) {
                answer.add(bizResponse.getErrorCode());
            }
        });
        // Up to 500 passes of idling the main looper and sleeping 20 ms, about 10 seconds, giving
        // answers delivered through the looper a chance to arrive.
        for (int i = 0; i < 500 && answer.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(String.valueOf(answer), !answer.isEmpty() && answer.get(0) instanceof JSONObject);
        return (JSONObject) answer.get(0);
    }

    /**
     * Returns the first CheckClickItem whose title equals the given text. It throws an
     * AssertionError naming the title when there is none, so a missing row fails the test with
     * that name.
     */
    private static CheckClickItem row(List<IDisplayableItem> items, String title) {
        for (IDisplayableItem item : items) {
            if (item instanceof CheckClickItem && title.equals(((CheckClickItem) item).getTitle())) {
                return (CheckClickItem) item;
            }
        }
        throw new AssertionError("no row " + title);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void thePanelsSettingsPageSendsThePickedPirLevelAndOpensMotionDetection() throws Exception {
        // The assignment stores the new session in sid and also sets it on the network layer in
        // one step.
        FenriRaNetWork.setSession(sid = call("thing.m.user.email.register", "email", "cp@example.com").getString("sid"));
        call("thing.m.device.add", "devId", "cam4");
        // The launcher agent is initialised only after the account and cam4 exist on the server.
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());

        Activity panel = Robolectric.buildActivity(Activity.class).setup().get();
        // The call only records a start intent on the host. The page is then built from that same
        // intent, so it gets the intent's extras.
        UrlRouterUtils.gotoOldCameraPanelMoreActivity(panel, "cam4", 2);
        Intent opened = shadowOf(panel).getNextStartedActivity();
        assertEquals(CameraSettingActivity.class.getName(), opened.getComponent().getClassName());
        CameraSettingActivity page = Robolectric.buildActivity(CameraSettingActivity.class, opened).setup().get();
        RecyclerView list = page.findViewById(com.tuya.smart.camera.R.id.rv_common_list);
        // The adapter's item list is read directly to find rows by title, without laying out the
        // RecyclerView; the cast is unchecked, hence the annotation.
        List<IDisplayableItem> rows = ((ListDelegationAdapter<List<IDisplayableItem>>) list.getAdapter()).getItems();
        assertEquals("Gate camera", row(rows, "Rename").getSubTitle());

        // Opening the dialog reads the current level: 1, from dp 158 "1" in DETAIL.
        page.showPIRDialog();
        ShadowLooper.idleMainLooper();
        assertEquals(1, page.presenter.getPIRValue());
        // After the presenter's value is set to 3, the click on btn_cancel_pir is what must bring
        // dp 158 to "3" on the server.
        page.presenter.setPIRValue(3);
        page.pirDialog.getView().findViewById(unnamed.IdResources4.btn_cancel_pir).performClick();
        JSONObject dps = null;
        // Up to 100 passes; each idles the looper, sleeps 20 ms, then reads the device back, and
        // the loop ends once dp 158 is the string "3".
        for (int i = 0; i < 100 && (dps == null || !"3".equals(dps.get("158"))); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            dps = call("thing.m.device.get", "devId", "cam4").getJSONObject("dps");
        }
        assertEquals("3", dps.get("158"));

        // The motion settings row is found by its title string, and its id is passed to the page's
        // onClick as a tap would.
        page.onClick(row(rows, page.getString(com.tuya.smart.camera.R.string.ipc_motion_settings)).getId());
        ShadowLooper.idleMainLooper();
        Intent motion = shadowOf(page).getNextStartedActivity();
        assertEquals(MotionMonitorActivity.class.getName(), motion.getComponent().getClassName());
        assertEquals("cam4", motion.getStringExtra("extra_camera_uuid"));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void theDoorbellRingRowOpensTheRingPageWhosePickedTuneReachesTheCamera() throws Exception {
        FenriRaNetWork.setSession(sid = call("thing.m.user.email.register", "email", "cr@example.com").getString("sid"));
        call("thing.m.device.add", "devId", "cam4");
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());

        Activity panel = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouterUtils.gotoOldCameraPanelMoreActivity(panel, "cam4", 2);
        CameraSettingActivity page = Robolectric.buildActivity(CameraSettingActivity.class,
                shadowOf(panel).getNextStartedActivity()).setup().get();
        RecyclerView list = page.findViewById(com.tuya.smart.camera.R.id.rv_common_list);
        List<IDisplayableItem> rows = ((ListDelegationAdapter<List<IDisplayableItem>>) list.getAdapter()).getItems();
        // The doorbell ring row is found by its title string and tapped the same way.
        page.onClick(row(rows, page.getString(com.tuya.smart.camera.R.string.ipc_settings_ring)).getId());
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals("the doorbell ring row's page", CameraDoorBellRingActivity.class.getName(),
                opened.getComponent().getClassName());

        CameraDoorBellRingActivity ring = Robolectric.buildActivity(CameraDoorBellRingActivity.class, opened).setup().get();
        // Checking FuncDoorBellRingSounds2 must set dp 156 (chime_ring_tune) to "2", changing it
        // from the "1" in DETAIL.
        ring.onChecked("FuncDoorBellRingSounds2", true);
        JSONObject dps = null;
        for (int i = 0; i < 100 && (dps == null || !"2".equals(dps.get("156"))); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            dps = call("thing.m.device.get", "devId", "cam4").getJSONObject("dps");
        }
        // The last dps read is put in the message, so a failure shows what the server held.
        assertEquals("the picked ring tune (thing.m.device.get dps " + dps + ")", "2", dps.get("156"));
    }

    @Test
    public void theMotionDetectionsTimePieceReachesTheCamera() throws Exception {
        FenriRaNetWork.setSession(sid = call("thing.m.user.email.register", "email", "ct@example.com").getString("sid"));
        call("thing.m.device.add", "devId", "cam4");
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());

        Activity panel = Robolectric.buildActivity(Activity.class).setup().get();
        // Here the motion page is opened directly by its own route, not from the settings page.
        UrlRouterUtils.gotoOldCameraMotionActivity(panel, "cam4", 2);
        Intent opened = shadowOf(panel).getNextStartedActivity();
        assertEquals(MotionMonitorActivity.class.getName(), opened.getComponent().getClassName());
        MotionMonitorActivity motion = Robolectric.buildActivity(MotionMonitorActivity.class, opened).setup().get();
        // The open-time item's click must start the timer page for the same camera.
        motion.onClick("FuncMotionMonitorOpenTime");
        ShadowLooper.idleMainLooper();
        Intent timer = shadowOf(motion).getNextStartedActivity();
        assertEquals(CameraMonitorTimerSetActivity.class.getName(), timer.getComponent().getClassName());

        CameraMonitorTimerSetActivity page = Robolectric.buildActivity(CameraMonitorTimerSetActivity.class, timer).setup().get();
        // Start 8:30 and end 17:05 are expected as zero-padded HH:mm joined by "|", so dp 114 must
        // become "08:30|17:05".
        page.presenter.updateTime("id_start_item", 8, 30);
        page.presenter.updateTime("id_end_item", 17, 5);
        page.findViewById(unnamed.IdResources4.tv_save).performClick();
        JSONObject dps = null;
        // The loop waits for both the new dp 114 and a value for dp 135, since saving must set
        // both.
        for (int i = 0; i < 100 && (dps == null || !"08:30|17:05".equals(dps.get("114")) || dps.get("135") == null); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            dps = call("thing.m.device.get", "devId", "cam4").getJSONObject("dps");
        }
        assertEquals("08:30|17:05", dps.get("114"));
        // After the save the timer switch dp 135 reads true, changed from false in DETAIL.
        assertEquals(true, dps.get("135"));
    }
}
