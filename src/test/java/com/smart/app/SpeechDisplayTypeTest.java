/*
 * Registers an account against the local cloud and saves it as the signed-in user. The server then
 * turns the assistant on for that account, and only after that is the speech protocol service
 * asked to set a display type. A listener records what the service reports. The test waits until
 * something arrives and expects exactly one GPT notice, although None was the type set, and the
 * getter returns the same value. Teardown clears the stored flag and the protocol's static
 * instance so that the next test builds a new one.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.speech.SpeechProtocol;
import com.calverex.smart.speech.api.AbsSpeechProtocolService;
import com.calverex.smart.speech.api.bean.SpeechDisplayType;
import com.calverex.smart.speech.api.listener.ISpeechDisplayTypeListener;
import com.tencent.matrix.trace.core.AppMethodBeat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cloud.CloudServer;

/**
 * The voice assistant's display type (the registered speech protocol service, which the scene
 * detail and the shortcuts read): asked to check it, the service asks the cloud whether the AI
 * assistant is offered to the account and tells its listeners that the chat (GPT) assistant shows.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechDisplayTypeTest {
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
        cloud = new CloudServer(0);
        cloud.start();
        // The host is set from the running server, so every request below goes to it.
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopCloud() throws InterruptedException {
        SignInTest.endCalls();
        // the protocol keeps the cloud's answer; later tests start without it
        PreferencesUtil.set("cloud_ai_assistant_enable", false);
        // Nulling the static instance makes the next use build a new protocol object, so no
        // display type is carried over from this test.
        ReflectionHelpers.setStaticField(SpeechProtocol.class, "mSpeechProtocol", null);
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
    }

    @Test
    public void theCloudsAssistantTurnsTheDisplayToTheChatAssistant() throws Exception {
        // Registration runs without a session. The listener stores either the User or a failure
        // string, and the instanceof check below tells them apart and prints the string on
        // failure.
        ApiParams register = new ApiParams("thing.m.user.email.register", "1.0", "1");
        register.setSessionRequire(false);
        register.putPostData("email", "speech@example.com");
        register.putPostData("passwd", "secret");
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
        // Saved as the current user, so the service's later calls run for this account.
        ThingUserManager.getInstance().saveUser((User) user[0]);
        // The assistant is turned on for the account before setDisplayType, because that call is
        // what starts the cloud check.
        cloud.openAssistant("speech@example.com");

        AbsSpeechProtocolService speech = MicroContext.getService(AbsSpeechProtocolService.class.getName());
        assertNotNull("the speech protocol service is registered", speech);
        List<SpeechDisplayType> told = new CopyOnWriteArrayList<>();
        // The list copies on write because the listener may be called from another thread while
        // waitFor reads the list.
        ISpeechDisplayTypeListener listener = told::add;
        speech.registerDisplayTypeListener(listener);
        try {
            // Setting None is what starts the check; the listener then reports GPT and not the
            // None that was set.
            speech.setDisplayType(SpeechDisplayType.SpeechDisplayTypeNone);
            SignInTest.waitFor(() -> !told.isEmpty());
            assertEquals("m.life.app.ai.assistant.enable: the listener is told of the chat assistant",
                    List.of(SpeechDisplayType.SpeechDisplayTypeGPT), told);
            assertEquals(SpeechDisplayType.SpeechDisplayTypeGPT, speech.getDisplayType());
        } finally {
            // Removed in finally, so a failed assertion does not leave this listener on the shared
            // service for later tests.
            speech.unregisterDisplayTypeListener(listener);
        }
    }
}
