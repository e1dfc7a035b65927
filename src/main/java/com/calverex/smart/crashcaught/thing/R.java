package com.calverex.smart.crashcaught.thing;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int enterAnim = 0x7f0100aa;
        public static int exitAnim = 0x7f0100c8;

        private anim() {
        }
    }

    public static final class id {
        public static int actionViewId = 0x7f0a03ed;
        public static int contentViewId = 0x7f0a0c71;
        public static int footerViewId = 0x7f0a0c72;
        public static int headerViewId = 0x7f0a0c74;
        public static int iconViewId = 0x7f0a0e2b;
        public static int titleViewId = 0x7f0a18ae;

        private id() {
        }
    }

    public static final class layout {
        public static int itemLayout = 0x7f0d0080;

        private layout() {
        }
    }

    public static final class mipmap {
        private mipmap() {
        }
    }

    public static final class string {
        private string() {
        }
    }
}
