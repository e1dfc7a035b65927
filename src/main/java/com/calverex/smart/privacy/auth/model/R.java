package com.calverex.smart.privacy.auth.model;

public final class R {
    private R() {
    }
}
