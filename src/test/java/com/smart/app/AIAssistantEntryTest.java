package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.SchemeService;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
    private CloudServer cloud;
    private final List<UrlBuilder> failed = new ArrayList<>();

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // the chat dialog's screen is not in this program yet: a route that gets past the
        // interceptor reaches the router's listener
        MicroContext.<SchemeService>getService(SchemeService.class.getName())
                .setRouteEventListener((code, request) -> failed.add(request));
    }

    @After
    public void stopCloud() throws InterruptedException {
        SignInTest.endCalls();
        StartApp.closeAll();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
    }

    @Test
    public void theChatDialogRouteWaitsForThePrivacyTerms() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        UrlRouter.execute(UrlRouter.makeBuilder(host, "aiAssistant"));
        SignInTest.waitFor(() -> !failed.isEmpty());
        SignInTest.endCalls();
        assertEquals("the interceptor routes an empty target in place of the chat dialog",
                "", failed.get(failed.size() - 1).target);
        assertNull(shadowOf(host).getNextStartedActivity());

        // what the assistant keeps once the cloud says every agreement is signed
        PreferencesUtil.set("AI_PRIVACY_AGREE", true);
        UrlRouter.execute(UrlRouter.makeBuilder(host, "aiAssistant"));
        SignInTest.waitFor(() -> !"".equals(failed.get(failed.size() - 1).target));
        UrlBuilder chat = failed.get(failed.size() - 1);
        assertEquals("ai_chat_dialog", chat.target);
        assertNotNull("the agent guide is handed on", chat.params.getSerializable("agent_guide"));
    }
}
