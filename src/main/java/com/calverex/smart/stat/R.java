package com.calverex.smart.stat;

public final class R {
    private R() {

    }

    public static final class string {
        private string() {

        }
    }
}
