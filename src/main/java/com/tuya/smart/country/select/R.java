package com.tuya.smart.country.select;

public final class R {
    private R() { }

    public static final class string {
        private string() { }

        public static int a = 0x7f133210;
    }

    public static final class layout {
        private layout() { }

        public static int a = 0x7f0d3201;
    }

    public static final class id {
        private id() { }

        public static int a = 0x7f0a3210;

        public static int b = 0x7f0a3211;
    }
}
