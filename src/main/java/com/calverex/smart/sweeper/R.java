package com.calverex.smart.sweeper;

public final class R {

    public static final class string {

        private string() {
        }
    }

    private R() {
    }
}
