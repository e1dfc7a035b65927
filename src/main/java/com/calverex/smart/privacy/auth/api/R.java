package com.calverex.smart.privacy.auth.api;

public final class R {
    private R() {
    }
}
