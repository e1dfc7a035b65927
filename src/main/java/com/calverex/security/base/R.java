package com.calverex.security.base;

/**
 * The security base module's resources (its toolbars' layouts, ids, sizes and icons), in the first
 * commit's R form; ids in block 0xcc. The default avatar is the one the sign-in and scene R classes name.
 */
public final class R {
    private R() {}

    public static final class bool {
        public static int is_about_menu_faq_need = 2131086336;

        private bool() {}
    }

    public static final class dimen {
        public static int thing_dp_1 = 2131217408;
        public static int thing_dp_18 = 2131217409;
        public static int thing_dp_32 = 2131217410;
        public static int thing_dp_56 = 2131217411;

        private dimen() {}
    }

    public static final class drawable {
        public static int security_smart_mini_ic_close = 2131282944;
        public static int security_smart_mini_ic_faq = 2131282945;
        public static int personal_user_icon_default = 2131254324;

        private drawable() {}
    }

    public static final class id {
        public static int toolbar_avater_iv = 2131414016;
        public static int toolbar_left_iv = 2131414017;
        public static int toolbar_left_tv = 2131414018;
        public static int toolbar_right_empty_iv = 2131414019;
        public static int toolbar_right_iv = 2131414020;
        public static int toolbar_right_second_iv = 2131414021;
        public static int toolbar_right_tv = 2131414022;
        public static int toolbar_room_name_tv = 2131414023;
        public static int toolbar_title_tv = 2131414024;
        public static int view_faq = 2131414025;

        private id() {}
    }

    public static final class layout {
        public static int thing_security_activity_top_view = 2131610624;
        public static int thing_security_top_view = 2131610625;

        private layout() {}
    }
}
