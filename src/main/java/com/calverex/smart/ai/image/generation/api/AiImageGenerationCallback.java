/*
 * Reports generation progress, the result image path with its index, or an error.
 */
package com.calverex.smart.ai.image.generation.api;

import androidx.annotation.Keep;

@Keep
public interface AiImageGenerationCallback {
    void onProgress(int process);

    void onSuccess(String imagePath, Long imageIndex);

    void onError(String code, String error);
}
