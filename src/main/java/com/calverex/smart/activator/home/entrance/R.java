package com.calverex.smart.activator.home.entrance;

/**
 * The scan and re-pairing entrance's resource ids (missing in the first commit), in the form of the
 * app's R classes, in block 0x4d: the scanned product's confirm popup (its layout, name, picture,
 * cancel and confirm views, and its animation style) and the entrance's messages; and, in block 0xe8, the
 * pairing guide's pages (DeviceConfigGuideActivity's layout t with its indicators A, pager B and close s, its
 * page dots f and g; a page's layout w with its title h0, picture j and text g0).
 */
public final class R {
    private R() {
    }

    public static final class drawable {
        public static int f = 2131290123;
        public static int g = 2131290124;

        private drawable() {
        }
    }

    public static final class id {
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
        public static int t = 2131617795;
        public static int w = 2131617796;
        public static int x = 2131578112;

        private layout() {
        }
    }

    public static final class string {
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
