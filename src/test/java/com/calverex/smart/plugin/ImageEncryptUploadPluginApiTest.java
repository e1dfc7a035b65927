/*
 * Exercises the image encrypt/upload plug-in through a TUNIApiManagerV2 bound to a mini-app
 * context that wraps the application. The crop test builds its input GIF with the project's
 * AnimatedGifEncoder and sends a cropImages request. It then decodes the written file with
 * GifDecoder to check the frame count, delay, size and the colour of the kept region. The upload
 * test calls uploadFileToDevice with no earlier initializeUploadFile call. Both tests wait on the
 * shared result lists through waitFor, which pumps the main looper.
 */
package com.calverex.smart.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.gif.crop.AnimatedGifEncoder;
import com.calverex.smart.gif.crop.GifDecoder;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.CropImageBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.CropImageItemBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadFileBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * A mini app's image tools (TUNIImageEncryptUploadManager) through the API registry: an animated GIF is cropped
 * frame by frame into a new GIF of the asked size in the mini app's home, and an upload before the key was
 * fetched is refused.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEncryptUploadPluginApiTest {

    private final TUNIApiManagerV2 manager = new TUNIApiManagerV2();
    private final List<ThingPluginResult<Object>> successes = new ArrayList<>();
    private final List<ThingPluginResult<Object>> failures = new ArrayList<>();
    private TUNIContext miniApp;

    @Before
    public void setUp() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // No activity is built here: the context wraps the application itself.
        miniApp = new TUNIContext(RuntimeEnvironment.getApplication(), TUNIChannelType.MiniAppWeb);
        miniApp.setId("upload");
        manager.onCreate(miniApp);
    }

    @Test
    public void aGifIsCroppedFrameByFrame() throws Exception {
        // Two 40x20 frames, red on the left half and blue on the right, 100 ms each.
        File gif = new File(RuntimeEnvironment.getApplication().getCacheDir(), "halves.gif");
        try (FileOutputStream out = new FileOutputStream(gif)) {
            AnimatedGifEncoder encoder = new AnimatedGifEncoder();
            encoder.start(out);
            encoder.setRepeat(0);
            // The size is set before any frame is added, so each 40x20 frame fills the whole
            // image.
            encoder.setSize(40, 20);
            for (int i = 0; i < 2; i++) {
                Bitmap frame = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(frame);
                Paint paint = new Paint();
                paint.setColor(Color.RED);
                // Left half, x from 0 to 20, is red; right half, x from 20 to 40, is blue. The
                // crop below keeps only the blue half.
                canvas.drawRect(0, 0, 20, 20, paint);
                paint.setColor(Color.BLUE);
                canvas.drawRect(20, 0, 40, 20, paint);
                // The delay is set before each addFrame; 100 ms is later read back from frame 1 of
                // the cropped file.
                encoder.setDelay(100);
                encoder.addFrame(frame);
            }
            // finish completes the GIF before the try block closes the stream.
            encoder.finish();
        }
        CropImageItemBean item = new CropImageItemBean();
        item.filePath = gif.getPath();
        // Corners (20,0) and (40,20) select a box of 40-20 by 20-0, which is 20x20 and is the blue
        // right half.
        item.topLeftX = 20;
        item.topLeftY = 0;
        item.bottomRightX = 40;
        item.bottomRightY = 20;
        CropImageBean bean = new CropImageBean();
        bean.cropFileList = Collections.singletonList(item);
        manager.callAsync(miniApp, "TUNIImageEncryptUploadManager", "cropImages", bean, successes::add, failures::add);
        waitFor(() -> !successes.isEmpty() || !failures.isEmpty());

        assertEquals("cropImages failed: " + (failures.isEmpty() ? "" : failures.get(0).errorCode + " " + failures.get(0).errorMsg),
                1, successes.size());
        // The result data is turned into JSON, so fileList is read by name.
        JSONObject data = (JSONObject) JSONObject.toJSON(successes.get(0).data);
        String cropped = data.getJSONArray("fileList").getString(0);
        // The cropped file keeps the source name, halves.gif, under a crop_image folder.
        assertTrue("cropImages' file " + cropped, cropped.endsWith("crop_image/halves.gif"));
        GifDecoder decoder;
        try (FileInputStream in = new FileInputStream(cropped)) {
            decoder = new GifDecoder(in, null);
            // The decoder is started and joined, so decoding is over before the input stream
            // closes and before its status and frames are read.
            decoder.start();
            decoder.join();
        }
        assertEquals("the cropped GIF's decode status", -1, decoder.getStatus());
        assertEquals("the cropped GIF's frames", 2, decoder.getFrameCount());
        assertEquals("the cropped GIF's delay", 100, decoder.getDelay(1));
        Bitmap frame = decoder.getFrameImage(1);
        assertEquals("the cropped GIF's size", "20x20", frame.getWidth() + "x" + frame.getHeight());
        // Pixel (10,10) of the 20x20 crop came from (30,10) in the source, which lies inside the
        // blue half.
        assertEquals("the cropped GIF's colour (the right half)", Color.BLUE, frame.getPixel(10, 10));
    }

    @Test
    public void anUploadBeforeTheKeyIsRefused() throws Exception {
        UploadFileBean bean = new UploadFileBean();
        bean.deviceId = "dev1";
        // No initializeUploadFile call comes before this one, so the plug-in has not fetched its
        // key yet.
        bean.fileList = Collections.singletonList("/sdcard/a.jpg");
        manager.callAsync(miniApp, "TUNIImageEncryptUploadManager", "uploadFileToDevice", bean, successes::add, failures::add);
        waitFor(() -> !successes.isEmpty() || !failures.isEmpty());

        assertEquals("uploadFileToDevice answered before initializeUploadFile: " + successes, 0, successes.size());
        assertEquals("uploadFileToDevice's error " + failures.get(0).errorMsg, TUNIPluginError.INTERNAL_ERROR.getCode(),
                failures.get(0).errorCode);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about 10 seconds, idling the main looper each round so
        // callbacks posted to it can run.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
