package com.calverex.smart.earphone.enhance;

public final class R {
    private R() {}

    public static final class drawable {
        public static int a = 2131289600;

        private drawable() {}
    }

    public static final class string {
        public static int a = 2132010496;
        public static int b = 2132010497;
        public static int c = 2132010498;
        public static int d = 2132010499;
        public static int e = 2132010500;

        private string() {}
    }
}
