package com.calverex.smart.activator.home.entrance;

/**
 * The scan and re-pairing entrance's resource ids (missing in the first commit), in the form of the
 * app's R classes, in block 0x4d: the scanned product's confirm popup (its layout, name, picture,
 * cancel and confirm views, and its animation style) and the entrance's messages; and, in block 0xe8, the
 * pairing guide's pages (DeviceConfigGuideActivity's layout t with its indicators A, pager B and close s, its
 * page dots f and g; a page's layout w with its title h0, picture j and text g0); and, in block 0xd0, the auto
 * scan's page (AutoScanViewModel's menu texts and icons; the found devices' grid item, layout i, with its icon w,
 * name j0, container i and ripple E, and its icons c, d and h).
 */
public final class R {
    private R() {
    }

    public static final class drawable {
        public static int c = 2131283968;
        public static int d = 2131283969;
        public static int h = 2131283970;
        public static int j = 2131283971;
        public static int k = 2131283972;
        public static int l = 2131283973;
        public static int f = 2131290123;
        public static int g = 2131290124;

        private drawable() {
        }
    }

    public static final class id {
        public static int w = 2131415040;
        public static int j0 = 2131415041;
        public static int i = 2131415042;
        public static int E = 2131415043;
        public static int A = 2131421185;
        public static int B = 2131421186;
        public static int s = 2131421187;
        public static int h0 = 2131421188;
        public static int j = 2131421189;
        public static int g0 = 2131421190;
        public static int f = 2131381507;
        public static int f0 = 2131381504;
        public static int g = 2131381505;
        public static int u = 2131381506;

        private id() {
        }
    }

    public static final class layout {
        public static int i = 2131611648;
        public static int t = 2131617795;
        public static int w = 2131617796;
        public static int x = 2131578112;

        private layout() {
        }
    }

    public static final class string {
        public static int Q = 2132004864;
        public static int f = 2132004865;
        public static int L = 2132004866;
        public static int d = 2132004867;
        public static int F = 2132004868;
        public static int a = 2132004869;
        public static int E = 2132004870;
        public static int G = 2132004871;
        public static int M = 2132004872;
        public static int N = 2132004873;
        public static int B = 2132004874;
        public static int H = 2132004875;
        public static int c = 2132004876;
        public static int b = 2132004877;
        public static int P = 2132004878;
        public static int e = 2132004879;
        public static int k = 2132004880;
        public static int j = 2132004881;
        public static int I = 2132004882;
        public static int W = 2132004883;
        public static int i = 2132004884;
        public static int h = 2132004885;
        public static int g = 2132004886;
        public static int D = 2132004887;
        public static int O = 2132004888;
        public static int y = 2132004889;
        public static int z = 2132004890;
        public static int J = 2132004891;
        public static int K = 2132004892;
        public static int V = 2132004893;
        public static int U = 2132004894;
        public static int o = 2131971329;
        public static int s = 2131971331;
        public static int t = 2131971332;
        public static int v = 2131971330;
        public static int w = 2131971328;

        private string() {
        }
    }

    public static final class style {
        public static int a = 2132036864;

        private style() {
        }
    }
}
