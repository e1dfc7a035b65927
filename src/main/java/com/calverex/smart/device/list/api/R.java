package com.calverex.smart.device.list.api;

public final class R {
    private R() { }

    public static final class bool {
        private bool() { }

        public static int a = 2131034190;
        public static int b = 2131034252;
        public static int c = 2131034253;
        public static int d = 2131034399;
    }

    public static final class drawable {
        private drawable() { }

        public static int a = 2131233096;
        public static int b = 2131233097;
        public static int ic_done = 2131251239;
        public static int ic_progress = 2131251240;
    }
}
