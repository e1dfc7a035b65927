package com.calverex.smart.panel.react_native;

public final class R {

    private R() {

    }

    public static final class id {

        public static int viewId1 = 0x7f0a0e86;
        public static int viewId2 = 0x7f0a0e89;
        public static int viewId3 = 0x7f0a0e8a;
        public static int viewId4 = 0x7f0a0e8c;
        public static int viewId5 = 0x7f0a0e8e;
        public static int viewId6 = 0x7f0a0e98;
        public static int viewId7 = 0x7f0a0e99;
        public static int viewId8 = 0x7f0a0e9a;
        public static int viewId9 = 0x7f0a0e9b;
        public static int viewId10 = 0x7f0a0e9c;
        public static int viewId11 = 0x7f0a133a;

        private id() {

        }

    }

    public static final class drawable {
        private drawable() {

        }
    }

    public static final class raw {

        private raw() {

        }
    }

    public static final class string {

        public static int stringId1 = 0x7f1308a8;
        public static int stringId2 = 0x7f131a84;
        public static int stringId3 = 0x7f131b8f;
        public static int stringId4 = 0x7f131cb2;


        private string() {

        }
    }

    public static final class anim {

        public static int animId1 = 0x7f0100c0;
        public static int animId2 = 0x7f0100c7;
        public static int animId3 = 0x7f0100c8;
        public static int animId4 = 0x7f0100c9;
        public static int animId5 = 0x7f0100ca;


        private anim() {

        }
    }

    public static final class layout {

        public static int layoutId1 = 0x7f0d00dd;
        public static int layoutId2 = 0x7f0d03c9;
        public static int layoutId3 = 0x7f0d03dd;
        public static int layoutId4 = 0x7f0d03de;
        public static int layoutId5 = 0x7f0d03df;

        private layout() {

        }
    }

    public static final class color {

        public static int colorId1 = 0x7f06063e;
        public static int colorId2 = 0x7f06063f;

        private color() {

        }
    }

    public static final class style {
        private style() {

        }
    }

}
