/*
 * Finds the laser module by its name inside its package and compresses a short ASCII string in
 * Commons Compress's LZ4 block format. The result is Base64-encoded without line breaks and passed
 * to laserDecompressLZ4 together with a size limit. With size 64 the success callback must receive
 * the lower-case hex of the original bytes. With size 8, smaller than the string's 20 bytes, only
 * the failure callback may answer, and with an empty string.
 */
package com.tuya.smart.rnplugin.tyrctlasermanager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.Base64;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import org.apache.commons.compress.compressors.lz4.BlockLZ4CompressorOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import unnamed.ReactPackageProvider;

/**
 * The sweeper's laser module comes with the RN host's package list and decompresses the LZ4 map
 * data that a sweeper sends (Base64 in, the bytes as hex out); data that decompresses to more than
 * the size given fails.
 */
@RunWith(RobolectricTestRunner.class)
public class LaserManagerModuleTest {

    /**
     * Builds a fresh activity on each call and returns the first module named TYRCTLaserManager
     * from its package; finding none ends the test with an AssertionError rather than returning
     * null.
     */
    private TYRCTLaserManager module() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReactApplicationContext context = new ReactApplicationContext(activity.getApplication());
        for (ReactPackage reactPackage : ReactPackageProvider.getPackages(activity.getApplication())) {
            if (reactPackage instanceof TYRCTLaserManagerPackage) {
                for (NativeModule module : reactPackage.createNativeModules(context)) {
                    if ("TYRCTLaserManager".equals(module.getName())) {
                        return (TYRCTLaserManager) module;
                    }
                }
            }
        }
        throw new AssertionError("TYRCTLaserManager is not in the package list");
    }

    @Test
    public void lz4MapDataIsDecompressedToHexAndTooSmallASizeFails() throws Exception {
        // Twenty bytes with a repeated word, so LZ4 has back-references to encode.
        byte[] map = "map map map map map!".getBytes(StandardCharsets.US_ASCII);
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        try (BlockLZ4CompressorOutputStream out = new BlockLZ4CompressorOutputStream(packed)) {
            out.write(map);
        }
        // NO_WRAP keeps the Base64 on one line, with no newline characters.
        String data = Base64.encodeToString(packed.toByteArray(), Base64.NO_WRAP);
        TYRCTLaserManager laser = module();
        List<Object> ok = new ArrayList<>();
        List<Object> failed = new ArrayList<>();

        laser.laserDecompressLZ4(data, 64, args -> ok.add(args[0]), args -> failed.add(args[0]));
        StringBuilder hex = new StringBuilder();
        for (byte b : map) {
            // Two lower-case hex digits per byte, so the 20 bytes give 40 characters.
            hex.append(String.format("%02x", b));
        }
        assertEquals("laserDecompressLZ4(size 64) failed: " + failed, List.of(hex.toString()), ok);

        // Only ok is cleared; failed carries over, so the second assertion also proves that the
        // first call sent no failure.
        ok.clear();
        laser.laserDecompressLZ4(data, 8, args -> ok.add(args[0]), args -> failed.add(args[0]));
        assertEquals("laserDecompressLZ4(size 8) answered " + ok, List.of(""), failed);
    }
}
