/*
 * Drives two pairing use cases end to end against a local cloud server started fresh for each
 * test. Each test registers a user to get a session, creates a home, then passes a
 * ThingDeviceActiveBuilder to a use case's intercept and waits for the listener's single answer.
 * The helpers poll the main looper so callbacks posted there can run. activate wraps the builder
 * in a lambda IRequest, and call turns a JSON string into post data. The network settings are
 * static, so setup points them at the new server and teardown resets the host and session so later
 * tests do not inherit them.
 */
package com.calverex.smart.activator.core.kit.active;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.core.kit.active.chains.IRequest;
import com.calverex.smart.activator.core.kit.active.usecase.ApDeviceActiveUseCase;
import com.calverex.smart.activator.core.kit.active.usecase.NbDeviceActiveUseCase;
import com.calverex.smart.activator.core.kit.devicecore.ThingActivatorDeviceCoreKit;
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean;
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder;
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.home.sdk.ThingHomeSdk;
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
 * The pairing use cases, run as the interceptor chain runs them: an NB-IoT device is bound by its
 * token through the cloud; a Wi-Fi AP pairing goes through the pairing SDK to the device link, where
 * no device answers.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceActiveUseCaseTest {
    /**
     * A new server for each test; its url() becomes the network's service host in setup.
     */
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // Starts with no session, so the first request is the registration, which needs none.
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

    @Test
    public void anNbDeviceIsBoundByItsTokenAndAMissingTokenIsRefused() throws Exception {
        // Registration needs no session (see call); the sid it returns signs every later request,
        // including the home creation.
        FenriRaNetWork.setSession(call("thing.m.user.email.register", "{\"email\":\"nb@example.com\",\"passwd\":\"secret\"}").getString("sid"));
        long homeId = call("thing.m.location.add", "{\"name\":\"Barn\"}").getLongValue("homeId");

        // The one-argument activate always uses NbDeviceActiveUseCase, so this NB builder with a
        // token goes through the NB path.
        Object[] heard = activate(new ThingDeviceActiveBuilder().setActiveModel(ThingDeviceActiveModeEnum.NB)
                .setNbToken("nb-0042").setHomeId(homeId));
        // The message shows heard[0], so a failure prints the error bean instead of a bare
        // assertion.
        assertTrue(String.valueOf(heard[0]), heard[0] instanceof DeviceBean);
        String devId = ((DeviceBean) heard[0]).getDevId();
        assertNotNull(devId);
        // the paired device was read from the cloud into the home's data
        assertNotNull(ThingHomeSdk.getDataInstance().getDeviceBean(devId));

        // Same home, no NB token: the use case must answer an error bean with code 10002 tagged
        // with the NB mode.
        Object[] refused = activate(new ThingDeviceActiveBuilder().setActiveModel(ThingDeviceActiveModeEnum.NB).setHomeId(homeId));
        ThingDeviceActiveErrorBean error = (ThingDeviceActiveErrorBean) refused[0];
        assertEquals("10002", error.getErrCode());
        assertEquals(ThingDeviceActiveModeEnum.NB, error.getMode());
    }

    @Test
    public void aWifiApPairingWithTheHomesTokenEndsOnTheDevicesSilence() throws Exception {
        FenriRaNetWork.setSession(call("thing.m.user.email.register", "{\"email\":\"ap@example.com\",\"passwd\":\"secret\"}").getString("sid"));
        long homeId = call("thing.m.location.add", "{\"name\":\"Loft\"}").getLongValue("homeId");
        // The one-element array lets the anonymous callback hand its value to the test thread; a
        // failure stores its code, so await ends either way and the code is then used as the
        // token.
        Object[] token = new Object[1];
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

        Object[] heard = activate(new ApDeviceActiveUseCase(), new ThingDeviceActiveBuilder().setActiveModel(ThingDeviceActiveModeEnum.AP)
                .setContext(RuntimeEnvironment.getApplication()).setSsid("Loft").setPassword("secret")
                .setToken((String) token[0]).setTimeOut(100).setHomeId(homeId));
        ThingDeviceActiveErrorBean error = (ThingDeviceActiveErrorBean) heard[0];
        // the pairing link's "no device" (1)
        assertEquals("1", error.getErrCode());
        assertEquals(ThingDeviceActiveModeEnum.AP, error.getMode());
    }

    private static Object[] activate(ThingDeviceActiveBuilder builder) throws InterruptedException {
        return activate(new NbDeviceActiveUseCase(), builder);
    }

    /** Runs a use case as the interceptor chain does; answers the paired device or the error. */
    private static Object[] activate(IDeviceActiveUseCase useCase, ThingDeviceActiveBuilder builder) throws InterruptedException {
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
        // The use case reads its builder from the request, as the chain would pass it.
        IRequest request = () -> builder;
        useCase.intercept(request);
        await(heard);
        return heard;
    }

    /**
     * Up to 500 rounds of idling the main looper and sleeping 20 ms (about 10 s), so main-thread
     * callbacks and background work both make progress; fails with "no answer" if nothing arrives.
     */
    private static void await(Object[] answer) throws InterruptedException {
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNotNull("no answer", answer[0]);
    }

    private static JSONObject call(String api, String post) throws InterruptedException {
        Object[] answer = new Object[1];
        ApiParams params = new ApiParams(api, "1.0");
        // Only the register API is sent without a session requirement, because no sid exists
        // before it.
        params.setSessionRequire(!api.contains("register"));
        JSONObject values = JSON.parseObject(post);
        for (String key : values.keySet()) {
            params.putPostData(key, values.get(key));
        }
        // A failure answers an empty JSONObject so await still ends; callers then read missing
        // keys, where getString gives null and getLongValue gives 0.
        new Business().asyncRequest(params, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject result, String apiName) {
                answer[0] = result;
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject result, String apiName) {
                answer[0] = new JSONObject();
            }
        });
        await(answer);
        return (JSONObject) answer[0];
    }
}
