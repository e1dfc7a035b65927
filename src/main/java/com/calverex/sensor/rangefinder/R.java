package com.calverex.sensor.rangefinder;

public final class R {
    private R() {}

    public static final class color {
        public static int a = 2131131392;
        public static int b = 2131131393;
        public static int c = 2131131394;

        private color() {}
    }

    public static final class drawable {
        public static int n = 2131262464;
        public static int o = 2131262465;

        private drawable() {}
    }

    public static final class id {
        public static int a = 2131390483;
        public static int b = 2131390495;

        private id() {}
    }

    public static final class layout {
        public static int c = 2131587079;
        public static int d = 2131587094;

        private layout() {}
    }
}
