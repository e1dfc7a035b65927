/*
 * Groups a session's FPS samples, a list that may be null, with its top, lowest and average fps
 * values.
 */
package com.calverex.smart.plugin.tuniperformancemonitormanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class FPSSessionModelList {
    @Nullable
    public List<FPSModel> fpsList;
    @NonNull
    public Integer topFps;
    @NonNull
    public Integer lowestFps;
    @NonNull
    public Integer averageFps;
}
