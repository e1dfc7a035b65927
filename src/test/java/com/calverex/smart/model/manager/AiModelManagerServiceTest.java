package com.calverex.smart.model.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.model.manager.api.AiModelManagerService;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Once the user has agreed to the terms, the AI model service, as the registry gives it, downloads
 * a model file by its address into the app's model folder and answers with the file's path.
 */
@RunWith(RobolectricTestRunner.class)
public class AiModelManagerServiceTest {

    @Test
    public void aModelIsDownloadedIntoTheModelFolder() throws Exception {
        byte[] model = "model-bytes-0123456789".getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/models/face.tflite", exchange -> {
            exchange.sendResponseHeaders(200, model.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(model);
            }
        });
        server.start();
        try {
            LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
            // Requests pass only once the user has agreed to the terms.
            UserAgreeScenarioType.startUserAgree();
            AiModelManagerService service = MicroServiceManager.getInstance()
                    .findServiceByInterface(AiModelManagerService.class.getName());
            String[] answer = new String[2];
            service.queryModelVersion("http://127.0.0.1:" + server.getAddress().getPort() + "/models/face.tflite",
                    new IThingResultCallback<String>() {
                        @Override
                        public void onSuccess(String path) {
                            answer[0] = path;
                        }

                        @Override
                        public void onError(String code, String message) {
                            answer[1] = code;
                        }
                    });
            for (int i = 0; i < 200 && answer[0] == null && answer[1] == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }

            assertEquals(null, answer[1]);
            File file = new File(answer[0]);
            // The service is process-wide: its model folder stays the one of the app it first started in.
            assertTrue(answer[0], file.getAbsolutePath().endsWith("/files/ai/model/face.tflite"));
            assertTrue(file.isFile());
            assertArrayEquals(model, Files.readAllBytes(file.toPath()));
        } finally {
            server.stop(0);
            // the agreement is process-wide: later tests start from a fresh install's
            ReflectionHelpers.setStaticField(UserAgreeScenarioType.class, "started", false);
            ReflectionHelpers.setStaticField(UserAgreeScenarioType.class, "agreed", false);
        }
    }
}
