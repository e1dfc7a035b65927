package com.calverex.smart.plugin.tuniutilsmanager;

public final class R {

    private R() {
    }

    @SuppressWarnings("unused")
    public static final class string {

        private string() {
        }
    }
}
