/*
 * Checks that skill answers from the assistant become cards in the chat page, and that the
 * knowledge-list adapter makes a row for each document. Each skill test builds the JSON that a
 * skill event carries. It hands that JSON to a new AIHomeViewModel through onSkillMessage, then
 * reads the one latest MessageItem back from the model's live data. The card adapter's rows are
 * created and bound by hand, with no layout pass, so the test can click them or read them
 * directly. Setup points the network layer at a local CloudServer before the launcher agent
 * starts, and teardown undoes that after ending calls and removing the user.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.ai.aiassistant.repo.AIRecoMemoryRepo;
import com.calverex.smart.ai.aiassistant.ui.adapter.AIKnowledgeAdapter;
import com.calverex.smart.ai.aiassistant.ui.bottomSheet.DeviceControlListFragment;
import com.calverex.smart.ai.aiassistant.ui.data.Bean;
import com.calverex.smart.ai.aiassistant.ui.data.MessageItem;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import cloud.CloudServer;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.flow.FlowKt;

/**
 * A skill answer (the stream's skill event, as the chat's view model takes it) becomes a card in
 * the chat page; tapping the card of a device control opens the sheet with the devices it named.
 * A knowledge list shows a link row for each document it is given.
 */
@RunWith(RobolectricTestRunner.class)
public class AISkillCardTest {
    /**
     * A cloud made fresh before each test and stopped after it; its url() is the address the
     * network layer is told to use.
     */
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        // The cloud must be running before its url is read and published as the network property.
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        // The network layer gets the Robolectric application as its context before the launcher
        // agent is initialised with the same application.
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopCloud() throws InterruptedException {
        // Outstanding calls are ended and started pages closed before the user is removed. The
        // cloud stops only after that, and the URL property is cleared last so the next test's
        // setup sets its own.
        SignInTest.endCalls();
        StartApp.closeAll();
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
    }

    /**
     * Signs up and agrees to privacy, then opens the chat page by route and feeds it a
     * device-control answer naming two devices. It clicks the card's row and checks that the sheet
     * lists both devices.
     */
    @Test
    public void aDeviceControlCardOpensItsSheet() throws Exception {
        // A plain page used only as the context the route is started from.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ApiParams register = new ApiParams("thing.m.user.email.register", "1.0", "1");
        // Registration needs no session, since no user is signed in yet.
        register.setSessionRequire(false);
        register.putPostData("email", "skill@example.com");
        register.putPostData("passwd", "secret");
        // A one-slot array lets the network callback hand the user back to the test; onFailure
        // leaves it null, so the wait below keeps waiting.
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
        // Saving the user makes this account the app's signed-in user for the calls that follow.
        ThingUserManager.getInstance().saveUser(user[0]);
        // The privacy-agreement flow is collected in a main scope until the repo reports
        // agreement, and then the scope is cancelled so collection stops.
        CoroutineScope scope = CoroutineScopeKt.MainScope();
        FlowKt.launchIn(AIRecoMemoryRepo.Companion.getInstance().agreePrivacy(true), scope);
        SignInTest.waitFor(() -> AIRecoMemoryRepo.Companion.getInstance().isPrivacyAgreed());
        CoroutineScopeKt.cancel(scope, null);

        // Robolectric records the activity the route starts instead of running it, so the test
        // builds AIChatActivity itself from the recorded intent.
        UrlRouter.execute(UrlRouter.makeBuilder(host, "ai_chat"));
        SignInTest.endCalls();
        Intent opened = shadowOf(host).getNextStartedActivity();
        AIChatActivity chat = Robolectric.buildActivity(AIChatActivity.class, opened).setup().get();

        // Under data, the code is smart_home and general.action is control_device, with a devices
        // array of two entries, d1 and d2; that array is where the expected sheet count of 2 comes
        // from.
        JSONObject skill = JSON.parseObject("{\"bizId\":\"b1\",\"data\":{\"code\":\"smart_home\",\"general\":"
                + "{\"action\":\"control_device\",\"data\":{\"devices\":["
                + "{\"deviceId\":\"d1\",\"name\":\"Desk lamp\",\"room\":\"Study\",\"type\":1,\"success\":true},"
                + "{\"deviceId\":\"d2\",\"name\":\"Fan\",\"room\":\"Hall\",\"type\":1,\"success\":true}]}}}}");
        // A model made here, not taken from the page's provider, so its live data holds only this
        // answer.
        AIHomeViewModel model = new AIHomeViewModel();
        model.onSkillMessage(chat, skill, "s1", "e1");
        MessageItem item = model.getMessageItemsLive().getValue();
        assertTrue("the answer becomes a skill card", item instanceof MessageItem.SkillMessage);
        // The card is whatever adapter the skill message carries; the test drives it directly, not
        // through a RecyclerView.
        RecyclerView.Adapter card = ((MessageItem.SkillMessage) item).getSkillAdapter();
        assertNotNull(card);

        // The row is created in a detached parent and bound to position 0 by hand, so no layout
        // pass is needed before the click.
        FrameLayout parent = new FrameLayout(chat);
        RecyclerView.ViewHolder row = card.onCreateViewHolder(parent, card.getItemViewType(0));
        card.onBindViewHolder(row, 0);
        row.itemView.performClick();
        // Pending fragment transactions are run and the main looper idled so that the sheet is
        // attached and its view exists before the lookup below.
        chat.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();

        // The sheet is found by its tag; requireView would throw if the fragment's view had not
        // been created.
        Fragment sheet = chat.getSupportFragmentManager().findFragmentByTag("DeviceListFragment");
        assertTrue("the card opens the device sheet", sheet instanceof DeviceControlListFragment);
        RecyclerView list = sheet.requireView().findViewById(com.calverex.smart.ai.aiassistant.R.id.A0);
        assertEquals("the sheet lists the devices the answer named", 2, list.getAdapter().getItemCount());
    }

    /**
     * A scene answer under data.custom, with action scene, card style scene_instance and one
     * cardData entry, needs no sign-in or chat page; a plain activity serves as the context.
     */
    @Test
    public void aSceneAnswerShowsItsSceneInTheCard() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        JSONObject skill = JSON.parseObject("{\"bizId\":\"b2\",\"data\":{\"custom\":{\"action\":\"scene\",\"data\":"
                + "{\"cardStyle\":\"scene_instance\",\"cardData\":{\"homeId\":1,\"sceneId\":\"sc1\",\"type\":1,"
                + "\"sceneName\":\"Good night\",\"bgColor\":\"#336699\"}}}}}");
        AIHomeViewModel model = new AIHomeViewModel();
        model.onSkillMessage(host, skill, "s1", "e2");
        MessageItem item = model.getMessageItemsLive().getValue();
        assertTrue("the answer becomes a skill card", item instanceof MessageItem.SkillMessage);
        RecyclerView.Adapter card = ((MessageItem.SkillMessage) item).getSkillAdapter();
        // The card holds one row, and that row holds its own inner scene list.
        assertEquals("the scene card is one row", 1, card.getItemCount());

        RecyclerView.ViewHolder row = card.onCreateViewHolder(new FrameLayout(host), card.getItemViewType(0));
        card.onBindViewHolder(row, 0);
        RecyclerView scenes = row.itemView.findViewById(com.calverex.smart.ai.aiassistant.R.id.scene_list);
        RecyclerView.Adapter sceneAdapter = scenes.getAdapter();
        assertEquals("the row lists the answer's scene", 1, sceneAdapter.getItemCount());
        // The inner scene adapter is also bound by hand, into the inner RecyclerView as parent.
        RecyclerView.ViewHolder scene = sceneAdapter.onCreateViewHolder(scenes, sceneAdapter.getItemViewType(0));
        sceneAdapter.onBindViewHolder(scene, 0);
        android.widget.TextView title = scene.itemView.findViewById(com.calverex.smart.ai.aiassistant.R.id.b3);
        assertEquals("Good night", title.getText().toString());
    }

    /**
     * Gives the adapter two documents, then binds position 1 into a holder created with view type
     * 0. The row's first child must be a TextView showing the second document's title, or the cast
     * or the assert fails.
     */
    @Test
    public void aKnowledgeListShowsALinkRowPerDocument() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AIKnowledgeAdapter links = new AIKnowledgeAdapter();
        links.updateData(Arrays.asList(new Bean("Pairing guide", "https://example.com/pair"),
                new Bean("Reset the lamp", "https://example.com/reset")));
        assertEquals("a row a document", 2, links.getItemCount());
        AIKnowledgeAdapter.KnowledgeViewHolder row = links.onCreateViewHolder(new FrameLayout(host), 0);
        links.onBindViewHolder(row, 1);
        assertEquals("Reset the lamp", ((TextView) ((ViewGroup) row.itemView).getChildAt(0)).getText().toString());
    }
}
