package com.calverex.smart.gallery;

/**
 * 资源ID类
 */
public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }
    }

    public static final class color {
        private color() {
        }
    }

    public static final class drawable {
        public static int pickerDrawable1 = 0x7f08013f;
        public static int pickerDrawable2 = 0x7f080952;

        private drawable() {
        }
    }

    public static final class id {
        public static int pickerId1 = 0x7f0a0165;
        public static int pickerId2 = 0x7f0a016b;
        public static int pickerId3 = 0x7f0a016c;
        public static int pickerId4 = 0x7f0a04a1;
        public static int fragmentContainer = 0x7f0a06d2;
        public static int pickerId6 = 0x7f0a07c0;
        public static int pickerId7 = 0x7f0a07e0;
        public static int pickerId8 = 0x7f0a07e9;
        public static int titleView = 0x7f0a0d87;
        public static int albumButtonId = 0x7f0a0d88;
        public static int finishButtonId = 0x7f0a0ed7;
        public static int pickerId12 = 0x7f0a11eb;
        public static int pickerId13 = 0x7f0a1881;

        private id() {
        }
    }

    public static final class layout {
        public static int pickerLayout1 = 0x7f0d0131;
        public static int pickerLayout2 = 0x7f0d03e4;
        public static int galleryPickerLayout = 0x7f0d03e5;
        public static int pickerLayout4 = 0x7f0d0481;
        public static int pickerLayout5 = 0x7f0d0482;
        public static int pickerLayout6 = 0x7f0d097b;

        private layout() {
        }
    }

    public static final class string {
        public static int pickerString1 = 0x7f131b63;
        public static int pickerString2 = 0x7f131b64;
        public static int titleString = 0x7f131b65;
        public static int pickerString4 = 0x7f131d29;
        public static int dialogMessageString = 0x7f131fe0;
        public static int dialogTitleString = 0x7f132145;

        private string() {
        }
    }

    public static final class style {
        public static int pickerStyle1 = 0x7f14000b;

        private style() {
        }
    }
}
