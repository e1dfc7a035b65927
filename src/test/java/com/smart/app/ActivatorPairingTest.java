/*
 * Runs two pairings through ThingActivatorCoreKit's active manager, with a CloudServer behind
 * FenriRaNetWork, and reads each outcome from the builder's listener. The AP test registers, adds
 * a home and gets that home's token through the device core kit, then pairs with that token. It
 * expects error "1" in AP mode. The QR-code BLE test makes no cloud call of its own, sets no uuid
 * on its builder, and expects error "10002". Both pair and await use a one-slot array that a
 * callback fills, polled while the main looper is idled.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit;
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean;
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder;
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;
import com.calverex.smart.activator.core.kit.devicecore.ThingActivatorDeviceCoreKit;
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.sdk.api.IThingActivatorGetToken;
import com.calverex.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cloud.CloudServer;

/**
 * Pairing through the activator core kit's manager, as the pairing screens start it: the builder's
 * mode picks its link of the interceptor chain. A Wi-Fi AP pairing with the home's token reaches the
 * pairing SDK and the device link, where no device answers; a QR-code BLE pairing without the
 * device's uuid is refused before any scan.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivatorPairingTest {
    /**
     * There is one server per test, made in startCloud and stopped in stopCloud.
     */
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        UserAgreeScenarioType.startUserAgree();
    }

    @After
    public void stopCloud() {
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
        FenriRaNetWork.setSession(null);
    }

    /**
     * The token request's onFailure also fills the slot, with the code, so await ends either way.
     */
    @Test
    public void anApPairingRunsThroughTheManagerToTheDevicesSilence() throws Exception {
        FenriRaNetWork.setSession(call("thing.m.user.email.register", "{\"email\":\"pair@example.com\",\"passwd\":\"secret\"}").getString("sid"));
        long homeId = call("thing.m.location.add", "{\"name\":\"Attic\"}").getLongValue("homeId");
        Object[] token = new Object[1];
        // The token is asked for the home just added.
        ThingActivatorDeviceCoreKit.INSTANCE.getActivatorInstance().getActivatorToken(homeId, new IThingActivatorGetToken() {
            @Override
            public void onSuccess(String value) {
                token[0] = value;
            }

            @Override
            public void onFailure(String code, String message) {
                token[0] = code;
            }
        });
        await(token);

        // The timeout is kept small, so the wait for a device that never answers ends quickly.
        ThingDeviceActiveErrorBean error = pair(new ThingDeviceActiveBuilder().setActiveModel(ThingDeviceActiveModeEnum.AP)
                .setContext(RuntimeEnvironment.getApplication()).setSsid("Attic").setPassword("secret")
                .setToken((String) token[0]).setTimeOut(100).setHomeId(homeId));
        // the pairing link's "no device" (1), under the AP mode's use case
        assertEquals("1", error.getErrCode());
        // getMode tells which mode reported the error.
        assertEquals(ThingDeviceActiveModeEnum.AP, error.getMode());
    }

    @Test
    public void aQrCodeBlePairingWithoutTheDevicesUuidIsRefused() throws Exception {
        // Home 7 is only a value on the builder; no home is made in the cloud for it.
        ThingDeviceActiveErrorBean error = pair(new ThingDeviceActiveBuilder().setActiveModel(ThingDeviceActiveModeEnum.BT_QRCODE)
                .setHomeId(7).setTimeOut(100));
        assertEquals("10002", error.getErrCode());
    }

    /**
     * The listener writes either outcome into the one slot before the wait. The cast means a
     * success DeviceBean would fail the test with ClassCastException.
     */
    private static ThingDeviceActiveErrorBean pair(ThingDeviceActiveBuilder builder) throws InterruptedException {
        Object[] heard = new Object[1];
        builder.setListener(new IThingDeviceActiveListener() {
            @Override
            public void onActiveError(ThingDeviceActiveErrorBean errorBean) {
                heard[0] = errorBean;
            }

            @Override
            public void onActiveSuccess(DeviceBean deviceBean) {
                heard[0] = deviceBean;
            }
        });
        ThingActivatorCoreKit.INSTANCE.getActiveManager().d().b(builder);
        await(heard);
        return (ThingDeviceActiveErrorBean) heard[0];
    }

    private static void await(Object[] answer) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about 10 s, idling the main looper so posted callbacks run.
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNotNull("no answer", answer[0]);
    }

    private static JSONObject call(String api, String post) throws InterruptedException {
        ApiParams params = new ApiParams(api, "1.0");
        // Only registration goes without a session.
        params.setSessionRequire(!api.contains("register"));
        JSONObject values = JSONObject.parseObject(post);
        for (String key : values.keySet()) {
            params.putPostData(key, values.get(key));
        }
        Object[] answer = new Object[1];
        new Business().asyncRequest(params, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject data, String apiName) {
                // A null payload becomes an empty object, so await still ends.
                answer[0] = data == null ? new JSONObject() : data;
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject data, String apiName) {
                // A failure also gives an empty object, so callers see missing fields rather than
                // a hang.
                answer[0] = new JSONObject();
            }
        });
        await(answer);
        return (JSONObject) answer[0];
    }
}
