package com.calverex.smart.pushcenter;

public final class R {
    private R() {}

    public static final class anim {
        public static int slide_in_left = 2130836224;
        public static int slide_out_right = 2130836225;

        private anim() {}
    }

    public static final class attr {
        public static int wechat_app_key = 2131032832;

        private attr() {}
    }

    public static final class color {
        public static int ty_theme_color_b4 = 2131163904;

        private color() {}
    }

    public static final class drawable {
        public static int ic_launcher_48 = 2131294976;
        public static int push_alarm_icon = 2131294977;
        public static int push_alarm_more = 2131294978;
        public static int push_background_with_shadow = 2131294979;
        public static int social_alexa_bind_fail = 2131294980;
        public static int social_alexa_echo = 2131294981;
        public static int social_alexa_guide_icon = 2131294982;
        public static int uispecs_selector_button_white = 2131294983;

        private drawable() {}
    }

    public static final class id {
        public static int action_bar_layout = 2131426048;
        public static int btn_jump = 2131426049;
        public static int btn_negative = 2131426050;
        public static int btn_positive = 2131426051;
        public static int close = 2131426052;
        public static int iv_icon_alexa = 2131426053;
        public static int iv_info = 2131426054;
        public static int ll_alarm_recycler_mask = 2131426055;
        public static int ll_infos = 2131426056;
        public static int push_alarm_icon = 2131426057;
        public static int relink = 2131426058;
        public static int rl_bg = 2131426059;
        public static int tv_bind_info = 2131426060;
        public static int tv_bind_result_info = 2131426061;
        public static int tv_content = 2131426062;
        public static int tv_info = 2131426063;
        public static int tv_info_success_title = 2131426064;
        public static int tv_more_alarms = 2131426065;
        public static int tv_push_msg = 2131426066;
        public static int tv_push_title = 2131426067;
        public static int tv_speech_exm = 2131426068;
        public static int tv_title = 2131426069;

        private id() {}
    }

    public static final class layout {
        public static int activity_alarm_dialog = 2131622656;
        public static int activity_pop_dialog = 2131622657;
        public static int item_alarm_item = 2131622658;
        public static int layout_amazon_bind = 2131622659;
        public static int pushcenter_pop_top = 2131622660;

        private layout() {}
    }

    public static final class menu {
        public static int alexa_menu = 2131688192;

        private menu() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131706880;

        private mipmap() {}
    }

    public static final class string {
        public static int action_back = 2132015872;
        public static int alexa_binding = 2132015873;
        public static int alexa_how_to_remove_link = 2132015874;
        public static int alexa_link_alexa_info = 2132015875;
        public static int alexa_link_fail = 2132015876;
        public static int alexa_login = 2132015877;
        public static int alexa_success_tip_content = 2132015878;
        public static int message_cancle = 2132015879;
        public static int message_failure = 2132015880;
        public static int message_success = 2132015881;
        public static int more_connect_and_voice = 2132015882;
        public static int more_connect_type = 2132015883;
        public static int push_alarm_device = 2132015884;
        public static int push_alarm_event_type = 2132015885;
        public static int push_alarm_family = 2132015886;
        public static int push_alarm_more = 2132015887;
        public static int push_alarm_time = 2132015888;
        public static int retry = 2132015889;
        public static int ty_ez_status_failed_know = 2132015890;
        public static int ty_messageCenter_change_home = 2132015891;
        public static int ty_messageCenter_deviceShowInHome_tips = 2132015892;

        private string() {}
    }

    public static final class style {
        public static int take_photo_anim = 2132081408;

        private style() {}
    }

    public static final class styleable {
        public static int[] MaxHeightRecyclerView = {2131032833};
        public static int MaxHeightRecyclerView_maxHeight = 0;

        private styleable() {}
    }
}
