package com.calverex.smart.foregroundvideo;

public final class R {

    private R() {
    }
}
