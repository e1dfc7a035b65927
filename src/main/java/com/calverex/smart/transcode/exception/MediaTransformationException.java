/*
 * Abstract checked exception for a failed media transformation; it wraps an optional cause and
 * adds the task id given to setTaskId to its toString text.
 */
package com.calverex.smart.transcode.exception;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class MediaTransformationException extends Exception {
    @NonNull
    private String taskId;

    public MediaTransformationException(@Nullable Throwable cause) {
        super(cause);
    }

    public void setTaskId(@NonNull String id) {
        taskId = id;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString() + "Media transformation failed for task id: " + taskId;
    }
}
