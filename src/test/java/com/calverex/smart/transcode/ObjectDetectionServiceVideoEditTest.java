/*
 * Runs the registered ObjectDetectionService's editVideo under Robolectric's media shadows. The
 * success path writes a 64-byte file and registers width, height and one text track for it with
 * the shadows. The failure path passes a file that doesn't exist. Answers arrive through a
 * callback that recorder turns into strings, and awaitResult pumps the main looper until one
 * appears.
 */
package com.calverex.smart.transcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.transcode.api.ObjectDetectionService;
import com.calverex.smart.transcode.api.bean.Config;
import com.calverex.smart.transcode.api.callback.VideoEditOperationCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The video edit job of the registered ObjectDetectionService: a clip is transcoded by LiTr
 * (through the editor's MediaTranscoding) into the target folder, and a video whose size can't be
 * read fails with code 1.
 */
@RunWith(RobolectricTestRunner.class)
public class ObjectDetectionServiceVideoEditTest {
    /**
     * Kept in a field so tearDown can call onDetectionDestroy on whichever service a test started.
     */
    private ObjectDetectionService service;

    @After
    public void tearDown() {
        if (service != null) {
            service.onDetectionDestroy();
        }
        // The shadows keep registered metadata and tracks in static state, so both are reset to
        // keep one test's data source out of the next.
        ShadowMediaExtractor.reset();
        ShadowMediaMetadataRetriever.reset();
    }

    private ObjectDetectionService start() {
        Context context = RuntimeEnvironment.getApplication();
        service = MicroContext.getService(ObjectDetectionService.class.getName());
        // The message includes the service found, so a wrong or null lookup shows what came back.
        assertTrue("ObjectDetectionService is registered: " + service, service instanceof ObjectDetectionServiceImpl);
        // init must run before editVideo; start always does both in that order.
        service.init(context);
        return service;
    }

    private static List<String> awaitResult(List<String> results) throws InterruptedException {
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            // Runs up to 500 rounds of 10 ms, about 5 s, idling the main looper so callbacks
            // posted there run. On timeout it returns the list unchanged.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return results;
    }

    private static VideoEditOperationCallback recorder(List<String> results) {
        return new VideoEditOperationCallback() {
            @Override
            public void onSuccess(String path) {
                // The "ok " prefix is three characters, so the output path is everything after the
                // first three.
                results.add("ok " + path);
            }

            @Override
            public void onFailure(String code, String message, Object extra) {
                // The code comes right after "failed ", so a test can check it by prefix, as in
                // "failed 1 ".
                results.add("failed " + code + " " + message);
            }
        };
    }

    @Test
    public void editVideoTranscodesTheClipIntoTheTargetFolder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File source = new File(context.getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(source)) {
            // The file only has to exist. What the transcoder reads about it comes from the data
            // registered with the shadows for its URI.
            out.write(new byte[64]);
        }
        Uri uri = Uri.fromFile(source);
        DataSource dataSource = DataSource.toDataSource(context, uri);
        ShadowMediaMetadataRetriever.addMetadata(dataSource, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(dataSource, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        MediaFormat track = new MediaFormat();
        track.setString(MediaFormat.KEY_MIME, "text/plain");
        // The clip's only track is text/plain, so it has no video or audio track.
        ShadowMediaExtractor.addTrack(dataSource, track, "caption bytes".getBytes());

        Config config = new Config();
        config.removeMetadata = false;
        File folder = new File(context.getCacheDir(), "edited");
        List<String> results = new ArrayList<>();
        start().editVideo(source.getPath(), folder.getPath(), config, recorder(results), null);

        awaitResult(results);
        assertEquals("editVideo: one result " + results, 1, results.size());
        // The output must land directly inside the target folder, whose path plus "/" starts the
        // answer.
        assertTrue("editVideo answered " + results.get(0), results.get(0).startsWith("ok " + folder.getPath() + "/"));
        // substring(3) drops the "ok " prefix that recorder adds.
        File output = new File(results.get(0).substring(3));
        assertTrue("editVideo wrote no file at " + output, output.exists());
    }

    @Test
    public void editVideoOfAnUnreadableVideoFailsWithCode1() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<String> results = new ArrayList<>();
        // There is no awaitResult here, so the failure has to be reported before editVideo
        // returns.
        start().editVideo(new File(context.getCacheDir(), "missing.mp4").getPath(),
                new File(context.getCacheDir(), "edited").getPath(), new Config(), recorder(results), null);

        assertNotNull(results);
        assertEquals("editVideo of a missing file: " + results, 1, results.size());
        assertTrue("editVideo of a missing file answered " + results.get(0), results.get(0).startsWith("failed 1 "));
    }
}
