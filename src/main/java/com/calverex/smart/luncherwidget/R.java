package com.calverex.smart.luncherwidget;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int a = 2131234748;
        public static int ty_default_widget_devcie = 2131234749;

        private drawable() {
        }
    }

    public static final class id {
        public static int a = 2131363567;
        public static int b = 2131364220;
        public static int c = 2131364236;
        public static int d = 2131364500;
        public static int e = 2131364576;
        public static int f = 2131364594;
        public static int g = 2131364595;
        public static int h = 2131364892;
        public static int i = 2131366055;
        public static int j = 2131367475;
        public static int k = 2131367987;
        public static int l = 2131367998;
        public static int m = 2131367999;
        public static int n = 2131368001;
        public static int o = 2131368080;

        private id() {
        }
    }

    public static final class layout {
        public static int a = 2131560448;
        public static int b = 2131560449;
        public static int c = 2131560872;
        public static int d = 2131560873;

        private layout() {
        }
    }

    public static final class string {
        private string() {
        }
    }

    public static final class xml {
        private xml() {
        }
    }
}
