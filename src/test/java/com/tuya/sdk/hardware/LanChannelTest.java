package com.tuya.sdk.hardware;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calverex.smart.android.hardware.bean.HgwBean;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.sdk.hardware.api.IDevFindListener;
import com.tuya.sdk.hardware.api.IDevConfigResultListener;
import com.tuya.sdk.hardware.api.IDevResponseListener;
import com.tuya.sdk.hardware.api.ITransferResultCallback;
import com.tuya.sdk.hardware.api.ITuyaHardwareService;
import com.tuya.sdk.hardware.api.TuyaHardwareService;
import com.tuya.sdk.hardware.bean.HResponse;
import com.calverex.sdk.core.PluginManager;
import com.tuya.smart.interior.api.ITuyaHardwarePlugin;
import com.tuya.smart.interior.hardware.ILocalOnlineStatusListener;
import com.tuya.smart.interior.hardware.ITuyaHardware;
import com.calverex.smart.sdk.api.IResultCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import unnamed.NormalControlBuilder;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;

/**
 * The LAN channel through the hardware plug-in that the component table names, its manager and its service: a gateway whose TCP link can't be
 * opened reads as offline and a command for it fails; a gateway that answers on the link gets the control as a
 * frame and its answer reaches the response listeners; a gateway's UDP broadcast is found.
 */
@RunWith(RobolectricTestRunner.class)
public class LanChannelTest {

    /**
     * The service comes from getInstance and is started in start and stopped in stop, so every
     * test begins with one running service and one response listener.
     */
    private ITuyaHardwareService service;
    /**
     * The queue holds HResponse objects and "gwId online/offline" strings in the order they
     * arrive, and each test casts what it polls according to what it expects next.
     */
    private final BlockingQueue<Object> heard = new LinkedBlockingQueue<>();
    private final IDevResponseListener listener = new IDevResponseListener() {
        @Override
        public void onDevResponse(HResponse response) {
            heard.add(response);
        }

        @Override
        public void onDevUpdate(HgwBean hgwBean, boolean online) {
            heard.add(hgwBean.getGwId() + (online ? " online" : " offline"));
        }
    };

    @Before
    public void start() {
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
        service = TuyaHardwareService.getInstance();
        service.registerDevResponseListener(listener);
        service.startService(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        service.unRegisterDevResponseListener(listener);
        service.stopService(RuntimeEnvironment.getApplication());
    }

    /**
     * The loopback IP makes the channel dial the server socket the test opens, and version 3.3 is
     * the default that the 3.4 test overrides.
     */
    private static HgwBean gateway(String gwId) {
        HgwBean bean = new HgwBean();
        bean.gwId = gwId;
        bean.ip = "127.0.0.1";
        bean.version = "3.3";
        return bean;
    }

    /**
     * The result is read right after control returns, so only a callback made on the calling
     * thread before the return is seen; a later one would leave null.
     */
    private static String control(ITuyaHardwareService service, String gwId, int cmd, byte[] data) {
        String[] result = new String[1];
        service.control(gwId, cmd, data, new ITransferResultCallback() {
            @Override
            public void onSuccess() {
                result[0] = "ok";
            }

            @Override
            public void onError(String code, String error) {
                result[0] = code;
            }
        });
        return result[0];
    }

    /** Answers on the gateway's end of the link with a type-8 frame: return code 0, then the data. */
    private static void answer(Socket gw, int seq, byte[] data) throws IOException {
        DataOutputStream out = new DataOutputStream(gw.getOutputStream());
        out.writeInt(0x000055AA);
        out.writeInt(seq);
        out.writeInt(8);
        // The length counts the 4-byte return code, the data, and the 8 bytes of CRC and suffix,
        // so the answer {4,2} carries 4+2+8 = 14.
        out.writeInt(4 + data.length + 8);
        out.writeInt(0);
        out.write(data);
        out.writeInt(0);
        out.writeInt(0x0000AA55);
        out.flush();
    }

    @Test
    public void aGatewayWithoutALinkReadsOfflineAndItsCommandFails() throws Exception {
        // This test uses the plug-in's own hardware instance, which has its own status listener
        // and its own start and stop, alongside the service that start already runs.
        ITuyaHardwarePlugin plugin = PluginManager.service(ITuyaHardwarePlugin.class);
        ITuyaHardware hardware = plugin.getHardwareInstance();
        BlockingQueue<String> status = new LinkedBlockingQueue<>();
        hardware.setDevLocalOnlineStatusListener(new ILocalOnlineStatusListener() {
            @Override
            public void onDevUpdate(HgwBean hgwBean, boolean online) {
                status.add(hgwBean.getGwId() + (online ? " online" : " offline"));
            }

            @Override
            public void onSubDevUpdata(String gwId, List<String> addedDevIds, List<String> removedDevIds) {
            }
        });
        hardware.startService(RuntimeEnvironment.getApplication());
        try {
            hardware.addHgw(gateway("gw-down"));
            // No server listens on port 6668 in this test, so the connect fails and the gateway is
            // reported offline; the poll waits up to 15 seconds for that.
            assertEquals("gw-down offline", status.poll(15, TimeUnit.SECONDS));

            String[] result = new String[1];
            Map<String, Object> dps = new HashMap<>();
            dps.put("1", true);
            hardware.normalControl(new NormalControlBuilder().setDevId("gw-down").setData(dps)
                    .setLocalKey("0123456789abcdef").setVersion("3.3").setFrameType(7), new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    result[0] = code;
                }

                @Override
                public void onSuccess() {
                    result[0] = "ok";
                }
            });
            // The callback has fired by the time normalControl returns, with code 11005, the same
            // code that a control for a gateway whose link dropped gets at the end of the next
            // test.
            assertEquals("11005", result[0]);
        } finally {
            // The listener is cleared and the instance stopped in finally, so a failed assertion
            // leaves no running service or listener behind.
            hardware.setDevLocalOnlineStatusListener(null);
            hardware.stopService(RuntimeEnvironment.getApplication());
        }
    }

    @Test
    public void aGatewayOnTheLinkGetsTheControlAndItsAnswerIsHeard() throws Exception {
        // The socket is bound before addHgw so the channel's connect finds a listener, and
        // reuse-address lets the next test bind port 6668 again soon after this one closes it.
        try (ServerSocket server = new ServerSocket()) {
            server.setReuseAddress(true);
            server.bind(new InetSocketAddress("127.0.0.1", 6668));
            service.addHgw(gateway("gw-up"));
            // accept blocks until the channel connects, and only after that may the online update
            // be expected.
            try (Socket gw = server.accept()) {
                assertEquals("gw-up online", heard.poll(10, TimeUnit.SECONDS));
                byte[] data = "{\"1\":true}".getBytes(StandardCharsets.UTF_8);
                assertEquals("ok", control(service, "gw-up", 7, data));

                DataInputStream in = new DataInputStream(gw.getInputStream());
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                DataOutputStream head = new DataOutputStream(body);
                // The head words and payload are written back into body so the CRC32 can be
                // recomputed over exactly what came before the CRC word.
                head.writeInt(in.readInt());
                int seq = in.readInt();
                head.writeInt(seq);
                head.writeInt(in.readInt());
                int length = in.readInt();
                head.writeInt(length);
                // The length covers the payload plus the 8 bytes of CRC and suffix, so the payload
                // is length - 8 bytes; for the 10-byte {"1":true} the length is 18.
                byte[] sent = new byte[length - 8];
                in.readFully(sent);
                head.write(sent);
                CRC32 crc = new CRC32();
                crc.update(body.toByteArray());
                assertEquals((int) crc.getValue(), in.readInt());
                // For a 3.3 gateway and type 7, the payload is the control data exactly as passed,
                // with no encryption or prefix.
                assertArrayEquals(data, sent);
                // Bytes 8 to 11 of the rebuilt head are the type word, which must be the 7 given
                // to control.
                assertEquals(7, java.nio.ByteBuffer.wrap(body.toByteArray(), 8, 4).getInt());

                // The answer reuses the sequence number read from the request.
                answer(gw, seq, new byte[]{4, 2});
                HResponse response = (HResponse) heard.poll(10, TimeUnit.SECONDS);
                assertEquals("gw-up", response.getDevId());
                assertEquals(8, response.getType());
                assertEquals(0, response.getCode());
                // The listener gets type 8 and code 0 from the answer, and the data without the
                // return code in front of it.
                assertArrayEquals(new byte[]{4, 2}, response.getDataBinary());
            }
            // Closing the gateway's socket at the end of the inner try makes the channel report
            // offline, after which a control fails at once with 11005.
            assertEquals("gw-up offline", heard.poll(10, TimeUnit.SECONDS));
            assertEquals("11005", control(service, "gw-up", 7, new byte[]{1}));
        }
    }

    /**
     * A 3.4 gateway answers in plain bytes: with only the plug-in's listener for answers without
     * data points set, its answer reaches that listener as sent.
     */
    @Test
    public void aVersion34GatewaysPlainAnswerReachesTheListenerAsSent() throws Exception {
        ITuyaHardware hardware = PluginManager.service(ITuyaHardwarePlugin.class).getHardwareInstance();
        BlockingQueue<byte[]> answers = new LinkedBlockingQueue<>();
        hardware.setDevResponseWithoutDpDataListener((devId, msgType, ok, response) -> answers.add(response));
        hardware.startService(RuntimeEnvironment.getApplication());
        try (ServerSocket server = new ServerSocket()) {
            server.setReuseAddress(true);
            server.bind(new InetSocketAddress("127.0.0.1", 6668));
            HgwBean bean = gateway("gw-34");
            bean.version = "3.4";
            // The gateway is added through the plug-in's instance, yet its online update is
            // expected on heard, the listener registered on the service in start.
            hardware.addHgw(bean);
            try (Socket gw = server.accept()) {
                assertEquals("gw-34 online", heard.poll(10, TimeUnit.SECONDS));
                // The answer goes out unencrypted with sequence 1 and must reach the
                // without-data-point listener byte for byte.
                answer(gw, 1, new byte[]{4, 2});
                assertArrayEquals(new byte[]{4, 2}, answers.poll(10, TimeUnit.SECONDS));
            }
        } finally {
            // Only the plug-in's instance is stopped here; the service from start is stopped in
            // stop.
            hardware.stopService(RuntimeEnvironment.getApplication());
        }
    }

    @Test
    public void aBroadcastingGatewayIsFoundAndAConfiguredOneReported() throws Exception {
        BlockingQueue<String> found = new LinkedBlockingQueue<>();
        IDevFindListener find = hgwBeans -> {
            for (HgwBean bean : hgwBeans) {
                found.add(bean.getGwId() + "@" + bean.getIp());
            }
        };
        // The configured listener and the find listener write into the same queue, so the order of
        // the polls below checks the order of the two kinds of report.
        IDevConfigResultListener config = gwId -> found.add("configured " + gwId);
        service.registerDevFindListener(find);
        service.registerDevConfigListener(config);
        try (DatagramSocket socket = new DatagramSocket()) {
            byte[] json = "{\"gwId\":\"gw-new\",\"ip\":\"192.0.2.7\",\"version\":\"3.3\",\"token\":true}".getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(frame);
            out.writeInt(0x000055AA);
            out.writeInt(0);
            // Type 19 marks the datagram as a broadcast, and its length counts the return code,
            // the JSON, and the 8 bytes of CRC and suffix.
            out.writeInt(19);
            out.writeInt(json.length + 4 + 8);
            out.writeInt(0);
            out.write(json);
            out.writeInt(0);
            out.writeInt(0x0000AA55);
            byte[] bytes = frame.toByteArray();
            // The same datagram is sent twice: the configured report must come once, first, and
            // the found report once per datagram.
            socket.send(new DatagramPacket(bytes, bytes.length, InetAddress.getLoopbackAddress(), 6666));
            socket.send(new DatagramPacket(bytes, bytes.length, InetAddress.getLoopbackAddress(), 6666));

            assertEquals("configured gw-new", found.poll(10, TimeUnit.SECONDS));
            assertEquals("gw-new@192.0.2.7", found.poll(10, TimeUnit.SECONDS));
            assertEquals("gw-new@192.0.2.7", found.poll(10, TimeUnit.SECONDS));
            // At this point no other report is queued, so the second datagram gave no second
            // configured report.
            assertTrue(found.isEmpty());
        } finally {
            // Both listeners are removed in finally, because the service keeps them across tests.
            service.unRegisterDevFindListener(find);
            service.unRegisterDevConfigListener(config);
        }
    }
}
