/*
 * Runs the assistant's entry route against a local cloud server with a freshly registered user
 * signed in, and watches the router's event listener for the held route. Setup starts the cloud,
 * points the network layer at it and initialises the launcher agent before it installs the
 * listener. Teardown ends pending calls, closes started screens and drops the saved user before
 * the server stops. The single test first shows the route is held. It then works the terms dialog
 * and checks that the held route runs again, reaching the chat dialog activity with the agent
 * guide extra.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentActivity;

import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.ai.aiassistant.R;
import com.calverex.smart.ai.aiassistant.v2.AIChatDialogActivity;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.SchemeService;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.widget.common.button.ThingCommonButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cloud.CloudServer;

/**
 * The assistant's entry (route aiAssistant, which the panel's AI agent opens) goes on to the chat
 * dialog route, and the assistant's route interceptor holds that back until the assistant's privacy
 * terms are agreed.
 */
@RunWith(RobolectricTestRunner.class)
public class AIAssistantEntryTest {
    /**
     * Started in setup and stopped in teardown, so each test has its own server.
     */
    private CloudServer cloud;
    /**
     * Every request reported to the route listener is collected here; the test reads only the last
     * one, so earlier reports do not change its result.
     */
    private final List<UrlBuilder> failed = new ArrayList<>();

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // The network layer is pointed at this test's server through this property before any
        // request; teardown clears it again.
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // a route that the interceptor holds back reaches the router's listener with an empty target
        MicroContext.<SchemeService>getService(SchemeService.class.getName())
                .setRouteEventListener((code, request) -> failed.add(request));
    }

    @After
    public void stopCloud() throws InterruptedException {
        SignInTest.endCalls();
        StartApp.closeAll();
        ThingUserManager.getInstance().removeUser();
        // The server stops and the property is cleared last, after the user is removed, so the
        // next test's setup starts with no URL set.
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
    }

    @Test
    public void theChatDialogRouteWaitsForThePrivacyTerms() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // the assistant's terms are asked for and agreed in a signed-in user's session
        ApiParams register = new ApiParams("thing.m.user.email.register", "1.0", "1");
        // Registration goes without a session, as no one is signed in yet.
        register.setSessionRequire(false);
        register.putPostData("email", "ai@example.com");
        register.putPostData("passwd", "secret");
        // A one-slot array lets the anonymous listener hand the user back; a failed registration
        // leaves it null, and the test goes no further than the wait below.
        User[] user = new User[1];
        new Business().asyncRequest(register, User.class, new Business.ResultListener<User>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, User data, String apiName) {
                user[0] = data;
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, User data, String apiName) {
            }
        });
        SignInTest.waitFor(() -> user[0] != null);
        // Saved before routing, since the terms are asked for in a signed-in user's session.
        ThingUserManager.getInstance().saveUser(user[0]);

        // The outcome is not read from this call: the held request reaches the listener later,
        // which is why the next line waits on the list.
        UrlRouter.execute(UrlRouter.makeBuilder(host, "aiAssistant"));
        SignInTest.waitFor(() -> !failed.isEmpty());
        SignInTest.endCalls();
        // The last report is the held route, and its target is checked to be empty rather than the
        // chat dialog's route.
        assertEquals("the interceptor routes an empty target in place of the chat dialog",
                "", failed.get(failed.size() - 1).target);
        // Nothing may have started from the host yet, because the chat dialog must not open before
        // agreement.
        assertNull(shadowOf(host).getNextStartedActivity());

        // the terms' dialog: its confirm button works once the terms are ticked, and the cloud
        // taking the agreement lets the held route go on
        SignInTest.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog terms = ShadowDialog.getLatestDialog();
        ThingCommonButton confirm = terms.findViewById(com.calverex.smart.uicommoncomponents.R.id.H);
        // The button starts disabled; it is clicked only after the check box is ticked.
        assertFalse(confirm.isEnabled());
        ((CheckBox) terms.findViewById(R.id.L0)).setChecked(true);
        confirm.performClick();
        // The dialog's closing is taken as the point after which the held route can run, so calls
        // are ended only then.
        SignInTest.waitFor(() -> !terms.isShowing());
        SignInTest.endCalls();
        // the held route is run again and opens the chat's dialog form
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the chat's dialog form opens", opened);
        assertEquals(AIChatDialogActivity.class.getName(), opened.getComponent().getClassName());
        assertNotNull("the agent guide is handed on", opened.getSerializableExtra("agent_guide"));
    }
}
