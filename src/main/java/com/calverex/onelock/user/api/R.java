package com.calverex.onelock.user.api;

public final class R {
    private R() {}
}
