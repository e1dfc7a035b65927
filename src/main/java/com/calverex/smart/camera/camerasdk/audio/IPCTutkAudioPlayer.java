/*
 * Plays 16-bit PCM audio through an AudioTrack on the voice-call stream in one of two modes.
 * Without a listener, the caller pushes frames with playFrame after start(). With a listener,
 * start() launches AudioTrackThread, which repeatedly asks the listener to fill a 20 ms buffer and
 * writes it to the track. initialize must run first; it builds both the track and the shared 20 ms
 * direct buffer used in pull mode, and stop() tears down whichever mode is active.
 */
package com.calverex.smart.camera.camerasdk.audio;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Process;

import androidx.annotation.Keep;

import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.v1.AudioPlayListener;

import java.nio.ByteBuffer;

@Keep
public class IPCTutkAudioPlayer {
    private static final String TAG = "IPCTutkAudioPlayer";
    private static final boolean DEBUG = false;
    private static final int BITS_PER_SAMPLE = 16;
    private static final int CALLBACK_BUFFER_SIZE_MS = 20;
    /**
     * Number of 20 ms buffers per second, which is 50.
     */
    private static final int BUFFERS_PER_SECOND = 1000 / CALLBACK_BUFFER_SIZE_MS;

    private AudioTrack audioTrack = null;
    private AudioTrackThread audioThread = null;

    /**
     * A non-null listener selects pull mode, with AudioTrackThread feeding the track; null selects
     * push mode through playFrame.
     */
    private AudioPlayListener mListener = null;

    /**
     * Holds one 20 ms chunk; it is filled by the listener and written by the pull thread only.
     */
    private ByteBuffer byteBuffer;

    public IPCTutkAudioPlayer() {
        mListener = null;
    }

    public IPCTutkAudioPlayer(AudioPlayListener listener) {
        mListener = listener;
    }

    @SuppressLint("MissingPermission")
    public int initialize(int sampleRate, int channels) {
        L.a(TAG, "tymedia InitPlayout" + "(sampleRate=" + sampleRate + ", channels=" + channels + ")");

        // Bytes for 20 ms of 16-bit audio: for 8000 Hz mono, 8000 / 50 = 160 samples times 2 bytes
        // gives 320 bytes; stereo doubles that.
        byteBuffer = ByteBuffer.allocateDirect(channels * 2 * (sampleRate / BUFFERS_PER_SECOND));
        L.a(TAG, "tymedia byteBuffer.capacity: " + byteBuffer.capacity());

        // The track is created stereo when two channels are passed and mono otherwise.
        int channelConfig = channels == 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
        int minBufferSize = AudioTrack.getMinBufferSize(sampleRate,
                channelConfig,
                AudioFormat.ENCODING_PCM_16BIT);
        L.a(TAG, "tymedia AudioTrack.getMinBufferSize: " + minBufferSize);
        try {
            // The track's buffer is exactly the platform minimum, which keeps playback latency
            // low.
            audioTrack = new AudioTrack(AudioManager.STREAM_VOICE_CALL,
                    sampleRate,
                    channelConfig,
                    AudioFormat.ENCODING_PCM_16BIT,
                    minBufferSize,
                    AudioTrack.MODE_STREAM);
        } catch (IllegalArgumentException e) {
            L.a(TAG, e.toString());
            return -1;
        }

        // Check audio track
        if (audioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
            L.b(TAG, "tymedia audio trace init failed. AudioTrack state=" + audioTrack.getState());
            audioTrack.release();
            audioTrack = null;
            return -1;
        }
        // A new streaming track must still be stopped; any other play state is treated as failure
        // and the track is released.
        if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
            L.b(TAG, "tymedia audio trace init failed. AudioTrack play state=" + audioTrack.getPlayState());
            audioTrack.release();
            audioTrack = null;
            return -1;
        }
        // A different stream type is only logged; initialization still succeeds.
        if (audioTrack.getStreamType() != AudioManager.STREAM_VOICE_CALL) {
            L.b(TAG, "tymedia audio trace init failed. AudioTrack stream type=" + audioTrack.getStreamType());
        }

        // Converts the buffer size into milliseconds of audio: for a 1280-byte minimum at 8000 Hz
        // mono, 1280 / 2 = 640 frames, 640 * 1000 / 8000 = 80 ms. The division is done before the
        // multiplication, so any partial frame is dropped.
        return minBufferSize / (channels * BITS_PER_SAMPLE / 8) * 1000 / sampleRate;
    }

    /**
     * Push mode only; the caller supplies the whole frame and gets back the requested size, or -1
     * if no track exists or the write fails.
     */
    public int playFrame(final ByteBuffer buffer, final int byteBufferSize) {
        if (audioTrack == null) {
            return -1;
        }
        int bytesWritten;
        // Blocks until the whole frame is queued; a short write is logged but still reported as
        // the full size unless the write returned an error code.
        bytesWritten = audioTrack.write(buffer, byteBufferSize, AudioTrack.WRITE_BLOCKING);
        if (bytesWritten != byteBufferSize) {
            L.a(TAG, "tymedia AudioTrack.write failed: " + bytesWritten);
            if (bytesWritten < 0) {
                return -1;
            }
        }

        return byteBufferSize;
    }

    public boolean start() {
        L.a(TAG, "tymedia StartPlayout");

        // In pull mode play() is called on the new thread; in push mode it is called here, and a
        // missing track still returns true.
        if (mListener != null) {
            audioThread = new AudioTrackThread("AudioTrackJavaThread");
            audioThread.start();
        } else {
            try {
                if (audioTrack != null) {
                    audioTrack.play();
                }
            } catch (IllegalStateException e) {
                L.a(TAG, "tymedia AudioTrack.play failed: " + e.getMessage());
                return false;
            }
        }
        return true;
    }

    public boolean stop() {
        L.a(TAG, "tymedia StopPlayout");

        if (mListener != null) {
            // Waits for the pull thread to finish writing before the track is released.
            if (audioThread != null) {
                audioThread.joinThread();
                audioThread = null;
            }
            // Pull mode releases the track, so initialize must run again before the next start.
            if (audioTrack != null) {
                audioTrack.release();
                audioTrack = null;
            }
        } else {
            // Push mode stops and flushes but keeps the track, so start() can play it again
            // without a new initialize.
            if (audioTrack != null) {
                try {
                    audioTrack.stop();
                } catch (IllegalStateException e) {
                    L.a(TAG, "tymedia AudioTrack.stop failed: " + e.getMessage());
                }
                audioTrack.flush();
            }
        }
        return true;
    }

    @Keep
    public class AudioTrackThread extends Thread {
        /**
         * Volatile so the loop in run sees the false written by joinThread on another thread.
         */
        private volatile boolean keepAlive = true;

        public AudioTrackThread(String name) {
            super(name);
        }

        /**
         * Clears the flag and keeps joining until the thread ends; an interrupt does not cut the
         * wait short. The wait includes any blocking write already in progress.
         */
        public void joinThread() {
            keepAlive = false;
            while (isAlive()) {
                try {
                    join();
                } catch (InterruptedException e) {
                    // Ignore.
                }
            }
        }

        @Override
        public void run() {

            Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
            L.a(TAG, "tymedia The thread's priority = " + Process.getThreadPriority(Process.myTid()));

            // Ends at once if initialize failed or was never called.
            if (audioTrack == null) {
                return;
            }

            try {
                if (audioTrack != null) {
                    audioTrack.play();
                }
            } catch (IllegalStateException e) {
                L.a(TAG, "tymedia AudioTrack.play failed: " + e.getMessage());
                return;
            }


            // Every iteration handles exactly one 20 ms buffer, whatever the listener actually
            // puts in it.
            final int sizeInBytes = byteBuffer.capacity();
            while (keepAlive) {
                if (mListener != null) {
                    // The listener must fill the buffer from position 0 before the write; whatever
                    // it leaves in the buffer is played.
                    mListener.onGetAudioPlayData(byteBuffer, sizeInBytes);
                }
                int bytesWritten = audioTrack.write(byteBuffer, sizeInBytes, AudioTrack.WRITE_BLOCKING);
                if (bytesWritten != sizeInBytes) {
                    L.a(TAG, "tymedia AudioTrack.write failed: " + bytesWritten);
                    // Only an invalid-operation error ends the loop; other short or failed writes
                    // are logged and the loop goes on.
                    if (bytesWritten == AudioTrack.ERROR_INVALID_OPERATION) {
                        keepAlive = false;
                    }
                }
                // The byte buffer must be rewinded since byteBuffer.position() is
                // increased at each call to AudioTrack.write(). If we don't do this,
                // next call to AudioTrack.write() will fail.
                byteBuffer.rewind();
            }


            try {
                audioTrack.stop();
            } catch (IllegalStateException e) {
                L.a(TAG, "tymedia AudioTrack.stop failed: " + e.getMessage());
            }

            // Leftover queued audio is dropped; the track itself is released by stop() after the
            // join.
            audioTrack.flush();
        }
    }
}
