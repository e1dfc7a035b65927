/*
 * Loads a home whose single camera, cam2, has motion detection on and sensitivity "1", registers a
 * user and adds the camera in the local cloud, then builds the camera's motion monitor model. The
 * model's list is read for its checked item. Picking the high sensitivity must then make the
 * cloud's value of data point 106 become "2". The test's own calls go through call, which carries
 * the static sid itself and polls the main looper until an answer arrives.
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
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tuya.smart.camera.adapter.item.CheckItem;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.camerasdk.SyteNoCameraFactory;
import com.tuya.smart.camera.func.ICameraFunc;
import com.tuya.smart.camera.model.MotionMonitorModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import cloud.CloudServer;

/**
 * The older camera's motion detection settings: with detection on, the list shows the camera's
 * sensitivity checked, and a picked sensitivity is set on the camera as a data point through the
 * cloud's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MotionMonitorSettingsTest {
    /**
     * Home 87's detail in the form fastjson parses into a HomeBean: 134 is the bool motion switch
     * and 106 the enum sensitivity. Its property is itself a JSON string, hence the doubled
     * escapes.
     */
    private static final String DETAIL = "{\"homeId\":87,\"name\":\"Home\",\"deviceList\":["
            + "{\"devId\":\"cam2\",\"name\":\"Door camera\",\"productId\":\"p2\",\"isOnline\":true,"
            + "\"dps\":{\"134\":true,\"106\":\"1\"},\"productBean\":{\"category\":\"sp\"},"
            + "\"schemaMap\":{"
            + "\"134\":{\"id\":\"134\",\"code\":\"motion_switch\",\"type\":\"obj\",\"schemaType\":\"bool\"},"
            + "\"106\":{\"id\":\"106\",\"code\":\"motion_sensitivity\",\"type\":\"obj\",\"schemaType\":\"enum\","
            + "\"property\":\"{\\\"type\\\":\\\"enum\\\",\\\"range\\\":[\\\"0\\\",\\\"1\\\",\\\"2\\\"]}\"}}}]}";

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
        // Releases the camera held by the factory and removes the home put in setUp, so the next
        // test starts without either.
        SyteNoCameraFactory.onDestroySyteNoCamera();
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(87);
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
        FenriRaNetWork.setSession(null);
        // sid is static, so it must be cleared here or a later test would sign its calls with this
        // user's session.
        sid = null;
    }

    /**
     * Reads the device's current dps from the cloud; it returns null when the answer has no dps
     * object, so the caller's poll simply keeps going.
     */
    private static Object dp(String id) throws InterruptedException {
        JSONObject dps = call("thing.m.device.get", "devId", "cam2").getJSONObject("dps");
        return dps == null ? null : dps.get(id);
    }

    /**
     * Sends one API call with the given key pair and a fixed passwd, then polls up to 500 times at
     * 20 ms each, about ten seconds, running main-looper tasks so the listener can fire. The test
     * fails unless the first answer is a JSONObject; on failure the error code is put in the list
     * so the assertion message shows it.
     */
    private static JSONObject call(String api, String key, Object value) throws InterruptedException {
        final List<Object> answer = new ArrayList<>();
        ApiParams params = new ApiParams(api, "1.0", "1");
        params.setSession(sid);
        // Only register calls go without a session, since no user exists before them.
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
        for (int i = 0; i < 500 && answer.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(String.valueOf(answer), !answer.isEmpty() && answer.get(0) instanceof JSONObject);
        return (JSONObject) answer.get(0);
    }

    @Test
    public void aPickedSensitivityIsSetOnTheCamera() throws Exception {
        // The session is set both on the network layer and in sid, so the model's calls and the
        // test's own calls act as the same user.
        FenriRaNetWork.setSession(sid = call("thing.m.user.email.register", "email", "mo@example.com").getString("sid"));
        call("thing.m.device.add", "devId", "cam2");
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());

        MotionMonitorModel model = new MotionMonitorModel(RuntimeEnvironment.getApplication(),
                new SafeHandler(Looper.getMainLooper()), "cam2");
        List<String> checked = new ArrayList<>();
        // Collects the id of every checked CheckItem; with sensitivity "1" exactly one is
        // expected.
        for (IDisplayableItem item : model.getListShowData()) {
            if (item instanceof CheckItem && ((CheckItem) item).isChecked()) {
                checked.add(((CheckItem) item).getId());
            }
        }
        // the camera's sensitivity "1" is the middle one
        assertEquals("[FuncMotionMonitorSensitivityMIDDLE]", checked.toString());

        // Checking HIGH is expected to send 106 as "2". The loop polls the cloud up to 100 times
        // with a 20 ms pause, on top of each dp call's own wait, before the final assertion.
        model.onOperate("FuncMotionMonitorSensitivityHIGH", ICameraFunc.OPERATE_TYPE.CHECK, true);
        for (int i = 0; i < 100 && !"2".equals(dp("106")); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("2", dp("106"));
    }
}
