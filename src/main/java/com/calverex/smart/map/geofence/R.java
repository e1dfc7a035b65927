package com.calverex.smart.map.geofence;

public final class R {
    private R() {}

    public static final class color {
        private color() {}
    }

    public static final class drawable {
        private drawable() {}
    }

    public static final class id {
        public static int a = 2131363542;
        public static int b = 2131363544;
        public static int c = 2131363938;
        public static int d = 2131363981;
        public static int e = 2131364248;
        public static int f = 2131366953;
        public static int g = 2131367890;

        private id() {}
    }

    public static final class layout {
        public static int a = 2131558601;
        public static int b = 2131559398;

        private layout() {}
    }

    public static final class string {
        public static int a = 2131958646;

        private string() {}
    }
}
