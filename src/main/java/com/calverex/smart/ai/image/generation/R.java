package com.calverex.smart.ai.image.generation;

public final class R {
    private R() {
        // Utility class, cannot be instantiated
    }
}
