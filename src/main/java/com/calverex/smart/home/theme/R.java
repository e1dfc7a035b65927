package com.calverex.smart.home.theme;

public final class R {
    private R() {
        // empty
    }

    public static final class dimen {
        public static int thing_appshell_skin_tab_height = 2131165907;
        public static int thing_tab_skin_icon_size = 2131166710;
        public static int thing_tab_skin_large_icon_size = 2131166711;
        public static int thing_tab_skin_text_bottom_margin = 2131166712;

        private dimen() {
        }
    }

    public static final class id {
        public static int icon = 2131363718;
        public static int red_point = 2131365810;
        public static int tabhost = 2131366655;
        public static int tag_predraw_observer = 2131366668;
        public static int title = 2131366789;

        private id() {
        }
    }

    public static final class layout {
        public static int thing_skin_tab_item_mixed = 2131560587;

        private layout() {
        }
    }
}
