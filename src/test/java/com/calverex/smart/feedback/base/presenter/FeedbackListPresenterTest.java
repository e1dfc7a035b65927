/*
 * Follows a feedback talk from the list into its messages and back out through a reply, against a
 * local CloudServer. One feedback is sent first through the add_feedback route, which gives the
 * list one talk. Clicking it opens FeedbackListActivity with one message, whose add button starts
 * AddFeedbackActivity for a result. After the reply is sent, the add screen's result code is fed
 * back to the talk, which must then show two messages. Every wait uses the same poll of up to 500
 * rounds of 20 ms.
 */
package com.calverex.smart.feedback.base.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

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
import com.calverex.smart.feedback.base.activity.FeedbackListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import cloud.CloudServer;

/**
 * A talk of the feedback list opens its messages; the talk's add button opens the add screen for
 * this talk, and what it sends is a new message of the talk.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackListPresenterTest {
    private CloudServer cloud;

    /**
     * The server runs before its url() is handed to the network layer, and the session is cleared
     * so signUp can run without one.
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
     * Resets UserAgreeScenarioType's static started and agreed flags by reflection so agreement
     * does not leak into the next test.
     */
    @After
    public void stopCloud() {
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
        ReflectionHelpers.setStaticField(UserAgreeScenarioType.class, "started", false);
        ReflectionHelpers.setStaticField(UserAgreeScenarioType.class, "agreed", false);
    }

    @Test
    public void aTalkShowsItsMessagesAndTakesAReply() throws Exception {
        FenriRaNetWork.setSession(signUp());
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        send(host, "The lamp goes off at night");

        UrlRouter.execute(UrlRouter.makeBuilder(host, "helpAndFeedBack"));
        FeedbackActivity talks = Robolectric.buildActivity(FeedbackActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 500 && talks.listView.getAdapter().getCount() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // Clicks row 0, the single talk made by the send above; the view argument is null and the
        // id 0.
        talks.listView.performItemClick(null, 0, 0);
        Intent opened = shadowOf(talks).getNextStartedActivity();
        assertEquals(FeedbackListActivity.class.getName(), opened.getComponent().getClassName());

        FeedbackListActivity talk = Robolectric.buildActivity(FeedbackListActivity.class, opened).setup().get();
        // waitForMessages only waits; the assert after it is what fails when the message never
        // loads.
        waitForMessages(talk, 1);
        assertEquals(1, messages(talk).getCount());

        // the add button opens the add screen for this talk
        talk.findViewById(R.id.e).performClick();
        for (int i = 0; i < 500 && shadowOf(talk).peekNextStartedActivity() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // The add button starts the add screen for a result, so the intent is read as an
        // IntentForResult.
        ShadowActivity.IntentForResult reply = shadowOf(talk).getNextStartedActivityForResult();
        assertEquals(AddFeedbackActivity.class.getName(), reply.intent.getComponent().getClassName());
        AddFeedbackActivity add = send(reply.intent, "It happens every day");
        // Hands the add screen's own result code back to the talk with no data intent; the talk
        // must then reload to two messages.
        shadowOf(talk).receiveResult(reply.intent, shadowOf(add).getResultCode(), null);
        waitForMessages(talk, 2);
        assertEquals(2, messages(talk).getCount());
    }

    /**
     * The talk's list adapter is a HeaderViewListAdapter, so the wrapped adapter is taken to count
     * messages without header or footer rows.
     */
    private static ListAdapter messages(FeedbackListActivity talk) {
        return ((HeaderViewListAdapter) talk.listView.getAdapter()).getWrappedAdapter();
    }

    /**
     * Returns quietly when 500 rounds pass without reaching count; callers assert afterwards.
     */
    private static void waitForMessages(FeedbackListActivity talk, int count) throws Exception {
        for (int i = 0; i < 500 && messages(talk).getCount() < count; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /**
     * Routes to add_feedback from host, waits for the started intent and sends text through the
     * Intent overload.
     */
    private static void send(Activity host, String text) throws Exception {
        UrlRouter.execute(UrlRouter.makeBuilder(host, "add_feedback"));
        for (int i = 0; i < 500 && shadowOf(host).peekNextStartedActivity() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        send(shadowOf(host).getNextStartedActivity(), text);
    }

    /**
     * Fills only R.id.n, clicks R.id.u and polls until the screen finishes; it returns the screen
     * so its result code can be read.
     */
    private static AddFeedbackActivity send(Intent intent, String text) throws Exception {
        AddFeedbackActivity screen = Robolectric.buildActivity(AddFeedbackActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.n)).setText(text);
        screen.findViewById(R.id.u).performClick();
        for (int i = 0; i < 500 && !screen.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(screen.isFinishing());
        return screen;
    }

    /**
     * Registers by email with no session required and returns the sid; a failure leaves the slot
     * null, so the assert fails after about 10 s.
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
