/*
 * This test registers two fake media files with ShadowMediaPlayer. One plays 1000 ms cleanly, and
 * the other has an error scheduled at 500 ms. It gets the service from MicroContext by class name
 * and creates one instance per path. It drives playback by idling the main looper for two seconds,
 * past either the end or the error, while the callbacks record events in order. It also checks
 * that start after release throws IllegalAccessException.
 */
package com.tuya.smart.audiospectrum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.audiospectrum.api.IAudioSpectrumInstance;
import com.tuya.smart.audiospectrum.api.AbsAudioSpectrumService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The audio spectrum service, looked up by the name the RN spectrum module asks for, plays the
 * audio at a path and reports its end; an unreadable one reports the player's error.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioSpectrumServiceTest {

    @Test
    public void anInstanceFromThePathPlaysToItsEndOrReportsAnError() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LauncherApplicationAgent.getInstance().init(app);
        String path = app.getCacheDir() + "/voice.mp3";
        // MediaInfo(1000, 0) is a 1000 ms clip with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        String broken = app.getCacheDir() + "/broken.mp3";
        ShadowMediaPlayer.MediaInfo brokenInfo = new ShadowMediaPlayer.MediaInfo(1000, 0);
        // At 500 ms the player reports what 1 with extra -1004, and the error callback records
        // only what.
        brokenInfo.scheduleErrorAtOffset(500, 1, -1004);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(broken), brokenInfo);

        AbsAudioSpectrumService service = MicroContext.a(AbsAudioSpectrumService.class.getName());
        IAudioSpectrumInstance instance = service.createInstance(app, path);
        assertEquals(path, instance.getDataSource());
        List<String> events = new ArrayList<>();
        // The callbacks are, in order, for fft data, errors and playback end.
        instance.setCallbacks(fft -> events.add("fft"), (what, extra) -> events.add("error " + what),
                () -> events.add("end"));
        instance.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds cover the 1000 ms clip, so the end is reported once and no fft or error
        // event is recorded.
        assertEquals(List.of("end"), events);
        instance.release();
        // A released instance throws IllegalAccessException on start, so "released" lands at index
        // 1, after "end".
        try {
            instance.start();
            events.add("started");
        } catch (IllegalAccessException expected) {
            events.add("released");
        }
        assertEquals("released", events.get(1));

        events.clear();
        IAudioSpectrumInstance failing = service.createInstanceFromPath(app, broken);
        // Only the error callback is given; the fft and end callbacks are null.
        failing.setCallbacks(null, (what, extra) -> events.add("error " + what), null);
        failing.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The scheduled what of 1 arrives before the clip's end.
        assertEquals("error 1", events.get(0));
        failing.release();
    }
}
