/*
 * Finds the image denoising service through the service registry and checks what it answers before
 * any model is loaded. The test writes a small PNG to a temporary folder and sends two paths
 * through the `denoise` helper: the PNG, and a name with no file behind it. The helper hands the
 * service a callback that records the first success or error code. It then runs the main looper
 * until something is heard, so each call returns the service's answer as a plain string.
 */
package com.calverex.smart.ai.image.denoise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.calverex.smart.ai.image.denoise.api.AiImageDenoiseCallback;
import com.calverex.smart.ai.image.denoise.api.AiImageDenoiseService;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.start.LauncherApplicationAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * The image denoising is found through the program's service registry; before a model is loaded
 * it reads the picture and answers that it has no model, and a picture it can't read is told apart.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageDenoiseJobTest {

    @Test
    public void withoutAModelThePictureIsReadAndNotDenoised() throws Exception {
        // Initialising the launcher agent with the Robolectric application fills the registry that
        // the next lookup searches.
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        AiImageDenoiseService service = MicroServiceManager.getInstance()
                .findServiceByInterface(AiImageDenoiseService.class.getName());
        // The interface must resolve to this module's implementation.
        assertTrue(service instanceof AiImageDenoiseServiceImpl);

        File dir = Files.createTempDirectory("denoise").toFile();
        File picture = new File(dir, "p.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The picture is an 8×8 blank bitmap, enough to be decoded.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertEquals("10003", denoise(service, picture.getPath()));
        // The same folder without the file has to give a different error code from the readable
        // picture.
        assertEquals("10002", denoise(service, new File(dir, "none.png").getPath()));
    }

    private static String denoise(AiImageDenoiseService service, String path) throws InterruptedException {
        // A one-slot array, because the anonymous callback can only write to a final local.
        final String[] heard = new String[1];
        service.denoise(RuntimeEnvironment.getApplication(), path, new AiImageDenoiseCallback() {
            @Override
            public void onSuccess(Bitmap bitmap, Long time) {
                heard[0] = "success";
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onError(String code, String message) {
                heard[0] = code;
            }
        });
        // Waits at most 500 rounds of about 10 ms each, running what was posted to the main looper
        // each round; if no callback fires in time, null is returned and the assertion fails.
        for (int i = 0; i < 500 && heard[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return heard[0];
    }
}
