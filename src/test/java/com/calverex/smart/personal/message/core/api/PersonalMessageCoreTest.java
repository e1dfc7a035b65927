/*
 * Starts a local cloud server, registers a fresh account and makes its sid the network session. It
 * then asks the message core for a page of report messages and expects an empty list. Both
 * asynchronous answers pass through one shared slot: await polls it, and into clears it and turns
 * the callback's outcome into the slot's value.
 */
package com.calverex.smart.personal.message.core.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.message.MessageListBean;
import com.calverex.smart.sdk.bean.message.MessageType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import com.tencent.matrix.trace.core.AppMethodBeat;

import cloud.CloudServer;

/** The message core asks the cloud for the message centre's pages. */
@RunWith(RobolectricTestRunner.class)
public class PersonalMessageCoreTest {
    private CloudServer cloud;

    @Before
    public void start() throws Exception {
        // Port 0 lets the server pick a free port; url() reports it.
        cloud = new CloudServer(0);
        cloud.start();
        // The network layer reads the cloud address from this property; stopCloud clears it.
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // Cleared so registration does not run under a session left by an earlier test.
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
    }

    @After
    public void stopCloud() {
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    /**
     * Polls the slot up to 500 times with 20 ms sleeps, running main-looper tasks each round, and
     * fails with "no answer" if it is still null. Otherwise it returns whatever the callback
     * stored, which may be an error string rather than the expected type.
     */
    private static Object await(Object[] answer) throws InterruptedException {
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNotNull("no answer", answer[0]);
        return answer[0];
    }

    private static IThingDataCallback<MessageListBean> into(final Object[] answer) {
        // Clears the slot before the callback is handed out, so an answer left from an earlier
        // call cannot end the next wait early.
        answer[0] = null;
        return new IThingDataCallback<MessageListBean>() {
            @Override
            public void onSuccess(MessageListBean result) {
                // A null result is stored as "empty", because null would look like no answer and
                // keep await polling until it fails.
                answer[0] = result == null ? "empty" : result;
            }

            @Override
            public void onError(String code, String message) {
                // Errors are stored as text so the wait still ends; the cast to MessageListBean in
                // the test then throws.
                answer[0] = "error " + code;
            }
        };
    }

    @Test
    public void signedInUserGetsAMessagePage() throws Exception {
        Object[] answer = new Object[1];
        ApiParams params = new ApiParams("thing.m.user.email.register", "1.0", "1");
        params.putPostData("email", "mia@example.com");
        params.putPostData("passwd", "secret");
        params.setSessionRequire(false);
        // Cleared by hand because this listener is not made by into.
        answer[0] = null;
        new Business().asyncRequest(params, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject user, String apiName) {
                answer[0] = user.getString("sid");
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject user, String apiName) {
                answer[0] = bizResponse.getErrorCode();
            }
        });
        // The registration's sid becomes the session for the message query.
        FenriRaNetWork.setSession((String) await(answer));

        // into(answer) runs before the query is sent and clears the sid still in the slot, so the
        // next await waits for the query's own answer.
        PersonalMessageCore.createMessageCore().queryMessageList(0, 20, MessageType.MSG_REPORT, into(answer));
        // the new account has no messages: a signed-in query answers an empty page
        MessageListBean page = (MessageListBean) await(answer);
        assertEquals(0, page.getDatas().size());
    }
}
