package com.calverex.smart.scene.widget;

public final class R {
    private R() {}

    public static final class drawable {
        public static int a = 2131241728;
        public static int b = 2131241729;

        private drawable() {}
    }

    public static final class id {
        public static int a = 2131372800;
        public static int c = 2131372801;
        public static int f = 2131372802;
        public static int j = 2131372803;

        private id() {}
    }

    public static final class layout {
        public static int a = 2131569408;
        public static int b = 2131569409;
        public static int c = 2131569410;

        private layout() {}
    }
}
