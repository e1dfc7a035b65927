package com.calverex.smart.commonbiz.complex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.sdk.ThingBaseSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The logout scenario's SDK step forgets the devices the SDK holds and
 * cancels the requests still waiting for an answer.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkLogoutPipeLineTest {

    private static final String DETAIL = "{\"homeId\":72,\"name\":\"Home\",\"deviceList\":[{\"devId\":\"so1\","
            + "\"name\":\"Lamp\",\"productId\":\"p1\",\"isOnline\":true}]}";

    @Test
    public void signingOutForgetsDevicesAndCancelsRequests() throws Exception {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        ThingBaseSdk.setApplication(RuntimeEnvironment.getApplication());
        // the privacy terms agreed (a test before may have left them refused, and the refusing
        // interceptor answers a request at once, so it never waits to be cancelled)
        ReflectionHelpers.setStaticField(UserAgreeScenarioType.class, "agreed", true);
        ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).putHomeDetail(JSON.parseObject(DETAIL, HomeBean.class));

        // A server that never answers keeps the request waiting.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Call call = FenriRaNetWork.getOkHttpClient().newCall(new Request.Builder()
                    .url("http://127.0.0.1:" + server.getLocalPort() + "/api.json").build());
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call c, IOException e) {
                }

                @Override
                public void onResponse(Call c, Response response) {
                    response.close();
                }
            });
            assertEquals(1, FenriRaNetWork.getOkHttpClient().dispatcher().runningCallsCount());

            // The step as the logout scenario's table names it (run alone: in the whole scenario an
            // earlier step ends the request first).
            ((Runnable) Class.forName("com.calverex.smart.commonbiz.complex.sdk.SdkLogoutPipeLine")
                    .getDeclaredConstructor().newInstance()).run();

            assertTrue(call.isCanceled());
        }
        assertNull(ThingHomeSdk.getDataInstance().getDeviceBean("so1"));
    }
}
