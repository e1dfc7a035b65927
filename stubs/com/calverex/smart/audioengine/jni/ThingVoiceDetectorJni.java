// Stand-in for the maker's native audio engine SDK's voice detector (no registry serves it): a
// detector reads the platform's microphone (AudioRecord, PCM 16 at the given rate, 16 kHz mono by
// default) on its own thread, hands on each 20 ms frame, and reports voice by loudness as the audio
// processing stand-in judges it (a frame whose RMS reaches 1000 is voice; voice ends after
// noVoiceInMS of quiet). No audio algorithms run and nothing is played back.
package com.calverex.smart.audioengine.jni;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.calverex.smart.audioengine.callback.ThingPlayerListener;
import com.calverex.smart.audioengine.callback.ThingVoiceDetectorListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class ThingVoiceDetectorJni {
    private static final double VOICE_RMS = 1000;
    private static final AtomicLong HANDLES = new AtomicLong();
    private static final Map<Long, Detector> DETECTORS = new ConcurrentHashMap<>();

    private static final class Detector {
        int sampleRate = 16000;
        int channels = 1;
        int noVoiceInMS = 500;
        Thread reader;
        volatile boolean running;
    }

    public static long create() {
        long handle = HANDLES.incrementAndGet();
        DETECTORS.put(handle, new Detector());
        return handle;
    }

    public static int destroy(long handle) {
        stop(handle);
        return DETECTORS.remove(handle) == null ? -1 : 0;
    }

    /**
     * In this stub the setting string is never read: a handle that is still registered gives 0,
     * and an unknown one gives -1.
     */
    public static int enableAudioArichmetic(long handle, String setting) {
        return DETECTORS.containsKey(handle) ? 0 : -1;
    }

    /**
     * In this stub only sampleRate, channels and noVoiceInMS are kept. The codec type, level,
     * maxVoiceInMS, input source and audio mode are taken and dropped, so start always records
     * from the MIC source.
     */
    public static int initialize(long handle, int sampleRate, int channels, int encodeCodecType, int level,
                                 int maxVoiceInMS, int noVoiceInMS, int audioInputSource, int androidAudioMode) {
        Detector detector = DETECTORS.get(handle);
        if (detector == null || sampleRate <= 0 || channels < 1 || channels > 2) {
            return -1;
        }
        detector.sampleRate = sampleRate;
        detector.channels = channels;
        detector.noVoiceInMS = noVoiceInMS;
        return 0;
    }

    public static int initWithJson(long handle, String json) {
        try {
            JSONObject o = new JSONObject(json);
            return initialize(handle, o.optInt("sampleRate", 16000), o.optInt("channels", 1), o.optInt("codec"),
                    o.optInt("level"), o.optInt("maxVoiceInMS"), o.optInt("noVoiceInMs", 500),
                    o.optInt("audioInputSource"), o.optInt("systemMode"));
        } catch (JSONException e) {
            return -1;
        }
    }

    public static int start(long handle, ThingVoiceDetectorListener listener) {
        Detector detector = DETECTORS.get(handle);
        if (detector == null || listener == null || detector.running) {
            return -1;
        }
        int channelMask = detector.channels == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
        int frameBytes = detector.sampleRate / 50 * 2 * detector.channels;
        int min = AudioRecord.getMinBufferSize(detector.sampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord record;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, detector.sampleRate, channelMask,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(min, frameBytes * 4));
        } catch (RuntimeException e) {
            return -1;
        }
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            return -1;
        }
        record.startRecording();
        detector.running = true;
        detector.reader = new Thread(() -> read(detector, record, frameBytes, listener), "ThingVoiceDetector");
        detector.reader.start();
        return 0;
    }

    private static void read(Detector detector, AudioRecord record, int frameBytes, ThingVoiceDetectorListener listener) {
        boolean voice = false;
        long quietSince = 0;
        try {
            while (detector.running) {
                long began = System.nanoTime() / 1_000_000;
                byte[] frame = new byte[frameBytes];
                int read = record.read(frame, 0, frameBytes);
                if (read < 0) {
                    listener.onErrorHappened(read);
                    break;
                }
                if (!detector.running) {
                    break;
                }
                long now = System.nanoTime() / 1_000_000;
                if (rms(frame, read) >= VOICE_RMS) {
                    if (!voice) {
                        voice = true;
                        listener.onVoiceDetected();
                    }
                    quietSince = 0;
                } else if (voice) {
                    if (quietSince == 0) {
                        quietSince = now;
                    } else if (now - quietSince >= detector.noVoiceInMS) {
                        voice = false;
                        listener.onVoiceEnd();
                    }
                }
                if (read > 0) {
                    listener.onVoiceData(frame, read, voice ? 1 : 0);
                }
                // the microphone gives a frame each 20 ms; keep its pace when a read answers at once
                long left = 20 - (System.nanoTime() / 1_000_000 - began);
                if (left > 0) {
                    Thread.sleep(left);
                }
            }
        } catch (InterruptedException ignored) {
            // stopped
        } finally {
            record.stop();
            record.release();
        }
    }

    private static double rms(byte[] data, int length) {
        int samples = length / 2;
        if (samples == 0) {
            return 0;
        }
        double sum = 0;
        for (int i = 0; i < samples; i++) {
            short s = (short) ((data[2 * i] & 0xff) | (data[2 * i + 1] << 8));
            sum += (double) s * s;
        }
        return Math.sqrt(sum / samples);
    }

    public static int stop(long handle) {
        Detector detector = DETECTORS.get(handle);
        if (detector == null) {
            return -1;
        }
        detector.running = false;
        Thread reader = detector.reader;
        detector.reader = null;
        if (reader != null && reader != Thread.currentThread()) {
            reader.interrupt();
            try {
                reader.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return 0;
    }

    public static int startPlayback(long handle, ThingPlayerListener listener) {
        return -1;
    }

    public static int stopPlayback(long handle) {
        return -1;
    }
}
