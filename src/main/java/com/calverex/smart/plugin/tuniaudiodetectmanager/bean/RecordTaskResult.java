/*
 * Wraps one RecordTask reference, which is allowed to be null.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.Nullable;

public class RecordTaskResult {
    @Nullable
    public RecordTask task;
}
