/*
 * Drives the storage card screen under Robolectric against a local CloudServer, with a home
 * holding cam1, whose points report the card status (110), the storage (109) and the recording
 * switch (150). launch signs in, adds cam1 in the cloud and builds the activity, then idles the
 * main looper so the screen's first work has run. One test turns the recording switch off and
 * polls the cloud until point 150 reads false. The other adds a format point (111), starts a
 * format on the camera and checks that destroying the activity closes the formatting dialog. setUp
 * and tearDown set up and remove the server, session and home for each test.
 */
package com.tuya.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.camera.R;
import com.tuya.smart.camera.camerasdk.SyteNoCameraFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import cloud.CloudServer;

/**
 * The older storage card screen: it asks the camera for its card's status and storage, shows the
 * card's settings once the card is there, and a change of its recording switch is set on the
 * camera as a data point through the cloud's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageCardActivityTest {
    /**
     * Home 86: cam1 reports status 1 at 110, which DpCamOperatorManagerTest shows is the normal
     * card status, storage as three numbers joined by "|" at 109 (the first is the total space),
     * and recording on at 150; each point has its schema.
     */
    private static final String DETAIL = "{\"homeId\":86,\"name\":\"Home\",\"deviceList\":["
            + "{\"devId\":\"cam1\",\"name\":\"Yard camera\",\"productId\":\"p1\",\"isOnline\":true,"
            + "\"dps\":{\"110\":1,\"109\":\"8000000|2000000|6000000\",\"150\":true},\"productBean\":{\"category\":\"sp\"},"
            + "\"schemaMap\":{"
            + "\"110\":{\"id\":\"110\",\"code\":\"sd_status\",\"type\":\"obj\",\"schemaType\":\"value\","
            + "\"property\":\"{\\\"type\\\":\\\"value\\\",\\\"min\\\":1,\\\"max\\\":5}\"},"
            + "\"109\":{\"id\":\"109\",\"code\":\"sd_storge\",\"type\":\"obj\",\"schemaType\":\"string\"},"
            + "\"150\":{\"id\":\"150\",\"code\":\"record_switch\",\"type\":\"obj\",\"schemaType\":\"bool\"}}}]}";

    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // No session exists until launch registers a user.
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject(DETAIL, HomeBean.class));
    }

    @After
    public void tearDown() {
        // Releases the camera objects made by the factory, including the one the format test
        // generated for cam1.
        SyteNoCameraFactory.onDestroySyteNoCamera();
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(86);
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
        FenriRaNetWork.setSession(null);
    }

    /** The camera's data point in the cloud, or null while the cloud holds none. */
    private static Object dp(String id) throws InterruptedException {
        // Reads the device back from the cloud, so a check sees only what the screen has actually
        // sent.
        JSONObject dps = call("thing.m.device.get", "devId", "cam1").getJSONObject("dps");
        return dps == null ? null : dps.get(id);
    }

    private static JSONObject call(String api, String key, Object value) throws InterruptedException {
        final List<Object> answer = new ArrayList<>();
        ApiParams params = new ApiParams(api, "1.0", "1");
        // The request carries no session of its own, so every call after launch depends on the
        // global session FenriRaNetWork was given there; register apis need none.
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
        // Idles the main looper and sleeps 20 ms for at most 500 rounds (about 10 s); a failure
        // stores the error code, which the assertion then prints.
        for (int i = 0; i < 500 && answer.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(String.valueOf(answer), !answer.isEmpty() && answer.get(0) instanceof JSONObject);
        return (JSONObject) answer.get(0);
    }

    /** The first view of the list's rows with the given id. */
    private static View find(RecyclerView list, int id) {
        // Lays the list out at 1080 by 4000 pixels so its rows are bound as children; without that
        // no view is found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // Returns the first match in child order, so when several rows hold the id only the
        // topmost laid-out one is found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /** Signs in, adds the camera in the cloud and opens the screen on it. */
    private static ActivityController<StorageCardActivity> launch() throws InterruptedException {
        // Signs up a user and makes its sid the session for all later requests, the screen's
        // included.
        FenriRaNetWork.setSession(call("thing.m.user.email.register", "email", "ed@example.com").getString("sid"));
        call("thing.m.device.add", "devId", "cam1");
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());

        // setup() takes the screen for cam1 through create, start and resume.
        ActivityController<StorageCardActivity> controller = Robolectric.buildActivity(StorageCardActivity.class,
                StorageCardActivity.getStorageCardActivityIntent("cam1", RuntimeEnvironment.getApplication()))
                .setup();
        // Lets work the screen posted while starting run before a test reads its views or dialogs.
        ShadowLooper.idleMainLooper();
        return controller;
    }

    @Test
    public void theCardsRecordingSwitchIsSetOnTheCamera() throws Exception {
        StorageCardActivity activity = launch().get();
        RecyclerView list = activity.findViewById(R.id.rv_common_list);
        // the camera reported a card: the card's settings show
        assertEquals(View.VISIBLE, list.getVisibility());
        // The first row with a switch is taken as the recording switch; it starts checked because
        // point 150 reads true.
        CompoundButton recording = (CompoundButton) find(list, R.id.sb_switch);
        assertNotNull(recording);
        assertTrue(recording.isChecked());

        // Unchecking it goes to the camera through the cloud, so the loop waits up to 100 rounds
        // of 20 ms for point 150 to read false there.
        recording.setChecked(false);
        for (int i = 0; i < 100 && !Boolean.FALSE.equals(dp("150")); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(false, dp("150"));
    }

    /**
     * While the camera formats its card the screen shows the formatting dialog; leaving the screen
     * closes it.
     */
    @Test
    public void leavingTheScreenWhileTheCardFormatsClosesTheFormattingDialog() throws Exception {
        // the camera also has the card's format point (111)
        DeviceBean camera = ThingHomeSdk.getDataInstance().getDeviceBean("cam1");
        // The format point is added to the local device before launch, so the screen opens on a
        // camera that has point 111, starting at false.
        camera.getSchemaMap().put("111", JSON.parseObject(
                "{\"id\":\"111\",\"code\":\"sd_format\",\"type\":\"obj\",\"schemaType\":\"bool\"}", SchemaBean.class));
        camera.getDps().put("111", false);
        ActivityController<StorageCardActivity> controller = launch();
        // Whatever dialog is latest before the format starts, so the loop below can tell when a
        // new one appears.
        Dialog before = ShadowDialog.getLatestDialog();

        // the camera formats its card; the device takes the format point and the screen shows it
        SyteNoCameraFactory.generateSyteNoCamera(camera).formatSdcard();
        // Waits up to 100 rounds of idling and 20 ms sleep for a dialog other than the earlier one
        // to become the latest.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == before; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        Dialog formatting = ShadowDialog.getLatestDialog();
        assertTrue(formatting != before && formatting.isShowing());

        // Takes the activity through pause, stop and destroy in that order; the formatting dialog
        // must no longer be showing afterwards.
        controller.pause().stop().destroy();
        assertFalse(formatting.isShowing());
    }
}
