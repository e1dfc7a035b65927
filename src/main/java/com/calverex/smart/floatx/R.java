package com.calverex.smart.floatx;

public final class R {

    private R() {
    }
}
