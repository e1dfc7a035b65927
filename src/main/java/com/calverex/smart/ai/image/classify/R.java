package com.calverex.smart.ai.image.classify;

public final class R {
    private R() {
        // Utility class, cannot be instantiated
    }
}
