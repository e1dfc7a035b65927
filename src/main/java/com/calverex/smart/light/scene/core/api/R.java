package com.calverex.smart.light.scene.core.api;

public final class R {
    private R() {
    }
}
