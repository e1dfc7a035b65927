/*
 * Checks a camera settings model against a local cloud server, both before and after it writes.
 * setUp starts the server, points the network layer at it and clears the session. The test then
 * signs up through call(), loads a home holding one camera into the home data manager, registers
 * that camera with the server and builds the model. call() sends one API request and idles the
 * main looper until its listener answers. device() reads the camera back from the server, so each
 * write is polled until it has landed. tearDown resets the static state that outlives the test:
 * the camera factory, home 88, the server, the host URL, the session and sid.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.camera.devicecontrol.mode.PIRMode;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tuya.smart.camera.adapter.item.CheckClickItem;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.camerasdk.SyteNoCameraFactory;
import com.tuya.smart.camera.model.CameraSettingModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.tencent.matrix.trace.core.AppMethodBeat;

import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import cloud.CloudServer;

/**
 * The older camera's settings list: an online camera of the home shows its name on the rename row
 * and its PIR level; a picked PIR level is written to the camera as a data point, and a new name is
 * saved, through the cloud's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OldCameraSettingsTest {
    /**
     * Home 88 with one online camera, whose dp 158 (pir_sensitivity) is an enum with range "0" to
     * "3" and current value "1". The schema's property is a JSON string inside JSON, so its quotes
     * are escaped twice.
     */
    private static final String DETAIL = "{\"homeId\":88,\"name\":\"Home\",\"deviceList\":["
            + "{\"devId\":\"cam3\",\"name\":\"Hall camera\",\"productId\":\"p3\",\"isOnline\":true,"
            + "\"isShare\":false,\"uiName\":\"commonCamera\",\"dps\":{\"158\":\"1\"},"
            + "\"productBean\":{\"category\":\"sp\"},\"schemaMap\":{"
            + "\"158\":{\"id\":\"158\",\"code\":\"pir_sensitivity\",\"type\":\"obj\",\"schemaType\":\"enum\","
            + "\"property\":\"{\\\"type\\\":\\\"enum\\\",\\\"range\\\":[\\\"0\\\",\\\"1\\\",\\\"2\\\",\\\"3\\\"]}\"}}}]}";

    private CloudServer cloud;
    /** The signed-in session, which the test's own calls carry themselves (a late answer can sign the app out). */
    private static String sid;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // From here on, every request built by the network layer goes to this server, until
        // tearDown clears the host.
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // Starts signed out, so a session left behind by an earlier test cannot reach the sign-up
        // call.
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        // an earlier test's late answer may ask for sign-in (and drop the homes) while the account is made:
        // the profiler hook stays off, as in the other tests, and the home is put in after sign-up
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
    }

    @After
    public void tearDown() {
        // Camera, home and network state are static and outlive this instance, so each is undone
        // here; otherwise the next test would find home 88 or the stopped server's URL.
        SyteNoCameraFactory.onDestroySyteNoCamera();
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(88);
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
        FenriRaNetWork.setSession(null);
        // sid is static, so it is cleared here, or call() in the next test would carry a session
        // from a server that is gone.
        sid = null;
    }

    private static JSONObject device() throws InterruptedException {
        return call("thing.m.device.get", "devId", "cam3");
    }

    /**
     * Sends api with one key and value plus a fixed password, then waits up to 500 rounds of 20 ms
     * (about 10 seconds) for an answer. Success stores the data and failure stores the error code,
     * so a failed call fails the assert with its code in the message.
     */
    private static JSONObject call(String api, String key, Object value) throws InterruptedException {
        final List<Object> answer = new ArrayList<>();
        ApiParams params = new ApiParams(api, "1.0", "1");
        params.setSession(sid);
        // Register calls go out without a session, since none exists yet; every other call
        // requires sid.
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
        // Idling the main looper runs whatever the network layer posted there, and the sleep gives
        // the server time to answer.
        for (int i = 0; i < 500 && answer.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(String.valueOf(answer), !answer.isEmpty() && answer.get(0) instanceof JSONObject);
        return (JSONObject) answer.get(0);
    }

    /**
     * Returns the subtitle of the first CheckClickItem with this title. If no such row exists, it
     * returns a "no row" text instead of null, so a failing assertEquals names the missing row.
     */
    private static String subTitle(List<IDisplayableItem> items, String title) {
        for (IDisplayableItem item : items) {
            if (item instanceof CheckClickItem && title.equals(((CheckClickItem) item).getTitle())) {
                return ((CheckClickItem) item).getSubTitle();
            }
        }
        return "no row " + title;
    }

    @Test
    public void aPickedPirLevelAndANewNameReachTheCamera() throws Exception {
        // The sign-up's sid becomes both the network layer's session and the one call() carries.
        FenriRaNetWork.setSession(sid = call("thing.m.user.email.register", "email", "cs@example.com").getString("sid"));
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject(DETAIL, HomeBean.class));
        // Registers cam3 with the server, so device() can read its dps and name back after the
        // model writes them.
        call("thing.m.device.add", "devId", "cam3");
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());

        CameraSettingModel model = new CameraSettingModel(RuntimeEnvironment.getApplication(),
                new SafeHandler(Looper.getMainLooper()), "cam3");
        List<IDisplayableItem> rows = model.getListShowData();
        assertEquals("Hall camera", subTitle(rows, "Rename"));
        // The stored enum text "1" comes back from the model as the int 1.
        assertEquals(1, model.getPIRValue());

        model.setPIRValue(PIRMode.HIGH);
        model.publishPIR();
        // The server holds no dps for cam3 until the publish lands, so this polls for up to 100
        // rounds of 20 ms; HIGH is expected to arrive as "3".
        for (int i = 0; i < 100 && device().getJSONObject("dps") == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("3", device().getJSONObject("dps").get("158"));

        model.renameTitle("Porch camera");
        // Polls until the server's name changes, or gives up after 100 rounds.
        for (int i = 0; i < 100 && !"Porch camera".equals(device().getString("name")); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("Porch camera", device().getString("name"));
        // Reading the rows again shows that the model's own copy of the name changed, not only the
        // server's.
        assertEquals("Porch camera", subTitle(model.getListShowData(), "Rename"));
    }
}
