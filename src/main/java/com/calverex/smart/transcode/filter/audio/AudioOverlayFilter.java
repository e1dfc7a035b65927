/*
 * Call init first: it opens the overlay's first audio track and starts its decoder. apply then
 * mixes each source sample with one overlay sample taken by nextOverlaySample. That method calls
 * decodeMore until pending holds samples or outputDone is set. Once the overlay ends or fails to
 * open, silence is mixed in. release frees the codec and extractor.
 */
package com.calverex.smart.transcode.filter.audio;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.transcode.filter.BufferFilter;
import com.linkedin.android.litr.codec.Frame;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

/**
 * Mixes a second audio file into the track's 16-bit PCM: each sample becomes the source's sample
 * at originVolume plus the overlay's at overlayVolume. The overlay is decoded as the frames come;
 * a durationUs of -1 takes the whole overlay, else it stops after that much of it.
 */
public class AudioOverlayFilter implements BufferFilter {
    /**
     * Each dequeue waits at most 10,000 µs (10 ms); after a timeout, decodeMore returns having
     * done nothing, and nextOverlaySample calls it again.
     */
    private static final long TIMEOUT_US = 10_000;

    private final Context context;
    private final Uri overlayUri;
    private final long durationUs;
    private final float originVolume;
    private final float overlayVolume;

    private MediaExtractor extractor;
    private MediaCodec decoder;
    /**
     * Decoded overlay samples not yet mixed; each output buffer replaces it rather than adding to
     * it.
     */
    private ShortBuffer pending;
    private boolean inputDone;
    /**
     * While outputDone is false a decoder exists, because init and release set it whenever they
     * leave none; decodeMore relies on this.
     */
    private boolean outputDone;

    public AudioOverlayFilter(@NonNull Context context, @NonNull Uri overlayUri, long durationUs,
                              float originVolume, float overlayVolume) {
        this.context = context;
        this.overlayUri = overlayUri;
        this.durationUs = durationUs;
        this.originVolume = originVolume;
        this.overlayVolume = overlayVolume;
    }

    @Override
    public void init(@Nullable MediaFormat mediaFormat) {
        try {
            extractor = new MediaExtractor();
            extractor.setDataSource(context, overlayUri, null);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                // The first track whose MIME type starts with "audio" is used, and the return
                // skips the outputDone line below so that decoding can begin.
                if (mime != null && mime.startsWith("audio")) {
                    extractor.selectTrack(i);
                    decoder = MediaCodec.createDecoderByType(mime);
                    decoder.configure(format, null, null, 0);
                    decoder.start();
                    return;
                }
            }
        } catch (Exception e) {
            // release frees whatever was made before the failure; the line below then also runs.
            release();
        }
        // Reached when there is no audio track or when setup failed; every mixed sample is then
        // the source sample times originVolume.
        outputDone = true;
    }

    @Override
    public void apply(@NonNull Frame frame) {
        // A missing or empty buffer leaves the frame unchanged.
        if (frame.buffer == null || frame.bufferInfo.size <= 0) {
            return;
        }
        // The duplicate moves its own position and limit and not the frame's; the samples are read
        // in the device's native byte order.
        ByteBuffer bytes = frame.buffer.duplicate().order(ByteOrder.nativeOrder());
        bytes.position(frame.bufferInfo.offset);
        bytes.limit(frame.bufferInfo.offset + frame.bufferInfo.size);
        // The slice puts index 0 at the frame's offset, so a 4096-byte frame yields 2048 samples.
        ShortBuffer samples = bytes.slice().order(ByteOrder.nativeOrder()).asShortBuffer();
        for (int i = 0; i < samples.limit(); i++) {
            float mixed = samples.get(i) * originVolume + nextOverlaySample() * overlayVolume;
            // The sum is clamped to the short range: a source of 30000 at 1.0 plus an overlay of
            // 10000 at 0.5 gives 35000, which is written as 32767.
            samples.put(i, (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, mixed)));
        }
    }

    private short nextOverlaySample() {
        // Timeouts and format changes leave pending empty, so the loop keeps decoding until
        // samples arrive or the end is reached.
        while ((pending == null || !pending.hasRemaining()) && !outputDone) {
            decodeMore();
        }
        // After the overlay ends this returns 0, so the rest of the track keeps only its own
        // sound.
        return pending != null && pending.hasRemaining() ? pending.get() : 0;
    }

    private void decodeMore() {
        if (!inputDone) {
            int in = decoder.dequeueInputBuffer(TIMEOUT_US);
            if (in >= 0) {
                int size = extractor.readSampleData(decoder.getInputBuffer(in), 0);
                long time = extractor.getSampleTime();
                // A negative size means the extractor has no samples left; with a durationUs of
                // 5,000,000 the first sample past 5 s also ends the input, and a durationUs of -1
                // skips this test.
                if (size < 0 || (durationUs >= 0 && time > durationUs)) {
                    decoder.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    inputDone = true;
                } else {
                    decoder.queueInputBuffer(in, 0, size, time, 0);
                    // The extractor advances only once its sample has been queued.
                    extractor.advance();
                }
            }
        }
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int out = decoder.dequeueOutputBuffer(info, TIMEOUT_US);
        if (out >= 0) {
            ByteBuffer output = decoder.getOutputBuffer(out);
            // The codec reclaims its buffer when it is released below, so the bytes are copied out
            // first; an empty buffer gives an empty pending.
            ByteBuffer copy = ByteBuffer.allocate(info.size).order(ByteOrder.nativeOrder());
            if (output != null && info.size > 0) {
                output.position(info.offset);
                output.limit(info.offset + info.size);
                copy.put(output);
            }
            copy.flip();
            pending = copy.asShortBuffer();
            decoder.releaseOutputBuffer(out, false);
            // outputDone is set from the end-of-stream flag only, so that flag ends decoding.
            outputDone = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
        }
    }

    @Override
    public void release() {
        // Fields are nulled so that a second release does nothing; setting outputDone keeps later
        // apply calls from decoding.
        if (decoder != null) {
            decoder.release();
            decoder = null;
        }
        if (extractor != null) {
            extractor.release();
            extractor = null;
        }
        outputDone = true;
    }
}
