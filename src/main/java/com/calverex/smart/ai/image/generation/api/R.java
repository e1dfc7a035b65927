package com.calverex.smart.ai.image.generation.api;

/**
 * Resource class for the AI Image Generation API module.
 */
public final class R {
    private R() {
        // Utility class, cannot be instantiated
    }
}
