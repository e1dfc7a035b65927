package com.calverex.smart.ai.image.denoise;

public final class R {
    private R() {
        // Utility class, cannot be instantiated
    }
}
