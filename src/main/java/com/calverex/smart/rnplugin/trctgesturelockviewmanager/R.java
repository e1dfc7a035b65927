package com.calverex.smart.rnplugin.trctgesturelockviewmanager;

public final class R {
    private R() {}

    public static final class drawable {
        public static int drawableFirst = 0x7f080cc6;
        public static int drawableSecond = 0x7f080cc7;
        public static int drawableThird = 0x7f080cc8;

        private drawable() {}
    }

    public static final class color {
        public static int colorFirst = 0x7f060521;
        public static int colorSecond = 0x7f060522;

        private color() {}
    }

    public static final class string {
        private string() {}
    }
}
