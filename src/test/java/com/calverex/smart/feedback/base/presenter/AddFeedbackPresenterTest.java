/*
 * Checks the feedback add flow against a local CloudServer. A user is registered and its sid set
 * as the session, and the add_feedback route is followed to AddFeedbackActivity. An empty send is
 * refused, a filled send finishes the screen, and the helpAndFeedBack route's FeedbackActivity
 * then lists one talk. Each wait pumps the main looper in up to 500 rounds of 20 ms until its
 * condition holds.
 */
package com.calverex.smart.feedback.base.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.feedback.R;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.feedback.base.activity.AddFeedbackActivity;
import com.calverex.smart.feedback.base.activity.FeedbackActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import cloud.CloudServer;

/** The add button of the talk list opens the add-feedback screen, which sends the feedback to the cloud. */
@RunWith(RobolectricTestRunner.class)
public class AddFeedbackPresenterTest {
    private CloudServer cloud;

    /**
     * Points the network layer at the server's url() and clears any session so the registration in
     * signUp runs without one.
     */
    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        // the cloud is called once the privacy terms are agreed
        UserAgreeScenarioType.startUserAgree();
    }

    /**
     * Besides stopping the server, resets UserAgreeScenarioType's static started and agreed flags
     * by reflection so the agreement from this test does not carry into the next.
     */
    @After
    public void stopCloud() {
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
        ReflectionHelpers.setStaticField(UserAgreeScenarioType.class, "started", false);
        ReflectionHelpers.setStaticField(UserAgreeScenarioType.class, "agreed", false);
    }

    @Test
    public void aFeedbackSentFromTheAddScreenIsATalkOfTheList() throws Exception {
        // signUp needs the server and agreement from setup; its sid is set as the session before
        // the launcher init and the routes below.
        FenriRaNetWork.setSession(signUp());
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.execute(UrlRouter.makeBuilder(host, "add_feedback"));
        // peekNextStartedActivity leaves the intent in place, so the poll does not consume it;
        // getNextStartedActivity below takes it.
        for (int i = 0; i < 500 && shadowOf(host).peekNextStartedActivity() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(AddFeedbackActivity.class.getName(), started.getComponent().getClassName());

        AddFeedbackActivity screen = Robolectric.buildActivity(AddFeedbackActivity.class, started).setup().get();
        // an empty feedback is not sent
        screen.findViewById(R.id.u).performClick();
        ShadowLooper.idleMainLooper();
        // Finishing is how this test sees a send, so a screen still open after the idle means
        // nothing was sent.
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.n)).setText("The lamp goes off at night");
        ((EditText) screen.findViewById(R.id.d)).setText("ann@example.com");
        screen.findViewById(R.id.u).performClick();
        // The screen finishes only after the send, so finishing is polled for up to 500 rounds
        // rather than checked once.
        for (int i = 0; i < 500 && !screen.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(screen.isFinishing());

        // the talk list now holds the feedback sent
        UrlRouter.execute(UrlRouter.makeBuilder(host, "helpAndFeedBack"));
        // Taken with no wait, so the helpAndFeedBack route must start FeedbackActivity before
        // execute returns.
        FeedbackActivity list = Robolectric.buildActivity(FeedbackActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The list loads from the cloud, so its count is polled until non-zero; exactly one talk
        // then stands for the one feedback sent.
        for (int i = 0; i < 500 && list.listView.getAdapter().getCount() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(1, list.listView.getAdapter().getCount());
    }

    /**
     * Registers by email without a session, waits for the answer and returns its sid; onFailure
     * stores nothing, so a failed registration fails the assert after the full wait.
     */
    private String signUp() throws Exception {
        ApiParams register = new ApiParams("thing.m.user.email.register", "1.0", "1");
        register.setSessionRequire(false);
        register.putPostData("email", "ann@example.com");
        register.putPostData("passwd", "secret");
        final JSONObject[] user = new JSONObject[1];
        new Business().asyncRequest(register, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject data, String apiName) {
                user[0] = data;
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject data, String apiName) {
            }
        });
        for (int i = 0; i < 500 && user[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(user[0] != null);
        return user[0].getString("sid");
    }
}
