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
        public static int g = 2131243264;
        public static int h = 2131243265;
        public static int i = 2131243266;
        public static int m = 2131243267;
        public static int n = 2131243268;
        public static int j = 2131294211;
        public static int k = 2131294212;
        public static int l = 2131294213;
        public static int ic_scene_action = 2131251238;
        public static int scene_auto_card_arrow = 2131252491;

        private drawable() {}
    }

    public static final class id {
        public static int F = 2131374336;
        public static int O = 2131374337;
        public static int U = 2131374338;
        public static int d = 2131374339;
        public static int j = 2131374340;
        public static int k0 = 2131374341;
        public static int r = 2131374342;
        public static int t = 2131374343;
        public static int v = 2131374344;
        public static int w = 2131374345;
        public static int G = 2131421456;
        public static int H = 2131421457;

        private id() {}
    }

    public static final class layout {
        public static int j = 2131570944;
        public static int l = 2131570945;
        public static int s = 2131618064;

        private layout() {}
    }

    public static final class integer {
        public static int a = 2131439872;
        public static int b = 2131439873;
        public static int c = 2131439874;
        public static int d = 2131439875;

        private integer() {}
    }

    public static final class string {
        public static int b = 2131964160;

        private string() {}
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
