/*
 * Captures mono 16-bit PCM from the voice-communication source and delivers it in 20 ms chunks to
 * an AudioRecordListener. initialize builds the AudioRecord and the shared direct buffer, start()
 * launches AudioRecordThread, which reads full chunks in a loop and hands each one to the
 * listener, and stop() ends the thread and releases the recorder. The calls must come in the order
 * initialize, start, stop.
 */
package com.calverex.smart.camera.camerasdk.audio;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder.AudioSource;
import android.os.Process;

import androidx.annotation.Keep;

import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.v1.AudioRecordListener;

import java.nio.ByteBuffer;

@Keep
public class IPCTutkAudioRecorder {

    private String TAG = "IPCTutkAudioRecorder";
    private static final boolean DEBUG = false;

    private static final int BITS_PER_SAMPLE = 16;
    private static final int CALLBACK_BUFFER_SIZE_MS = 20;
    private static final int BUFFERS_PER_SECOND = 1000 / CALLBACK_BUFFER_SIZE_MS;

    private AudioRecord audioRecord = null;
    private AudioRecordThread audioThread = null;

    private ByteBuffer byteBuffer;

    private AudioRecordListener mlistener = null;

    /**
     * Stored only so that each callback can report the rate and channel count passed to
     * initialize.
     */
    private int mSampleRate;
    private int mChannels;

    public IPCTutkAudioRecorder(AudioRecordListener listener) {
        mlistener = listener;
    }

    @SuppressLint("MissingPermission")
    public int initialize(int sampleRate, int channels) {
        L.a(TAG, "tymedia sampleRate=" + sampleRate + "  channels=" + channels);

        mSampleRate = sampleRate;
        mChannels = channels;

        // 20 ms of 16-bit audio: at 16000 Hz mono, 16000 / 50 = 320 samples times 2 bytes gives
        // 640 bytes; the size also scales with the channel count.
        int byteBufferSize = channels * 2 * (sampleRate / BUFFERS_PER_SECOND);
        byteBuffer = ByteBuffer.allocateDirect(byteBufferSize);
        L.a(TAG, "tymedia byteBuffer.capacity: " + byteBuffer.capacity());

        // Capture is always mono, whatever channel count was passed in.
        final int channelConfig = AudioFormat.CHANNEL_IN_MONO;

        // If the platform returns a negative error code, Math.max below falls back to the 20 ms
        // buffer size.
        int minBufferSize =
                AudioRecord.getMinBufferSize(
                        sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        L.a(TAG, "tymedia AudioRecord.getMinBufferSize: " + minBufferSize);

        // The record buffer holds at least one callback buffer and at least the minimum size.
        int bufferSizeInBytes = Math.max(byteBuffer.capacity(), minBufferSize);
        L.a(TAG, "tymedia bufferSizeInBytes: " + bufferSizeInBytes);

        try {
            audioRecord =
                    new AudioRecord(
                            AudioSource.VOICE_COMMUNICATION,
                            sampleRate,
                            channelConfig,
                            AudioFormat.ENCODING_PCM_16BIT,
                            bufferSizeInBytes);
        } catch (IllegalArgumentException e) {
            L.a(TAG, e.toString());
            return -1;
        }
        L.a(
                TAG,
                "tymedia AudioRecord session ID: " + audioRecord.getAudioSessionId() + ", "
                        + "audio format: "
                        + audioRecord.getAudioFormat() + ", "
                        + "channels: "
                        + audioRecord.getChannelCount() + ", "
                        + "sample rate: "
                        + audioRecord.getSampleRate());

        // Reports samples per 20 ms chunk, for example 320 at 16000 Hz.
        return sampleRate / BUFFERS_PER_SECOND;
    }

    public boolean start() {
        L.a(TAG, "tymedia StartRecording");
        // Each call creates a new thread; calling it twice without stop leaves the first thread
        // running with no reference to it.
        audioThread = new AudioRecordThread("AudioRecordJavaThread");
        audioThread.start();
        return true;
    }

    public boolean stop() {
        L.a(TAG, "tymedia StopRecording");
        // Requires an earlier start(), since the thread reference is used directly.
        audioThread.joinThread();
        audioThread = null;
        // The recorder is released, so initialize must run again before the next start.
        audioRecord.release();
        audioRecord = null;
        return true;
    }

    @Keep
    public class AudioRecordThread extends Thread {
        /**
         * Volatile so the loop in run sees the false written by joinThread on another thread.
         */
        private volatile boolean keepAlive = true;

        public AudioRecordThread(String name) {
            super(name);
        }

        /**
         * Clears the flag and waits, through any interrupts, until the current read finishes and
         * the thread exits.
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

            try {
                // If recording cannot start, the thread ends without calling stop on the recorder.
                audioRecord.startRecording();
            } catch (IllegalStateException e) {
                L.a(TAG, "tymedia AudioRecord.startRecording failed: " + e.getMessage());
                return;
            }

            while (keepAlive) {
                // A read is accepted only when it fills the whole 20 ms buffer; shorter reads are
                // logged and their data is not delivered.
                int bytesRead = audioRecord.read(byteBuffer, byteBuffer.capacity());
                if (bytesRead == byteBuffer.capacity()) {
                    if (mlistener != null) {
                        // The same buffer is reused by the next read, so the listener must use or
                        // copy the data before returning.
                        mlistener.onAudioRecordReceived(byteBuffer, bytesRead, mSampleRate, mChannels);
                    }
                } else {
                    L.a(TAG, "tymedia AudioRecord.read failed: " + bytesRead);
                    // Only an invalid-operation error ends the loop; other errors are logged and
                    // reading goes on.
                    if (bytesRead == AudioRecord.ERROR_INVALID_OPERATION) {
                        keepAlive = false;
                    }
                }
            }

            try {
                // Stops capture on this thread; releasing the recorder is left to stop() after the
                // join.
                audioRecord.stop();
            } catch (IllegalStateException e) {
                L.a(TAG, "tymedia AudioRecord.stop failed: " + e.getMessage());
            }
        }
    }
}
