package com.calverex.smart.feedback;

public final class R {
    private R() {}

    public static final class id {
        public static int c = 2131404854;
        public static int d = 2131405132;
        public static int e = 2131405141;
        public static int f = 2131405142;
        public static int g = 2131405412;
        public static int j = 2131405415;
        public static int k = 2131405435;
        public static int l = 2131405498;
        public static int m = 2131405499;
        public static int n = 2131405534;
        public static int r = 2131406118;
        public static int u = 2131406217;

        private id() {}
    }

    public static final class layout {
        public static int a = 2131601794;
        public static int b = 2131601798;
        public static int c = 2131601799;
        public static int d = 2131601802;

        private layout() {}
    }
}
