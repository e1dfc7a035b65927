package com.calverex.ota;

public final class R {
    private R() {}

    public static final class anim {
        public static int slide_in_right = 2130815006;
        public static int slide_out_left = 2130815008;

        private anim() {}
    }

    public static final class attr {
        private attr() {}
    }

    public static final class color {
        public static int a = 2131100511;
        public static int b = 2131100522;
        public static int c = 2131100523;
        public static int d = 2131100527;
        public static int e = 2131100529;
        public static int f = 2131100531;
        public static int g = 2131100532;

        private color() {}
    }

    public static final class drawable {
        public static int a = 2131233857;
        public static int b = 2131233858;

        private drawable() {}
    }

    public static final class id {
        public static int a = 2131361871;
        public static int b = 2131364245;
        public static int c = 2131364674;
        public static int d = 2131364782;
        public static int e = 2131364823;
        public static int f = 2131364824;
        public static int g = 2131364912;
        public static int h = 2131365474;
        public static int i = 2131365560;
        public static int j = 2131365565;
        public static int k = 2131365566;
        public static int l = 2131365980;
        public static int m = 2131365981;
        public static int n = 2131366825;
        public static int o = 2131366951;
        public static int p = 2131367114;
        public static int q = 2131367245;
        public static int r = 2131367488;
        public static int s = 2131367489;
        public static int t = 2131367664;
        public static int u = 2131367667;
        public static int v = 2131367668;
        public static int w = 2131367727;
        public static int x = 2131367728;
        public static int y = 2131367938;
        public static int container = 2131376384;

        private id() {}
    }

    public static final class layout {
        public static int a = 2131560050;
        public static int ota_activity_ota = 2131572992;

        private layout() {}
    }

    public static final class string {
        public static int A = 2131956691;
        public static int B = 2131956693;
        public static int C = 2131956805;
        public static int D = 2131958622;
        public static int E = 2131958623;
        public static int F = 2131959351;
        public static int G = 2131959354;
        public static int H = 2131959355;
        public static int a = 2131952583;
        public static int b = 2131952585;
        public static int c = 2131953046;
        public static int d = 2131953360;
        public static int e = 2131953676;
        public static int f = 2131956625;
        public static int g = 2131956628;
        public static int h = 2131956629;
        public static int i = 2131956630;
        public static int j = 2131956651;
        public static int k = 2131956652;
        public static int l = 2131956658;
        public static int m = 2131956661;
        public static int n = 2131956669;
        public static int o = 2131956671;
        public static int p = 2131956672;
        public static int q = 2131956673;
        public static int r = 2131956674;
        public static int s = 2131956678;
        public static int t = 2131956679;
        public static int u = 2131956680;
        public static int v = 2131956681;
        public static int w = 2131956682;
        public static int x = 2131956683;
        public static int y = 2131956684;
        public static int z = 2131956686;

        private string() {}
    }

    public static final class style {
        private style() {}
    }

    public static final class styleable {
        public static int b;
        public static int c = 1;
        public static int d = 2;
        public static int e = 3;
        public static int[] a = {2130969468, 2130969469, 2130969849, 2130969892};

        private styleable() {}
    }
}
