/*
 * Signs a new user in against a local cloud server, agrees the assistant's terms through the
 * memory repo, then routes to the chat page and works its input bar. The first test needs its
 * steps in this order: saved user, recorded agreement, executed route, then the activity built
 * from the started intent. The bar and the dialog container are then read from that activity's one
 * binding. The second test builds the answer box on a bare host activity and uses no cloud.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.ai.aiassistant.R;
import com.calverex.smart.ai.aiassistant.repo.AIRecoMemoryRepo;
import com.calverex.smart.ai.aiassistant.ui.AIDialogBoxContainer;
import com.calverex.smart.ai.aiassistant.ui.data.ChatMessage;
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

import cloud.CloudServer;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.flow.FlowKt;

/**
 * The chat page (route ai_chat) opens once the assistant's terms are agreed in the cloud, and a
 * question typed in its input bar and sent goes into the chat as the user's bubble. The answer's
 * dialog box, closed by its icon, shows again for a new answer.
 */
@RunWith(RobolectricTestRunner.class)
public class AIChatTest {
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopCloud() throws InterruptedException {
        SignInTest.endCalls();
        StartApp.closeAll();
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
    }

    @Test
    public void aTypedQuestionShowsInTheChat() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ApiParams register = new ApiParams("thing.m.user.email.register", "1.0", "1");
        register.setSessionRequire(false);
        register.putPostData("email", "chat@example.com");
        register.putPostData("passwd", "secret");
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

        // the user agrees to the assistant's terms, as its privacy dialog does
        CoroutineScope scope = CoroutineScopeKt.MainScope();
        // launchIn starts collecting the flow that agreePrivacy returns on the main scope; the
        // flow's values are not used.
        FlowKt.launchIn(AIRecoMemoryRepo.Companion.getInstance().agreePrivacy(true), scope);
        // The wait is on the repo's flag rather than on the flow ending, so the test goes on as
        // soon as agreement is recorded.
        SignInTest.waitFor(() -> AIRecoMemoryRepo.Companion.getInstance().isPrivacyAgreed());
        // Cancelled once agreement is seen, so the collection does not keep running into later
        // steps.
        CoroutineScopeKt.cancel(scope, null);

        UrlRouter.execute(UrlRouter.makeBuilder(host, "ai_chat"));
        // Pending calls are ended before the started intent is read.
        SignInTest.endCalls();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertNotNull("the route opens the chat page", opened);
        assertEquals(AIChatActivity.class.getName(), opened.getComponent().getClassName());

        // The chat activity is built from the routed intent, so it receives the extras the route
        // put on it.
        AIChatActivity chat = Robolectric.buildActivity(AIChatActivity.class, opened).setup().get();
        View bar = AIChatActivity.getBindingFor(chat).bottomLayout;
        ((EditText) bar.findViewById(R.id.c0)).setText("Which lights are on?  ");
        View send = bar.findViewById(R.id.f0);
        // Setting text alone is enough to make the send button visible, with no key events.
        assertEquals("typing shows the send button", View.VISIBLE, send.getVisibility());
        send.performClick();
        // The message is added asynchronously after the click, so the test waits for the
        // container's last message.
        SignInTest.waitFor(() -> AIChatActivity.getBindingFor(chat).dialogContainer.getLastMessage() != null);

        ChatMessage question = AIChatActivity.getBindingFor(chat).dialogContainer.getLastMessage();
        assertEquals("Which lights are on?", question.getContent());
        // isLeft false places the bubble on the user's side, not the answer's.
        assertFalse(question.isLeft());
        assertEquals("the intro gives way to the chat", View.GONE,
                AIChatActivity.getBindingFor(chat).textView.getVisibility());
        assertEquals("the box is emptied", "", ((EditText) bar.findViewById(R.id.c0)).getText().toString());
    }

    @Test
    public void aNewAnswerShowsTheDialogBoxClosedByItsIcon() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Built directly on the host with no sign-in or cloud; only its binding is used.
        AIDialogBoxContainer box = new AIDialogBoxContainer(host);
        box.getBinding().iconImage.performClick();
        assertEquals("the icon closes the box", View.GONE, box.getBinding().getRoot().getVisibility());
        // Setting an answer after the icon hid the box is the step that must bring it back.
        box.setAnswerText("The lamp is on.");
        assertEquals("a new answer shows the box again", View.VISIBLE, box.getBinding().getRoot().getVisibility());
        assertEquals("The lamp is on.", box.getBinding().thingText.getText().toString());
    }
}
