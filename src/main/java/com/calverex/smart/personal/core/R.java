package com.calverex.smart.personal.core;

public final class R {
    private R() {
    }

    public static final class bool {
        private bool() {
        }

        public static int a = 2131034139;
        public static int b = 2131034171;
        public static int k = 2131034349;
        public static int l = 2131034371;
        public static int m = 2131034405;
        public static int n = 2131034406;
        public static int c = 2131034172;
        public static int d = 2131034196;
        public static int e = 2131034223;
        public static int f = 2131034259;
        public static int g = 2131034260;
        public static int h = 2131034276;
        public static int i = 2131034286;
        public static int j = 2131034314;
    }

    public static final class string {
        private string() {
        }

        public static int a = 2131952135;
        public static int b = 2131953054;
        public static int c = 2131953059;
        public static int d = 2131953206;
        public static int e = 2131955861;
        public static int f = 2131956826;
    }
}
