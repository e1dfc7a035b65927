/*
 * Drives the video cutter through the router the way the picker opens it. A 16-byte file stands in
 * for the picked video, and Robolectric's media shadows, keyed by that file's path, supply its 40
 * s duration and its two tracks. The first test checks the route's request code and target screen,
 * the 15 s limit taken from maxClipDuration, and the range text. It then checks that clipVideo
 * writes the tracks' samples. The second test taps the next button and reads the result the screen
 * hands back. Config.INSTANCE is process-wide, so tearDown puts its clip limit back.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.fenrira_videocutter.Config;
import com.calverex.smart.fenrira_videocutter.VideoCutterActivity;
import com.calverex.smart.fenrira_videocutter.helper.VideoMergeUtil;
import com.calverex.smart.fenrira_videocutter.listener.MergeVideoListener;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.R;

/**
 * The video cutter as the mini-app image picker opens it (route videocutter, request 10002, the
 * video list with its longest clip in seconds): it selects the start of the video up to that
 * length, and its cut writes the clip's samples and hands the clip back to the picker.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCutterTest {

    /**
     * The screen writes maxClipDuration into the Config singleton (15 000 ms here). The limit is
     * set back to 60 000 ms so the next test starts from it, and closeAll ends the screens
     * StartApp started.
     */
    @After
    public void tearDown() throws InterruptedException {
        Config.INSTANCE.setMaxClipSectionMSec(60 * 1000L);
        StartApp.closeAll();
    }

    @Test
    public void thePickersRouteOpensTheCutterAndACutWritesTheClip() throws Exception {
        // A bare activity, set up through its lifecycle, acts as the router's caller, so the
        // cutter's start is recorded on its shadow as a start for a result.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        File video = new File(host.getCacheDir(), "picked.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[16]);
        }
        String path = video.getAbsolutePath();
        // The duration the cutter reads comes from this metadata, registered for the file's path:
        // 40 000 ms, longer than the 15 s limit.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(path),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "40000");

        UrlBuilder builder = new UrlBuilder(host, "videocutter");
        builder.setRequestCode(10002);
        Bundle params = new Bundle();
        // One entry, with durations in seconds: duration 40 and maxClipDuration 15, which the
        // screen turns into a limit of 15 × 1000 = 15 000 ms.
        params.putString("videoListJson",
                "[{\"videoUri\":\"" + path + "\",\"size\":16,\"duration\":40,\"maxClipDuration\":15}]");
        builder.params = params;
        UrlRouter.execute(builder);
        ShadowActivity.IntentForResult opened = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(10002, opened.requestCode);
        assertEquals(VideoCutterActivity.class.getName(), opened.intent.getComponent().getClassName());

        Activity screen = StartApp.start(opened.intent);
        // Runs the main looper's pending tasks so the screen has applied the limit and its range
        // text before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(15000L, Config.INSTANCE.getMaxClipSectionMSec());
        TextView range = screen.findViewById(R.id.toast_msg_tv);
        // The selection starts at 0 and stops at the 15 s limit, because the 40 s video is longer,
        // shown as mm:ss on both ends.
        assertEquals("00:00 - 00:15", range.getText().toString());

        byte[] videoSamples = new byte[4096];
        byte[] audioSamples = new byte[1024];
        // The video bytes count 0 to 255 over and over, so the video track is not all zeros; the
        // audio bytes stay zero.
        for (int i = 0; i < videoSamples.length; i++) {
            videoSamples[i] = (byte) i;
        }
        // The media extractor's shadow serves these tracks to any extractor opened on the same
        // path; they are added only now, after the screen opened, and before the cut reads them.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path),
                MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 240), videoSamples);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path),
                MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 1), audioSamples);
        File clip = new File(host.getCacheDir(), "clip.mp4");
        List<Integer> results = new ArrayList<>();
        // The assertion comes right after the call with no wait, so the test needs the listener to
        // have run once, with success, before clipVideo returns.
        new VideoMergeUtil().clipVideo(path, clip.getPath(), 0, 15000, new MergeVideoListener() {
            @Override
            public void onSuccess() {
                results.add(0);
            }

            @Override
            public void onFailure(int errorCode) {
                results.add(errorCode);
            }
        });
        assertEquals(List.of(0), results);
        // At least 4096 + 1024 = 5120 bytes: the sizes of the two tracks' samples together.
        assertTrue(clip.length() >= videoSamples.length + audioSamples.length);
    }

    @Test
    public void aCutClipWithNoReadableFirstFrameGoesBackToThePicker() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        File video = new File(host.getCacheDir(), "picked.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[16]);
        }
        String path = video.getAbsolutePath();
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(path),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "40000");
        // Here the tracks are registered before the screen opens, because the next button starts
        // the cut from the screen itself.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path),
                MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 240), new byte[4096]);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path),
                MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 1), new byte[1024]);

        UrlBuilder builder = new UrlBuilder(host, "videocutter");
        builder.setRequestCode(10002);
        Bundle params = new Bundle();
        params.putString("videoListJson",
                "[{\"videoUri\":\"" + path + "\",\"size\":16,\"duration\":40,\"maxClipDuration\":15}]");
        builder.params = params;
        UrlRouter.execute(builder);
        Activity screen = StartApp.start(shadowOf(host).getNextStartedActivityForResult().intent);
        shadowOf(Looper.getMainLooper()).idle();

        // The cut runs off the main thread; the clip it writes has no frame the retriever can read.
        UserPath.tap(screen.findViewById(R.id.tv_next));
        // Waits at most 200 × 25 ms = 5 s of real time for the cut's thread. Each round idles the
        // main looper so that results posted back to it can run, and the loop stops once the
        // screen finishes.
        for (int i = 0; i < 200 && !screen.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }

        // The screen still answers the picker with the clip, only without a thumbnail.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        JSONArray result = new JSONArray(shadowOf(screen).getResultIntent().getStringExtra("videoListJson"));
        assertEquals(1, result.length());
        JSONObject clip = result.getJSONObject(0);
        assertFalse(clip.has("path"));
        // The returned videoUri names the clip written on disk; its "size" field must equal the
        // file's length.
        File written = new File(clip.getString("videoUri"));
        assertTrue(written.length() > 0);
        assertEquals(written.length(), clip.getLong("size"));
    }
}
