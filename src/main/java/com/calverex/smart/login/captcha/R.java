package com.calverex.smart.login.captcha;

public final class R {
    private R() {
    }

    public static final class integer {
        public static int a = 2131427333;

        private integer() {
        }
    }
}
