/*
 * Tests the Alexa link result page as Amazon's sign-in hands it a code. signIn registers a user
 * through Business, saves a User holding only the returned sid, and sets that sid as the network
 * session. The test opens the page with the code, waits for the failure text, and checks the retry
 * button. Pressing retry must set AmazonApp.retryBind, and the failure must stay shown. A global
 * user event with login false must then clear the flag. signOut resets that static flag itself, so
 * a failing test cannot leave it set for the next one.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.SchemeService;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.pushcenter.R;
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton;
import com.calverex.social.amazon.AmazonApp;
import com.tuya.social.amazon.activity.AmazonBindResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloud.CloudServer;

/**
 * The Alexa account link page (AmazonBindResultActivity, as Amazon's sign-in hands its code back):
 * the code goes to the cloud, whose stand-in has no Amazon link service and refuses it, so the page
 * shows the link's failure with a retry; a retry asks the cloud again and is marked in the module's
 * app (AmazonApp, the module table's user-event handler), which a sign-out clears.
 */
@RunWith(RobolectricTestRunner.class)
public class AmazonAlexaLinkTest {
    private CloudServer cloud;

    @Before
    public void signIn() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        ApiParams register = new ApiParams("thing.m.user.email.register", "1.0", "1");
        register.setSessionRequire(false);
        register.putPostData("email", "alexa@example.com");
        register.putPostData("passwd", "secret");
        // The holder gets the JSON answer on success or a failure text with the error code, so the
        // assertion below reports why registration failed.
        final Object[] signedUp = new Object[1];
        new Business().asyncRequest(register, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject result, String apiName) {
                signedUp[0] = result;
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject result, String apiName) {
                signedUp[0] = "thing.m.user.email.register failed: " + bizResponse.getErrorCode();
            }
        });
        SignInTest.waitFor(() -> signedUp[0] != null);
        assertTrue(String.valueOf(signedUp[0]), signedUp[0] instanceof JSONObject);
        // Only the sid is copied into the saved User, and the same sid becomes the network
        // session.
        User user = new User();
        user.setSid(((JSONObject) signedUp[0]).getString("sid"));
        ThingUserManager.getInstance().saveUser(user);
        FenriRaNetWork.setSession(user.getSid());
    }

    @After
    public void signOut() throws InterruptedException {
        StartApp.closeAll();
        // retryBind is static, so it is cleared here even when the test failed before the sign-out
        // event cleared it.
        AmazonApp.retryBind = false;
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
        FenriRaNetWork.setSession(null);
    }

    @Test
    public void theSignInsCodeIsRefusedByTheCloudAndTheRetryIsForgottenAtSignOut() throws Exception {
        Intent back = new Intent(RuntimeEnvironment.getApplication(), AmazonBindResultActivity.class);
        // The extras mirror what sign-in hands back: type "bind_result" and the code "lwa-code-1",
        // which the page sends to the cloud.
        back.putExtra("type", "bind_result");
        back.putExtra("code", "lwa-code-1");
        AmazonBindResultActivity page = (AmazonBindResultActivity) StartApp.start(back);
        TextView result = page.findViewById(R.id.tv_bind_result_info);
        String failed = page.getString(R.string.alexa_link_fail);
        // The result text is compared by content with the failure string the page resources give,
        // and the wait ends once they match.
        SignInTest.waitFor(() -> failed.contentEquals(result.getText()));
        LoadingButton retry = page.findViewById(R.id.btn_positive);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(page.getString(R.string.retry), retry.getTextView().getText().toString());

        retry.performClick();
        // The flag is checked right after the click, before any pending call has been ended.
        assertTrue(AmazonApp.retryBind);
        // the link's sign-in addresses are refused too: the failure stays shown
        SignInTest.endCalls();
        assertEquals(failed, result.getText().toString());
        assertEquals(View.VISIBLE, result.getVisibility());
        assertFalse(page.isFinishing());

        SchemeService events = MicroContext.getService(SchemeService.class.getName());
        Bundle signedOut = new Bundle();
        signedOut.putBoolean("login", false);
        // A "global_user_event" bundle with login false is how a sign-out reaches the module's
        // handler, which clears the retry flag.
        events.sendEvent("global_user_event", signedOut);
        assertFalse(AmazonApp.retryBind);
    }
}
