package com.calverex.smart.outdoor.api;

public final class R {

    private R() {
    }

    public static final class bool {

        public static int firstFlag = 0x7f050051;

        public static int secondFlag = 0x7f0500c7;

        public static int thirdFlag = 0x7f0500ca;

        private bool() {
        }
    }

    public static final class string {

        public static int firstLabel = 0x7f13023b;

        public static int secondLabel = 0x7f1313d8;

        private string() {
        }
    }
}
