package com.calverex.smart.google.perf;

public final class R {
    private R() {
    }

    public static final class bool {
        public static int perfAutoEnabled = 2131034190;

        private bool() {
        }
    }
}
