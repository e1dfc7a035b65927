/*
 * Runs a mini app's video object detection against a local CloudServer. setUp points the network
 * layer at that server, starts user agreement, initialises the launcher agent and registers one
 * mini-app context with the manager. Each test registers an account on the server, saves its sid
 * and uid as the current user, publishes ObjectDetectModel entries and calls the plug-in. waitFor
 * polls for the answers while running queued main-looper work. tearDown destroys the detector,
 * removes the user, clears the host, stops the server and resets the two static agreement flags,
 * so the next test starts from scratch.
 */
package com.calverex.smart.plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.sdk.user.ThingUserManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniobjectdetectionmanager.bean.DetectVideoParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cloud.CloudServer;

/**
 * A mini app's video detection (TUNIObjectDetectionManager.objectDetectForVideo): the plug-in lists the
 * detection models the cloud publishes, fetches the selected one through the
 * AI model service, and hands the video with that model to the registered ObjectDetectionService, whose
 * answer for a video it can't read reaches the mini app as the service's error.
 */
@RunWith(RobolectricTestRunner.class)
public class ObjectDetectionPluginApiTest {

    private final TUNIApiManagerV2 manager = new TUNIApiManagerV2();
    private final List<ThingPluginResult<Object>> successes = new ArrayList<>();
    private final List<ThingPluginResult<Object>> failures = new ArrayList<>();
    private CloudServer cloud;
    private TUNIContext miniApp;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        miniApp = new TUNIContext(RuntimeEnvironment.getApplication(), TUNIChannelType.MiniAppWeb);
        miniApp.setId("detect");
        manager.onCreate(miniApp);
    }

    @After
    public void tearDown() {
        // The destroy call gets no-op callbacks, so its answer is never counted. It runs while the
        // server is still up.
        manager.callAsync(miniApp, "TUNIObjectDetectionManager", "objectDetectDestroy", null, r -> { }, r -> { });
        ThingUserManager.getInstance().removeUser();
        FenriRaNetWork.setServiceHostUrl(null);
        cloud.stop();
        // Put back by reflection, because setUp sets these static flags through startUserAgree and
        // they would otherwise carry over into the next test.
        ReflectionHelpers.setStaticField(UserAgreeScenarioType.class, "started", false);
        ReflectionHelpers.setStaticField(UserAgreeScenarioType.class, "agreed", false);
    }

    @Test
    public void videoDetectionFetchesThePublishedModelAndRunsTheRegisteredService() throws Exception {
        // The server's register answer supplies the sid and uid. Saving them as the current user
        // makes the plug-in's later cloud calls run for this account.
        JSONObject account = register("viewer@example.com");
        User user = new User();
        user.setSid(account.getString("sid"));
        user.setUid(account.getString("uid"));
        ThingUserManager.getInstance().saveUser(user);
        byte[] model = "detect-model-v2".getBytes(StandardCharsets.UTF_8);
        cloud.publishAiModel("ObjectDetectModel", model("1.0", false), "old.tflite", "old".getBytes(StandardCharsets.UTF_8));
        // Two versions are listed and only 2.0 is marked selected, so the model the plug-in
        // fetches is pets.tflite with these bytes.
        cloud.publishAiModel("ObjectDetectModel", model("2.0", true), "pets.tflite", model);

        Context context = RuntimeEnvironment.getApplication();
        DetectVideoParams params = new DetectVideoParams();
        // missing.mp4 is never written, so the detection service receives a video it can't read.
        params.inputVideoPath = new File(context.getCacheDir(), "missing.mp4").getPath();
        params.outputVideoPath = new File(context.getCacheDir(), "detected").getPath();
        manager.callAsync(miniApp, "TUNIObjectDetectionManager", "objectDetectCreate", null, successes::add, failures::add);
        manager.callAsync(miniApp, "TUNIObjectDetectionManager", "objectDetectForVideo", params, successes::add, failures::add);
        // objectDetectCreate gives the first success. The wait ends on any failure or on a second
        // success from detection.
        waitFor(() -> !failures.isEmpty() || successes.size() > 1);

        assertEquals("objectDetectForVideo: " + successes, 1, successes.size());
        assertEquals("objectDetectForVideo gave no error: " + successes, 1, failures.size());
        ThingPluginResult<Object> failed = failures.get(0);
        // Not a list (ATOP_REQUEST_ERROR) nor a model download error (BASEKIT_DOWNLOAD_FILE_ERROR): the
        // model was fetched and the service gave its own answer for a video it can't read, code 1.
        assertEquals("objectDetectForVideo failed with " + failed.errorCode + " " + failed.errorMsg,
                TUNIPluginError.INTERNAL_ERROR.getCode(), failed.errorCode);
        assertEquals("objectDetectForVideo's service error", "1", failed.innerError.errorCode);
    }

    @Test
    public void videoDetectionWithNoSelectedModelAnswersAnError() throws Exception {
        JSONObject account = register("viewer@example.com");
        User user = new User();
        user.setSid(account.getString("sid"));
        user.setUid(account.getString("uid"));
        ThingUserManager.getInstance().saveUser(user);
        // Only an unselected model is published, so the plug-in has no model to fetch.
        // objectDetectCreate is not called in this test.
        cloud.publishAiModel("ObjectDetectModel", model("1.0", false), "old.tflite", "old".getBytes(StandardCharsets.UTF_8));

        DetectVideoParams params = new DetectVideoParams();
        params.inputVideoPath = new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.mp4").getPath();
        manager.callAsync(miniApp, "TUNIObjectDetectionManager", "objectDetectForVideo", params, successes::add, failures::add);
        waitFor(() -> !failures.isEmpty() || !successes.isEmpty());

        assertEquals("objectDetectForVideo: " + successes, 0, successes.size());
        assertEquals("objectDetectForVideo gave no answer", 1, failures.size());
        assertEquals(TUNIPluginError.INTERNAL_ERROR.getCode(), failures.get(0).errorCode);
    }

    /**
     * Builds the metadata that publishAiModel lists for one model, with select marking the entry
     * the plug-in takes.
     */
    private static JSONObject model(String version, boolean selected) {
        JSONObject model = new JSONObject();
        model.put("fileType", "ObjectDetectModel");
        model.put("fileSubType", "Normal");
        model.put("version", version);
        model.put("select", selected);
        return model;
    }

    /**
     * Posts the email registration without a session and blocks until the callback fills
     * answer[0]. The slot holds the JSON on success and a "code message" string on failure, so the
     * instanceof check tells the two apart.
     */
    private JSONObject register(String email) throws InterruptedException {
        Object[] answer = {null};
        ApiParams params = new ApiParams("thing.m.user.email.register", "1.0", "1");
        params.setSessionRequire(false);
        params.putPostData("email", email);
        params.putPostData("passwd", "secret");
        new Business().asyncRequest(params, JSONObject.class, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse response, JSONObject data, String apiName) {
                answer[0] = data;
            }

            @Override
            public void onFailure(BusinessResponse response, JSONObject data, String apiName) {
                answer[0] = response.getErrorCode() + " " + response.getErrorMsg();
            }
        });
        waitFor(() -> answer[0] != null);
        // On a timeout the slot is still null, which is no JSONObject, so the error message reads
        // "failed: null".
        if (!(answer[0] instanceof JSONObject)) {
            throw new AssertionError("thing.m.user.email.register failed: " + answer[0]);
        }
        return (JSONObject) answer[0];
    }

    /**
     * Up to 500 rounds of 20 ms, about 10 seconds. Each round first runs queued main-looper work
     * so callbacks posted there can fire. It returns quietly on timeout and leaves the following
     * assertions to report it.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
