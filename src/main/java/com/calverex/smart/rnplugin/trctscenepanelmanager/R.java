package com.calverex.smart.rnplugin.trctscenepanelmanager;

public final class R {

    public static final class drawable {
        public static int drawableId1 = 2131234209;
        public static int drawableId2 = 2131234210;
        public static int drawableId3 = 2131234211;
        public static int drawableId4 = 2131234243;
        public static int drawableId5 = 2131234244;
        public static int drawableId6 = 2131234262;
        public static int drawableId7 = 2131234419;
        public static int drawableId8 = 2131234430;
        public static int drawableId9 = 2131234433;

        private drawable() {
        }
    }

    private R() {
    }

    public static final class string {
        private string() {
        }
    }
}
