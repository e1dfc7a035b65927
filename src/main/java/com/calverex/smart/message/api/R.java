package com.calverex.smart.message.api;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }
    }
}
