package com.smart.app;

import static com.smart.app.SignInTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.api.start.PipeLineManager;
import com.calverex.smart.bluet.api.ThingCombineDeviceUpdateListener;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.speechpush.gpt.SpeechPushGPTPipeLine;
import com.calverex.smart.speechpush.gpt.WSChatGPTManager;
import com.calverex.smart.ws.channel.WSChannelManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import cloud.CloudServer;
import unnamed.BlueServiceManager;

/**
 * The earbuds' voice push to the assistant (speechpush.gpt): its launcher step
 * (SpeechPushGPTPipeLine, in thing_pipelines.properties) connects the speech gateway's WebSocket
 * channel and listens on the BLE combine service for the home's BLE devices. A dialog
 * (WSChatGPTManager) queues its frames while the channel is not open, and ends with error 1001 when
 * the channel goes down.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechPushGPTTest {
    private CloudServer cloud;
    private ThingCombineDeviceUpdateListener gptListener;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        UserAgreeScenarioType.startUserAgree();
        ThingUserManager.getInstance().removeUser();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopCloud() throws InterruptedException {
        if (gptListener != null) {
            BlueServiceManager.getInstance().getCombineService().unregisterDeviceUpdateListener(gptListener);
        }
        // the channel is the process's one: it is taken down (host, retries, listeners) for later tests
        WSChannelManager.INSTANCE.disconnect();
        SignInTest.endCalls();
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
        ReflectionHelpers.setStaticField(UserAgreeScenarioType.class, "started", false);
        ReflectionHelpers.setStaticField(UserAgreeScenarioType.class, "agreed", false);
    }

    @Test
    public void theLauncherStepConnectsTheChannelAndListensForBleDevices() throws Exception {
        LogoffTest.signUpAndIn("email", "speech-gpt@example.com", "1", "secret1");
        Properties stages = new Properties();
        try (InputStream in = PipeLineManager.class.getClassLoader().getResourceAsStream(PipeLineManager.REGISTRY)) {
            stages.load(in);
        }
        assertTrue("the launcher stage does not name SpeechPushGPTPipeLine",
                stages.getProperty("PIPE_LINE_TAB_LAUNCHER_STARTED").contains(SpeechPushGPTPipeLine.class.getName()));

        new SpeechPushGPTPipeLine().run();

        waitFor(() -> PreferencesUtil.getString("wschannel_key_web_socket_url") != null);
        SignInTest.endCalls();
        assertEquals("SpeechPushGPTPipeLine.run -> WSChannelManager.connect: status", 1,
                WSChannelManager.INSTANCE.getStatus());
        List<ThingCombineDeviceUpdateListener> listeners =
                ReflectionHelpers.getField(BlueServiceManager.getInstance().getCombineService(), "deviceListeners");
        for (ThingCombineDeviceUpdateListener listener : listeners) {
            if (listener.getClass().getName().startsWith("com.calverex.smart.speechpush.gpt.SpeechGPTPushManager")) {
                gptListener = listener;
            }
        }
        assertNotNull("SpeechPushGPTPipeLine.run put no device update listener of SpeechGPTPushManager on the"
                + " BLE combine service (BlueCommonService.registerDeviceUpdateListener)", gptListener);
    }

    @Test
    public void aDialogWaitsForTheChannelAndEndsWithError1001WhenItGoesDown() {
        List<String> errors = new CopyOnWriteArrayList<>();
        WSChatGPTManager dialog = new WSChatGPTManager("earbud1", new WSChatGPTManager.IWSResultListener() {
            @Override
            public void onPartialResult(String result) {
            }

            @Override
            public void onNlgFinished(String result) {
            }

            @Override
            public void onAsrFinished(String result) {
            }

            @Override
            public void onError(int code, String errorCode, String errMsg) {
                errors.add(code + " " + errorCode);
            }
        });
        dialog.enqueueTask(dialog.createStartTask("dialog1"));
        assertFalse("enqueueTask(ASR start) on a channel that is not open: the frame is not kept", dialog.isIdle());

        WSChannelManager.INSTANCE.disconnect();
        assertEquals("channel down: the dialog's errors", List.of("3 1001"), errors);
        assertTrue("channel down: the dialog still holds frames", dialog.isIdle());
    }
}
