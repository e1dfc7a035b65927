package com.calverex.smart.personal.support;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int a = 2131234608;
        public static int b = 2131234610;

        private drawable() {
        }
    }

    public static final class string {
        public static int a = 2131957558;

        private string() {
        }
    }
}
