package com.calverex.smart.ai.image.denoise.api;

/**
 * Resource class for the AI Image Denoise module.
 *
 */
public final class R {
    private R() {
        // Utility class, cannot be instantiated
    }
}
