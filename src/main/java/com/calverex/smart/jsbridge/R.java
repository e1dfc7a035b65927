package com.calverex.smart.jsbridge;

public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }
    }

    public static final class bool {
        public static int a = 2131034334;

        private bool() {
        }
    }

    public static final class color {
        public static int a = 2131100601;

        private color() {
        }
    }

    public static final class drawable {
        private drawable() {
        }
    }

    public static final class id {
        public static int A = 2131365376;
        public static int B = 2131365377;
        public static int C = 2131365378;
        public static int D = 2131365498;
        public static int E = 2131365499;
        public static int F = 2131365641;
        public static int G = 2131365642;
        public static int H = 2131365819;
        public static int I = 2131366725;
        public static int J = 2131366767;
        public static int K = 2131366770;
        public static int L = 2131366771;
        public static int M = 2131366772;
        public static int N = 2131366773;
        public static int O = 2131366774;
        public static int P = 2131368111;
        public static int Q = 2131368112;
        public static int R = 2131368113;
        public static int S = 2131368114;
        public static int T = 2131368187;
        public static int U = 2131368330;
        public static int V = 2131368332;
        public static int W = 2131368334;
        public static int X = 2131368335;
        public static int Y = 2131368336;
        public static int Z = 2131368338;
        public static int a = 2131361871;
        // R.id.a under the name the customer service page reads it by (the page's side container)
        public static int idResLowerA = 2131361871;
        public static int a0 = 2131368339;
        public static int b = 2131361882;
        public static int b0 = 2131368340;
        public static int c = 2131363210;
        public static int c0 = 2131368341;
        public static int d = 2131363214;
        public static int d0 = 2131368342;
        public static int e = 2131363215;
        public static int e0 = 2131368343;
        public static int f = 2131363216;
        public static int f0 = 2131368346;
        public static int g = 2131363366;
        public static int g0 = 2131368347;
        public static int h = 2131363367;
        public static int i = 2131363525;
        public static int j = 2131363526;
        public static int k = 2131363527;
        public static int l = 2131363705;
        public static int m = 2131363706;
        public static int n = 2131363707;
        public static int o = 2131363708;
        public static int p = 2131363709;
        public static int q = 2131364621;
        public static int r = 2131364622;
        public static int s = 2131364623;
        public static int t = 2131365369;
        public static int u = 2131365370;
        public static int v = 2131365371;
        public static int w = 2131365372;
        public static int x = 2131365373;
        public static int y = 2131365374;
        public static int z = 2131365375;

        private id() {
        }
    }

    public static final class layout {
        public static int a = 2131558622;
        public static int b = 2131559257;
        public static int c = 2131560524;
        public static int d = 2131560871;
        public static int web_error_view = 2131577344;

        private layout() {
        }
    }

    public static final class menu {
        public static int a = 2131623949;

        private menu() {
        }
    }

    public static final class string {
        public static int a = 2131952135;
        public static int b = 2131952149;
        public static int c = 2131952704;
        public static int d = 2131954678;
        public static int e = 2131956486;
        public static int f = 2131957360;
        public static int g = 2131957363;
        public static int h = 2131957577;
        public static int i = 2131957578;
        public static int j = 2131958033;
        public static int k = 2131958238;
        public static int l = 2131958304;
        public static int m = 2131959033;
        public static int n = 2131960099;
        public static int o = 2131960100;
        public static int p = 2131960101;
        public static int q = 2131960102;
        public static int r = 2131960103;
        public static int s = 2131960453;

        private string() {
        }
    }

    public static final class style {
        public static int a = 2132017587;
        public static int b = 2132017588;

        private style() {
        }
    }
}
