package com.calverex.smart.timer.ui;

/**
 * Resource ids of the timer pages (block 0x7e).
 */
public final class R {

    private R() {}

    public static final class drawable {
        private drawable() {}

        public static int a = 2131262976;
        public static int b = 2131262977;
    }

    public static final class id {
        private id() {}

        public static int A = 2131394048;
        public static int c = 2131394049;
        public static int d = 2131394050;
        public static int E = 2131394051;
    }

    public static final class layout {
        private layout() {}

        public static int e = 2131590656;
    }
}
