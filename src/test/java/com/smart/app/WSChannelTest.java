/*
 * Drives the WebSocket channel that the registered channel service hands out, against a local
 * cloud server that each test starts and stops. A signed-in user connects the channel, which
 * fetches the gateway host from the cloud and stores it in preferences. Nothing accepts the socket
 * at that host, so the channel stays in status 1, a send returns false and an ASR start over it
 * fails. The channel is a process-wide singleton, so the teardown disconnects it and resets the
 * network host and the user-agreement statics that the setup changed.
 */
package com.smart.app;

import static com.smart.app.SignInTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.ws.channel.WSChannelManager;
import com.calverex.smart.ws.channel.api.IThingASRManager;
import com.calverex.smart.ws.channel.api.IWSChannel;
import com.calverex.smart.ws.channel.api.WSChannelService;
import com.calverex.smart.ws.channel.api.bean.WSChannelData;
import com.calverex.smart.ws.channel.api.bean.WSChannelMessage;
import com.calverex.smart.ws.channel.api.listener.IWSChannelListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cloud.CloudServer;

/**
 * The speech gateway's WebSocket channel, as the registered ws.channel service hands it out: a
 * connect asks the cloud for the gateway's host (thing.m.aispeech.gateway.ws.domain), keeps it and
 * connects there; no gateway listens on this machine, so the channel stays connecting, sends nothing
 * and an ASR start over it fails.
 */
@RunWith(RobolectricTestRunner.class)
public class WSChannelTest {
    /**
     * A fresh local cloud for each test; started in the setup and stopped in the teardown.
     */
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        // Port 0 lets the server pick a free port, so url() is the only way to reach it.
        cloud = new CloudServer(0);
        cloud.start();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        // Marks the user agreement as started so the app's network calls can proceed in this test.
        UserAgreeScenarioType.startUserAgree();
        // Starts each test signed out; the test signs in on its own.
        ThingUserManager.getInstance().removeUser();
    }

    @After
    public void stopCloud() throws InterruptedException {
        // the channel is the process's one: it is taken down (host, retries, listeners) for later tests
        WSChannelManager.INSTANCE.disconnect();
        // Waits for calls still in flight before the server they target is stopped.
        SignInTest.endCalls();
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        FenriRaNetWork.setServiceHostUrl(null);
        // These statics are set by startUserAgree and would otherwise carry over into the next
        // test class.
        ReflectionHelpers.setStaticField(UserAgreeScenarioType.class, "started", false);
        ReflectionHelpers.setStaticField(UserAgreeScenarioType.class, "agreed", false);
    }

    @Test
    public void aConnectFetchesTheGatewayHostAndTheUnreachableGatewayKeepsTheChannelConnecting() throws Exception {
        // The channel only connects for a signed-in user, so a fresh account is made on the local
        // cloud first.
        LogoffTest.signUpAndIn("email", "ws-channel@example.com", "1", "secret1");
        WSChannelService service = MicroContext.getService(WSChannelService.class.getName());
        assertNotNull("the ws.channel service is not registered", service);
        IWSChannel channel = service.getWSChannel();
        // The listener may be called from the channel's own threads, hence a thread-safe list.
        List<Integer> statuses = new CopyOnWriteArrayList<>();
        channel.registerListener(new IWSChannelListener() {
            @Override
            public void statusChanged(int status, String errorCode, String errMsg) {
                statuses.add(status);
            }

            @Override
            public void didReceiveMessage(WSChannelMessage data) {
            }

            @Override
            public void didReceiveMessage(ByteBuffer data) {
            }
        });

        // The second call lands while the first is still connecting, which the single status 1
        // checked below depends on.
        channel.connect();
        // a second connect while connecting starts no second host fetch
        channel.connect();
        // The host is written once the cloud's answer arrives, so the test polls for the key
        // before comparing it.
        waitFor(() -> PreferencesUtil.getString("wschannel_key_web_socket_url") != null);
        assertEquals("thing.m.aispeech.gateway.ws.domain: the gateway host is not kept", "127.0.0.1",
                PreferencesUtil.getString("wschannel_key_web_socket_url"));
        // Lets the outstanding calls end so that no later status change can slip in after the
        // statuses are read.
        SignInTest.endCalls();
        assertEquals("connect: statuses", Collections.singletonList(1), statuses);
        assertEquals("connect: status", 1, channel.getStatus());
        // A send on a channel that never opened returns false rather than queuing the frame.
        assertFalse("send: a frame went out on an unopened channel",
                channel.send(new WSChannelData("r1", null, "TEXT", new byte[] {1}, 0L, null)));

        IThingASRManager asr = service.getThingASRManager();
        // The ASR manager is bound to the same unopened channel, so only its local setup can
        // succeed.
        asr.init(channel, 7L, 16000, 1, 0);
        // Creating the recorder does not touch the network, so it succeeds even though the channel
        // never opened.
        assertTrue("ASR create: the microphone's recorder is not made", asr.create());
        assertFalse("ASR start: started without an open channel", asr.start(Collections.singletonMap("lang", "en")));
        assertFalse("ASR start: active without an open channel", asr.isActive());
        asr.dispose();

        // Disconnect reports status 3 to the listener and removes the stored gateway host, as the
        // next two asserts check.
        WSChannelManager.INSTANCE.disconnect();
        assertEquals("disconnect: statuses", Arrays.asList(1, 3), statuses);
        assertEquals("disconnect: the gateway host is kept", null, PreferencesUtil.getString("wschannel_key_web_socket_url"));
    }
}
