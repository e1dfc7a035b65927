/*
 * Runs a BLE file push against a local HTTP server. The module comes from the host's package list,
 * built with a context whose JavaScript modules are proxies that record the second argument of
 * every call made on them. postFileTransferV2 must report a start event before it returns, then
 * fetch the URL and end in its success or failure callback, either of which releases a latch. The
 * test checks the start event's fields, that the server served the file once, and the failure
 * message the BLE side gives.
 */
package com.calverex.smart.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.rnplugin.trctblefilepushmanager.TRCTBleFilePushManager;
import com.calverex.smart.rnplugin.trctblefilepushmanager.TRCTBleFilePushManagerPackage;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.ReactPackageProvider;

/**
 * The BLE file push module of the host's package list tells JavaScript the push has begun, fetches the file into the
 * app's download cache and hands its bytes to the BLE SDK, whose stand-in answers that the device isn't connected.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.facebook.react.bridge", shadows = RouteGatewayModuleTest.JavaOnlyArguments.class)
public class BleFilePushModuleTest {

    @Test
    public void aFileIsDownloadedThenPushedToTheDevice() throws Exception {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        List<Object> events = new CopyOnWriteArrayList<>();
        // Each JavaScript module is replaced by a proxy whose handler keeps only args[1] of every
        // call; the start-event checks below read that value as a map.
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication()) {
            @Override
            public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
                return jsInterface.cast(Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface},
                        (proxy, method, args) -> events.add(args[1])));
            }
        };
        // Resuming the host gives the context a current activity before the module is made.
        context.onHostResume(Robolectric.buildActivity(Activity.class).setup().get());
        TRCTBleFilePushManager module = null;
        for (ReactPackage reactPackage : ReactPackageProvider.getPackages(RuntimeEnvironment.getApplication())) {
            if (reactPackage instanceof TRCTBleFilePushManagerPackage) {
                module = (TRCTBleFilePushManager) reactPackage.createNativeModules(context).get(0);
            }
        }
        assertNotNull(module);
        assertEquals("TYRCTBleFilePushManager", module.getName());

        byte[] body = {1, 2, 3, 4};
        int[] fetched = {0};
        // Port 0 lets the system pick a free port; the real one is read back from
        // server.getAddress() to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/face.bin", exchange -> {
            // Counts requests so the test can check the file was fetched exactly once.
            fetched[0]++;
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            // Released by whichever callback fires, so success and failure both end the wait.
            CountDownLatch done = new CountDownLatch(1);
            List<Object> errors = new CopyOnWriteArrayList<>();
            // Only the device id lock1, the file id 7 and the URL are checked below, through the
            // start event and the server's request count.
            module.postFileTransferV2("lock1", 7, "face", 2, "http://127.0.0.1:" + server.getAddress().getPort() + "/face.bin", 1,
                    args -> done.countDown(), args -> {
                        errors.add(args[0]);
                        done.countDown();
                    });
            // Read without waiting, so the start event must already be recorded when
            // postFileTransferV2 returns.
            ReadableMap start = (ReadableMap) events.get(0);
            assertEquals(0, start.getInt("progress"));
            assertEquals("lock1", start.getString("devId"));
            assertEquals(7, start.getInt("fileId"));
            // Twenty seconds bounds the download and the BLE attempt; on timeout the assert fails
            // instead of hanging the run.
            assertTrue(done.await(20, TimeUnit.SECONDS));
            assertEquals(1, fetched[0]);
            // the file reached the BLE SDK, which has no connection to the lock
            assertEquals("device is not connected", ((ReadableMap) errors.get(0)).getString("msg"));
        } finally {
            // Stopped in finally with no delay, so a failed assert does not leave the server
            // holding its port for later tests.
            server.stop(0);
        }
    }
}
