/*
 * Opens CameraElectricActivity for a camera seeded into the home data cache and checks the battery
 * level row. It then changes the low-battery alert in the screen's dialog and waits until both the
 * cloud and the list show the new value. setUp starts a cloud server and caches home 85 from
 * DETAIL; the test registers an account and adds cam1 in the cloud before opening the screen. call
 * wraps one blocking request, dp reads a data point back through it, and row finds a list row by
 * its title.
 */
package com.tuya.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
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
import com.tuya.camera.R;
import com.tuya.smart.camera.camerasdk.SyteNoCameraFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNumberPicker;

import java.util.ArrayList;
import java.util.List;

import cloud.CloudServer;

/**
 * The older battery settings screen: it lists a battery camera's level and low-battery alert, and
 * the alert level picked in its dialog is set on the camera as a data point through the cloud's
 * stand-in; the device's report closes the dialog and the list shows the new level.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraElectricActivityTest {
    /**
     * Home 85 holds one online camera, cam1, of category sp. Point 145 (wireless_electricity,
     * range 0 to 100) is 80, and point 147 (wireless_lowpower, range 10 to 50) is 20. These give
     * the 80% row and the picker's starting value of 20.
     */
    private static final String DETAIL = "{\"homeId\":85,\"name\":\"Home\",\"deviceList\":["
            + "{\"devId\":\"cam1\",\"name\":\"Porch camera\",\"productId\":\"p1\",\"isOnline\":true,"
            + "\"dps\":{\"145\":80,\"147\":20},\"productBean\":{\"category\":\"sp\"},\"schemaMap\":{"
            + "\"145\":{\"id\":\"145\",\"code\":\"wireless_electricity\",\"type\":\"obj\",\"schemaType\":\"value\","
            + "\"property\":\"{\\\"type\\\":\\\"value\\\",\\\"min\\\":0,\\\"max\\\":100}\"},"
            + "\"147\":{\"id\":\"147\",\"code\":\"wireless_lowpower\",\"type\":\"obj\",\"schemaType\":\"value\","
            + "\"property\":\"{\\\"type\\\":\\\"value\\\",\\\"min\\\":10,\\\"max\\\":50}\"}}}]}";

    private CloudServer cloud;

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
        // Destroys the camera object and removes the cached home 85 after each test, then stops
        // the server and resets the host and the session.
        SyteNoCameraFactory.onDestroySyteNoCamera();
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeHome(85);
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
        FenriRaNetWork.setSession(null);
    }

    /** The camera's data point in the cloud, or null while the cloud holds none. */
    private static Object dp(String id) throws InterruptedException {
        // Reads cam1's whole record with thing.m.device.get and picks the id out of its dps
        // object.
        JSONObject dps = call("thing.m.device.get", "devId", "cam1").getJSONObject("dps");
        return dps == null ? null : dps.get(id);
    }

    /**
     * Takes a single key/value pair and always adds passwd "secret", which register needs and the
     * other calls carry along. The listener stores either the data or the error code. The loop
     * idles the main looper for up to 500 rounds of 20 ms (about 10 s) in case the answer is
     * posted there, and a non-JSON answer fails with the code in the message.
     */
    private static JSONObject call(String api, String key, Object value) throws InterruptedException {
        final List<Object> answer = new ArrayList<>();
        ApiParams params = new ApiParams(api, "1.0", "1");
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

    /** The list's row whose title is the given text. */
    private static View row(RecyclerView list, String title) {
        // Lays the list out at 1080 by 1920 so that its rows are attached as children. Only
        // attached children are searched, so a row beyond that height would give null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.menu_list_title);
            // contentEquals compares the shown CharSequence without converting it to a String.
            if (text != null && title.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void theLowBatteryAlertLevelIsSetOnTheCamera() throws Exception {
        // Registration comes first so that its sid is the session when cam1 is added.
        FenriRaNetWork.setSession(call("thing.m.user.email.register", "email", "di@example.com").getString("sid"));
        call("thing.m.device.add", "devId", "cam1");
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());

        CameraElectricActivity activity = Robolectric.buildActivity(CameraElectricActivity.class,
                CameraElectricActivity.getCameraElectricActivityIntent("cam1", RuntimeEnvironment.getApplication()))
                .setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_common_list);
        View level = row(list, activity.getString(com.tuya.smart.camera.R.string.ipc_electric_percentage));
        // The level row shows point 145's 80 from the cached detail as 80%.
        assertEquals("80%", ((TextView) level.findViewById(R.id.menu_list_sub_title)).getText().toString());
        String alert = activity.getString(com.tuya.smart.camera.R.string.ipc_electric_low_power_tip);
        row(list, alert).performClick();
        // Idled so that the click's dialog fragment transaction commits and the tag lookup can
        // find it.
        ShadowLooper.idleMainLooper();

        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("lowPowerTipDialog");
        assertNotNull(dialog);
        NumberPicker picker = dialog.getView().findViewById(R.id.np_electric_low_power);
        // The picker opens at point 147's 20. setValue does not notify the change listener, so the
        // shadow's stored listener is called by hand with 20 to 30, as a user's scroll would.
        assertEquals(20, picker.getValue());
        picker.setValue(30);
        ((ShadowNumberPicker) Shadow.extract(picker)).getOnValueChangeListener().onValueChange(picker, 20, 30);
        dialog.getView().findViewById(R.id.btn_confirm_low_power_tip).performClick();

        // Waits up to 500 rounds of 20 ms for the dialog to close, which happens once the device's
        // report arrives.
        for (int i = 0; i < 500 && activity.getSupportFragmentManager().findFragmentByTag("lowPowerTipDialog") != null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("lowPowerTipDialog"));
        // Then waits up to 100 rounds for the cloud to hold 30 at point 147; String.valueOf makes
        // a numeric or a string 30 compare equal.
        for (int i = 0; i < 100 && !"30".equals(String.valueOf(dp("147"))); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("30", String.valueOf(dp("147")));
        // row lays the list out again and finds the alert row anew, so the refreshed subtitle, now
        // 30%, is read.
        assertEquals("30%", ((TextView) row(list, alert).findViewById(R.id.menu_list_sub_title)).getText().toString());
    }
}
