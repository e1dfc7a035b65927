/*
 * Records microphone PCM into a file, as WAV or through the MP3 encoder. initialize parses the
 * JSON settings and must come before startRecord. startRecord opens the file, the optional encoder
 * and an AudioRecord, then starts a thread that reads buffers until the volatile recording flag is
 * cleared. stopRecord clears the flag, joins that thread, releases the AudioRecord and, for WAV,
 * writes the real header over the 44-byte placeholder. Every public call is synchronized on the
 * recorder.
 */
package com.calverex.smart.audiofilerecorder;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.audiofilerecorder.api.ThingAudioFileRecorderInterface;
import com.calverex.smart.camera.audiomanager.recorder.bean.AudioRecordConfig;
import com.calverex.smart.camera.audiomanager.recorder.bean.WavHeader;
import com.calverex.smart.mp3codec.ThingMP3CodecManager;
import com.calverex.smart.mp3codec.api.ThingMP3EncoderInterface;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Records 16-bit PCM from the microphone (AudioRecord) on its own thread into a file: a WAV file
 * whose header is written once the recording stops, or an MP3 file through the MP3 codec.
 */
class ThingAudioFileRecorder implements ThingAudioFileRecorderInterface {

    private static final String TAG = "ThingAudioFileRecorder";
    private static final int WAV_HEADER_SIZE = 44;

    private AudioRecordConfig config;
    private boolean mp3;
    private AudioRecord audioRecord;
    private ThingMP3EncoderInterface encoder;
    private String filePath;
    private Thread readThread;
    private volatile boolean recording;

    @Override
    public synchronized int initialize(String json) {
        JSONObject params = json == null ? null : JSON.parseObject(json);
        // A null argument, or JSON text that is the literal null, gives -1 and leaves any earlier
        // config in place.
        if (params == null) {
            return -1;
        }
        config = new AudioRecordConfig();
        config.setAudioSource(MediaRecorder.AudioSource.MIC);
        config.setAudioFormat(AudioFormat.ENCODING_PCM_16BIT);
        // getIntValue gives 0 for a missing key, so a missing or non-positive rate falls back to
        // 16000.
        config.setSamplingRate(params.getIntValue("sample_rate") > 0 ? params.getIntValue("sample_rate") : 16000);
        // Only channels == 2 gives stereo; any other value, or no value, records mono.
        config.setChannel(params.getIntValue("channels") == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO);
        // A missing bitrate is stored as null. startRecord then gives the encoder 16000 instead.
        config.setBitrate(params.getIntValue("bitrate") > 0 ? params.getIntValue("bitrate") : null);
        mp3 = "mp3".equalsIgnoreCase(params.getString("format"));
        return 0;
    }

    @SuppressLint("MissingPermission")
    @Override
    public synchronized int startRecord(String path) {
        // Returns -1 when initialize has not run, or when deInitialize has cleared it, and also
        // while a recording is running.
        if (config == null || recording) {
            return -1;
        }
        int channels = config.getChannel() == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
        // Frees an encoder left over from the previous recording before a new one may be made.
        if (encoder != null) {
            encoder.destroy();
            encoder = null;
        }
        if (mp3) {
            encoder = ThingMP3CodecManager.createMP3Encoder();
            // Returns -2, with no encoder kept, when none can be made or when its initialize call
            // returns non-zero.
            if (encoder == null || encoder.initialize(config.getSamplingRate(), channels,
                    config.getBitrate() != null ? config.getBitrate() : 16000) != 0) {
                L.e(TAG, "no MP3 encoder on this device");
                encoder = null;
                return -2;
            }
        }
        final FileOutputStream out;
        try {
            out = new FileOutputStream(path);
            if (!mp3) {
                try {
                    // Reserves 44 zero bytes at the start of the file. stopRecord fills them in
                    // once the data length is known.
                    out.write(new byte[WAV_HEADER_SIZE]);
                } catch (IOException e) {
                    out.close();
                    throw e;
                }
            }
        } catch (IOException e) {
            L.e(TAG, "can't write " + path + ": " + e.getMessage());
            return -3;
        }
        // The buffer never drops below 2048 bytes. For example, a platform minimum of 1280 becomes
        // 2048.
        final int bufferSize = Math.max(AudioRecord.getMinBufferSize(config.getSamplingRate(), config.getChannel(),
                config.getAudioFormat()), 2048);
        try {
            audioRecord = new AudioRecord(config.getAudioSource(), config.getSamplingRate(), config.getChannel(),
                    config.getAudioFormat(), bufferSize);
            audioRecord.startRecording();
        } catch (RuntimeException e) {
            // Undoes everything this call set up, then rethrows. recording stays false, so a later
            // startRecord may try again.
            if (audioRecord != null) {
                audioRecord.release();
                audioRecord = null;
            }
            if (encoder != null) {
                encoder.destroy();
                encoder = null;
            }
            try {
                out.close();
            } catch (IOException ignored) {
            }
            throw e;
        }
        filePath = path;
        recording = true;
        // The thread works on local copies, so it keeps its recorder and encoder even when the
        // fields are later cleared or replaced.
        final AudioRecord record = audioRecord;
        final ThingMP3EncoderInterface mp3Encoder = encoder;
        readThread = new Thread(() -> {
            byte[] buffer = new byte[bufferSize];
            try {
                // The thread owns the output stream and closes it in finally, whether the loop
                // ends normally or on a write error.
                while (recording) {
                    int read = record.read(buffer, 0, buffer.length);
                    // Reads of zero bytes, or negative error codes, are skipped and the loop reads
                    // again.
                    if (read <= 0) {
                        continue;
                    }
                    if (mp3Encoder != null) {
                        byte[] frame = mp3Encoder.encodeFrame(buffer, read);
                        // A null frame writes nothing for this buffer.
                        if (frame != null) {
                            out.write(frame);
                        }
                    } else {
                        out.write(buffer, 0, read);
                    }
                }
            } catch (IOException e) {
                // A write error ends the thread but leaves recording true, so stopRecord must
                // still be called to release the AudioRecord.
                L.e(TAG, "recording stopped: " + e.getMessage());
            } finally {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }, TAG);
        readThread.start();
        return 0;
    }

    @Override
    public synchronized int stopRecord() {
        if (!recording) {
            return -1;
        }
        // Clearing the flag lets the loop end. The join then waits until the stream is closed,
        // before the header is written over it.
        recording = false;
        try {
            readThread.join();
        } catch (InterruptedException e) {
            // Keeps the interrupt flag set for the caller and goes on releasing the recorder.
            Thread.currentThread().interrupt();
        }
        readThread = null;
        audioRecord.stop();
        audioRecord.release();
        audioRecord = null;
        // MP3 output gets no header. The encoder stays alive until the next startRecord or
        // destroy.
        if (mp3) {
            return 0;
        }
        try (RandomAccessFile file = new RandomAccessFile(filePath, "rw")) {
            file.seek(0);
            // The length passed to WavHeader is the whole file, including the 44 placeholder
            // bytes.
            file.write(new WavHeader(config, file.length()).toBytes());
        } catch (IOException e) {
            L.e(TAG, "can't write the header of " + filePath + ": " + e.getMessage());
            return -3;
        }
        return 0;
    }

    @Override
    public synchronized int deInitialize() {
        // Stops a running recording first, so the thread ends and the AudioRecord is released
        // before the config is dropped.
        if (recording) {
            stopRecord();
        }
        config = null;
        return 0;
    }

    @Override
    public synchronized int destroy() {
        // After deInitialize, this also frees the encoder, which deInitialize and stopRecord keep.
        deInitialize();
        if (encoder != null) {
            encoder.destroy();
            encoder = null;
        }
        return 0;
    }
}
