package com.calverex.smart.social.google_login;

public final class R {

    public static final class string {
        public static int loginFailedMessage = 2131956109;

        private string() {
        }
    }

    public static final class style {
        private style() {
        }
    }

    private R() {
    }
}
