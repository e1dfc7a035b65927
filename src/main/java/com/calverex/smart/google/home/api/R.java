package com.calverex.smart.google.home.api;

public final class R {
    private R() {
    }
}
