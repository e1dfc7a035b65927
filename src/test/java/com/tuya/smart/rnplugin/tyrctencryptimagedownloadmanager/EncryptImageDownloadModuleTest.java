/*
 * Initialises the launcher agent and the network class's static context, records the user's
 * agreement, and resumes a React context on an activity that grants every permission. It then
 * takes the download module from its package. A known byte string is encrypted with EncryptUtils,
 * the ciphertext is served from a local JDK HTTP server, and saveToAlbum is called with that URL
 * and the key. The answer is awaited by polling the callbacks. After that the test checks the
 * single decrypted file in the app's pictures folder and polls the media store for its entry.
 */
package com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;

import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.utils.EncryptUtils;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ReactPackageProvider;

/**
 * The encrypted image module of the host's package list asks for the storage permission, then
 * fetches the encrypted image, decrypts it with the key into the app's pictures, answers success and
 * puts the image in the album.
 */
@RunWith(RobolectricTestRunner.class)
public class EncryptImageDownloadModuleTest {

    /** A host activity whose user grants each permission asked for. */
    public static class GrantingActivity extends Activity implements PermissionAwareActivity {
        /**
         * Answers synchronously with PERMISSION_GRANTED for every permission asked, so the
         * module's listener runs inside its own request call.
         */
        @Override
        public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
            int[] results = new int[permissions.length];
            java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            listener.onRequestPermissionsResult(requestCode, permissions, results);
        }
    }

    @Test
    public void aGrantedSaveFetchesAndDecryptsTheImage() throws Exception {
        // Both are set before the module is created, so anything it reaches through the launcher
        // agent or the network class's static context finds the application.
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        // the user has agreed to the privacy terms: the app lets its calls through
        UserAgreeScenarioType.startUserAgree();
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        // onHostResume makes the granting activity the context's current activity, which is the
        // one a module can reach to ask for permissions.
        context.onHostResume(Robolectric.buildActivity(GrantingActivity.class).setup().get());
        TYRCTEncryptImageDownloadManager module = null;
        for (ReactPackage reactPackage : ReactPackageProvider.getPackages(RuntimeEnvironment.getApplication())) {
            if (reactPackage instanceof TYRCTEncryptImageDownloadManagerPackage) {
                // The module is taken as the first native module of its package.
                module = (TYRCTEncryptImageDownloadManager) reactPackage.createNativeModules(context).get(0);
            }
        }
        assertNotNull("TYRCTEncryptImageDownloadManager is not in the package list", module);

        // The same 16 characters go to encryptFile as bytes and to saveToAlbum as a string, so the
        // test passes only if the module turns the string into the same key bytes.
        String key = "0123456789abcdef";
        byte[] image = "a camera snapshot".getBytes(StandardCharsets.UTF_8);
        File plain = File.createTempFile("snapshot", ".jpg");
        Files.write(plain.toPath(), image);
        // The encrypted copy is written beside the plain temp file with a .enc suffix, and its
        // bytes become the served body.
        File encrypted = EncryptUtils.encryptFile(key.getBytes(), plain, plain.getPath() + ".enc");
        byte[] body = Files.readAllBytes(encrypted.toPath());
        // Port 0 lets the system pick a free port, which is read back from getAddress when the URL
        // is built; backlog 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/snap.enc", exchange -> {
            // A positive length sends a fixed Content-Length, so the client reads exactly the
            // ciphertext's bytes rather than chunked data.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            // A thread-safe list, since the callbacks may be invoked off the test thread.
            List<Object> answers = new CopyOnWriteArrayList<>();
            module.saveToAlbum("http://127.0.0.1:" + server.getAddress().getPort() + "/snap.enc", key,
                    args -> answers.add("saved"), args -> answers.add("failed"));
            // Waits at most 250 rounds of 20 ms, about five seconds, and stops as soon as either
            // callback has added its answer.
            for (int i = 0; i < 250 && answers.isEmpty(); i++) {
                Thread.sleep(20);
            }
            // Exactly one answer is expected: a failure, or success followed by failure, makes the
            // list differ.
            assertEquals(List.of("saved"), answers);
            // The decrypted file must be the only one in an EncryptImage folder under the app's
            // external pictures directory, and its bytes must equal the original plaintext.
            File[] saved = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    "EncryptImage").listFiles();
            assertEquals(1, saved.length);
            assertArrayEquals(image, Files.readAllBytes(saved[0].toPath()));
            // the album gets the file in the background: wait for its entry
            boolean inAlbum = false;
            // Same bound of about five seconds, this time querying the external images table for a
            // row whose display name is the saved file's name.
            for (int i = 0; i < 250 && !inAlbum; i++) {
                try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.Media.DISPLAY_NAME + "=?",
                        new String[]{saved[0].getName()}, null)) {
                    inAlbum = cursor != null && cursor.moveToFirst();
                }
                if (!inAlbum) {
                    Thread.sleep(20);
                }
            }
            assertTrue("the image is not in the album", inAlbum);
        } finally {
            // stop(0) shuts the server at once, without waiting for open exchanges.
            server.stop(0);
        }
    }
}
