package com.calverex.smart.google.home.data;

public final class R {
    private R() {
    }
}
