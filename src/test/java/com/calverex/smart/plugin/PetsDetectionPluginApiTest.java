/*
 * Runs the pet picture check through the API manager, using a real PNG written to the cache
 * folder. The success bean is then read as JSON, so its fields are checked by name. Answers are
 * posted to the main looper, so each call is followed by idling it before successes or failures
 * are read. After each test, the manager is asked to tear the detector down.
 */
package com.calverex.smart.plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.plugin.tunipetsdetectionmanager.bean.DetectParams;
import com.calverex.smart.plugin.tunipetsdetectionmanager.bean.ModelErrorCode;
import com.calverex.smart.transcode.api.bean.PetsDetectCheckError;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A mini app's picture check (TUNIPetsDetectionManager.petsPictureQualityDetectForImage) through the API
 * registry: with the registered AI services found, an overexposed picture is answered as low quality before any
 * model is fetched, and a call without a picture fails with the plug-in's own code.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PetsDetectionPluginApiTest {

    private final TUNIApiManagerV2 manager = new TUNIApiManagerV2();
    private final List<ThingPluginResult<Object>> successes = new ArrayList<>();
    private final List<ThingPluginResult<Object>> failures = new ArrayList<>();
    private TUNIContext miniApp;

    @Before
    public void setUp() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        miniApp = new TUNIContext(RuntimeEnvironment.getApplication(), TUNIChannelType.MiniAppWeb);
        miniApp.setId("pets");
        manager.onCreate(miniApp);
    }

    @After
    public void tearDown() {
        // The no-op callbacks keep the teardown's own answer out of the successes and failures
        // lists.
        manager.callAsync(miniApp, "TUNIPetsDetectionManager", "petsDetectDestory", null, r -> { }, r -> { });
    }

    @Test
    public void anOverexposedPictureIsLowQualityAndAMissingOneFails() throws Exception {
        // The class's NATIVE graphics mode gives real pixel data, so this 64 by 64 all-white
        // bitmap compresses to a PNG with actual content.
        Bitmap white = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pet_white.png");
        // The stream is closed by try-with-resources before the path is handed over, so the
        // plug-in reads a complete file.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            white.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        DetectParams params = new DetectParams();
        params.inputImagePath = picture.getAbsolutePath();
        manager.callAsync(miniApp, "TUNIPetsDetectionManager", "petsPictureQualityDetectForImage", params,
                successes::add, failures::add);
        shadowOf(Looper.getMainLooper()).idle();
        // The message carries the first failure's code and text, so an unexpected failure shows
        // its cause in the report instead of a bare count.
        assertEquals("petsPictureQualityDetectForImage failed: "
                + (failures.isEmpty() ? "" : failures.get(0).errorCode + " " + failures.get(0).errorMsg), 0, failures.size());
        // toJSON turns the success bean into a JSONObject, so lowQuality and lowQualityReason are
        // read by field name without casting to the bean's class.
        JSONObject result = (JSONObject) JSONObject.toJSON(successes.get(0).data);
        assertEquals("petsPictureQualityDetectForImage: a white picture's quality", true, result.getBoolean("lowQuality"));
        // The reason is compared as an int code: overexposure is the cause expected for an
        // all-white picture.
        assertEquals("petsPictureQualityDetectForImage: its reason", PetsDetectCheckError.IMAGE_OVEREXPOSURE.getCode(),
                (int) result.getInteger("lowQualityReason"));

        // Successes are cleared so the next size check counts only the second call; failures is
        // still empty, so its first entry will be that call's answer.
        successes.clear();
        manager.callAsync(miniApp, "TUNIPetsDetectionManager", "petsPictureQualityDetectForImage", new DetectParams(),
                successes::add, failures::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("petsPictureQualityDetectForImage without a picture answered: " + successes.size(), 0, successes.size());
        // A DetectParams with no inputImagePath gets no success and fails with FILE_PATH_EMPTY,
        // the plug-in's own code rather than a framework one.
        assertEquals("petsPictureQualityDetectForImage without a picture: its error code",
                ModelErrorCode.FILE_PATH_EMPTY.getCode(), failures.get(0).errorCode);
        // The PNG is removed from the cache folder once both checks have passed.
        picture.delete();
    }
}
