/*
 * Runs the image-classify plug-in against a local CloudServer. setUp points the network layer at
 * that server and starts the user-agreement flow. It then registers an account through the email
 * register API and saves the account's sid and uid as the current user, so later requests go out
 * as that user. Plug-in answers collect in two lists, and waitFor pumps the main looper until one
 * appears. tearDown clears the user, the host and the static agreement flags, so each test starts
 * from the same state.
 */
package com.calverex.smart.plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.calverex.smart.plugin.tuniimageclassifymanager.bean.OralDiseaseParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cloud.CloudServer;

/**
 * A mini app's oral picture analysis (TUNIImageClassifyManager) through the API registry: the init call
 * fails when the cloud publishes no model, and a prediction run fetches the published gatekeeper model
 * and hands the picture with it to the registered AiImageClassifyService, whose answer (a picture it
 * can't read, a model it can't load) reaches the mini app as the service's error.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageClassifyPluginApiTest {

    private final TUNIApiManagerV2 manager = new TUNIApiManagerV2();
    private final List<ThingPluginResult<Object>> successes = new ArrayList<>();
    private final List<ThingPluginResult<Object>> failures = new ArrayList<>();
    /**
     * Started on port 0 so the server picks a free port; its url() is then given to the network
     * layer.
     */
    private CloudServer cloud;
    private TUNIContext miniApp;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        FenriRaNetWork.setServiceHostUrl(cloud.url());
        // The network layer's application context is set directly on its static field.
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        miniApp = new TUNIContext(RuntimeEnvironment.getApplication(), TUNIChannelType.MiniAppWeb);
        miniApp.setId("oral");
        manager.onCreate(miniApp);
        // Registration needs the host and the agreement set above. It runs before any plug-in
        // call, and its sid and uid become the saved user below.
        JSONObject account = register("oral@example.com");
        User user = new User();
        user.setSid(account.getString("sid"));
        user.setUid(account.getString("uid"));
        ThingUserManager.getInstance().saveUser(user);
    }

    @After
    public void tearDown() {
        ThingUserManager.getInstance().removeUser();
        FenriRaNetWork.setServiceHostUrl(null);
        cloud.stop();
        // The started and agreed flags are private static state set by startUserAgree; they are
        // reset by reflection so the next test's setUp begins from false.
        ReflectionHelpers.setStaticField(UserAgreeScenarioType.class, "started", false);
        ReflectionHelpers.setStaticField(UserAgreeScenarioType.class, "agreed", false);
    }

    @Test
    public void initFailsWithoutAPublishedModel() throws Exception {
        // Called with null params and with no model published on the server.
        manager.callAsync(miniApp, "TUNIImageClassifyManager", "oralDiseaseInit", null, successes::add, failures::add);
        waitFor(() -> !failures.isEmpty() || !successes.isEmpty());

        assertEquals("oralDiseaseInit answered: " + successes, 0, successes.size());
        ThingPluginResult<Object> failed = failures.get(0);
        assertEquals("oralDiseaseInit failed with " + failed.errorCode + " " + failed.errorMsg,
                TUNIPluginError.INTERNAL_ERROR.getCode(), failed.errorCode);
        // The plug-in reports its own INTERNAL_ERROR in errorCode and carries the model service's
        // code, "-1", in innerError.
        assertEquals("oralDiseaseInit's model service error", "-1", failed.innerError.errorCode);
    }

    @Test
    public void aPredictionRunHandsThePictureAndTheFetchedModelToTheClassifier() throws Exception {
        // The published model's file bytes are plain text, so listing and downloading it can
        // succeed while loading it as a classifier cannot.
        cloud.publishAiModel("OralBinaryClassifierModel", model(), "oral_binary.tflite",
                "not-a-model".getBytes(StandardCharsets.UTF_8));
        Context context = RuntimeEnvironment.getApplication();
        OralDiseaseParams params = new OralDiseaseParams();
        params.devId = "dev1";
        // First run: the input path names a file that is never written, and it is expected to fail
        // with service code 10002.
        params.inputImagePath = new File(context.getCacheDir(), "missing.jpg").getPath();
        // Output location passed to the service for its result.
        params.outImagePath = new File(context.getCacheDir(), "oral").getPath();
        manager.callAsync(miniApp, "TUNIImageClassifyManager", "oralDiseasePredictionRun", params, successes::add, failures::add);
        waitFor(() -> !failures.isEmpty() || !successes.isEmpty());
        assertEquals("oralDiseasePredictionRun of a missing picture answered: " + successes, 1, failures.size());
        assertEquals("oralDiseasePredictionRun of a missing picture failed with " + failures.get(0).errorCode + " "
                + failures.get(0).errorMsg, "10002", failures.get(0).innerError.errorCode);

        // Cleared so the second run's failure is read at index 0 again; params is reused with only
        // inputImagePath changed.
        failures.clear();
        // A 32x32 solid red bitmap saved as a JPEG at quality 90 gives the service a picture it
        // can read, so the failure that follows points at the model rather than the image.
        Bitmap picture = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        File file = new File(context.getCacheDir(), "mouth.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        params.inputImagePath = file.getPath();
        manager.callAsync(miniApp, "TUNIImageClassifyManager", "oralDiseasePredictionRun", params, successes::add, failures::add);
        waitFor(() -> !failures.isEmpty() || !successes.isEmpty());
        assertEquals("oralDiseasePredictionRun of a picture answered: " + successes, 1, failures.size());
        ThingPluginResult<Object> failed = failures.get(0);
        // The model was fetched (no list or download error): the classifier could not load that file.
        assertEquals("oralDiseasePredictionRun failed with " + failed.errorCode + " " + failed.errorMsg,
                TUNIPluginError.INTERNAL_ERROR.getCode(), failed.errorCode);
        // Inner code "-1" here, against "10002" for the missing picture, tells the two failures
        // apart.
        assertEquals("oralDiseasePredictionRun's classifier error " + failed.innerError.errorMsg, "-1", failed.innerError.errorCode);
        // The JPEG is deleted only after the asserts pass; if one fails, the file stays in the
        // cache dir.
        file.delete();
    }

    private static JSONObject model() {
        JSONObject model = new JSONObject();
        // fileType matches the name passed to publishAiModel alongside this metadata.
        model.put("fileType", "OralBinaryClassifierModel");
        model.put("fileSubType", "Normal");
        model.put("version", "1.0");
        model.put("select", true);
        return model;
    }

    private JSONObject register(String email) throws InterruptedException {
        // One-slot array so the anonymous listener can write to it: null means no answer yet, a
        // JSONObject means success and a String means failure.
        Object[] answer = {null};
        ApiParams params = new ApiParams("thing.m.user.email.register", "1.0", "1");
        // No user is saved yet at this point, so the request is sent without a session.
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
        // If waitFor times out, answer[0] stays null; that also fails the instanceof check, so the
        // error reports "null".
        if (!(answer[0] instanceof JSONObject)) {
            throw new AssertionError("thing.m.user.email.register failed: " + answer[0]);
        }
        return (JSONObject) answer[0];
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 20 ms each, about 10 seconds, idling the main looper before each
        // sleep.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
