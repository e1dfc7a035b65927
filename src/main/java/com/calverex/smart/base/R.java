package com.calverex.smart.base;

public final class R {
    private R() {}

    public static final class anim {
        public static int activity_enter = 2130800640;
        public static int activity_exit = 2130800641;
        public static int close_enter_anim = 2130800642;
        public static int close_exit_anim = 2130800643;
        public static int l = 2130800644;
        public static int m = 2130800645;
        public static int n = 2130800646;
        public static int p = 2130800647;
        public static int q = 2130800648;
        public static int r = 2130800649;
        public static int s = 2130800650;
        // an ability's edit page opening (block 0xbd)
        public static int edit_page_enter = 0x7f01bd00;
        public static int edit_page_exit = 0x7f01bd01;
        public static int slideLockEnter = 0x7f01bd02;
        public static int slideLockExit = 0x7f01bd03;

        private anim() {}
    }

    public static final class attr {
        public static int ap_default_ssid = 2130997248;

        private attr() {}
    }

    public static final class color {
        public static int a = 2131128320;
        public static int d = 2131128321;
        public static int e = 2131128322;
        public static int g = 2131128323;
        public static int h = 2131128324;
        public static int i = 2131128325;

        private color() {}
    }

    public static final class dimen {
        public static int top_padding = 2131182342;
        public static int recommend_drawable_padding = 2131182341;
        public static int pager_size = 2131182340;
        public static int pad_pager_size = 2131182339;
        public static int pad_extra_height = 2131182338;
        public static int pad_content_padding = 2131182337;
        public static int extra_height = 2131182336;
        public static int A = 2131193856;
        public static int A0 = 2131193857;
        public static int B = 2131193858;
        public static int B0 = 2131193859;
        public static int C = 2131193860;
        public static int C0 = 2131193861;
        public static int D0 = 2131193862;
        public static int E0 = 2131193863;
        public static int F0 = 2131193864;
        public static int H = 2131193865;
        public static int I = 2131193866;
        public static int J = 2131193867;
        public static int M = 2131193868;
        public static int O = 2131193869;
        public static int P = 2131193870;
        public static int Q = 2131193871;
        public static int R = 2131193872;
        public static int S = 2131193873;
        public static int T = 2131193874;
        public static int U = 2131193875;
        public static int V = 2131193876;
        public static int W = 2131193877;
        public static int X = 2131193878;
        public static int Y = 2131193879;
        public static int Z = 2131193880;
        public static int a0 = 2131193881;
        public static int addItemEdgeSpacing = 2131193882;
        public static int addItemSpacing = 2131193883;
        public static int b = 2131193884;
        public static int b0 = 2131193885;
        public static int c = 2131193886;
        public static int card_grid_gap = 2131193887;
        public static int card_grid_horizontal_space = 2131193888;
        public static int card_pager_height = 2131193889;
        public static int card_spacing = 2131193890;
        public static int check_box_padding_normal = 2131193891;
        public static int check_box_padding_selected = 2131193892;
        public static int check_box_size_normal = 2131193893;
        public static int check_box_size_selected = 2131193894;
        public static int check_padding_normal = 2131193895;
        public static int check_padding_selected = 2131193896;
        public static int check_size_normal = 2131193897;
        public static int check_size_selected = 2131193898;
        public static int checkbox_size_normal = 2131193899;
        public static int checkbox_size_selected = 2131193900;
        public static int close_icon_margin = 2131193901;
        public static int close_icon_size = 2131193902;
        public static int content_margin = 2131193903;
        public static int d = 2131193904;
        public static int d0 = 2131193905;
        public static int decoration_spacing0 = 2131193906;
        public static int dp16 = 2131193907;
        public static int dp30 = 2131193908;
        public static int dp_10 = 2131193909;
        public static int dp_12 = 2131193910;
        public static int dp_16 = 2131193911;
        public static int dp_24 = 2131193912;
        public static int dp_6 = 2131193913;
        public static int e = 2131193914;
        public static int f = 2131193915;
        public static int f0 = 2131193916;
        public static int filter_bar_height = 2131193917;
        public static int filter_bar_height_pad = 2131193918;
        public static int g0 = 2131193919;
        public static int guide_item_height = 2131193920;
        public static int h = 2131193921;
        public static int h0 = 2131193922;
        public static int height_space = 2131193923;
        public static int i = 2131193924;
        public static int iconFontSize = 2131193925;
        public static int iconPaddingRight = 2131193926;
        public static int icon_font_size = 2131193927;
        public static int icon_padding_right = 2131193928;
        public static int itemSpacing = 2131193929;
        public static int item_gap = 2131193930;
        public static int item_spacing = 2131193931;
        public static int k = 2131193932;
        public static int l = 2131193933;
        public static int l0 = 2131193934;
        public static int list_bottom_padding = 2131193935;
        public static int loading_item_height = 2131193936;
        public static int m0 = 2131193937;
        public static int mixedItemSpacing = 2131193938;
        public static int n0 = 2131193939;
        public static int o = 2131193940;
        public static int p = 2131193941;
        public static int p0 = 2131193942;
        public static int pad_card_spacing = 2131193943;
        public static int policy_dialog_max_height = 2131193944;
        public static int policy_dialog_width = 2131193945;
        public static int policy_line_height = 2131193946;
        public static int policy_text_size = 2131193947;
        public static int popover_arrow_size = 2131193948;
        public static int popover_arrow_spacing = 2131193949;
        public static int popover_min_width = 2131193950;
        public static int popover_padding_bottom = 2131193951;
        public static int popover_shadow_offset_top = 2131193952;
        public static int popover_shadow_size = 2131193953;
        public static int q0 = 2131193954;
        public static int r = 2131193955;
        public static int r0 = 2131193956;
        public static int s = 2131193957;
        public static int scene_filter_bar_height = 2131193958;
        public static int scene_filter_bar_height_pad = 2131193959;
        public static int scene_icon_size = 2131193960;
        public static int select_padding_normal = 2131193961;
        public static int select_padding_selected = 2131193962;
        public static int swipe_menu_width = 2131193963;
        public static int textFontSize = 2131193964;
        public static int text_font_size = 2131193965;
        public static int timer_badge_offset = 2131193966;
        public static int toolbar_height = 2131193967;
        public static int u = 2131193968;
        public static int v = 2131193969;
        public static int w = 2131193970;
        public static int x0 = 2131193971;
        public static int y = 2131193972;
        public static int y0 = 2131193973;

        // the space page's switch row (block 0xbd)
        public static int item_padding = 0x7f07bd00;
        public static int switcher_bg_size = 0x7f07bd01;
        public static int switcher_size = 0x7f07bd02;
        public static int switcher_icon_size = 0x7f07bd03;
        public static int switcher_bg_size_large = 0x7f07bd04;
        public static int switcher_size_large = 0x7f07bd05;
        public static int switcher_icon_size_large = 0x7f07bd06;
        // the space page's door lock row (block 0xbd)
        public static int smallCardWidth = 0x7f07bd07;
        public static int smallCardFrameHeight = 0x7f07bd08;
        public static int smallCardLockHeight = 0x7f07bd09;
        public static int largeCardFrameHeight = 0x7f07bd0a;
        public static int largeCardLockHeight = 0x7f07bd0b;
        public static int largeCardHorizontalPadding = 0x7f07bd0c;
        public static int cardCornerRadius = 0x7f07bd0d;

        private dimen() {}
    }

    public static final class drawable {
        public static int a = 2131259392;
        public static int base_ic_default_place_holder_normal = 2131259393;
        public static int m = 2131259394;
        public static int n = 2131259395;
        public static int o = 2131259396;
        public static int toast_tip_icon = 2131259397;

        private drawable() {}
    }

    public static final class id {
        public static int f = 2131390464;

        private id() {}
    }

    public static final class string {
        public static int A0 = 2131980288;
        public static int A3 = 2131980289;
        public static int B = 2131980290;
        public static int B0 = 2131980291;
        public static int B1 = 2131980292;
        public static int B2 = 2131980293;
        public static int C1 = 2131980294;
        public static int C2 = 2131980295;
        public static int D1 = 2131980296;
        public static int E = 2131980297;
        public static int E0 = 2131980298;
        public static int F3 = 2131980299;
        public static int G0 = 2131980300;
        public static int H3 = 2131980301;
        public static int I0 = 2131980302;
        public static int J0 = 2131980303;
        public static int L3 = 2131980304;
        public static int M = 2131980305;
        public static int N = 2131980306;
        public static int O = 2131980307;
        public static int P2 = 2131980308;
        public static int Q1 = 2131980309;
        public static int Q2 = 2131980310;
        public static int Q3 = 2131980311;
        public static int R1 = 2131980312;
        public static int S0 = 2131980313;
        public static int T = 2131980314;
        public static int T0 = 2131980315;
        public static int T2 = 2131980316;
        public static int T3 = 2131980317;
        public static int U = 2131980318;
        public static int U0 = 2131980319;
        public static int U2 = 2131980320;
        public static int V = 2131980321;
        public static int W0 = 2131980322;
        public static int X3 = 2131980323;
        public static int Y1 = 2131980324;
        public static int Y2 = 2131980325;
        public static int Y3 = 2131980326;
        public static int Z2 = 2131980327;
        public static int Z3 = 2131980328;
        public static int a = 2131980329;
        public static int action_cancel = 2131980330;
        public static int action_completed = 2131980331;
        public static int action_delete = 2131980332;
        public static int action_done = 2131980333;
        public static int action_more = 2131980334;
        public static int action_save = 2131980335;
        public static int ai_error_network = 2131980336;
        public static int all_rooms = 2131980337;
        public static int b0 = 2131980338;
        public static int b1 = 2131980339;
        public static int base_family = 2131980340;
        public static int base_message = 2131980341;
        public static int c = 2131980342;
        public static int c0 = 2131980343;
        public static int c1 = 2131980344;
        public static int c3 = 2131980345;
        public static int camera_info_connecting = 2131980346;
        public static int cancel = 2131980347;
        public static int clock_timer_once = 2131980348;
        public static int close = 2131980349;
        public static int condition_operator_equal = 2131980350;
        public static int condition_operator_greater = 2131980351;
        public static int condition_operator_less = 2131980352;
        public static int confirm = 2131980353;
        public static int d = 2131980354;
        public static int d0 = 2131980355;
        public static int d1 = 2131980356;
        public static int d3 = 2131980357;
        public static int delete = 2131980358;
        public static int delete_confirm = 2131980359;
        public static int device_not_found = 2131980360;
        public static int device_offline = 2131980361;
        public static int dialog_cancel = 2131980362;
        public static int dialog_default_confirm = 2131980363;
        public static int done = 2131980364;
        public static int e = 2131980365;
        public static int e0 = 2131980366;
        public static int e1 = 2131980367;
        public static int e3 = 2131980368;
        public static int everyday = 2131980369;
        public static int f = 2131980370;
        public static int f0 = 2131980371;
        public static int f2 = 2131980372;
        public static int f3 = 2131980373;
        public static int g = 2131980374;
        public static int g0 = 2131980375;
        public static int g1 = 2131980376;
        public static int g2 = 2131980377;
        public static int group_dismiss_success = 2131980378;
        public static int group_dismiss_tip = 2131980379;
        public static int group_name_empty = 2131980380;
        public static int group_no_device = 2131980381;
        public static int group_operation_failed = 2131980382;
        public static int group_remove_title = 2131980383;
        public static int group_share_remove_tip = 2131980384;
        public static int h = 2131980385;
        public static int h0 = 2131980386;
        public static int i1 = 2131980387;
        public static int i2 = 2131980388;
        public static int i3 = 2131980389;
        public static int invalid_account = 2131980390;
        public static int j2 = 2131980391;
        public static int k = 2131980392;
        public static int k3 = 2131980393;
        public static int l2 = 2131980394;
        public static int loading = 2131980395;
        public static int lock_status_change_success = 2131980396;
        public static int m1 = 2131980397;
        public static int m2 = 2131980398;
        public static int n2 = 2131980399;
        public static int net_check_device_no_response = 2131980400;
        public static int net_check_device_no_response_tips = 2131980401;
        public static int net_check_network_error = 2131980402;
        public static int net_check_network_error_tips = 2131980403;
        public static int net_check_network_normal = 2131980404;
        public static int net_check_ping_error = 2131980405;
        public static int net_check_ping_error_tips = 2131980406;
        public static int net_check_signal_weak = 2131980407;
        public static int net_check_signal_weak_tips = 2131980408;
        public static int network_unavailable = 2131980409;
        public static int next_step = 2131980410;
        public static int o0 = 2131980411;
        public static int o2 = 2131980412;
        public static int o3 = 2131980413;
        public static int operate_failed = 2131980414;
        public static int operation_failed = 2131980415;
        public static int operation_success = 2131980416;
        public static int p0 = 2131980417;
        public static int p1 = 2131980418;
        public static int p3 = 2131980419;
        public static int position_title = 2131980420;
        public static int privacy = 2131980421;
        public static int privacy_policy = 2131980422;
        public static int q0 = 2131980423;
        public static int q2 = 2131980424;
        public static int r = 2131980425;
        public static int r0 = 2131980426;
        public static int r2 = 2131980427;
        public static int rename = 2131980428;
        public static int room_manage = 2131980429;
        public static int s = 2131980430;
        public static int s0 = 2131980431;
        public static int save_success = 2131980432;
        public static int scan_title = 2131980433;
        public static int scene_action_tips = 2131980434;
        public static int section_other = 2131980435;
        public static int share_device = 2131980436;
        public static int speech_recognize_error = 2131980437;
        public static int success = 2131980438;
        public static int t3 = 2131980439;
        public static int thing_ap_connect_go = 2131980440;
        public static int thing_cancel = 2131980441;
        public static int thing_network_error = 2131980442;
        public static int tip_dismiss = 2131980443;
        public static int u = 2131980444;
        public static int u0 = 2131980445;
        public static int u1 = 2131980446;
        public static int unbind_dialog_title = 2131980447;
        public static int w = 2131980448;
        public static int w0 = 2131980449;
        public static int weekday = 2131980450;
        public static int weekend = 2131980451;
        public static int widget_not_login_tip = 2131980452;
        public static int x0 = 2131980453;
        public static int y1 = 2131980454;
        public static int z0 = 2131980455;
        public static int z2 = 2131980456;
        public static int z3 = 2131980457;
        public static int thing_smart_scene_edit_less = 0x7f139400;
        public static int thing_smart_scene_edit_equal = 0x7f139401;
        public static int thing_smart_scene_edit_more = 0x7f139402;

        private string() {}
    }

    public static final class style {
        public static int d = 2132045824;
        public static int progress_dialog = 2132045825;

        private style() {}
    }
}
