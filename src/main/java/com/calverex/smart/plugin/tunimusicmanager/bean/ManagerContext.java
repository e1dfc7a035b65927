/*
 * Identifies a manager by managerId; interval is the recording tick in milliseconds.
 */
package com.calverex.smart.plugin.tunimusicmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ManagerContext {
    @NonNull
    public Integer managerId;
    /**
     * Null or 0 means the presenter's 35 ms default.
     */
    @Nullable
    public Integer interval = 0;
}
