/*
 * Clips a video file to a time range and re-encodes it into a new file through the litr
 * track-transform pipeline, optionally dropping audio or non-audio/video tracks, adding or mixing
 * an overlay audio file, and applying object-detection effects to video frames. clipVideo checks
 * the source resolution, counts the tracks that survive filtering, creates a muxer target sized to
 * that count, and builds one TrackTransform per kept track plus an optional overlay track. It then
 * hands the list to MediaTranscoding.transform, which reports back asynchronously through the
 * listener. transcodeTaskId is shared between clipVideo and cancelTranscode, so a cancel targets
 * only the most recently started clip. The transcoder is created in the constructor and freed by
 * release.
 */
package com.calverex.smart.transcode;

import android.content.Context;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Size;

import androidx.annotation.NonNull;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.transcode.api.bean.Config;
import com.calverex.smart.transcode.api.bean.VideoEffectProcessorType;
import com.calverex.smart.transcode.api.callback.VideoEditOperationCallback;
import com.calverex.smart.transcode.api.callback.VideoEditProgressCallback;
import com.linkedin.android.litr.codec.MediaCodecDecoder;
import com.linkedin.android.litr.codec.MediaCodecEncoder;
import com.linkedin.android.litr.exception.MediaSourceException;
import com.linkedin.android.litr.exception.MediaTransformationException;
import com.calverex.smart.transcode.filter.BufferFilter;
import com.calverex.smart.transcode.filter.audio.AudioOverlayFilter;
import com.calverex.smart.transcode.filter.video.GlFilter;
import com.calverex.smart.transcode.filter.video.MagnifyingGlassRenderFilter;
import com.calverex.smart.transcode.filter.video.MagnifyingMosaicRenderFilter;
import com.calverex.smart.transcode.model.RequestVideoInfo;
import com.calverex.smart.transcode.render.audio.AudioRenderer;
import com.calverex.smart.transcode.render.video.AIModelVideoMosaicRenderer;
import com.calverex.smart.transcode.render.video.AIModelVideoRenderer;
import com.linkedin.android.litr.render.GlVideoRenderer;
import com.linkedin.android.litr.io.MediaExtractorMediaSource;
import com.linkedin.android.litr.io.MediaRange;
import com.linkedin.android.litr.io.MediaSource;
import com.linkedin.android.litr.TrackTransform;
import com.linkedin.android.litr.TransformationListener;
import com.linkedin.android.litr.analytics.TrackTransformationInfo;
import com.calverex.smart.transcode.target.MediaMuxerMediaTarget;
import com.calverex.smart.transcode.target.MediaTarget;
import com.calverex.smart.transcode.utils.VideoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class MediaTransferWrapper {
    /**
     * Owned by this wrapper for its whole life and freed only through release().
     */
    private final MediaTranscoding transcoder;
    private final String logTag = "[VideoEdit]MediaTransferWrapper";
    /**
     * Set to a fresh UUID by each clipVideo call that gets past the resolution check, and cleared
     * by cancelTranscode; a second clipVideo overwrites it, so the earlier task can no longer be
     * cancelled here.
     */
    private String transcodeTaskId;

    public MediaTransferWrapper(Context context) {
        this.transcoder = new MediaTranscoding(context);
    }

    public void release() {
        transcoder.release();
    }

    @NonNull
    private MediaFormat createTargetMediaFormat(Size videoSize, RequestVideoInfo requestVideoInfo) {
        int requestWidth = requestVideoInfo.requestWidth;
        int requestHeight = requestVideoInfo.requestHeight;
        // The request box is given in landscape, so it is turned for portrait sources. Example: a
        // 1080x1920 source with request 1280x720 is checked against 720x1280, giving 720x1280
        // instead of shrinking to 405x720.
        if (videoSize.getWidth() < videoSize.getHeight()) {
            int temp = requestWidth;
            requestWidth = requestHeight;
            requestHeight = temp;
        }

        int dstWidth;
        int dstHeight;

        if (videoSize.getWidth() > requestWidth || videoSize.getHeight() > requestHeight) {
            float widthRatio = (float) requestWidth / videoSize.getWidth();
            float heightRatio = (float) requestHeight / videoSize.getHeight();
            // Taking the smaller ratio makes both sides fit while keeping aspect ratio. Example:
            // 1000x1000 against 1280x720 gives ratios 1.28 and 0.72, so 0.72 scales it to 720x720.
            float ratio = Math.min(widthRatio, heightRatio);
            // Modify the width and height to be multiples of 4
            dstWidth = Math.round(videoSize.getWidth() * ratio) / 4 * 4;
            dstHeight = Math.round(videoSize.getHeight() * ratio) / 4 * 4;
        } else {
            dstWidth = videoSize.getWidth();
            dstHeight = videoSize.getHeight();
        }
        int dstBitRate = VideoUtils.calculateBitrate(dstWidth, dstHeight);
        L.i(logTag, String.format(Locale.getDefault(), "createTargetMediaFormat, requestW=%d, requestH=%d, dstW=%d, dstH=%d, videoW=%d, videoH=%d, dstBitrate=%d",
                requestWidth, requestHeight, dstWidth, dstHeight, videoSize.getWidth(), videoSize.getHeight(), dstBitRate));
        // Output is always H.264 at a fixed 30 fps with a key frame every 5 seconds, whatever the
        // source frame rate.
        MediaFormat mediaFormat = MediaFormat.createVideoFormat("video/avc", dstWidth, dstHeight);
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, dstBitRate);
        mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 5);
        return mediaFormat;
    }

    /**
     * Returns the duration in milliseconds, or 0 when the source cannot be opened, the duration
     * key is absent, or parsing fails; the path is parsed as a Uri, not wrapped with Uri.fromFile.
     */
    private long getVideoDurationMs(Context context, String videoPath) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        long result = 0;
        try {
            Uri videoUri = Uri.parse(videoPath);
            mediaMetadataRetriever.setDataSource(context, videoUri);
            String videoTime = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            result = videoTime == null ? 0 : Long.parseLong(videoTime);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Release runs in finally so the retriever is freed on failure too; its own exception
            // is only printed.
            try {
                mediaMetadataRetriever.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Decides whether a source track goes to the output. A null mime is always rejected;
     * removeAudio drops any audio track; removeMetadata keeps only video and audio. Otherwise
     * every track is kept, e.g. a text track passes when removeMetadata is false.
     */
    private boolean isTrackTransferable(String mime, boolean isRemoveAudio,
                                        boolean isRemoveMetaData) {

        if (mime == null) {
            L.e(logTag, "Mime type is null for track ");
            return false;
        }

        if (isRemoveAudio) {
            if (mime.startsWith("audio")) {
                return false;
            }
        }

        if (isRemoveMetaData) {
            return mime.startsWith("video") || mime.startsWith("audio");
        }

        return true;
    }

    /**
     * Passes the current id, which is null if no clip has started or the last one was already
     * cancelled, then clears it.
     */
    public void cancelTranscode() {
        transcoder.cancel(transcodeTaskId);
        transcodeTaskId = null;
    }


    /**
     * Re-encodes to AAC with the source's sample rate, channel count and duration. A missing
     * source bitrate becomes 0 in the target format.
     */
    protected MediaFormat createAudioTargetFormat(MediaFormat audioSourceFormat) {
        final int channelCount = audioSourceFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        final int sampleRate = audioSourceFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        final long durationUs = audioSourceFormat.getLong(MediaFormat.KEY_DURATION);
        final int bitRate = audioSourceFormat.containsKey(MediaFormat.KEY_BIT_RATE)
                ? audioSourceFormat.getInteger(MediaFormat.KEY_BIT_RATE) : 0;
        MediaFormat result = MediaFormat.createAudioFormat("audio/mp4a-latm", sampleRate, channelCount);
        result.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        result.setLong(MediaFormat.KEY_DURATION, durationUs);
        return result;
    }

    /**
     * Setup runs on the calling thread; failures found there are reported at once through
     * configfinalCallback with codes "1", "2", "4", "5" or "6", while transcoding errors arrive
     * later as "3" and success as onSuccess with outputPath.
     */
    public void clipVideo(Context context,
                          String inputPath,
                          String outputPath,
                          Config config,
                          VideoEditOperationCallback configfinalCallback,
                          VideoEditProgressCallback progressCallback
    ) {

        Size videoSize = VideoUtils.getVideoSize(context, inputPath);
        // Exits before a task id is assigned, so a later cancelTranscode still targets any
        // previous task.
        if (videoSize.getWidth() <= 0 || videoSize.getHeight() <= 0) {
            L.e(logTag, "transcode, get video resolution fail");
            if (configfinalCallback != null) {
                configfinalCallback.onFailure("1", "get video resolution fail", null);
            }
            return;
        }

        transcodeTaskId = UUID.randomUUID().toString();

        // Config times are in milliseconds while MediaRange takes microseconds, e.g. 1500 ms
        // becomes 1,500,000 us.
        long startTimeUs = TimeUnit.MILLISECONDS.toMicros(config.startTime);
        long endTimeUs = TimeUnit.MILLISECONDS.toMicros(config.endTime);
        MediaRange sourceRange = new MediaRange(startTimeUs, endTimeUs);
        try {
            Uri inputFileUri = Uri.fromFile(new File(inputPath));
            MediaSource mediaSource = new MediaExtractorMediaSource(context, inputFileUri,
                    sourceRange);


            // The first pass only counts kept tracks, because the muxer target must be created
            // with its final track count before any transform is built.
            int targetTrackCount = 0;
            for (int index = 0; index < mediaSource.getTrackCount(); index++) {
                MediaFormat mediaFormat = mediaSource.getTrackFormat(index);
                String mime = mediaFormat.containsKey(MediaFormat.KEY_MIME) ? mediaFormat.getString(MediaFormat.KEY_MIME) : null;
                boolean isTrackTransferable = isTrackTransferable(mime, config.removeAudio,
                        config.removeMetadata);
                if (isTrackTransferable) {
                    targetTrackCount++;
                }
            }
            // With nothing to write, the source is released here, since no transform will take
            // ownership of it.
            if (targetTrackCount < 1) {
                L.e(logTag, "transcode, targetTrackCount < 1");
                if (configfinalCallback != null) {
                    configfinalCallback.onFailure("2", "targetTrackCount < 1", null);
                }
                mediaSource.release();
                return;
            }

            //add overlay audio track
            if (config.removeAudio && !TextUtils.isEmpty(config.overlayAudioPath)) {
                targetTrackCount++;
                L.i(logTag, "transcode, add overlay audio track,targetTrackCount=" + targetTrackCount);
            }

            // Copies the source orientation hint so the output plays with the same rotation.
            MediaTarget target = new MediaMuxerMediaTarget(outputPath,
                    targetTrackCount,
                    mediaSource.getOrientationHint(),
                    0);
            target.setEnabled(true);

            int sourceTrackCount = mediaSource.getTrackCount();
            List<TrackTransform> trackTransformList = new ArrayList<>(sourceTrackCount);

            for (int index = 0; index < sourceTrackCount; index++) {

                MediaFormat mediaFormat = mediaSource.getTrackFormat(index);
                String mime = mediaFormat.containsKey(MediaFormat.KEY_MIME) ? mediaFormat.getString(MediaFormat.KEY_MIME) : null;
                // Same filter as the counting pass, so the number of transforms built here matches
                // targetTrackCount.
                if (!isTrackTransferable(mime, config.removeAudio, config.removeMetadata)) {
                    L.i(logTag, "transcode, skip audio or meta data");
                    continue;
                }

                MediaCodecEncoder codecEncoder = new MediaCodecEncoder();
                // The output track index is the count of transforms built so far, so kept tracks
                // get consecutive indexes. Example: video 0, audio 1, data 2 with removeAudio set
                // maps video to 0 and data to 1.
                TrackTransform.Builder videoTransformBuilder =
                        new TrackTransform.Builder(mediaSource, index, target)
                                .setTargetTrack(trackTransformList.size())
                                .setEncoder(codecEncoder)
                                .setDecoder(new MediaCodecDecoder());
                // mime is non-null here because isTrackTransferable rejected null.
                if (mime.startsWith("video")) {
                    L.i(logTag, "transcode, add video track");
                    MediaFormat targetVideoFormat = createTargetMediaFormat(videoSize,
                            VideoUtils.getRequestVideoInfo(config.level.getLevel()));
                    GlVideoRenderer renderer;
                    // The detection renderers are used only when modelInfo is valid and the effect
                    // type is magnifying glass or magnifying mosaic; every other case gets a plain
                    // GlVideoRenderer with no filters.
                    if (config.modelInfo != null && config.modelInfo.isValid()) {
                        AIModelVideoRenderer.ObjectDetectorConfig objectDetectorConfig = new AIModelVideoRenderer.ObjectDetectorConfig(
                                config.modelInfo.threshold,
                                config.modelInfo.numThreads,
                                config.modelInfo.maxResults,
                                config.modelInfo.labelAllowList,
                                config.modelInfo.modelPath
                        );
                        List<GlFilter> glFilters = new ArrayList<>();
                        if (config.videoEffectProcessorType == VideoEffectProcessorType.VIDEO_EFFECT_PROCESSOR_TYPE_MAGNIFYING_GLASS) {
                            glFilters.add(new MagnifyingGlassRenderFilter());
                            renderer = new AIModelVideoRenderer(context, glFilters, objectDetectorConfig);
                        } else if (config.videoEffectProcessorType == VideoEffectProcessorType.VIDEO_EFFECT_PROCESSOR_TYPE_MAGNIFYING_MOSAIC) {
                            glFilters.add(new MagnifyingMosaicRenderFilter());
                            renderer = new AIModelVideoMosaicRenderer(context, glFilters, objectDetectorConfig);
                        } else {
                            renderer = new GlVideoRenderer(null);
                        }
                    } else {
                        renderer = new GlVideoRenderer(null);
                    }
                    videoTransformBuilder.setRenderer(renderer);
                    videoTransformBuilder.setTargetFormat(targetVideoFormat);
                } else if (mime.startsWith("audio")) {
                    L.i(logTag, "transcode, add audio track");
                    // audio
                    List<BufferFilter> videoFilterList = new ArrayList<>();
                    // Mixes the overlay file into the original audio, with
                    // config.originAudioVolume and config.overlayAudioVolume passed to the filter.
                    if (!TextUtils.isEmpty(config.overlayAudioPath)) {
                        Uri overlayAudioUip = Uri.fromFile(new File(config.overlayAudioPath));
                        videoFilterList.add(new AudioOverlayFilter(context, overlayAudioUip,
                                -1, config.originAudioVolume, config.overlayAudioVolume));
                    }
                    // The renderer receives the same encoder set on the builder.
                    videoTransformBuilder.setRenderer(new AudioRenderer(codecEncoder, videoFilterList));
                    MediaFormat targetAudioFormat = createAudioTargetFormat(mediaFormat);
                    videoTransformBuilder.setTargetFormat(targetAudioFormat);
                } else {
                    // Tracks that are neither video nor audio reach here only when removeMetadata
                    // is false, and get no target format.
                    videoTransformBuilder.setTargetFormat(null);
                }
                TrackTransform trackTransform = videoTransformBuilder.build();
                trackTransformList.add(trackTransform);
            }

            //add audio overlay
            if (config.removeAudio && !TextUtils.isEmpty(config.overlayAudioPath)) {
                // The overlay is read from zero to the full source duration, not the clip range; a
                // 0 duration from getVideoDurationMs gives an empty range.
                long durationMs = getVideoDurationMs(context, inputPath);
                long durationUs = TimeUnit.MILLISECONDS.toMicros(durationMs);
                MediaRange mediaRange = new MediaRange(0, durationUs);
                Uri overlayAudioUip = Uri.fromFile(new File(config.overlayAudioPath));
                MediaSource audioMediaSource = new MediaExtractorMediaSource(context, overlayAudioUip,
                        mediaRange);
                int audioTrackCount = audioMediaSource.getTrackCount();
                // Only the first audio track of the overlay file is used; break stops after adding
                // it.
                for (int index = 0; index < audioTrackCount; index++) {
                    MediaFormat mediaFormat = audioMediaSource.getTrackFormat(index); // 获取音轨的MediaFormat
                    String mime = mediaFormat.containsKey(MediaFormat.KEY_MIME) ? mediaFormat.getString(MediaFormat.KEY_MIME) : null;
                    if (mime.startsWith("audio")) {
                        L.i(logTag, "transcode, add overlay audio track");
                        MediaCodecEncoder codecEncoder = new MediaCodecEncoder();
                        TrackTransform.Builder audioTransformBuilder =
                                new TrackTransform.Builder(audioMediaSource, index, target)
                                        .setTargetTrack(trackTransformList.size())
                                        .setEncoder(codecEncoder)
                                        .setDecoder(new MediaCodecDecoder());
                        // No BufferFilter list here, unlike the source audio track.
                        audioTransformBuilder.setRenderer(new AudioRenderer(codecEncoder));
                        MediaFormat targetAudioFormat = createAudioTargetFormat(mediaFormat);
                        audioTransformBuilder.setTargetFormat(targetAudioFormat);
                        TrackTransform audioTrackTransform = audioTransformBuilder.build();
                        trackTransformList.add(audioTrackTransform);
                        break;
                    }
                }
                // If the overlay file had no audio track, one planned muxer track would stay
                // empty; this exception is caught below and reported as code "6".
                if (trackTransformList.size() < targetTrackCount) {
                    throw new IllegalStateException("overlay audio track not found");
                }
            }

            // Starts the asynchronous transform under transcodeTaskId. onError maps to code "3"
            // and onCompleted to onSuccess with outputPath; onCancelled and onStarted only log and
            // do not call the callbacks.
            transcoder.transform(transcodeTaskId, trackTransformList, new TransformationListener() {
                @Override
                public void onCancelled(String identifier,
                                        List<TrackTransformationInfo> trackTransformationInfos) {
                    L.i(logTag, "clipVideo " + identifier + ", cancel");
                }

                @Override
                public void onStarted(String identifier) {
                    L.i(logTag, "clipVideo " + identifier + ", start");
                }

                @Override
                public void onProgress(String identifier, float progress) {
                    if (progressCallback != null) {
                        progressCallback.onProgress(progress);
                    }
                }

                @Override
                public void onError(String identifier,
                                    Throwable throwable,
                                    List<TrackTransformationInfo> trackTransformationInfos) {
                    L.e(logTag, "clipVideo " + identifier + ", error, " + throwable.toString());
                    if (configfinalCallback != null) {
                        configfinalCallback.onFailure("3", "transcoding error," + throwable, null);
                    }
                }

                @Override
                public void onCompleted(String identifier,
                                        List<TrackTransformationInfo> trackTransformationInfos) {
                    L.i(logTag, "clipVideo " + identifier + ", complete success");
                    if (configfinalCallback != null) {
                        configfinalCallback.onSuccess(outputPath);
                    }
                }
            }, 100);
        } catch (MediaSourceException ex) {
            ex.printStackTrace();
            L.e(logTag, "error: " + ex);
            if (configfinalCallback != null) {
                configfinalCallback.onFailure("4", "transcoding error," + ex, null);
            }
        } catch (MediaTransformationException ex) {
            ex.printStackTrace();
            L.e(logTag, "error: " + ex);
            if (configfinalCallback != null) {
                configfinalCallback.onFailure("5", "transcoding error," + ex, null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            L.e(logTag, "error: " + ex);
            if (configfinalCallback != null) {
                configfinalCallback.onFailure("6", "transcoding error," + ex, null);
            }
        }
    }
}
