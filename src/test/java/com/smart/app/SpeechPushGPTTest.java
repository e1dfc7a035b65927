/*
 * Three tests on the speech push module. All of them share the process-wide WebSocket channel and
 * BLE combine service, so teardown disconnects the channel, unregisters any listener stored in
 * gptListener and resets the agreement flags. The first test checks that the pipeline registry
 * names the launcher step, and that running the step stores a socket url, sets the channel status
 * to 1 and adds a listener. The second drives a dialog while no channel is open. The third builds
 * a full loop: a cloud home with an earbud, a loopback gateway that parses frames with a small
 * protobuf reader and answers with hand-encoded responses, and proxies around the BLE plug-in and
 * its audio manager that record each text published to the earbud.
 */
package com.smart.app;

import static com.smart.app.SignInTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.os.ThingOSBLE;
import com.calverex.smart.android.ble.IThingAudioManager;
import com.calverex.smart.android.ble.api.audio.AudioNoramlResult;
import com.calverex.smart.android.ble.api.audio.OnAudioStatusListener;
import com.calverex.smart.android.ble.api.audio.ThingLEAudioDataArgs;
import com.calverex.smart.android.ble.api.audio.ThingLEAudioEnum;
import com.calverex.smart.android.ble.api.audio.ThingLEAudioStartArgs;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.interior.api.IThingBlePlugin;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.speech.bean.Result;
import com.calverex.smart.speechpush.gpt.SpeechGPTPushManager;
import com.calverex.smart.ws.channel.api.listener.IWSChannelListener;
import com.calverex.smart.ws.channel.bean.WSChannelEnum;
import com.calverex.smart.ws.channel.impl.WSChannel;
import com.calverex.smart.ws.channel.model.ThingWebSocketClient;
import com.google.protobuf.CodedInputStream;
import com.tuya.sdk.bluetooth.BleAudioManager;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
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
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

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
    /**
     * Set by the tests that find the push manager's listener on the combine service; teardown
     * unregisters it so that the shared service drops it.
     */
    private ThingCombineDeviceUpdateListener gptListener;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // Every request in these tests goes to this test's server.
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        UserAgreeScenarioType.startUserAgree();
        // Starts with no signed-in user, so an account from an earlier test does not carry into
        // the launcher init.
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
        // The agreement flags are reset by reflection so that the next test's startUserAgree
        // starts over.
        ReflectionHelpers.setStaticField(UserAgreeScenarioType.class, "started", false);
        ReflectionHelpers.setStaticField(UserAgreeScenarioType.class, "agreed", false);
    }

    @Test
    public void theLauncherStepConnectsTheChannelAndListensForBleDevices() throws Exception {
        // Signs up and signs in first, so the step runs under this account.
        LogoffTest.signUpAndIn("email", "speech-gpt@example.com", "1", "secret1");
        Properties stages = new Properties();
        // The registry resource is read through PipeLineManager's class loader, and its
        // launcher-started stage must contain the step's class name.
        try (InputStream in = PipeLineManager.class.getClassLoader().getResourceAsStream(PipeLineManager.REGISTRY)) {
            stages.load(in);
        }
        assertTrue("the launcher stage does not name SpeechPushGPTPipeLine",
                stages.getProperty("PIPE_LINE_TAB_LAUNCHER_STARTED").contains(SpeechPushGPTPipeLine.class.getName()));

        // The step is called directly, so the test decides when it runs.
        new SpeechPushGPTPipeLine().run();

        // The stored socket url is what the test waits for before it checks the channel status.
        waitFor(() -> PreferencesUtil.getString("wschannel_key_web_socket_url") != null);
        SignInTest.endCalls();
        assertEquals("SpeechPushGPTPipeLine.run -> WSChannelManager.connect: status", 1,
                WSChannelManager.INSTANCE.getStatus());
        // deviceListeners is read by reflection. Matching on the class-name prefix also finds
        // classes nested in the push manager; if several match, the last one is kept.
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
        // Each error is stored as the code and the error code joined by a space, so code 3 with
        // 1001 becomes "3 1001".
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
        // After a start task is queued while the channel is not open, the dialog reports that it
        // is not idle.
        dialog.enqueueTask(dialog.createStartTask("dialog1"));
        assertFalse("enqueueTask(ASR start) on a channel that is not open: the frame is not kept", dialog.isIdle());

        // Disconnecting makes the dialog report exactly one error, 3 with 1001, and then report
        // idle.
        WSChannelManager.INSTANCE.disconnect();
        assertEquals("channel down: the dialog's errors", List.of("3 1001"), errors);
        assertTrue("channel down: the dialog still holds frames", dialog.isIdle());
    }
    /**
     * An earbud's voice dialog: the BLE combine service hears a BLE device of the home, the device SDK's link
     * attempt (no radio: it fails) reports the device as online through the cloud, and the earbud's
     * BLEChatGPTManager listens on the BLE plug-in's audio manager. Its start, one audio packet (two 40-byte
     * Opus frames) and endpoint reach the speech gateway (played here on loopback, where the channel's socket is
     * opened: the gateway's wss host can't be had) as ASR start, mid and end frames, the mid one an Ogg Opus
     * stream. The gateway's answer to the recognised question (asked on as a TEXT request) goes back to the earbud;
     * when the channel goes down, the failure goes back to the earbud as text.
     */
    @Test
    public void anEarbudsDialogReachesTheGatewayAsOggOpusAndItsAnswerAndAFailureGoBackAsText() throws Exception {
        // The account, home and earbud are created through the cloud API, and the session comes
        // from the register answer's sid. The device is flagged Bluetooth, single BLE and cloud
        // online.
        JSONObject account = HomeDeviceListTest.call("thing.m.user.email.register", 0,
                "email", "speech-gpt-earbud@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(account.getString("sid"));
        long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Home").getLongValue("homeId");
        HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "earbud1", "name", "Earbuds",
                "mac", "dc:23:4d:00:36:01", "bluetooth", true, "singleBle", true, "cloudOnline", true);
        Object[] home = new Object[1];
        // Fetching the home detail fills the device cache that cachedDevice reads below. The
        // callback stores the bean or the error code, and the instanceof check tells which one
        // arrived.
        ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                home[0] = bean;
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                home[0] = errorCode;
            }
        });
        waitFor(() -> home[0] != null);
        assertTrue("getHomeDetail failed: " + home[0], home[0] instanceof HomeBean);

        // the speech gateway: keeps each frame that the channel sends
        List<ByteBuffer> frames = new CopyOnWriteArrayList<>();
        // The latch is released in onStart, so the test waits until the server is listening before
        // it connects.
        CountDownLatch started = new CountDownLatch(1);
        // Binds to loopback on port 0, so the system picks a free port, which getPort reads back.
        WebSocketServer gateway = new WebSocketServer(new InetSocketAddress("127.0.0.1", 0)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
            }

            // Each binary frame is kept and then parsed: field 4 is the type and field 2 the
            // request id. At ASR_END the gateway sends ASR_FINISH with the question as asr. At
            // TEXT it sends SKILL_FINISH with an nlg that wraps the frame's field 5, so the
            // question comes back as "The light is on (turn on the light)".
            @Override
            public void onMessage(WebSocket conn, ByteBuffer message) {
                frames.add(message);
                // it hears the question at the ASR end and answers the text request (TEXT) that then comes
                try {
                    Map<Integer, Object> frame = fields(message);
                    if ("ASR_END".equals(frame.get(4))) {
                        conn.send(answer((String) frame.get(2), "ASR_FINISH", "turn on the light", ""));
                    } else if ("TEXT".equals(frame.get(4))) {
                        conn.send(answer((String) frame.get(2), "SKILL_FINISH", "",
                                "The light is on (" + new String((byte[]) frame.get(5), StandardCharsets.UTF_8) + ")"));
                    }
                } catch (Exception e) {
                    // Wrapped in an unchecked exception because onMessage cannot throw checked
                    // ones.
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
            }

            @Override
            public void onStart() {
                started.countDown();
            }
        };
        gateway.start();
        // The plug-in registry map is taken by reflection so that the BLE plug-in can be replaced
        // with a proxy here and restored in finally.
        Map<String, Object> plugins = ReflectionHelpers.getStaticField(PluginManager.class, "plugins");
        IThingBlePlugin blePlugin = PluginManager.service(IThingBlePlugin.class);
        List<String> toEarbud = new CopyOnWriteArrayList<>();
        SpeechGPTPushManager push = new SpeechGPTPushManager();
        try {
            assertTrue("the loopback gateway did not start", started.await(10, TimeUnit.SECONDS));
            // The channel's client is replaced with a socket opened on the loopback gateway and
            // stored as wsClient. Its status is then set to Connected, so sends go to the gateway
            // without the channel's own connect.
            WSChannel channel = ReflectionHelpers.getField(WSChannelManager.INSTANCE, "channel");
            // the channel's socket, which hands what the gateway sends to the channel's listeners as its own does
            Set<IWSChannelListener> channelListeners = ReflectionHelpers.getField(channel, "listeners");
            ThingWebSocketClient socket = new ThingWebSocketClient(
                    URI.create("ws://127.0.0.1:" + gateway.getPort() + "/AISpeech"), null) {
                @Override
                public void onMessage(ByteBuffer bytes) {
                    for (IWSChannelListener listener : channelListeners) {
                        listener.didReceiveMessage(bytes);
                    }
                }
            };
            // connectBlocking waits up to 10 s for the handshake, so the client is in place before
            // the channel is given it.
            assertTrue("the channel's socket did not open on the loopback gateway", socket.connectBlocking(10, TimeUnit.SECONDS));
            ReflectionHelpers.setField(channel, "wsClient", socket);
            ReflectionHelpers.<AtomicInteger>getField(channel, "status").set(WSChannelEnum.Connected.getStatus());

            // the earbud: what the phone's BLE audio manager sends it
            IThingAudioManager audio = blePlugin.getThingAudioManager();
            // Every audio manager call is passed to the real manager. publishAudioResult is also
            // recorded, taking the audio data of its fourth argument as the text sent to the
            // earbud. InvocationTargetException is unwrapped so that callers see the real
            // exception.
            IThingAudioManager earbud = (IThingAudioManager) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{IThingAudioManager.class}, (proxy, method, args) -> {
                        if (method.getName().equals("publishAudioResult")) {
                            toEarbud.add(((AudioNoramlResult) args[3]).getAudioData());
                        }
                        try {
                            return method.invoke(audio, args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    });
            // The BLE plug-in proxy returns the recording audio manager and forwards every other
            // call, so the push manager gets the earbud proxy each time it asks the plug-in.
            plugins.put(IThingBlePlugin.class.getName(), Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{IThingBlePlugin.class}, (proxy, method, args) -> {
                        if (method.getName().equals("getThingAudioManager")) {
                            return earbud;
                        }
                        try {
                            return method.invoke(blePlugin, args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    }));

            // Puts the push manager's listener on the shared combine service, and the loop below
            // finds it by class-name prefix.
            push.registerCombineListener();
            List<ThingCombineDeviceUpdateListener> listeners =
                    ReflectionHelpers.getField(BlueServiceManager.getInstance().getCombineService(), "deviceListeners");
            for (ThingCombineDeviceUpdateListener listener : listeners) {
                if (listener.getClass().getName().startsWith(SpeechGPTPushManager.class.getName())) {
                    gptListener = listener;
                }
            }
            assertNotNull("SpeechGPTPushManager.registerCombineListener: no listener on the combine service", gptListener);
            // The cached earbud bean is given to the listener as an update from the combine
            // service.
            DeviceBean found = cachedDevice("earbud1");
            gptListener.onDeviceUpdated(found);
            ThingOSBLE.manager().addScanLinkTaskIds("earbud1");
            // The earbud's audio listener appears under category and device id, GENERIC/earbud1.
            // The test then calls it directly to play the earbud's side.
            Map<String, Object> audioListeners = ReflectionHelpers.getField(BleAudioManager.getInstance(), "listeners");
            waitFor(() -> audioListeners.containsKey("GENERIC/earbud1"));
            OnAudioStatusListener device = (OnAudioStatusListener) audioListeners.get("GENERIC/earbud1");

            // One 80-byte packet holding bytes 0 to 79 in the 16 kHz, 16 kbps, 20 ms Opus format.
            // At 16000 bits per second, 20 ms is 320 bits, or 40 bytes, so the packet holds two
            // frames.
            ThingLEAudioEnum.LEAudioFormat opus = ThingLEAudioEnum.LEAudioFormat.OPUS_16KHZ_16KBPS_CBR_0_20MS;
            device.onAudioStartSpeech(1, "earbud1", new ThingLEAudioStartArgs(opus, 0, 0, "dialog36", 0));
            byte[] packet = new byte[80];
            for (int i = 0; i < packet.length; i++) {
                packet[i] = (byte) i;
            }
            device.onReceiveAudioData(1, "earbud1", new ThingLEAudioDataArgs(opus, packet));
            device.onAudioEndpointSpeech(1, "earbud1", "dialog36");
            // Four frames are expected: start, mid and end from the audio events, then the TEXT
            // request sent after ASR_FINISH.
            waitFor(() -> frames.size() >= 4);

            // by type: the channel hands each send to a pool (ThingExecutor), so frames may arrive out of order
            Map<Object, Map<Integer, Object>> sent = new HashMap<>();
            for (ByteBuffer frame : frames) {
                Map<Integer, Object> fields = fields(frame);
                // Keyed by type, so if a type repeats only its last frame is kept.
                sent.put(fields.get(4), fields);
            }
            assertEquals("the dialog's frames to the gateway (field 4: type)", Set.of("ASR_START", "ASR_MID", "ASR_END", "TEXT"),
                    sent.keySet());
            // The request id starts with blegpt_asr_ followed by the start args' dialog id,
            // dialog36, and the mid and end frames reuse it.
            Object asrId = sent.get("ASR_START").get(2);
            assertTrue("ASR_START: request id " + asrId, ((String) asrId).startsWith("blegpt_asr_dialog36_"));
            assertEquals("ASR_MID and ASR_END: the start's request id", List.of(asrId, asrId),
                    List.of(sent.get("ASR_MID").get(2), sent.get("ASR_END").get(2)));
            // Field 6 is the options map that fields builds, and ASR_START must carry format opus
            // in it.
            assertEquals("ASR_START: its format option", "opus", ((Map<?, ?>) sent.get("ASR_START").get(6)).get("format"));
            byte[] ogg = (byte[]) sent.get("ASR_MID").get(5);
            // An Ogg page starts with its capture pattern at bytes 0 to 3. The first page's
            // 27-byte header plus a one-entry segment table puts its packet at byte 28, where
            // OpusHead begins.
            assertEquals("ASR_MID: its block begins with an Ogg page", "OggS", new String(ogg, 0, 4, StandardCharsets.US_ASCII));
            assertEquals("ASR_MID: the first page holds OpusHead", "OpusHead", new String(ogg, 28, 8, StandardCharsets.US_ASCII));
            // OpusHead and OpusTags, then a page a 40-byte frame
            assertEquals("ASR_MID: Ogg pages", 4, new String(ogg, StandardCharsets.ISO_8859_1).split("OggS", -1).length - 1);

            waitFor(() -> !toEarbud.isEmpty());
            // The earbud's first text is the SKILL_FINISH nlg, which shows that the recognised
            // question was asked on.
            assertEquals("the gateway's answer (SKILL_FINISH) to the recognised question: the text sent to the earbud",
                    List.of("The light is on (turn on the light)"), toEarbud);

            // Disconnecting ends the dialog with error 1001, and the push manager sends the
            // textIdThird string to the earbud as its second text.
            WSChannelManager.INSTANCE.disconnect();
            waitFor(() -> toEarbud.size() > 1);
            assertEquals("channel down (error 1001): the text sent to the earbud",
                    RuntimeEnvironment.getApplication().getString(com.calverex.smart.speechpush.gpt.R.string.textIdThird),
                    toEarbud.get(1));
        } finally {
            // Restores the real plug-in in the shared registry so that later tests do not get the
            // proxies.
            plugins.put(IThingBlePlugin.class.getName(), blePlugin);
            // the earbud's device (its monitor listens on the SDK's bus) is let go
            for (IThingDevice device : ReflectionHelpers.<Map<String, IThingDevice>>getField(push, "deviceMap").values()) {
                device.onDestroy();
            }
            // Removes the earbud's listener from the process-wide audio manager; stop then waits
            // up to 1000 ms for the gateway to close.
            BleAudioManager.getInstance().unregisterAudioListener(IThingAudioManager.AudioCategory.GENERIC, "earbud1");
            gateway.stop(1000);
            FenriRaNetWork.setSession(null);
        }
    }

    /**
     * Reads the device from the SDK-level cache and fails with the id if it is missing, which
     * means the home detail fetch did not cache it.
     */
    private static DeviceBean cachedDevice(String devId) {
        DeviceBean bean = com.calverex.sdk.os.ThingOSDevice.getDeviceBean(devId);
        assertNotNull("ThingOSDevice.getDeviceBean(" + devId + "): the home's device is not cached", bean);
        return bean;
    }

    /** The gateway's answer (Response: code 1, requestId 3, data 4) with its result (type, asr, nlg). */
    private static byte[] answer(String requestId, String type, String asr, String nlg) throws java.io.IOException {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        com.google.protobuf.CodedOutputStream out = com.google.protobuf.CodedOutputStream.newInstance(bytes);
        out.writeString(1, "200");
        out.writeString(3, requestId);
        // Result is built with its generated protobuf class and embedded as the bytes of field 4.
        out.writeByteArray(4, Result.newBuilder().setType(type).setAsr(asr).setNlg(nlg).build().toByteArray());
        // flush is needed because CodedOutputStream buffers, and without it the returned array
        // could be short or empty.
        out.flush();
        return bytes.toByteArray();
    }

    /** A protobuf message's fields by number: strings, bytes (5) and the options map (6). */
    private static Map<Integer, Object> fields(ByteBuffer frame) throws Exception {
        // Reads from a duplicate, so the buffer's position is left as it was; the same buffer sits
        // in frames and is parsed again later.
        byte[] bytes = new byte[frame.remaining()];
        frame.duplicate().get(bytes);
        CodedInputStream in = CodedInputStream.newInstance(bytes);
        Map<Integer, Object> fields = new HashMap<>();
        Map<String, String> options = new HashMap<>();
        // The options map is put in first, so get(6) is never null even when no field 6 appears.
        fields.put(6, options);
        for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
            // A tag is the field number shifted left by three, with the wire type below it; >>> 3
            // drops the wire type, so tag 34 gives field 4.
            int field = tag >>> 3;
            if (field == 1) {
                // Field 1 is read as a varint, 5 as bytes and 6 as a nested entry; every other
                // field is read as a string.
                fields.put(field, in.readInt64());
            } else if (field == 5) {
                fields.put(field, in.readByteArray());
            } else if (field == 6) {
                // Each field 6 is one map entry message, with the key in its field 1 and the value
                // in any other field. Repeated entries go into the same options map, and a
                // duplicate key keeps the last value.
                CodedInputStream entry = CodedInputStream.newInstance(in.readByteArray());
                String key = "";
                String value = "";
                for (int t = entry.readTag(); t != 0; t = entry.readTag()) {
                    if (t >>> 3 == 1) {
                        key = entry.readString();
                    } else {
                        value = entry.readString();
                    }
                }
                options.put(key, value);
            } else {
                fields.put(field, in.readString());
            }
        }
        return fields;
    }
}
