/*
 * Collects a required list of ForegroundMediaSource entries, a required OutputConfig and an
 * optional extension value; the androidx annotations are lint hints and are not enforced at
 * runtime.
 */
package com.calverex.smart.plugin.tuniforegroundvideomanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class ForegroundMediaParams {
    @NonNull
    public List<ForegroundMediaSource> sources;

    @Nullable
    public Object extendParam;

    @NonNull
    public OutputConfig outputConfig;
}
