package com.calverex.smart.ai.image.detector;

/**
 * Resource class for the AI Image Detector module.
 *
 */
public final class R {
    private R() {
        // Utility class, cannot be instantiated
    }
}
