package com.calverex.smart.ai.health.data.api;

/**
 * Resource class for the Health Data module.
 *
 */
public final class R {
    private R() {
        // Utility class, cannot be instantiated
    }
}
