package com.calverex.smart.intelligence.api;

public final class R {

    private R() { }

    public static final class string {
        private string() { }

    }

    public static final class bool {
        private bool() {}

        public static int boolResourceId = 0x7f0500f3;
    }
}
