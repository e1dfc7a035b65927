/*
 * Groups a session's memory samples, a list that may be null, with top, lowest and increment
 * memory figures and one deviceMemoryMB value for the whole session rather than one per sample.
 */
package com.calverex.smart.plugin.tuniperformancemonitormanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class MemorySessionModelList {
    @Nullable
    public List<MemoryModel> memoryList;
    @NonNull
    public Float topMemoryMB;

    @NonNull
    public Float lowestMemoryMB;

    @NonNull
    public Float incrementMemoryMB;

    @NonNull
    public Float deviceMemoryMB;
}
