package com.calverex.smart.ai.health.data;

public final class R {
    private R() {
        // Utility class, cannot be instantiated
    }
}
