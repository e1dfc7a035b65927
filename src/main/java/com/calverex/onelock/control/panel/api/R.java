package com.calverex.onelock.control.panel.api;

public final class R {
    private R() {}
}
