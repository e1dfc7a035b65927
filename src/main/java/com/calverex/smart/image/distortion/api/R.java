package com.calverex.smart.image.distortion.api;

public final class R {

    private R() {
    }
}
