package com.calverex.smart.ai.image.classify.api;

/**
 * Resource class for the Image Classify module.
 *
 */
public final class R {
    private R() {
        // Utility class, cannot be instantiated
    }
    // No string resources in this API project
}
