package com.calverex.smart.home.theme.api;

public final class R {
    private R() {
        // empty
    }

    public static final class string {
        public static int skin_theme = 2131957466;

        private string() {
        }
    }
}
