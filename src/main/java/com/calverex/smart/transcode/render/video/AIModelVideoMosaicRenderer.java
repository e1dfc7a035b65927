package com.calverex.smart.transcode.render.video;

import android.content.Context;

import androidx.annotation.NonNull;

import com.calverex.smart.transcode.filter.video.GlFilter;

import java.util.List;

/**
 * The AI model renderer for the mosaic effect: the same detection, its filters being the mosaic ones.
 */
public class AIModelVideoMosaicRenderer extends AIModelVideoRenderer {

    public AIModelVideoMosaicRenderer(@NonNull Context context, @NonNull List<GlFilter> filters,
                                      @NonNull ObjectDetectorConfig detectorConfig) {
        super(context, filters, detectorConfig);
    }
}
