package com.calverex.smart.panel.react_native;

public final class R {

    private R() {

    }

    public static final class id {

        public static int panel_fragment_container = 0x7f0a6d00;
        public static int panel_addon_container = 0x7f0a6d01;
        public static int react_container = 0x7f0a6d02;
        public static int status_layout = 0x7f0a6d03;
        public static int loading_lottie_background = 0x7f0a6d04;
        public static int loading_lottie = 0x7f0a6d05;
        public static int loading_back = 0x7f0a6d06;
        public static int error_back = 0x7f0a6d07;
        public static int error_more = 0x7f0a6d08;
        public static int error_message = 0x7f0a6d09;
        public static int error_retry = 0x7f0a6d0a;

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

        public static int no_panel_presenter_tip = 0x7f136d00;
        public static int panel_load_failed = 0x7f136d01;
        public static int retry = 0x7f136d02;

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

        public static int activity_rct_smart_panel = 0x7f0d6d00;
        public static int fragment_panel_container = 0x7f0d6d01;
        public static int panel_loading_view = 0x7f0d6d02;
        public static int panel_error_view = 0x7f0d6d03;
        public static int large_screen_react_fragment = 0x7f0d6d04;

        public static int layoutId1 = 0x7f0d00dd;
        public static int layoutId2 = 0x7f0d03c9;
        public static int layoutId3 = 0x7f0d03dd;
        public static int layoutId4 = 0x7f0d03de;
        public static int layoutId5 = 0x7f0d03df;

        private layout() {

        }
    }

    public static final class color {

        public static int panel_status_bar_color = 0x7f066d00;
        public static int panel_navigation_bar_color = 0x7f066d01;
        public static int react_view_background = 0x7f066d02;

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
