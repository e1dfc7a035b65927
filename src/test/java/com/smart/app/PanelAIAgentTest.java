/*
 * Signs up a user through Business.asyncRequest, saves that user, and gives the CloudServer AI
 * info for product pidAgent. It then hosts the AI agent add-on in a bare AppCompat activity whose
 * only content is a FrameLayout container. The add-on is attached with a binding that carries the
 * productId and devId, using a start flow that lists only itself, and is then told it is ready.
 * The test waits for the add-on's fragment, clicks the floating agent view, and expects the next
 * started activity to be the chat activity with pid set to the product. Teardown destroys the
 * host, then ends calls, removes the user and stops the server.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.panel.common.ai.AIAgentAddOnImpl;
import com.calverex.smart.panel.common.api.addon.AddOnBinding;
import com.calverex.smart.panel.common.api.addon.AddOnEnv;
import com.calverex.smart.panel.common.api.addon.AddOnStartFlow;
import com.calverex.smart.panel.commons.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

import cloud.CloudServer;

/**
 * The panel's AI agent add-on: when the panel is ready it asks the cloud for the product's agents and adds the agent
 * fragment, whose floating agent shows in the panel's add-on container and, tapped, opens the agent's link (here route speech) with the panel's product and device.
 */
@RunWith(RobolectricTestRunner.class)
public class PanelAIAgentTest {
    private CloudServer cloud;
    private ActivityController<AppCompatActivity> host;

    @Before
    public void startCloud() throws Exception {
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
        cloud = new CloudServer(0);
        cloud.start();
        // This file sets the service host URL directly instead of using the system property, and
        // teardown resets it to null.
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopCloud() throws InterruptedException {
        // host is still null when the test fails before building the activity.
        if (host != null) {
            host.pause().stop().destroy();
        }
        SignInTest.endCalls();
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
    }

    @Test
    public void theProductsFloatingAgentShowsOnThePanelAndOpensItsLink() throws Exception {
        ApiParams register = new ApiParams("thing.m.user.email.register", "1.0", "1");
        // Session checks are turned off because no user is signed in yet.
        register.setSessionRequire(false);
        register.putPostData("email", "agent@example.com");
        register.putPostData("passwd", "secret");
        // The slot holds either the User or a failure text with the error code. If registering
        // failed, the assertTrue message then shows why.
        Object[] user = new Object[1];
        new Business().asyncRequest(register, User.class, new Business.ResultListener<User>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, User data, String apiName) {
                user[0] = data;
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, User data, String apiName) {
                user[0] = "thing.m.user.email.register failed: " + bizResponse.getErrorCode();
            }
        });
        SignInTest.waitFor(() -> user[0] != null);
        assertTrue(String.valueOf(user[0]), user[0] instanceof User);
        // The user is saved as the current one before the add-on starts asking the cloud.
        ThingUserManager.getInstance().saveUser((User) user[0]);
        // This AI info turns the float on, gives the float project a link to the speech route, and
        // adds one list project. pidAgent matches the productId passed to the add-on below.
        cloud.setProductAiInfo("pidAgent", JSON.parseObject("{\"dropDownText\":\"Ask the agents\",\"floatEnabled\":1,"
                + "\"floatProject\":{\"miniProgramId\":\"m1\",\"name\":\"Helper\",\"link\":\"fenriRa://speech\"},"
                + "\"projectList\":[{\"miniProgramId\":\"m2\",\"name\":\"Cook\"}]}"));

        host = Robolectric.buildActivity(AppCompatActivity.class);
        // The AppCompat theme is set before create(), because an AppCompatActivity created without
        // an AppCompat theme throws.
        host.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        host.create();
        FrameLayout container = new FrameLayout(host.get());
        // The generated id is passed to the binding as the container the add-on uses.
        container.setId(View.generateViewId());
        host.get().setContentView(container);
        // The host is brought to resumed and visible, so the fragment's views attach and a click
        // can start an activity.
        host.start().resume().visible();

        Bundle args = new Bundle();
        args.putString("productId", "pidAgent");
        args.putString("devId", "devAgent");
        AddOnBinding binding = new AddOnBinding(host.get(), new AddOnEnv.MiniApp("panel", true), args, container.getId());
        AIAgentAddOnImpl addOn = new AIAgentAddOnImpl();
        // onAttach gets a start flow whose list holds only this add-on. onReady is what triggers
        // the cloud request for the product's agents.
        addOn.onAttach(binding, new AddOnStartFlow(binding, Collections.singletonList(addOn)));
        addOn.onReady(binding);

        SignInTest.waitFor(() -> binding.findFragment("PanelAIAgentFragment") != null);
        // After the fragment is found, the looper is idled so pending main-thread work runs before
        // the view lookup.
        ShadowLooper.idleMainLooper();
        View agent = host.get().findViewById(R.id.iv_agent);
        assertNotNull("m.life.ai.product.info's floating agent is not shown in the panel", agent);

        agent.performClick();
        ShadowLooper.idleMainLooper();
        // Robolectric records started intents instead of launching them; this returns null if none
        // was started.
        Intent opened = org.robolectric.Shadows.shadowOf(host.get()).getNextStartedActivity();
        assertNotNull("tapping the floating agent opened nothing", opened);
        assertEquals(com.tuya.speech.activity.ChatActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("the agent's link carries the panel's product", "pidAgent", opened.getStringExtra("pid"));
    }
}
