package com.calverex.smart.image.distortion;

public final class R {

    private R() {
    }
}
