/*
 * Clips a local video file to a time window and re-encodes it into one output file on the media
 * transcoder, reporting progress and the result through the supplied callbacks. clipVideo first
 * counts the source tracks it will keep so the muxer can be sized, then builds one TrackTransform
 * per kept track, with video scaled to a requested level, audio re-encoded to AAC and other tracks
 * passed through. When audio is removed and an overlay file is given, the overlay's first audio
 * track is added as an extra output track. The taskId that clipVideo stores is the one cancel()
 * later stops, so cancel only affects the most recent clip.
 */
package com.calverex.smart.camera.panelimpl.videoedit.model;

import android.content.Context;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Size;

import androidx.annotation.NonNull;

import com.calverex.smart.transcode.model.RequestVideoInfo;
import com.calverex.smart.transcode.utils.VideoUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.panel.api.videoedit.VideoEditOperationCallback;
import com.calverex.smart.ipc.panel.api.videoedit.VideoEditProgressCallback;
import com.calverex.smart.transcode.MediaTranscoding;
import com.linkedin.android.litr.TrackTransform;
import com.linkedin.android.litr.TransformationListener;
import com.calverex.smart.transcode.api.bean.Config;
import com.calverex.smart.transcode.api.bean.ObjectDetectModelInfo;
import com.calverex.smart.transcode.api.bean.VideoEffectProcessorType;
import com.linkedin.android.litr.codec.MediaCodecDecoder;
import com.linkedin.android.litr.codec.MediaCodecEncoder;
import com.linkedin.android.litr.exception.MediaSourceException;
import com.linkedin.android.litr.exception.MediaTransformationException;
import com.calverex.smart.transcode.filter.BufferFilter;
import com.calverex.smart.transcode.filter.audio.AudioOverlayFilter;
import com.calverex.smart.transcode.filter.video.GlFilter;
import com.calverex.smart.transcode.filter.video.MagnifyingGlassRenderFilter;
import com.calverex.smart.transcode.render.audio.AudioRenderer;
import com.calverex.smart.transcode.render.video.AIModelVideoRenderer;
import com.linkedin.android.litr.render.GlVideoRenderer;
import com.linkedin.android.litr.io.MediaExtractorMediaSource;
import com.linkedin.android.litr.io.MediaRange;
import com.linkedin.android.litr.io.MediaSource;
import com.linkedin.android.litr.analytics.TrackTransformationInfo;
import com.calverex.smart.transcode.target.MediaMuxerMediaTarget;
import com.calverex.smart.transcode.target.MediaTarget;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class MediaTransferWrapper {

    /**
     * The log tag is passed to every L call in this class.
     */
    private final String logTag = "[VideoEdit]MediaTransferWrapper";
    /**
     * Owns the transcoding engine for this wrapper's lifetime; release() frees it, after which no
     * clip should be started.
     */
    private MediaTranscoding transcoder;
    /**
     * Set by clipVideo once the source size is valid, and cleared by cancel(); null until the
     * first successful start.
     */
    private String taskId;

    public MediaTransferWrapper(Context context) {
        transcoder = new MediaTranscoding(context);
    }

    /**
     * Picks an AVC output size that fits the requested box without upscaling and keeps the source
     * aspect ratio. The bitrate comes from VideoUtils for the final size, with 30 fps and a key
     * frame every 5 seconds.
     */
    @NonNull
    private MediaFormat createVideoTargetFormat(Size srcMediaSize, RequestVideoInfo requestInfo) {

        int requestW = requestInfo.requestWidth;
        int requestH = requestInfo.requestHeight;

        // For a portrait source the requested box is turned to portrait too, so a 1280x720 request
        // becomes 720x1280 for a 1080x1920 video.
        if(srcMediaSize.getWidth() < srcMediaSize.getHeight()) {
            // exchanger w&h
            int m = requestW;
            requestW = requestH;
            requestH = m;
        }

        int dstWidth, dstHeight;

        // A source that already fits inside the box keeps its exact size, including odd
        // dimensions.
        if (srcMediaSize.getWidth() <= requestW && srcMediaSize.getHeight() <= requestH) {
            dstWidth = srcMediaSize.getWidth();
            dstHeight = srcMediaSize.getHeight();
        } else {
            // 等比缩放到目标分辨率
            float scale = Math.min((float) requestW / srcMediaSize.getWidth(), (float) requestH / srcMediaSize.getHeight());
            // The smaller of the two ratios is used so both sides fit, then each side is rounded
            // and cut down to a multiple of 4. For example, 1920x1080 into 854x480 gives scale
            // 0.4444, so the width is 853 rounded, then 852, and the height is 480.
            dstWidth = (Math.round(srcMediaSize.getWidth() * scale) / 4) * 4;
            dstHeight = (Math.round(srcMediaSize.getHeight() * scale) / 4) * 4;
        }

        int dstBitRate = VideoUtils.calculateBitrate(dstWidth, dstHeight);

        L.e(logTag, String.format("createTargetMediaFormat, requestW=%d, requestH=%d, dstW=%d, dstH=%d, videoW=%d, videoH=%d, dstBitrate=%d",
                requestW, requestH, dstWidth, dstHeight, srcMediaSize.getWidth(), srcMediaSize.getHeight(), dstBitRate));

        MediaFormat videoFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, dstWidth, dstHeight);
        videoFormat.setInteger(MediaFormat.KEY_BIT_RATE, dstBitRate);
        videoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        videoFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 5);

        return videoFormat;
    }

    /**
     * Re-encodes to AAC with the source channel count, sample rate, bitrate and duration.
     * getInteger and getLong throw if the source format lacks any of these keys but the bitrate.
     */
    protected MediaFormat createAudioTargetFormat(MediaFormat srcFormat) {
        int srcChannelCount = srcFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        int sourceAudioSampleRateInHz = srcFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        long durationUs = srcFormat.getLong(MediaFormat.KEY_DURATION);

        MediaFormat audioFormat = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sourceAudioSampleRateInHz, srcChannelCount);

        // channelCount,sampleRate don't change
        // A source without a bitrate gets 128 kbps, since AAC encoders need one.
        int bitRate = srcFormat.containsKey(MediaFormat.KEY_BIT_RATE)
                ? srcFormat.getInteger(MediaFormat.KEY_BIT_RATE) : 128000;
        audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        audioFormat.setLong(MediaFormat.KEY_DURATION, durationUs);

        return audioFormat;
    }

    /**
     * Returns the duration in milliseconds, or 0 if it is missing or unreadable. release() runs
     * on every path.
     */
    private long readDuration(Context context, String filePath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        long ret = 0;
        try {
            retriever.setDataSource(context, Uri.parse(filePath));
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            ret = duration == null ? 0 : Long.parseLong(duration);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Decides whether a track goes into the output. Tracks without a MIME type are always dropped,
     * and audio is dropped when removeAudio is set. Any other non-null type is kept unless
     * removeMetaData is set, in which case only video and audio remain.
     */
    private boolean isTrackTranscodable(String trackMimeType, boolean removeAudio, boolean removeMetaData) {
        if (trackMimeType == null) {
            return false;
        }
        if (removeAudio && trackMimeType.startsWith("audio")) {
            return false;
        }
        // skip meta_data
        return !removeMetaData || trackMimeType.startsWith("video")
                || trackMimeType.startsWith("audio");
    }

    /**
     * Stops the task started by the last clipVideo call and forgets its id. Once taskId is
     * cleared, a second call passes null to the transcoder.
     */
    public void cancel() {
        transcoder.cancel(taskId);
        taskId = null;
    }

    /**
     * Frees the transcoder; cancel() and clipVideo rely on it and should not be used afterwards.
     */
    public void release() {
        transcoder.release();
    }

    /**
     * Failures are reported through operationCallback.onFailure with a code: "1" for an unreadable
     * resolution, "2" for no kept tracks, "3" for an asynchronous transcoding error, "4" for media
     * source errors, "5" for transformation errors and "6" for anything else. Success delivers
     * outputPath through onSuccess once the transform completes.
     */
    public void clipVideo(Context context, String filePath, String outputPath, Config config, VideoEditOperationCallback operationCallback, VideoEditProgressCallback progressCallback) {

        Size srcMediaSize = VideoUtils.getVideoSize(context, filePath);
        if (srcMediaSize.getWidth() <= 0 || srcMediaSize.getHeight() <= 0) {
            L.error(logTag, "transcode, get video resolution fail");
            if (operationCallback != null) {
                operationCallback.onFailure("1", "get video resolution fail", null);
            }
            return;
        }
        // A new id is made for each clip, replacing any earlier one, so cancel() can no longer
        // reach an earlier task.
        this.taskId = UUID.randomUUID().toString();

        // Config times are in milliseconds and the media range uses microseconds, so 1500 ms
        // becomes 1,500,000 µs.
        long start = TimeUnit.MILLISECONDS.toMicros(config.startTime);
        long end = TimeUnit.MILLISECONDS.toMicros(config.endTime);
        MediaRange timeRange = new MediaRange(start, end);

        try {
            Uri uri = Uri.fromFile(new File(filePath));
            MediaSource mediaSource = new MediaExtractorMediaSource(context, uri, timeRange);

            // calculate tracks
            int targetTrackCount = 0;

            // The muxer needs its track count up front, so this pass only counts. It uses the same
            // filter as the build loop below so the two counts agree.
            for (int i = 0; i < mediaSource.getTrackCount(); i++) {
                MediaFormat format = mediaSource.getTrackFormat(i);
                String mimeType = format.containsKey(MediaFormat.KEY_MIME) ?
                        format.getString(MediaFormat.KEY_MIME) : null;
                if (isTrackTranscodable(mimeType, config.removeAudio, config.removeMetadata)) {
                    targetTrackCount++;
                }
            }
            // With nothing to write, the source is released here before returning, because no
            // transform will take ownership of it.
            if (targetTrackCount < 1) {
                L.error(logTag, "transcode, targetTrackCount < 1");
                if (operationCallback != null) {
                    operationCallback.onFailure("2", "targetTrackCount < 1", null);
                }
                mediaSource.release();
                return;
            }
            // The overlay gets its own output track only when the source audio is removed;
            // otherwise it is mixed into the kept audio track below.
            if (config.removeAudio && !TextUtils.isEmpty(config.overlayAudioPath)) {
                targetTrackCount++;  // overlay音轨
                L.e(logTag, "transcode, add overlay audio track,targetTrackCount=" + targetTrackCount);
            }

            // The source orientation hint is handed to the muxer along with the final track count.
            MediaTarget mediaTarget = new MediaMuxerMediaTarget(outputPath, targetTrackCount, mediaSource.getOrientationHint(),
                    0);
            mediaTarget.setEnabled(true);

            int trackCount = mediaSource.getTrackCount();
            List<TrackTransform> trackTransforms = new ArrayList<>(trackCount);
            // Each kept track takes the next output index, trackTransforms.size(), so output
            // tracks are numbered 0, 1, 2… in source order, skipping dropped tracks.
            for (int sourceTrackIndex = 0; sourceTrackIndex < trackCount; sourceTrackIndex++) {
                MediaFormat format = mediaSource.getTrackFormat(sourceTrackIndex);
                String mimeType = format.containsKey(MediaFormat.KEY_MIME) ?
                        format.getString(MediaFormat.KEY_MIME) : null;
                if (!isTrackTranscodable(mimeType, config.removeAudio, config.removeMetadata)) {
                    L.e(logTag, "transcode, skip audio or meta data");
                    continue;
                }

                // codec
                MediaCodecEncoder mediaCodecEncoder = new MediaCodecEncoder();

                // build
                TrackTransform.Builder builder = new TrackTransform.Builder(mediaSource, sourceTrackIndex, mediaTarget)
                        .setTargetTrack(trackTransforms.size())
                        .setEncoder(mediaCodecEncoder)  //todo  maybe should use different mediaCodecEncoder：video,audio
                        .setDecoder(new MediaCodecDecoder());

                // mimeType cannot be null here, because isTrackTranscodable rejects null types.
                if (mimeType.startsWith("video")) {
                    L.e(logTag, "transcode, add video track");
                    // create target format
                    MediaFormat targetVideoFormat = createVideoTargetFormat(srcMediaSize, VideoUtils.getRequestVideoInfo(config.level.getLevel()));
                    // The same encoder instance is given to the builder and, for audio, to the
                    // AudioRenderer, so each track's renderer and transform share one encoder.
                    GlVideoRenderer videoTransform;

                    // The AI object-detection renderer with the magnifying-glass filter is used
                    // only when that effect is chosen and the model info is present and valid;
                    // otherwise frames pass through a plain renderer.
                    if (config.videoEffectProcessorType == VideoEffectProcessorType.VIDEO_EFFECT_PROCESSOR_TYPE_MAGNIFYING_GLASS
                            && config.modelInfo != null && config.modelInfo.isValid()) {

                        AIModelVideoRenderer.ObjectDetectorConfig objectDetectorConfig = new AIModelVideoRenderer.ObjectDetectorConfig(
                                config.modelInfo.threshold, config.modelInfo.numThreads, config.modelInfo.maxResults,
                                config.modelInfo.labelAllowList,
                                config.modelInfo.modelPath
                        );

                        List<GlFilter> filters = new ArrayList<>();
                        filters.add(new MagnifyingGlassRenderFilter());
                        videoTransform = new AIModelVideoRenderer(context, filters, objectDetectorConfig);
                    } else {
                        videoTransform = new GlVideoRenderer(null);
                    }

                    builder.setRenderer(videoTransform)
                            .setTargetFormat(targetVideoFormat);
                } else if (mimeType.startsWith("audio")) {
                    L.e(logTag, "transcode, add audio track");

                    List<BufferFilter> filters = new ArrayList<>();
                    // When an overlay path is set and source audio is kept, the overlay is mixed
                    // into this track at the two configured volumes.
                    if (!TextUtils.isEmpty(config.overlayAudioPath)) {
                        Uri overlayAudioUri = Uri.fromFile(new File(config.overlayAudioPath));
                        filters.add(new AudioOverlayFilter(context,
                                overlayAudioUri, -1,
                                config.originAudioVolume, config.overlayAudioVolume));
                    }
                    // create target format
                    builder.setRenderer(new AudioRenderer(mediaCodecEncoder, filters)).setTargetFormat(createAudioTargetFormat(format));
                } else { // keep origin
                    // Tracks other than video and audio, kept only when removeMetadata is false,
                    // get a null target format, meaning they are copied without re-encoding.
                    builder.setTargetFormat(null);
                }

                trackTransforms.add(builder.build());
            }

            // add overlay audio track
            if (config.removeAudio && !TextUtils.isEmpty(config.overlayAudioPath)) {

                // The overlay is read from 0 up to the full source duration, converted from
                // milliseconds to microseconds, not limited to the clip window. If the duration
                // can't be read, readDuration gives 0 and the range is empty.
                long durationUs = this.readDuration(context, filePath);
                durationUs = TimeUnit.MILLISECONDS.toMicros(durationUs);
                MediaRange r = new MediaRange(0, durationUs);

                Uri uri2 = Uri.fromFile(new File(config.overlayAudioPath));
                MediaSource audioMediaSource = new MediaExtractorMediaSource(context, uri2, r);
                int trackCount2 = audioMediaSource.getTrackCount();

                // Only the first audio track of the overlay file is used; the loop breaks once it
                // is added.
                for (int sourceTrackIndex = 0; sourceTrackIndex < trackCount2; sourceTrackIndex++) {
                    MediaFormat format = audioMediaSource.getTrackFormat(sourceTrackIndex);
                    String mimeType = format.containsKey(MediaFormat.KEY_MIME) ?
                            format.getString(MediaFormat.KEY_MIME) : null;
                    if (mimeType.startsWith("audio")) {
                        L.e(logTag, "transcode, add overlay audio track");
                        // codec
                        MediaCodecEncoder mediaCodecEncoder = new MediaCodecEncoder();
                        // build
                        TrackTransform.Builder builder = new TrackTransform.Builder(audioMediaSource, sourceTrackIndex, mediaTarget)
                                .setTargetTrack(trackTransforms.size())
                                .setEncoder(mediaCodecEncoder)  //todo  maybe should use different mediaCodecEncoder： video，audio
                                .setDecoder(new MediaCodecDecoder());

                        AudioRenderer audioTransform = new AudioRenderer(mediaCodecEncoder);
                        builder.setRenderer(audioTransform)
                                .setTargetFormat(createAudioTargetFormat(format));

                        trackTransforms.add(builder.build());
                        break;
                    }
                }
                // If the overlay had no audio track, there is one transform fewer than the muxer
                // was told to expect. The exception is caught below and reported with code "6".
                if (trackTransforms.size() < targetTrackCount) {
                    throw new IllegalStateException("overlay audio track not found");
                }
            }

            // The transform runs asynchronously; the listener maps its events onto the callbacks.
            // Cancellation is only logged and reaches neither callback.
            transcoder.transform(taskId, trackTransforms, new TransformationListener() {
                @Override
                public void onCancelled(String s, List<TrackTransformationInfo> list) {
                    L.e(logTag, "clipVideo " + s + ", cancel");
                }

                @Override
                public void onStarted(String s) {
                    L.e(logTag, "clipVideo " + s + ", start");
                }

                @Override
                public void onProgress(String s, float v) {
                    if (progressCallback != null) {
                        progressCallback.onProgress(v);
                    }
                }

                @Override
                public void onError(String s, Throwable throwable, List<TrackTransformationInfo> list) {
                    L.e(logTag, "clipVideo " + s + ", error, " + throwable.toString());
                    if (operationCallback != null) {
                        operationCallback.onFailure("3", "transcoding error," + throwable.toString(), null);
                    }
                }

                @Override
                public void onCompleted(String s, List<TrackTransformationInfo> list) {
                    L.e(logTag, "clipVideo " + s + ", complete success");
                    if (operationCallback != null) {
                        operationCallback.onSuccess(outputPath);
                    }
                }
            }, 100);


        } catch (MediaSourceException e) {
            // Exceptions thrown while building the tracks or starting the transform land in these
            // handlers, not in the listener's onError.
            L.error(logTag, "error: " + e.toString());
            if (operationCallback != null) {
                operationCallback.onFailure("4", "transcoding error," + e.toString(), null);
            }
        } catch (MediaTransformationException e) {
            L.error(logTag, "error: " + e.toString());
            if (operationCallback != null) {
                operationCallback.onFailure("5", "transcoding error," + e.toString(), null);
            }
        } catch (Exception e) {
            // This generic handler also catches the IllegalStateException raised when the overlay
            // audio track is missing.
            L.error(logTag, "error: " + e.toString());
            if (operationCallback != null) {
                operationCallback.onFailure("6", "transcoding error," + e.toString(), null);
            }
        }
    }

}
