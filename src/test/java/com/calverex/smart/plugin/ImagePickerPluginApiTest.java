/*
 * Exercises the image picker plug-in through a TUNIApiManagerV2 bound to a context on a set-up
 * activity. That context's extra environment names a miniapp directory under the activity's cache.
 * The copy tests check the copied path and bytes, or the error code for a missing source. The
 * chooseImage test polls for the action-sheet dialog, cancels it and checks that the call failed.
 * closeMiniApp ends the context with onContainerDestroy.
 */
package com.calverex.smart.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.calverex.android.universal.apimanager2.TUNIApiManagerV2;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ChooseImageBean;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.CopyImageBean;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.CopyImageResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The image picker plug-in (registered in the plug-in registry) copies an image that a mini app
 * names into the mini app's cache, where the take_photo screen keeps its photos; a missing image
 * fails.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagePickerPluginApiTest {

    private final TUNIApiManagerV2 manager = new TUNIApiManagerV2();
    private final List<ThingPluginResult<Object>> successes = new ArrayList<>();
    private final List<ThingPluginResult<Object>> failures = new ArrayList<>();
    private TUNIContext miniApp;
    /**
     * The mini app's cache root; copied images are expected under its take_photo folder.
     */
    private File cache;

    @Before
    public void openMiniApp() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        cache = new File(host.getCacheDir(), "miniapp");
        miniApp = new TUNIContext(host, TUNIChannelType.MiniAppWeb);
        miniApp.setId("picker");
        // The cache dir is set on the context before the manager receives it in onCreate.
        miniApp.getExtraEnv().setCacheDir(cache.getPath());
        manager.onCreate(miniApp);
    }

    @After
    public void closeMiniApp() {
        manager.onContainerDestroy(miniApp);
    }

    private void copy(String path) {
        CopyImageBean bean = new CopyImageBean();
        bean.imagePath = path;
        // The copy tests assert right after this returns, without idling the looper, so they rely
        // on copyImage answering before callAsync returns.
        manager.callAsync(miniApp, "TUNIImagePickerManager", "copyImage", bean, successes::add, failures::add);
    }

    @Test
    public void aMiniAppCopiesAnImageIntoItsCache() throws Exception {
        File image = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.jpg");
        // Starts with the JPEG marker bytes 0xFF 0xD8; the three bytes after them are arbitrary,
        // and the copy must match all five exactly.
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3};
        Files.write(image.toPath(), bytes);

        copy(image.getPath());

        assertEquals("copyImage failed: " + (failures.isEmpty() ? "" : failures.get(0).errorCode + " "
                + failures.get(0).errorMsg), 1, successes.size());
        String copied = ((CopyImageResult) successes.get(0).data).imagePath;
        // The copy keeps the source file name, photo.jpg, under cache/take_photo.
        assertEquals(new File(cache, "take_photo/photo.jpg").getPath(), copied);
        assertArrayEquals(bytes, Files.readAllBytes(new File(copied).toPath()));
    }

    @Test
    public void copyingAMissingImageFails() {
        // The missing file's path lies inside the mini app's own cache.
        copy(new File(cache, "none.jpg").getPath());

        assertEquals("copyImage of a missing file answered success", 0, successes.size());
        assertEquals(TUNIPluginError.BASEKIT_FILE_NOT_EXIST.getCode(), failures.get(0).errorCode);
    }

    @Test
    public void choosingAnImageWithNoSourceTypeShowsTheActionSheetAndCancellingItFails() throws Exception {
        // with no source type the take-photo/album sheet is shown, and cancelling it answers a failure
        manager.callAsync(miniApp, "TUNIImagePickerManager", "chooseImage", new ChooseImageBean(),
                successes::add, failures::add);

        Dialog sheet = null;
        // Polls up to 50 times every 100 ms, about 5 seconds, idling the main looper each round
        // until some dialog has been shown.
        for (int i = 0; i < 50 && sheet == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            // getLatestDialog returns the most recently shown dialog, which here is taken to be
            // the sheet.
            sheet = ShadowDialog.getLatestDialog();
        }
        assertNotNull("chooseImage showed no action sheet", sheet);
        assertTrue(sheet.isShowing());

        // Cancelling and then idling lets the cancel path post its answer before the lists are
        // read.
        sheet.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cancelling the sheet answered success", 0, successes.size());
        assertEquals(TUNIPluginError.BASEKIT_IMAGE_PICKER_ERROR.getCode(), failures.get(0).errorCode);
    }
}
