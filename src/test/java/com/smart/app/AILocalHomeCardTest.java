package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.ai.aiassistant.R;
import com.calverex.smart.ai.aiassistant.homecard.local.LocalAICardDataSource;
import com.calverex.smart.ai.aiassistant.homecard.local.LocalAIRecommendCardController;
import com.calverex.smart.ai.aiassistant.repo.AIRecoMemoryRepo;
import com.calverex.smart.ai.aiassistant.repo.AISwitchRepo;
import com.calverex.smart.ai.aiassistant.ui.data.AIRecommendData;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.api.start.PipeLineManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.home.adv.api.ui.HomeCardData;
import com.calverex.smart.home.adv.api.ui.ICardActionController;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

import cloud.CloudServer;

/**
 * The assistant's local home card: at sign-in the assistant's pipeline asks the cloud whether the
 * assistant is open for the account and, as it is, fetches the current home's recommendation; the
 * local card's data source keeps the card hidden while the home's card host lists no assistant
 * card (the host is still listed), and the card's controller lists the recommendation's actions
 * under the assistant's tip.
 */
@RunWith(RobolectricTestRunner.class)
public class AILocalHomeCardTest {
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // the switch is read from disk once; an earlier test's instance would keep its value
        ReflectionHelpers.setStaticField(AISwitchRepo.class, "instance", null);
    }

    @After
    public void stopCloud() throws InterruptedException {
        SignInTest.endCalls();
        AISwitchRepo.Companion.getInstance().resetSwitchStatus();
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
    }

    @Test
    public void signingInFetchesTheHomesRecommendationThatTheLocalCardLists() throws Exception {
        ApiParams register = new ApiParams("thing.m.user.email.register", "1.0", "1");
        register.setSessionRequire(false);
        register.putPostData("email", "localcard@example.com");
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
        long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Studio").getLongValue("homeId");
        AbsRelationService relation = MicroContext.getService(AbsRelationService.class.getName());
        relation.setCurrentHome(homeId, "Studio");
        String greeting = "Hello " + System.nanoTime();
        JSONObject recommendation = new JSONObject();
        recommendation.put("homepageGreeting", greeting);
        recommendation.put("quickCardNum", 3);
        recommendation.put("action", JSON.parseArray("[{\"actionId\":\"aiLocalAssistantId\",\"actionName\":\"Ask the assistant\",\"actionCode\":\"guide\"},"
                + "{\"actionId\":\"7\",\"actionName\":\"Add a device\",\"actionCode\":\"guide\"}]"));
        cloud.addAIRecommendation(String.valueOf(homeId), recommendation);
        cloud.openAssistant("localcard@example.com");

        PipeLineManager.startScenario("com.calverex.smart.commonbiz.api.login.LoginPipelineScenarioType");
        SignInTest.waitFor(() -> {
            AIRecommendData kept = AIRecoMemoryRepo.Companion.getInstance().getRecommendData();
            return kept != null && greeting.equals(kept.getHomepageGreeting());
        });
        SignInTest.endCalls();
        assertTrue("the cloud opened the assistant", AISwitchRepo.Companion.getInstance().isSwitchOn());

        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeCardData card = new HomeCardData();
        assertNull("no card host lists the assistant's card", new LocalAICardDataSource(home, home).queryContentData(card));
        assertFalse(card.isShow());

        ICardActionController host = (ICardActionController) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{ICardActionController.class}, (proxy, method, args) -> null);
        LocalAIRecommendCardController controller = new LocalAIRecommendCardController(host, false, home);
        View view = controller.createAndAddChild(new FrameLayout(home), new FrameLayout.LayoutParams(-1, -2));
        controller.onViewCreated(view);
        controller.bindData(view, AIRecoMemoryRepo.Companion.getInstance().getRecommendData(), true);
        ShadowLooper.idleMainLooper();

        RecyclerView list = view.findViewById(R.id.b2);
        assertEquals("one row an action", 2, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(new FrameLayout(home), 0);
        list.getAdapter().bindViewHolder(row, 1);
        assertEquals("Add a device", ((TextView) row.itemView.findViewById(R.id.z2)).getText().toString());
        String tip = ((TextView) view.findViewById(R.id.v2)).getText().toString();
        assertTrue(tip, tip.endsWith(home.getString(R.string.c0)));
        assertEquals(View.VISIBLE, view.findViewById(R.id.X0).getVisibility());
    }
}
