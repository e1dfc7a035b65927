package com.calverex.smart.personal;

public final class R {
    private R() {}

    public static final class attr {
        public static int list_primary_color = 2131033088;
        public static int user_default_portrait = 2131033089;

        private attr() {}
    }

    public static final class bool {
        public static int is_ifttt_support = 2131098624;

        private bool() {}
    }

    public static final class color {
        public static int black = 2131164160;
        public static int personal_card_hide = 2131164161;
        public static int personal_card_shadows = 2131164162;
        public static int personal_service_item_title_color = 2131164163;
        public static int personal_text_action = 2131164164;
        public static int uispecs_check_color = 2131164165;

        private color() {}
    }

    public static final class dimen {
        public static int dp_0 = 2131229696;
        public static int dp_1 = 2131229697;
        public static int dp_30 = 2131229698;
        public static int dp_4 = 2131229699;
        public static int dp_8 = 2131229700;
        public static int ts_16 = 2131229701;

        private dimen() {}
    }

    public static final class drawable {
        public static int arrow_more = 2131295232;
        public static int menu_list_thin_middle = 2131295233;
        public static int personal_item_recycle_line = 2131295234;
        public static int personal_message_report_normal = 2131295235;
        public static int personal_message_report_urgency = 2131295236;
        public static int ty_tabbar_profile_normal = 2131295237;
        public static int ty_tabbar_profile_select = 2131295238;
        public static int uispecs_svg_unchecked = 2131295239;

        private drawable() {}
    }

    public static final class id {
        public static int action_bar_layout = 2131426304;
        public static int admin = 2131426305;
        public static int admin_headpic = 2131426306;
        public static int admin_text = 2131426307;
        public static int btn_cancel = 2131426308;
        public static int btn_delete = 2131426309;
        public static int cb_select = 2131426310;
        public static int cd_echo = 2131426311;
        public static int cd_google_home = 2131426312;
        public static int cd_ifttt = 2131426313;
        public static int cl_content = 2131426314;
        public static int cv_content = 2131426315;
        public static int fab_delete = 2131426316;
        public static int fl_content = 2131426317;
        public static int fl_content_bottom = 2131426318;
        public static int fl_env = 2131426319;
        public static int fl_item = 2131426320;
        public static int indicator = 2131426321;
        public static int iv_bg = 2131426322;
        public static int iv_head_photo = 2131426323;
        public static int iv_icon = 2131426324;
        public static int iv_media_background = 2131426325;
        public static int iv_message_none = 2131426326;
        public static int iv_pic = 2131426327;
        public static int iv_red_dot = 2131426328;
        public static int iv_tag = 2131426329;
        public static int iv_video_flag = 2131426330;
        public static int line_long = 2131426331;
        public static int line_long_medium = 2131426332;
        public static int ll_echo_dev_list_empty = 2131426333;
        public static int ll_echo_list = 2131426334;
        public static int ll_google_list = 2131426335;
        public static int ll_google_list_empty = 2131426336;
        public static int ll_ifttt_list = 2131426337;
        public static int ll_ifttt_list_empty = 2131426338;
        public static int ll_pics = 2131426339;
        public static int menu_info_list = 2131426340;
        public static int menu_list_sub_title = 2131426341;
        public static int menu_list_title = 2131426342;
        public static int pager = 2131426343;
        public static int play_btn = 2131426344;
        public static int refresh_message = 2131426345;
        public static int rl_bg = 2131426346;
        public static int rl_edit_person = 2131426347;
        public static int rl_feedback_type = 2131426348;
        public static int rv_message = 2131426349;
        public static int sb_subtitle = 2131426350;
        public static int sb_subtitle_text = 2131426351;
        public static int scroll_content = 2131426352;
        public static int time = 2131426353;
        public static int toolbar_top_view = 2131426354;
        public static int tv_content = 2131426355;
        public static int tv_day = 2131426356;
        public static int tv_discounts = 2131426357;
        public static int tv_echo_device_list = 2131426358;
        public static int tv_echo_list_btn = 2131426359;
        public static int tv_echo_list_tip = 2131426360;
        public static int tv_env = 2131426361;
        public static int tv_feedback_type_title = 2131426362;
        public static int tv_google_dev_list = 2131426363;
        public static int tv_google_list_btn = 2131426364;
        public static int tv_google_list_tip = 2131426365;
        public static int tv_ifttt_dev_list = 2131426366;
        public static int tv_ifttt_list_btn = 2131426367;
        public static int tv_ifttt_list_tip = 2131426368;
        public static int tv_message = 2131426369;
        public static int tv_message_title = 2131426370;
        public static int tv_month = 2131426371;
        public static int tv_name = 2131426372;
        public static int tv_nickname = 2131426373;
        public static int tv_select_all = 2131426374;
        public static int tv_time = 2131426375;
        public static int tv_title = 2131426376;
        public static int tv_username = 2131426377;
        public static int user = 2131426378;
        public static int user_headpic = 2131426379;
        public static int user_text = 2131426380;
        public static int v_title_down_line = 2131426381;
        public static int video_player_item_1 = 2131426382;
        public static int view_edit = 2131426383;
        public static int view_line = 2131426384;

        private id() {}
    }

    public static final class layout {
        public static int activity_echo_guide = 2131622912;
        public static int activity_env = 2131622913;
        public static int fragment_personal_center = 2131622914;
        public static int item_message_media = 2131622915;
        public static int list_feedback_type_item = 2131622916;
        public static int listview_feedback_msg = 2131622917;
        public static int listview_feedback_type = 2131622918;
        public static int personal_activity_message_vedio = 2131622919;
        public static int personal_fragment_message = 2131622920;
        public static int personal_fragment_mist_personal_center = 2131622921;
        public static int personal_item_message_data = 2131622922;
        public static int personal_item_message_group = 2131622923;
        public static int personal_item_message_report = 2131622924;
        public static int personal_recycler_item_one_service = 2131622925;
        public static int recycler_menu_item_view = 2131622926;

        private layout() {}
    }

    public static final class menu {
        public static int personal_toolbar_mist2_personal_center = 2131688448;
        public static int toolbar_personal_center = 2131688449;

        private menu() {}
    }

    public static final class string {
        public static int a = 2132016128;
        public static int auto_test_message_choose_item = 2132016129;
        public static int auto_test_message_view_more = 2132016130;
        public static int b = 2132016131;
        public static int c = 2132016132;
        public static int click_bind_phone = 2132016133;
        public static int click_set_neekname = 2132016134;
        public static int d = 2132016135;
        public static int e = 2132016136;
        public static int echo_use_equipment = 2132016137;
        public static int echo_use_packup = 2132016138;
        public static int echo_use_unfold = 2132016139;
        public static int f = 2132016140;
        public static int message_center_apr = 2132016141;
        public static int message_center_aug = 2132016142;
        public static int message_center_dec = 2132016143;
        public static int message_center_detail = 2132016144;
        public static int message_center_feb = 2132016145;
        public static int message_center_jan = 2132016146;
        public static int message_center_jul = 2132016147;
        public static int message_center_jun = 2132016148;
        public static int message_center_mar = 2132016149;
        public static int message_center_may = 2132016150;
        public static int message_center_nov = 2132016151;
        public static int message_center_oct = 2132016152;
        public static int message_center_sep = 2132016153;
        public static int personal_center = 2132016154;
        public static int ty_home_tip_refresh_over = 2132016155;
        public static int ty_personal_data = 2132016156;
        public static int ty_simple_confirm_title = 2132016157;

        private string() {}
    }
}
