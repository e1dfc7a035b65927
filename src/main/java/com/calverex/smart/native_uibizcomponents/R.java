package com.calverex.smart.native_uibizcomponents;

public final class R {
    private R() {}

    public static final class attr {
        public static int a = 2131028240;
        public static int b = 2131028241;
        public static int c = 2131028242;
        public static int d = 2131028243;

        private attr() {}
    }

    public static final class drawable {
        public static int j = 2131294211;
        public static int k = 2131294212;
        public static int l = 2131294213;

        private drawable() {}
    }

    public static final class id {
        public static int G = 2131421456;
        public static int H = 2131421457;

        private id() {}
    }

    public static final class layout {
        public static int s = 2131618064;

        private layout() {}
    }

    public static final class styleable {
        public static int[] f = {2131028240, 2131028241, 2131028242, 2131028243};
        public static int g = 0;
        public static int h = 1;
        public static int i = 2;
        public static int j = 3;

        private styleable() {}
    }
}
