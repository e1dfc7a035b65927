/*
 * Sends one question through the chat page from start to end. It signs up, agrees to privacy and
 * opens the page by route, then types the question and clicks. The test then waits until
 * ShadowThingStreamManager reports exactly one new open session and the page's view model has a
 * history id. It delivers two NLG text chunks into that session and checks that the chat's last
 * message joins them. Destroying the page must then remove that session from the open set.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.ai.aiassistant.R;
import com.calverex.smart.ai.aiassistant.repo.AIRecoMemoryRepo;
import com.calverex.smart.ai.aiassistant.ui.AiNewDialogContainer;
import com.calverex.smart.ai.aiassistant.ui.vm.AIHomeViewModel;
import com.calverex.smart.ai.aiassistant.v2.AIChatActivity;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cloud.CloudServer;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.flow.FlowKt;

/**
 * A question sent from the chat page (route ai_chat) goes out on the page's AI stream: the stream
 * connects with the connection config the cloud gives, opens a chat session with the agent token
 * the cloud gives (its chat id becomes the page's history id) and sends the question on it; the
 * answer that comes back on the session shows in the chat; the session closes when the page goes. The stream's native layer is the test shadow
 * ShadowThingStreamManager.
 */
@RunWith(RobolectricTestRunner.class)
public class AIStreamSessionTest {
    /**
     * A cloud started fresh for each test; its url() is what the network layer is pointed at.
     */
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        // The cloud must be running before its url is published to the network layer.
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopCloud() throws InterruptedException {
        // Calls are ended and pages closed before the user is removed and the cloud stopped; the
        // URL property is cleared last.
        SignInTest.endCalls();
        StartApp.closeAll();
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
    }

    @Test
    public void aQuestionOpensAStreamSessionThatClosesWithThePage() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Registration goes out without a session because no one is signed in yet.
        ApiParams register = new ApiParams("thing.m.user.email.register", "1.0", "1");
        register.setSessionRequire(false);
        register.putPostData("email", "stream@example.com");
        register.putPostData("passwd", "secret");
        // The listener writes the user into this slot; on failure it stays null and the wait below
        // keeps waiting.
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
        ThingUserManager.getInstance().saveUser(user[0]);
        // The privacy agreement is collected in a main scope until the repo reports it, and then
        // the scope is cancelled.
        CoroutineScope scope = CoroutineScopeKt.MainScope();
        FlowKt.launchIn(AIRecoMemoryRepo.Companion.getInstance().agreePrivacy(true), scope);
        SignInTest.waitFor(() -> AIRecoMemoryRepo.Companion.getInstance().isPrivacyAgreed());
        CoroutineScopeKt.cancel(scope, null);

        UrlRouter.execute(UrlRouter.makeBuilder(host, "ai_chat"));
        SignInTest.endCalls();
        Intent opened = shadowOf(host).getNextStartedActivity();
        // The controller is kept so the page can be paused, stopped and destroyed at the end.
        ActivityController<AIChatActivity> page = Robolectric.buildActivity(AIChatActivity.class, opened).setup();
        AIChatActivity chat = page.get();
        // A provider on the page returns the page's own view model, the one whose history id
        // changes when the page sends.
        AIHomeViewModel model = new ViewModelProvider(chat).get(AIHomeViewModel.class);
        assertEquals("no chat before the first question", -1L, model.getHistoryId());

        // The bottom bar comes from the page's binding; the text is set on the EditText found in
        // it.
        android.view.View bar = AIChatActivity.getBindingFor(chat).bottomLayout;
        ((EditText) bar.findViewById(R.id.c0)).setText("Turn on the hall light");
        // the stand-in's sessions are process-wide: another test's page may have left one open
        java.util.Set<String> before = ShadowThingStreamManager.openSessions();
        // After this click the test expects exactly one more open session than in the snapshot
        // taken before it.
        bar.findViewById(R.id.f0).performClick();
        SignInTest.waitFor(() -> ShadowThingStreamManager.openSessions().size() == before.size() + 1);
        // Removing the snapshot's ids leaves only the session this click opened.
        java.util.Set<String> mine = ShadowThingStreamManager.openSessions();
        mine.removeAll(before);
        // The history id leaves -1 only once the session's chat id has reached the model.
        SignInTest.waitFor(() -> model.getHistoryId() != -1L);
        assertNotEquals("the session's chat is the cloud's", -1L, model.getHistoryId());
        SignInTest.endCalls();

        // the stream's server answers on the session in two chunks; the answer bubble shows the whole text
        String session = mine.iterator().next();
        // The first chunk has finish false and the second finish true; the expected answer, "The
        // hall light is on.", is the two contents joined in order.
        ShadowThingStreamManager.deliverText(session, "{\"bizType\":\"NLG\",\"data\":{\"content\":\"The hall light \",\"finish\":false}}");
        ShadowThingStreamManager.deliverText(session, "{\"bizType\":\"NLG\",\"data\":{\"content\":\"is on.\",\"finish\":true}}");
        AiNewDialogContainer list = AIChatActivity.getBindingFor(chat).dialogContainer;
        // Waits until the last message in the dialog container is a left-side one before reading
        // its content.
        SignInTest.waitFor(() -> list.getLastMessage() != null && list.getLastMessage().isLeft());
        assertEquals("The hall light is on.", list.getLastMessage().getContent());

        page.pause().stop().destroy();
        // Waits until the new session is no longer among the open ones; the assert then checks
        // that none of it remains.
        SignInTest.waitFor(() -> !ShadowThingStreamManager.openSessions().containsAll(mine));
        assertTrue("the page's end closes its session", java.util.Collections.disjoint(ShadowThingStreamManager.openSessions(), mine));
    }
}
