/*
 * Writes a 40 by 30 JPEG into the app's cache and asks the image picker module from the host's
 * package list for its media info. It then asks again for a cache path that holds no file. The
 * test reads entry 0 as the photo's answer and entry 1 as the missing file's, so both callbacks
 * must run before the reads, in call order. Native graphics mode makes Bitmap.compress write real
 * JPEG bytes, and RouteGatewayModuleTest's Arguments shadow gives maps the test can read.
 */
package com.calverex.smart.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;

import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.tuya.smart.rnplugin.tyrctmultiimagepickermanager.TYRCTMultiImagePickerManager;
import com.tuya.smart.rnplugin.tyrctmultiimagepickermanager.TYRCTMultiImagePickerManagerPackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.ReactPackageProvider;

/**
 * The image picker module of the host's package list tells a panel an image's size in pixels and
 * bytes, and nothing of a path that holds no file.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = "com.facebook.react.bridge", shadows = RouteGatewayModuleTest.JavaOnlyArguments.class)
public class ImagePickerModuleTest {

    @Test
    public void anImagesSizeIsToldAndAMissingFileGivesNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LauncherApplicationAgent.getInstance().init(app);
        ReactApplicationContext context = new ReactApplicationContext(app);
        TYRCTMultiImagePickerManager picker = null;
        // The loop runs over every package with no break and keeps the last picker found.
        for (ReactPackage reactPackage : ReactPackageProvider.getPackages(app)) {
            if (reactPackage instanceof TYRCTMultiImagePickerManagerPackage) {
                picker = (TYRCTMultiImagePickerManager) reactPackage.createNativeModules(context).get(0);
            }
        }
        assertNotNull("the package list holds no image picker module", picker);

        File photo = new File(app.getCacheDir(), "panel_snapshot.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Quality 90 affects only the bytes, not the 40 by 30 size asserted later; the file's
            // length is read after the stream has closed.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        List<ReadableMap> answers = new ArrayList<>();
        picker.getMediaInfo(Uri.fromFile(photo).toString(), args -> answers.add((ReadableMap) args[0]));
        picker.getMediaInfo(new File(app.getCacheDir(), "none.jpg").getPath(), args -> answers.add((ReadableMap) args[0]));

        ReadableMap info = answers.get(0);
        assertEquals("getMediaInfo of a 40x30 JPEG answered " + info, 40, info.getInt("width"));
        assertEquals(30, info.getInt("height"));
        // The byte size comes back as a double, as JavaScript numbers do, and is truncated to long
        // before it is compared with the file's length.
        assertEquals(photo.length(), (long) info.getDouble("size"));
        // A missing file gives an empty map with no key at all, not an error.
        assertFalse("getMediaInfo of a missing file answered " + answers.get(1), answers.get(1).keySetIterator().hasNextKey());
    }
}
