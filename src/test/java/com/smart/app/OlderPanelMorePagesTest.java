/*
 * Drives four older-camera settings pages and the station doorbell page against a local cloud
 * server, checking what each one writes. setUp starts the server, points the network layer at it
 * and clears the session. Every test signs up, saves the user, loads home 3434 holding one camera
 * with chosen dp values, registers that camera with the server and initialises the app. Each test
 * then launches a page, taps a row or calls the page's listener directly, and polls dp() until the
 * written value is read back from the server. The cross-line area is the one exception: it is
 * checked in the camera's local preferences. tearDown removes the home, stops the server and
 * clears the host, the session, the saved user and sid. Before a row can be tapped, tapRow must
 * give the list a layout, or it has no views to click.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.smart.camera.adapter.item.NormaItem;
import com.tuya.smart.camera.base.activity.BaseListActivity;
import com.tuya.smart.camera.uiview.adapter.item.CheckItem;
import com.tuya.smart.ipc.panelmore.activity.CameraCVSensitiveActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraOutOffBoundsActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraOutOffBoundsSetActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSelectStationDoorbellRingtoneActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraStationDoorbellSetActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraMotionMonitorActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraScreenNapShotActivity;
import com.tuya.smart.ipc.panelmore.activity.PlayBackSettingActivity;
import com.tuya.smart.camera.uiview.adapter.item.SeekBarWithTitleItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cloud.CloudServer;
import unnamed.IdRes2;

/**
 * An older camera with one motion detection rectangle ("motion_area", no "multi_motion_area"): the detection
 * page's areas row opens the one-rectangle page (CameraScreenNapShotActivity) over the snapshot, and its save
 * writes the rectangle as {"num":1,"region0":{x,y,xlen,ylen}} in percent through the cloud's stand-in, then
 * closes the page. The base station's doorbell page shows the ring tone's row ("chime_ring_tune"), which opens the
 * station's ringtone picker; the checked tone reaches the station. The playback settings page shows the quick
 * playback length ("recording_length_set") as a slider within its schema and writes a moved slider.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderPanelMorePagesTest {
    private CloudServer cloud;
    /** The signed-in session, which the test's own calls carry themselves (a late answer can sign the app out). */
    private static String sid;

    /**
     * Builds home 3434 with one camera whose schema has five dps: 134 motion_switch (bool), 168
     * motion_area (string), 240 recording_length_set (value 5 to 60, step 5, in seconds), 106
     * motion_sensitivity (enum "0" to "2") and 253 chime_ring_tune (enum "1" to "3"). The dps text
     * is pasted raw between braces, so it must be valid JSON members, such as "\"240\":10"; an
     * empty text gives a camera with no values.
     */
    private static String detail(String dps) {
        return "{\"homeId\":3434,\"name\":\"Home\",\"deviceList\":["
                + "{\"devId\":\"cam3434\",\"name\":\"Porch camera\",\"productId\":\"p3434\",\"isOnline\":true,"
                + "\"isShare\":false,\"uiName\":\"commonCamera\",\"dps\":{" + dps + "},"
                + "\"productBean\":{\"category\":\"sp\"},\"schemaMap\":{"
                + "\"134\":{\"id\":\"134\",\"code\":\"motion_switch\",\"type\":\"obj\",\"schemaType\":\"bool\","
                + "\"property\":\"{\\\"type\\\":\\\"bool\\\"}\"},"
                + "\"168\":{\"id\":\"168\",\"code\":\"motion_area\",\"type\":\"obj\",\"schemaType\":\"string\","
                + "\"property\":\"{\\\"type\\\":\\\"string\\\"}\"},"
                + "\"240\":{\"id\":\"240\",\"code\":\"recording_length_set\",\"type\":\"obj\",\"schemaType\":\"value\","
                + "\"property\":\"{\\\"type\\\":\\\"value\\\",\\\"min\\\":5,\\\"max\\\":60,\\\"step\\\":5,\\\"unit\\\":\\\"s\\\"}\"},"
                + "\"106\":{\"id\":\"106\",\"code\":\"motion_sensitivity\",\"type\":\"obj\",\"schemaType\":\"enum\","
                + "\"property\":\"{\\\"type\\\":\\\"enum\\\",\\\"range\\\":[\\\"0\\\",\\\"1\\\",\\\"2\\\"]}\"},"
                + "\"253\":{\"id\":\"253\",\"code\":\"chime_ring_tune\",\"type\":\"obj\",\"schemaType\":\"enum\","
                + "\"property\":\"{\\\"type\\\":\\\"enum\\\",\\\"range\\\":[\\\"1\\\",\\\"2\\\",\\\"3\\\"]}\"}}}]}";
    }

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
    }

    @After
    public void tearDown() {
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(3434);
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
        FenriRaNetWork.setSession(null);
        // Removes the user saved at sign-up, so the next test starts with no signed-in user.
        com.calverex.sdk.user.ThingUserManager.getInstance().removeUser();
        sid = null;
    }

    /**
     * Sends api with one key and value plus a fixed password, and waits up to 500 rounds of 20 ms
     * for the listener. A failure stores the error code, which then shows in the assert message.
     */
    private static JSONObject call(String api, String key, Object value) throws InterruptedException {
        final List<Object> answer = new ArrayList<>();
        ApiParams params = new ApiParams(api, "1.0", "1");
        // Register calls go out without a session, since none exists yet; every other call
        // requires sid.
        params.setSessionRequire(!api.contains("register"));
        params.setSession(sid);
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
        // Idling the main looper runs callbacks posted there, and the sleep gives the server time
        // to answer.
        for (int i = 0; i < 500 && answer.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(String.valueOf(answer), !answer.isEmpty() && answer.get(0) instanceof JSONObject);
        return (JSONObject) answer.get(0);
    }

    /**
     * Reads the camera back from the server. It returns null while the server holds no dps, so the
     * polls' String.valueOf sees "null" instead of throwing.
     */
    private static Object dp(String id) throws InterruptedException {
        JSONObject dps = call("thing.m.device.get", "devId", "cam3434").getJSONObject("dps");
        return dps == null ? null : dps.get(id);
    }

    /**
     * Registers the account and makes its sid the session for both the network layer and call().
     * It then saves the user, puts the home in with the given dps, registers the camera with the
     * server and initialises the app. The home is put in only after sign-up.
     */
    private void signUp(String email, String dps) throws Exception {
        com.alibaba.fastjson.JSONObject account = call("thing.m.user.email.register", "email", email);
        sid = account.getString("sid");
        FenriRaNetWork.setSession(sid);
        com.calverex.sdk.user.ThingUserManager.getInstance().saveUser(
                JSON.parseObject(account.toJSONString(), com.calverex.smart.android.user.bean.User.class));
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject(detail(dps), HomeBean.class));
        call("thing.m.device.add", "devId", "cam3434");
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /**
     * Finds the row by its NormaItem title. Other items are recorded as null, so the list indexes
     * keep matching adapter positions. An absent title fails with the whole title list.
     */
    private static void tapRow(BaseListActivity page, String title) {
        List<String> titles = new ArrayList<>();
        for (Object item : page.mAdapter.getItems()) {
            titles.add(item instanceof NormaItem ? ((NormaItem) item).getTitle() : null);
        }
        int position = titles.indexOf(title);
        if (position < 0) {
            throw new AssertionError("no row " + title + " in " + titles);
        }
        ShadowLooper.idleMainLooper();
        // Scrolling and then measuring and laying the list out at 1080x1920 creates the view
        // holders; without a layout pass, findViewHolderForAdapterPosition would return null.
        RecyclerView list = page.findViewById(IdRes2.rv_common_list);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void theAreasRowOfAnOlderCameraOpensTheRectanglePageWhoseSaveReachesTheCamera() throws Exception {
        com.alibaba.fastjson.JSONObject account = call("thing.m.user.email.register", "email", "area3434@example.com");
        sid = account.getString("sid");
        FenriRaNetWork.setSession(sid);
        com.calverex.sdk.user.ThingUserManager.getInstance().saveUser(
                JSON.parseObject(account.toJSONString(), com.calverex.smart.android.user.bean.User.class));
        // One rectangle in percent of the picture: left 10, top 20, 30 wide and 40 tall.
        String area = "{\"num\":1,\"region0\":{\"x\":10,\"y\":20,\"xlen\":30,\"ylen\":40}}";
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject(
                detail("\"134\":true,\"168\":" + JSON.toJSONString(area)), HomeBean.class));
        call("thing.m.device.add", "devId", "cam3434");
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraMotionMonitorActivity.class)
                .putExtra("extra_camera_uuid", "cam3434");
        ActivityController<CameraMotionMonitorActivity> shown =
                Robolectric.buildActivity(CameraMotionMonitorActivity.class, intent).setup();
        CameraMotionMonitorActivity page = shown.get();
        tapRow(page, page.getString(unnamed.StringRes5.ipc_detection_area));
        // The tap does not start the next page itself; the shadow only records the intent, which
        // is then used to build that page.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(CameraScreenNapShotActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<CameraScreenNapShotActivity> opened =
                Robolectric.buildActivity(CameraScreenNapShotActivity.class, next).setup();
        ShadowLooper.idleMainLooper();
        CameraScreenNapShotActivity rectangle = opened.get();
        rectangle.findViewById(IdRes2.dtv_napshot_save).performClick();
        // Polls for up to 100 rounds of 20 ms until the saved text contains region0;
        // String.valueOf turns a missing dp into "null".
        for (int i = 0; i < 100 && !String.valueOf(dp("168")).contains("region0"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // The camera's rectangle was shown and is written back unchanged (percent of the picture).
        com.alibaba.fastjson.JSONObject saved = JSON.parseObject(String.valueOf(dp("168")));
        assertEquals(1, saved.getIntValue("num"));
        assertEquals(10, saved.getJSONObject("region0").getIntValue("x"));
        assertEquals(20, saved.getJSONObject("region0").getIntValue("y"));
        assertEquals(30, saved.getJSONObject("region0").getIntValue("xlen"));
        assertEquals(40, saved.getJSONObject("region0").getIntValue("ylen"));
        ShadowLooper.idleMainLooper();
        // Saving also closes the rectangle page.
        assertTrue(rectangle.isFinishing());
        opened.pause().stop().destroy();
        shown.pause().stop().destroy();
    }

    @Test
    public void theStationDoorbellPagesRingToneRowOpensTheRingtonePickerWhoseCheckedToneReachesTheStation() throws Exception {
        // The station's chime tone starts at "1".
        signUp("tone3434@example.com", "\"253\":\"1\"");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraStationDoorbellSetActivity.class)
                .putExtra("extra_camera_uuid", "cam3434");
        ActivityController<CameraStationDoorbellSetActivity> shown =
                Robolectric.buildActivity(CameraStationDoorbellSetActivity.class, intent).setup();
        CameraStationDoorbellSetActivity page = shown.get();
        tapRow(page, page.getString(unnamed.CameraStringIds.ipc_settings_ring_tune_select));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(CameraSelectStationDoorbellRingtoneActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<CameraSelectStationDoorbellRingtoneActivity> opened =
                Robolectric.buildActivity(CameraSelectStationDoorbellRingtoneActivity.class, next).setup();
        ShadowLooper.idleMainLooper();
        CameraSelectStationDoorbellRingtoneActivity picker = opened.get();
        List<String> tones = new ArrayList<>();
        for (Object item : picker.mAdapter.getItems()) {
            tones.add(item instanceof CheckItem ? ((CheckItem) item).getTitle() : null);
        }
        // One row for each value in the range "1" to "3".
        assertEquals(3, tones.size());
        // Checking the third tone should write "3" to dp 253.
        picker.onChecked("3", true);
        for (int i = 0; i < 100 && !"3".equals(String.valueOf(dp("253"))); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("3", String.valueOf(dp("253")));
        ShadowLooper.idleMainLooper();
        opened.pause().stop().destroy();
        shown.pause().stop().destroy();
    }

    @Test
    public void theMovementEventSensitivityPagesCheckedLevelReachesTheCamera() throws Exception {
        // Motion sensitivity starts at "0", which the page shows as the first of three levels.
        signUp("cv3434@example.com", "\"106\":\"0\"");
        Intent intent = CameraCVSensitiveActivity.createIntent("cam3434", RuntimeEnvironment.getApplication());
        ActivityController<CameraCVSensitiveActivity> shown =
                Robolectric.buildActivity(CameraCVSensitiveActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        CameraCVSensitiveActivity page = shown.get();
        List<Boolean> checked = new ArrayList<>();
        for (Object item : page.mAdapter.getItems()) {
            // A row counts as true only if it is a CheckItem and is checked.
            checked.add(item instanceof CheckItem && ((CheckItem) item).isChecked());
        }
        assertEquals("the levels (low checked)", Arrays.asList(true, false, false), checked);
        // Checking level "2" should write "2" to dp 106.
        page.onChecked("2", true);
        for (int i = 0; i < 100 && !"2".equals(String.valueOf(dp("106"))); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("motion_sensitivity after checking high", "2", String.valueOf(dp("106")));
        shown.pause().stop().destroy();
    }

    @Test
    public void theCrossLineSwitchShowsTheAreaRowWhosePageKeepsTheSavedArea() throws Exception {
        // Empty dps, so the cross-line switch starts off.
        signUp("line3434@example.com", "");
        ActivityController<CameraOutOffBoundsActivity> shown = Robolectric.buildActivity(CameraOutOffBoundsActivity.class,
                CameraOutOffBoundsActivity.createIntent("cam3434", RuntimeEnvironment.getApplication())).setup();
        CameraOutOffBoundsActivity page = shown.get();
        ShadowLooper.idleMainLooper();
        // While the switch is off, the page shows only the switch row.
        assertEquals("the switch alone while off", 1, page.mAdapter.getItems().size());
        // Turning the switch on adds the area row that is tapped next.
        page.onSwitched("ipc_camera_motion_cross_line_iva", true);
        tapRow(page, page.getString(unnamed.StringRes5.ipc_detection_area));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(CameraOutOffBoundsSetActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<CameraOutOffBoundsSetActivity> opened =
                Robolectric.buildActivity(CameraOutOffBoundsSetActivity.class, next).setup();
        CameraOutOffBoundsSetActivity set = opened.get();
        View snapshot = set.findViewById(unnamed.CameraViewIds.iv_nap_shot);
        // Gives the snapshot a 1920x1080 size before the save, since the area is kept relative to
        // the picture.
        snapshot.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        snapshot.layout(0, 0, 1920, 1080);
        ShadowLooper.idleMainLooper();
        set.findViewById(unnamed.CameraViewIds.dtv_napshot_save).performClick();
        assertTrue("save closes the page", set.isFinishing());
        // This area is read from the camera's local preferences under cam3434, not from the
        // server.
        String kept = new com.calverex.smart.camera.utils.SharedPreferencesUtil(RuntimeEnvironment.getApplication(), "cam3434")
                .getString("ipc_camera_motion_cross_line_area", null);
        // The default quadrilateral's corners are (40,30), (60,30), (60,70) and (40,70): the
        // middle fifth across and the middle 40 percent down.
        assertEquals("the default quadrilateral kept in percent", "{\"ispoly\":0,\"points\":[40,30,60,30,60,70,40,70]}", kept);
        opened.pause().stop().destroy();
        shown.pause().stop().destroy();
    }

    @Test
    public void thePlaybackSettingsPagesLengthSliderReachesTheCamera() throws Exception {
        // The quick playback length starts at 10 seconds.
        signUp("quick3434@example.com", "\"240\":10");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayBackSettingActivity.class)
                .putExtra("extra_camera_uuid", "cam3434");
        ActivityController<PlayBackSettingActivity> shown =
                Robolectric.buildActivity(PlayBackSettingActivity.class, intent).setup();
        PlayBackSettingActivity page = shown.get();
        List<?> rows = page.mAdapter.getItems();
        // Of the five dps, only recording_length_set becomes a row on this page.
        assertEquals("rows of the playback settings page: " + rows, 1, rows.size());
        SeekBarWithTitleItem length = (SeekBarWithTitleItem) rows.get(0);
        assertEquals(10, length.getProgress());
        // The minimum, maximum and step come from dp 240's schema property.
        assertEquals(5, length.getMin());
        assertEquals(60, length.getMax());
        assertEquals(5, length.getStep());

        // Moving the slider to 30, a multiple of the step 5, should write 30 to dp 240.
        page.onProgressChanged("recording_length_set", 30);
        // Polls for up to 100 rounds of 20 ms until the server reads back 30.
        for (int i = 0; i < 100 && !"30".equals(String.valueOf(dp("240"))); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("the camera's recording_length_set (dp 240) after the slider moved to 30", "30", String.valueOf(dp("240")));
        shown.pause().stop().destroy();
    }
}
