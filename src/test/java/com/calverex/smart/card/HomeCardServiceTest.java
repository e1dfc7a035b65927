package com.calverex.smart.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.adv.api.bean.CardAddInfo;
import com.calverex.smart.home.adv.api.service.AbsHomeCardService;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import cloud.CloudServer;

/**
 * The home card service (AbsHomeCardService, as the scene detail looks it up) on the cloud's
 * stand-in: a scene's card added to the home is found by the scene's query with its card id, and
 * after its delete the query finds none.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeCardServiceTest {
    private static String sid;
    private static User signedIn;

    @Test
    public void aScenesHomeCardIsAddedFoundAndDeleted() throws Exception {
        CloudServer cloud = new CloudServer(0);
        cloud.start();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        UserAgreeScenarioType.startUserAgree();
        try {
            JSONObject account = call("thing.m.user.email.register", "email", "cards@example.com", "passwd", "secret");
            sid = account.getString("sid");
            signedIn = new User();
            signedIn.setSid(sid);
            signedIn.setUid(account.getString("uid"));
            ThingUserManager.getInstance().saveUser(signedIn);
            String home = call("thing.m.location.add", "name", "Lakeside").getString("homeId");

            AbsHomeCardService cards = (AbsHomeCardService) MicroContext.getService(AbsHomeCardService.class.getName());
            List<CardAddInfo> scene = new ArrayList<>();
            scene.add(new CardAddInfo(4, 1, "scene-7"));
            await("addHomeCard", listener -> cards.addHomeCard(home, scene, listener));
            JSONObject found = (JSONObject) await("queryHomeCard", listener -> cards.queryHomeCard(home, "scene-7", 4, listener));
            assertEquals("queryHomeCard's cardState after addHomeCard: " + found, 1, found.getIntValue("cardState"));
            long cardId = found.getLongValue("cardId");
            assertTrue("queryHomeCard's cardId: " + found, cardId > 0);

            assertEquals("deleteHomeCard(" + cardId + ")", Boolean.TRUE,
                    await("deleteHomeCard", listener -> cards.deleteHomeCard(home, cardId, listener)));
            JSONObject gone = (JSONObject) await("queryHomeCard", listener -> cards.queryHomeCard(home, "scene-7", 4, listener));
            assertEquals("queryHomeCard's cardState after deleteHomeCard: " + gone, 0, gone.getIntValue("cardState"));
        } finally {
            cloud.stop();
            FenriRaNetWork.setServiceHostUrl(null);
            ThingUserManager.getInstance().removeUser();
            sid = null;
            signedIn = null;
        }
    }

    /** Runs a service call and waits for its answer; a failure names the call and its error code. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object await(String name, Consumer<Business.ResultListener> call) throws InterruptedException {
        Object[] answer = {null};
        boolean[] done = {false};
        // an earlier test's late answer can sign the app out at any moment: each call goes out signed in
        ThingUserManager.getInstance().saveUser(signedIn);
        call.accept(new Business.ResultListener<Object>() {
            @Override
            public void onSuccess(BusinessResponse response, Object data, String apiName) {
                answer[0] = data;
                done[0] = true;
            }

            @Override
            public void onFailure(BusinessResponse response, Object data, String apiName) {
                answer[0] = new AssertionError(name + " failed: " + response.getErrorCode() + " " + response.getErrorMsg());
                done[0] = true;
            }
        });
        for (int i = 0; i < 500 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        if (!done[0]) {
            throw new AssertionError(name + " got no answer");
        }
        if (answer[0] instanceof AssertionError) {
            throw (AssertionError) answer[0];
        }
        return answer[0];
    }

    private static JSONObject call(String api, Object... values) throws InterruptedException {
        ApiParams params = new ApiParams(api, "1.0", "1");
        params.setSessionRequire(!api.contains("register") && !api.contains("login"));
        params.setSession(sid);
        for (int i = 0; i < values.length; i += 2) {
            params.putPostData((String) values[i], values[i + 1]);
        }
        Object answer;
        try {
            answer = await(api, listener -> new Business().asyncRequest(params, Object.class, listener));
        } catch (AssertionError cutOff) {
            // a sign-out that an earlier test's late answer sets off cancels every running call (SdkLogoutPipeLine),
            // which cuts the answer off (102) after the cloud has done the call: such a call is made once more (a
            // sign-up as the sign-in to the account it made)
            if (!String.valueOf(cutOff.getMessage()).contains(" failed: 102 ")) {
                throw cutOff;
            }
            ApiParams again = new ApiParams(api.replace("register", "password.login"), "1.0", "1");
            again.setSessionRequire(params.isSessionRequire());
            again.setSession(sid);
            again.getPostData().putAll(params.getPostData());
            answer = await(api, listener -> new Business().asyncRequest(again, Object.class, listener));
        }
        return answer instanceof JSONObject ? (JSONObject) answer : new JSONObject();
    }
}
