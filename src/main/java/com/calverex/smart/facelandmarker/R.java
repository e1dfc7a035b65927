package com.calverex.smart.facelandmarker;

public final class R {

    private R() {
    }
}
