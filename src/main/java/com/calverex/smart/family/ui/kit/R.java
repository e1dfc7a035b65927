package com.calverex.smart.family.ui.kit;

public final class R {
    private R() {}

    public static final class color {
        public static int a = 2131126784;
        public static int b = 2131126785;
        public static int c = 2131126786;
        public static int e = 2131126787;
        public static int f = 2131126788;
        public static int k = 2131126789;

        private color() {}
    }

    public static final class dimen {
        public static int a = 2131192320;
        public static int b = 2131192321;
        public static int c = 2131192322;

        private dimen() {}
    }

    public static final class drawable {
        public static int a = 2131257856;
        public static int b = 2131257857;
        public static int e = 2131257858;
        public static int f = 2131257859;
        public static int g = 2131257860;
        public static int h = 2131257861;
        public static int i = 2131257862;
        public static int j = 2131257863;
        public static int family_add_icon = 2131257864;
        public static int family_arrow = 2131232225;
        public static int family_drag = 2131257865;
        public static int family_room_bg_bottom = 2131257866;
        public static int family_room_bg_single = 2131257867;
        public static int family_room_bg_top = 2131257868;
        public static int family_scene_manual_empty = 2131257869;
        public static int family_scene_shape_default_bg = 2131257870;
        public static int family_scene_smart_empty = 2131257871;
        public static int family_sort = 2131251205;
        public static int personal_user_icon_default = 2131257872;

        private drawable() {}
    }

    public static final class id {
        public static int A0 = 2131388928;
        public static int B0 = 2131388929;
        public static int D = 2131388930;
        public static int E = 2131388931;
        public static int H = 2131388932;
        public static int J = 2131388933;
        public static int N = 2131388934;
        public static int O = 2131388935;
        public static int P = 2131388936;
        public static int T0 = 2131388937;
        public static int U0 = 2131388938;
        public static int V0 = 2131388939;
        public static int W = 2131388940;
        public static int Y0 = 2131388941;
        public static int c1 = 2131388942;
        public static int d = 2131388943;
        public static int d0 = 2131388944;
        public static int e0 = 2131388945;
        public static int e1 = 2131388946;
        public static int f = 2131388947;
        public static int f0 = 2131388948;
        public static int g = 2131388949;
        public static int i = 2131388950;
        public static int i0 = 2131388951;
        public static int i1 = 2131388952;
        public static int j0 = 2131388953;
        public static int j1 = 2131388954;
        public static int l0 = 2131388955;
        public static int o0 = 2131388956;
        public static int p0 = 2131388957;
        public static int q0 = 2131388958;
        public static int t = 2131388959;
        public static int v = 2131388960;
        public static int w0 = 2131388961;
        public static int z0 = 2131388962;

        private id() {}
    }

    public static final class layout {
        public static int E = 2131585536;
        public static int G = 2131585537;
        public static int H = 2131585538;
        public static int L = 2131585539;
        public static int b = 2131585540;
        public static int f = 2131585541;
        public static int h = 2131585542;
        public static int k = 2131585543;
        public static int m = 2131585544;
        public static int o = 2131585545;

        private layout() {}
    }

    public static final class string {
        public static int D = 2131978752;
        public static int E = 2131978753;
        public static int G = 2131978754;
        public static int H = 2131978755;
        public static int H0 = 2131978756;
        public static int I = 2131978757;
        public static int J = 2131978758;
        public static int N0 = 2131978759;
        public static int O = 2131978760;
        public static int R0 = 2131978761;
        public static int S = 2131978762;
        public static int T = 2131978763;
        public static int T0 = 2131978764;
        public static int U = 2131978765;
        public static int V0 = 2131978766;
        public static int W0 = 2131978767;
        public static int X = 2131978768;
        public static int X0 = 2131978769;
        public static int d = 2131978770;
        public static int e0 = 2131978771;
        public static int f = 2131978772;
        public static int f0 = 2131978773;
        public static int f1 = 2131978774;
        public static int k0 = 2131978775;
        public static int o0 = 2131978776;
        public static int p0 = 2131978777;
        public static int q = 2131978778;
        public static int u0 = 2131978779;
        public static int y = 2131978780;
        public static int z = 2131978781;
        public static int family_create_loading = 2131978782;
        public static int loading = 2131980395;

        private string() {}
    }
}
