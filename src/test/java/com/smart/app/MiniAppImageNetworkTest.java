/*
 * Uploads files through the image network plug-in to a local CloudServer and checks both the
 * callback and the progress event the mini app receives. signIn and stopCloud set up and tear down
 * the cloud, the session and the mini-app context in mirrored order. The upload answers on another
 * thread, so each call is followed by a wait on the shared successes and failures lists. An image
 * written to the cache directory is uploaded and read back from its public URL, then a video path
 * with no file behind it is expected to fail.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEvent;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniimagenetworkmanager.bean.ProgressEvent;
import com.calverex.smart.plugin.tuniimagenetworkmanager.bean.UploadParams;
import com.calverex.smart.plugin.tuniimagenetworkmanager.bean.UploadResponse;
import com.calverex.smart.plugin.tuniimagenetworkmanager.bean.VideoUploadParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import cloud.CloudServer;

/**
 * A mini app's image and video uploads (TUNIImageNetworkManager, registered in the plug-in
 * registry) to the cloud's storage: the file is signed for, sent and its result polled; the mini
 * app gets the stored file's addresses and a finished progress event; a file that isn't there fails.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniAppImageNetworkTest {
    private CloudServer cloud;
    /**
     * One manager for the test, created for miniApp in signIn and released from it in stopCloud.
     */
    private final TUNIApiManagerV2 manager = new TUNIApiManagerV2();
    private final List<ThingPluginResult<Object>> successes = new ArrayList<>();
    private final List<ThingPluginResult<Object>> failures = new ArrayList<>();
    private TUNIContext miniApp;

    @Before
    public void signIn() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        // Set before the launcher is initialised and the account registered, so those requests
        // reach this test's server.
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        JSONObject account = HomeDeviceListTest.call("thing.m.user.email.register", 0,
                "email", "images@example.com", "passwd", "secret");
        // The registration's sid becomes the session under which the uploads are signed and sent.
        FenriRaNetWork.setSession(account.getString("sid"));
        miniApp = new TUNIContext(RuntimeEnvironment.getApplication(), TUNIChannelType.MiniAppWeb);
        miniApp.setId("images");
        manager.onCreate(miniApp);
    }

    @After
    public void stopCloud() {
        manager.onContainerDestroy(miniApp);
        ThingUserManager.getInstance().removeUser();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    @Test
    public void anImageIsStoredInTheCloudAndAMissingVideoFails() throws Exception {
        List<Object> events = new ArrayList<>();
        // Observes the bus keyed by this mini app's context before uploading, so the progress
        // event posted during the upload is caught; observeForever needs no lifecycle owner.
        ThingLiveBus.with(TUNIEventBus.contextKey(miniApp)).observeForever(events::add);
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "leaf.png");
        // The content "a leaf" is read back below from the public URL, proving the stored bytes
        // match.
        Files.write(image.toPath(), "a leaf".getBytes(StandardCharsets.UTF_8));
        UploadParams upload = new UploadParams();
        upload.filePath = image.getPath();
        // bizType reappears as the prefix of the stored file's bizUrl, checked below as
        // "feedback/".
        upload.bizType = "feedback";
        upload.delayTime = 0.05;
        upload.pollMaxCount = 3;
        manager.callAsync(miniApp, "TUNIImageNetworkManager", "uploadImage", upload, successes::add, failures::add);
        // Waits until exactly one callback of either kind arrived, then requires it to be a
        // success.
        SignInTest.waitFor(() -> successes.size() + failures.size() == 1);
        assertEquals(0, failures.size());

        // The response's result is a JSON string; end true marks the polled upload as finished.
        JSONObject stored = JSON.parseObject(((UploadResponse) successes.get(0).data).result);
        assertTrue(stored.getBooleanValue("end"));
        assertTrue(stored.getString("bizUrl").startsWith("feedback/"));
        // Fetching publicUrl returns the uploaded bytes; try-with-resources closes the stream.
        try (InputStream in = new URL(stored.getString("publicUrl")).openStream()) {
            assertEquals("a leaf", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        // The progress event is awaited on its own; the first one is the finished event, with the
        // public URL as filePath and progress 100 within 0.01.
        SignInTest.waitFor(() -> !events.isEmpty());
        TUNIEvent<?> done = (TUNIEvent<?>) events.get(0);
        assertEquals("TUNIImageNetworkManager.onUploadProgressUpdate", done.eventName);
        assertEquals(stored.getString("publicUrl"), ((ProgressEvent) done.data).filePath);
        assertEquals(100f, ((ProgressEvent) done.data).progress, 0.01f);

        VideoUploadParams video = new VideoUploadParams();
        // none.mp4 is never written, so the video upload has no file to send.
        video.filePath = new File(image.getParentFile(), "none.mp4").getPath();
        video.bizType = "feedback";
        manager.callAsync(miniApp, "TUNIImageNetworkManager", "uploadVideo", video, successes::add, failures::add);
        // failures was still empty, so this waits for the video's refusal, expected as
        // ThingKIT_IMAGE_UPLOAD_FAILED.
        SignInTest.waitFor(() -> failures.size() == 1);
        assertEquals(TUNIPluginError.ThingKIT_IMAGE_UPLOAD_FAILED.getCode(), failures.get(0).errorCode);
        // successes still holds only the image's answer: the video produced no success.
        assertEquals(1, successes.size());
    }
}
