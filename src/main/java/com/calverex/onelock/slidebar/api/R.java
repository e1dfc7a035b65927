package com.calverex.onelock.slidebar.api;

public final class R {
    private R() {}
}
