/*
 * Records from the test's Microphone source through the camera audio module and checks the written
 * WAV file byte by byte. The source is plugged into the audio record shadow, fills every read with
 * consecutive 16-bit samples counting up from 1, and counts reads on a latch. The test starts
 * recording, waits for ten reads, stops, and parses the file at the path the stop call returns.
 * Because samples count up with no gap, the last sample's value equals the number of samples,
 * which ties the header's size field to the body and shows no buffer was lost or repeated.
 */
package com.calverex.smart.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactApplicationContext;
import com.tuya.smart.rnplugin.tyrctcameraaudiomanager.TYRCTCameraAudioManager;
import com.tuya.smart.rnplugin.tyrctcameraaudiomanager.TYRCTCameraAudioManagerPackage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.ReactPackageProvider;

/**
 * The camera panels' audio module of the host's package list records the microphone into a WAV
 * file: the 44-byte header, then every sample heard, in order. The MP3 codec's native library is
 * not on this JVM; its encoder answers as one that could not be made.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.calverex.smart.mp3codec")
public class CameraAudioModuleTest {

    @After
    public void tearDown() {
        // The shadow's source is set through a static method; clearing it keeps this source from
        // feeding recordings in later tests.
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void aRecordingKeepsEverySampleAfterItsHeader() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Microphone microphone = new Microphone();
        ShadowAudioRecord.setSource(microphone);
        ReactApplicationContext context = new ReactApplicationContext(app);
        context.onHostResume(Robolectric.buildActivity(Activity.class).setup().get());
        TYRCTCameraAudioManager audio = null;
        for (ReactPackage reactPackage : ReactPackageProvider.getPackages(app)) {
            if (reactPackage instanceof TYRCTCameraAudioManagerPackage) {
                audio = (TYRCTCameraAudioManager) reactPackage.createNativeModules(context).get(0);
            }
        }
        assertNotNull(audio);

        List<Object> answers = new CopyOnWriteArrayList<>();
        // The checks below read the data as 16-bit samples, matching the 16 passed here; success
        // adds the marker started, and an error adds its first argument.
        audio.startRecording(8000f, 16, 1, args -> answers.add("started"), args -> answers.add(args[0]));
        // Ten reads on the source show the recording loop is running before stop is asked for.
        assertTrue(microphone.heard.await(10, TimeUnit.SECONDS));
        // Both callbacks add their first argument, so a failure also lands at index 1 and fails
        // the path checks below.
        audio.stopRecording(args -> answers.add(args[0]), args -> answers.add(args[0]));
        assertEquals("started", answers.get(0));
        String path = (String) answers.get(1);
        assertTrue(path.endsWith(".wav"));

        // WAV fields are little-endian, so the order is set before any getInt or getShort.
        ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(new File(path).toPath())).order(ByteOrder.LITTLE_ENDIAN);
        assertTrue(wav.limit() > 44);
        assertEquals("RIFF", new String(wav.array(), 0, 4, StandardCharsets.US_ASCII));
        // The data tag at offset 36 means the plain 44-byte header with no extra chunks, so the
        // data size field sits at offset 40.
        assertEquals("data", new String(wav.array(), 36, 4, StandardCharsets.US_ASCII));
        // The header's data size must equal the bytes after the header.
        assertEquals(wav.limit() - 44, wav.getInt(40));
        // the first sample heard comes right after the header, and the last one heard ends the file
        assertEquals(1, wav.getShort(44));
        // Sample n has value n, so the last equals the sample count; for example, 8000 data bytes
        // hold 4000 samples and the last one reads 4000.
        assertEquals((short) ((wav.limit() - 44) / 2), wav.getShort(wav.limit() - 2));
    }

    /** A microphone that hears 1, 2, 3 ... and, like a real one, answers a read after a while. */
    private static final class Microphone implements ShadowAudioRecord.AudioRecordSource {
        /**
         * Counts down once per read; the test waits for ten.
         */
        final CountDownLatch heard = new CountDownLatch(10);
        /**
         * Kept across reads, so values continue from one buffer into the next.
         */
        private short next = 1;

        @Override
        public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
            try {
                // Sleeping 5 ms per read keeps the recording thread from spinning and gives
                // stopRecording room to land between reads.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of dropping it, so the recording thread can
                // still see it.
                Thread.currentThread().interrupt();
            }
            ByteBuffer samples = ByteBuffer.wrap(buffer, offset, size).order(ByteOrder.LITTLE_ENDIAN);
            // Writes whole samples only; an odd last byte would be left untouched, while the full
            // size is still returned as read.
            while (samples.remaining() >= 2) {
                samples.putShort(next++);
            }
            heard.countDown();
            return size;
        }
    }
}
