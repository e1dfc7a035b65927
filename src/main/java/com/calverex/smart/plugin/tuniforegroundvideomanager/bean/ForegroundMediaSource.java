/*
 * Describes one item of ForegroundMediaParams.sources, with required identifier, type and path
 * strings and optional extras.
 */
package com.calverex.smart.plugin.tuniforegroundvideomanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ForegroundMediaSource {
    @NonNull
    public String identifier;

    @NonNull
    public String type;

    @NonNull
    public String path;

    /**
     * Boxed Integer, like the other optional fields, so null can mean unset; callers must
     * null-check before unboxing.
     */
    @Nullable
    public Integer z_index;

    @Nullable
    public String filter_chain;

    @Nullable
    public Boolean loop;

    @Nullable
    public Integer x;

    @Nullable
    public Integer y;

    @Nullable
    public Object extendParam;
}
