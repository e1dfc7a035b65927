/*
 * The constructor wraps each editor filter in a LiTr filter; only the first wrapper triggers
 * detection after it draws. init reads the target size and builds the detector. detectDrawnFrame
 * reads the drawn pixels into a reused buffer for it. The detector's results and errors both go to
 * onDetected, which sets the effect and centre of each magnifying filter. release closes the
 * detector after the parent.
 */
package com.calverex.smart.transcode.render.video;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.MediaFormat;
import android.opengl.GLES20;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.transcode.api.bean.DetectionResult;
import com.calverex.smart.transcode.filter.video.GlFilter;
import com.calverex.smart.transcode.filter.video.GlFrameRenderFilter;
import com.calverex.smart.transcode.filter.video.MagnifyingGlassRenderFilter;
import com.calverex.smart.transcode.model.ObjectDetectorHelper;
import com.linkedin.android.litr.render.GlVideoRenderer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * LiTr's GL video renderer drawing the editor's filters, with an object detector on the drawn
 * frames: after the first filter draws a frame, its pixels go to the detector, and the magnifying
 * filters follow the highest-scored object (their effect is off while nothing is found).
 */
public class AIModelVideoRenderer extends GlVideoRenderer {

    /**
     * init passes these values to ObjectDetectorHelper unchanged.
     */
    public static class ObjectDetectorConfig {
        public final float threshold;
        public final int numThreads;
        public final int maxResults;
        public final List<String> labelAllowList;
        public final String modelPath;

        public ObjectDetectorConfig(float threshold, int numThreads, int maxResults,
                                    List<String> labelAllowList, String modelPath) {
            this.threshold = threshold;
            this.numThreads = numThreads;
            this.maxResults = maxResults;
            this.labelAllowList = labelAllowList;
            this.modelPath = modelPath;
        }
    }

    private final Context context;
    private final List<GlFilter> filters;
    private final ObjectDetectorConfig detectorConfig;
    private ObjectDetectorHelper detector;
    /**
     * Allocated on the first detection at width × height × 4 bytes (720 × 1280 gives 3,686,400)
     * and reused afterwards.
     */
    private ByteBuffer pixels;
    /**
     * Set from the target format; without one they stay 0, which skips detection and gives an
     * aspect ratio of 1.
     */
    private int width;
    private int height;

    public AIModelVideoRenderer(@NonNull Context context, @NonNull List<GlFilter> filters,
                                @NonNull ObjectDetectorConfig detectorConfig) {
        // The inner filter classes need this, which Java does not allow before super, so an empty
        // list goes to the parent and is filled after it.
        this(context, filters, detectorConfig, new ArrayList<>());
    }

    private AIModelVideoRenderer(Context context, List<GlFilter> filters, ObjectDetectorConfig detectorConfig,
                                 List<com.linkedin.android.litr.filter.GlFilter> adapted) {
        super(adapted);
        this.context = context;
        this.filters = filters;
        this.detectorConfig = detectorConfig;
        for (int i = 0; i < filters.size(); i++) {
            // i == 0 holds only for the first filter, so detection runs once per frame.
            adapted.add(adapt(filters.get(i), i == 0));
        }
    }

    @Override
    public void init(@Nullable Surface outputSurface, @Nullable MediaFormat sourceMediaFormat,
                     @Nullable MediaFormat targetMediaFormat) {
        if (targetMediaFormat != null) {
            width = targetMediaFormat.getInteger(MediaFormat.KEY_WIDTH);
            height = targetMediaFormat.getInteger(MediaFormat.KEY_HEIGHT);
        }
        detector = new ObjectDetectorHelper(context, detectorConfig.modelPath, detectorConfig.threshold,
                detectorConfig.numThreads, detectorConfig.maxResults, detectorConfig.labelAllowList, 0,
                new ObjectDetectorHelper.ObjectDetectorListener() {
                    @Override
                    public void onError(String error) {
                        // An error counts as finding nothing, which turns off the magnifying
                        // effect.
                        onDetected(new ArrayList<>(), 0, 0);
                    }

                    @Override
                    public void onDetectionResults(List<DetectionResult> results, long inferenceTime,
                                                   int imageHeight, int imageWidth) {
                        // The listener gives height before width; onDetected takes width first, so
                        // the two are swapped here.
                        onDetected(results, imageWidth, imageHeight);
                    }
                });
        super.init(outputSurface, sourceMediaFormat, targetMediaFormat);
    }

    /**
     * Points the magnifying filters at the best object, its centre as a share of the frame.
     */
    protected void onDetected(@NonNull List<DetectionResult> results, int imageWidth, int imageHeight) {
        DetectionResult best = null;
        for (DetectionResult result : results) {
            // The strict comparison keeps the earliest of equally scored results.
            if (best == null || result.score > best.score) {
                best = result;
            }
        }
        for (GlFilter filter : filters) {
            if (filter instanceof MagnifyingGlassRenderFilter) {
                MagnifyingGlassRenderFilter glass = (MagnifyingGlassRenderFilter) filter;
                // The effect is off when nothing was found or the image size is not positive.
                glass.setUseEffect(best != null && imageWidth > 0 && imageHeight > 0);
                if (best != null && imageWidth > 0 && imageHeight > 0) {
                    RectF box = best.boundingBox;
                    // A box centred at (360, 320) in a 720 × 1280 image gives (0.5, 1 − 0.25 =
                    // 0.75).
                    glass.setCenter(new PointF(box.centerX() / imageWidth, 1f - box.centerY() / imageHeight));
                }
            }
        }
    }

    private void detectDrawnFrame() {
        // Nothing is read until init has built the detector and the size is known.
        if (detector == null || width <= 0 || height <= 0) {
            return;
        }
        if (pixels == null) {
            pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        }
        // Rewinding lets glReadPixels fill the buffer from the start on every frame.
        pixels.rewind();
        // Reads the whole framebuffer the first filter just drew, as RGBA bytes starting at the
        // bottom-left corner.
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        detector.detectFrame(pixels, width, height);
    }

    @Override
    public void release() {
        // The detector is nulled after closing, so later detectDrawnFrame calls return at once.
        super.release();
        if (detector != null) {
            detector.close();
            detector = null;
        }
    }

    private com.linkedin.android.litr.filter.GlFilter adapt(GlFilter filter, boolean detectAfter) {
        // Filters of this type get a FrameFilter, which also takes the decoded frame's texture.
        if (filter instanceof GlFrameRenderFilter) {
            return new FrameFilter((GlFrameRenderFilter) filter, detectAfter);
        }
        return new Filter(filter, detectAfter);
    }

    /** One of the editor's filters as LiTr draws it. */
    private class Filter implements com.linkedin.android.litr.filter.GlFilter {
        final GlFilter filter;
        private final boolean detectAfter;

        Filter(GlFilter filter, boolean detectAfter) {
            this.filter = filter;
            this.detectAfter = detectAfter;
        }

        @Override
        public void init() {
            filter.init();
        }

        @Override
        public void setVpMatrix(@NonNull float[] vpMatrix, int vpMatrixOffset) {
            // The aspect ratio is width over height, e.g. 720 / 1280 = 0.5625, or 1 while the
            // height is unknown.
            filter.setMatrix(vpMatrix, vpMatrixOffset, height > 0 ? (float) width / height : 1f);
        }

        @Override
        public void apply(long presentationTimeNs) {
            // Nanoseconds are turned into microseconds: 33,366,666 ns becomes 33,366 µs.
            filter.drawFrame(presentationTimeNs / 1000);
            if (detectAfter) {
                // This runs after drawing, so the pixels read are this filter's output.
                detectDrawnFrame();
            }
        }

        @Override
        public void release() {
            filter.release();
        }
    }

    /** A filter that draws the decoded frame's texture itself. */
    private class FrameFilter extends Filter implements com.linkedin.android.litr.filter.GlFrameRenderFilter {
        FrameFilter(GlFrameRenderFilter filter, boolean detectAfter) {
            super(filter, detectAfter);
        }

        /**
         * The cast holds because adapt builds a FrameFilter only from a GlFrameRenderFilter.
         */
        @Override
        public void initInputFrameTexture(int textureId, @NonNull float[] transformMatrix) {
            ((GlFrameRenderFilter) filter).setTexture(textureId, transformMatrix);
        }
    }
}
