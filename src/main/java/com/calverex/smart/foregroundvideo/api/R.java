package com.calverex.smart.foregroundvideo.api;

public final class R {

    private R() {
    }
}
