/*
 * Tests the utilities plug-in's resizeImage through the manager. The test writes a 400×200 PNG to
 * the host's files directory and first asks to resize a path that does not exist, expecting the
 * invalid-image-path error. It then asks again with the real file and decodes the result, which
 * must lie in the cache directory and be fitted into a 100×100 box. The answered helper idles the
 * main looper while polling, so answers posted to the main thread arrive. Native graphics mode
 * lets the bitmaps really encode and decode.
 */
package com.calverex.smart.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.calverex.android.universal.apimanager2.TUNIApiManagerV2;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniutilsmanager.bean.ImageResizeBean;
import com.calverex.smart.plugin.tuniutilsmanager.bean.ImageResizeResultBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A mini app's image utilities (the utilities plug-in, registered in the plug-in registry): an
 * image is fitted into a size as a JPEG in the mini app's cache; a missing image fails.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilsPluginApiTest {

    private final TUNIApiManagerV2 manager = new TUNIApiManagerV2();
    private final List<ThingPluginResult<Object>> successes = new ArrayList<>();
    private final List<ThingPluginResult<Object>> failures = new ArrayList<>();

    /** Waits for the plug-in's answers (a worker-thread call answers from its thread). */
    private void answered(int count) throws InterruptedException {
        // At most 500 rounds of 20 ms, about 10 seconds, each one draining the main looper before
        // checking the total again.
        for (int i = 0; i < 500 && successes.size() + failures.size() < count; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // The total must equal count exactly, so an extra answer fails as surely as a missing one.
        assertEquals(count, successes.size() + failures.size());
    }

    @Test
    public void anImageIsFittedIntoASize() throws Exception {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TUNIContext miniApp = new TUNIContext(host, TUNIChannelType.MiniAppWeb);
        miniApp.setId("photos");
        manager.onCreate(miniApp);

        File picture = new File(host.getFilesDir(), "wide.png");
        Bitmap wide = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        wide.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // PNG output ignores the quality value, so the 400×200 pixels are stored unchanged.
            wide.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        ImageResizeBean resize = new ImageResizeBean();
        // The first call uses a path that was never written.
        resize.path = new File(host.getFilesDir(), "missing.png").getPath();
        // The 100×100 box is an upper bound, and the aspect ratio is kept.
        resize.aspectFitWidth = 100;
        resize.aspectFitHeight = 100;
        manager.callAsync(miniApp, "TUNIUtilsManager", "resizeImage", resize, successes::add, failures::add);
        answered(1);
        assertEquals(TUNIPluginError.ThingKIT_INVALID_IMAGE_PATH_ERROR.getCode(), failures.get(0).errorCode);

        resize.path = picture.getPath();
        // The same bean is reused with only its path changed, so the box stays 100×100.
        manager.callAsync(miniApp, "TUNIUtilsManager", "resizeImage", resize, successes::add, failures::add);
        // The count is cumulative: the earlier failure plus this answer make two.
        answered(2);
        // The first success is read at index 0, because the earlier answer went to failures.
        String resized = ((ImageResizeResultBean) successes.get(0).data).path;
        // The resized path is the assertion's message, so a failure shows where the image went.
        assertTrue(resized, resized.startsWith(host.getCacheDir().getPath()));
        Bitmap fitted;
        try (FileInputStream in = new FileInputStream(resized)) {
            fitted = BitmapFactory.decodeStream(in);
        }
        assertEquals(100, fitted.getWidth());
        // Fitting 400×200 into 100×100 scales by 100/400 = 0.25, which gives 100×50 and keeps the
        // 2:1 ratio.
        assertEquals(50, fitted.getHeight());
    }
}
