/*
 * Mutable output settings: a path, a name and a minimum duration.
 */
package com.calverex.smart.foregroundvideo.api.bean;

import androidx.annotation.NonNull;

public class ThingOutputConfig {
    public @NonNull String path;
    public @NonNull String name;
    /**
     * Defaults to 5 unless overwritten; path and name start as null.
     */
    public @NonNull Integer min_duration = 5;

    @NonNull
    @Override
    public String toString() {
        return "ThingOutputConfig{" +
                "path='" + path + '\'' +
                ", name='" + name + '\'' +
                ", min_duration=" + min_duration +
                '}';
    }
}
