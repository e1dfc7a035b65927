package com.calverex.smart.dynamic.string;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }
    }
}
