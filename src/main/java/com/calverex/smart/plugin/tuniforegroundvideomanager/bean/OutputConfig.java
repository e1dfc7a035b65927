/*
 * Every field is nullable: name, path, output type, min_duration and extension value; both
 * template parameter classes and ForegroundMediaParams use it.
 */
package com.calverex.smart.plugin.tuniforegroundvideomanager.bean;

import androidx.annotation.Nullable;

public class OutputConfig
{
    @Nullable
    public String name;

    @Nullable
    public String path;

    @Nullable
    public String outputType;

    @Nullable
    public Integer min_duration;

    @Nullable
    public Object extendParam;
}
