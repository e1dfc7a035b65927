/*
 * Tests the upload plug-in against a local HttpServer that records each request body under its
 * method and path, then answers 201 "stored" with an X-Stored header. A volatile latch can hold
 * the server's answer, so a test can register for headers while an upload is still in flight.
 * Calls reach the plug-in through the manager. Answers go to synchronized success and failure
 * lists, and events reach the mini app's ThingLiveBus key. The awaitAnswers helper polls those
 * lists and then drains the main looper. The tests cover form and body uploads, headers and
 * progress events, refused files and the default field name.
 */
package com.calverex.smart.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEvent;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNISecurityManager;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniuploadfilemanager.bean.ProgressUpdate;
import com.calverex.smart.plugin.tuniuploadfilemanager.bean.RequestBean;
import com.calverex.smart.plugin.tuniuploadfilemanager.bean.ResponseHeader;
import com.calverex.smart.plugin.tuniuploadfilemanager.bean.UpLoadBean;
import com.calverex.smart.plugin.tuniuploadfilemanager.bean.UpLoadResult;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The upload plug-in (registered in the plug-in registry) sends a mini app's file to the address
 * it names, as a form (POST) or as the body (PUT), answers the server's status and text, and sends
 * the answer's headers and the progress to the mini app; a file that is missing, or that the
 * container's security manager guards, is not sent.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadFilePluginApiTest {

    private final TUNIApiManagerV2 manager = new TUNIApiManagerV2();
    /**
     * Both lists are synchronized because uploads answer from other threads while the test thread
     * counts them.
     */
    private final List<ThingPluginResult<Object>> successes = Collections.synchronizedList(new ArrayList<>());
    private final List<ThingPluginResult<Object>> failures = Collections.synchronizedList(new ArrayList<>());
    /**
     * The keys take the form "METHOD /path", for example "POST /files/1", and the values are the
     * decoded request bodies.
     */
    private final Map<String, String> received = new ConcurrentHashMap<>();
    private HttpServer server;
    /**
     * Volatile so the server's handler thread sees the latch that the test thread sets or clears.
     */
    private volatile CountDownLatch hold;
    private Activity host;
    private TUNIContext miniApp;

    @Before
    public void openMiniApp() throws Exception {
        // Port 0 lets the system pick a free loopback port, which address() reads back.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[4096];
                // The loop copies until read returns -1 at the end of the body, so the body is
                // recorded whole before any answer.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            received.put(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath(),
                    body.toString(StandardCharsets.UTF_8.name()));
            // The volatile field is read once into a local, so the null check and the await use
            // the same latch even if the test clears the field meanwhile.
            CountDownLatch wait = hold;
            if (wait != null) {
                try {
                    // The await is bounded at 10 seconds, so a latch that is never counted down
                    // delays the answer instead of hanging the server thread.
                    wait.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
            }
            byte[] answer = "stored".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("X-Stored", "yes");
            // The length passed is the 6 bytes of "stored", and the header added just above is
            // what the headersReceived event must carry.
            exchange.sendResponseHeaders(201, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(Activity.class).setup().get();
        miniApp = new TUNIContext(host, TUNIChannelType.MiniAppWeb);
        miniApp.setId("upload");
        // An empty extras bundle is set before onCreate.
        miniApp.setExtras(new Bundle());
        manager.onCreate(miniApp);
    }

    @After
    public void stopServer() {
        // stop(0) closes the server at once without waiting for exchanges in progress.
        server.stop(0);
    }

    private String address(String path) {
        // The port comes from the running server, so URLs match whatever port the system picked.
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private void awaitAnswers(int count) throws InterruptedException {
        // At most 200 rounds of 50 ms, about 10 seconds, stopping once the two lists hold count
        // answers in total.
        for (int i = 0; i < 200 && successes.size() + failures.size() < count; i++) {
            Thread.sleep(50);
        }
        // Idling the main looper afterwards delivers what the plug-in posted to the main thread,
        // such as bus events, before the test reads them.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Each upload goes to /files/<requestId>, so received can be checked per request. It carries
     * the form field album=garden and the file field name "photo".
     */
    private UpLoadBean upload(File file, String requestId, String method) {
        UpLoadBean upload = new UpLoadBean();
        upload.url = address("/files/" + requestId);
        upload.filePath = file.getPath();
        upload.name = "photo";
        upload.requestId = requestId;
        upload.method = method;
        upload.formData = Collections.singletonMap("album", "garden");
        return upload;
    }

    @Test
    public void aFileIsSentAsAFormOrAsTheBodyWithItsHeadersAndProgress() throws Exception {
        File file = new File(host.getFilesDir(), "photo.txt");
        // The 14 bytes written here, "a garden photo", are the totals checked on the progress
        // event.
        Files.write(file.toPath(), "a garden photo".getBytes(StandardCharsets.UTF_8));
        List<Object> events = new ArrayList<>();
        // observeForever collects every event sent to this mini app's context key, whatever its
        // lifecycle state.
        ThingLiveBus.with(TUNIEventBus.contextKey(miniApp)).observeForever(events::add);

        // the mini app sends the first upload as a form and, while it runs, listens for its headers
        hold = new CountDownLatch(1);
        manager.callAsync(miniApp, "TUNIUploadFileManager", "uploadFile", upload(file, "1", "POST"),
                successes::add, failures::add);
        RequestBean first = new RequestBean();
        first.requestId = "1";
        // The header listener is registered under requestId "1" while the server still holds that
        // upload.
        manager.callAsync(miniApp, "TUNIUploadFileManager", "onHeadersReceived", first, successes::add, failures::add);
        hold.countDown();
        // Clearing the latch lets the later PUT upload be answered at once.
        hold = null;
        // The two answers counted are the onHeadersReceived answer and the first upload's answer.
        awaitAnswers(2);
        assertEquals(0, failures.size());
        // The upload's answer is read at index 1, after the onHeadersReceived answer that came
        // while the upload was held.
        UpLoadResult answer = (UpLoadResult) successes.get(1).data;
        assertEquals(201, answer.statusCode);
        assertEquals("stored", answer.data);
        String form = received.get("POST /files/1");
        // The multipart body holds the album form field with its value and the file part named
        // "photo" with its file name and contents.
        assertTrue(form.contains("name=\"album\"") && form.contains("garden"));
        assertTrue(form.contains("name=\"photo\"; filename=\"photo.txt\"") && form.contains("a garden photo"));

        // the second goes as the body, and no one listens for its headers
        manager.callAsync(miniApp, "TUNIUploadFileManager", "uploadFile", upload(file, "2", "PUT"),
                successes::add, failures::add);
        // The count is cumulative: the two earlier answers plus this upload's answer make three.
        awaitAnswers(3);
        // With PUT the raw file contents are the whole body, with no form around them.
        assertEquals("a garden photo", received.get("PUT /files/2"));

        List<String> headers = new ArrayList<>();
        ProgressUpdate done = null;
        for (Object each : events) {
            TUNIEvent<?> event = (TUNIEvent<?>) each;
            if ("TUNIUploadFileManager.headersReceived".equals(event.eventName)) {
                // Each header event is recorded as "taskId:true/false", the flag telling whether
                // any header carried the value "yes".
                headers.add(event.taskId + ":" + ((ResponseHeader) event.data).header.containsValue("yes"));
            } else if ("TUNIUploadFileManager.progressUpdate".equals(event.eventName) && "2".equals(event.taskId)) {
                done = (ProgressUpdate) event.data;
            }
        }
        // Only request 1 produced a headers event, since no one registered for request 2.
        assertEquals(Collections.singletonList("1:true"), headers);
        // The last progress event seen for request 2 is the one checked: all 14 bytes of the file
        // sent out of 14 expected, which is 100 percent.
        assertEquals(100f, done.progress, 0.01f);
        assertEquals(14, done.totalBytesSent);
        assertEquals(14, done.totalBytesExpectedToSend);
    }

    @Test
    public void aMissingOrGuardedFileIsNotSent() throws Exception {
        // This path was never written, so the file does not exist.
        manager.callAsync(miniApp, "TUNIUploadFileManager", "uploadFile",
                upload(new File(host.getFilesDir(), "none.txt"), "3", "POST"), successes::add, failures::add);
        // The failure is read right after the call without waiting, so this refusal is answered
        // within callAsync.
        assertEquals(TUNIPluginError.BASEKIT_FILE_NOT_EXIST.getCode(), failures.get(0).errorCode);

        File file = new File(host.getFilesDir(), "key.txt");
        Files.write(file.toPath(), "secret".getBytes(StandardCharsets.UTF_8));
        // The security manager grants any permission tag ending in key.txt, and the upload of
        // key.txt then fails with FILE_PATH_IS_ILLEGAL.
        miniApp.setSecurityManager(new TUNISecurityManager() {
            @Override
            public boolean hasPermission(String permissionTag) {
                return permissionTag.endsWith("key.txt");
            }

            @Override
            public void reportSecurityEvent(String traceId, String event, String extraMsg) {
            }

            @Override
            public boolean isSecure() {
                return true;
            }
        });
        manager.callAsync(miniApp, "TUNIUploadFileManager", "uploadFile", upload(file, "4", "POST"),
                successes::add, failures::add);
        assertEquals(TUNIPluginError.FILE_PATH_IS_ILLEGAL.getCode(), failures.get(1).errorCode);
        // Neither refused upload reached the server, so no request body was recorded.
        assertTrue(received.isEmpty());
    }

    @Test
    public void aFileWithNoFieldNameIsSentAsFileAndAnswersTheStatus() throws Exception {
        File file = new File(host.getFilesDir(), "note.txt");
        Files.write(file.toPath(), "a note".getBytes(StandardCharsets.UTF_8));
        UpLoadBean upload = upload(file, "5", "POST");
        // With no field name set, the file part goes out under the name "file", as the body check
        // below shows.
        upload.name = null;
        manager.callAsync(miniApp, "TUNIUploadFileManager", "uploadFile", upload, successes::add, failures::add);
        awaitAnswers(1);
        assertEquals(0, failures.size());
        // Here successes.get(0) is this upload's answer, because each test runs on a fresh
        // instance with empty lists.
        assertEquals(201, ((UpLoadResult) successes.get(0).data).statusCode);
        assertTrue(received.get("POST /files/5").contains("name=\"file\"; filename=\"note.txt\""));
    }
}
