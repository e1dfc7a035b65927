/*
 * Declares a single operation: checking an image file's sharpness and handing a SharpnessResult to
 * the generic result callback.
 */
package com.calverex.smart.ai.image.detector.api;

import androidx.annotation.NonNull;

import com.calverex.smart.ai.image.detector.api.bean.SharpnessResult;
import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

/**
 * Service interface for AI image detection operations.
 *
 */
public abstract class AiImageDetectionService extends MicroService {

    /**
     * The image is passed as a file path, not as a loaded bitmap.
     */
    public abstract void detectSharpness(@NonNull String imagePath, IThingResultCallback<SharpnessResult> callback);
}
