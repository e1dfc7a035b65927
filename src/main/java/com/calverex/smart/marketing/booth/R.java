package com.calverex.smart.marketing.booth;

public final class R {

    private R() {}

    public static final class anim {

        public static int animResource1 = 2130772116;

        public static int animResource2 = 2130772117;

        private anim() {}
    }

    public static final class color {

        private color() {}
    }

    public static final class drawable {

        public static int drawableResource1 = 2131233557;

        private drawable() {}
    }

    public static final class id {

        public static int viewId1 = 2131363818;

        public static int viewId2 = 2131363819;

        public static int viewId3 = 2131363820;

        public static int viewId4 = 2131364263;

        public static int viewId5 = 2131364265;

        public static int viewId6 = 2131364266;

        public static int viewId7 = 2131364267;

        public static int viewId8 = 2131364797;

        public static int viewId9 = 2131364798;

        public static int viewId10 = 2131364799;

        public static int viewId11 = 2131364800;

        public static int viewId12 = 2131365961;

        public static int viewId13 = 2131365962;

        public static int viewId14 = 2131366195;

        public static int viewId15 = 2131367541;

        private id() {}
    }

    public static final class layout {

        public static int layoutResource1 = 2131559911;

        public static int layoutResource2 = 2131559912;

        public static int layoutResource3 = 2131559913;

        private layout() {}
    }

    public static final class string {

        private string() {}
    }
}
