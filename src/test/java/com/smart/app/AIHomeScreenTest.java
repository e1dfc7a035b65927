/*
 * Robolectric tests of the assistant's home screen, each run against a fresh local CloudServer
 * that the app's network layer is pointed at. The setup method starts the server, runs the
 * user-agree and launcher start-up and drops AISwitchRepo's cached instance; the teardown method
 * ends the activity and resets the process-wide switch, user and server URL so the next test
 * starts clean. The route test works in a fixed order: it signs up, adds and selects a home, seeds
 * that home's recommendation, opens the assistant and waits for the switch, and agrees to the
 * terms. Only then does it follow the route, build the screen from the routed intent and push an
 * MQTT update to check the refresh.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.ai.aiassistant.R;
import com.calverex.smart.ai.aiassistant.repo.AIRecoMemoryRepo;
import com.calverex.smart.ai.aiassistant.repo.AISwitchRepo;
import com.calverex.smart.ai.aiassistant.v2.AIHomeActivityV2;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.mqtt.MqttMessageBean;
import com.calverex.smart.android.mqtt.ThingMqttChannelStandIn;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import cloud.CloudServer;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.flow.FlowKt;

/**
 * The assistant's home screen (route ai_home, which its home cards open): once the assistant's
 * terms are agreed the route opens it, and it shows the current home's recommendation from the
 * cloud, its greeting over its actions as cards, and syncs it when the cloud says it changed.
 */
@RunWith(RobolectricTestRunner.class)
public class AIHomeScreenTest {
    /**
     * The HTTP server the app talks to in this test, created anew for each one.
     */
    private CloudServer cloud;
    /**
     * Controller of the activity under test; it stays null in a test that builds none, which the
     * teardown checks.
     */
    private ActivityController<AIHomeActivityV2> screen;

    @Before
    public void startCloud() throws Exception {
        // Port 0 lets the server pick a free port, so its real URL is only known after start() and
        // the property is set afterwards.
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        // The network layer takes its context from this static field, so it has to be set before
        // the first request.
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // the switch is read from disk once; an earlier test's instance would keep its value
        ReflectionHelpers.setStaticField(AISwitchRepo.class, "instance", null);
    }

    @After
    public void stopCloud() throws InterruptedException {
        if (screen != null) {
            // Drives the activity through the rest of its lifecycle so it lets go of what it holds
            // before the next test starts.
            screen.pause().stop().destroy();
        }
        SignInTest.endCalls();
        // The switch repository and the signed-in user are process-wide, so each is reset here
        // rather than left for the next test.
        AISwitchRepo.Companion.getInstance().resetSwitchStatus();
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        // Without clearing, a later test would still point at this stopped server.
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
    }

    @Test
    public void theRouteOpensTheHomesRecommendation() throws Exception {
        // A plain activity used only as the context the router starts from; its shadow records the
        // intents it starts.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ApiParams register = new ApiParams("thing.m.user.email.register", "1.0", "1");
        // No user exists yet, so the sign-up request must not require a session.
        register.setSessionRequire(false);
        register.putPostData("email", "aihome@example.com");
        register.putPostData("passwd", "secret");
        // The anonymous listener can only capture effectively final locals, so the result goes
        // into this one-element array.
        User[] user = new User[1];
        new Business().asyncRequest(register, User.class, new Business.ResultListener<User>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, User data, String apiName) {
                user[0] = data;
            }

            // A failure leaves user[0] null, so the wait below never sees a user.
            @Override
            public void onFailure(BusinessResponse bizResponse, User data, String apiName) {
            }
        });
        SignInTest.waitFor(() -> user[0] != null);
        // Makes the new account the signed-in user for the home and assistant calls that follow.
        ThingUserManager.getInstance().saveUser(user[0]);
        long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Den").getLongValue("homeId");
        AbsRelationService relation = MicroContext.getService(AbsRelationService.class.getName());
        // The recommendation is stored under this home's id, so the screen finds it only while
        // this home is current.
        relation.setCurrentHome(homeId, "Den");
        // The nanoTime suffix makes the greeting unique, so text left by another run cannot
        // satisfy the wait.
        String greeting = "Good morning " + System.nanoTime();
        JSONObject recommendation = new JSONObject();
        recommendation.put("homepageGreeting", greeting);
        // Two actions, which gives the two cards checked below; the first actionName is the text
        // the first card shows.
        recommendation.put("action", JSON.parseArray("[{\"actionId\":\"3\",\"actionName\":\"Turn off the lights\",\"actionCode\":\"inspiration\"},"
                + "{\"actionId\":\"7\",\"actionName\":\"Add a device\",\"actionCode\":\"guide\"}]"));
        cloud.addAIRecommendation(String.valueOf(homeId), recommendation);
        // the cloud opens the assistant for the account, and the app asks its switch
        cloud.openAssistant("aihome@example.com");
        // No callback is passed, so the next line polls isSwitchOn until the fetched value
        // arrives.
        AISwitchRepo.Companion.getInstance().fetchSwitchStatus(null);
        SignInTest.waitFor(() -> AISwitchRepo.Companion.getInstance().isSwitchOn());

        // the user agrees to the assistant's terms, as its privacy dialog does
        CoroutineScope scope = CoroutineScopeKt.MainScope();
        // launchIn collects the flow in the main scope; the scope is cancelled once the repository
        // reports the terms agreed.
        FlowKt.launchIn(AIRecoMemoryRepo.Companion.getInstance().agreePrivacy(true), scope);
        SignInTest.waitFor(() -> AIRecoMemoryRepo.Companion.getInstance().isPrivacyAgreed());
        CoroutineScopeKt.cancel(scope, null);

        UrlRouter.execute(UrlRouter.makeBuilder(host, "ai_home"));
        SignInTest.endCalls();
        // Returns the intent the router started from the host, or null if it started none.
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertNotNull("the route opens the assistant's home", opened);
        assertEquals(AIHomeActivityV2.class.getName(), opened.getComponent().getClassName());

        // Built from the routed intent so the screen receives exactly what the route put in it.
        screen = Robolectric.buildActivity(AIHomeActivityV2.class, opened).setup();
        AIHomeActivityV2 home = screen.get();
        // The recommendation arrives asynchronously, so the title is polled rather than asserted
        // at once.
        SignInTest.waitFor(() -> greeting.equals(home.binding.titleText.getText().toString()));
        RecyclerView.Adapter cards = home.binding.cardList.getAdapter();
        assertEquals("a card an action", 2, cards.getItemCount());
        // View type 0 and a throwaway parent are enough to create a card; binding position 0 gives
        // the first action.
        RecyclerView.ViewHolder card = cards.createViewHolder(new FrameLayout(home), 0);
        cards.bindViewHolder(card, 0);
        assertEquals("Turn off the lights", ((TextView) card.itemView.findViewById(R.id.I2)).getText().toString());

        // the assistant makes a new recommendation for the home and the cloud says so (MQTT 8257):
        // the screen syncs it
        String later = "Good evening " + System.nanoTime();
        // The same object is changed and stored again, so the cloud now returns the later greeting
        // for the same home.
        recommendation.put("homepageGreeting", later);
        cloud.addAIRecommendation(String.valueOf(homeId), recommendation);
        JSONObject changed = new JSONObject();
        // gid carries the home id as a string, matching the key the recommendation was stored
        // under.
        changed.put("gid", String.valueOf(homeId));
        JSONObject message = new JSONObject();
        message.put("type", "update");
        message.put("data", changed);
        ThingMqttChannelStandIn.INSTANCE.deliver(new MqttMessageBean(8257, "", message, true));
        // The title can only change if the screen fetched the recommendation again after the
        // message.
        SignInTest.waitFor(() -> later.equals(home.binding.titleText.getText().toString()));
    }

    @Test
    public void theVoiceBarShowsWhetherTheNextQuestionMaySearchTheWeb() {
        // No intent and no sign-in: this test only exercises the voice bar's flag.
        screen = Robolectric.buildActivity(AIHomeActivityV2.class).setup();
        AIHomeActivityV2 home = screen.get();
        View searchFlag = home.binding.bottomLayout.findViewById(R.id.X);
        home.setInternetEnabled(true);
        // isShown is true only if the flag and all of its ancestors are visible.
        assertTrue("the bar shows the web search on", searchFlag.isShown());
        // a tap on the flag turns the search off; the bar tells the screen, which shows it off
        searchFlag.performClick();
        assertFalse(searchFlag.isShown());
    }
}
