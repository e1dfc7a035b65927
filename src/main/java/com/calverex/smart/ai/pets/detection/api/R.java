package com.calverex.smart.ai.pets.detection.api;

public final class R {

    private R() {
    }
}
