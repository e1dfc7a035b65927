package com.calverex.smart.feedback.api;

public final class R {
    private R() {}
    public static final class string {
        private string() {}
    }
}
