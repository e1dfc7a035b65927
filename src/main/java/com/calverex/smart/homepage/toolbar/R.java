package com.calverex.smart.homepage.toolbar;

/** The home toolbar menu's resources (ids pinned through the r_<hex id> names). */
public final class R {
    private R() {
    }

    public static final class bool {
        public static int menu_add_scene_enabled = 2131093504;
        public static int scan_support_default = 2131093505;
        public static int e = 2131093506;

        private bool() {
        }
    }

    public static final class drawable {
        public static int a = 2131290112;
        public static int i = 2131290113;
        public static int ic_menu_add_device = 2131290114;
        public static int ic_menu_add_scene = 2131290115;
        public static int ic_menu_add_card = 2131290116;
        public static int ic_menu_scan = 2131290117;
        public static int home_add_foreground = 2131290118;
        public static int home_add_background = 2131290119;
        public static int home_ai_chat_clicked = 2131290120;
        public static int home_ai_chat_unclicked = 2131290121;
        public static int home_menu_health = 2131290122;

        private drawable() {
        }
    }

    public static final class id {
        public static int a = 2131421184;

        private id() {
        }
    }

    public static final class layout {
        public static int home_guide_add = 2131617792;
        public static int home_guide_ai_assistant = 2131617793;
        public static int e = 2131617794;

        private layout() {
        }
    }

    public static final class string {
        public static int menu_add_device = 2132011008;
        public static int menu_add_scene = 2132011009;
        public static int menu_add_card = 2132011010;
        public static int menu_scan = 2132011011;
        public static int home_add_description = 2132011012;
        public static int home_ai_description = 2132011013;
        public static int thing_shortcut_voice = 2132011014;

        private string() {
        }
    }
}
