package com.calverex.smart.model.manager;

public final class R {
    private R() {
    }
}
