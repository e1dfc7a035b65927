package com.calverex.smart.group;

public final class R {
    private R() {}

    public static final class drawable {
        public static int d = 2131267584;
        public static int e = 2131267585;
        public static int g = 2131267586;
        public static int group_icon_tip = 2131267587;
        public static int h = 2131267588;
        public static int i = 2131267589;
        public static int j = 2131267590;
        public static int k = 2131267591;
        public static int l = 2131267592;
        public static int m = 2131267593;

        private drawable() {}
    }

    public static final class id {
        public static int C = 2131398656;
        public static int c = 2131398657;
        public static int e = 2131398658;
        public static int f = 2131398659;
        public static int q = 2131398660;
        public static int r = 2131398661;
        public static int tv_progress = 2131398662;
        public static int v = 2131398663;
        public static int w = 2131398664;
        public static int y = 2131398665;

        private id() {}
    }

    public static final class layout {
        public static int e = 2131595264;
        public static int group_dialog_loading = 2131595265;
        public static int group_dialog_progress = 2131595266;
        public static int h = 2131595267;
        public static int i = 2131595268;
        public static int j = 2131595269;

        private layout() {}
    }

    public static final class string {
        public static int group_edit_title = 2131977729;

        private string() {}
    }
}
