/*
 * Signs up a new account against a local CloudServer for each test, stores home 342 with camera
 * cam342 and a wide data-point schema, then opens panel-more setting pages and checks what they
 * show and what reaches the cloud. Data flows from a page action through the app's network layer
 * to the server, and the test reads it back with its own call to thing.m.device.get. The static
 * sid and extraSchema are shared by the helpers and reset in tearDown. Each test must call
 * signUpWithCamera before opening a page, and set extraSchema before that call, because detail()
 * reads it.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.smart.camera.uiview.adapter.delegate.SwitchItemDelegate;
import com.tuya.smart.camera.adapter.item.NormaItem;
import com.tuya.smart.camera.uiview.adapter.item.CheckItem;
import com.tuya.smart.camera.uiview.adapter.item.ClickItem;
import com.tuya.smart.camera.uiview.adapter.item.SeekBarWithTitleItem;
import com.tuya.smart.camera.uiview.adapter.item.SwitchItem;
import com.tuya.smart.camera.base.activity.BaseListActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraNightModeActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraNightVisionModeActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraWorkModeActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraVideoLayoutActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraMsgPushActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSelectSirenSoundActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraDisplayAdjustActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraElectricActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraFunctionActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraIPCPIRActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraMotionMonitorActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraLocalAlarmOpenTimeActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraMultiScreenNapShotActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraAntiFlickerActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraReversalActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraMicSensitivitySettingActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSelectBellChimeActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraVoiceVolumeAdjustActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraMotionAlarmInterValActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSoundSensitivityActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSoundCheckActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraMotionSensitivityActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraPIRActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraRecordSettingActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraStorageCardActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraTalkModeActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraCollisionAlertActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraCollisionSensitiveActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraParkingModeActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraParkingSensitiveActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraOnVifActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraOnvifChangePwdActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraOnvifModeActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraPrivacyZoneActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraPrivacyZoneSettingActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraParkingRecordModeActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSingleRecordingTimeActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSettingActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraInfoActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSettingCommonEnumActivity;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.ipc.panelmore.activity.CameraSirenAdjustActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraIPCGateWayActivity;
import com.tuya.smart.ipc.panelmore.activity.RingToneSettingActivity;
import com.tuya.smart.ipc.panelmore.activity.SelectRingToneActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSettingBellChimeActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraStationDetectionActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSelectStationDetectionAlarmActivity;
import com.tuya.smart.ipc.station.activity.CameraStationActivity;
import com.tuya.smart.ipc.station.activity.CameraStationDeviceStorageDetailActivity;
import com.tuya.smart.ipc.station.activity.CameraStationDeviceStorageSelectActivity;
import com.tuya.smart.ipc.station.activity.CameraStationStorageManageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import cloud.CloudServer;
import unnamed.CameraViewIds;
import unnamed.IdRes;
import unnamed.IdRes2;

/**
 * The panel-more pages that pick one value of a camera's enum data point (night vision, PIR, motion
 * sensitivity): the page shows one row for each value of the schema's range with the camera's value
 * checked; a tapped row reaches the camera as the data point through the cloud's stand-in and is then
 * shown checked. A write the cloud refuses leaves the camera's value checked and shows the failure.
 * The pages of switches and levels (the PIR switch and level, the device sound) write each change the
 * same way; the PIR level shows only while the switch is on. The display page shows each level the
 * camera has (brightness, contrast; no sharpness here) and writes a released slider's level. The
 * detection page shows the motion sensitivity's row only while motion detection is on, and its tap
 * opens the sensitivity page. The battery page's low battery alert row opens a picker of the schema's
 * levels; a confirmed level reaches the camera and closes the picker. The basic features page's night
 * vision row opens the night vision page, and the mode set there shows on the row on return. The
 * storage card page shows the card's space, writes the record mode and, once confirmed, the format;
 * a camera without a card gets the no-card notice instead of the list. The recording page writes the
 * picked record mode. The talk mode page keeps the picked mode as the app's choice (no data point).
 * The route camera_panel_more opens the entry page, whose device information row opens its page through
 * that page's route; the page lists the device id once the cloud answered. The common enum page lists
 * the values of the data point its opener names and writes the checked one.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraPanelMoreSettingsTest {
    /**
     * Started in setUp and stopped in tearDown, so every test starts with an empty cloud.
     */
    private CloudServer cloud;
    /** The signed-in session, which the test's own calls carry themselves (a late answer can sign the app out). */
    private static String sid;
    /** Schema entries a test adds to the camera's (none unless the test sets them; cleared after each test). */
    private static String extraSchema = "";

    /**
     * The JSON of home 342 with cam342: the given dps as its current values, and the schema map of
     * data-point ids with their codes and ranges. Enum ranges fix the rows a page lists, in range
     * order. Value min, max and step fix sliders and pickers; for example, 147 runs 10..50 in
     * steps of 10, which gives five levels.
     */
    private static String detail(String dps) {
        return "{\"homeId\":342,\"name\":\"Home\",\"deviceList\":["
                + "{\"devId\":\"cam342\",\"name\":\"Yard camera\",\"productId\":\"p342\",\"isOnline\":true,"
                + "\"isShare\":false,\"uiName\":\"commonCamera\",\"dps\":{" + dps + "},"
                + "\"productBean\":{\"category\":\"sp\"},\"schemaMap\":{" + extraSchema
                + "\"108\":{\"id\":\"108\",\"code\":\"basic_nightvision\",\"type\":\"obj\",\"schemaType\":\"enum\","
                + "\"property\":\"{\\\"type\\\":\\\"enum\\\",\\\"range\\\":[\\\"0\\\",\\\"1\\\",\\\"2\\\"]}\"},"
                + "\"152\":{\"id\":\"152\",\"code\":\"pir_switch\",\"type\":\"obj\",\"schemaType\":\"enum\","
                + "\"property\":\"{\\\"type\\\":\\\"enum\\\",\\\"range\\\":[\\\"0\\\",\\\"1\\\",\\\"2\\\",\\\"3\\\"]}\"},"
                + "\"170\":{\"id\":\"170\",\"code\":\"ipc_pir_switch\",\"type\":\"obj\",\"schemaType\":\"bool\","
                + "\"property\":\"{\\\"type\\\":\\\"bool\\\"}\"},"
                + "\"171\":{\"id\":\"171\",\"code\":\"ipc_pir_sensitivity\",\"type\":\"obj\",\"schemaType\":\"value\","
                + "\"property\":\"{\\\"type\\\":\\\"value\\\",\\\"min\\\":0,\\\"max\\\":4,\\\"step\\\":1}\"},"
                + "\"190\":{\"id\":\"190\",\"code\":\"ipc_bright\",\"type\":\"obj\",\"schemaType\":\"value\","
                + "\"property\":\"{\\\"type\\\":\\\"value\\\",\\\"min\\\":0,\\\"max\\\":100,\\\"step\\\":1}\"},"
                + "\"191\":{\"id\":\"191\",\"code\":\"ipc_contrast\",\"type\":\"obj\",\"schemaType\":\"value\","
                + "\"property\":\"{\\\"type\\\":\\\"value\\\",\\\"min\\\":0,\\\"max\\\":100,\\\"step\\\":1}\"},"
                + "\"134\":{\"id\":\"134\",\"code\":\"motion_switch\",\"type\":\"obj\",\"schemaType\":\"bool\","
                + "\"property\":\"{\\\"type\\\":\\\"bool\\\"}\"},"
                + "\"106\":{\"id\":\"106\",\"code\":\"motion_sensitivity\",\"type\":\"obj\",\"schemaType\":\"enum\","
                + "\"property\":\"{\\\"type\\\":\\\"enum\\\",\\\"range\\\":[\\\"0\\\",\\\"1\\\",\\\"2\\\"]}\"},"
                + "\"139\":{\"id\":\"139\",\"code\":\"decibel_switch\",\"type\":\"obj\",\"schemaType\":\"bool\","
                + "\"property\":\"{\\\"type\\\":\\\"bool\\\"}\"},"
                + "\"145\":{\"id\":\"145\",\"code\":\"wireless_electricity\",\"type\":\"obj\",\"schemaType\":\"value\","
                + "\"property\":\"{\\\"type\\\":\\\"value\\\",\\\"min\\\":0,\\\"max\\\":100,\\\"step\\\":1}\"},"
                + "\"147\":{\"id\":\"147\",\"code\":\"wireless_lowpower\",\"type\":\"obj\",\"schemaType\":\"value\","
                + "\"property\":\"{\\\"type\\\":\\\"value\\\",\\\"min\\\":10,\\\"max\\\":50,\\\"step\\\":10}\"},"
                + "\"101\":{\"id\":\"101\",\"code\":\"basic_indicator\",\"type\":\"obj\",\"schemaType\":\"bool\","
                + "\"property\":\"{\\\"type\\\":\\\"bool\\\"}\"},"
                + "\"110\":{\"id\":\"110\",\"code\":\"sd_status\",\"type\":\"obj\",\"schemaType\":\"value\","
                + "\"property\":\"{\\\"type\\\":\\\"value\\\",\\\"min\\\":1,\\\"max\\\":5,\\\"step\\\":1}\"},"
                + "\"109\":{\"id\":\"109\",\"code\":\"sd_storge\",\"type\":\"obj\",\"schemaType\":\"string\","
                + "\"property\":\"{\\\"type\\\":\\\"string\\\"}\"},"
                + "\"150\":{\"id\":\"150\",\"code\":\"record_switch\",\"type\":\"obj\",\"schemaType\":\"bool\","
                + "\"property\":\"{\\\"type\\\":\\\"bool\\\"}\"},"
                + "\"151\":{\"id\":\"151\",\"code\":\"record_mode\",\"type\":\"obj\",\"schemaType\":\"enum\","
                + "\"property\":\"{\\\"type\\\":\\\"enum\\\",\\\"range\\\":[\\\"1\\\",\\\"2\\\"]}\"},"
                + "\"240\":{\"id\":\"240\",\"code\":\"collision_alarm\",\"type\":\"obj\",\"schemaType\":\"bool\","
                + "\"property\":\"{\\\"type\\\":\\\"bool\\\"}\"},"
                + "\"241\":{\"id\":\"241\",\"code\":\"collision_sensitivity\",\"type\":\"obj\",\"schemaType\":\"enum\","
                + "\"property\":\"{\\\"type\\\":\\\"enum\\\",\\\"range\\\":[\\\"0\\\",\\\"1\\\",\\\"2\\\"]}\"},"
                + "\"242\":{\"id\":\"242\",\"code\":\"parking_mode\",\"type\":\"obj\",\"schemaType\":\"bool\","
                + "\"property\":\"{\\\"type\\\":\\\"bool\\\"}\"},"
                + "\"243\":{\"id\":\"243\",\"code\":\"parking_sensitivity\",\"type\":\"obj\",\"schemaType\":\"enum\","
                + "\"property\":\"{\\\"type\\\":\\\"enum\\\",\\\"range\\\":[\\\"0\\\",\\\"1\\\",\\\"2\\\"]}\"},"
                + "\"244\":{\"id\":\"244\",\"code\":\"parking_record_mode\",\"type\":\"obj\",\"schemaType\":\"enum\","
                + "\"property\":\"{\\\"type\\\":\\\"enum\\\",\\\"range\\\":[\\\"1\\\",\\\"2\\\"]}\"},"
                + "\"245\":{\"id\":\"245\",\"code\":\"privacy_zone_switch\",\"type\":\"obj\",\"schemaType\":\"bool\","
                + "\"property\":\"{\\\"type\\\":\\\"bool\\\"}\"},"
                + "\"246\":{\"id\":\"246\",\"code\":\"privacy_zone_area\",\"type\":\"obj\",\"schemaType\":\"string\","
                + "\"property\":\"{\\\"type\\\":\\\"string\\\"}\"},"
                + "\"260\":{\"id\":\"260\",\"code\":\"onvif_ip_addr\",\"type\":\"obj\",\"schemaType\":\"string\","
                + "\"property\":\"{\\\"type\\\":\\\"string\\\"}\"},"
                + "\"261\":{\"id\":\"261\",\"code\":\"onvif_change_pwd\",\"type\":\"obj\",\"schemaType\":\"string\","
                + "\"property\":\"{\\\"type\\\":\\\"string\\\"}\"},"
                + "\"262\":{\"id\":\"262\",\"code\":\"onvif_ip_type\",\"type\":\"obj\",\"schemaType\":\"enum\","
                + "\"property\":\"{\\\"type\\\":\\\"enum\\\",\\\"range\\\":[\\\"dhcp\\\",\\\"static\\\"]}\"},"
                + "\"263\":{\"id\":\"263\",\"code\":\"decibel_sensitivity\",\"type\":\"obj\",\"schemaType\":\"enum\","
                + "\"property\":\"{\\\"type\\\":\\\"enum\\\",\\\"range\\\":[\\\"0\\\",\\\"1\\\"]}\"},"
                + "\"264\":{\"id\":\"264\",\"code\":\"motion_interval\",\"type\":\"obj\",\"schemaType\":\"enum\","
                + "\"property\":\"{\\\"type\\\":\\\"enum\\\",\\\"range\\\":[\\\"1\\\",\\\"3\\\",\\\"5\\\"]}\"},"
                + "\"265\":{\"id\":\"265\",\"code\":\"basic_anti_flicker\",\"type\":\"obj\",\"schemaType\":\"enum\","
                + "\"property\":\"{\\\"type\\\":\\\"enum\\\",\\\"range\\\":[\\\"0\\\",\\\"1\\\",\\\"2\\\"]}\"},"
                + "\"266\":{\"id\":\"266\",\"code\":\"mic_sensitivity\",\"type\":\"obj\",\"schemaType\":\"enum\","
                + "\"property\":\"{\\\"type\\\":\\\"enum\\\",\\\"range\\\":[\\\"1\\\",\\\"2\\\",\\\"3\\\"]}\"},"
                + "\"267\":{\"id\":\"267\",\"code\":\"chime_settings\",\"type\":\"obj\",\"schemaType\":\"enum\","
                + "\"property\":\"{\\\"type\\\":\\\"enum\\\",\\\"range\\\":[\\\"0\\\",\\\"1\\\",\\\"2\\\"]}\"},"
                + "\"268\":{\"id\":\"268\",\"code\":\"multi_motion_area\",\"type\":\"obj\",\"schemaType\":\"string\","
                + "\"property\":\"{\\\"type\\\":\\\"string\\\"}\"},"
                + "\"269\":{\"id\":\"269\",\"code\":\"ipc_polygon_switch\",\"type\":\"obj\",\"schemaType\":\"bool\","
                + "\"property\":\"{\\\"type\\\":\\\"bool\\\"}\"},"
                + "\"270\":{\"id\":\"270\",\"code\":\"ipc_flip\",\"type\":\"obj\",\"schemaType\":\"enum\","
                + "\"property\":\"{\\\"type\\\":\\\"enum\\\",\\\"range\\\":[\\\"close\\\",\\\"rotate90\\\",\\\"rotate270\\\"]}\"},"
                + "\"271\":{\"id\":\"271\",\"code\":\"motion_timer_switch\",\"type\":\"obj\",\"schemaType\":\"bool\","
                + "\"property\":\"{\\\"type\\\":\\\"bool\\\"}\"},"
                + "\"272\":{\"id\":\"272\",\"code\":\"motion_timer_setting\",\"type\":\"obj\",\"schemaType\":\"string\","
                + "\"property\":\"{\\\"type\\\":\\\"string\\\"}\"},"
                + "\"247\":{\"id\":\"247\",\"code\":\"record_time\",\"type\":\"obj\",\"schemaType\":\"enum\","
                + "\"property\":\"{\\\"type\\\":\\\"enum\\\",\\\"range\\\":[\\\"1\\\",\\\"3\\\",\\\"5\\\"]}\"},"
                + "\"250\":{\"id\":\"250\",\"code\":\"ipc_siren_volume\",\"type\":\"obj\",\"schemaType\":\"value\","
                + "\"property\":\"{\\\"type\\\":\\\"value\\\",\\\"min\\\":1,\\\"max\\\":10,\\\"step\\\":1}\"},"
                + "\"251\":{\"id\":\"251\",\"code\":\"station_siren_sound\",\"type\":\"obj\",\"schemaType\":\"enum\","
                + "\"property\":\"{\\\"type\\\":\\\"enum\\\",\\\"range\\\":[\\\"bell\\\",\\\"alarm\\\"]}\"},"
                + "\"252\":{\"id\":\"252\",\"code\":\"chime_time\",\"type\":\"obj\",\"schemaType\":\"value\","
                + "\"property\":\"{\\\"type\\\":\\\"value\\\",\\\"min\\\":5,\\\"max\\\":30,\\\"step\\\":1}\"},"
                + "\"253\":{\"id\":\"253\",\"code\":\"chime_ring_tune\",\"type\":\"obj\",\"schemaType\":\"enum\","
                + "\"property\":\"{\\\"type\\\":\\\"enum\\\",\\\"range\\\":[\\\"1\\\",\\\"2\\\",\\\"3\\\"]}\"},"
                + "\"111\":{\"id\":\"111\",\"code\":\"sd_format\",\"type\":\"obj\",\"schemaType\":\"bool\","
                + "\"property\":\"{\\\"type\\\":\\\"bool\\\"}\"}}}]}";
    }

    @Before
    public void setUp() throws Exception {
        // A new server for each test; its url() becomes the app's host on the next line, before
        // any request is made.
        cloud = new CloudServer(0);
        cloud.start();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // Clears any session from an earlier test, so the register call starts signed out.
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        // Sets the static status field by reflection before any page opens, so the state is the
        // same for every test.
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
    }

    @After
    public void tearDown() {
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(342);
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
        FenriRaNetWork.setSession(null);
        // Removes the saved user so the next test's signUpWithCamera starts without an account.
        com.calverex.sdk.user.ThingUserManager.getInstance().removeUser();
        // sid and extraSchema are static and outlive the test instance, so they are reset by hand
        // here.
        sid = null;
        extraSchema = "";
    }

    /**
     * Builds one schema entry in the same form as those in detail(). For example,
     * enumSchema("284", "siren_sound", "bell", "alarm") gives an entry with range ["bell","alarm"]
     * and a trailing comma, ready to go in extraSchema.
     */
    private static String enumSchema(String id, String code, String... range) {
        return "\"" + id + "\":{\"id\":\"" + id + "\",\"code\":\"" + code + "\",\"type\":\"obj\",\"schemaType\":\"enum\","
                + "\"property\":\"{\\\"type\\\":\\\"enum\\\",\\\"range\\\":[\\\"" + String.join("\\\",\\\"", range) + "\\\"]}\"},";
    }

    /**
     * Sends one API request and blocks until it answers, then returns the JSON data. A failure
     * adds the error code instead, and the assertion shows it in its message.
     */
    private static JSONObject call(String api, String key, Object value) throws InterruptedException {
        final List<Object> answer = new ArrayList<>();
        ApiParams params = new ApiParams(api, "1.0", "1");
        // Only register calls go without a session; every other call requires one and carries sid.
        params.setSessionRequire(!api.contains("register"));
        params.setSession(sid);
        params.putPostData(key, value);
        // Every call also posts a password. Register needs it; other calls may ignore the extra
        // field.
        params.putPostData("passwd", "secret");
        new Business().asyncRequest(params, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject data, String apiName) {
                // Both callbacks add to the same list, so waitFor stops on the first answer,
                // whether success or failure.
                answer.add(data);
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject data, String apiName) {
                answer.add(bizResponse.getErrorCode());
            }
        });
        waitFor(answer);
        // Fails when nothing arrived within waitFor's limit (empty list) or when the answer was an
        // error code and not JSONObject data.
        assertTrue(String.valueOf(answer), !answer.isEmpty() && answer.get(0) instanceof JSONObject);
        return (JSONObject) answer.get(0);
    }

    /**
     * At most 500 rounds of idling plus 20 ms of sleep, about ten seconds. Idling is needed
     * because the request's callbacks are posted to the main looper.
     */
    private static void waitFor(List<?> answer) throws InterruptedException {
        for (int i = 0; i < 500 && answer.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /**
     * The order is register, session, saved user, home detail, optional cloud registration of the
     * camera, then launcher init. inCloud false leaves cam342 unknown to the cloud, so page writes
     * to it fail; aPirLevelTheCloudRefusesLeavesTheCamerasLevelChecked relies on this.
     */
    private void signUpWithCamera(String email, String dps, boolean inCloud) throws Exception {
        // Signed in as the app keeps a new account (another test may have left a user with no names).
        com.alibaba.fastjson.JSONObject account = call("thing.m.user.email.register", "email", email);
        // The session id from the register answer is kept for the test's own later calls through
        // call().
        sid = account.getString("sid");
        FenriRaNetWork.setSession(sid);
        com.calverex.sdk.user.ThingUserManager.getInstance().saveUser(
                JSON.parseObject(account.toJSONString(), com.calverex.smart.android.user.bean.User.class));
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject(detail(dps), HomeBean.class));
        if (inCloud) {
            // Registers cam342 with the server, so later writes to it are stored and dp() can read
            // them back.
            call("thing.m.device.add", "devId", "cam342");
        }
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /**
     * Starts the page with cam342 as its camera extra. setup() runs through resume, so the rows
     * are built when it returns.
     */
    private static <T extends BaseListActivity> ActivityController<T> open(Class<T> page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), page).putExtra("extra_camera_uuid", "cam342");
        return Robolectric.buildActivity(page, intent).setup();
    }

    /** The checked row's title; "none" when no row is checked. */
    private static String checked(BaseListActivity page) {
        // Returns the last checked row when more than one is checked. "none" tells apart a page
        // with no checked row.
        String title = "none";
        for (Object item : page.mAdapter.getItems()) {
            if (item instanceof CheckItem && ((CheckItem) item).isChecked()) {
                title = ((CheckItem) item).getTitle();
            }
        }
        return title;
    }

    private static List<String> titles(BaseListActivity page) {
        List<String> titles = new ArrayList<>();
        // A null list returns an empty result instead of throwing, so polling callers can keep
        // waiting.
        if (page.mAdapter.getItems() == null) {
            return titles; // the page's rows are not set yet
        }
        for (Object item : page.mAdapter.getItems()) {
            // Rows that are not NormaItem get a null title, so list indices still match adapter
            // positions for tapRow.
            titles.add(item instanceof NormaItem ? ((NormaItem) item).getTitle() : null);
        }
        return titles;
    }

    private static void tapRow(BaseListActivity page, String title) {
        // Finds the row by its visible title, so the tap follows the text and not a fixed
        // position.
        int position = titles(page).indexOf(title);
        if (position < 0) {
            throw new AssertionError("no row " + title + " in " + titles(page));
        }
        // Runs pending posts first, so rows that changed after the last action are in the adapter
        // before the list is laid out.
        ShadowLooper.idleMainLooper();
        RecyclerView list = page.findViewById(IdRes2.rv_common_list);
        list.scrollToPosition(position);
        // Robolectric does not lay out the list by itself. Measuring and laying it out at 1080 x
        // 1920 after the scroll binds the view holder at the position, which would otherwise be
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Reads cam342's current data point from the server, not from the app's cache. This proves the
     * value reached the cloud. Returns null when the device has no dps or lacks the id.
     */
    private static Object dp(String id) throws InterruptedException {
        JSONObject dps = call("thing.m.device.get", "devId", "cam342").getJSONObject("dps");
        return dps == null ? null : dps.get(id);
    }

    @Test
    public void aTappedNightVisionModeReachesTheCameraAndIsShownChecked() throws Exception {
        signUpWithCamera("night342@example.com", "\"108\":\"0\"", true);
        ActivityController<CameraNightModeActivity> shown = open(CameraNightModeActivity.class);
        CameraNightModeActivity page = shown.get();
        // Schema 108's range has three values, 0, 1 and 2, so the page shows three rows.
        assertEquals(3, titles(page).size());
        // Value "0" shows as the row "Auto".
        assertEquals("Auto", checked(page));

        // The row "Open" stands for value "2". The poll below asks the cloud up to 100 times, 20
        // ms apart, until 108 reads "2".
        tapRow(page, "Open");
        for (int i = 0; i < 100 && !"2".equals(String.valueOf(dp("108"))); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("2", String.valueOf(dp("108")));
        // The check mark moves only after the write's answer is handled on the main looper, so the
        // looper is idled once more.
        ShadowLooper.idleMainLooper();
        assertEquals("Open", checked(page));
        shown.pause().stop().destroy();
    }

    @Test
    public void thePirSwitchAndItsLevelReachTheCameraAndTheLevelHidesWhileTheSwitchIsOff() throws Exception {
        signUpWithCamera("ipcpir342@example.com", "\"170\":true,\"171\":2", true);
        ActivityController<CameraIPCPIRActivity> shown = open(CameraIPCPIRActivity.class);
        CameraIPCPIRActivity page = shown.get();
        List<?> rows = page.mAdapter.getItems();
        // One row for the switch (170) and one for the level (171). The level row shows only
        // because the switch is on.
        assertEquals(2, rows.size());
        assertTrue(((SwitchItem) rows.get(0)).isOpen());
        SeekBarWithTitleItem level = (SeekBarWithTitleItem) rows.get(1);
        assertEquals(2, level.getProgress());
        // The slider's max comes from 171's schema max of 4, and its progress from the dp value 2.
        assertEquals(4, level.getMax());

        // Calls the page's slider callback directly with the data point's code, which stands in
        // for a drag to 4.
        page.onProgressChanged("ipc_pir_sensitivity", 4);
        for (int i = 0; i < 100 && !"4".equals(String.valueOf(dp("171"))); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("4", String.valueOf(dp("171")));

        ShadowLooper.idleMainLooper();
        RecyclerView list = page.findViewById(IdRes2.rv_common_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        ((SwitchItemDelegate.ViewHolder) list.findViewHolderForAdapterPosition(0)).mSwitchButton.performClick();
        for (int i = 0; i < 100 && !"false".equals(String.valueOf(dp("170"))); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("false", String.valueOf(dp("170")));
        ShadowLooper.idleMainLooper();
        // With the switch off, the level row is removed, leaving one row.
        assertEquals(1, page.mAdapter.getItems().size());
        shown.pause().stop().destroy();
    }

    @Test
    public void theDisplayPageShowsTheCamerasLevelsAndAReleasedSliderReachesTheCamera() throws Exception {
        signUpWithCamera("display342@example.com", "\"190\":40,\"191\":55", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraDisplayAdjustActivity.class)
                .putExtra("extra_camera_uuid", "cam342");
        ActivityController<CameraDisplayAdjustActivity> shown =
                Robolectric.buildActivity(CameraDisplayAdjustActivity.class, intent).setup().visible();
        CameraDisplayAdjustActivity page = shown.get();
        assertEquals(View.VISIBLE, page.brightLayout.getVisibility());
        // The schema has 190 and 191 but no sharpness, so that layout stays hidden.
        assertEquals(View.GONE, page.sharpnessLayout.getVisibility());
        TextView brightness = page.brightLayout.findViewById(CameraViewIds.right_tv);
        // The dp value 40 is shown with a percent sign; 191's 55 shows as "55%" the same way.
        assertEquals("40%", brightness.getText().toString());
        assertEquals("55%", ((TextView) page.contrastLayout.findViewById(CameraViewIds.right_tv)).getText().toString());

        View slider = page.brightLayout.findViewById(CameraViewIds.camera_seekBar);
        View root = page.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // A single ACTION_UP at x equal to the slider's width sets it to its maximum. For 190's
        // range 0..100 that is 100, which shows as "100%" and is written on release.
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, slider.getWidth(), 1, 0));
        assertEquals("100%", brightness.getText().toString());
        for (int i = 0; i < 100 && !"100".equals(String.valueOf(dp("190"))); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("100", String.valueOf(dp("190")));
        shown.pause().stop().destroy();
    }

    @Test
    public void theDetectionPageOpensTheSensitivityPageAndASwitchedOffMotionDetectionReachesTheCamera() throws Exception {
        signUpWithCamera("motion342@example.com", "\"134\":true,\"106\":\"1\",\"139\":false", true);
        ActivityController<CameraMotionMonitorActivity> shown = open(CameraMotionMonitorActivity.class);
        CameraMotionMonitorActivity page = shown.get();
        // 134 is on, 106 is "1" and 139 is off; the expected rows follow from these values.
        List<?> rows = page.mAdapter.getItems();
        // motion, its sensitivity, alarm interval, areas and alarm time, sound detection (off: no sound sensitivity)
        assertEquals(6, rows.size());
        assertTrue(((SwitchItem) rows.get(0)).isOpen());
        // Value "1" of 106 shows as the middle level.
        assertEquals(page.getString(com.tuya.smart.camera.R.string.ipc_settings_status_mid), ((ClickItem) rows.get(1)).getSubTitle());
        assertFalse(((SwitchItem) rows.get(5)).isOpen());

        RecyclerView list = page.findViewById(IdRes2.rv_common_list);
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Position 1 is the sensitivity row. Tapping it starts the sensitivity page with cam342 as
        // its camera extra.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(CameraMotionSensitivityActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("cam342", next.getStringExtra("extra_camera_uuid"));

        ((SwitchItemDelegate.ViewHolder) list.findViewHolderForAdapterPosition(0)).mSwitchButton.performClick();
        for (int i = 0; i < 100 && !"false".equals(String.valueOf(dp("134"))); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("false", String.valueOf(dp("134")));
        ShadowLooper.idleMainLooper();
        // With motion detection off, only two rows remain, because rows that depend on it are
        // removed.
        assertEquals(2, page.mAdapter.getItems().size());
        shown.pause().stop().destroy();
    }

    @Test
    public void aConfirmedLowBatteryAlertLevelReachesTheCameraAndClosesThePicker() throws Exception {
        signUpWithCamera("battery342@example.com", "\"145\":80,\"147\":20", true);
        ActivityController<CameraElectricActivity> shown = open(CameraElectricActivity.class);
        CameraElectricActivity page = shown.get();
        List<?> rows = page.mAdapter.getItems();
        assertEquals(2, rows.size());
        // 145 (80) and 147 (20) are shown as percentages.
        assertEquals("80%", ((ClickItem) rows.get(0)).getSubTitle());
        assertEquals("20%", ((ClickItem) rows.get(1)).getSubTitle());

        RecyclerView list = page.findViewById(IdRes2.rv_common_list);
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowLooper.idleMainLooper();
        View dialog = page.lowPowerDialog.getView();
        NumberPicker picker = dialog.findViewById(IdRes.np_electric_low_power);
        // 147's schema runs from 10 to 50 in steps of 10, which gives five levels. The current 20
        // is index 1.
        assertEquals("[10, 20, 30, 40, 50]", java.util.Arrays.toString(picker.getDisplayedValues()));
        assertEquals(1, picker.getValue());
        // setValueInternal with notify true fires the picker's change listener, as a user's scroll
        // would. Index 3 is the level 40.
        ReflectionHelpers.callInstanceMethod(NumberPicker.class, picker, "setValueInternal",
                ReflectionHelpers.ClassParameter.from(int.class, 3), ReflectionHelpers.ClassParameter.from(boolean.class, true));
        dialog.findViewById(IdRes.btn_confirm_low_power_tip).performClick();
        for (int i = 0; i < 100 && !"40".equals(String.valueOf(dp("147"))); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("40", String.valueOf(dp("147")));
        ShadowLooper.idleMainLooper();
        // The page clears its dialog field once the write succeeds, which shows the picker closed.
        assertNull(page.lowPowerDialog);
        assertEquals("40%", ((ClickItem) page.mAdapter.getItems().get(1)).getSubTitle());
        shown.pause().stop().destroy();
    }

    @Test
    public void theNightVisionModeSetOnItsPageShowsOnTheBasicFeaturesPageOnReturn() throws Exception {
        signUpWithCamera("features342@example.com", "\"101\":true,\"108\":\"0\"", true);
        ActivityController<CameraFunctionActivity> features = open(CameraFunctionActivity.class);
        CameraFunctionActivity page = features.get();
        List<?> rows = page.mAdapter.getItems();
        // Four rows; row 0 is 101 (on) and row 1 is the night-vision row, whose subtitle comes
        // from 108.
        assertEquals(4, rows.size());
        assertTrue(((SwitchItem) rows.get(0)).isOpen());
        assertEquals("Auto", ((ClickItem) rows.get(1)).getSubTitle());

        RecyclerView list = page.findViewById(IdRes2.rv_common_list);
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(CameraNightModeActivity.class.getName(), next.getComponent().getClassName());
        // The features page is paused while the night page is in front, so resume() below makes it
        // read the value again.
        features.pause();

        ActivityController<CameraNightModeActivity> night = Robolectric.buildActivity(CameraNightModeActivity.class, next).setup();
        tapRow(night.get(), "Open");
        for (int i = 0; i < 100 && !"2".equals(String.valueOf(dp("108"))); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("2", String.valueOf(dp("108")));
        night.pause().stop().destroy();

        features.resume();
        // After resume the row shows "Open", which 108 now holds as "2".
        assertEquals("Open", ((ClickItem) page.mAdapter.getItems().get(1)).getSubTitle());
        features.pause().stop().destroy();
    }

    @Test
    public void theStorageCardsSpaceShowsAndARecordModeAndAConfirmedFormatReachTheCamera() throws Exception {
        // 110 = 1 is a status with a card. 109 holds three numbers separated by "|". The capacity
        // row shows the first number divided by 1048576 to two places: 31116288 / 1048576 is
        // 29.67.
        signUpWithCamera("sd342@example.com",
                "\"110\":1,\"109\":\"31116288|1048576|30067712\",\"150\":true,\"151\":\"1\"", true);
        ActivityController<CameraStorageCardActivity> shown = open(CameraStorageCardActivity.class);
        CameraStorageCardActivity page = shown.get();
        RecyclerView list = page.findViewById(IdRes2.rv_common_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("29.67 GB", ((ClickItem) page.mAdapter.getItems().get(1)).getSubTitle());

        // The continuous record mode row writes 151 = "2".
        tapRow(page, page.getString(com.tuya.smart.camera.R.string.ipc_sdcard_record_mode_ctns));
        for (int i = 0; i < 100 && !"2".equals(String.valueOf(dp("151"))); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("2", String.valueOf(dp("151")));

        tapRow(page, page.getString(com.tuya.smart.camera.R.string.ipc_sdcard_format));
        // Format first asks for confirmation; only the positive button writes 111 = true.
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 100 && !"true".equals(String.valueOf(dp("111"))); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("true", String.valueOf(dp("111")));
        shown.pause().stop().destroy();
    }

    @Test
    public void aCameraWithoutACardGetsTheNoCardNoticeInsteadOfTheList() throws Exception {
        // 110 = 5 makes the page hide the list and show its notice dialog.
        signUpWithCamera("nosd342@example.com", "\"110\":5", true);
        ActivityController<CameraStorageCardActivity> shown = open(CameraStorageCardActivity.class);
        CameraStorageCardActivity page = shown.get();
        assertEquals(View.GONE, page.findViewById(IdRes2.rv_common_list).getVisibility());
        assertTrue(page.dialog != null && page.dialog.isShowing());
        shown.pause().stop().destroy();
    }

    @Test
    public void theRecordingPageWritesThePickedRecordMode() throws Exception {
        signUpWithCamera("record342@example.com", "\"150\":true,\"151\":\"2\"", true);
        ActivityController<CameraRecordSettingActivity> shown = open(CameraRecordSettingActivity.class);
        CameraRecordSettingActivity page = shown.get();
        // Three rows for 150 on and 151 = "2".
        assertEquals(3, page.mAdapter.getItems().size());
        // The event record mode row writes 151 = "1".
        tapRow(page, page.getString(com.tuya.smart.camera.R.string.ipc_sdcard_record_mode_event));
        for (int i = 0; i < 100 && !"1".equals(String.valueOf(dp("151"))); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("1", String.valueOf(dp("151")));
        shown.pause().stop().destroy();
    }

    @Test
    public void thePickedTalkModeIsKeptAsTheAppsChoice() throws Exception {
        signUpWithCamera("talk342@example.com", "\"108\":\"0\"", true);
        ActivityController<CameraTalkModeActivity> shown = open(CameraTalkModeActivity.class);
        CameraTalkModeActivity page = shown.get();
        String oneWay = page.getString(com.tuya.smart.camera.R.string.ipc_basic_talkmode_one);
        String twoWay = page.getString(com.tuya.smart.camera.R.string.ipc_basic_talkmode_two);
        // One-way is checked by default when nothing has been stored yet.
        assertEquals(oneWay, checked(page));

        tapRow(page, twoWay);
        // The check moves at once, with no wait on the cloud, because no data point is written.
        assertEquals(twoWay, checked(page));
        // Two-way is stored in the "camera_config" preferences as duplex "1"; "0" is the default
        // passed for a missing key.
        assertEquals("1", new com.tuya.smart.camera.camerasdk.util.SharedPreferencesUtil(page, "camera_config")
                .getStringValue("duplex", "0"));
        shown.pause().stop().destroy();
    }

    @Test
    public void aPirLevelTheCloudRefusesLeavesTheCamerasLevelChecked() throws Exception {
        // inCloud false: the server does not know cam342, so the write of the high level fails.
        signUpWithCamera("pir342@example.com", "\"152\":\"1\"", false);
        ActivityController<CameraPIRActivity> shown = open(CameraPIRActivity.class);
        CameraPIRActivity page = shown.get();
        // 152's range has four values, so four rows; the camera's "1" is the low level.
        assertEquals(4, titles(page).size());
        String low = checked(page);
        assertEquals(page.getString(com.tuya.smart.camera.R.string.ipc_settings_status_low), low);

        tapRow(page, page.getString(com.tuya.smart.camera.R.string.ipc_settings_status_high));
        // Waits for any toast, because the failure shows as a toast instead of a data-point
        // change.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(page.getString(com.tuya.smart.camera.R.string.fail), ShadowToast.getTextOfLatestToast());
        // After the refusal the check mark stays on the camera's level, not on the tapped row.
        assertEquals(low, checked(page));
        shown.pause().stop().destroy();
    }

    /**
     * Polls the cloud until the dp has the value, asserts it, then idles once so the page handles
     * the write's answer before the caller checks the page.
     */
    private static void awaitDp(String id, String value) throws InterruptedException {
        for (int i = 0; i < 100 && !value.equals(String.valueOf(dp(id))); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(value, String.valueOf(dp(id)));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theCollisionAlarmsSensitivityRowOpensItsPageWhoseLevelReachesTheCameraAndTheSwitchedOffAlarmHidesIt() throws Exception {
        signUpWithCamera("collision342@example.com", "\"240\":true,\"241\":\"0\"", true);
        ActivityController<CameraCollisionAlertActivity> shown = open(CameraCollisionAlertActivity.class);
        CameraCollisionAlertActivity page = shown.get();
        String low = page.getString(com.tuya.smart.camera.R.string.ipc_settings_status_low);
        String high = page.getString(com.tuya.smart.camera.R.string.ipc_settings_status_high);
        List<?> rows = page.mAdapter.getItems();
        // Two rows: the alarm switch (240, on) and the sensitivity row, whose "0" shows as low.
        assertEquals(2, rows.size());
        assertTrue(((SwitchItem) rows.get(0)).isOpen());
        assertEquals(low, ((ClickItem) rows.get(1)).getSubTitle());

        tapRow(page, ((ClickItem) rows.get(1)).getTitle());
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(CameraCollisionSensitiveActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<CameraCollisionSensitiveActivity> levels =
                Robolectric.buildActivity(CameraCollisionSensitiveActivity.class, next).setup();
        assertEquals(low, checked(levels.get()));
        // High writes 241 = "2", the last value of its range.
        tapRow(levels.get(), high);
        awaitDp("241", "2");
        assertEquals(high, checked(levels.get()));
        levels.pause().stop().destroy();

        RecyclerView list = page.findViewById(IdRes2.rv_common_list);
        ((SwitchItemDelegate.ViewHolder) list.findViewHolderForAdapterPosition(0)).mSwitchButton.performClick();
        awaitDp("240", "false");
        // With the alarm off, the sensitivity row is removed and one row remains.
        assertEquals(1, page.mAdapter.getItems().size());
        shown.pause().stop().destroy();
    }

    @Test
    public void theParkingModesRecordingMethodRowOpensItsPageWhosePickReachesTheCamera() throws Exception {
        signUpWithCamera("parking342@example.com", "\"242\":true,\"243\":\"1\",\"244\":\"2\"", true);
        ActivityController<CameraParkingModeActivity> shown = open(CameraParkingModeActivity.class);
        CameraParkingModeActivity page = shown.get();
        String event = page.getString(com.tuya.smart.camera.R.string.ipc_sdcard_record_mode_event);
        List<?> rows = page.mAdapter.getItems();
        // Three rows for parking mode on; row 2's subtitle shows 244 = "2" as the continuous mode.
        assertEquals(3, rows.size());
        assertEquals(page.getString(com.tuya.smart.camera.R.string.ipc_sdcard_record_mode_ctns),
                ((ClickItem) rows.get(2)).getSubTitle());

        tapRow(page, ((ClickItem) rows.get(2)).getTitle());
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(CameraParkingRecordModeActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<CameraParkingRecordModeActivity> modes =
                Robolectric.buildActivity(CameraParkingRecordModeActivity.class, next).setup();
        // The event mode writes 244 = "1".
        tapRow(modes.get(), event);
        awaitDp("244", "1");
        assertEquals(event, checked(modes.get()));
        modes.pause().stop().destroy();

        // the sensitivity row opens the collision event sensitivity page, whose level reaches the camera
        String high = page.getString(com.tuya.smart.camera.R.string.ipc_settings_status_high);
        tapRow(page, ((ClickItem) rows.get(1)).getTitle());
        Intent sensitivity = shadowOf(page).getNextStartedActivity();
        assertEquals(CameraParkingSensitiveActivity.class.getName(), sensitivity.getComponent().getClassName());
        ActivityController<CameraParkingSensitiveActivity> levels =
                Robolectric.buildActivity(CameraParkingSensitiveActivity.class, sensitivity).setup();
        // High writes 243 = "2".
        tapRow(levels.get(), high);
        awaitDp("243", "2");
        assertEquals(high, checked(levels.get()));
        levels.pause().stop().destroy();
        shown.pause().stop().destroy();
    }

    @Test
    public void thePickedSingleRecordingTimeReachesTheCamera() throws Exception {
        signUpWithCamera("recordtime342@example.com", "\"247\":\"1\"", true);
        ActivityController<CameraSingleRecordingTimeActivity> shown = open(CameraSingleRecordingTimeActivity.class);
        CameraSingleRecordingTimeActivity page = shown.get();
        // 247's range has three values; the third, "5", is picked by position rather than by
        // title.
        assertEquals(3, titles(page).size());
        String five = titles(page).get(2);
        tapRow(page, five);
        awaitDp("247", "5");
        assertEquals(five, checked(page));
        shown.pause().stop().destroy();
    }

    @Test
    public void theEntryPageListsTheSettingsPagesOfTheCamerasDataPoints() throws Exception {
        signUpWithCamera("entry342@example.com", "\"108\":\"0\"", true);
        ActivityController<CameraSettingActivity> shown = open(CameraSettingActivity.class);
        CameraSettingActivity page = shown.get();
        List<String> expected = new ArrayList<>();
        // The schema has no work mode, video layout, device sound or message push: no rows for them.
        for (int title : new int[]{unnamed.StringRes5.ty_equipment_information, unnamed.StringRes.ipc_basic_feature_list, unnamed.CameraStringIds.ipc_basic_night_vision,
                unnamed.StringRes.ipc_settings_display_adjust_title, unnamed.StringRes5.ipc_collision_alarm,
                unnamed.CameraStringIds.ipc_alarm_detected_feature_list, unnamed.StringRes5.ipc_single_recording_time,
                unnamed.CameraStringIds.parking_mode_setting, unnamed.CameraStringIds.ipc_privacy_zone_set,
                unnamed.CameraStringIds.ipc_pir_switch,
                unnamed.StringRes5.ipc_pir_set, unnamed.StringRes.ipc_electric_title, unnamed.StringRes5.ipc_panel_setting_chime,
                unnamed.CameraStringIds.ipc_settings_onvif, unnamed.CameraStringIds.ipc_setting_ringtone_set, unnamed.StringRes5.ipc_detection_pir, unnamed.StringRes5.ipc_sdcard_settings,
                com.tuya.smart.camera.R.string.ipc_sdcard_record_switch}) {
            expected.add(page.getString(title));
        }
        // The expected order of rows follows the schema's data points. Rows whose data points the
        // schema lacks are left out.
        assertEquals(expected, titles(page));
        List<?> rows = page.mAdapter.getItems();
        // Row 4, the collision alarm row, carries the id "camera_collision_alert"; a tap on it
        // goes by that id.
        assertEquals("camera_collision_alert", ((ClickItem) rows.get(4)).getId());
        shown.pause().stop().destroy();
    }

    @Test
    public void theStationsAlarmVolumeAndTheSoundPickedOnItsPageReachTheStation() throws Exception {
        signUpWithCamera("station342@example.com", "\"250\":3,\"251\":\"bell\"", true);
        ActivityController<CameraStationDetectionActivity> shown = open(CameraStationDetectionActivity.class);
        CameraStationDetectionActivity page = shown.get();
        List<?> rows = page.mAdapter.getItems();
        // Two rows: the siren volume (250 = 3) and the siren sound (251 = "bell").
        assertEquals(2, rows.size());
        assertEquals(3, ((SeekBarWithTitleItem) rows.get(0)).getProgress());
        assertEquals("bell", ((ClickItem) rows.get(1)).getSubTitle());

        // Calls the slider callback for 250 directly with 8, inside its 1..10 range.
        page.onProgressChanged("ipc_siren_volume", 8);
        awaitDp("250", "8");

        tapRow(page, ((ClickItem) rows.get(1)).getTitle());
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(CameraSelectStationDetectionAlarmActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<CameraSelectStationDetectionAlarmActivity> sounds =
                Robolectric.buildActivity(CameraSelectStationDetectionAlarmActivity.class, next).setup();
        assertEquals("bell", checked(sounds.get()));
        // "alarm" is the other value of 251's range.
        tapRow(sounds.get(), "alarm");
        awaitDp("251", "alarm");
        sounds.pause().stop().destroy();
        shown.pause().stop().destroy();
    }

    @Test
    public void aConfirmedChimeRunTimeReachesTheCameraAndClosesThePicker() throws Exception {
        signUpWithCamera("chime342@example.com", "\"252\":10", true);
        ActivityController<CameraSettingBellChimeActivity> shown = open(CameraSettingBellChimeActivity.class);
        CameraSettingBellChimeActivity page = shown.get();
        List<?> rows = page.mAdapter.getItems();
        assertEquals(2, rows.size());
        // The run time is shown as the number followed by the seconds suffix, for example "10"
        // plus the suffix.
        assertEquals("10" + page.getString(unnamed.StringRes5.ty_countdown_second), ((ClickItem) rows.get(0)).getSubTitle());

        tapRow(page, ((ClickItem) rows.get(0)).getTitle());
        ShadowLooper.idleMainLooper();
        View dialog = page.dialog.getView();
        NumberPicker picker = dialog.findViewById(IdRes2.np_chime_runtime);
        // The picker holds the real value, 10, not an index, because 252's range is 5..30 in steps
        // of 1.
        assertEquals(10, picker.getValue());
        // Sets 20 with notify true so the listener sees it before the confirm tap.
        ReflectionHelpers.callInstanceMethod(NumberPicker.class, picker, "setValueInternal",
                ReflectionHelpers.ClassParameter.from(int.class, 20), ReflectionHelpers.ClassParameter.from(boolean.class, true));
        dialog.findViewById(IdRes2.btn_confirm_chime_runtime).performClick();
        awaitDp("252", "20");
        // The dialog field is cleared after the write, and the row then shows 20 with the suffix.
        assertNull(page.dialog);
        assertEquals("20" + page.getString(unnamed.StringRes5.ty_countdown_second),
                ((ClickItem) page.mAdapter.getItems().get(0)).getSubTitle());
        shown.pause().stop().destroy();
    }

    @Test
    public void theRingTonePickedOnThePickerReachesTheDoorbellAndShowsOnReturn() throws Exception {
        signUpWithCamera("ringtone342@example.com", "\"253\":\"1\"", true);
        ActivityController<RingToneSettingActivity> shown = open(RingToneSettingActivity.class);
        RingToneSettingActivity page = shown.get();
        List<?> rows = page.mAdapter.getItems();
        assertEquals(1, rows.size());
        // 253 = "1" is shown as its raw value.
        assertEquals("1", ((ClickItem) rows.get(0)).getSubTitle());

        tapRow(page, ((ClickItem) rows.get(0)).getTitle());
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(SelectRingToneActivity.class.getName(), next.getComponent().getClassName());
        // The ring-tone page is paused while the picker is in front, and resume() below refreshes
        // the row to "3".
        shown.pause();
        ActivityController<SelectRingToneActivity> tones = Robolectric.buildActivity(SelectRingToneActivity.class, next).setup();
        // 253's range has three values, so the picker shows three rows.
        assertEquals(3, titles(tones.get()).size());
        tapRow(tones.get(), "3");
        awaitDp("253", "3");
        tones.pause().stop().destroy();
        shown.resume();
        assertEquals("3", ((ClickItem) page.mAdapter.getItems().get(0)).getSubTitle());
        shown.pause().stop().destroy();
    }

    @Test
    public void theGatewaysSubDeviceIsListedAndOnceRemovedInTheCloudTheEmptyNoticeShows() throws Exception {
        signUpWithCamera("gateway342@example.com", "\"108\":\"0\"", true);
        // Rebuilds home 342 with a sub-device, sub342, whose parentId is cam342, so the gateway
        // page lists it.
        JSONObject home = JSON.parseObject(detail("\"108\":\"0\""));
        home.getJSONArray("deviceList").add(JSON.parseObject(
                "{\"devId\":\"sub342\",\"name\":\"Door sensor\",\"productId\":\"p343\",\"isOnline\":true,\"parentId\":\"cam342\"}"));
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.toJavaObject(home, HomeBean.class));
        // sub342 must be known to the cloud before removeDevice can delete it there.
        call("thing.m.device.add", "devId", "sub342");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraIPCGateWayActivity.class)
                .putExtra("extra_camera_uuid", "cam342");
        ActivityController<CameraIPCGateWayActivity> shown = Robolectric.buildActivity(CameraIPCGateWayActivity.class, intent).setup();
        CameraIPCGateWayActivity page = shown.get();
        assertEquals(1, page.adapter.getItemCount());
        assertEquals(View.GONE, page.errorView.getVisibility());

        // Removing the device calls the cloud; on success, the local device record is dropped and
        // the empty view shows.
        page.presenter.removeDevice("sub342");
        for (int i = 0; i < 100 && page.errorView.getVisibility() != View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, page.errorView.getVisibility());
        // The device is also gone from the SDK's local data.
        assertNull(ThingHomeSdk.getDataInstance().getDeviceBean("sub342"));
        shown.pause().stop().destroy();
    }

    @Test
    public void theSirenPageShowsTheVolumeTheCameraHasAndAReleasedSliderReachesTheCamera() throws Exception {
        signUpWithCamera("siren342@example.com", "\"250\":3", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraSirenAdjustActivity.class)
                .putExtra("extra_camera_uuid", "cam342");
        ActivityController<CameraSirenAdjustActivity> shown =
                Robolectric.buildActivity(CameraSirenAdjustActivity.class, intent).setup().visible();
        CameraSirenAdjustActivity page = shown.get();
        assertEquals(View.VISIBLE, page.brightLayout.getVisibility());
        // The siren page reuses the display page's layouts. Only brightLayout is used, for the
        // volume, and contrastLayout stays hidden.
        assertEquals(View.GONE, page.contrastLayout.getVisibility());
        TextView volume = page.brightLayout.findViewById(CameraViewIds.right_tv);
        assertEquals("3%", volume.getText().toString());

        View slider = page.brightLayout.findViewById(CameraViewIds.camera_seekBar);
        View root = page.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // ACTION_UP at the full width gives the max of 250's range 1..10, so the text shows "10%"
        // and 10 is written.
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, slider.getWidth(), 1, 0));
        assertEquals("10%", volume.getText().toString());
        awaitDp("250", "10");
        shown.pause().stop().destroy();
    }

    @Test
    public void theRouteOpensTheEntryPageWhoseInfoRowOpensTheDeviceInformationFromTheCloud() throws Exception {
        signUpWithCamera("route342@example.com", "\"108\":\"0\"", true);
        // A plain activity is used only to start the route from, so the started intent can be read
        // from it.
        Activity panel = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouterUtils.gotoCameraPanelMoreActivity(panel, "cam342");
        Intent opened = shadowOf(panel).getNextStartedActivity();
        assertEquals(CameraSettingActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<CameraSettingActivity> shown =
                Robolectric.buildActivity(CameraSettingActivity.class, opened).setup();
        CameraSettingActivity page = shown.get();

        // The information row starts its page through that page's route, so the started intent is
        // read after idling.
        tapRow(page, page.getString(unnamed.StringRes5.ty_equipment_information));
        ShadowLooper.idleMainLooper();
        Intent info = shadowOf(page).getNextStartedActivity();
        assertEquals(CameraInfoActivity.class.getName(), info.getComponent().getClassName());
        ActivityController<CameraInfoActivity> infoShown = Robolectric.buildActivity(CameraInfoActivity.class, info).setup();
        CameraInfoActivity infoPage = infoShown.get();
        String deviceId = infoPage.getString(unnamed.StringRes5.ty_device_id);
        // The device-id row shows up only once the cloud's device info has come back; the loop
        // polls for it.
        for (int i = 0; i < 100 && !titles(infoPage).contains(deviceId); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        int row = titles(infoPage).indexOf(deviceId);
        // row > 0 also fails when the row is missing (-1).
        assertTrue(titles(infoPage).toString(), row > 0);
        assertEquals("cam342", ((CheckClickItem) infoPage.mAdapter.getItems().get(row)).getSubTitle());
        infoShown.pause().stop().destroy();
        shown.pause().stop().destroy();
    }

    @Test
    public void theCommonEnumPageListsTheNamedDataPointsValuesAndWritesTheCheckedOne() throws Exception {
        signUpWithCamera("enum342@example.com", "\"108\":\"0\"", true);
        Activity panel = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", "cam342");
        // activity_name becomes the page title, and dpCode picks the data point whose range
        // becomes the rows.
        bundle.putString("activity_name", "Night vision");
        bundle.putString("dpCode", "basic_nightvision");
        UrlRouterUtils.gotoActivity(panel, bundle, "camera_setting_common_enum");
        Intent opened = shadowOf(panel).getNextStartedActivity();
        ActivityController<CameraSettingCommonEnumActivity> shown =
                Robolectric.buildActivity(CameraSettingCommonEnumActivity.class, opened).setup();
        CameraSettingCommonEnumActivity page = shown.get();
        assertEquals("Night vision", page.getActivityTitle());
        List<String> values = new ArrayList<>();
        values.add("0");
        values.add("1");
        values.add("2");
        // The rows are the raw range values of basic_nightvision, in range order.
        assertEquals(values, titles(page));
        assertEquals("0", checked(page));

        // Tapping "2" writes that value to 108. The check moves only after the answer, on the
        // extra idle below.
        tapRow(page, "2");
        for (int i = 0; i < 100 && !"2".equals(String.valueOf(dp("108"))); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("2", String.valueOf(dp("108")));
        ShadowLooper.idleMainLooper();
        assertEquals("2", checked(page));
        shown.pause().stop().destroy();
    }

    @Test
    public void theEntryPagesPrivacyZoneRowLeadsToTheDrawingPageWhoseSavedZonesReachTheCamera() throws Exception {
        // 245 on makes the entry page show the privacy zone row.
        signUpWithCamera("privacy342@example.com", "\"245\":true", true);
        ActivityController<CameraSettingActivity> entry = open(CameraSettingActivity.class);
        tapRow(entry.get(), entry.get().getString(unnamed.CameraStringIds.ipc_privacy_zone_set));
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(entry.get()).getNextStartedActivity();
        assertEquals(CameraPrivacyZoneActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<CameraPrivacyZoneActivity> shown = Robolectric.buildActivity(CameraPrivacyZoneActivity.class, opened).setup();
        CameraPrivacyZoneActivity page = shown.get();
        List<?> rows = page.mAdapter.getItems();
        // Two rows; row 1 opens the drawing page.
        assertEquals(2, rows.size());

        tapRow(page, ((ClickItem) rows.get(1)).getTitle());
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(CameraPrivacyZoneSettingActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<CameraPrivacyZoneSettingActivity> zones =
                Robolectric.buildActivity(CameraPrivacyZoneSettingActivity.class, next).setup();
        ShadowLooper.idleMainLooper();
        CameraPrivacyZoneSettingActivity drawing = zones.get();
        ViewGroup tabs = drawing.findViewById(IdRes2.cl_area_bar);
        // The camera has no zones yet: one default zone, which can't be deleted.
        assertEquals(View.VISIBLE, tabs.getChildAt(0).getVisibility());
        assertEquals(View.GONE, tabs.getChildAt(1).getVisibility());
        assertEquals(View.GONE, drawing.findViewById(IdRes2.dtv_napshot_delete).getVisibility());

        // Adding a zone shows the second tab and selects it, so the save below sends two zones:
        // the default one and the new one.
        drawing.findViewById(IdRes2.iv_area_add).performClick();
        assertEquals(View.VISIBLE, tabs.getChildAt(1).getVisibility());
        assertTrue(tabs.getChildAt(1).isSelected());
        drawing.findViewById(IdRes2.dtv_napshot_save).performClick();
        for (int i = 0; i < 100 && dp("246") == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        com.alibaba.fastjson.JSONArray saved = JSON.parseArray(String.valueOf(dp("246")));
        assertEquals(2, saved.size());
        // The second zone's points are eight numbers, written as they are drawn by default.
        assertEquals("[40,30,60,30,60,70,40,70]", saved.getJSONObject(1).getJSONArray("points").toJSONString());
        ShadowLooper.idleMainLooper();
        // After a successful save the drawing page finishes itself.
        assertTrue(drawing.isFinishing());
        zones.pause().stop().destroy();
        shown.pause().stop().destroy();
        entry.pause().stop().destroy();
    }

    @Test
    public void theOnvifPagesIpTypeAndPasswordRowsOpenTheirPagesWhoseChangesReachTheCamera() throws Exception {
        signUpWithCamera("onvif342@example.com", "\"262\":\"dhcp\"", true);
        ActivityController<CameraOnVifActivity> shown = open(CameraOnVifActivity.class);
        CameraOnVifActivity page = shown.get();
        List<?> rows = page.mAdapter.getItems();
        // Three rows; row 2 shows 262's current value, "dhcp".
        assertEquals(3, rows.size());
        assertEquals("dhcp", ((ClickItem) rows.get(2)).getSubTitle());

        tapRow(page, page.getString(unnamed.CameraStringIds.onvif_ip_type_config));
        // The ip type page is started for a result, so it is read through
        // getNextStartedActivityForResult.
        Intent next = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(CameraOnvifModeActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<CameraOnvifModeActivity> modes = Robolectric.buildActivity(CameraOnvifModeActivity.class, next).setup();
        assertEquals("dhcp", checked(modes.get()));
        tapRow(modes.get(), "static");
        awaitDp("262", "static");
        modes.pause().stop().destroy();
        // Returns RESULT_CANCELED. The row still shows "static" afterwards, so the page reloads
        // the value whatever the result code.
        shadowOf(page).receiveResult(next, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertEquals("static", ((ClickItem) page.mAdapter.getItems().get(2)).getSubTitle());

        tapRow(page, page.getString(unnamed.CameraStringIds.ipc_settings_onvif_change_pwd));
        next = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(CameraOnvifChangePwdActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<CameraOnvifChangePwdActivity> password =
                Robolectric.buildActivity(CameraOnvifChangePwdActivity.class, next).setup();
        CameraOnvifChangePwdActivity change = password.get();
        ((com.tuya.smart.camera.uiview.view.InputPassLayout) change.findViewById(CameraViewIds.input_current_pass_layout))
                .etPass.setText("old-secret");
        ((com.tuya.smart.camera.uiview.view.InputPassLayout) change.findViewById(CameraViewIds.input_new_pass_layout))
                .etPass.setText("new-secret");
        // The two passwords are sent together in 261 as JSON with old_pwd and new_pwd.
        change.findViewById(CameraViewIds.tv_change_pass).performClick();
        for (int i = 0; i < 100 && dp("261") == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        JSONObject sent = JSON.parseObject(String.valueOf(dp("261")));
        assertEquals("old-secret", sent.getString("old_pwd"));
        assertEquals("new-secret", sent.getString("new_pwd"));
        ShadowLooper.idleMainLooper();
        assertTrue(change.isFinishing());
        // After the write, the password page finishes with RESULT_OK for its opener.
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
        password.pause().stop().destroy();
        shown.pause().stop().destroy();
    }

    @Test
    public void theDetectionPagesIntervalAndSoundSensitivityRowsOpenTheirPagesWhosePicksReachTheCamera() throws Exception {
        signUpWithCamera("interval342@example.com", "\"134\":true,\"264\":\"1\",\"139\":true,\"263\":\"0\"", true);
        ActivityController<CameraMotionMonitorActivity> shown = open(CameraMotionMonitorActivity.class);
        CameraMotionMonitorActivity page = shown.get();
        String low = page.getString(com.tuya.smart.camera.R.string.ipc_sound_sensitivity_low);
        String high = page.getString(com.tuya.smart.camera.R.string.ipc_sound_sensitivity_high);
        List<?> rows = page.mAdapter.getItems();
        // Seven rows: with 139 on, the sound sensitivity row is added at position 6.
        assertEquals(7, rows.size());
        // The interval row shows 264's raw "1"; 263 = "0" shows as low.
        assertEquals("1", ((ClickItem) rows.get(2)).getSubTitle());
        assertEquals(low, ((ClickItem) rows.get(6)).getSubTitle());

        tapRow(page, page.getString(unnamed.CameraStringIds.ipc_settings_alarm_interval));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(CameraMotionAlarmInterValActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<CameraMotionAlarmInterValActivity> intervals =
                Robolectric.buildActivity(CameraMotionAlarmInterValActivity.class, next).setup();
        assertEquals("1", checked(intervals.get()));
        tapRow(intervals.get(), "5");
        awaitDp("264", "5");
        intervals.pause().stop().destroy();

        tapRow(page, page.getString(com.tuya.smart.camera.R.string.ipc_sound_sensitivity_select));
        // The detection page is paused before the sound page opens, and resume() below makes it
        // show the new level.
        shown.pause();
        next = shadowOf(page).getNextStartedActivity();
        assertEquals(CameraSoundSensitivityActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<CameraSoundSensitivityActivity> levels =
                Robolectric.buildActivity(CameraSoundSensitivityActivity.class, next).setup();
        assertEquals(low, checked(levels.get()));
        tapRow(levels.get(), high);
        // High is 263's value "1".
        awaitDp("263", "1");
        assertEquals(high, checked(levels.get()));
        levels.pause().stop().destroy();
        shown.resume();
        assertEquals(high, ((ClickItem) page.mAdapter.getItems().get(6)).getSubTitle());
        shown.pause().stop().destroy();
    }

    @Test
    public void theSoundDetectionPageShowsTheSensitivitiesOnlyWhileOnAndWritesTheSwitchAndTheCheckedOne() throws Exception {
        signUpWithCamera("soundcheck342@example.com", "\"139\":false,\"263\":\"0\"", true);
        ActivityController<CameraSoundCheckActivity> shown = open(CameraSoundCheckActivity.class);
        CameraSoundCheckActivity page = shown.get();
        String high = page.getString(com.tuya.smart.camera.R.string.ipc_sound_sensitivity_high);
        // With 139 off, only the switch row shows.
        assertEquals(1, page.mAdapter.getItems().size());

        RecyclerView list = page.findViewById(IdRes2.rv_common_list);
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        ((SwitchItemDelegate.ViewHolder) list.findViewHolderForAdapterPosition(0)).mSwitchButton.performClick();
        // Turning the switch on writes 139 = true, and after idling the page shows two more rows,
        // one for each sensitivity.
        awaitDp("139", "true");
        ShadowLooper.idleMainLooper();
        assertEquals(3, page.mAdapter.getItems().size());
        tapRow(page, high);
        awaitDp("263", "1");
        assertEquals(high, checked(page));
        shown.pause().stop().destroy();
    }

    /** Opens the page the row of this title opens, picks the value and waits for it in the cloud. */
    private static <T extends BaseListActivity> void pickOnOpenedPage(BaseListActivity page, String row, Class<T> opened,
            String value, String dpId) throws Exception {
        // The value is used both as the row title and as the expected dp, so this fits only pages
        // whose rows are titled with raw values.
        tapRow(page, row);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(opened.getName(), next.getComponent().getClassName());
        ActivityController<T> shown = Robolectric.buildActivity(opened, next).setup();
        tapRow(shown.get(), value);
        awaitDp(dpId, value);
        assertEquals(value, checked(shown.get()));
        shown.pause().stop().destroy();
    }

    @Test
    public void theAntiFlickerFlipModeMicSensitivityAndChimeTypeRowsOpenTheirPagesWhosePicksReachTheCamera() throws Exception {
        // 265, 266, 267 and 270 start at the first value of each range, so each pick below is a
        // change.
        signUpWithCamera("flicker342@example.com", "\"265\":\"0\",\"266\":\"1\",\"267\":\"0\",\"270\":\"close\"", true);
        ActivityController<CameraFunctionActivity> features = open(CameraFunctionActivity.class);
        // The anti-flicker and flip rows live on the basic features page; mic sensitivity is on
        // the sound page, and the chime type is on the chime page.
        pickOnOpenedPage(features.get(), features.get().getString(unnamed.StringRes.ipc_settings_anti_flicker),
                CameraAntiFlickerActivity.class, "2", "265");
        pickOnOpenedPage(features.get(), features.get().getString(unnamed.CameraStringIds.ipc_basic_picture_flip),
                CameraReversalActivity.class, "rotate90", "270");
        features.pause().stop().destroy();

        ActivityController<CameraVoiceVolumeAdjustActivity> sound = open(CameraVoiceVolumeAdjustActivity.class);
        pickOnOpenedPage(sound.get(), sound.get().getString(unnamed.CameraStringIds.ipc_settings_device_mic_sensitivity),
                CameraMicSensitivitySettingActivity.class, "3", "266");
        sound.pause().stop().destroy();

        ActivityController<CameraSettingBellChimeActivity> chime = open(CameraSettingBellChimeActivity.class);
        pickOnOpenedPage(chime.get(), chime.get().getString(unnamed.StringRes5.ipc_settings_chime_type),
                CameraSelectBellChimeActivity.class, "1", "267");
        chime.pause().stop().destroy();
    }

    @Test
    public void theSirenPagesSoundRowShowsTheCamerasSoundAndOpensThePickerWhosePickReachesTheCamera() throws Exception {
        // extraSchema must be set before signUpWithCamera, because detail() reads it there; it
        // adds an enum 284 with "bell" and "alarm".
        extraSchema = enumSchema("284", "siren_sound", "bell", "alarm");
        signUpWithCamera("sirensound342@example.com", "\"284\":\"bell\"", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraSirenAdjustActivity.class)
                .putExtra("extra_camera_uuid", "cam342");
        ActivityController<CameraSirenAdjustActivity> shown =
                Robolectric.buildActivity(CameraSirenAdjustActivity.class, intent).setup();
        CameraSirenAdjustActivity page = shown.get();
        // The sound row shows only because the schema has siren_sound.
        assertEquals(View.VISIBLE, page.sirenChooseLayout.getVisibility());
        assertEquals("bell", page.sirenSubTitle.getText().toString());
        page.sirenChooseLayout.performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals("the siren sound row's page", CameraSelectSirenSoundActivity.class.getName(),
                next.getComponent().getClassName());
        ActivityController<CameraSelectSirenSoundActivity> picker =
                Robolectric.buildActivity(CameraSelectSirenSoundActivity.class, next).setup();
        tapRow(picker.get(), "alarm");
        awaitDp("284", "alarm");
        assertEquals("alarm", checked(picker.get()));
        picker.pause().stop().destroy();
        shown.pause().stop().destroy();
    }

    @Test
    public void theEntryPagesNightVisionModeWorkModeAndVideoLayoutRowsOpenTheirPagesWhosePicksReachTheCamera() throws Exception {
        // Adds four data points, 280 to 283, whose rows the entry page shows only when the schema
        // has them.
        extraSchema = enumSchema("280", "nightvision_mode", "auto", "ir", "color")
                + enumSchema("281", "ipc_work_mode", "0", "1") + enumSchema("282", "ipc_video_layout", "0", "1")
                + "\"283\":{\"id\":\"283\",\"code\":\"msg_push_switch\",\"type\":\"obj\",\"schemaType\":\"bool\","
                + "\"property\":\"{\\\"type\\\":\\\"bool\\\"}\"},";
        signUpWithCamera("modes342@example.com", "\"280\":\"auto\",\"281\":\"0\",\"282\":\"0\",\"283\":true", true);
        ActivityController<CameraSettingActivity> entry = open(CameraSettingActivity.class);
        CameraSettingActivity page = entry.get();
        pickOnOpenedPage(page, page.getString(unnamed.CameraStringIds.ipc_settings_nightvision_mode),
                CameraNightVisionModeActivity.class, "ir", "280");
        pickOnOpenedPage(page, page.getString(unnamed.StringRes5.ipc_settings_camera_mode),
                CameraWorkModeActivity.class, "1", "281");
        pickOnOpenedPage(page, page.getString(unnamed.StringRes5.ipc_settings_video_layout),
                CameraVideoLayoutActivity.class, "1", "282");
        // Only the start of the message push page is checked; no value is written.
        tapRow(page, page.getString(unnamed.StringRes5.ipc_message_push_setting));
        assertEquals("the message push row's page", CameraMsgPushActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        entry.pause().stop().destroy();
    }

    @Test
    public void theDetectionPagesAreasRowOpensTheAreasPageWhoseSavedPolygonReachesTheCamera() throws Exception {
        // 269 on: the camera uses polygon areas, so the saved area carries ispoly 1.
        signUpWithCamera("areas342@example.com", "\"134\":true,\"269\":true", true);
        ActivityController<CameraMotionMonitorActivity> shown = open(CameraMotionMonitorActivity.class);
        CameraMotionMonitorActivity page = shown.get();
        tapRow(page, page.getString(unnamed.StringRes5.ipc_detection_area));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(CameraMultiScreenNapShotActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<CameraMultiScreenNapShotActivity> areas =
                Robolectric.buildActivity(CameraMultiScreenNapShotActivity.class, next).setup();
        ShadowLooper.idleMainLooper();
        CameraMultiScreenNapShotActivity drawing = areas.get();
        ViewGroup tabs = drawing.findViewById(IdRes2.cl_area_bar);
        // Only the default area's tab shows at first.
        assertEquals(View.VISIBLE, tabs.getChildAt(0).getVisibility());
        assertEquals(View.GONE, tabs.getChildAt(1).getVisibility());

        // Saving without drawing sends the default area.
        drawing.findViewById(IdRes2.dtv_napshot_save).performClick();
        for (int i = 0; i < 100 && dp("268") == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        com.alibaba.fastjson.JSONArray saved = JSON.parseArray(String.valueOf(dp("268")));
        assertEquals(1, saved.size());
        // The camera draws polygons: the default area is the eight-point polygon.
        assertEquals(1, saved.getJSONObject(0).getIntValue("ispoly"));
        // Sixteen numbers are the eight points of the default polygon.
        assertEquals(16, saved.getJSONObject(0).getJSONArray("points").size());
        ShadowLooper.idleMainLooper();
        assertTrue(drawing.isFinishing());
        areas.pause().stop().destroy();
        shown.pause().stop().destroy();
    }

    @Test
    public void theDetectionPagesAlarmTimeRowOpensItsPageWhichWritesTheTimeRangeAndRefusesAReversedOne() throws Exception {
        signUpWithCamera("alarmtime342@example.com", "\"134\":true,\"271\":false", true);
        ActivityController<CameraMotionMonitorActivity> shown = open(CameraMotionMonitorActivity.class);
        CameraMotionMonitorActivity page = shown.get();
        tapRow(page, page.getString(unnamed.StringRes5.ipc_alarm_timer_settings));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(CameraLocalAlarmOpenTimeActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<CameraLocalAlarmOpenTimeActivity> timer =
                Robolectric.buildActivity(CameraLocalAlarmOpenTimeActivity.class, next).setup();
        CameraLocalAlarmOpenTimeActivity time = timer.get();
        // 271 is false, so the timed alarm is not selected at first.
        assertFalse(time.openTimeSelected);

        // Selecting the timed option writes 271 = true and shows the time picker.
        time.findViewById(IdRes2.rv_motion_model_opentime_select).performClick();
        awaitDp("271", "true");
        assertTrue(time.openTimeSelected);
        assertEquals(View.VISIBLE, time.findViewById(IdRes2.motion_timepicker).getVisibility());

        // A start after the end is refused: a dialog shows and 272 stays unset.
        time.presenter.saveOpenTime("20:00", "08:00");
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().isShowing());
        assertNull(dp("272"));

        // A valid range is written to 272 as JSON with start and end, and the page then finishes.
        time.presenter.saveOpenTime("08:00", "20:30");
        for (int i = 0; i < 100 && dp("272") == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        JSONObject range = JSON.parseObject(String.valueOf(dp("272")));
        assertEquals("08:00", range.getString("start"));
        assertEquals("20:30", range.getString("end"));
        ShadowLooper.idleMainLooper();
        assertTrue(time.isFinishing());
        timer.pause().stop().destroy();
        shown.pause().stop().destroy();
    }

    /** The camera's home also holds a base station under the camera gateway, and one camera under the station. */
    private void addStation(String dps) throws Exception {
        // Rebuilds home 342 with a station, st342, under cam342. The station has its own schema,
        // 273 to 276, and dps, and one camera, sc342, sits under the station.
        JSONObject home = JSON.parseObject(detail("\"108\":\"0\""));
        home.getJSONArray("deviceList").add(JSON.parseObject(
                "{\"devId\":\"st342\",\"name\":\"Base station\",\"productId\":\"p344\",\"isOnline\":true,"
                        + "\"parentId\":\"cam342\",\"uiType\":\"NA\",\"uiName\":\"ipcBaseStation\",\"dps\":{" + dps + "},"
                        + "\"productBean\":{\"category\":\"sp\"},\"schemaMap\":{"
                        + "\"273\":{\"id\":\"273\",\"code\":\"siren_switch\",\"type\":\"obj\",\"schemaType\":\"bool\","
                        + "\"property\":\"{\\\"type\\\":\\\"bool\\\"}\"},"
                        + "\"274\":{\"id\":\"274\",\"code\":\"supported_storage\",\"type\":\"obj\",\"schemaType\":\"value\","
                        + "\"property\":\"{\\\"type\\\":\\\"value\\\",\\\"min\\\":0,\\\"max\\\":3,\\\"step\\\":1}\"},"
                        + "\"275\":{\"id\":\"275\",\"code\":\"current_storage\",\"type\":\"obj\",\"schemaType\":\"value\","
                        + "\"property\":\"{\\\"type\\\":\\\"value\\\",\\\"min\\\":0,\\\"max\\\":2,\\\"step\\\":1}\"},"
                        + "\"276\":{\"id\":\"276\",\"code\":\"storage_capacity\",\"type\":\"obj\",\"schemaType\":\"string\","
                        + "\"property\":\"{\\\"type\\\":\\\"string\\\"}\"}}}"));
        home.getJSONArray("deviceList").add(JSON.parseObject(
                "{\"devId\":\"sc342\",\"name\":\"Porch camera\",\"productId\":\"p345\",\"isOnline\":true,\"parentId\":\"st342\"}"));
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.toJavaObject(home, HomeBean.class));
        // Only the station is registered with the cloud, because only its data points are written.
        call("thing.m.device.add", "devId", "st342");
    }

    /**
     * Like awaitDp, but for st342. It fails with a message instead of asserting, and idles once
     * after a match so the page sees the answer.
     */
    private static void awaitStationDp(String id, String value) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            JSONObject dps = call("thing.m.device.get", "devId", "st342").getJSONObject("dps");
            if (dps != null && value.equals(String.valueOf(dps.get(id)))) {
                ShadowLooper.idleMainLooper();
                return;
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        throw new AssertionError("the station's dp " + id + " never became " + value);
    }

    @Test
    public void theGatewaysBaseStationRowOpensTheStationPageWhichListsItsCamerasOpensTheirSettingsAndSwitchesItsSirenOff() throws Exception {
        signUpWithCamera("station343@example.com", "\"108\":\"0\"", true);
        addStation("\"273\":true");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraIPCGateWayActivity.class)
                .putExtra("extra_camera_uuid", "cam342");
        ActivityController<CameraIPCGateWayActivity> gateway = Robolectric.buildActivity(CameraIPCGateWayActivity.class, intent).setup();
        RecyclerView rows = gateway.get().findViewById(IdRes2.rv_swipe_gateway_devs);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        // The gateway list's first row is the station; its tap opens the station page for st342.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(gateway.get()).getNextStartedActivity();
        assertEquals(CameraStationActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("st342", opened.getStringExtra("extra_camera_uuid"));

        ActivityController<CameraStationActivity> shown = Robolectric.buildActivity(CameraStationActivity.class, opened).setup();
        CameraStationActivity page = shown.get();
        // The second item is the add tile.
        assertEquals(2, page.adapter.getItemCount()); // the porch camera and the add tile
        assertEquals("sc342", page.adapter.subDevices.get(0).getDeviceBean().getDevId());
        page.stationList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.stationList.layout(0, 0, 1080, 1920);
        page.stationList.findViewHolderForAdapterPosition(0).itemView.findViewById(IdRes2.device_setting).performClick();
        Intent settings = shadowOf(page).getNextStartedActivity(); // the camera's settings through camera_panel_more
        assertEquals(CameraSettingActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("sc342", settings.getStringExtra("extra_camera_uuid"));
        // The siren reads as on from 273 = true.
        assertTrue(page.presenter.isOpenAlertSiren());

        // The menu item with the action_state id toggles the siren; it writes 273 = false.
        page.onOptionsItemSelected(new RoboMenuItem(unnamed.StationId.action_state));
        awaitStationDp("273", "false");
        assertFalse(page.presenter.isOpenAlertSiren());
        shown.pause().stop().destroy();
        gateway.pause().stop().destroy();
    }

    @Test
    public void theStationsStoragePageShowsTheRecordingStorageWhosePickerWritesTheChosenOneAndWhoseRowShowsItsSpace() throws Exception {
        signUpWithCamera("storage343@example.com", "\"108\":\"0\"", true);
        // 274 = 3 and 275 = 1 select the SD card. 276 holds three numbers, of which the page shows
        // the first and the third.
        addStation("\"274\":3,\"275\":1,\"276\":\"1048576|524288|524288\"");
        Activity panel = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouterUtils.gotoCameraStationStorageActivity(panel, "st342");
        Intent opened = shadowOf(panel).getNextStartedActivity();
        assertEquals(CameraStationStorageManageActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<CameraStationStorageManageActivity> shown =
                Robolectric.buildActivity(CameraStationStorageManageActivity.class, opened).setup();
        CameraStationStorageManageActivity page = shown.get();
        // current_storage 1 shows as the SD card, with its layout visible and the disk layout
        // hidden.
        assertEquals(page.getString(unnamed.StringRes5.ipc_bases_storage_sdcard), page.deviceNameView.getText().toString());
        assertEquals(View.VISIBLE, page.sdCardLayout.getVisibility());
        assertEquals(View.GONE, page.hddLayout.getVisibility());

        page.stationNameLayout.performClick();
        Intent picker = shadowOf(page).getNextStartedActivity();
        ActivityController<CameraStationDeviceStorageSelectActivity> picked =
                Robolectric.buildActivity(CameraStationDeviceStorageSelectActivity.class, picker).setup();
        assertEquals(View.VISIBLE, picked.get().sdCheckedIcon.getVisibility());
        // Picking the disk writes 275 = "2", and the check icons swap.
        picked.get().hddLayout.performClick();
        awaitStationDp("275", "2");
        assertEquals(View.VISIBLE, picked.get().hddCheckedIcon.getVisibility());
        assertEquals(View.GONE, picked.get().sdCheckedIcon.getVisibility());
        picked.pause().stop().destroy();

        // pause and resume make the storage page read 275 again, so the name and the visible
        // layout switch to the disk.
        shown.pause().resume(); // back on the storage page, which reads the choice again
        assertEquals(page.getString(unnamed.StringRes5.ipc_bases_storage_hdd), page.deviceNameView.getText().toString());
        assertEquals(View.VISIBLE, page.hddLayout.getVisibility());

        page.hddLayout.performClick();
        Intent disk = shadowOf(page).getNextStartedActivity();
        // The disk row passes selectStorage 1 to the detail page.
        assertEquals(1, disk.getIntExtra("selectStorage", -1));
        ActivityController<CameraStationDeviceStorageDetailActivity> space =
                Robolectric.buildActivity(CameraStationDeviceStorageDetailActivity.class, disk).setup();
        // 1048576 / 1048576 gives "1.00 GB" total, and 524288 / 1048576 gives "0.50 GB" free, both
        // to two decimal places.
        assertEquals("1.00 GB", space.get().totalSpaceView.getText().toString());
        assertEquals("0.50 GB", space.get().freeSpaceView.getText().toString());
        space.pause().stop().destroy();
        shown.pause().stop().destroy();
    }
}
