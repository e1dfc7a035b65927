/*
 * Describes one item of VideoParams.sources, with required uuid, type and path strings and
 * optional z_index, loop, x, y and filters.
 */
package com.calverex.smart.plugin.tuniforegroundvideomanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MediaSource {
    @NonNull
    public String uuid;

    @NonNull
    public String type;

    @NonNull
    public String path;

    @Nullable
    public Integer z_index;

    @Nullable
    public Boolean loop;

    @Nullable
    public Integer x;

    @Nullable
    public Integer y;

    @Nullable
    public String filters;
}
