package com.calverex.smart.device.device_remove;

/** The device removal's resources (R form); the resources are named r_ and the id in hex. */
public final class R {
    private R() {}

    public static final class bool {
        /** Whether the app is the outdoor devices' build (its Bluetooth induction unlock). */
        public static int a = 2131094272;

        private bool() {}
    }

    public static final class string {
        public static int a = 2132011776;
        public static int b = 2132011777;
        public static int c = 2132011778;
        public static int d = 2132011779;
        public static int e = 2132011780;
        public static int f = 2132011781;
        public static int g = 2132011782;
        public static int h = 2132011783;
        public static int i = 2132011784;
        public static int j = 2132011785;
        public static int k = 2132011786;
        public static int l = 2132011787;
        public static int m = 2132011788;
        public static int n = 2132011789;
        public static int o = 2132011790;
        public static int p = 2132011791;
        public static int q = 2132011792;
        public static int r = 2132011793;
        public static int s = 2132011794;
        public static int t = 2132011795;
        public static int device_remove_fail_toast = 2132011796;

        private string() {}
    }
}
