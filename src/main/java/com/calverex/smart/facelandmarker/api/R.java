package com.calverex.smart.facelandmarker.api;

public final class R {
    private R() {
    }
}
