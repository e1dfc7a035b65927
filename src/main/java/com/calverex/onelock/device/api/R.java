package com.calverex.onelock.device.api;

public final class R {
    private R() {}
}
