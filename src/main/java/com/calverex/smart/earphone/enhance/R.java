package com.calverex.smart.earphone.enhance;

public final class R {
    private R() {}

    public static final class string {
        public static int c = 2132010498;
        public static int d = 2132010499;
        public static int e = 2132010500;

        private string() {}
    }
}
