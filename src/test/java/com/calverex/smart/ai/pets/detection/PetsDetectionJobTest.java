/*
 * Checks that the pets key-point detection service, found through the service registry, passes its
 * model paths on to the TensorFlow Lite engine. The test writes a small model file to a temporary
 * folder and calls the service with a picture path that does not exist. On the JVM the engine's
 * native library cannot be linked, so the call throws `UnsatisfiedLinkError` straight back to the
 * test. `frameAfterEngine` reads that error's stack to find which class called into the engine.
 * The callback only records what it hears, so the test can also check that it stayed silent.
 */
package com.calverex.smart.ai.pets.detection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Point;
import android.graphics.Rect;
import android.util.Pair;

import com.calverex.smart.ai.pets.detection.api.AiPetsDetectionService;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.sdk.api.IThingDataCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * The pets' key-point detection is found through the program's service registry and hands the
 * model files to the on-device inference engine, whose native part is not on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class PetsDetectionJobTest {

    @Test
    public void theRegisteredServiceLoadsTheModelsIntoTheInferenceEngine() throws Exception {
        // Initialising the launcher agent fills the registry searched below.
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        AiPetsDetectionService service = MicroServiceManager.getInstance()
                .findServiceByInterface(AiPetsDetectionService.class.getName());
        assertTrue(service instanceof AiPetsDetectionServiceImpl);

        File dir = Files.createTempDirectory("pets").toFile();
        File model = new File(dir, "m.tflite");
        // Any 64 bytes will do; the model file only has to exist, and both model paths given to
        // the service point at it.
        Files.write(model.toPath(), new byte[64]);
        final String[] heard = new String[1];
        // The callback records a success or the error code, so `heard` shows whether the service
        // answered at all.
        IThingDataCallback<Pair<Rect, List<Point>>> callback = new IThingDataCallback<Pair<Rect, List<Point>>>() {
            @Override
            public void onSuccess(Pair<Rect, List<Point>> result) {
                heard[0] = "success";
            }

            @Override
            public void onError(String code, String message) {
                heard[0] = code;
            }
        };
        try {
            // The picture path names a file that was never written.
            service.detectPetKeyPoints(RuntimeEnvironment.getApplication(), new File(dir, "dog.jpg").getPath(),
                    model.getPath(), model.getPath(), callback);
            fail("the inference engine has no native part on the JVM");
        } catch (UnsatisfiedLinkError expected) {
            // The engine must have been reached through `DogFaceLandmarkHelper`: that is the first
            // class outside the engine's packages on the error's stack.
            assertEquals(DogFaceLandmarkHelper.class.getName(), frameAfterEngine(expected));
        }
        // The link error leaves the service before any callback is called.
        assertNull(heard[0]);
    }

    /**
     * Walks the stack from the innermost frame and returns the first class not in
     * `org.tensorflow.lite`, or null if every frame is inside the engine.
     */
    private static String frameAfterEngine(Throwable t) {
        for (StackTraceElement e : t.getStackTrace()) {
            if (!e.getClassName().startsWith("org.tensorflow.lite.")) {
                return e.getClassName();
            }
        }
        return null;
    }
}
