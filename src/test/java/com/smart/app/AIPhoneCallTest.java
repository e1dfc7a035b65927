/*
 * Robolectric test of the assistant's voice call page against a fresh local CloudServer. The test
 * signs up, agrees to the assistant's terms, grants the microphone permission, and fills
 * Robolectric's AudioRecord with a constant tone. It then follows the ai_phone route and builds
 * the page from the intent the route started. Sessions and audio are counted through
 * ShadowThingStreamManager's process-wide records, so the test compares against a snapshot taken
 * before the page opens. The voice detector is tracked through its thread's name: awaitReaders
 * polls the live threads until the expected count of detector threads is reached.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.ai.aiassistant.AIPhoneActivity;
import com.calverex.smart.ai.aiassistant.repo.AIRecoMemoryRepo;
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
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import java.util.Collections;
import java.util.Set;

import cloud.CloudServer;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.flow.FlowKt;

/**
 * The assistant's voice call (route ai_phone): once the assistant's terms are agreed the route
 * opens the call page, whose free-talk engine (AiFreeTalkEngineV2) opens its ASR and chat sessions
 * on the AI stream with the agent tokens the cloud gives, and starts the microphone's voice
 * detector (the audio engine's stand-in reads Robolectric's AudioRecord on its own thread); both
 * what the caller says (a tone fed to the microphone) goes out as audio on the stream; the
 * sessions close and the microphone is let go when the page goes.
 * The stream's native layer is the test shadow ShadowThingStreamManager.
 */
@RunWith(RobolectricTestRunner.class)
public class AIPhoneCallTest {
    /**
     * The HTTP server for this test, created anew for each one.
     */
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
        // Removes the tone source so AudioRecord reads in later tests do not get it.
        ShadowAudioRecord.clearSource();
        SignInTest.endCalls();
        StartApp.closeAll();
        // The signed-in user is process-wide, so it is removed before the server goes.
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
    }

    @Test
    public void theCallOpensItsAsrAndChatSessionsAndClosesThemWithThePage() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ApiParams register = new ApiParams("thing.m.user.email.register", "1.0", "1");
        // No user exists yet, so the sign-up request must not require a session.
        register.setSessionRequire(false);
        register.putPostData("email", "phone@example.com");
        register.putPostData("passwd", "secret");
        // The anonymous listener can only capture effectively final locals, so the result goes
        // into this one-element array.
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
        CoroutineScope scope = CoroutineScopeKt.MainScope();
        // launchIn collects the flow in the main scope; the scope is cancelled once the repository
        // reports the terms agreed.
        FlowKt.launchIn(AIRecoMemoryRepo.Companion.getInstance().agreePrivacy(true), scope);
        SignInTest.waitFor(() -> AIRecoMemoryRepo.Companion.getInstance().isPrivacyAgreed());
        CoroutineScopeKt.cancel(scope, null);
        // Granted before the page is built, so the call can start recording.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                // Fills the requested slice with 16-bit little-endian samples of 3000, a steady
                // loud tone; a 640-byte read gets 320 samples, and an odd trailing byte is left as
                // it was.
                ByteBuffer samples = ByteBuffer.wrap(buffer, offset, size).order(ByteOrder.LITTLE_ENDIAN);
                while (samples.remaining() >= 2) {
                    samples.putShort((short) 3000);
                }
                // Every read reports the full size, so the microphone never runs dry.
                return size;
            }
        });

        UrlRouter.execute(UrlRouter.makeBuilder(host, "ai_phone"));
        SignInTest.endCalls();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(AIPhoneActivity.class.getName(), opened.getComponent().getClassName());
        // the stand-in's sessions are process-wide: another test's page may have left one open
        Set<String> before = ShadowThingStreamManager.openSessions();
        int audioBefore = ShadowThingStreamManager.audioSent();
        ActivityController<AIPhoneActivity> page = Robolectric.buildActivity(AIPhoneActivity.class, opened).setup();
        // Waits for exactly two more sessions than the snapshot holds.
        SignInTest.waitFor(() -> ShadowThingStreamManager.openSessions().size() == before.size() + 2);
        Set<String> mine = ShadowThingStreamManager.openSessions();
        // Whatever remains after removing the snapshot is this page's sessions.
        mine.removeAll(before);
        assertEquals("an ASR and a chat session", 2, mine.size());
        awaitReaders("the voice detector reads the microphone", 1);
        // the caller speaks (a tone on the microphone): the heard audio goes out on the stream
        for (int i = 0; i < 250 && ShadowThingStreamManager.audioSent() == audioBefore; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("the call's sendAudioData", ShadowThingStreamManager.audioSent() > audioBefore);
        SignInTest.endCalls();

        page.pause().stop().destroy();
        // Closing happens asynchronously after destroy, so the test waits until none of this
        // page's sessions is still open.
        SignInTest.waitFor(() -> Collections.disjoint(ShadowThingStreamManager.openSessions(), mine));
        assertTrue("the page's end closes both sessions", Collections.disjoint(ShadowThingStreamManager.openSessions(), mine));
        awaitReaders("the page's end stops the voice detector", 0);
    }

    /**
     * Counts live threads named ThingVoiceDetector; readers starts at -1 so at least one count is
     * always taken, even when 0 is expected. It polls up to 250 times at 20 ms and asserts on the
     * last count.
     */
    private static void awaitReaders(String what, long count) throws InterruptedException {
        long readers = -1;
        for (int i = 0; i < 250 && readers != count; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            readers = Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("ThingVoiceDetector")).count();
        }
        assertEquals(what, count, readers);
    }
}
