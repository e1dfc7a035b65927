package com.calverex.smart.login;

public final class R {
    private R() {}

    public static final class bool {
        public static int privacy_settings_launch_show_default = 2131051776;

        private bool() {}
    }

    public static final class color {
        public static int login_alpha_1 = 2131117312;
        public static int login_alpha_2 = 2131117313;
        public static int login_alpha_3 = 2131117314;
        public static int login_alpha_4 = 2131117315;
        public static int login_alpha_5 = 2131117316;
        public static int login_alpha_6 = 2131117317;
        public static int login_alpha_7 = 2131117318;
        public static int login_alpha_8 = 2131117319;
        public static int login_alpha_9 = 2131117320;
        public static int login_default_color = 2131117321;

        private color() {}
    }

    public static final class drawable {
        public static int login_change_phone_icon = 2131249928;
        public static int login_change_email_icon = 2131249929;
        public static int login_change_phone_icon_deep = 2131249930;
        public static int login_change_email_icon_deep = 2131249931;
        public static int uispecs_menu_back = 2131249926;
        public static int personal_user_icon_default = 2131254324;
        public static int login_qq_style2 = 2131249920;
        public static int login_wechat_style2 = 2131249921;
        public static int login_twitter_style2 = 2131249922;
        public static int login_facebook_style2 = 2131249923;
        public static int login_line_style2 = 2131249924;
        public static int login_google_style2 = 2131249925;
        public static int login_bg_button_persist_exit = 2131249927;
        public static int D = 2131248384;
        public static int E = 2131248385;
        public static int F = 2131248386;
        public static int H = 2131248387;
        public static int I = 2131248388;
        public static int a = 2131248389;
        public static int c = 2131248390;
        public static int d = 2131248391;
        public static int k = 2131248392;
        public static int l = 2131248393;
        public static int m = 2131248394;
        public static int n = 2131248395;
        public static int o = 2131248396;
        public static int p = 2131248397;
        public static int q = 2131248398;
        public static int s = 2131248399;
        public static int t = 2131248400;
        public static int u = 2131248401;
        public static int v = 2131248402;
        public static int w = 2131248403;

        private drawable() {}
    }

    public static final class id {
        public static int tv_moblie_title = 0x7f0a4000;
        public static int edt_phone = 0x7f0a4001;
        public static int edt_code = 0x7f0a4002;
        public static int btn_get_code = 0x7f0a4003;
        public static int iv_phone_icon = 2131381027;
        public static int tv_phone_content = 2131381028;
        public static int tv_phone_number = 2131381029;
        public static int btn_change_phone_or_email = 2131381030;
        public static int tv_change_phone_tips = 2131381031;
        public static int toolbar_title = 2131381032;
        public static int tv_tips = 2131381033;
        public static int tv_menu_login_toolbar = 2131381034;
        public static int img_more = 2131381035;
        public static int btn_agree = 2131381024;
        public static int btn_disagree = 2131381025;
        public static int web_privacy = 2131381026;
        public static int img_clear = 2131381012;
        public static int btn_register = 2131381013;
        public static int btn_complate = 2131381014;
        public static int login_register_toolbar_top_view = 2131381015;
        public static int toolbar_right = 2131381016;
        public static int tb_layout = 2131381017;
        public static int vp_foreign = 2131381018;
        public static int toggle_password_secure = 2131381019;
        public static int ll_password_secure = 2131381020;
        public static int verification_code = 2131381021;
        public static int tv_info_resend = 2131381022;
        public static int tv_not_receive = 2131381023;
        public static int tv_country_info = 2131380992;
        public static int tv_hint = 2131380993;
        public static int edt_username = 2131380994;
        public static int edt_password = 2131380995;
        public static int tv_privacy_agreement = 2131380996;
        public static int rl_country_code = 2131380997;
        public static int img_username_clear = 2131380998;
        public static int img_password_clear = 2131380999;
        public static int tgl_password_hide = 2131381000;
        public static int btn_login = 2131381001;
        public static int tv_sms_login = 2131381002;
        public static int tv_forget_password = 2131381003;
        public static int tv_error_msg = 2131381004;
        public static int rcy_socials = 2131381005;
        public static int ll_sns = 2131381006;
        public static int tv_social_channel_name = 2131381007;
        public static int iv_social_channel_icon = 2131381008;
        public static int tv_title = 2131381009;
        public static int edt_account = 2131381010;
        public static int btn_next = 2131381011;
        public static int A0 = 2131379456;
        public static int C = 2131379457;
        public static int D = 2131379458;
        public static int D0 = 2131379459;
        public static int E = 2131379460;
        public static int I = 2131379461;
        public static int J = 2131379462;
        public static int K = 2131379463;
        public static int M = 2131379464;
        public static int N = 2131379465;
        public static int P = 2131379466;
        public static int P0 = 2131379467;
        public static int Q = 2131379468;
        public static int Q0 = 2131379469;
        public static int R0 = 2131379470;
        public static int a0 = 2131379471;
        public static int b = 2131379472;
        public static int c0 = 2131379473;
        public static int d = 2131379474;
        public static int e = 2131379475;
        public static int e0 = 2131379476;
        public static int f = 2131379477;
        public static int g0 = 2131379478;
        public static int j = 2131379479;
        public static int j0 = 2131379480;
        public static int m = 2131379481;
        public static int m0 = 2131379482;
        public static int n0 = 2131379483;
        public static int o = 2131379484;
        public static int q = 2131379485;
        public static int t = 2131379486;
        public static int u = 2131379487;
        public static int u0 = 2131379488;
        public static int v = 2131379489;
        public static int w = 2131379490;
        public static int w0 = 2131379491;
        public static int x = 2131379492;
        public static int x0 = 2131379493;
        public static int y = 2131379494;
        public static int y0 = 2131379495;
        public static int z0 = 2131379496;

        private id() {}
    }

    public static final class layout {
        public static int login_activity_login_with_phone = 0x7f0d4000;
        public static int login_activity_bind_cellphone_succ = 0x7f0d4001;
        public static int login_activity_change_phone_email = 2131577609;
        public static int login_activity_input_phone_email = 2131577610;
        public static int login_activity_privacy_guide = 2131577608;
        public static int login_activity_logoff_other_user = 2131577607;
        public static int login_activity_register = 2131577603;
        public static int login_fragment_register = 2131577604;
        public static int login_activity_password_input = 2131577605;
        public static int login_activity_login = 2131577600;
        public static int login_item_social_items = 2131577601;
        public static int login_activity_account_input = 2131577602;
        public static int B = 2131576064;
        public static int C = 2131576065;
        public static int D = 2131576066;
        public static int L = 2131576067;
        public static int T = 2131576068;
        public static int U = 2131576069;
        public static int V = 2131576070;
        public static int W = 2131576071;
        public static int X = 2131576072;
        public static int Y = 2131576073;
        public static int b = 2131576074;
        public static int b0 = 2131576075;
        public static int j = 2131576076;
        public static int m0 = 2131576077;
        public static int t = 2131576078;

        private layout() {}
    }

    public static final class string {
        public static int ty_mobile_binding_tip = 0x7f134000;
        public static int ty_confirm = 0x7f134001;
        public static int binding = 0x7f134002;
        public static int code_sent = 0x7f134003;
        public static int get_code = 0x7f134004;
        public static int bind_cellphone_succ = 0x7f134005;
        public static int mobile_binding = 0x7f134b44;
        public static int ty_set_password = 2131970851;
        public static int ty_login_yourmobile = 2131970864;
        public static int ty_mobile_change_button = 2131970865;
        public static int ty_login_warning_mobile = 2131970866;
        public static int ty_login_youremail = 2131970867;
        public static int ty_login_change_email_title = 2131970868;
        public static int ty_login_waring_email = 2131970869;
        public static int ty_login_change_overtime = 2131970870;
        public static int ty_login_thirdparty_sms = 2131970871;
        public static int ty_login_thirdparty = 2131970872;
        public static int ty_login_thirdparty_call = 2131970873;
        public static int ty_cancel = 2131970874;
        public static int ty_login_btn_continue = 2131970875;
        public static int ty_login_change_mobile = 2131970876;
        public static int ty_login_change_email = 2131970877;
        public static int ty_password_bind = 2131970878;
        public static int finish = 2131970879;
        public static int ty_password_skip = 2131970880;
        public static int ty_ez_status_failed_know = 2131970881;
        public static int privacy = 2131970860;
        public static int login_register = 2131970831;
        public static int login_email = 2131970832;
        public static int login_phone = 2131970833;
        public static int ty_phone_email = 2131970834;
        public static int login_complete_info_title = 2131970835;
        public static int login_error_gotologin = 2131970836;
        public static int ty_not_support_mobile = 2131970837;
        public static int ty_input_validate_code = 2131970838;
        public static int qqAppKey = 2131970839;
        public static int wxAppKey = 2131970840;
        public static int user_password_regular = 2131970841;
        public static int ty_password_regular1 = 2131970842;
        public static int ty_password_regular2 = 2131970843;
        public static int ty_password_regular3 = 2131970844;
        public static int login_register_by_email = 2131970845;
        public static int login_register_by_phone = 2131970846;
        public static int login_change_email = 2131970847;
        public static int login_change_phone = 2131970848;
        public static int ty_login_qq = 2131970816;
        public static int ty_login_wechat = 2131970817;
        public static int ty_login_tw = 2131970818;
        public static int ty_login_fb = 2131970819;
        public static int auto_test_login_QQ = 2131970820;
        public static int auto_test_login_weixin = 2131970821;
        public static int auto_test_login_twitter = 2131970822;
        public static int auto_test_login_facebook = 2131970823;
        public static int ty_login_forget_keyword = 2131970824;
        public static int ty_login_sms = 2131970825;
        public static int ty_login = 2131970826;
        public static int ty_login_username_hint = 2131970827;
        public static int ty_login_password_hint = 2131970828;
        public static int ty_login_password_rule = 2131970829;
        public static int ty_next_step = 2131970830;
        public static int B = 2131969280;
        public static int C = 2131969281;
        public static int C0 = 2131969282;
        public static int D = 2131969283;
        public static int D0 = 2131969284;
        public static int E = 2131969285;
        public static int E0 = 2131969286;
        public static int F = 2131969287;
        public static int F0 = 2131969288;
        public static int G = 2131969289;
        public static int G0 = 2131969290;
        public static int H = 2131969291;
        public static int H0 = 2131969292;
        public static int I0 = 2131969293;
        public static int J0 = 2131969294;
        public static int K0 = 2131969295;
        public static int P0 = 2131969296;
        public static int U = 2131969297;
        public static int W0 = 2131969298;
        public static int Y = 2131969299;
        public static int Y0 = 2131969300;
        public static int Z0 = 2131969301;
        public static int experience_feature_content = 2131969302;
        public static int experience_feature_list = 2131969303;
        public static int experience_feature_title = 2131969304;
        public static int g = 2131969305;
        public static int n = 2131969306;
        public static int q0 = 2131969307;
        public static int r0 = 2131969308;
        public static int s0 = 2131969309;
        public static int service_agreement = 2131969310;
        public static int v = 2131969311;
        public static int w = 2131969312;
        public static int y = 2131969313;

        private string() {}
    }

    /** The older screens' minified names: c colours, d ids, e layouts, f strings. */
    public static final class c {
        public static int video_comment_like_number = 2131118848;

        private c() {}
    }

    public static final class d {
        public static int tv_country_info = 2131380992;
        public static int edt_account = 2131381010;
        public static int btn_complate = 2131381014;
        public static int rl_country_code = 2131380997;
        public static int img_clear = 2131381012;
        public static int img_more = 2131381035;
        public static int verification_code = 2131381021;
        public static int tv_title = 2131381009;
        public static int tv_error_msg = 2131381004;
        public static int tv_info_resend = 2131381022;
        public static int tv_not_receive = 2131381023;

        private d() {}
    }

    public static final class e {
        public static int login_activity_account_input = 2131577611;
        public static int login_activity_verification_code_input = 2131577606;

        private e() {}
    }

    public static final class f {
        public static int login_email = 2131970832;
        public static int login_phone = 2131970833;
        public static int ty_bind_email = 2131970882;
        public static int ty_input_email = 2131970883;
        public static int mobile_binding = 2131970884;
        public static int input_telephone_number = 2131970885;
        public static int ty_message_limit = 2131970886;
        public static int ty_input_validate_code = 2131970838;
        public static int code_has_send_to_phone = 2131970849;
        public static int code_has_send_to_email = 2131970850;
        public static int ty_set_password = 2131970851;
        public static int login_getcode_resend = 2131970852;
        public static int login_error_verify_code = 2131970853;

        private f() {}
    }

    public static final class styleable {
        public static int[] a = {};

        public static int b = 0;
        public static int c = 1;
        public static int d = 2;
        public static int e = 3;
        public static int f = 4;
        public static int g = 5;
        public static int h = 6;
        public static int i = 7;
        public static int j = 8;
        public static int k = 9;
        public static int l = 10;
        public static int[] RCAttrs = {2130987776, 2130987777, 2130987778, 2130987779, 2130987780, 2130987781, 2130987782, 2130987783, 2130987784};
        public static int RCAttrs_clip_background = 0;
        public static int RCAttrs_round_as_circle = 1;
        public static int RCAttrs_round_corner = 2;
        public static int RCAttrs_round_corner_bottom_left = 3;
        public static int RCAttrs_round_corner_bottom_right = 4;
        public static int RCAttrs_round_corner_top_left = 5;
        public static int RCAttrs_round_corner_top_right = 6;
        public static int RCAttrs_stroke_color = 7;
        public static int RCAttrs_stroke_width = 8;

        private styleable() {}
    }
}
