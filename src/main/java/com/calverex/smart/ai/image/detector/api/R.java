package com.calverex.smart.ai.image.detector.api;

/**
 * Resource class for the AI Image Detector API module.
 *
 */
public final class R {
    private R() {
        // Utility class, cannot be instantiated
    }
}
