package com.calverex.security.armed;

public final class R {
    private R() {}

    public static final class color {
        public static int g = 2131140864;
        public static int security_tab_normal = 2131140865;
        public static int security_tab_selected = 2131140866;

        private color() {}
    }

    public static final class drawable {
        public static int armed_ic_done = 2131271936;
        public static int armed_ic_edit = 2131271937;
        public static int security_tab_away = 2131271938;
        public static int security_tab_stay = 2131271939;
        public static int security_tab_disarmed = 2131271940;

        private drawable() {}
    }

    public static final class id {
        public static int C = 2131403008;
        public static int D = 2131403009;
        public static int E = 2131403010;
        public static int F = 2131403011;
        public static int H = 2131403012;
        public static int J = 2131403013;
        public static int Q = 2131403014;
        public static int W = 2131403015;
        public static int Y = 2131403016;
        public static int Z = 2131403017;
        public static int r = 2131403018;
        public static int D0 = 2131403019;
        public static int E0 = 2131403020;
        public static int F0 = 2131403021;
        public static int H0 = 2131403022;
        public static int X0 = 2131403023;
        public static int a1 = 2131403024;
        public static int b0 = 2131403025;
        public static int b1 = 2131403026;
        public static int c0 = 2131403027;
        public static int d0 = 2131403028;
        public static int d1 = 2131403029;
        public static int e0 = 2131403030;
        public static int f0 = 2131403031;
        public static int g0 = 2131403032;
        public static int h0 = 2131403033;
        public static int i0 = 2131403034;
        public static int w0 = 2131403035;
        public static int tv_tag = 2131403036;
        public static int iv_icon = 2131403037;
        public static int tv_title = 2131403038;
        public static int footer_view = 2131403039;
        public static int content_container = 2131403040;

        private id() {}
    }

    public static final class layout {
        public static int k = 2131599618;
        public static int l = 2131599619;
        public static int m = 2131599617;
        public static int security_more_item_view = 2131599616;

        private layout() {}
    }

    public static final class string {
        public static int E = 2131992832;
        public static int F = 2131992833;
        public static int H = 2131992834;
        public static int I = 2131992835;
        public static int K = 2131992836;
        public static int L = 2131992837;
        public static int S = 2131992838;
        public static int U = 2131992839;
        public static int W = 2131992840;
        public static int X = 2131992841;
        public static int Z = 2131992842;
        public static int a = 2131992843;
        public static int c = 2131992844;
        public static int f = 2131992845;
        public static int g = 2131992846;
        public static int i = 2131992847;
        public static int j = 2131992848;
        public static int q = 2131992849;
        public static int s = 2131992850;
        public static int x = 2131992851;
        public static int a0 = 2131992852;
        public static int b0 = 2131992853;
        public static int c0 = 2131992854;

        private string() {}
    }

    public static final class style {
        public static int c = 2132058368;

        private style() {}
    }

    public static final class styleable {
        public static int[] SecurityMoreItemView = new int[] { 16842754, 16843233 };
        public static int SecurityMoreItemView_icon = 0;
        public static int SecurityMoreItemView_title = 1;

        private styleable() {}
    }
}
