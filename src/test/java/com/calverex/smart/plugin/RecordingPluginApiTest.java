/*
 * Runs the recording plug-in against Robolectric's audio recorder, using a fake microphone source
 * that openMiniApp installs and closeMiniApp removes. The file recorder is started and stopped by
 * contextId, and the WAV it writes under the context's temp path is read back and checked one
 * header field at a time. The streaming recorder sends buffers as events on the bus keyed by the
 * mini app's context. The test collects them by idling the main looper while it waits. The call
 * helper requires every call to answer exactly once before callAsync returns.
 */
package com.calverex.smart.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import com.calverex.android.universal.apimanager2.TUNIApiManagerV2;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIError;
import com.calverex.android.universal.base.TUNIEvent;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunirecordingmanager.bean.AudioRecordBufferBean;
import com.calverex.smart.plugin.tunirecordingmanager.bean.AudioRecordContext;
import com.calverex.smart.plugin.tunirecordingmanager.bean.AudioRecordResult;
import com.calverex.smart.plugin.tunirecordingmanager.bean.AudioRecordingRequest;
import com.calverex.smart.plugin.tunirecordingmanager.bean.AudioStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The recording plug-in (registered in the plug-in registry) records the microphone for a mini
 * app: a WAV file through the file recorder, and a stream of buffers sent as events; its calls
 * that lack a context, repeat one or name a format that leaves the temporary folder fail.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordingPluginApiTest {

    /** The microphone hears a steady 1000 and, like a real one, answers a read after a while. */
    private static final short SAMPLE = 1000;

    private final TUNIApiManagerV2 manager = new TUNIApiManagerV2();
    private final List<ThingPluginResult<Object>> successes = new ArrayList<>();
    private final List<ThingPluginResult<Object>> failures = new ArrayList<>();
    private TUNIContext miniApp;
    private File temp;

    @Before
    public void openMiniApp() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // RECORD_AUDIO is granted to the application before any recording call is made.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The source is static on ShadowAudioRecord, so every recorder opened during the test
        // reads from it, and it must be cleared afterwards.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                // Each read waits about 5 ms first, so a reading thread gets data at a steady pace
                // instead of in an instant tight loop.
                pause();
                // Byte reads get 16-bit little-endian samples, the byte order of WAV data; with an
                // odd size, the last byte is left as it was.
                ByteBuffer samples = ByteBuffer.wrap(buffer, offset, size).order(ByteOrder.LITTLE_ENDIAN);
                while (samples.remaining() >= 2) {
                    samples.putShort(SAMPLE);
                }
                // The full requested size is reported as read, even when one odd byte was not
                // written.
                return size;
            }

            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
                pause();
                // Short reads are filled with the sample directly, so both read paths give the
                // same value to check against SAMPLE.
                Arrays.fill(buffer, offset, offset + size, SAMPLE);
                return size;
            }
        });
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        temp = new File(host.getCacheDir(), "tmp");
        miniApp = new TUNIContext(host, TUNIChannelType.MiniAppWeb);
        miniApp.setId("recording");
        // The plug-in's temporary files go under this folder; the WAV test checks that the file
        // lands directly inside it.
        miniApp.getExtraEnv().setTempPath(temp.getPath());
        manager.onCreate(miniApp);
    }

    private static void pause() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @After
    public void closeMiniApp() {
        // The mini app's container is torn down first, and then the static source is removed so it
        // can't carry into the next test.
        manager.onContainerDestroy(miniApp);
        ShadowAudioRecord.clearSource();
    }

    private void call(String method, Object params) {
        // Answers in both lists are counted before and after the call: exactly one must have
        // arrived by the time callAsync returns, which lets tests read last() or failures right
        // after a call.
        int before = successes.size() + failures.size();
        manager.callAsync(miniApp, "TUNIRecordingManager", method, params, successes::add, failures::add);
        assertEquals(before + 1, successes.size() + failures.size());
    }

    private Object last() {
        // This is the data of the most recent success, so it is meaningful only right after a call
        // that succeeded.
        return successes.get(successes.size() - 1).data;
    }

    @Test
    public void aMiniAppRecordsAWavFileUntilItStops() throws Exception {
        AudioStart start = new AudioStart();
        start.contextId = "voice";
        start.format = "wav";
        start.numberOfChannels = 1;
        start.sampleRate = 8000;
        call("start", start);
        String path = ((AudioRecordResult) last()).tempFilePath;
        // Canonical files are compared so that the check is whether the file's parent is the temp
        // folder itself, whatever relative or linked parts either path contains.
        assertEquals(temp.getCanonicalFile(), new File(path).getCanonicalFile().getParentFile());
        assertTrue(path.endsWith(".wav"));
        // This gives the recorder time for roughly twenty of the fake's 5 ms reads before it is
        // stopped.
        Thread.sleep(100);

        AudioRecordContext stop = new AudioRecordContext();
        stop.contextId = "voice";
        call("stop", stop);
        // stop answers with the same path that start gave.
        assertEquals(path, ((AudioRecordResult) last()).tempFilePath);
        ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(new File(path).toPath())).order(ByteOrder.LITTLE_ENDIAN);
        // The file must be longer than the 44-byte header, so some sample data was written.
        assertTrue(wav.limit() > 44);
        assertEquals("RIFF", new String(wav.array(), 0, 4, "US-ASCII"));
        assertEquals("WAVE", new String(wav.array(), 8, 4, "US-ASCII"));
        // These are the standard WAV header offsets: 22 is the channel count, 24 the sample rate,
        // 34 the bits per sample, and 40 the data size, which must equal everything after the
        // 44-byte header.
        assertEquals(1, wav.getShort(22));
        assertEquals(8000, wav.getInt(24));
        assertEquals(16, wav.getShort(34));
        assertEquals(wav.limit() - 44, wav.getInt(40));
        // The first and last samples both equal SAMPLE, so the data holds the fake microphone's
        // output from start to end.
        assertEquals(SAMPLE, wav.getShort(44));
        assertEquals(SAMPLE, wav.getShort(wav.limit() - 2));

        // a format that would name a file outside the temporary folder is refused
        start.format = "../x";
        // This is called directly rather than through call(), and get(0) is this test's first
        // failure, so both the code and the count pin down this one refusal.
        manager.callAsync(miniApp, "TUNIRecordingManager", "start", start, successes::add, failures::add);
        assertEquals(TUNIPluginError.INCORRECT_PARAM.getCode(), failures.get(0).errorCode);
        assertEquals(1, failures.size());
    }

    @Test
    public void aStreamingRecorderSendsItsBuffersUntilItStops() throws Exception {
        List<Object> events = new ArrayList<>();
        ThingLiveBus.with(TUNIEventBus.contextKey(miniApp)).observeForever(events::add);
        AudioRecordingRequest request = new AudioRecordingRequest();
        request.contextId = "stream";
        // The request gives a period of 20; the polling loop below also waits in 20 ms steps.
        request.period = 20;
        call("startRecording", request);
        assertEquals(0, failures.size());
        call("startRecording", request);
        // A second start with the same contextId while the first is still running fails with
        // INTERNAL_ERROR.
        assertEquals(TUNIPluginError.INTERNAL_ERROR.getCode(), failures.get(0).errorCode);

        AudioRecordBufferBean buffer = null;
        // Polls up to 100 times, about two seconds, idling the main looper each time so that
        // posted events reach the list; the last onRecordingEvent seen wins.
        for (int i = 0; i < 100 && buffer == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            for (Object each : events) {
                TUNIEvent<?> event = (TUNIEvent<?>) each;
                if ("TUNIRecordingManager.onRecordingEvent".equals(event.eventName)) {
                    buffer = (AudioRecordBufferBean) event.data;
                }
            }
        }
        assertTrue(buffer.buffer.size() > 0);
        // Buffer values come back as Integers, and the first one is the fake SAMPLE.
        assertEquals(Integer.valueOf(SAMPLE), buffer.buffer.get(0));

        AudioRecordContext stop = new AudioRecordContext();
        stop.contextId = "stream";
        call("stopRecording", stop);
        // Stopping adds no failure: the count is still the one from the duplicate start.
        assertEquals(1, failures.size());
        // the id is free again, so the stream can start anew
        call("startRecording", request);
        assertEquals(1, failures.size());

        // A context with no contextId fails with the framework's REQUIRED_PARAM_MISS code rather
        // than a plug-in code.
        call("stopRecording", new AudioRecordContext());
        assertEquals(TUNIError.REQUIRED_PARAM_MISS.getErrorCode(), failures.get(1).errorCode);
    }

    @Test
    public void aStopForAContextWithNoRecordingAnswersAnError() {
        AudioRecordContext stop = new AudioRecordContext();
        stop.contextId = "never-started";
        call("stop", stop);
        assertEquals(0, successes.size());
        // A stop for an id that was never started answers only a failure, with INTERNAL_ERROR.
        assertEquals(TUNIPluginError.INTERNAL_ERROR.getCode(), failures.get(0).errorCode);
    }
}
