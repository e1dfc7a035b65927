package com.calverex.onelock.home.service.api;

public final class R {
    private R() {}
}
