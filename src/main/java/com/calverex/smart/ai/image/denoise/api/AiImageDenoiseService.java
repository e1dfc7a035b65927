/*
 * Declares the denoise micro service: denoise an image file path with results through the
 * callback, cancel a task by id, and close.
 */
package com.calverex.smart.ai.image.denoise.api;

import android.content.Context;

import androidx.annotation.NonNull;

import com.calverex.smart.api.service.MicroService;

public abstract class AiImageDenoiseService extends MicroService {

    public abstract void denoise(Context mContext, @NonNull String imagePath, AiImageDenoiseCallback callback);

    public abstract void cancelTask(@NonNull String taskId);

    public abstract void close();

}
