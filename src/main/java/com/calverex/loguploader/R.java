package com.calverex.loguploader;

public final class R {
    private R() {
    }

    public static final class string {
        public static int a = 2131953137;

        private string() {
        }
    }
}
