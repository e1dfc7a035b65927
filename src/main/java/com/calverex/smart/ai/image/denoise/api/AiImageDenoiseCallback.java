package com.calverex.smart.ai.image.denoise.api;

import android.graphics.Bitmap;

/**
 * Callback interface for image denoising results.
 */
public interface AiImageDenoiseCallback {
    /**
     * Progress may be reported before exactly one success or error.
     */
    void onProgress(int progress);
    void onSuccess(Bitmap bitmap, Long index);
    void onError(String code, String error);
}
