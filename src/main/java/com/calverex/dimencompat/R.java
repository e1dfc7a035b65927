package com.calverex.dimencompat;

public final class R {
    private R() {}

    public static final class dimen {
        public static int A = 2131195904;
        public static int C = 2131195905;
        public static int E = 2131195906;
        public static int I = 2131195907;
        public static int K = 2131195908;
        public static int L = 2131195909;
        public static int M = 2131195910;
        public static int R = 2131195911;
        public static int T = 2131195912;
        public static int W = 2131195913;
        public static int a = 2131195914;
        public static int auto_card_icon_size = 2131195915;
        public static int b = 2131195916;
        public static int c = 2131195917;
        public static int card_corner_radius = 2131195918;
        public static int cover_corner_radius = 2131195919;
        public static int f = 2131195920;
        public static int icon_corner_radius = 2131195921;
        public static int icon_size = 2131195922;
        public static int j = 2131195923;
        public static int l = 2131195924;
        public static int m = 2131195925;
        public static int o = 2131195926;
        public static int p = 2131195927;
        public static int q = 2131195928;
        public static int r = 2131195929;
        public static int s = 2131195930;
        public static int u = 2131195931;
        public static int x = 2131195932;
        public static int y = 2131195933;

        private dimen() {}
    }
}
