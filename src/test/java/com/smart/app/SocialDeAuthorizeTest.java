/*
 * Takes the de-authorise page from the router through to the cloud's refusal, against a local
 * cloud server. The test signs up through Business.asyncRequest and saves the user and session. It
 * then routes SocialAuthManagerAppAction with a platform bean and opens the recorded intent as an
 * activity. Finally it clicks the de-authorise button and reads the page's DeAuthorizeViewModel.
 * Setup points the network layer at the server; teardown closes the started pages, ends pending
 * calls, and then clears the user, the property and the session.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.social.auth.manager.business.SocialAuthBusiness;
import com.calverex.smart.speech.skill.auth.manager.bean.AuthPlatFormsBean;
import com.tuya.smart.social.auth.manager.ui.DeAuthorizeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import cloud.CloudServer;
import unnamed.DeAuthorizeViewModel;
import unnamed.ExceptionFailure;

/**
 * Social de-authorisation: route SocialAuthManagerAppAction (action gotoDeAuthorize, SocialAuthManagerApp in the
 * module table) opens the de-authorise page for a platform; its de-authorise button asks the cloud, through the
 * social auth manager the service locator gives, whether the platform may be de-authorised. The cloud's stand-in
 * links no third-party platform and refuses, and the page keeps the refusal as its failure and stays open.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialDeAuthorizeTest {
    private CloudServer cloud;

    @Before
    public void start() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // The URL property must be set before the register request in the test, since that request
        // goes to this server.
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() throws InterruptedException {
        // Pages are closed and pending calls ended before the server stops.
        StartApp.closeAll();
        SignInTest.endCalls();
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    @Test
    public void thePageOpensForAPlatformAndItsDeAuthoriseAsksTheCloud() throws Exception {
        ApiParams register = new ApiParams("thing.m.user.email.register", "1.0", "1");
        // Registering needs no session; turning the session requirement off lets the request go
        // out while the session is still null.
        register.setSessionRequire(false);
        register.putPostData("email", "social@example.com");
        register.putPostData("passwd", "secret");
        final JSONObject[] signedUp = new JSONObject[1];
        new Business().asyncRequest(register, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject result, String apiName) {
                signedUp[0] = result;
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject result, String apiName) {
                // An empty object still ends the waitFor. Its getString then gives null, so the
                // later steps fail instead of hanging.
                signedUp[0] = new JSONObject();
            }
        });
        SignInTest.waitFor(() -> signedUp[0] != null);
        User user = new User();
        // The same sid goes into the saved user and the network session, so the user manager and
        // the network layer both see the signed-up account.
        user.setSid(signedUp[0].getString("sid"));
        ThingUserManager.getInstance().saveUser(user);
        FenriRaNetWork.setSession(user.getSid());

        // The bean is passed as a Parcelable under authority_bean. Its platform name is the text
        // the page shows, and its time feeds the "Authorised on" line.
        AuthPlatFormsBean platform = new AuthPlatFormsBean();
        platform.setClientType("a");
        platform.setPlatformName("Alexa");
        platform.setTime(1700000000000L);
        Bundle params = new Bundle();
        params.putString("action", "gotoDeAuthorize");
        params.putParcelable("authority_bean", platform);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Request code 151 is given to makeBuilder and checked on the intent that the host started
        // for a result.
        UrlRouter.execute(UrlRouter.makeBuilder(host, "SocialAuthManagerAppAction", params, 151));
        ShadowActivity.IntentForResult open = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(151, open.requestCode);
        // StartApp.start turns the recorded intent into a running activity, because Robolectric
        // only records started activities.
        Activity page = StartApp.start(open.intent);
        assertTrue(page instanceof DeAuthorizeActivity);
        assertNotNull(SignInTest.withText(page.getWindow().getDecorView(), "Alexa"));
        View deAuthorize = SignInTest.withText(page.getWindow().getDecorView(), "De-authorise Alexa");
        assertNotNull(deAuthorize);
        // The expected date is formatted from the same millisecond value with yyyy.MM.dd in an
        // English locale, so the check follows the test's default time zone.
        assertNotNull(SignInTest.withText(page.getWindow().getDecorView(),
                "Authorised on " + new SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH).format(new Date(1700000000000L))));

        // the status check goes to the cloud, whose stand-in links no platform and refuses it
        deAuthorize.performClick();
        // Asked for with the page as owner, the provider returns the same DeAuthorizeViewModel
        // instance the page uses.
        DeAuthorizeViewModel model = new ViewModelProvider((ComponentActivity) page).get(DeAuthorizeViewModel.class);
        // The status request runs asynchronously, so the test polls the failure LiveData until it
        // is set.
        SignInTest.waitFor(() -> model.failure().getValue() != null);
        assertTrue(model.failure().getValue() instanceof ExceptionFailure);
        String refusal = model.failure().getValue().getThrowable().getMessage();
        // The refusal message must start with the error code and name the status API, which shows
        // which call was refused.
        assertTrue(refusal, refusal.startsWith("API_NOT_SUPPORTED") && refusal.contains(SocialAuthBusiness.API_STATUS));
        // After a refusal there is no auth status, loading ends as FALSE rather than null, and the
        // page stays open.
        assertNull(model.authStatus().getValue());
        assertEquals(Boolean.FALSE, model.loadingState().getValue());
        assertFalse(page.isFinishing());
    }
}
